/*
 * Lobby screen for one card game. It shows up to five room buttons, a grid of the tables in the
 * selected room, the user's name, coins and stars, and actions to quick-join, create a table, open
 * settings or open payment. onCreate chooses a layout depending on whether the user is registered,
 * sizes the views in screen-relative units, then either reconnects or loads the room list.
 * Choosing a room stores User.roomId, clears the shared User.tableGame array, shows wdialog and
 * sends a "selectR" service packet. The interface callbacks (updateListGame, dismissWDialog,
 * updateUserInfo) later refill the grid and close the dialog. Coin checks compare the user's coins
 * with getMinAG and with each table's minimum.
 */
package com.welvivio.ui.langquat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.personalInfo.PersonalInfo;
import com.selnovel.facts.setting.Setting;
import com.selnovel.interfaces.IDismissWDialog;
import com.selnovel.interfaces.IShowServerMessage;
import com.selnovel.interfaces.IUpdateListGame;
import com.selnovel.interfaces.IUpdateListRoom;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Hints;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.TwoWayAbsListView;
import com.selnovel.util.TwoWayAdapterView;
import com.selnovel.util.TwoWayGridView;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitingRoom extends SActivity implements IDismissWDialog,
		IShowServerMessage, IUpdateListGame, IUpdateListRoom, IUpdateUserInfo {
	/**
	 * Progress dialog created by getListGamesOfRoom while the room's tables are requested;
	 * dismissWDialog closes it when the callback arrives.
	 */
	public ProgressDialog wdialog;
	private TwoWayGridView wr_gridTable;
	/**
	 * Five room buttons; index i matches User.getInstance().roomGame[i], and updateRoomList hides
	 * the buttons that have no room.
	 */
	private Button[] lobby_r;
	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper;
	 * getHandler exposes it so callers can post work onto the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * These dp sizes set the bar heights in initializeViews and are also subtracted when computing
	 * grid row height, so changing one keeps both in step.
	 */
	private final int WR_TOP_HEIGHT = 30;
	private final int WR_BOTTOM_HEIGHT = 54;
	private final int WR_MAIN_FUNC_SIZE = 66;
	private final int USER_AVA_WIDTH = 54;

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is chosen before super.onCreate, so the shared setup in the base class sees
		// the correct view tree; the registered layout has no LQ views.
		if (isRegUser())
			setContentView(R.layout.waittingroom_2);
		else
			setContentView(R.layout.waittingroom);
		super.onCreate(savedInstanceState);
		initializeViews();
		// Sets the logo text from the numeric game id; an id not listed here keeps the layout's
		// default text.
		if (User.gameId == 8002)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Ba cây");
		else if (User.gameId == 8006)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Tá lả");
		else if (User.gameId == 8005)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Tiến lên");
		else if (User.gameId == 8012)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Sâm lốc");
		else if (User.gameId == 8004)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Binh");
		else if (User.gameId == 8007)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Chắn");
		else if (User.gameId == 8010)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Liêng");
		else if (User.gameId == 8003)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Xì tố");
		else if (User.gameId == 8008)
			((TextView) findViewById(R.id.wr_text_logo)).setText("Poker");

		// A negative game id means no game is selected, so the connection is re-established
		// instead of reading rooms.
		if (User.gameId < 0)
			reConnect();
		else {
			updateRoomList();
		}

	}

	/**
	 * Builds nine sample tables with mixed stakes and capacities (4, 5 and 9) and passes them
	 * straight to updateListGame, bypassing the server.
	 */
	private void test() {
		TableGame[] tbs = { new TableGame("ban 1", 500000, 1213, 1, (short) 4,
				(short) 4, "8006/1", "[ tester , k1 , k2 , k3 ]", 500),
				new TableGame("ban 2", 50, 1213, 1, (short) 4, (short) 4,
						"8006/1", "[ tester , k1 , k2 , k3 ]", 500),
				new TableGame("ban 3", 50, 1213, 1, (short) 9, (short) 4,
						"8006/1", "[ tester , k1 , k2 , k3 ]", 500),
				new TableGame("ban 4", 10000, 1213, 1, (short) 4, (short) 4,
						"8006/1", "[ tester , k1 , k2 , k3 ]", 500),
				new TableGame("ban 5", 100000, 1213, 1, (short) 5, (short) 4,
						"8006/1", "[ tester, k1, k2, k3]", 500),
				new TableGame("ban 6", 213, 1213, 1, (short) 5, (short) 4,
						"8006/1", "[ tester , k1 , k2 , k3 ]", 500),
				new TableGame("ban 7", 675675, 1213, 1, (short) 4, (short) 4,
						"8006/1", "[ tester, dgfhfdhg, k2, k3]", 500),
				new TableGame("ban 8", 76, 1213, 1, (short) 4, (short) 4,
						"8006/1", "[ tester , k1 , k2 , k3 ]", 500),
				new TableGame("ban 9", 100097900, 1213, 1, (short) 9,
						(short) 4, "8006/1", "[ tester, k1, k2, k3]", 500), };
		updateListGame(tbs);
	}

	private void initializeViews() {

		setViewHeightByDPy(R.id.wr_top, WR_TOP_HEIGHT);
		setViewHeightByDPy(R.id.tvSystemMsg, 22);

		setViewHeightByDPy(R.id.wr_bottom, WR_BOTTOM_HEIGHT);

		setViewSizeByDPy(R.id.wr_avatar_bound, USER_AVA_WIDTH, USER_AVA_WIDTH);
		findViewById(R.id.wr_avatar).setPadding(dpyToPx(4), dpyToPx(4),
				dpyToPx(4), dpyToPx(4));

		setViewWidthByDPy(R.id.userinfo, 140);
		if (!isRegUser()) {
			findViewById(R.id.wr_lq_icon).setPadding(dpyToPx(2), dpyToPx(2),
					dpyToPx(2), dpyToPx(2));
			((RelativeLayout.LayoutParams) findViewById(R.id.wr_lq_text)
					.getLayoutParams()).leftMargin = dpyToPx(3);
		}
		((LinearLayout.LayoutParams) findViewById(R.id.wr_username).getLayoutParams()).leftMargin = dpyToPx(5);
		findViewById(R.id.wr_ag_icon).setPadding(dpyToPx(2), dpyToPx(2),
				dpyToPx(2), dpyToPx(2));
		((RelativeLayout.LayoutParams) findViewById(R.id.wr_ag_text)
				.getLayoutParams()).leftMargin = dpyToPx(3);

		((RelativeLayout.LayoutParams) findViewById(R.id.wr_text_logo)
				.getLayoutParams()).topMargin = dpyToPx(130);
		((RelativeLayout.LayoutParams) findViewById(R.id.wr_text_logo)
				.getLayoutParams()).leftMargin = dpxToPx(240);

		// Bottom function bar width & item padding
		setViewWidthByDPy(R.id.wr_bottom_func, 120);
		// Both top/bottom function items get a 60 dp width, 5 dp padding and a 4 dp margin on
		// their icons.
		setFuncItemsView(new int[] { R.id.wr_top_setting, R.id.wr_func_lq });

		setViewSizeByDPy(R.id.wr_main_func, WR_MAIN_FUNC_SIZE * 2,
				WR_MAIN_FUNC_SIZE);
		((RelativeLayout.LayoutParams) findViewById(R.id.wr_main_func)
				.getLayoutParams()).bottomMargin = dpyToPx(6);
		// The quick-join and new-game items share the main bar, which is two 66 dp cells wide.
		setMainItemsView(new int[] { R.id.wr_func_quickjoin,
				R.id.wr_func_newgame });

		// Base text size is one twenty-second of the screen height converted to sp; each tag then
		// gets an offset from it, e.g. medium is base minus 1.5.
		float size = pixelsToSp(displaymetrics.heightPixels / 22.0f);
		setTextSizeByTag((ViewGroup) findViewById(R.id.root),
				"go_text_medium", size - 1.5f);
		setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_small",
				size - 2.0f);
		setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_large",
				size - 1.0f);
		setTextSizeByTag((ViewGroup) findViewById(R.id.root),
				"go_text_extra_large", size + 8);

		lobby_r = new Button[5];
		lobby_r[0] = (Button) findViewById(R.id.wr_p1);
		lobby_r[1] = (Button) findViewById(R.id.wr_p2);
		lobby_r[2] = (Button) findViewById(R.id.wr_p3);
		lobby_r[3] = (Button) findViewById(R.id.wr_p4);
		lobby_r[4] = (Button) findViewById(R.id.wr_p5);

		wr_gridTable = (TwoWayGridView) findViewById(R.id.wr_gridTable);
		wr_gridTable.setPadding(0, dpyToPx(4), 0, dpyToPx(4));

		findViewById(R.id.wr_btn_back).setOnClickListener(
				new OnclickWithSoundListener() {
					public void OnClickWithSound(View v) {
						finish();
					}
				});

		findViewById(R.id.wr_img_back).setOnClickListener(
				new OnclickWithSoundListener() {
					public void OnClickWithSound(View v) {
						finish();
					}
				});

		findViewById(R.id.wr_func_newgame).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// New-table and quick-join requests are sent only when checkAG allows the
						// user to play in the current room.
						if (checkAG()) {
							sendCreateTable();
						}
					}
				});
		findViewById(R.id.wr_func_quickjoin).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (checkAG()) {
							CubeiaClient.getInstance().sendQuickJoinGame();
							// The waiting dialog stays up until the server's response leads to
							// dismissWDialog or to a screen change.
							showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion));
						}
					}
				});

		findViewById(R.id.wr_func_lq).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoPayment();
			}
		});
		findViewById(R.id.wr_top_setting).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(WaitingRoom.this, Setting.class);
						// fromAct value 3 tells Setting which screen opened it.
						i.putExtra("fromAct", 3);
						startActivity(i);
					}
				});

		findViewById(R.id.userinfo_bound).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						intentToActivity(PersonalInfo.class);
					}
				});

	}

	/**
	 * For each id, sizes the RelativeLayout item to 60 dp wide with 5 dp padding and gives each
	 * direct ImageView child a 4 dp margin; the id must refer to a RelativeLayout or the cast
	 * fails.
	 */
	private void setFuncItemsView(int[] ress) {
		for (int res : ress) {

			RelativeLayout pv = (RelativeLayout) findViewById(res);
			setViewWidthByDPy(res, 60);
			findViewById(res).setPadding(dpyToPx(5), dpyToPx(5), dpyToPx(5),
					dpyToPx(5));
			int childCount = pv.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = pv.getChildAt(i);
				if (child instanceof ImageView) {
					ImageView img = (ImageView) child;
					((RelativeLayout.LayoutParams) img.getLayoutParams())
							.setMargins(dpyToPx(4), dpyToPx(4), dpyToPx(4),
									dpyToPx(4));
				}
			}
		}
	}

	/**
	 * Same as setFuncItemsView but with a 66 dp width and 4 dp padding, for the main action
	 * buttons.
	 */
	private void setMainItemsView(int[] ress) {
		for (int res : ress) {

			RelativeLayout pv = (RelativeLayout) findViewById(res);
			setViewWidthByDPy(res, 66);
			findViewById(res).setPadding(dpyToPx(4), dpyToPx(4), dpyToPx(4),
					dpyToPx(4));
			int childCount = pv.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = pv.getChildAt(i);
				if (child instanceof ImageView) {
					ImageView img = (ImageView) child;
					((RelativeLayout.LayoutParams) img.getLayoutParams())
							.setMargins(dpyToPx(4), dpyToPx(4), dpyToPx(4),
									dpyToPx(4));
				}
			}
		}
	}

	/**
	 * Callback form that reloads the grid from the shared User.tableGame array.
	 */
	public void updateListGame() {
		updateListGame(User.getInstance().tableGame);
	}

	/**
	 * Rebuilds the grid by replacing the adapter on each call rather than updating the old one.
	 */
	public void updateListGame(TableGame[] tbs) {
		wr_gridTable.setVisibility(View.VISIBLE);
		GridTableAdapter adapter = new GridTableAdapter(this, tbs);
		wr_gridTable.setAdapter(adapter);
		wr_gridTable.invalidate();
		wr_gridTable.refreshDrawableState();

		// Row height is half the space left after the top bar, bottom bar and 18 dp of spacing,
		// scaled by 0.95. Example: 720 px height with the three terms totalling 120 px gives
		// 600/2=300, then 285.
		int g_height = displaymetrics.heightPixels - dpyToPx(WR_TOP_HEIGHT)
				- dpyToPx(WR_BOTTOM_HEIGHT) - dpyToPx(6 * 3);
		g_height = (int) ((g_height / 2) * 0.95f);
		wr_gridTable.setRowHeight(g_height);
		wr_gridTable
				.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
					public void onItemClick(TwoWayAdapterView<?> parent,
							View view, final int position, final long id) {
						// The table is read from User.tableGame by position, so the grid and the
						// shared array must hold the same list in the same order.
						TableGame table = User.getInstance().tableGame[position];
						if (checkAG()) {
							// Even after the room check passes, each table has its own minimum
							// coins; below it, a dialog offers payment or closing instead of
							// entering.
							int minag = table.getAgmin();
							if (User.getInstance().get_ag() < minag) {
								SDialog sdialog = new SDialog(WaitingRoom.this);
								sdialog.setContent("Bạn cần có ít nhất "
										+ UtilGame.formatAG(minag) + " "
										+ LQ.getCoin()
										+ " trở lên để có thể vào bàn chơi này!");
								sdialog.setPositiveText("Nạp thẻ");
								sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
										sdialog) {
									public void onClick(View v) {
										gotoPayment();
										dialog.dismiss();
									}
								});
								sdialog.setNegativeText("chơi tiếp");
								sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
										sdialog) {
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								sdialog.show(0.9f, 0.35f);
							} else {
								// id is the adapter's getItemId, i.e. the table's server id, used
								// to enter and shown in the waiting title.
								User.getInstance().enterTable((int) id);
								showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion_id)
										+ id);
							}

						}
					}
				});
	}

	/**
	 * Returns false and shows a dialog when the user's coins are below getMinAG and the current
	 * room is not the free room. The free room is taken to be the last entry of roomGame. Example:
	 * min 200, coins 150, roomId of room 1 while the free room is room 3 gives false. With no
	 * rooms it always returns true.
	 */
	private boolean checkAG() {
		if (User.getInstance().roomGame.length >= 1) {

			int freeRoom = User.getInstance().roomGame[User.getInstance().roomGame.length - 1]
					.get_Id();
			if (User.getInstance().get_ag() < getMinAG()
					&& User.roomId != freeRoom) {
				SDialog sdialog = new SDialog(this);
				sdialog.setContent("Bạn không còn đủ "
						+ LQ.getCoin()
						+ " để chơi ở phòng này, bạn có thể sang chơi ở phòng Miễn phí hoặc nạp thẻ để có thêm AG.");
				sdialog.setPositiveText("Nạp thẻ");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
						sdialog) {
					public void onClick(View v) {
						gotoPayment();
						dialog.dismiss();
					}
				});
				sdialog.setNegativeText("p.miễn phí");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
						sdialog) {
					public void onClick(View v) {
						// This recomputes the free room as an index into roomGame (not an id) to
						// pass to getListGamesOfRoom.
						int freeRoom = User.getInstance().roomGame.length - 1;
						if (freeRoom < 0)
							CubeiaClient.getInstance().sendSelectGame();
						getListGamesOfRoom(freeRoom);
						dialog.dismiss();
					}
				});
				sdialog.show(0.9f, 0.35f);
				return false;
			} else
				return true;

		} else
			return true;
	}

	/**
	 * Adapter for the table grid; each cell is sized once in the constructor to a 3:2
	 * width-to-height box matching the row height.
	 */
	class GridTableAdapter extends BaseAdapter {
		Context ctx;
		TableGame[] tables;
		int g_height;
		int g_width;
		LayoutInflater inflater;
		TwoWayAbsListView.LayoutParams llparams;
		float size;

		public GridTableAdapter(Context context, TableGame[] tablesGame) {
			ctx = context;
			tables = tablesGame;
			g_height = displaymetrics.heightPixels - dpyToPx(WR_TOP_HEIGHT)
					- dpyToPx(WR_BOTTOM_HEIGHT) - dpyToPx(6 * 3);
			g_height = (int) ((g_height / 2) * 0.95f);
			// The cast applies only to 3, so this is integer math: a 285 px height gives 855/2 =
			// 427 px width.
			g_width = (int) 3 * g_height / 2;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			llparams = new TwoWayAbsListView.LayoutParams(g_width, g_height);
			size = pixelsToSp(displaymetrics.heightPixels / 22.0f);
			// Cell text is 3 sp smaller than the screen-wide base size.
			size -= 3;
		}

		public int getCount() {
			return tables.length;
		}

		public Object getItem(int arg0) {
			return tables[arg0];
		}

		/**
		 * Returns the table's server id, which the item click handler uses to enter the table.
		 */
		public long getItemId(int arg0) {
			return tables[arg0].getId();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new cell is inflated and sized only when there is no recycled view; otherwise the
			// Holder stored in the tag is reused, so per-cell state must be reset below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.game_visual_item, null);
				convertView.setLayoutParams(llparams);
				convertView.setPadding(dpyToPx(2), dpyToPx(10), dpyToPx(2),
						dpyToPx(10));
				holder = new Holder();
				holder.name = new TextView[4];
				holder.name[0] = (TextView) convertView.findViewById(R.id.name1);
				holder.name[1] = (TextView) convertView.findViewById(R.id.name2);
				holder.name[2] = (TextView) convertView.findViewById(R.id.name3);
				holder.name[3] = (TextView) convertView.findViewById(R.id.name4);
				holder.tbname = (TextView) convertView
						.findViewById(R.id.gamename);
				holder.load = (TextView) convertView.findViewById(R.id.load);

				holder.name[0].setTextSize(size);
				holder.name[1].setTextSize(size);
				holder.name[2].setTextSize(size);
				holder.name[3].setTextSize(size);
				holder.tbname.setTextSize(size + 2);
				holder.load.setTextSize(size + 2);

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tbname
						.getLayoutParams();
				lp.bottomMargin = dpyToPx(13);
				holder.tbname.setLayoutParams(lp);
				holder.tbname.setPadding(dpyToPx(2), dpyToPx(2), dpyToPx(2),
						dpyToPx(2));

				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.load
						.getLayoutParams();
				lp1.topMargin = dpyToPx(16);
				holder.load.setLayoutParams(lp1);
				holder.load.setPadding(dpyToPx(2), dpyToPx(2), dpyToPx(2),
						dpyToPx(2));

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TableGame tb = tables[position];

			// The background depends on stake and seats. A stake of 10000 or more picks the v
			// variants, otherwise the x variants; capacity under 5, exactly 5 or over 5 picks the
			// 4, 5 or 9 seat art.
			if (tb.getMark() >= 10000) {
				if (tb.getCapacity() < 5)
					convertView
							.setBackgroundResource(R.drawable.wr_table_item_v4);
				else if (tb.getCapacity() == 5)
					convertView
							.setBackgroundResource(R.drawable.wr_table_item_v5);
				else if (tb.getCapacity() > 5)
					convertView
							.setBackgroundResource(R.drawable.wr_table_item_v9);
			} else {
				if (tb.getCapacity() < 5)
					convertView
							.setBackgroundResource(R.drawable.wr_table_item_x4);
				else if (tb.getCapacity() == 5)
					convertView
							.setBackgroundResource(R.drawable.wr_table_item_x5);
				else if (tb.getCapacity() > 5)
					convertView
							.setBackgroundResource(R.drawable.wr_table_item_x9);
			}

			// Tables with up to four seats list player names in the four name slots, with empty
			// seats blanked; capacity must not exceed 4 here because holder.name has four entries.
			// Example: capacity 4 with 3 players fills slots 0 to 2 and clears slot 3.
			if (tb.getCapacity() <= 4) {
				holder.load.setVisibility(View.GONE);
				for (int i = 0; i < tb.getCapacity(); i++) {
					if (i < tb.getPlayers().size()) {
						holder.name[i].setVisibility(View.VISIBLE);
						holder.name[i].setText(tb.getPlayers().get(i));
					} else {
						holder.name[i].setText("");
					}
				}
			} else {
				// Larger tables show a count instead of names, e.g. 4 players at a 9-seat table
				// shows "4/9".
				holder.load.setVisibility(View.VISIBLE);
				holder.load.setText(tb.getPlayers().size() + "/"
						+ tb.getCapacity());

				for (TextView view : holder.name) {
					view.setVisibility(View.GONE);
				}
			}
			// The cell title shows the table's stake formatted as coins.
			holder.tbname.setText(UtilGame.formatAG(tb.getMark()));
			return convertView;
		}

		private class Holder {
			public TextView tbname;
			public TextView[] name;
			public TextView load;
		}
	}

	/**
	 * Minimum coins for paid rooms is ten times the first value in User.tableVisibleList, e.g. 50
	 * gives 500, or 200 when that list is null or empty.
	 */
	private int getMinAG() {
		if (User.tableVisibleList != null && User.tableVisibleList.size() >= 1)
			return User.tableVisibleList.get(0) * 10;
		return 200;
	}

	/**
	 * Refreshes the header from the User singleton; non-registered users also get an LQ balance
	 * and a narrower star bar offset (54 dp instead of 90 dp).
	 */
	public void updateUserInfo() {
		TextView name = (TextView) findViewById(R.id.wr_username);
		RelativeLayout vipbar = (RelativeLayout) findViewById(R.id.wr_vipbar);
		TextView ag = (TextView) findViewById(R.id.wr_ag_text);
		ImageView ava = (ImageView) findViewById(R.id.wr_avatar);
		name.setText(User.getInstance().getDisplayName());
		ag.setText(UtilGame.formatAG(User.getInstance().get_ag())
				+ LQ.getCoin());

		int vip = User.getInstance().get_vip();
		if (isRegUser())
			setStar(vip, vipbar, dpyToPx(90));
		else {
			TextView lq = (TextView) findViewById(R.id.wr_lq_text);
			lq.setText(UtilGame.formatAG(User.getInstance().get_lq()) + " LQ");
			setStar(vip, vipbar, dpyToPx(54));
		}
		UrlImageViewHelper.setUrlDrawable(ava, User.getInstance().avatar_url);
	}

	/**
	 * Shows one button per room up to five and wires each click. Then it picks the room to open:
	 * the free room when coins are at or below getMinAG, or else the busiest non-free room with
	 * more than 250 players.
	 */
	public void updateRoomList() {
		int total = User.getInstance().roomGame.length;
		int freeRoom = User.getInstance().roomGame.length - 1;
		int maxPlayers = 0, defaultRoom = 0;
		for (int i = 0; i < 5; i++) {
			if (i > total - 1) {
				// Buttons past the room count are hidden with INVISIBLE rather than GONE, so the
				// other buttons keep their positions.
				lobby_r[i].setVisibility(View.INVISIBLE);
				continue;
			} else
				lobby_r[i].setVisibility(View.VISIBLE);
			// The loop index is copied to a final local so each listener opens its own room.
			final int index = i;

			lobby_r[i].setOnClickListener(new OnclickWithSoundListener() {
				public void OnClickWithSound(View view) {
					int freeRoom = User.getInstance().roomGame.length - 1;
					if (index != freeRoom)
						getListGamesOfRoom(index);
					else {
						// The free room refuses users whose coins exceed getMinAG and explains why
						// instead of opening it.
						if (User.getInstance().get_ag() > getMinAG()) {
							showInfoDialog("Phòng Miễn phí chỉ dành cho các game thủ có tài sản dưới "
									+ getMinAG()
									+ " AG! Bạn vui lòng sang các phòng chơi khác để chơi nhé ");
						} else
							getListGamesOfRoom(index);
					}

				}
			});

			lobby_r[i].setText(User.getInstance().roomGame[i].get_Name());
			int roompoplation = User.getInstance().roomGame[i].get_CurPlay();
			// Example: populations 300, 500, 100 with room 3 as the free room pick room 1; if none
			// exceeds 250, defaultRoom stays 0.
			if (roompoplation > 250 && i != freeRoom)
				if (roompoplation > maxPlayers) {
					maxPlayers = roompoplation;
					defaultRoom = i;
				}
		}

		if (User.getInstance().get_ag() <= getMinAG())
			getListGamesOfRoom(freeRoom);
		else
			getListGamesOfRoom(defaultRoom);
	}

	/**
	 * i is an index into roomGame, not a room id; it must be within both roomGame and the five
	 * buttons because both are indexed by it.
	 */
	private void getListGamesOfRoom(int i) {
		// Clear whatever item it contain so it's will not bleed
		User.getInstance().tableGame = new TableGame[] {};
		if (User.getInstance().roomGame.length >= 1) {
			// The selected room id is stored in the shared static User.roomId, which checkAG and
			// the server request both read.
			User.roomId = User.getInstance().roomGame[i].get_Id();
			// Fast recolor the lobby button
			Button[] lobby_r = this.lobby_r;
			for (Button button : lobby_r) {
				button.setTextColor(Color.WHITE);
			}

			// The selected room's text is highlighted in an orange-yellow ARGB color after all
			// buttons are reset to white.
			this.lobby_r[i].setTextColor(0xfffcc800);

			Log.d("CubeiaClient", "Send Enter Room: " + User.roomId);
			// The grid is emptied immediately so tables from the previous room are not shown while
			// the new list is loading.
			updateListGame(new TableGame[] {});
			User.getInstance().tableGame = new TableGame[] {};
			try {
				wdialog = new ProgressDialog(WaitingRoom.this);
				wdialog.setMessage(getString(R.string.c3_lobby_gettable));
				wdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The dialog can be dismissed with back, but not by touching outside it.
				wdialog.setCancelable(true);
				wdialog.setCanceledOnTouchOutside(false);
				wdialog.show();

				// The request carries the room id, the game id and the event name "selectR", sent
				// as a JSON string through the client's service channel.
				JSONObject data = new JSONObject();
				data.put("id", User.roomId);
				data.put("gameid", User.gameId);
				data.put("evt", "selectR");

				CubeiaClient.getInstance().sendServicePacket(data.toString());
			} catch (JSONException e) {
				// A JSON error is only printed, so the dialog may already be showing without a
				// request being sent.
				e.printStackTrace();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Called from the dismiss callback; it is safe to call before any dialog exists or after it
	 * has closed.
	 */
	public void dismissWDialog() {
		if (wdialog != null && wdialog.isShowing())
			wdialog.dismiss();
	}

	@Override
	public void onResume() {
		// The header is refreshed on every resume, so coin changes made on other screens appear
		// when returning here.
		updateUserInfo();
		super.onResume();

		// When there is no server message, a random hint is shown instead; Hints must hold at
		// least one item because Random.nextInt rejects a zero bound.
		if (staticMessage.length() < 1) {
			Random randomno = new Random();
			int index = randomno.nextInt(Hints.getInstance().size());
			showServerMsg(Hints.getItem(index));
		}
	}
}
