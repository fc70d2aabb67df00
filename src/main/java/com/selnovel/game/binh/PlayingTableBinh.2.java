package com.selnovel.game.binh;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SxAvatar;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableBinh extends SPlayingTable{
	private ImageView btnSetting;
	private Button btnReadyGame;
	
 
	private Button btnSoBai;
	private Button btnXepBai;
	private Button btnXepLai;

	private RelativeLayout soBai1;
	private LinearLayout trenTayChi11;
	private LinearLayout trenTayChi21;
	private LinearLayout trenTayChi31;


	private RelativeLayout soBai2;
	private LinearLayout trenTayChi12;
	private LinearLayout trenTayChi22;
	private LinearLayout trenTayChi32;


	private RelativeLayout soBai3;
	private LinearLayout trenTayChi13;
	private LinearLayout trenTayChi23;
	private LinearLayout trenTayChi33;


	private RelativeLayout soBai4;
	private LinearLayout trenTayChi14;
	private LinearLayout trenTayChi24;
	private LinearLayout trenTayChi34;
	

	private Button btnStartGame;
	
	
	private RelativeLayout playerUser2;
	private RelativeLayout playerUser3;
	private RelativeLayout playerUser1;
	private RelativeLayout playerUser4;
	
	private RelativeLayout re_chat1;
	private RelativeLayout re_chat2;
	private RelativeLayout re_chat3;
	private RelativeLayout re_chat4;
	
	ImageView[] img_invtive;
	
	
	TextView infoBan;
	ImageView avatar1, avatar2, avatar3, avatar4;
	private ImageView ready1, ready2, ready3, ready4;
	TextView ag_user1, ag_user2, ag_user3, ag_user4;
	private ImageView deckImg;
	
	private TextView tv_view_state_msg;
	
	private ImageView btnLeaveTable;
	
	private TextView txt_chat1;
	private TextView txt_chat2;
	private TextView txt_chat3;
	private TextView txt_chat4;
	
	private TextView txt_chi1;
	private TextView txt_chi2;
	private TextView txt_chi3;
	RelativeLayout table_binh;
	
	private RelativeLayout baitrentay1ContainerOk;

	ImageView invitePlayer;
  
	SxAvatar savatar;
	
	TextView text_show_time;
	ImageView img_ketqua2, img_ketqua3, img_ketqua4;
	ImageView ketqua1_chi1,ketqua1_chi2,ketqua1_chi3;
	ImageView ketqua2_chi1,ketqua2_chi2,ketqua2_chi3;
	ImageView ketqua3_chi1,ketqua3_chi2,ketqua3_chi3;
	ImageView ketqua4_chi1,ketqua4_chi2,ketqua4_chi3;
	TextView text_ketqua1,text_ketqua2,text_ketqua3,text_ketqua4;
	int stake;
	RelativeLayout re_ratingbar1, re_ratingbar2, re_ratingbar3, re_ratingbar4;
	
	TextView text_sochi;
	LinearLayout guide;
	Typeface font;
	Typeface tf;
	
	public void initUI() {
		
		regChatTable();
		table_binh = (RelativeLayout) findViewById(R.id.table_binh);
		float size = getDisplayMetrics().heightPixels/22.0f;
		size = pixelsToSp(size);
		
		
		setViewSizeByDPy(R.id.glogo, 60, 60);
		setViewHeightByDPy(R.id.rl_logo, 65);
		((TextView)findViewById(R.id.tv_logo)).setTextSize(1 + size);
		
		tf = Typeface.createFromAsset(this.getAssets(), "fonts/huongque.ttf");
		font= Typeface.createFromAsset(getAssets(),  "fonts/sathu.ttf");
		
		btnLeaveTable = (ImageView) findViewById(R.id.btnLeaveTable);
		btnLeaveTable.setVisibility(View.VISIBLE);
		btnLeaveTable.setEnabled(false);
		btnSetting = (ImageView) findViewById(R.id.btnSetting);
		btnReadyGame = (Button) findViewById(R.id.btnReadyGame);
		btnStartGame = (Button) findViewById(R.id.btnStartGame);
		
		
		btnXepLai = (Button) findViewById(R.id.btnXepLai);
		btnSoBai = (Button) findViewById(R.id.btnSoBai);
		btnXepBai = (Button) findViewById(R.id.btnXepBai);
		btnXepBai.setText(R.string.c3_binh_xepbai);
		btnSoBai.setText(R.string.c3_binh_sobai);
		btnXepLai.setText(R.string.c3_binh_doichi);

		
		if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 ||
				LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			playerUser1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			playerUser2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			playerUser3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			playerUser4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			playerUser1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			playerUser2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			playerUser3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			playerUser4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			
			
			btnLeaveTable.setImageResource(R.drawable.icon_back_dautruong);
			btnSetting.setImageResource(R.drawable.icon_setting_dautruong);
			((ImageView) findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_dautruong);
			((ImageView) findViewById(R.id.invitePlayer)).setVisibility(View.INVISIBLE);
			
		} else if (LQ.gameApp == LQ.Game.fun52) {
			playerUser1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			playerUser2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			playerUser3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			playerUser4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			
			((ImageView) findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
			((ImageView) findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
			((ImageView) findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
			((ImageView) findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
			
		}
		
		RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = dpyToPx(5);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		table_binh.addView(playerUser1, params);
		
		RelativeLayout.LayoutParams params1 =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.rightMargin = dpyToPx(5);
		params1.topMargin = dpyToPx(55);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		table_binh.addView(playerUser2, params1);
		
		
		RelativeLayout.LayoutParams params2 =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = dpyToPx(2);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		table_binh.addView(playerUser3, params2);
		
		
		RelativeLayout.LayoutParams params3 =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.topMargin = dpyToPx(55);
		params3.leftMargin = dpyToPx(5);
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		table_binh.addView(playerUser4, params3);
		
	
		
		guide = (LinearLayout) findViewById(R.id.guide);
		
		setViewSizeByDPy(playerUser1, 62, 82); //62x82
		setViewSizeByDPy(playerUser2, 62, 82); //62x82
		setViewSizeByDPy(playerUser3, 62, 82); //62x82
		setViewSizeByDPy(playerUser4, 62, 82); //62x82
		
		setViewSizeByDPy(R.id.player1, 80, 160);
		
		playerUser1.setVisibility(View.VISIBLE);
		playerUser2.setVisibility(View.VISIBLE);
		playerUser3.setVisibility(View.VISIBLE);
		playerUser4.setVisibility(View.VISIBLE);
		
		trenTayChi11 = (LinearLayout) findViewById(R.id.binh_baiHa1).findViewById(R.id.trentaychi11);
		trenTayChi21 = (LinearLayout) findViewById(R.id.binh_baiHa1).findViewById(R.id.trentaychi21);
		trenTayChi31 = (LinearLayout) findViewById(R.id.binh_baiHa1).findViewById(R.id.trentaychi31);
		soBai1 = (RelativeLayout) findViewById(R.id.binh_baiHa1).findViewById(R.id.soBai1);
		
		ketqua1_chi1 = (ImageView) findViewById(R.id.binh_baiHa1).findViewById(R.id.ketqua1_chi1);
		ketqua1_chi2 = (ImageView) findViewById(R.id.binh_baiHa1).findViewById(R.id.ketqua1_chi2);
		ketqua1_chi3 = (ImageView) findViewById(R.id.binh_baiHa1).findViewById(R.id.ketqua1_chi3);
		ag_user1 = (TextView) findViewById(R.id.binh_baiHa1).findViewById(R.id.ag_user1);
		
		
		trenTayChi12 = (LinearLayout) findViewById(R.id.binh_baitrentay2).findViewById(R.id.trentaychi12);
		trenTayChi22 = (LinearLayout) findViewById(R.id.binh_baitrentay2).findViewById(R.id.trentaychi22);
		trenTayChi32 = (LinearLayout) findViewById(R.id.binh_baitrentay2).findViewById(R.id.trentaychi32);
		soBai2 = (RelativeLayout) findViewById(R.id.binh_baitrentay2).findViewById(R.id.soBai2);
		
		ag_user2 = (TextView) findViewById(R.id.binh_baitrentay2).findViewById(R.id.ag_user2);
		ketqua2_chi1 = (ImageView) findViewById(R.id.binh_baitrentay2).findViewById(R.id.ketqua2_chi1);
		ketqua2_chi2 = (ImageView) findViewById(R.id.binh_baitrentay2).findViewById(R.id.ketqua2_chi2);
		ketqua2_chi3 = (ImageView) findViewById(R.id.binh_baitrentay2).findViewById(R.id.ketqua2_chi3);
		
		trenTayChi13 = (LinearLayout) findViewById(R.id.binh_baitrentay3).findViewById(R.id.trentaychi13);
		trenTayChi23 = (LinearLayout) findViewById(R.id.binh_baitrentay3).findViewById(R.id.trentaychi23);
		trenTayChi33 = (LinearLayout) findViewById(R.id.binh_baitrentay3).findViewById(R.id.trentaychi33);
		soBai3 = (RelativeLayout) findViewById(R.id.binh_baitrentay3).findViewById(R.id.soBai3);
		
		ag_user3 = (TextView) findViewById(R.id.binh_baitrentay3).findViewById(R.id.ag_user3);
		ketqua3_chi1 = (ImageView) findViewById(R.id.binh_baitrentay3).findViewById(R.id.ketqua3_chi1);
		ketqua3_chi2 = (ImageView) findViewById(R.id.binh_baitrentay3).findViewById(R.id.ketqua3_chi2);
		ketqua3_chi3 = (ImageView) findViewById(R.id.binh_baitrentay3).findViewById(R.id.ketqua3_chi3);
		
		trenTayChi14 = (LinearLayout) findViewById(R.id.binh_baitrentay4).findViewById(R.id.trentaychi14);
		trenTayChi24 = (LinearLayout) findViewById(R.id.binh_baitrentay4).findViewById(R.id.trentaychi24);
		trenTayChi34 = (LinearLayout) findViewById(R.id.binh_baitrentay4).findViewById(R.id.trentaychi34);
		
		soBai4 = (RelativeLayout) findViewById(R.id.binh_baitrentay4).findViewById(R.id.soBai4);
		ag_user4 = (TextView) findViewById(R.id.binh_baitrentay4).findViewById(R.id.ag_user4);
		
		ketqua4_chi1 = (ImageView) findViewById(R.id.binh_baitrentay4).findViewById(R.id.ketqua4_chi1);
		ketqua4_chi2 = (ImageView) findViewById(R.id.binh_baitrentay4).findViewById(R.id.ketqua4_chi2);
		ketqua4_chi3 = (ImageView) findViewById(R.id.binh_baitrentay4).findViewById(R.id.ketqua4_chi3);

		ready1 = (ImageView) playerUser1.findViewById(R.id.tl_ready_state); 
		ready2 = (ImageView) playerUser2.findViewById(R.id.tl_ready_state);
		ready3 = (ImageView) playerUser3.findViewById(R.id.tl_ready_state);
		ready4 = (ImageView) playerUser4.findViewById(R.id.tl_ready_state);
		
		re_ratingbar1 = (RelativeLayout) playerUser1.findViewById(R.id.vipbound); 
		re_ratingbar2 = (RelativeLayout) playerUser2.findViewById(R.id.vipbound);
		re_ratingbar3 = (RelativeLayout) playerUser3.findViewById(R.id.vipbound);
		re_ratingbar4 = (RelativeLayout) playerUser4.findViewById(R.id.vipbound);
		
		
		avatar1 = (ImageView)playerUser1.findViewById(R.id.emoticon);
		avatar2 = (ImageView)playerUser2.findViewById(R.id.emoticon);
		avatar3 = (ImageView)playerUser3.findViewById(R.id.emoticon);
		avatar4 = (ImageView)playerUser4.findViewById(R.id.emoticon);
		
		avatar1.setImageDrawable(null);
		avatar2.setImageDrawable(null);
		avatar3.setImageDrawable(null);
		avatar4.setImageDrawable(null);
		
		baitrentay1ContainerOk = (RelativeLayout)findViewById(R.id.binh_baitrentay1)
				.findViewById(R.id.baitrentay1ContainerOkBinh);
		
		
		LayoutParams lc = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		baitrentay1ContainerOk.setLayoutParams(lc);

		deckImg = (ImageView) findViewById(R.id.deckCardContainer).findViewById(R.id.deckCard);
		deckImg.setVisibility(View.INVISIBLE);
		
	
		text_show_time = (TextView) findViewById(R.id.text_show_time);
		
		tv_view_state_msg = (TextView) findViewById(R.id.txtViewStatusMsg);
		
		re_chat1 = (RelativeLayout) findViewById(R.id.re_chat1);
		re_chat2 = (RelativeLayout) findViewById(R.id.re_chat2);
		re_chat3 = (RelativeLayout) findViewById(R.id.re_chat3); 
		re_chat4 = (RelativeLayout) findViewById(R.id.re_chat4);
		
		txt_chat1 = (TextView) findViewById(R.id.txt_chat1);
		txt_chat2 = (TextView) findViewById(R.id.txt_chat2);
		txt_chat3 = (TextView) findViewById(R.id.txt_chat3);
		txt_chat4 = (TextView) findViewById(R.id.txt_chat4);
		
		txt_chi1 = (TextView) findViewById(R.id.txt_chi1);
		txt_chi2 = (TextView) findViewById(R.id.txt_chi2);
		txt_chi3 = (TextView) findViewById(R.id.txt_chi3);
		
		ag_user1.setVisibility(View.INVISIBLE);
		ag_user2.setVisibility(View.INVISIBLE);
		ag_user3.setVisibility(View.INVISIBLE);
		ag_user4.setVisibility(View.INVISIBLE);
		
		
		int detechWidth = UtilGame.widthScreen;
		int detechHeight = UtilGame.heightScreen;
		
		if( (detechWidth == 1280) && (detechHeight == 720)){
			 
			RelativeLayout.LayoutParams rp1 =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp1.topMargin = 470;
			re_chat1.setLayoutParams(rp1);
		}
		
		text_ketqua1 = (TextView) findViewById(R.id.binh_baiHa1).findViewById(R.id.text_ketqua1);
		text_ketqua2 = (TextView) findViewById(R.id.binh_baitrentay2).findViewById(R.id.text_ketqua22);
		text_ketqua3 = (TextView) findViewById(R.id.binh_baitrentay3).findViewById(R.id.text_ketqua3);
		text_ketqua4 = (TextView) findViewById(R.id.binh_baitrentay4).findViewById(R.id.text_ketqua4);
		
		img_ketqua2 = (ImageView) findViewById(R.id.layout_result).findViewById(R.id.img_ketqua2);
		img_ketqua3 = (ImageView) findViewById(R.id.layout_result).findViewById(R.id.img_ketqua3);
		img_ketqua4 = (ImageView) findViewById(R.id.layout_result).findViewById(R.id.img_ketqua4);
		
		setViewSizeByDPy(img_ketqua2, 80, 30);
		setViewSizeByDPy(img_ketqua3, 80, 30);
		setViewSizeByDPy(img_ketqua4, 80, 30);
		
		
		
		text_sochi = (TextView) findViewById(R.id.text_sochi);
		
		invitePlayer = (ImageView) findViewById(R.id.invitePlayer);
		
		infoBan = (TextView) findViewById(R.id.infoBan);
		infoBan.setTextSize(size - 2);
		
		

		setViewHeightByDPy(R.id.bg_table, 200);
		
		
		img_invtive[0] = (ImageView) findViewById(R.id.img_invtive1);
		img_invtive[1] = (ImageView) findViewById(R.id.img_invtive2);
		img_invtive[2] = (ImageView) findViewById(R.id.img_invtive3);
		img_invtive[3] = (ImageView) findViewById(R.id.img_invtive4);
		setViewsSizeByDPy(img_invtive, 30, 30);
		
	

		if(LQ.gameApp != LQ.Game.c3gold) {
			((RelativeLayout.LayoutParams)infoBan.getLayoutParams()).topMargin = dpyToPx(4);
			
			setViewSizeByDPy(invitePlayer, 40, 40);
			setViewSizeByDPy(btnSetting, 40, 40);
			setViewSizeByDPy(btnLeaveTable, 40, 40);
			setViewSizeByDPy(R.id.btnShowMsg, 40, 40);
		}
		
		
		if (LQ.gameApp == LQ.Game.dautruong) {
			
			((ImageView)findViewById(R.id.bg_binh)).setImageResource(R.drawable.bg_table_dautruong);
			((ImageView)findViewById(R.id.bg_table)).setVisibility(View.INVISIBLE);
			((ImageView)findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);
			
			//Set style infoBan
			infoBan.setBackgroundResource(R.drawable.bg_table_property_dautruong);
			infoBan.setPadding(dpyToPx(4), 0, dpyToPx(4), 0);
			
			
			((RelativeLayout.LayoutParams)img_invtive[1].getLayoutParams()).rightMargin = dpyToPx(20);
			((RelativeLayout.LayoutParams)img_invtive[1].getLayoutParams()).topMargin = (dpyToPx(100) + dpyToPx(82)/2 - dpyToPx(30)/2);
			
			((RelativeLayout.LayoutParams)img_invtive[3].getLayoutParams()).leftMargin = dpyToPx(20);
			((RelativeLayout.LayoutParams)img_invtive[3].getLayoutParams()).topMargin = (dpyToPx(100) + dpyToPx(82)/2 - dpyToPx(30)/2);
			
			((RelativeLayout.LayoutParams)img_invtive[2].getLayoutParams()).topMargin = dpyToPx(18);
		
			((TextView) findViewById(R.id.tv_logo)).setTypeface(typeface1);
			((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.parseColor("#f46221"));
			ViewHelper.setAlpha((TextView) findViewById(R.id.tv_logo), 0.4f);
			
			((TextView) findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE + 18);
			
			
			btnSoBai.setBackgroundResource(R.drawable.lb_choingay_dautruong);
			btnSoBai.setTextColor(Color.WHITE);
			btnSoBai.setTypeface(typeface1);
			
			btnXepBai.setBackgroundResource(R.drawable.lb_choingay_dautruong);
			btnXepBai.setTextColor(Color.WHITE);
			btnXepBai.setTypeface(typeface1);
			
			btnXepLai.setBackgroundResource(R.drawable.lb_choingay_dautruong);
			btnXepLai.setTextColor(Color.WHITE);
			btnXepLai.setTypeface(typeface1);
			
			btnReadyGame.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
			btnReadyGame.setTextColor(Color.parseColor("#FFE801"));
			btnReadyGame.setTypeface(typeface1);
			setViewSizeByDPy(btnReadyGame, 100, 35);
			setViewTextSize(btnReadyGame, TEXTSIZE + 4);
			
			btnStartGame.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
			btnStartGame.setTextColor(Color.parseColor("#FFE801"));
			btnStartGame.setTypeface(typeface1);
			setViewSizeByDPy(btnStartGame, 100, 35);
			setViewTextSize(btnStartGame, TEXTSIZE + 4);
			
			
		} else if (LQ.gameApp == LQ.Game.langquat) {
			
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.INVISIBLE);
			}
			
		} else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
			
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.INVISIBLE);
			}
			
			((ImageView) findViewById(R.id.bg_binh)).setImageResource(R.drawable.game_bg_3c);
			((ImageView)findViewById(R.id.bg_table)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.tv_logo)).setTextColor(Color.WHITE);
			ViewHelper.setAlpha((TextView) findViewById(R.id.tv_logo), 0.4f);
			((TextView) findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE + 10);
			((TextView) findViewById(R.id.tv_logo)).setTypeface(typeface5);
			
			((ImageView) findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_3c);
			((ImageView) findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_3c);
			((ImageView) findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_3c);
			((ImageView) findViewById(R.id.invitePlayer)).setImageResource(R.drawable.invite_3c);
			findViewById(R.id.invitePlayer).setVisibility(View.VISIBLE);
			
			setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 50, 42);
			setViewSizeByDPy(findViewById(R.id.btnSetting), 50, 42);
			setViewSizeByDPy(findViewById(R.id.btnShowMsg), 50, 42);
			setViewSizeByDPy(findViewById(R.id.invitePlayer), 50, 42);
			
			btnSoBai.setBackgroundResource(R.drawable.btn_danh_3c);
			btnSoBai.setTextColor(Color.WHITE);
			
			btnXepBai.setBackgroundResource(R.drawable.btn_danh_3c);
			btnXepBai.setTextColor(Color.WHITE);
			
			btnXepLai.setBackgroundResource(R.drawable.btn_danh_3c);
			btnXepLai.setTextColor(Color.WHITE);

			btnReadyGame.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
			btnReadyGame.setTextColor(Color.BLACK);
			
			setViewSizeByDPy(btnReadyGame, 100, 35);
			setViewTextSize(btnReadyGame, TEXTSIZE + 2);
				
			btnStartGame.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
			btnStartGame.setTextColor(Color.BLACK);
			setViewSizeByDPy(btnStartGame, 100, 35);
			setViewTextSize(btnStartGame, TEXTSIZE + 2);
			
			if (LQ.gameApp == LQ.Game.c3lao)
			{
				setViewTextSize(btnSoBai, TEXTSIZE - .5f);
				setViewTextSize(btnXepBai, TEXTSIZE - .5f);
				setViewTextSize(btnXepLai, TEXTSIZE - .5f);
			}
			else
			{
				setViewTextSize(btnSoBai, TEXTSIZE + 1);
				setViewTextSize(btnXepBai, TEXTSIZE + 1);
				setViewTextSize(btnXepLai, TEXTSIZE + 1);
			}
			
			
		} else if (LQ.gameApp == LQ.Game.fun52) {
			
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.INVISIBLE);
			}
			((ImageView) findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);
			((ImageView)findViewById(R.id.bg_binh)).setImageResource(R.drawable.bg_table_52fun);
			((ImageView)findViewById(R.id.bg_table)).setVisibility(View.INVISIBLE);
		} else if (LQ.gameApp == LQ.Game.c3gold) {
			
			((RelativeLayout.LayoutParams)img_invtive[1].getLayoutParams()).rightMargin = dpyToPx(20);
			((RelativeLayout.LayoutParams)img_invtive[1].getLayoutParams()).topMargin = (dpyToPx(100) + dpyToPx(82)/2 - dpyToPx(30)/2);
			
			((RelativeLayout.LayoutParams)img_invtive[3].getLayoutParams()).leftMargin = dpyToPx(20);
			((RelativeLayout.LayoutParams)img_invtive[3].getLayoutParams()).topMargin = (dpyToPx(100) + dpyToPx(82)/2 - dpyToPx(30)/2);
			
			((RelativeLayout.LayoutParams)img_invtive[2].getLayoutParams()).topMargin = dpyToPx(18);
			
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.VISIBLE);
				img_invtive[i].setImageResource(R.drawable.c3gold_invite);
			}
			
			((ImageView) findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.bg_binh)).setImageResource(R.drawable.c3gold_bg_home);
			((ImageView)findViewById(R.id.bg_table)).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.bg_table)).setImageResource(R.drawable.c3gold_bg_table);
			
			btnSoBai.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			
			btnSoBai.setTextColor(Color.WHITE);
			
			btnXepBai.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			
			btnXepBai.setTextColor(Color.WHITE);
			
			btnXepLai.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			
			btnXepLai.setTextColor(Color.WHITE);
			
			findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
			setViewSizeByDPy(R.id.layout_top, 120, 40);
			setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top), 5);
			setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
			
			
			setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 5);
			setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
			
			setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 40, 32);
			setViewSizeByDPy(findViewById(R.id.infoBan), 68, 32);
			setViewSizeByDPy(findViewById(R.id.layout_control_top), 90, 40);
			setViewSizeByDPy(findViewById(R.id.btnShowMsg), 40, 32);
			setViewSizeByDPy(findViewById(R.id.btnSetting), 40, 32);
			
			((TextView) findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE + 5);
			((TextView) findViewById(R.id.tv_logo)).setTypeface(typeface5);
			((TextView) findViewById(R.id.tv_logo)).setTextColor(Color.WHITE);
			
		} 
		
		if( LQ.isCirclePictureStyle()) {
			savatar = new SxAvatar(this, (RelativeLayout)playerUser1.findViewById(R.id.tl_ava), dpyToPx(62), dpyToPx(62));	
		}else savatar = new SxAvatar(this, (RelativeLayout)playerUser1.findViewById(R.id.tl_ava), dpyToPx(62), dpyToPx(82));
		
		
		for (int i = 0; i < 4; i++) {
			img_invtive[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject();
								JSONObject data = new JSONObject();
								data.put("evt", "ivp");
								data.put("T", 0);
								data.put("AG", stake);

								CubeiaClient.getInstance().sendServicePacket(data.toString());
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();
					
				}
			});
		}
		
		clearUI();
	}
	 

}
