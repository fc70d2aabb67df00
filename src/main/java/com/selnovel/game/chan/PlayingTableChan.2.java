package com.selnovel.game.chan;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableChan extends SPlayingTable {
	Const mconst;
	public ThisPlayer thisPlayer;
	public State state;
	TextView infoBan;
	RelativeLayout chats_layer;
	LinearLayout xuongu_panel;
	Button btnStartGame;
	ImageButton btnLeaveTable;
	Button btnReadyGame;
	RelativeLayout rootView;
	RelativeLayout layout_player;
	private RelativeLayout[] player_profile = new RelativeLayout[4];
	ImageView[] img_invite;
	TextView tableInfo;
	TextView deckImg;
	int stake;
	int id;
	public enum State {
		S0,
		S1,
		S3;
	}
	
	
	private void initGraphicComponents() {
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		layout_player =(RelativeLayout)findViewById(R.id.layout_player);
		if(LQ.gameApp == LQ.Game.langquat){
		}else if(LQ.gameApp == LQ.Game.dautruong){
			//set background
			rootView.setBackgroundResource(R.drawable.bg_table_dautruong);
			//set icon item top
			((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_dautruong);
			((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_dautruong);
			((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_dautruong);
			((ImageButton)findViewById(R.id.invitePlayer)).setVisibility(View.GONE);
		}else if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
			//set background
			rootView.setBackgroundResource(R.drawable.game_bg_3c);
			//set icon item top
			((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_3c);
			((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_3c);
			((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_3c);
			((ImageButton)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.invite_3c);
			((ImageButton)findViewById(R.id.invitePlayer)).setVisibility(View.VISIBLE);
		}else if(LQ.gameApp == LQ.Game.fun52){
			((ImageView)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
			((ImageView)findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
			((ImageView)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
			((ImageView)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
		}
		//chat table
		regChatTable();
		((TextView)findViewById(R.id.chat1)).setTextSize(TEXTSIZE - 3);
		((TextView)findViewById(R.id.chat2)).setTextSize(TEXTSIZE - 3);
		((TextView)findViewById(R.id.chat3)).setTextSize(TEXTSIZE - 3);
		((TextView)findViewById(R.id.chat4)).setTextSize(TEXTSIZE - 3);
		((RelativeLayout.LayoutParams)findViewById(R.id.chat3).getLayoutParams()).leftMargin = dpxToPx(240);
		ImageButton btnCaptureScreen = (ImageButton) findViewById(R.id.btnCaptureScreen);
		btnCaptureScreen.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		btnCaptureScreen.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		btnCaptureScreen.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		infoBan = (TextView) findViewById(R.id.infoBan);
		if(LQ.gameApp != LQ.Game.c3gold){
			infoBan.setTextSize(SActivity.TEXTSIZE - 2.5f);
			((RelativeLayout.LayoutParams)((RelativeLayout)findViewById(R.id.ttop)).getLayoutParams()).topMargin=dpyToPx(3);
		}
		xuongu_panel = (LinearLayout) findViewById(R.id.xuongu_panel);
		xuongu_panel.setVisibility(View.INVISIBLE);
		
		 
		if(LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh){
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			 
			 ((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(TEXTSIZE-2);
			 ((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(TEXTSIZE-2);
		}else if(LQ.gameApp == LQ.Game.dautruong){
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			 
			((RelativeLayout) findViewById(R.id.ttop)).setBackgroundResource(R.drawable.bg_table_property_dautruong);
			infoBan.setPadding(dpyToPx(4), 0, dpyToPx(4), 0);
			((TextView)findViewById(R.id.cauhinh)).setPadding(dpyToPx(4), 0, dpyToPx(4), dpyToPx(2));
			
			RelativeLayout gameLogo = (RelativeLayout)getLayoutInflater().inflate(R.layout.game_logo, null);
			TextView tvLogo = (TextView)gameLogo.findViewById(R.id.tv_logo);
			final ImageView imgLogo = (ImageView)gameLogo.findViewById(R.id.glogo);				
			tvLogo.setText("Chắn");
			rootView.addView(gameLogo, -1, -1);
			imgLogo.setVisibility(View.INVISIBLE);
			tvLogo.setTypeface(typeface1);
			tvLogo.setTextColor(Color.parseColor("#f46221"));
			ViewHelper.setAlpha(tvLogo, 0.4f);
			tvLogo.setTextSize(SActivity.TEXTSIZE+18);
						
			 // Style panel
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setBackgroundResource(R.drawable.dnhap_dautruong);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setBackgroundResource(R.drawable.dnhap_dautruong);
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTypeface(typeface1);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTypeface(typeface1);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextColor(Color.parseColor("#f2c563"));
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextColor(Color.parseColor("#f2c563"));
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(SActivity.TEXTSIZE+1);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(SActivity.TEXTSIZE+1);
			setViewSizeByDPy((Button)xuongu_panel.findViewById(R.id.btn_xuong), 90, 28);
			setViewSizeByDPy((Button)xuongu_panel.findViewById(R.id.btn_tdxuong), 90, 28);
		}else if(LQ.gameApp == LQ.Game.fun52){
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			 
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(TEXTSIZE-2);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(TEXTSIZE-2);
		}else if(LQ.gameApp == LQ.Game.c3gold){
			findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
			setViewSizeByDPy(R.id.layout_top, 120, 40);
			findViewById(R.id.layout_control_top).setBackgroundResource(0);
			((ImageView)findViewById(R.id.btnShowMsg)).setBackgroundResource(R.drawable.c3gold_chat_xocdia);
			((ImageView)findViewById(R.id.btnSetting)).setBackgroundResource(R.drawable.c3gold_setting_xocdia);
			((ImageView)findViewById(R.id.btnLeaveTable)).setBackgroundResource(R.drawable.c3gold_back_xocdia);
			findViewById(R.id.layout_top).setBackgroundResource(0);
			findViewById(R.id.infoBan).setBackgroundResource(R.drawable.c3gold_bg_info_table);
			findViewById(R.id.infoBan).setVisibility(View.VISIBLE);
			setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top), 2);
			setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
			setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
			setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
			setViewSizeByDPy(findViewById(R.id.layout_control_top), 66, 40);
			setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 30, 30);
			setViewSizeByDPy(findViewById(R.id.btnShowMsg), 30, 30);
			setViewSizeByDPy(findViewById(R.id.btnSetting), 30, 30);
			setViewSizeByDPy(findViewById(R.id.infoBan), 66, 30);
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(TEXTSIZE-2);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(TEXTSIZE-2);
			rootView.setBackgroundResource(R.drawable.c3gold_bg_xocdia_table);
			infoBan.setTextSize(SActivity.TEXTSIZE - 3.5f);
		}
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams.leftMargin=dpxToPx(0);
		lparams.topMargin=GAME_HEIGHT-mconst.profileHeight;
		layout_player.addView(player_profile[0], lparams);
		
		RelativeLayout.LayoutParams lparams1=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams1.leftMargin=GAME_WIDTH-mconst.profileWidth;
		lparams1.topMargin=dpyToPx(100);
		layout_player.addView(player_profile[1], lparams1);
		
		RelativeLayout.LayoutParams lparams2=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams2.leftMargin=dpxToPx(255);
		lparams2.topMargin=0;
		layout_player.addView(player_profile[2], lparams2);
		
		RelativeLayout.LayoutParams lparams3=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams3.leftMargin=0;
		lparams3.topMargin=dpyToPx(100);
		layout_player.addView(player_profile[3], lparams3);
		
		img_invite[0] = new ImageView(this);
		RelativeLayout.LayoutParams lparams4 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams4.leftMargin=dpyToPx(35);
		lparams4.topMargin=GAME_HEIGHT-mconst.profileHeight;
		layout_player.addView(img_invite[0], lparams4);
		
		img_invite[1] = new ImageView(this);
		RelativeLayout.LayoutParams lparams5 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams5.leftMargin=GAME_WIDTH-mconst.profileWidth+dpxToPx(7);
		lparams5.topMargin=dpyToPx(115);
		layout_player.addView(img_invite[1], lparams5);
		
		img_invite[2] = new ImageView(this);
		RelativeLayout.LayoutParams lparams6 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams6.leftMargin=dpxToPx(255);
		lparams6.topMargin=dpyToPx(10);
		layout_player.addView(img_invite[2], lparams6);
		
		img_invite[3] = new ImageView(this);
		RelativeLayout.LayoutParams lparams7 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams7.leftMargin=dpxToPx(15);
		lparams7.topMargin=dpyToPx(115);
		layout_player.addView(img_invite[3], lparams7);
		for(ImageView img : img_invite)
		{
		if(LQ.gameApp == LQ.Game.dautruong){
			img.setImageResource(R.drawable.invite_dautruong);
			img.setVisibility(View.VISIBLE);
		}else if(LQ.gameApp == LQ.Game.c3gold){
			img.setImageResource(R.drawable.c3gold_invite_xocdia);
			img.setVisibility(View.INVISIBLE);
		}
		else  img.setVisibility(View.INVISIBLE);
			
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsReq = new JSONObject();
								JSONObject dataInvite = new JSONObject();
								dataInvite.put("evt","ivp");
								dataInvite.put("T", 0);
								dataInvite.put("AG", stake);
								CubeiaClient.getInstance().sendServicePacket(dataInvite.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			});
		}
		
		for (RelativeLayout pp : player_profile) {
			setAllChildrenTextSize(pp, TEXTSIZE - 5);
		}
		
		tableInfo = (TextView) findViewById(R.id.tv_table_info);
		tableInfo.setTextSize(TEXTSIZE - 3);
		deckImg = (TextView) findViewById(R.id.deckCard);
		deckImg.setVisibility(View.INVISIBLE);
		deckImg.getLayoutParams().width = (int) (0.18f * this.getDisplayMetrics().heightPixels);
		deckImg.getLayoutParams().height = deckImg.getLayoutParams().width;
		deckImg.setTextSize(1.5f * TEXTSIZE);
		
		btnLeaveTable = (ImageButton) findViewById(R.id.btnLeaveTable);
		if(LQ.gameApp != LQ.Game.c3gold){
			btnLeaveTable.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
			btnLeaveTable.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		}
		btnLeaveTable.setVisibility(View.INVISIBLE);
		btnLeaveTable.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisPlayer.send_leaveTable();
			}
		});
		
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == State.S0 || state == State.S3)
					btnLeaveTable.setVisibility(View.VISIBLE);
			}
		}, 2000);
		
		((LinearLayout) xuongu_panel.findViewById(R.id.bg_cuocu)).getLayoutParams().width = (int) (0.44f * this.getDisplayMetrics().widthPixels);
		
		((TextView) xuongu_panel.findViewById(R.id.tv_cuocu)).setTextSize(TEXTSIZE - 2);
		((TextView) xuongu_panel.findViewById(R.id.tvdanhsachcuocu)).setTextSize(TEXTSIZE - 2);
		

		int size = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		ImageButton btnSetting = (ImageButton) findViewById(R.id.btnSetting);
		if(LQ.gameApp != LQ.Game.c3gold){
			btnSetting.getLayoutParams().width = size;
			btnSetting.getLayoutParams().height = size;
		}
		btnSetting.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayingTableChan.this,YanivPreferencesScreen.class);
				boolean isLogout = false;
				if (thisPlayer.viewing || state.equals(State.S0))
					isLogout = true;
				intent.putExtra("canLogout", isLogout);
				
				intent.putExtra("ingame", true);
				if (thisPlayer.isHost && state.equals(State.S0) && stake != 5) {
					intent.putExtra("setting_visible", true);
				}
				PlayingTableChan.this.startActivity(intent);
			}
		});
		
		// Mời bạn
		invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);
		if (invitePlayer != null) {
			if(LQ.gameApp != LQ.Game.c3gold){
				invitePlayer.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
				invitePlayer.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
			}
			invitePlayer.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsReq = new JSONObject();
								JSONObject dataInvite = new JSONObject();
								dataInvite.put("evt","ivp");
								dataInvite.put("T", 0);
								dataInvite.put("AG", stake);
								CubeiaClient.getInstance().sendServicePacket(dataInvite.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			});
		}
		
		// nut san sang
		btnReadyGame = (Button) findViewById(R.id.btnReadyGame);
		btnReadyGame.setVisibility(View.INVISIBLE);
		btnReadyGame.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		btnReadyGame.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		btnReadyGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("click Ready");
				thisPlayer.send_sansang();
			}
		});
		
		//Start Game Button
		btnStartGame = (Button) findViewById(R.id.btnStartGame);
		btnStartGame.setVisibility(View.INVISIBLE);
		btnStartGame.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		btnStartGame.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		btnStartGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisPlayer.send_start();
			}
		});
		
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.topbar);
		if(LQ.gameApp != LQ.Game.c3gold)
			ll.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		else ll.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.2f);
		UtilGame.pixelsToSp(this, ll.getLayoutParams().height * 0.3f);
		
		chats_layer = (RelativeLayout) findViewById(R.id.layer_chats);
		
		// draw text for action button
		if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh){
			
			setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 50, 42);
			setViewSizeByDPy(findViewById(R.id.btnSetting), 50, 42);
			setViewSizeByDPy(findViewById(R.id.btnShowMsg), 50, 42);
			setViewSizeByDPy(findViewById(R.id.invitePlayer), 50, 42);
			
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
			
			((Button)findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnChiubai)).setText("Chíu");
			((Button)findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnChiubai), 100, 35);
			setViewTextSize(findViewById(R.id.btnChiubai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnDanhbai)).setText("Đánh");
			((Button)findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnAnbai)).setText("Ăn");
			((Button)findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnAnbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnAnbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnDuoibai)).setText("Dưới");
			((Button)findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDuoibai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDuoibai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnBocbai)).setText("Bốc");
			((Button)findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnBocbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnBocbai), TEXTSIZE + 2);
			return;
		}
		if (LQ.gameApp == LQ.Game.dautruong) {
			((Button)findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnChiubai)).setText("Chíu");
			((Button)findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnChiubai), 100, 35);
			setViewTextSize(findViewById(R.id.btnChiubai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnChiubai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnDanhbai)).setText("Đánh");
			((Button)findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnDanhbai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnAnbai)).setText("Ăn");
			((Button)findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnAnbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnAnbai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnAnbai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnDuoibai)).setText("Dưới");
			((Button)findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDuoibai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDuoibai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnDuoibai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnBocbai)).setText("Bốc");
			((Button)findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnBocbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnBocbai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnBocbai)).setTypeface(typeface1);
			
			
			btnReadyGame.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
			btnReadyGame.setTextColor(0xFFFFE801);
			btnReadyGame.setTypeface(typeface1);
			setViewSizeByDPy(btnReadyGame, 100, 35);
			setViewTextSize(btnReadyGame, TEXTSIZE + 4);
			
			btnStartGame.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
			btnStartGame.setTextColor(0xFFFFE801);
			btnStartGame.setTypeface(typeface1);
			setViewSizeByDPy(btnStartGame, 100, 35);
			setViewTextSize(btnStartGame, TEXTSIZE + 4);
			return;
		}
		if(LQ.gameApp == LQ.Game.c3gold){
			
			((Button)findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnChiubai)).setText("Chíu");
			((Button)findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnChiubai), 100, 35);
			setViewTextSize(findViewById(R.id.btnChiubai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnDanhbai)).setText("Đánh");
			((Button)findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnAnbai)).setText("Ăn");
			((Button)findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnAnbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnAnbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnDuoibai)).setText("Dưới");
			((Button)findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDuoibai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDuoibai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnBocbai)).setText("Bốc");
			((Button)findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnBocbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnBocbai), TEXTSIZE + 2);
		}
}
}
