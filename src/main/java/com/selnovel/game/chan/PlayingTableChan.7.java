package com.selnovel.game.chan;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.SPlayer;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SxAvatar;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableChan extends SPlayingTable {

	RelativeLayout rootView;
	Button btnReadyGame;
	Player playerWin; // Người thắng
	public CCard lastCard;
	public Player lastPlayer;
	Const mconst;
	public ThisPlayer thisPlayer;
	public ArrayList<Player> players;

	String name; // tên bàn chơi
	int id;// id bàn chơi

	int stake;
	int huongdan;
	int type;

	public enum State {
		S0, S1, S3
	}

	public abstract class Player extends SPlayer {

		public SxAvatar savatar;

		private RelativeLayout view;

		int seat_no;

		private ImageView v_avatar;
		TextView v_ag;

		int[] getPlayerPos() {
			int[] ppoint = new int[2];
			if (seat_no == 0) {
				ppoint[0] = mconst.profileWidth / 2;
				ppoint[1] = getDisplayMetrics().heightPixels - mconst.profileHeight / 2;
			} else if (seat_no == 1) {
				ppoint[0] = getDisplayMetrics().widthPixels - mconst.profileWidth / 2;
				ppoint[1] = 200 * getDisplayMetrics().heightPixels / 480 + mconst.profileHeight / 2;
			} else if (seat_no == 2) {
				ppoint[0] = getDisplayMetrics().widthPixels * 400 / 800;
				ppoint[1] = mconst.profileHeight / 2;
			} else if (seat_no == 3) {
				ppoint[0] = mconst.profileWidth / 2;
				ppoint[1] = 100 * getDisplayMetrics().heightPixels / 480 + mconst.profileHeight / 2;
			}
			return ppoint;
		}

		int[] getPivot1Point() {
			int[] ppoint = new int[2];
			if (seat_no == 0) {
				ppoint[0] = mconst.myX + mconst.CW * 22;
				ppoint[1] = getDisplayMetrics().heightPixels - mconst.CH - mconst.deltaY;
			} else if (seat_no == 1) {
				ppoint[0] = getDisplayMetrics().widthPixels;
				ppoint[1] = getPlayerPos()[1] - mconst.profileHeight / 2 - mconst.CH - mconst.deltaY;// hàng
																										// trên
			} else if (seat_no == 2) {
				ppoint[0] = getDisplayMetrics().widthPixels / 2 - mconst.CW * 7 / 2;
				ppoint[1] = 0;
			} else if (seat_no == 3) {
				ppoint[0] = 0;
				ppoint[1] = getPlayerPos()[1] + mconst.profileHeight / 2;
			}
			return ppoint;
		}

		public List<CCard> cards = new ArrayList<CCard>();

		public List<CCard> cards1 = new ArrayList<CCard>();

		public List<CCard> cards2 = new ArrayList<CCard>();

		// đánh bài
		public void danhbai(final int turn, final int code, final int markCode, final String nextName, String lastName)
				throws JSONException {
			Log.i("ĐÁNH BÀI", name + " " + code + " : " + new CCard(code, PlayingTableChan.this));
			if (savatar != null) {
				savatar.stop();
			}

			Player nextPlayer = getPlayer(nextName);// lấy player của người kế
													// tiếp
			if (turn == 0) {
				nextPlayer.startTurnCounting(1);
			} else {
				nextPlayer.startTurnCounting(3);
			}
			lastPlayer = getPlayer(lastName);

			// *************************************NEU CO TINH NANG HUONG
			// DAN**************************************************//
			if (markCode != 0 && nextPlayer instanceof ThisPlayer && huongdan == 1) {
				CCard hcard = thisPlayer.findCard(markCode, thisPlayer.cards);
				if (thisPlayer.selectedCard == null) {
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				} else if (thisPlayer.selectedCard.code != hcard.code) {
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				}
			}
		}

		// hòa cả làng
		public void bocbaihoaco(final int code) {
			bocbai(code);
			for (Player pl : players) {
				pl.savatar.stop();
			}

			for (Player p : players)
				p.setReady(false);

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final SDialog dialog = showInfoDialog("Hòa cả làng", 0.9f, 0.4f);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							for (Player pl : players) {
								for (CCard ccard : pl.cards) {
									rootView.removeView(ccard);
								}
								for (CCard ccard : pl.cards1) {
									rootView.removeView(ccard);
								}
								for (CCard ccard : pl.cards2) {
									rootView.removeView(ccard);
								}
								pl.cards.clear();
								pl.cards1.clear();
								pl.cards2.clear();
							}
							if (thisPlayer.isHost) {
								thisPlayer.send_sansang();
							} else {
								btnReadyGame.setVisibility(View.VISIBLE);
								startCountingQuitGame();
							}

							thisPlayer.btn_anbai.setVisibility(View.GONE);
							thisPlayer.btn_bocbai.setVisibility(View.GONE);
							thisPlayer.btn_danhbai.setVisibility(View.GONE);
							thisPlayer.btn_duoibai.setVisibility(View.GONE);
							thisPlayer.btn_chiubai.setVisibility(View.GONE);

						}
					});
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}, 4000);
					finishThisGame();// END GAME
				}
			}, 1000);
		}

		// bóc bài
		public void bocbai(int code, int assistCode) {
			bocbai(code);
			if (assistCode != 0 && huongdan == 1) {
				CCard hcard = thisPlayer.findCard(assistCode, thisPlayer.cards);
				if (thisPlayer.selectedCard == null) {
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				} else if (thisPlayer.selectedCard.code != hcard.code) {
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				}
			}
			startTurnCounting(3);
		}

		// bóc bài
		public void bocbai(int code) {
			if (this instanceof ThisPlayer) {
				if (thisPlayer.selectedCard != null)
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
				thisPlayer.selectedCard = null;
			}
			lastPlayer = this;
			CCard card = new CCard(code, PlayingTableChan.this);

			cards2.add(card);
			lastCard = card;

			if (cards2.size() > 1) {
				ObjectAnimator.ofFloat(cards2.get(cards2.size() - 2), "scaleX", new float[] { 1 }).start();
				ObjectAnimator.ofFloat(cards2.get(cards2.size() - 2), "scaleY", new float[] { 1 }).start();
			}

			rootView.addView(card, mconst.CW, mconst.CH);
			((RelativeLayout.LayoutParams) card.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 2 - mconst.CW
					/ 2;
			((RelativeLayout.LayoutParams) card.getLayoutParams()).topMargin = getDisplayMetrics().heightPixels / 2 - mconst.CH
					/ 2;

			card.setColorFilter(0xff99ad9e, PorterDuff.Mode.MULTIPLY);

			ObjectAnimator[] animlist = new ObjectAnimator[cards2.size() + 3];

			animlist[0] = ObjectAnimator.ofFloat(card, "x", new float[] { getCard2PosX(cards2.size() - 1, cards2.size()) });
			animlist[1] = ObjectAnimator.ofFloat(card, "y", new float[] { getCard2PosY(cards2.size() - 1, cards2.size()) });
			animlist[2] = ObjectAnimator.ofFloat(card, "scaleX", new float[] { (float) mconst.myCW / mconst.CW });
			animlist[3] = ObjectAnimator.ofFloat(card, "scaleY", new float[] { (float) mconst.myCH / mconst.CH });

			for (int i = 0; i < cards2.size() - 1; i++) {
				CCard ccard = cards2.get(i);
				animlist[i + 4] = ObjectAnimator.ofFloat(ccard, "x", new float[] { getCard2PosX(i, cards2.size()) });
			}
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animlist);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(200);
			anim.setStartDelay(20);
			anim.start();

		}

		public void habaiu(JSONArray jarr, int card1, int card2, int chiuCount) {
			if (savatar != null) {
				savatar.stop();
			}
		}

		// hiện kết quả
		public void kg(int points, JSONArray marks, String mainText, String subText, int gameCount) {
			for (final Player pl : players) {
				if (pl.savatar != null) {
					pl.savatar.stop();
				}
			}

			TextView tv_cuocu = (TextView) findViewById(R.id.tv_cuocu);

			tv_cuocu.setText(points + " điểm: ");
			tv_cuocu.append(mainText + (type == 1 && gameCount > 0 ? " (" + gameCount + " gà)" : ""));
			tv_cuocu.append("\n(" + subText + ")");

			try {
				int i;
				for (i = 0; i < marks.length(); i++) {
					JSONObject jobj = marks.getJSONObject(i);
					Player pl = getPlayer(jobj.getString("N"));
					if (pl != null) {
						int oldAG = pl.ag;
						if (jobj.getInt("A") - oldAG > 0) {
							playerWin = pl;
						}
					}
				}

				for (i = 0; i < marks.length(); i++) {
					JSONObject jobj = marks.getJSONObject(i);
					Player pl = getPlayer(jobj.getString("N"));

					if (pl != null) {
						final int oldAG = pl.ag;

						pl.ag = jobj.getInt("A");

						pl.showWinnings(pl.ag - oldAG, pl.view);
						if (pl.ag - oldAG < 0) {
							try {
								fly(pl.v_avatar, playerWin.v_avatar);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						pl.v_ag.setText(UtilGame.formatAG(pl.ag));

						if (pl instanceof ThisPlayer) {
							if (stake != 5)
								User.getInstance().set_ag(pl.ag);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			findViewById(R.id.bg_cuocu).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setOnClickListener(null);
					v.setVisibility(View.GONE);
					findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
				}
			});
			findViewById(R.id.xuongu_p1).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setOnClickListener(null);
					v.setVisibility(View.GONE);
					findViewById(R.id.bg_cuocu).setVisibility(View.GONE);
				}
			});
			new CountDownTimer(6000, 6000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
					findViewById(R.id.bg_cuocu).setVisibility(View.GONE);
				}
			}.start();
		}

		public void anbai(int cc1, int cc2) {
			startTurnCounting(2);
		}

		// chiu
		public void chiu(int chiuIndex) {
			startTurnCounting(2);
		}

		public void duoibai(final String nextName, int actionCode) {
			if (savatar != null) {
				savatar.stop();
			}

			Player nextPlayer = getPlayer(nextName);
			nextPlayer.startTurnCounting(1);

			lastPlayer = this;

			// *************************************NEU CO TINH NANG HUONG
			// DAN**************************************************//
			if (actionCode != 0 && nextPlayer instanceof ThisPlayer && huongdan == 1) {
				CCard hcard = thisPlayer.findCard(actionCode, thisPlayer.cards);
				if (thisPlayer.selectedCard == null) {
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				} else if (thisPlayer.selectedCard.code != hcard.code) {
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				}
			}
		}

		CCard findCard(int code, List<CCard> cards) {
			for (CCard c : cards)
				if (c.code == code)
					return c;
			return null;
		}

		public void requestChiu(int chiuIndex, String nextName, final JSONObject obj) {
			if (getPlayer(nextName) instanceof ThisPlayer) {
				showShortToast("Hãy lựa chọn chíu bài");
				thisPlayer.btn_chiubai.setVisibility(View.VISIBLE);
				thisPlayer.btn_chiubai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("cc", obj.toString());
						CubeiaClient.getInstance().sendDataGame(obj);
					}
				});
				thisPlayer.btn_danhbai.setVisibility(View.GONE);
				thisPlayer.btn_bocbai.setVisibility(View.GONE);
				thisPlayer.btn_anbai.setVisibility(View.GONE);
				thisPlayer.btn_duoibai.setVisibility(View.GONE);
				new ChiuCountDownTimer(5000, 500, thisPlayer.btn_danhbai) {
					@Override
					public void onTick(long millisUntilFinished) {
						thisPlayer.btn_chiubai.setText("Chíu " + (int) (millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						if (thisPlayer.btn_chiubai.getVisibility() == View.VISIBLE) {
							try {
								JSONObject o = new JSONObject();
								o.put("evt", "ccc");
								Log.d("ccc", o.toString());
								CubeiaClient.getInstance().sendDataGame(o);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}.start();
			} else {
				SDialog sdialog = showInfoDialog("Đợi " + nextName + " quyết định chíu bài", 0.9f, 0.4f);
				new XuongCountDownTimer(5000, 500, sdialog) {
					@Override
					public void onTick(long millisUntilFinished) {
						dialog.setTimeCountDown((int) (millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}.start();
			}
		}

		abstract class XuongCountDownTimer extends CountDownTimer {
			SDialog dialog;

			public XuongCountDownTimer(long millisInFuture, long countDownInterval, SDialog dialog) {
				super(millisInFuture, countDownInterval);
				this.dialog = dialog;
			}
		}

		abstract class ChiuCountDownTimer extends CountDownTimer {
			Button btn;

			public ChiuCountDownTimer(long millisInFuture, long countDownInterval, Button btn) {
				super(millisInFuture, countDownInterval);
				this.btn = btn;
			}

		}

		public abstract void setHost();
	}

}
