package com.selnovel.game.tala;

import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayer;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.SoundPlayer;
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
import org.json.JSONException;

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {

	public enum State {
		S0, S1, S3
	}

	ImageView			img_invite[]		= new ImageView[4];

	public Player		lastPlayer;
	public ThisPlayer	thisPlayer;
	public ArrayList<Player> players;
	public State		state;

	int					id;
	String				name;

	Glyphs				glyphs;

	RelativeLayout		chats_layer;

	// set when a player finishes with "ù"
	public boolean		u;

	private RelativeLayout	player_profile[]	= new RelativeLayout[4];

	List<ImgCard>			noBelongPlayerCards	= new ArrayList<ImgCard>();

	boolean[] occupiedPosition;

	public abstract class Player extends SPlayer {
		private RelativeLayout	view;
		int				seat_no;
		SxAvatar		savatar;
		TextView		v_name;
		public TextView	v_ag;
		private TextView		v_chat;

		public TextView		v_vip_text;

		private RelativeLayout	v_vip;
		
		private SpecialTextEffect		v_winnings, v_rank;

		public List<ImgCard>	cards, baiha, baidadanh;

		Point			pos;

		int				rank;

		int				diem;
		int				phom_ha	= 0;

		CountDownTimer	chatCountDown;

		private ImageView		v_readyState, v_avatar;
		
		private RelativeLayout v_ava;
		
		private SimpleParticles star_effect;

		public void take_a_seat(int seat_no) {
			this.seat_no = seat_no;
			pos = POS4[seat_no];
			occupiedPosition[seat_no] = true;
			view = player_profile[seat_no];
			view.setVisibility(View.VISIBLE);
			v_name = (TextView) view.findViewById(R.id.tl_name);
			v_ag = (TextView) view.findViewById(R.id.tl_ag);
			v_readyState = (ImageView) view.findViewById(R.id.tl_ready_state);
			v_ava = (RelativeLayout) view.findViewById(R.id.tl_ava);
			v_avatar = (ImageView) view.findViewById(R.id.emoticon);
			v_avatar.setVisibility(View.VISIBLE);

			// set view
			v_name.setText(name);
			if (this instanceof ThisPlayer) {
				v_name.setText(User.getInstance().getDisplayName());
			}
			v_name.setVisibility(View.VISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_ag.setVisibility(View.VISIBLE);

			int readyVisibility = isReady ? View.VISIBLE : View.INVISIBLE;

			if (state == State.S1) {
				readyVisibility = View.INVISIBLE;
			}

			v_readyState.setVisibility(readyVisibility);
			setViewSizeByDPy(v_readyState, 16, 16);

			if (seat_no == 0) {
				v_chat = (TextView) findViewById(R.id.chat1);
			} else if (seat_no == 1) {
				v_chat = (TextView) findViewById(R.id.chat2);
			} else if (seat_no == 2) {
				v_chat = (TextView) findViewById(R.id.chat3);
			} else if (seat_no == 3) {
				v_chat = (TextView) findViewById(R.id.chat4);
			}
			v_chat.setTextSize(TEXTSIZE - 2);
			v_chat.setTextColor(0xFF0027F2);
			int minWidth = (int) (dpyToPx(62) * 1.2f);
			int maxWidth = (int) (dpyToPx(62) * 2.0f);
			v_chat.setMinWidth(minWidth);
			v_chat.setMaxWidth(maxWidth);
			v_chat.setGravity(Gravity.CENTER);
			v_chat.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
			v_chat.setVisibility(View.INVISIBLE);
			v_ava.setVisibility(View.VISIBLE);

			RelativeLayout xrl = (RelativeLayout) view.findViewById(R.id.tl_bound);

			if (  LQ.gameApp == LQ.Game.langquat ||  LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52|| LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
				int padding = (int) (view.getLayoutParams().width * 0.04f);
				xrl.setPadding(padding, padding, padding, padding);
				savatar = new SxAvatar(getApplicationContext(), v_ava, dpyToPx(62), dpyToPx(82));

				if (vip == 7 || (vip == 6 && ag >= 1000000) || (vip >= 5 && ag >= 200000) || (vip >= 4 && ag >= 500000) || (vip >= 3 && ag >= 1000000)) {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
				} else {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
				}

				v_vip = (RelativeLayout) view.findViewById(R.id.tl_vipbar);
				setStar(vip, v_vip, dpyToPx(62) - padding);
			} else if (LQ.gameApp == LQ.Game.dautruong) {
				savatar = new SxAvatar(getApplicationContext(), v_ava, dpyToPx(62), dpyToPx(62));

				setViewSizeByDPy(v_ava, 62, 62);
				setViewHeightByDPy(v_avatar, 62);

				v_name.setBackgroundResource(R.drawable.circle_profile_top_bg);
				v_ag.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
				setViewWidthByDPy(v_name, 43);
				v_vip_text = (TextView) view.findViewById(R.id.tl_viptext);
				v_vip_text.setText(this.getVip() + "");
				setViewTextSize(v_vip_text, TEXTSIZE - 5);
				setViewWidthByDPy(v_vip_text, 7);
			}

			// set ava
			setPlayerPicture(v_avatar, v_name, ava_url);
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					thisPlayer.requestKick(Player.this.name);
					return false;
				}
			});
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final SDialog sdialog = new SDialog(PlayingTableTala.this);
					sdialog.setContent("B\u1ea1n c\u00f3 mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi " + Player.this.name + "?");
					sdialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							thisPlayer.send_requestFriends(Player.this.name);
							dialog.cancel();
						}
					});
					sdialog.setNegativeText(getString(R.string.dialog_no));
					sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					sdialog.show(0.95f, 0.3f);
				}
			});
			if (seat_no == 0) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			img_invite[seat_no].setVisibility(View.INVISIBLE);
		}

		public void setVip() {
			int padding = (int) (view.getLayoutParams().width * 0.04f);
			setStar(vip, v_vip, view.getLayoutParams().width - padding * 2);
		}

		private void showWinnings(int winnings) {
			String type;
			String prefix = winnings > 0 ? "+" : "";
			if (winnings > 0) {
				type = "gold-y";
				v_winnings = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, prefix + UtilGame.formatAG(winnings), 1);
				v_winnings.setDelayedTime(1500);
			} else {
				type = "gold-w";
				v_winnings = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, prefix + UtilGame.formatAG(winnings), 1);
				v_winnings.setDelayedTime(400);
			}
			
			v_winnings.setk(1);
			chats_layer.addView(v_winnings, dpyToPx(93), dpyToPx(123));
			ViewHelper.setX(v_winnings, pos.x + dpyToPx(31) - dpyToPx(46));
			ViewHelper.setY(v_winnings, pos.y - dpyToPx(20));

			if (winnings > 0) {
				star_effect = new SimpleParticles(PlayingTableTala.this);
				star_effect.setDelayedTime(1500);
				
				PlayingTableTala.this.chats_layer.addView(star_effect, SActivity.dpyToPx(328), SActivity.dpyToPx(328));
				ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(133));
				ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(123));
			}
		}

		private void showWinnings3s(int winnings) {
			String type;
			String prefix = winnings > 0 ? "+" : "";
			if (winnings > 0) {
				type = "gold-y";
			} else {
				type = "gold-w";
			}
			v_winnings = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, prefix + UtilGame.formatAG(winnings), 1);
			v_winnings.setk(1);
			chats_layer.addView(v_winnings, dpyToPx(93), dpyToPx(123));
			ViewHelper.setX(v_winnings, pos.x + dpyToPx(31) - dpyToPx(46));
			ViewHelper.setY(v_winnings, pos.y - dpyToPx(20));

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					chats_layer.removeView(v_winnings);
				}
			}, 4000);
		}

		private void showRank(int rank, int d) {
			Log.i("RANK", name + " rank " + rank);
			this.rank = rank;
			diem = d;
			if (rank == 0) {
				return;
			}

			String type = "w";

			String content = "";
			int anitype = 0;
			if (rank == 1) {
				type = "r";
				anitype = 2;
				content = getString(R.string.c3_tienlen_txt_win);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 2);
				if (u || d == 0) {
					content = "\u00f9";
					if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 3);
					
				}
			} else if (rank == 2) {
				type = "w";
				anitype = 3;
				content = "nh\u00ec";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 1);
			} else if (rank == 3) {
				type = "w";
				anitype = 3;
				content = "ba";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 1);
			} else if (rank == 4) {
				type = "w";
				anitype = 3;
				content = getString(R.string.c3_tienlen_txt_thua);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
			} else if (rank == 5) {
				type = "w";
				anitype = 3;
				content = "m\u00f3m";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 4);
			} else if (rank == 6) {
				type = "w";
				anitype = 3;
				content = getString(R.string.c3_tienlen_txt_thua);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
				u = true;
				for (Player pl : players) {
					if (pl.rank == 1 || pl.diem == 0) {
						try{
							pl.v_rank.setText("\u00f9");
						} catch(NullPointerException e) {
							// the winner's rank label may not be shown yet
						}
						break;
					}
				}
			} else if (rank == 7) {
				type = "w";
				anitype = 3;
				content = "\u0111\u1ec1n";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
			} else if (rank == 8) {
				type = "w";
				anitype = 3;
				content = getString(R.string.c3_tienlen_txt_win);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 2);
			} else if (rank == 9) {
				type = "w";
				anitype = 3;
				content = "\u0111\u1ec1n";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
			}

			v_rank = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, content, anitype);
			chats_layer.addView(v_rank, dpyToPx(186), dpyToPx(82));
			ViewHelper.setX(v_rank, pos.x - dpyToPx(62));
			ViewHelper.setY(v_rank, pos.y);
		}

		public void clearMark() {
			v_readyState.setVisibility(View.INVISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_rank.setVisibility(View.INVISIBLE);
		}

		public void setReady(boolean ready) {
			isReady = ready;
			int i = isReady ? View.VISIBLE : View.INVISIBLE;
			v_readyState.setVisibility(i);
			updateReadyStatus();
		}

		public void danhbai(int code, String nname, int anduoc) throws JSONException {
			Log.i("\u0110\u00c1NH B\u00c0I", name + " " + code + " : " + Card.decode(code));
			if (savatar != null) savatar.stop();
			getPlayer(nname).startTurnCounting(1);
			lastPlayer = this;
			SoundPlayer.playSoundTala(PlayingTableTala.this, 9);
		}

		public void baidadanh(JSONArray jcards) throws JSONException {

		}

		public void baidaan(JSONArray jcards) throws JSONException {

		}

		public void baidaha(JSONArray jcards, int action) throws JSONException {

		}

		public void sendEmoticon(String plName, String emoCode) {

		}

		public void startTurnCounting(int turnTimeSesonds) {
		}

		public void finish(int v, int d, int ag, int winnings, JSONArray jcards) {
			if (savatar != null) savatar.stop();
			phom_ha = 0;

			this.ag = ag;

			for (ImgCard c : baiha) {
				c.bringToFront();
			}

			showRank(v, d);
			showWinnings(winnings);

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					removeSView();
				}
			}, 7200);
		}

		protected void removeSView() {
			if (v_winnings != null) {
				chats_layer.removeView(v_winnings);
				v_winnings = null;
			}

			if (v_rank != null) {
				chats_layer.removeView(v_rank);
				v_rank = null;
			}
			if (star_effect != null) {
				chats_layer.removeView(star_effect);
				star_effect = null;
			}
		}

		public void nhanAGtuServer(int ag2) {
			ag += ag2;
			v_ag.setText("" + ag);
		}

		public int getSeatNo() {
			return seat_no;
		}

		public void standUp() {
			occupiedPosition[seat_no] = false;
			Log.i("PlayingTable Tala", name + " standup");
			view.setVisibility(View.INVISIBLE);
			view.setOnTouchListener(null);

			if (baidadanh != null) {
				for (ImgCard c : baidadanh) {
					noBelongPlayerCards.add(c);
				}
			}

			if (baiha != null) {
				for (ImgCard c : baiha) {
					noBelongPlayerCards.add(c);
				}
			}

			if (cards != null) {
				for (ImgCard c : cards) {
					noBelongPlayerCards.add(c);
				}
			}

			removeSView();
		}

		public void chat(String chatMessage) {
			v_chat.setText(chatMessage);
			v_chat.setVisibility(View.VISIBLE);

			if (chatCountDown != null) {
				chatCountDown.cancel();
			}

			chatCountDown = new CountDownTimer(4000, 4000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					v_chat.setVisibility(View.INVISIBLE);
				}
			}.start();

			int scrollAmount = 0;
			if (chatHistoryContent.getLayout() != null) {
				scrollAmount = chatHistoryContent.getLayout().getLineTop(chatHistoryContent.getLineCount()) - chatHistoryContent.getHeight();
			}

			chatHistoryContent.append("  \u25ba [" + name + "]: " + chatMessage + "\n");
			if (scrollAmount > 0)
				chatHistoryContent.scrollTo(0, scrollAmount);
			else
				chatHistoryContent.scrollTo(0, 0);
		}

		public void tableSettingHasChanged() {
			if (this.isHost) {
				chat("B\u00e0n ch\u01a1i \u0111\u00e3 thay \u0111\u1ed5i m\u1ee9c c\u01b0\u1ee3c!");
			}
		}

	}
	
}
