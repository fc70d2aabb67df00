package com.selnovel.game.chan;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.SPlayer;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.ui.dialogs.SDialog;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.game.SxAvatar;
import com.welvivio.specialeffect.SimpleParticles;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayingTableChan extends SPlayingTable {

	String name;
	int id;

	TextView deckImg;
	public Player lastPlayer;
	public CCard lastCard;
	Const mconst;
	RelativeLayout rootView;
	public ThisPlayer thisPlayer;
	LinearLayout xuongu_panel;
	public ArrayList<Player> players;

	public class OtherPlayer extends Player {


		public OtherPlayer(String name, int ag, int lq, int vip,
				boolean isReady, int ik, String imgUrl, String sIP, int ncards) {
			super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		public OtherPlayer(String name, int ag, int lq, int vip,
				boolean isReady, int ik, String imgUrl, String sIP) {
			super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		@Override
		public void clearMark() {
			super.clearMark();
		}

		@Override
		public void setHost() {
			isHost = true;
		}

		@Override
		public void nhanAGtuServer(int ag) {
			showShortToast( name + " nhận được " + ag + " server gửi tặng");
			super.nhanAGtuServer(ag);
		}

		@Override
		public void tableSettingHasChanged() {
			isReady = false;
			super.tableSettingHasChanged();
		}

		@Override
		public void startGame(JSONArray jcards) {
			super.startGame(jcards);
		}

		@Override
		public void danhbai(int t, int code, int mcode, String nname, String nd)
				throws JSONException {
			super.danhbai(t, code, mcode, nname, nd);
			
			CCard card = new CCard(code, PlayingTableChan.this);
			lastCard = card;
			Player pl = getPlayer(nd);
			List<CCard> cards = pl.cards2;
			
			cards.add(card);
			
			if( cards.size() > 1 ) {
				ObjectAnimator.ofFloat(cards.get(cards.size()-2), "scaleX", 1).start();
				ObjectAnimator.ofFloat(cards.get(cards.size()-2), "scaleY", 1).start();
			}
			
			rootView.addView(card, mconst.CW, mconst.CH);
			
			((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = getPlayerPos()[0];
			((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = getPlayerPos()[1];
			
			
			ObjectAnimator[] animlist = new ObjectAnimator[cards.size()+3];
			
			animlist[0] = ObjectAnimator.ofFloat(card, "x", pl.getCard2PosX(cards.size()-1, cards.size()));
			animlist[1] = ObjectAnimator.ofFloat(card, "y", pl.getCard2PosY(cards.size()-1, cards.size()));
			animlist[2] = ObjectAnimator.ofFloat(card, "scaleX", (float)mconst.myCW/mconst.CW);
			animlist[3] = ObjectAnimator.ofFloat(card, "scaleY", (float)mconst.myCH/mconst.CH);
			
			
			for( int i=0; i<cards.size()-1; i++) {
				CCard ccard = cards.get(i);
				animlist[i+4] = ObjectAnimator.ofFloat(ccard, "x", pl.getCard2PosX(i, cards.size()));
				
			}
			
			AnimatorSet anim = new AnimatorSet();
			
			anim.playTogether(animlist);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(200);
			anim.setStartDelay(20);
			
			anim.start();
		}

		@Override
		public void duoibai(String nn, int acode) {
			super.duoibai(nn, acode);
		}

		@Override
		public void anbai(int cc1, int cc2) {
			super.anbai(cc1, cc2);
			
			CCard card2 = lastCard;
			CCard card1 ;
			
			if( lastCard != null ) {
				
				if( card2.code == cc1 ) {
					card1 = new CCard(cc2, PlayingTableChan.this);
				} else if( card2.code == cc2 ) {
					card1 = new CCard(cc1, PlayingTableChan.this);
				} else {
					card1 = new CCard(cc1, PlayingTableChan.this);
					card2 = new CCard(cc2, PlayingTableChan.this);
					
					rootView.addView(card2, mconst.CW, mconst.CH);
					
					((RelativeLayout.LayoutParams)card2.getLayoutParams()).leftMargin = getPlayerPos()[0];
					((RelativeLayout.LayoutParams)card2.getLayoutParams()).topMargin = getPlayerPos()[1];
				}
				
				if(cards2.contains(card2) ) {
					cards2.remove(card2);
				} else if( lastPlayer.cards2.contains(card2)) {
					lastPlayer.cards2.remove(card2);
				} 
				cards1.add(card1);
				cards1.add(card2);
				
				ObjectAnimator.ofFloat(card2, "scaleX", 1).start();
				ObjectAnimator.ofFloat(card2, "scaleY", 1).start();
				
							
				rootView.addView(card1, mconst.CW, mconst.CH);
				
				((RelativeLayout.LayoutParams)card1.getLayoutParams()).leftMargin = getPlayerPos()[0];
				((RelativeLayout.LayoutParams)card1.getLayoutParams()).topMargin = getPlayerPos()[1];
			} else {
				return;
			}
			
			// ghep bai vao cards1
			
			ObjectAnimator[] animlist = new ObjectAnimator[cards1.size()+3];
			
			animlist[2] = ObjectAnimator.ofFloat(card1, "x", getCard1PosX(cards1.size()-2, cards1.size()));
			animlist[3] = ObjectAnimator.ofFloat(card1, "y", getCard1PosY(cards1.size()-2, cards1.size()));
			animlist[0] = ObjectAnimator.ofFloat(card2, "x", getCard1PosX(cards1.size()-1, cards1.size()));
			animlist[1] = ObjectAnimator.ofFloat(card2, "y", getCard1PosY(cards1.size()-1, cards1.size()));
			
			for( int i=0; i<cards1.size()-1; i++) {
				CCard ccard = cards1.get(i);
				animlist[i+4] = ObjectAnimator.ofFloat(ccard, "x", getCard1PosX(i, cards1.size()));
				ccard.bringToFront();
			}
			
			card1.bringToFront();
			card2.bringToFront();
			AnimatorSet anim = new AnimatorSet();
			
			anim.playTogether(animlist);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(200);
			anim.setStartDelay(20);
			
			anim.start();
		}

		@Override
		public void chiu(int ci) {
			super.chiu(ci);
			
			int cc = (ci-1) / 4 * 4;
			
			anbai(cc+1, cc+2);
			anbai(cc+3, cc+4);
		}

		@Override
		public void kg(int m, JSONArray arrMark, String C, String CC, int G) {
			super.kg(m, arrMark, C, CC, G);
		}

		SDialog habaiuDialog;
		@Override
		public void habaiu(final JSONArray jarr, final int cc1, int cc2, final int chiuu) {
			super.habaiu(jarr,cc1, cc2, chiuu);
			
			habaiuDialog = showInfoDialog(name + " đang chờ ù con bài " + CCard.getName(cc2) , 0.7f, 0.3f);
			habaiuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					showXuongU(jarr, chiuu);
					synchronized (monitor) {
						monitor.notifyAll();
					}
				}
			});
			
			XuongCountDownTimer cdl = new Player.XuongCountDownTimer(3000, 500, habaiuDialog) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					dialog.setTimeCountDown((int)(millisUntilFinished / 1000));
				}
				
				@Override
				public void onFinish() {
					if( dialog.isShowing() && !PlayingTableChan.this.isFinishing() ) {
						dialog.dismiss();
					}
				}
				
			};
			
			
			cdl.start();
			
			
			thisPlayer.btn_anbai.setVisibility(View.GONE);
			thisPlayer.btn_danhbai.setVisibility(View.GONE);
			thisPlayer.btn_chiubai.setVisibility(View.GONE);
			thisPlayer.btn_duoibai.setVisibility(View.GONE);
			thisPlayer.btn_bocbai.setVisibility(View.GONE);
			
			
			
		}
		private void showXuongU(JSONArray jarr, int chiuu) {
			deckImg.setVisibility(View.INVISIBLE);
			xuongu_panel.setVisibility(View.VISIBLE);
			findViewById(R.id.bg_cuocu).setVisibility(View.VISIBLE);
			findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
			
			TextView tv_cuocu = (TextView)findViewById(R.id.tv_cuocu);
			
			tv_cuocu.setText(name+ " đã ù, hãy đợi nhà này xướng!");
			
			findViewById(R.id.btn_tdxuong).setVisibility(View.GONE);
			findViewById(R.id.btn_xuong).setVisibility(View.GONE);
			
			// dua tat ca cac la bai vao cards
			for( Player pl : players) {
				for( CCard ccard : pl.cards ) {
					rootView.removeView(ccard);
				}
				for( CCard ccard : pl.cards1 ) {
					rootView.removeView(ccard);
				}
				for( CCard ccard : pl.cards2 ) {
					rootView.removeView(ccard);
				}
				
				pl.cards.clear();
				pl.cards1.clear();
				pl.cards2.clear();
			}
			
			try {
				for( int i=0; i<jarr.length(); i++ ) {
					CCard ccard = new CCard(jarr.getInt(i), PlayingTableChan.this);
					cards.add(ccard);
					rootView.addView(ccard, mconst.fCW, mconst.fCH);
					((RelativeLayout.LayoutParams)ccard.getLayoutParams()).leftMargin=(getDisplayMetrics().widthPixels-mconst.fCW)/2;
					((RelativeLayout.LayoutParams)ccard.getLayoutParams()).topMargin=(getDisplayMetrics().heightPixels-mconst.fCH)/2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			List<CCard> chan_cards = new ArrayList<CCard>();
			List<CCard> l_cards = new ArrayList<CCard>();
			
			// lưu ý rằng nuoc ù cuối cùng mới là quan trọng nhất
			
			int ucode = cards.get(cards.size()-1).code;
			ucode = (ucode-1)/4*4;
			
			CCard uCard1 = findCard(ucode+1, cards);
			CCard uCard2 = findCard(ucode+2, cards);
			CCard uCard3 = findCard(ucode+3, cards);
			CCard uCard4 = findCard(ucode+4, cards);
			if (uCard1 != null && uCard2 != null && uCard3 != null &&  uCard4 != null && chiuu == 1) {
				// xep di
				l_cards.add(uCard1);
				l_cards.add(uCard2);
				l_cards.add(uCard3);
				l_cards.add(uCard4);
				
				xepbaiu(l_cards, 3);
				cards.remove(uCard1);
				cards.remove(uCard2);
				cards.remove(uCard3);
				cards.remove(uCard4);
			} else {
				l_cards.add(cards.get(cards.size()-2));
				l_cards.add(cards.get(cards.size()-1));
				xepbaiu(l_cards, 3);
				cards.remove(cards.size()-1);
				cards.remove(cards.size()-1);
			}
			
			// xep chan
				
			CCard candidateCard = cards.get(0);
			CCard curCard;
				
			for( int i=1; i<cards.size(); i++ ) {
				curCard = cards.get(i);
				if( candidateCard.compareTo(curCard) == 0 ) {
					chan_cards.add(candidateCard);
					chan_cards.add(curCard);
					i++;
					if( i < cards.size() )
					candidateCard = cards.get(i);
				}
				else
					candidateCard = curCard;
			}
			xepbaiu(chan_cards, 1);
			for( CCard ccard : chan_cards ) {
				cards.remove(ccard);
			}
			
			// xep con bat ngoai
			if( cards.size() > 1 )
			xepbaiu(cards, 2);
			
			// hand the arranged cards over to thisPlayer
			
			thisPlayer.cards.addAll(chan_cards);
			thisPlayer.cards.addAll(cards);
			thisPlayer.cards.addAll(l_cards);
			
			startTurnCounting(4);
		}
		private void xepbaiu(List<CCard> list, int row) {
			Animator[] animList = new ObjectAnimator[list.size()*2];
			for( int i=0; i<list.size(); i++ ) {
				CCard ccard = list.get(i);
				ccard.bringToFront();
				ccard.requestLayout();
				
				animList[i*2 + 0] = ObjectAnimator.ofFloat(ccard, "x", getCard3PosX(i, list.size()));
				animList[i*2 + 1] = ObjectAnimator.ofFloat(ccard, "y", getCard3PosY(row));
			}
			
			AnimatorSet anim = new AnimatorSet();
			
			anim.playTogether(animList);
			anim.setStartDelay(50);
			anim.setDuration(200).setInterpolator(new DecelerateInterpolator());
			anim.start();
		}
		
		@Override
		public void startTurnCounting(int t) {
			super.startTurnCounting(t);
			
			int time=0;
			if( t == 1 )
				time =15;
			else if( t == 2 )
				time = 15;
			else if( t== 3 )
				time = 15;
			else if( t== 4 )
				time = 60;
			
			if( savatar!= null )
			savatar.start(time);
			
		}
	}

	public abstract class Player extends SPlayer {
		/**
		 * danh sách bài trên tay người chơi
		 */
		public List<CCard> cards = new ArrayList<CCard>();
		public List<CCard> cards1 = new ArrayList<CCard>();
		public List<CCard> cards2 = new ArrayList<CCard>();

		String[] danhSachCuocU_showup = new String[] { "Xuông", "Thông", "Chì",
				"Thiên Ù", "Địa Ù", "Chíu", "Chíu Ù", "Bòn", "Ù bòn",
				"Thiên khai", "Bạch thủ", "Bạch thủ chi", "Thập thành",
				"Bạch định", "Tám đỏ", "Kính tứ chi", "Lèo", "Tôm",
				"Hoa rơi cửa phật", "Nhà lầu xe hơi hoa rơi cửa phật",
				"Cá lội sân đình", "Ngư ông bắt cá" };

		String[] danhSachCuocU = new String[] { "Xuông", "Thông", "Chì",
				"Thiên Ù", "Địa Ù", "Chíu", "Chíu Ù", "Bòn", "Ù bòn",
				"Thiên khai", "Bạch thủ", "Bạch thủ chi", "Thập thành",
				"Bạch định", "Tám đỏ", "Kính tứ chi", "Lèo", "Đôi lèo", "Tôm",
				"Đôi tôm", "Hoa rơi cửa phật", "Nhà lầu xe hơi hoa rơi cửa phật" ,
				"Cá lội sân đình", "Ngư ông bắt cá"};
		
		int[] danhSachCuocU_value = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
				11, 12, 13, 14, 15, 16, 17, 19, 21, 22, 23, 24 };

		int seat_no;
		int rank;
		CountDownTimer chatCountDown;
		CountDownTimer showWinningsCountDown;
		public SxAvatar savatar;
		TextView v_name, v_ag;
		TextView v_vip_text;
		private SimpleParticles star_effect;
		private RelativeLayout v_ava;
		private ImageView v_avatar;
		private ImageView v_readyState;
		private RelativeLayout v_vip;
		private SpecialTextEffect v_win;
		private TextView v_winnings;
		private RelativeLayout view;

		public Player(String name, int ag, int lq, int vip, boolean isReady,
				int ik, String imgUrl, String sIP) {
			super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		private TextView v_chat;

	}
}
