package com.selnovel.game.tala;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {

	RelativeLayout rootView;
	public ThisPlayer thisPlayer;
	public ArrayList<Player> players;
	int id, topMargin, remainingCards;
	String name;
	TextView tableInfo, deckImg;
	public Player lastPlayer; // player vừa đánh bài
	ImageView guide1, guide2;
	public State state;

	public enum State {
		S0, S1, S3;
	}

	public class ThisPlayer extends Player {

		Button btn_danhbai = (Button) PlayingTableTala.this.findViewById(R.id.btnDanhbai);
		Button btn_habai;
		Button btn_guibai;
		Button btn_xepbai;

		@Override
		void checkhabai() {
			if (remainingCards < players.size()) {
				if (remainingCards == 0) setDeckCardInvisible();
				habaiPrompt();
				// nếu gui bai đựơc thì show thêm nút guibai
				if (phoms.size() > 0 && guibaiable()) {
					btn_guibai.setVisibility(View.VISIBLE);
					btn_xepbai.setVisibility(View.GONE);
				}
				startTurnCounting(3);
			} else {
				startTurnCounting(2);
			}
		}

		float myMargin; // khoản cách giữa các lá bài trên tay khi vùa vào bàn
		// chơi
		boolean multiSelect; // một flag để đánh dấu flow chọn bài hoặc
		// 2 bài gui hoặc 1 bài đánh
		SDialog habai_sdialog; // dialog để chọn cách hạ bài

		private boolean guibaiable() {
			List<Card> p = new ArrayList<Card>();
			for (final Player pl : players) {
				for (List<Card> phom : pl.phoms) {
					for (ImgCard opc : cards) {
						p.clear();
						p.addAll(phom);
						p.add(opc.card);
						if (Card.check_sanh_tala(p) || Card.check_tu_quy(p)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		private void habaiPrompt() {
			multiSelect = true; // các lá bài được hiểu là multiSelect , không
			// phải là 1 lá đánh với một lá sidecard
			for (ImgCard c : cards) {
				if (!c.clickable) {
					c.setOnTouch();
				}
			}
			habai_sdialog = new SDialog(PlayingTableTala.this);
			habai_sdialog.setContent("Lựa chọn phương thức hạ bài (5s)");
			habai_sdialog.setPositiveText("Hạ tự động");
			habai_sdialog.setNegativeText("Hạ bằng tay");
			habai_sdialog.setPositiveOnClick(new OnDialogButtonClickListener(habai_sdialog) {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					JSONObject o = new JSONObject();
					try {
						o.put("evt", "autod");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					CubeiaClient.getInstance().sendDataGame(o);
				}
			});
			habai_sdialog.setNegativeOnClick(new OnDialogButtonClickListener(habai_sdialog) {
				@Override
				public void onClick(View v) {
					btn_habai.setVisibility(View.VISIBLE);
					btn_xepbai.setVisibility(View.GONE);
					dialog.dismiss();
				}
			});
			habai_sdialog.setCanceledOnTouchOutside(false);
			habai_sdialog.setCancelable(false);
			habai_sdialog.showExplicit((int) (getDisplayMetrics().heightPixels * 0.9f), (int) (getDisplayMetrics().heightPixels * 0.4f));
			new CountDownTimer(5000, 5000) {
				@Override
				public void onFinish() {
					if (habai_sdialog.isShowing()) {
						habai_sdialog.dismiss();
						btn_habai.setVisibility(View.VISIBLE);
						btn_xepbai.setVisibility(View.GONE);
						JSONObject o = new JSONObject();
						try {
							o.put("evt", "autod");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CubeiaClient.getInstance().sendDataGame(o);
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {
				}
			}.start();
		}

		@Override
		public void habai(JSONArray jcards) {
			if (jcards.length() < 1) return;
			super.habai(jcards);
			if (habai_sdialog != null) habai_sdialog.dismiss();
			// animation co để có hiệu ứng
			ObjectAnimator[] animList = new ObjectAnimator[jcards.length() * 4];
			int oldCw = cards.get(0).getWidth(); // current card width on screen
			int cw = getCardWidth(); // expected card width on screen
			int ch = (int) (cw * 1.375f); // expected card height on screen
			float ratio = (float) cw / (float) oldCw;

			int[] endPoint = new int[2];
			getHabaiPos(endPoint, phom_ha);
			phom_ha += 1;
			for (int i = 0; i < jcards.length(); i++) {
				try {
					ImgCard imgCard = findImgCard(jcards.getInt(i));
					imgCard.bringToFront();
					imgCard.setOnClickListener(null);
					imgCard.setOnTouchListener(null);
					reOrderAllCards(imgCard.order);
					cards.remove(imgCard);
					baiha.add(imgCard);
					animList[i * 4 + 0] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + i * habai_margin_hor * cw - cw * (1 / ratio - 1) / 2.0f);
					animList[i * 4 + 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1] - ch * (1 / ratio - 1) / 2.0f);
					animList[i * 4 + 2] = ObjectAnimator.ofFloat(imgCard, "scaleX", ratio);
					animList[i * 4 + 3] = ObjectAnimator.ofFloat(imgCard, "scaleY", ratio);
					animList[i * 4 + 0].setStartDelay(i * 80);
					animList[i * 4 + 1].setStartDelay(i * 80);
					animList[i * 4 + 2].setStartDelay(i * 80);
					animList[i * 4 + 3].setStartDelay(i * 80);
					if (android.os.Build.VERSION.SDK_INT < 11) {
						ViewHelper.setX(imgCard, endPoint[0] + i * habai_margin_hor * cw);
						ViewHelper.setY(imgCard, endPoint[1]);
						ViewHelper.setScaleX(imgCard, ratio);
						ViewHelper.setScaleY(imgCard, ratio);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					reDrawMyCards(null);
				}
			}, 300);
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
			anim.setStartDelay(300);
			anim.start();
			if (guibaiable()) {
				btn_guibai.setVisibility(View.VISIBLE);
				btn_xepbai.setVisibility(View.GONE);
			} else
				btn_guibai.setVisibility(View.GONE);
		}

		@Override
		public void guibai(JSONArray json) {
			if (json.length() < 1) return;
			try {
				List<JSONObject> objs = new ArrayList<JSONObject>();
				int j;
				for (j = 0; j < json.length(); j++) objs.add(json.getJSONObject(j));
				int maxTry = 0;
				while (objs.size() > 0) {
					if (maxTry++ > 8) {
						Log.i("guibai", "có lỗi không gửi được bài");
						break;
					}
					JSONObject obj = objs.get(0);
					JSONArray jarr = obj.getJSONArray("Arr");
					Player him = getPlayer(obj.getString("N"));
					Log.i("GUI BAI", name + ", " + jarr.getInt(0) + ", to " + him.name);
					Card card = Card.decode(jarr.getInt(0));
					int s = 0, e = him.phoms.size() - 1;
					if (him.phoms.size() < 1) {
						String address = "support_user";
						String content = "user: " + User.getInstance().getLoginname() + "\n";
						content += "game:" + User.gameId + " Lỗi người được gửi bài không có phỏm\n";
						User.getInstance().sendEmail(address, content);
						return;
					}
					if (Card.check_tu_quy(him.phoms.get(0))) {
						s = him.phoms.size() - 1;
						e = 0;
					}
					Log.i("GUI BAI", "s = " + s + ", e = " + e);
					for (int i = s; ; ) {
						List<Card> phom = him.phoms.get(i);
						phom.add(card);
						String sn = "";
						for (Card c : phom) sn += c.getPngName() + " ";
						Log.i("GUI BAI", "phom = " + sn);
						objs.remove(obj);
						if (Card.check_sanh_tala(phom) || Card.check_tu_quy(phom)) {
							Log.i("GUI BAI", getString(R.string.dialog_ok));
							ImgCard imgCard = findImgCard(card.encode());
							cards.remove(imgCard);
							imgCard.setOnClickListener(null);
							imgCard.setOnTouchListener(null);
							reOrderAllCards(imgCard.order);
							int cw = getCardWidth();
							int ch = (int) (cw * 1.375f); // expected card
							// height on screen
							float margin = 0.4f;
							imgCard.getLayoutParams().width = cw;
							imgCard.getLayoutParams().height = ch;
							int[] endPoint = new int[2];
							him.getHabaiPos(endPoint, i);
							ObjectAnimator[] animList = new ObjectAnimator[2];
							animList[0] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + cw * margin * (phom.size() - 1));
							animList[1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1]);
							AnimatorSet anim = new AnimatorSet();
							anim.playTogether(animList);
							anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
							anim.start();
							int pos = 0;
							for (int id = 0; id < him.baiha.size(); id++)
								if (him.baiha.get(id).card.encode() == phom.get(phom.size() - 2).encode()) {
									pos = id;
									break;
								}
							him.baiha.add(pos + 1, imgCard);
							for(ImgCard icard : him.baiha){
								icard.bringToFront();
							}
							break;
						} else {
							objs.add(obj);
							phom.remove(card);
							if (i == e) break;
							i = e;
							continue;
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			reDrawMyCards(null);
			if (guibaiable()) {
				btn_guibai.setVisibility(View.VISIBLE);
			} else
				btn_guibai.setVisibility(View.GONE);
			super.guibai(json);
		}

		@Override
		public void anbai(int code) {
			super.anbai(code);
			ImgCard imgCard = lastPlayer.baidadanh.get(lastPlayer.baidadanh.size() - 1);
			if (imgCard.card.encode() != code) // client & server not sync
			{
				showShortToast("ăn bài bị lỗi!");
			}
			lastPlayer.baidadanh.remove(imgCard);
			int cw = cards.get(0).getWidth();
			int ch = cards.get(0).getHeight();
			float margin = 0.6666667f;
			int[] startPoint = new int[2];
			imgCard.getLocationOnScreen(startPoint);
			int[] endPoint = new int[2];
			cards.get(cards.size() - 1).getLocationOnScreen(endPoint);
			imgCard.setVisibility(View.GONE);
			rootView.removeView(imgCard);
			imgCard = new ImgCard(PlayingTableTala.this, Card.decode(code));
			imgCard.setOnTouchNonClickable();
			imgCard.order = cards.size();
			cards.add(imgCard);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
			endPoint[0] += cw * margin;
			endPoint[1] = topMargin;
			rl.leftMargin = (int) (endPoint[0] + cw * margin);
			rl.topMargin = topMargin;
			imgCard.setVisibility(View.INVISIBLE);
			imgCard.setImageBitmap(PlayingTableTala.this.drawS(cw, ch, imgCard.card.getImageResourceId()));
			rootView.addView(imgCard, rl);
			cardFlyingEffect(imgCard, startPoint, endPoint, cw, ch);
			reDrawMyCards(null);
			checkhabai();
			guide1.setVisibility(View.GONE);
			guide2.setVisibility(View.GONE);
		}

		@Override
		public void bocbai(int code) {
			int[] startPoint = new int[2];
			PlayingTableTala.this.setDeckCardVisible();
			deckImg.getLocationOnScreen(startPoint);
			int height = (int) (0.255f * getDisplayMetrics().heightPixels);
			int padding = (int) (0.2 * height);
			int ch = (height - padding);
			int cw = (int) (0.73f * ch);
			int rx = (int) (0.19f * getDisplayMetrics().widthPixels);
			ImgCard imgCard = new ImgCard(PlayingTableTala.this, Card.decode(code));
			cards.add(imgCard);
			imgCard.setOnTouch();
			imgCard.order = cards.size() - 1;
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
			rl.leftMargin = (int) (rx + imgCard.order * cw * myMargin);
			rl.topMargin = topMargin;
			imgCard.setVisibility(View.INVISIBLE);
			rootView.addView(imgCard, rl);
			int[] locationTo = {(int) (rx + imgCard.order * cw * myMargin), topMargin};
			cardFlyingEffect(imgCard, startPoint, locationTo, cw, ch);
			guide1.setVisibility(View.GONE);
			guide2.setVisibility(View.GONE);
			super.bocbai(code);
		}

		@Override
		public void startTurnCounting(int t) {
			super.startTurnCounting(t);
			int time = 0;
			tableInfo.setVisibility(View.INVISIBLE);
			if (t == 1) { // lượt bốc bài
				time = 10;
				tableInfo.setText("Lượt bốc bài của bạn");
				guide1.setVisibility(View.VISIBLE);
				guide1.bringToFront();
			} else if (t == 2) { // lượt đánh bài
				time = 20;
				tableInfo.setText("Lượt đánh bài của bạn");
				guide1.setVisibility(View.GONE);
				guide2.setVisibility(View.GONE);
				btn_danhbai.setVisibility(View.VISIBLE);
			} else if (t == 3) { // hạ bài và đánh bài
				time = 35;
				tableInfo.setText("Hạ bài và đánh bài");
			}
			rootView.invalidate();
			if (savatar != null) savatar.start(time);
		}

		public void requestKick(final String name) {
			if (isHost && state == State.S0 && !name.equalsIgnoreCase(this.name)) {
				SDialog sdialog = new SDialog(PlayingTableTala.this);
				sdialog.setContent("Bạn có chắc chắn muốn kick " + name + " ?");
				sdialog.setPositiveText("Kick");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Player pl = getPlayer(name);
						if (pl != null) {
							boolean p1, p2, p3;
							p1 = (thisPlayer.vip > pl.vip);
							p2 = (thisPlayer.vip == pl.vip);
							p3 = (thisPlayer.ag >= 5 * pl.ag);
							if (p1 || (p2 && p3)) {
								if (pl.ik == 0) {
									thisPlayer.send_kick(name);
									return;
								}
							}
							showShortToast("Bạn không thể kick " + name);
						}
					}
				});
				sdialog.setNegativeText("Không");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				sdialog.show(0.95f, 0.3f);
			}
		}

		@Override
		public void nhanAGtuServer(int ag) {
			showShortToast("Bạn nhận được " + UtilGame.formatAG(ag) + " server gửi tặng");
			User.getInstance().plus_ag(ag);
			super.nhanAGtuServer(ag);
		}

		@Override
		public void tableSettingHasChanged() {
			if (!isHost)
				if (isReady) {
					isReady = false;
					startCountingQuitGame();
				}
			super.tableSettingHasChanged();
		}
	}

}
