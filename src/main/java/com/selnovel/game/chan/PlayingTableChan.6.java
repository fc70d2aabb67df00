package com.selnovel.game.chan;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayer;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.game.SxAvatar;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PlayingTableChan extends SPlayingTable {

	public State state;

	// this player
	public ThisPlayer thisPlayer;
	public enum State {
		S0, S1, S3;
	}

	private RelativeLayout[] player_profile = new RelativeLayout[4];

	ImageView[] img_invite;

	boolean[] occupiedPosition;

	TextView deckImg;

	Glyphs glyphs;

	public abstract class Player extends SPlayer {

		public List<CCard> cards = new ArrayList<CCard>();
		public List<CCard> cards1 = new ArrayList<CCard>();
		public List<CCard> cards2 = new ArrayList<CCard>();

		private RelativeLayout view;
		TextView v_name;
		TextView v_ag;
		private TextView v_chat;
		private TextView v_winnings;
		private ImageView v_readyState;
		private RelativeLayout v_ava;
		private RelativeLayout v_vip;
		private ImageView v_avatar;
		public SxAvatar savatar;
		private SpecialTextEffect v_win;

		CountDownTimer chatCountDown;
		CountDownTimer showWinningsCountDown;
		int seat_no;

		TextView v_vip_text;

		public void take_a_seat(int x_player_no) {
			final float sizeInsp = TEXTSIZE - 5.0f;
			this.seat_no = x_player_no;
			occupiedPosition[x_player_no] = true;
			view = player_profile[x_player_no];
			view.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams vparams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			vparams.leftMargin = getPlayerPos()[0] - mconst.profileWidth / 2;
			vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight / 2;

			if (x_player_no == 0) {
				v_chat = (TextView) findViewById(R.id.chat1);
				vparams = (RelativeLayout.LayoutParams) v_chat
						.getLayoutParams();
				vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight
						* 7 / 8;

			} else if (x_player_no == 1) {
				v_chat = (TextView) findViewById(R.id.chat2);
				vparams = (RelativeLayout.LayoutParams) v_chat
						.getLayoutParams();
				vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight
						* 7 / 8;
			} else if (x_player_no == 2) {
				v_chat = (TextView) findViewById(R.id.chat3);
			} else if (x_player_no == 3) {
				v_chat = (TextView) findViewById(R.id.chat4);
				vparams = (RelativeLayout.LayoutParams) v_chat
						.getLayoutParams();
				vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight
						* 7 / 8;
			}

			v_chat.setTextSize(TEXTSIZE - 2.0f);
			v_chat.setTextColor(0xFF0027F2);
			int minWidth = (int) (mconst.profileWidth * 1.2f);
			int maxWidth = (int) (mconst.profileWidth * 2.0f);
			v_chat.setMinWidth(minWidth);
			v_chat.setMaxWidth(maxWidth);
			v_chat.setGravity(Gravity.CENTER);

			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(32);
			v_chat.setFilters(FilterArray);

			v_name = (TextView) view.findViewById(R.id.tl_name);
			v_ag = (TextView) view.findViewById(R.id.tl_ag);
			v_readyState = (ImageView) view.findViewById(R.id.tl_ready_state);
			v_ava = (RelativeLayout) view.findViewById(R.id.tl_ava);
			v_avatar = (ImageView) view.findViewById(R.id.emoticon);
			v_avatar.setVisibility(View.VISIBLE);

			if (x_player_no == 0) {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_1);
				v_winnings.setTextSize(3.0f * sizeInsp);
			} else if (x_player_no == 1) {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_2);
				v_winnings.setTextSize(2.5f * sizeInsp);
			} else if (x_player_no == 2) {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_3);
				v_winnings.setTextSize(2.5f * sizeInsp);
			} else {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_4);
				v_winnings.setTextSize(2.5f * sizeInsp);
			}
			v_winnings.setVisibility(View.INVISIBLE);

			v_name.setText(name);
			if (this instanceof ThisPlayer) {
				v_name.setText(User.getInstance().getDisplayName());
			}
			v_name.setVisibility(View.VISIBLE);
			v_name.setTextSize(sizeInsp);
			v_ag.setText(UtilGame.formatAG(this.ag));
			v_ag.setVisibility(View.VISIBLE);
			v_ag.setTextSize(sizeInsp);

			// ready state
			int i = isReady ? View.VISIBLE : View.INVISIBLE;
			if (state == State.S1)
				i = View.INVISIBLE;
			v_readyState.setVisibility(i);
			setViewSizeByDPy(v_readyState, 16, 16);

			v_chat.setVisibility(View.INVISIBLE);
			v_chat.setTextSize(1.1f * sizeInsp);

			v_ava.setVisibility(View.VISIBLE);

			// take invite gone
			img_invite[x_player_no].setVisibility(View.INVISIBLE);

			RelativeLayout xrl = ((RelativeLayout) view
					.findViewById(R.id.tl_bound));
			if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52
					|| LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {

				int width = (int) (view.getLayoutParams().width * 0.04f);
				xrl.setPadding(width, width, width, width);

				savatar = new SxAvatar(getApplicationContext(), v_ava,
						mconst.profileWidth, mconst.profileHeight);

				// highlighted profile frame for high VIP levels with enough AG
				if (vip == 7 || (vip == 6 && ag >= 1000000)
						|| (vip >= 5 && ag >= 200000)
						|| (vip >= 4 && ag >= 500000)
						|| (vip >= 3 && ag >= 1000000)) {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
				} else {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
				}

				v_vip = (RelativeLayout) view.findViewById(R.id.tl_vipbar);

				setStar(vip, v_vip, mconst.profileWidth - (width));

			}
			else if(LQ.gameApp == LQ.Game.dautruong){
				
				//ava
				savatar = new SxAvatar(getApplicationContext(), v_ava,
						mconst.profileWidth, mconst.profileWidth);
				setViewSizeByDPy(v_ava, 62, 62);
				setViewHeightByDPy(v_avatar, 62);
				
				//name
				v_name.setBackgroundResource(R.drawable.circle_profile_top_bg);
				v_ag.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
				setViewWidthByDPy(v_name, 43);
				
				//vip
				v_vip_text = (TextView) view.findViewById(R.id.tl_viptext);
				v_vip_text.setText(""+getVip());
				setViewTextSize(v_vip_text, TEXTSIZE - 5.0f);
				setViewWidthByDPy(v_vip_text, 7);
			}

			setPlayerPicture(v_avatar, v_name, ava_url);

			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					thisPlayer.requestKick(name);
					return false;
				}
			});

			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final SDialog sdialog = new SDialog(PlayingTableChan.this);
					sdialog.setContent("Bạn có muốn kết bạn với " + name
									+ "?");
					sdialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
							sdialog) {
						@Override
						public void onClick(View v) {
							thisPlayer.send_requestFriends(Player.this.name);
							dialog.cancel();
						}
					});
					sdialog.setNegativeText(getString(R.string.dialog_no));
					sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
							sdialog) {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					sdialog.show(0.95f, 0.3f);
				}
			});
			
			if (x_player_no == 0) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}

		public void setVip() {
			int width = (int) (view.getLayoutParams().width * 0.04f);
			setStar(vip, v_vip, view.getLayoutParams().width - (width * 2));
		}

		private void showWinnings(int ag, RelativeLayout view) {
			String tempStr = "";
			if (ag >= 0)
				tempStr = "+";

			int[] looviTri = new int[2];
			view.getLocationOnScreen(looviTri);

			int styleNo = 1;
			Point pos = new Point(looviTri[0], looviTri[1]);

			if (ag > 0) {
				String name = "gold-y";
				v_win = new SpecialTextEffect(PlayingTableChan.this,
						glyphs, name, tempStr + UtilGame.formatAG(ag), styleNo);
				v_win.setDelayedTime(1500);
			} else {
				String name = "gold-w";
				v_win = new SpecialTextEffect(PlayingTableChan.this,
						glyphs, name, tempStr + UtilGame.formatAG(ag), styleNo);
				v_win.setDelayedTime(400);
			}
			v_win.setk(1.0f);

			chats_layer.addView(v_win, dpyToPx(93), dpyToPx(123));
			ViewHelper.setX(v_win, pos.x + dpyToPx(31) - dpyToPx(46));
			ViewHelper.setY(v_win, pos.y - dpyToPx(20));

			if (ag > 0) {
				star_effect = new SimpleParticles(PlayingTableChan.this);
				star_effect.setDelayedTime(1500);
				chats_layer.addView(star_effect, SActivity.dpyToPx(328), SActivity.dpyToPx(328));
				ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(133));
				ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(123));
			}

			getHandler().postDelayed(new Runnable() {@Override public void run() {chats_layer.removeView(v_win);}}, 4000);

			if (showWinningsCountDown != null) {
				showWinningsCountDown.cancel();
			}
		}

		public void clearMark() {
			v_readyState.setVisibility(View.INVISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_winnings.setVisibility(View.INVISIBLE);
		}

		public void setReady(boolean isToReady) {
			this.isReady = isToReady;
			int i = isReady ? View.VISIBLE : View.INVISIBLE;
			v_readyState.setVisibility(i);
			updateReadyStatus();
		}

		public void standUp() {
			occupiedPosition[seat_no] = false;
			Log.i("PlayingTable Chan", this.name + " standup");

			view.setVisibility(View.INVISIBLE);
			// ava
			v_ava = null;
			view.setOnTouchListener(null);

		}

		protected void chat(final String chatMessage) {

			if (chatCountDown != null) {
				chatCountDown.cancel();
			}
			chatCountDown = new CountDownTimer(4000, 4000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					v_chat.setVisibility(View.INVISIBLE);
				}
			}.start();
			v_chat.setText(chatMessage);
			v_chat.setVisibility(View.VISIBLE);
			v_chat.bringToFront();

			// writebox
			chatboxappend("  ► [" + this.name + "]: " + chatMessage + "\n");
		}

		public void sendEmoticon(String plName, String emoCode) {
		}

		public void startTurnCounting(int t) {
		}

		public void nhanAGtuServer(int ag) {

			this.ag += ag;

			v_ag.setText("" + this.ag);
		}

		public void tableSettingHasChanged() {
			if (isHost) {
				chat("Bàn chơi đã thay đổi mức cược!");
			}
		}

		float getTaxRate(int vip) {
			float tax = 0.93f;
			if (vip == 10)
				tax = 0.98f;
			else if (vip == 9)
				tax = 0.97f;
			else if (vip == 8)
				tax = 0.96f;
			else if (vip == 7)
				tax = 0.95f;
			else if (vip == 6 || vip == 5)
				tax = 0.94f;

			return tax;
		}

		private SimpleParticles star_effect;

		public void startGame(JSONArray jcards) {
			cards.clear();
			cards1.clear();
			cards2.clear();

			v_readyState.setVisibility(View.INVISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_winnings.setVisibility(View.INVISIBLE);
			deckImg.setVisibility(View.VISIBLE);
		}

		int getCard3PosX(int i, int length) {
			int fakeWidth = (int) (length * mconst.fCW * 1.1f);
			int space = (i / 2) * 1;
			float delta = 0.2f * mconst.fCW;
			int dx;
			int display0w = getDisplayMetrics().widthPixels;
			if (this instanceof ThisPlayer) {
				dx = (int) (0.61f * display0w - fakeWidth / 2 + i
						* mconst.fCW + space * delta);
			} else {
				dx = (int) (getDisplayMetrics().widthPixels / 2 - fakeWidth / 2
						+ i * mconst.fCW + space * delta);
			}
			return dx;
		}

		int getCard3PosY(int i) {

			int pivotY;
			if (i == 1) {
				pivotY = (int) (getDisplayMetrics().heightPixels * 0.30f);
			} else if (i == 2) {
				pivotY = (int) (getDisplayMetrics().heightPixels * 0.30f
						+ mconst.fCH * 1.04f);
			} else {
				pivotY = (int) (getDisplayMetrics().heightPixels * 0.30f
						+ mconst.fCH * 2 * 1.04f);
			}
			return pivotY;
		}

		int getCard2PosX(int i, int length) {

			int tempDx;

			// at most 7 cards per row
			int cols = 7;
			if (length <= cols) {
				cols = length;
			}
			int box_width = cols * mconst.CW;
			int selfcolipos = i % cols;
			int halign = 1; // 0-left, 1-center, 2-right
			if (seat_no == 0 || seat_no == 2) {
				halign = 1;
			} else if (seat_no == 1) {
				halign = 2;
			} else if (seat_no == 3) {
				halign = 0;
			}
			if (halign == 0) {
				tempDx = getPivot2Point()[0] + selfcolipos * mconst.CW;
			} else if (halign == 1) {
				tempDx = getPivot2Point()[0] - box_width / 2 + selfcolipos
						* mconst.CW;
			} else {

				tempDx = getPivot2Point()[0] - box_width + selfcolipos
						* mconst.CW;
			}

			return tempDx;
		}

		int getCard2PosY(int i, int length) {
			int tempDy;

			if (length > 7) {
				tempDy = getPivot2Point()[1] + mconst.deltaY;
			} else {
				tempDy = getPivot2Point()[1];
			}

			return tempDy;

		}

		int[] getPivot2Point() {
			int[] ppoint = new int[2];
			if (seat_no == 0) {
				ppoint[0] = getDisplayMetrics().widthPixels / 2;
				ppoint[1] = getDisplayMetrics().heightPixels
						- mconst.myCH - mconst.deltaHeight
						- mconst.CH - mconst.deltaY;
			} else if (seat_no == 1) {
				ppoint[0] = (int) (getDisplayMetrics().widthPixels - 1.05f
						* mconst.profileWidth);
				ppoint[1] = getDisplayMetrics().heightPixels * 200 / 480;
			} else if (seat_no == 2) {
				ppoint[0] = getDisplayMetrics().widthPixels * 400 / 800;
				ppoint[1] = (int) ((float) 0.90f * (float) mconst.profileHeight);
			} else if (seat_no == 3) {

				ppoint[0] = (int) ((float) 1.05f * (float) mconst.profileWidth);
				ppoint[1] = getDisplayMetrics().heightPixels * 140 / 480;
			}
			return ppoint;
		}

		int getCard1PosX(int i, int length) {
			int tempDx;
			length = length / 2;

			int box_width = length * mconst.CW;
			int selfcolipos = (i / 2) % length;
			int halign = 0; // 0-left, 1-center, 2-right
			if (seat_no == 0 || seat_no == 1 || seat_no == 2) {
				halign = 2;
			} else if (seat_no == 3) {
				halign = 0;
			}
			if (halign == 0) {
				tempDx = getPivot1Point()[0] + selfcolipos * mconst.CW;
			} else if (halign == 1) {
				tempDx = getPivot1Point()[0] - box_width / 2 + selfcolipos
						* mconst.CW;
			} else {

				tempDx = getPivot1Point()[0] - box_width + selfcolipos
						* mconst.CW;
			}

			return tempDx;
		}

		int getCard1PosY(int i, int length) {
			int tempDy;
			// odd cards go to the second row
			if (i % 2 == 1) {
				tempDy = getPivot1Point()[1] + mconst.deltaY;
			} else {
				tempDy = getPivot1Point()[1];
			}

			return tempDy;
		}

	}

	RelativeLayout chats_layer;
	String name;
	int id;
	Const mconst;
	int type;

}
