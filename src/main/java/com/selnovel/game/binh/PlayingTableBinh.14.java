package com.selnovel.game.binh;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.AImageView;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayingTableBinh extends SPlayingTable {

	public static int detechWidth = SActivity.displaymetrics.widthPixels;

	// Display metrics
	public static int detechHeight = SActivity.displaymetrics.heightPixels;

	private Button btnReadyGame;
	private AImageView[] baitrentay;
	Glyphs glyphs;
	private RelativeLayout playerUser1;
	private final long startTime;
	    private final long interval;
	
	
	int cuoc;
	 RelativeLayout re_ratingbar1;
	boolean isSoBai;
	

	

	

	public void setMarkAg(int ag,TextView ag_user1) {
		

		if(ag>0)
		{
			ag_user1.setText("+" + UtilGame.formatAG(ag));
	
			ag_user1.setTextColor(Color.parseColor("#ffff00"));
		}
		if(ag<0)
		{
			ag_user1.setText(UtilGame.formatAG(ag));
			ag_user1.setTextColor(Color.parseColor("#999999"));
		}
		if(ag==0)
		{
			ag_user1.setText(UtilGame.formatAG(ag));
		
			ag_user1.setTextColor(Color.parseColor("#ffff00"));
		}

	}

	@Override
	public void showInviteBox(JSONArray roomIds) throws JSONException {
		final com.welvivio.game.InviteDialog inviteDialog = new com.welvivio.game.InviteDialog(PlayingTableBinh.this, roomIds, cuoc);
		inviteDialog.show();
	}

	public boolean checkIP(PlayerBinh player) {
		boolean check = false;
		for (int i = 0; i < GameDataBinh.getInstance().players.size(); i++) {
			if (player.get_ip().equalsIgnoreCase(GameDataBinh.getInstance().players.get(i).get_ip())
					&& !player.getInGameName().equalsIgnoreCase(GameDataBinh.getInstance().players.get(i).getInGameName())) {
				check = true;
				break;
			}
		}

		return check;
	}

	public boolean checkIP(ArrayList<PlayerBinh> playersBinh) {
		boolean check = false;
		for (int i = 0; i < playersBinh.size(); i++) {
			for (int j = i + 1; j < playersBinh.size(); j++) {
				if (playersBinh.get(i).get_ip().equalsIgnoreCase(playersBinh.get(j).get_ip()) && !playersBinh.get(i).getInGameName().equalsIgnoreCase(playersBinh.get(j).getInGameName())) {
					check = true;
					break;
				}

			}
		}
		return check;
	}

	

	public boolean checkHost(PlayerBinh player) {
		boolean check = false;
		if (GameDataBinh.getInstance().lookupIndexPlayer(player.getInGameName()) == 0) {
			check = true;
		}
		return check;
	}

	

	
	public int getWidthTextView(String s, TextView tv) {
		Paint p = tv.getPaint();
		Rect bounds = new Rect();
		p.getTextBounds(s, 0, s.length(), bounds);
		int width = bounds.width();
		return width;
	}

	
	
	
	
	
	
	
	/**
	 * Holds a child view together with its index and margins.
	 */

	 class SortTmp {
		private int indexChild = 0;
		private int marginLeftChild = 0;
		private int marginTopChild = 0;

		private View view;

		public SortTmp(int child_index, int margin_child, int marginTopChild, View view) {
			this.indexChild = child_index;
			this.marginLeftChild = margin_child;
			this.marginTopChild = marginTopChild;
			this.view = view;
		}

		public int getIndexChild() {
			return indexChild;
		}

		public void setIndexChild(int indexChild) {
			this.indexChild = indexChild;
		}

		public int getMarginLeftChild() {
			return marginLeftChild;
		}

		public void setMarginLeftChild(int marginLeftChild) {
			this.marginLeftChild = marginLeftChild;
		}

		public int getMarginTopChild() {
			return marginTopChild;
		}

		public void setMarginTopChild(int marginTopChild) {
			this.marginTopChild = marginTopChild;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}
	}

	@Override
	public void updateVip() {
		if (User.getPlayingtable() != null) {

			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).set_ag(User.getInstance().get_ag());
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).set_vip(User.getInstance().get_vip());

			setStart(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).get_isVip(), re_ratingbar1);

			TextView ag1 = (TextView) playerUser1.findViewById(R.id.tl_ag);

			ag1.setText(UtilGame.formatAG(User.getInstance().get_ag()));

		}
	}

	public void finishEffect(int aG_user, Point pointFinish, int id_poker, int sizeLayout) {

		final RelativeLayout view_finish = (RelativeLayout) this.findViewById(R.id.view_finish);
		String name = "";
		if (id_poker == 0)
			name = getString(R.string.c3_poker_txt_mau);
		if (id_poker > 0)
			name = getString(R.string.c3_poker_txt_doi);

		if (id_poker > 68)
			name = getString(R.string.c3_poker_txt_thu);

		if (id_poker > 136)
			name = getString(R.string.c3_poker_txt_xam);

		if (id_poker > 204)
			name = getString(R.string.c3_poker_txt_sanh);

		if (id_poker > 272)
			name = getString(R.string.c3_poker_txt_thung);

		if (id_poker > 340)
			name = getString(R.string.c3_poker_txt_culu);

		if (id_poker > 408)
			name = getString(R.string.c3_poker_txt_tuquy);

		if (id_poker > 476)
			name = getString(R.string.c3_poker_txt_tpsanh);

		final SpecialTextEffect view_winning;

		if (aG_user > 0) {
			view_winning = new SpecialTextEffect(PlayingTableBinh.this, glyphs, "gold-y", "+" + UtilGame.formatAG(aG_user), 1);
			view_winning.setDelayedTime(1500);
		} else {
			view_winning = new SpecialTextEffect(PlayingTableBinh.this, glyphs, "gold-w", UtilGame.formatAG(aG_user), 1);
			view_winning.setDelayedTime(400);
		}
		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(sizeLayout * 3 / 2, SActivity.dpyToPx(123));

		paramswinning.leftMargin = pointFinish.x - sizeLayout / 4;
		paramswinning.topMargin = pointFinish.y - SActivity.dpyToPx(20);
		final SpecialTextEffect sptext = new SpecialTextEffect(PlayingTableBinh.this, glyphs, aG_user > 0 ? "r" : "w", name, aG_user > 0 ? 2 : 3);

		view_finish.addView(sptext, sizeLayout * 3, SActivity.dpyToPx(82));

		ViewHelper.setX(sptext, pointFinish.x - sizeLayout);

		ViewHelper.setY(sptext, pointFinish.y);

		view_finish.addView(view_winning, paramswinning);
		final SpecialTextEffect effect = view_winning;
		this.getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				view_finish.removeView(sptext);
				view_finish.removeView(effect);
			}
		}, 2800);
	}

	

	

	

	public int drawCard(AImageView[] card, ViewGroup layout) {
		// remove tat ca child
		layout.removeAllViews();
		// getwidth1bai
		int cardwidth = detechWidth / 11;
		int cardheight = detechHeight / 5 - detechHeight / 120;

		int widthall = card.length * (cardwidth) - cardwidth * (card.length - 1) / 3;
		int margin = (detechWidth / 2) - (widthall / 2);
		// them vao layout
		for (int i = 0; i < card.length; i++) {
			layout.addView(card[i]);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card[i].getLayoutParams();
			params.leftMargin = i * (cardwidth * 2 / 3) + margin;
			ViewGroup.LayoutParams parms = card[i].getLayoutParams();
			parms.width = cardwidth;
			parms.height = cardheight;
			card[i].setLayoutParams(parms);

		}
		return margin;
	}

	public int widthBai(int adapter) {

		int cardwidth = detechWidth / 11;
		int widthall = adapter * (cardwidth) - cardwidth * (adapter - 1) / 3;

		return widthall;
	}

	public int drawCardUser2(AImageView[] card, ViewGroup layout) {
		// remove tat ca child
		layout.removeAllViews();
		// getwidth1bai
		int cardwidth = detechWidth / 11;
		int cardheight = detechHeight / 5 - detechHeight / 120;

		int widthall = card.length * (cardwidth) - cardwidth * (card.length - 1) / 3;
		int margin = detechWidth - widthall;

		// them vao layout
		for (int i = 0; i < card.length; i++) {
			layout.addView(card[i]);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card[i].getLayoutParams();
			params.leftMargin = i * (cardwidth * 2 / 3) + margin;
			ViewGroup.LayoutParams parms = card[i].getLayoutParams();
			parms.width = cardwidth;
			parms.height = cardheight;
			card[i].setLayoutParams(parms);

		}
		return margin;
	}

	public int drawCardUser4(AImageView[] card, ViewGroup layout) {
		// remove tat ca child
		layout.removeAllViews();
		// getwidth1bai
		int cardwidth = detechWidth / 11;
		int cardheight = detechHeight / 5 - detechHeight / 120;

		int margin = 0;

		// them vao layout
		for (int i = 0; i < card.length; i++) {
			layout.addView(card[i]);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card[i].getLayoutParams();
			params.leftMargin = i * (cardwidth * 2 / 3) + margin;
			ViewGroup.LayoutParams parms = card[i].getLayoutParams();
			parms.width = cardwidth;
			parms.height = cardheight;
			card[i].setLayoutParams(parms);

		}
		return 0;
	}

	public int getIDImage(int id_poker) {
		int src = 0;

		if (id_poker == 0)
			src = R.drawable.mau_c3lao;

		if (id_poker > 0)
			src = R.drawable.doi_c3lao;

		if (id_poker > 68)
			src = R.drawable.thu_c3lao;

		if (id_poker > 136)
			src = R.drawable.xam_c3lao;

		if (id_poker > 204)
			src = R.drawable.sanh_c3lao;

		if (id_poker > 272)
			src = R.drawable.thung_c3lao;

		if (id_poker > 340)
			src = R.drawable.culu_c3lao;

		if (id_poker > 408)
			src = R.drawable.tuquy_c3lao;

		if (id_poker > 476)
			src = R.drawable.tps_c3lao;
		return src;
	}

	

	public class MyCountDownTimer extends CountDownTimer {
		TextView text;

		public MyCountDownTimer(long startTime, long interval, TextView text) {
			super(startTime, interval);
			this.text = text;
		}

		@Override
		public void onFinish() {

			btnReadyGame.setEnabled(false);
			CubeiaClient.getInstance().sendLeaveTable();
			
			
			text.setText("");
			Log.e("onFinish", "onFinish");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			text.setText("" + millisUntilFinished / 1000);
		}
	}

	public class MyCountDownTimer3 extends CountDownTimer {

		public MyCountDownTimer3(long startTime, long interval) {
			super(startTime, interval);
		}

		// When time runs out, arrange the current player's hand automatically
		@Override
		public void onFinish() {
			if (!isSoBai) {
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer).xepbaixong("fsc", GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay);

				isSoBai = true;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	public class MyCountDownTimer2 extends CountDownTimer {
		TextView text;

		public MyCountDownTimer2(long startTime, long interval, TextView text) {
			super(startTime, interval);
			this.text = text;
			text.setTextSize(30);
			text.setTextColor(Color.WHITE);
		}

		@Override
		public void onFinish() {
			text.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			text.setText("" + millisUntilFinished / 1000);
		}
	}

	

}
