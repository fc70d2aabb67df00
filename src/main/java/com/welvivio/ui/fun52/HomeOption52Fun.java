/*
 * Runs the lobby home screen of a card-game app: a header with the player's avatar, name, balance,
 * VIP stars and experience bar, buttons that open other screens, and a horizontally scrolling row
 * of game tiles stacked two per column. onCreate finds the views, sizes them through
 * gui_initialize, fills the header with updateUserInfo, and passes each visible game id to
 * bindItem. Tapping a tile either opens a special screen, shows a toast, or goes through
 * gotoGameWithChannelChoosing, which may pick a server channel before gotoGame saves the game id
 * and starts the login. bindItem keeps binded_game_count and pair_games_item_ll between calls, so
 * tiles must be bound one after another into a freshly cleared listGame.
 */
package com.welvivio.ui.fun52;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.daugia.HorizontialListView;
import com.selnovel.game.roulette.GameRoulette;
import com.selnovel.interfaces.IShowEmailNotification;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.IPConfig;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.ChooseChannel;
import com.selnovel.ui.dialogs.DailyBonus;
import com.selnovel.ui.dialogs.InviteFBDialog;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.headchat.ChatHeadService;
import com.welvivio.headchat.Utility;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.facebook.Session;
import com.gamebai52fun.xocdia.R;

import java.util.List;

/**
 * Implements the mail-notification and user-info callbacks, so other code can call
 * emailReceiverNotify and updateUserInfo on this screen.
 */
public class HomeOption52Fun extends SActivity implements
		IShowEmailNotification, IUpdateUserInfo {

	public static final int NAPLQ = 111;

	LinearLayout userinfo;
	RelativeLayout layout_info;
	ImageView home_avatar;
	TextView home_username;
	RelativeLayout home_uservip;
	TextView home_userag;
	RelativeLayout home_napBi;
	ImageView home_img_bill;
	TextView home_text_nap;
	RelativeLayout home_doithuong;
	ImageView home_img_doithuong;
	TextView home_text_doithuong;
	RelativeLayout home_layout_hoidap;
	ImageView home_hoidap;
	RelativeLayout home_layout_caidat;
	ImageView home_caidat;

	RelativeLayout relative_two;
	HorizontalScrollView relative_top;

	LinearLayout listGame;
	RelativeLayout relative_one;
	LinearLayout pair_games_item_ll;
	RelativeLayout parent;
	LinearLayout layout_bg_info;
	TextView txt_info;
	View icon_view;
	RelativeLayout root;
	ProgressBar progressBar;
	TextView txt_hotline;

	HorizontialListView listView;
	TextView text;

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * The callback returns false for every message, so this handler consumes nothing itself.
	 */
	Handler handler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});

	/**
	 * Request code used for most startActivityForResult and gotoSpecialFragments calls here. Tile
	 * id 1000 passes 1 instead.
	 */
	public int RESULT_CODE = 202;
	/**
	 * Seven fixed columns from the layout XML. gui_initialize only sets their width to 117;
	 * bindItem does not fill them.
	 */
	LinearLayout[] layout = new LinearLayout[7];
	/**
	 * Number of tiles bound so far. An odd count opens a new column, and an even count fills the
	 * second slot of the current column.
	 */
	int binded_game_count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeoption_52fun);

		layout_info = (RelativeLayout) findViewById(R.id.layout_info);
		userinfo = (LinearLayout) findViewById(R.id.userinfo);
		home_avatar = (ImageView) findViewById(R.id.home_avatar);
		home_username = (TextView) findViewById(R.id.home_username);
		home_uservip = (RelativeLayout) findViewById(R.id.home_uservip);
		home_userag = (TextView) findViewById(R.id.home_userag);
		home_napBi = (RelativeLayout) findViewById(R.id.home_napBi);
		home_img_bill = (ImageView) findViewById(R.id.home_img_bill);
		home_text_nap = (TextView) findViewById(R.id.home_text_nap);
		home_doithuong = (RelativeLayout) findViewById(R.id.home_doithuong);
		home_img_doithuong = (ImageView) findViewById(R.id.home_img_doithuong);
		home_text_doithuong = (TextView) findViewById(R.id.home_text_doithuong);
		home_layout_hoidap = (RelativeLayout) findViewById(R.id.home_layout_hoidap);
		home_hoidap = (ImageView) findViewById(R.id.home_hoidap);
		home_layout_caidat = (RelativeLayout) findViewById(R.id.home_layout_caidat);
		home_caidat = (ImageView) findViewById(R.id.home_caidat);
		txt_info = (TextView) findViewById(R.id.txt_info);
		icon_view = findViewById(R.id.icon_view);

		relative_top = (HorizontalScrollView) findViewById(R.id.relative_top);
		listGame = (LinearLayout) findViewById(R.id.listGame);
		txt_hotline = (TextView) findViewById(R.id.txt_hotline);
		txt_hotline.setText("Hotline: " + LQ.HOTLINE);

		layout[0] = (LinearLayout) findViewById(R.id.layout1);
		layout[1] = (LinearLayout) findViewById(R.id.layout2);
		layout[2] = (LinearLayout) findViewById(R.id.layout3);
		layout[3] = (LinearLayout) findViewById(R.id.layout4);
		layout[4] = (LinearLayout) findViewById(R.id.layout5);
		layout[5] = (LinearLayout) findViewById(R.id.layout6);
		layout[6] = (LinearLayout) findViewById(R.id.layout7);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Must run after every findViewById above, because it reads layout params from userinfo,
		// relative_top and home_img_bill.
		gui_initialize();

		// When id 1001 is in the invisible set, the reward button gets another label, and its
		// click handler below shows a toast instead of opening the screen.
		if (LQ.invisibleGame.contains(1001)) {
			home_text_doithuong
					.setText(getString(R.string.c3_homeoption_quatang));
		}

		updateUserInfo();
		// A positive User._pd opens the DailyBonus screen straight away.
		if (User._pd > 0)
			intentToActivity(DailyBonus.class);

		// bindItem only appends columns, so the container starts empty. Ids in LQ.invisibleGame
		// are skipped before bindItem is called, so they never count toward the pairing.
		listGame.removeAllViews();
		for (int i = 0; i < LQ.listGame.size(); i++) {
			if (LQ.invisibleGame.contains(LQ.listGame.get(i)))
				continue;
			bindItem(LQ.listGame.get(i));
		}
		// Returns true with no action, so a long press is consumed and does nothing.
		home_layout_caidat.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				return true;
			}
		});
		home_layout_caidat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(HomeOption52Fun.this,
						YanivPreferencesScreen.class);

				intent.putExtra("ingame", false);
				startActivity(intent);

			}
		});
		home_napBi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the special screen with app code 16. The other buttons use codes 21, 18
				// and 12.
				gotoSpecialFragments(16, RESULT_CODE);
			}
		});
		home_doithuong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LQ.invisibleGame.contains(1001)) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					Intent intent = new Intent(HomeOption52Fun.this,
							SpecialFragmentActivity.class);
					intent.putExtra("appcode", 21);
					startActivityForResult(intent, RESULT_CODE);
				}
			}
		});
		home_layout_hoidap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gotoSpecialFragments(18, RESULT_CODE);
			}
		});
		home_layout_hoidap.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Toggles a hidden info line. The first long press fills it with the package name,
				// versionName, a fixed ads id, the "ads_count" preference (0 when unset) and
				// aquireRef(). The next long press hides it again.
				if (txt_info.getVisibility() == View.GONE) {
					final SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(HomeOption52Fun.this);
					// Stays "unknown" when the package lookup throws NameNotFoundException.
					String version = "unknown";
					PackageManager manager = getPackageManager();
					try {

						PackageInfo info = manager.getPackageInfo(
								getPackageName(), 0);
						version = info.versionName;
					} catch (PackageManager.NameNotFoundException e1) {

						e1.printStackTrace();
					}
					txt_info.setVisibility(View.VISIBLE);
					txt_info.setText(getPackageName() + " version: " + version
							+ " adsID: " + "13" + " count: "
							+ prefs.getInt("ads_count", 0) + " ref: "
							+ aquireRef());

				} else
					txt_info.setVisibility(View.GONE);
				return true;
			}
		});
		home_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeOption52Fun.this,
						SpecialFragmentActivity.class);
				intent.putExtra("appcode", 12);
				startActivityForResult(intent, RESULT_CODE);
			}
		});

		// invite friend

		icon_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The invite dialog opens only with an open Facebook session and a login name
				// equal to "1", ignoring case. In every other case a dialog is shown whose
				// positive button sends message 406 to the user's uiHandler.
				if (Session.getActiveSession() != null
						&& Session.getActiveSession().isOpened() && User.getInstance().getLoginname().equalsIgnoreCase("1"))
					intentToActivity(InviteFBDialog.class);
				else {
					SDialog dialog = new SDialog(HomeOption52Fun.this);
					dialog.setContent("Gold miễn phí chỉ dành cho các game thủ đăng nhập bằng Facebook!");
					dialog.setNegativeText(getString(R.string.c3_btn_huy));
					dialog.setNegativeOnClick(new OnDialogButtonClickListener(
							dialog) {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();

						}
					});
					dialog.setPositiveText("Đổi tài khoản");
					dialog.setPositiveOnClick(new OnDialogButtonClickListener(
							dialog) {

						@Override
						public void onClick(View v) {
							User.getInstance().uiHandler.sendEmptyMessage(406);
							dialog.dismiss();
						}
					});
					// The dialog is sized 300 by 110 in dp-y units.
					dialog.showExplicit(dpyToPx(300), dpyToPx(110));
				}
			}
		});

		// tao service
		if (!User.historyUserChat.isEmpty()) {
			Intent it = new Intent(User.getSActivity(), ChatHeadService.class);
			it.putExtra(Utility.EXTRA_MSG, "");
			it.putExtra(Utility.EXTRA_NAME, User.historyUserChat.get(0));
			it.putExtra(Utility.EXTRA_URl, User.getInstance().avatar_url);
			startService(it);
		}
		// Facebook request ids are fetched and checked only while a session is open.
		if (Session.getActiveSession() != null
				&& Session.getActiveSession().isOpened()) {
			getFBRequestIds();
			checkFBRequest();
		}
	}

	/**
	 * Appends one tile for a game id. Ids 1000, and 8007 when isMiniDev is set, return before the
	 * counter changes, so the pairing is not shifted. Example: for ids 8013, 8005, 8006 the
	 * counter goes 1, 2, 3. 8013 creates column A in slot 1 with slot 2 hidden, 8005 shows slot 2
	 * of A, and 8006 creates column B.
	 */
	private void bindItem(final int game) {
		if (game == 1000 || (game == 8007 && isMiniDev))
			return;
		binded_game_count++;
		ImageView img;
		TextView game_name;
		if (binded_game_count % 2 > 0) {

			pair_games_item_ll = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.game_icon_item_5fun, null, false);
			// Each column is 117 dp-y wide and fills the container's height.
			listGame.addView(pair_games_item_ll, dpyToPx(117),
					LinearLayout.LayoutParams.MATCH_PARENT);
			Log.e("xxx", "ADD VIEW");

			img = (ImageView) pair_games_item_ll.findViewById(R.id.img_1);
			game_name = (TextView) pair_games_item_ll.findViewById(R.id.tv_1);
			ImageView img2 = (ImageView) pair_games_item_ll
					.findViewById(R.id.img_2);
			TextView game_name2 = (TextView) pair_games_item_ll
					.findViewById(R.id.tv_2);
			// Slot 2 is INVISIBLE rather than GONE, so a lone last tile keeps the same column
			// layout as the full columns.
			img2.setVisibility(View.INVISIBLE);
			game_name2.setVisibility(View.INVISIBLE);

		} else {
			// Relies on pair_games_item_ll set by the previous odd call. The counter starts at
			// zero, so the first call always takes the odd branch.
			img = (ImageView) pair_games_item_ll.findViewById(R.id.img_2);
			game_name = (TextView) pair_games_item_ll.findViewById(R.id.tv_2);
			img.setVisibility(View.VISIBLE);
			game_name.setVisibility(View.VISIBLE);
		}
		setViewWidthByDPy(pair_games_item_ll, 117);
		setViewSizeByDPy(img, 95, 95);
		setViewTextSize(game_name, TEXTSIZE - 1);
		// Ids without a match in the checks below keep res 0 and get no label text.
		int res = 0;
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids 1004, 1003 and 9006 show a toast when they are in LQ.disableGame. Otherwise
				// they open app code 13, app code 15 or the roulette activity. Id -1 always shows
				// a toast, and every other id goes through channel selection.
				if (game == 1004) {
					if (LQ.disableGame.contains(1004)) {
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					} else {
						gotoSpecialFragments(13, RESULT_CODE);
					}
				} else if (game == 1003) {
					if (LQ.disableGame.contains(1003)) {
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					} else {
						gotoSpecialFragments(15, RESULT_CODE);
					}
				} else if (game == 9006) {

					if (LQ.disableGame.contains(9006)) {
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					} else
						intentToActivity(GameRoulette.class);
				} else if (game == 1000) {
					gotoSpecialFragments(17, 1);
				} else if (game == -1) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					gotoGameWithChannelChoosing(game);
				}
			}
		});
		// These are separate ifs rather than else-ifs, but each checks a different id, so at most
		// one sets the drawable and label.
		if (8013 == game) {
			res = R.drawable.home_xocdia_52fun;
			game_name.setText("Xóc đĩa");
		}
		if (8005 == game) {
			res = R.drawable.home_tienlen_52fun;
			game_name.setText("Tiến lên");
		}
		if (8006 == game) {
			res = R.drawable.home_tala_52fun;
			game_name.setText("Phỏm");
		}
		if (9006 == game) {
			res = R.drawable.home_roulette_52fun;
			game_name.setText("Roulette");
		}
		if (8010 == game) {
			res = R.drawable.home_lieng_52fun;
			game_name.setText("Liêng");
		}
		if (8004 == game) {
			res = R.drawable.home_binh_52fun;
			game_name.setText("Binh");
		}
		if (8012 == game) {
			res = R.drawable.home_samloc_52fun;
			game_name.setText("Sâm");
		}
		if (8003 == game) {
			res = R.drawable.home_xito_52fun;
			game_name.setText("Xì tố");
		}
		if (8007 == game) {
			res = R.drawable.home_chan_52fun;
			game_name.setText("Chắn");
		}
		if (8008 == game) {
			res = R.drawable.home_xito_poker;
			game_name.setText("Poker");
		}
		if (1003 == game) {
			res = R.drawable.home_bongda_52fun;
			game_name.setText("Bóng đá");
		}
		if (1004 == game) {
			res = R.drawable.home_xoso_52fun;
			game_name.setText("Xổ số");
		}
		if (8002 == game) {
			res = R.drawable.home_3cay_52fun;
			game_name.setText("Ba cây");
		}
		img.setImageResource(res);
	}

	private void gui_initialize() {
		// Text size is derived from screen height. Example: heightPixels 1080 / 22 gives about
		// 49.1 px, which pixelsToSp turns into sp for the buttons and hotline.
		float size = (float) displaymetrics.heightPixels / 22;
		float f = SActivity.pixelsToSp(size) - 5;
		// userinfo
		((RelativeLayout.LayoutParams) (userinfo.getLayoutParams()))
				.leftMargin = dpyToPx(3);
		setViewHeightByDPx(R.id.layout_info, 50);
		setViewWidthByDPx(R.id.userinfo, 130);
		setViewWidthByDPx(R.id.b, 15);
		setViewWidthByDPx(R.id.home_napBi, 78);
		setViewSizeByDPx(R.id.home_img_bill, 40, 40);
		float tsize = SActivity.pixelsToSp(displaymetrics.heightPixels / 22.0f);
		home_text_nap.setTextSize(tsize);
		home_text_doithuong.setTextSize(tsize);
		// Name and balance start 2.5 sp smaller. updateUserInfo later resets them to 2 sp smaller.
		home_username.setTextSize(tsize - 2.5f);
		home_userag.setTextSize(tsize - 2.5f);

		setViewWidthByDPx(R.id.home_doithuong, 120);
		setViewSizeByDPx(R.id.home_img_doithuong, 35, 35);
		setViewWidthByDPx(R.id.home_layout_hoidap, 46);
		setViewSizeByDPx(R.id.home_hoidap, 40, 40);
		setViewSizeByDPx(R.id.home_caidat, 40, 40);
		setViewWidthByDPx(R.id.icon_view, 70);
		setViewSizeByDPx(R.id.icon_free, 30, 30);
		((RelativeLayout.LayoutParams) (relative_top.getLayoutParams())).topMargin = dpxToPx(5);
		((RelativeLayout.LayoutParams) (relative_top.getLayoutParams())).bottomMargin = dpxToPx(65);
		
		setViewTextSize(R.id.txt_free, TEXTSIZE);
		// In isMiniDev mode the top-up label is hidden, its icon is centred, and the top margin
		// grows from 5 to 25.
		if (isMiniDev) {
			home_text_nap.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) (relative_top.getLayoutParams())).topMargin = dpxToPx(25);
			((RelativeLayout.LayoutParams) (home_img_bill.getLayoutParams()))
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		setViewsWidthByDPy(layout, 117);
		setViewTextSize(txt_hotline, tsize);
	}

	/**
	 * Refreshes the header each time the screen returns, so balance or avatar changes made in
	 * child screens appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateUserInfo();
	}

	/**
	 * mt is 0, 1 or 2. Zero shows nothing. Any positive value shows a dialog, with the system-mail
	 * text for 1 and the coin-transfer text for other values.
	 */
	@Override
	public void emailReceiverNotify(final int mt) {
		// 0: khong co mail; 1: mail he thong; 2: mail ca nhan

		if (mt > 0) {
			SDialog dialog = new SDialog(this);
			if (mt == 1) {
				dialog.setContent("Bạn nhận được thư từ ban quản trị. Bạn có muốn xem thư không?");
			} else {
				dialog.setContent("Bạn nhận được thư chuyển "
						+ LQ.getCoin() + ". Bạn có muốn xem thư không?");
			}
			// The negative button is the "view mail" action. It opens app code 22 for system mail
			// and app code 11 otherwise, then closes the dialog. The positive button only closes
			// it.
			dialog.setNegativeText("Xem thư");
			dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View arg0) {
					if (mt == 1) {
						Intent intent = new Intent(HomeOption52Fun.this,
								SpecialFragmentActivity.class);
						intent.putExtra("appcode", 22);
						startActivityForResult(intent, RESULT_CODE);
					} else {
						Intent intent = new Intent(HomeOption52Fun.this,
								SpecialFragmentActivity.class);
						intent.putExtra("appcode", 11);
						startActivityForResult(intent, RESULT_CODE);
					}
					dialog.dismiss();
				}
			});
			dialog.setPositiveText("Lúc khác");
			dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// Shown at 95% by 40%, as fractions passed to SDialog.show.
			dialog.show(0.95f, 0.4f);
		}
	}

	/**
	 * Refills the header from the User singleton. It runs from onCreate, from onResume, and from
	 * whoever calls it through IUpdateUserInfo.
	 */
	@Override
	public void updateUserInfo() {
		ImageView avatar = (ImageView) findViewById(R.id.home_avatar);
		// image vip
		int vipsize = (int) (getDisplayMetrics().widthPixels * 0.28f * 0.4f);
		int vip = User.getInstance().get_vip();
		setStar(vip, home_uservip, vipsize);

		setPicture(avatar, User.getInstance().avatar_url, true);
		float tsize = SActivity.pixelsToSp(displaymetrics.heightPixels / 22.0f);
		home_username.setText(User.getInstance().getDisplayName());
		// Text is 2 sp smaller than tsize here, which overrides the 2.5 sp reduction set in
		// gui_initialize.
		home_username.setTextSize(tsize - 2);
		home_userag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
		home_userag.setTextSize(tsize - 2);
		// The experience bar is 55 dp-y wide, and User.experience is used directly as its
		// progress.
		setViewWidthByDPy(progressBar, 55);
		progressBar.setProgress(User.experience);
	}

	/**
	 * User.gameId is set before the disabled check, so it changes even when the game is refused.
	 * The name picked by the switch, which begins with a space, is appended to the waiting-dialog
	 * title. Ids not listed give an empty suffix.
	 */
	@Override
	public void gotoGame(int gameType) {
		User.gameId = gameType;
		String gameName = "";
		switch (gameType) {
		case 8002:
			gameName = " ba cây";
			break;
		case 8003:
			gameName = " xì tố";
			break;
		case 8004:
			gameName = " binh";
			break;
		case 8005:
			gameName = " tiến lên";
			break;
		case 8006:
			gameName = " phỏm";
			break;
		case 8007:
			gameName = " chắn";
			break;
		case 8008:
			gameName = " poker";
			break;
		case 8009:
			gameName = " caro";
			break;
		case 8010:
			gameName = " liêng";
			break;
		case 8012:
			gameName = " sâm";
			break;
		case 8013:
			gameName = " xóc đĩa";
			break;
		default:
			break;
		}

		if (LQ.disableGame.contains(gameType)) {
			showShortToast(getString(R.string.disable_game));
		} else {
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// commit() writes the game id synchronously before the login request is sent.
			prefs.edit().putInt("gameId", User.gameId).commit();
			User.getInstance().loginToGame(User.gameId);

			showWaitingDialogWithTitle(
					getString(R.string.c3_home_logintogame) + gameName)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
						}
					});
		}
	}

	/**
	 * With no load balancer, or no available channel, the game opens on the current host. With
	 * exactly one channel, CubeiaClient.HOST and the VIP flag are set from it first. With more
	 * channels, the ChooseChannel dialog opens with this activity as its last argument. It is 260
	 * dp-y wide for two channels and 360 for three or more, and always 140 tall.
	 */
	private void gotoGameWithChannelChoosing(final int gameType) {
		if (LQ.loadBalancer == null)
			gotoGame(gameType);
		else {
			List<IPConfig> availableList = LQ.loadBalancer
					.getAvailableChannel(gameType);
			if (availableList.size() == 0)
				gotoGame(gameType);
			else {

				if (availableList.size() == 1) {
					CubeiaClient.HOST = availableList.get(0).ip;
					LQ.inVIPChannel = availableList.get(0).isVIP;
					gotoGame(gameType);

				} else {
					ChooseChannel chooseChannelDialog = new ChooseChannel(
							HomeOption52Fun.this, availableList, gameType, this);
					int width = 360;
					if (availableList.size() == 2)
						width = 260;
					chooseChannelDialog.showExplicit(dpyToPx(width),
							dpyToPx(140));
				}
			}
		}

	}
}
