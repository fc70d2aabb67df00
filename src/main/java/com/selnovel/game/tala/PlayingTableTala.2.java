package com.selnovel.game.tala;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox{

    private RelativeLayout[] player_profile = new RelativeLayout[4];
    ImageView[] img_invite = new ImageView[4];

    RelativeLayout rootView;
    RelativeLayout chats_layer;

    TextView deckImg;
    public State state;
    TextView infoBan;
    TextView tableInfo;

    public ThisPlayer thisPlayer;

    ImageButton btnLeaveTable;
    Button btnReadyGame;
    Button btnStartGame;

    int topMargin,stake;
    int id;


    public enum State {
        S0, S1, S3
    }


    int guideSize;
    ImageView guide1, guide2;
    final AnimatorSet s1;
    final AnimatorSet s2;

    private void initGraphicComponents() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        ImageView table = (ImageView) findViewById(R.id.table);
        setViewHeightByDPy(table, 200);
        chats_layer = (RelativeLayout) findViewById(R.id.layer_chats);
        regChatTable();

        setAllChildrenTextSize(rootView, TEXTSIZE - 5);
        setTextSizeByTag(rootView, "textsize_2.5", 2.5f * (TEXTSIZE - 3));
        setViewSizeByDPy(R.id.glogo, 60, 60);

        setViewHeightByDPy(R.id.rl_logo, 65);

        deckImg = (TextView) findViewById(R.id.deckCard);
        deckImg.setTextSize(TEXTSIZE);

        findViewById(R.id.deckCardBg).getLayoutParams().width = getCardWidth();
        findViewById(R.id.deckCardBg).getLayoutParams().height = (int) (getCardWidth()*1.375f);

        findViewById(R.id.deckCardBg).setBackgroundResource(LQ.getCardDrawable());

        setDeckCardInvisible();

        infoBan = (TextView) findViewById(R.id.infoBan);
        infoBan.setTextSize(TEXTSIZE-3);

        if (LQ.gameApp!= LQ.Game.c3gold)
            ((RelativeLayout.LayoutParams)infoBan.getLayoutParams()).topMargin = dpyToPx(3);
        ImageView table_background = (ImageView) findViewById(R.id.table_background);

        //Set size
        if (LQ.gameApp!= LQ.Game.c3gold) {
            setViewsSizeByDPy(new int[]{R.id.btnLeaveTable, R.id.btnSetting, R.id.btnShowMsg, R.id.invitePlayer}, 40, 40);
        }

        if (LQ.gameApp == LQ.Game.langquat) {
            player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            table_background.setImageResource(R.drawable.game_bg_res);
            ((TextView)findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE+2);


        }
        else if (LQ.gameApp == LQ.Game.dautruong )
        {
            player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            infoBan.setBackgroundResource(R.drawable.bg_table_property_dautruong);
            infoBan.setPadding(dpyToPx(4),0,dpyToPx(4),0);
            table_background.setImageResource(R.drawable.bg_table_dautruong);
            table.setVisibility(View.GONE);
            findViewById(R.id.glogo).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_dautruong);
            ((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_dautruong);
            ((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_dautruong);
            ((ImageButton)findViewById(R.id.invitePlayer)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_logo)).setTypeface(typeface1);
            ((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.parseColor("#f46221"));
            ViewHelper.setAlpha(((TextView)findViewById(R.id.tv_logo)),0.4f);
            ((TextView)findViewById(R.id.tv_logo)).setTextSize(SActivity.TEXTSIZE+18);
            ((TextView)findViewById(R.id.tv_logo)).setText("Phỏm");

        }
        else if (LQ.gameApp != LQ.Game.c3 && LQ.gameApp != LQ.Game.c3kh && LQ.gameApp != LQ.Game.c3lao)
        {
            if (LQ.gameApp == LQ.Game.fun52) {
                player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                table_background.setImageResource(R.drawable.bg_table_52fun);
                table.setVisibility(View.INVISIBLE);
                ((TextView)findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE+2);
                ((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
                ((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
                ((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
                ((ImageButton)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
                ((ImageView)findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);

            }
            else if (LQ.gameApp == LQ.Game.c3gold) {
                player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                table_background.setImageResource(R.drawable.c3gold_bg_home);
                table.setVisibility(View.VISIBLE);
                table.setImageResource(R.drawable.c3gold_bg_table);
                findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                setViewSizeByDPy(R.id.layout_top,120,40);
                setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top),5);
                setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
                setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 5);
                setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);

                setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 40, 32);
                setViewSizeByDPy(findViewById(R.id.infoBan),68,32);
                setViewSizeByDPy(findViewById(R.id.layout_control_top),90,40);
                setViewSizeByDPy(findViewById(R.id.btnShowMsg),40,32);
                setViewSizeByDPy(findViewById(R.id.btnSetting),40,32);
                ((ImageView)findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);
                ((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.WHITE);
                ViewHelper.setAlpha(((TextView)findViewById(R.id.tv_logo)),0.4f);
                ((TextView)findViewById(R.id.tv_logo)).setTextSize(SActivity.TEXTSIZE+10);
                ((TextView)findViewById(R.id.tv_logo)).setTypeface(typeface5);
                ((TextView)findViewById(R.id.tv_logo)).setText("Phỏm");

            }
        }
        else
        {
            player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            table_background.setImageResource(R.drawable.game_bg_3c);
            table.setVisibility(View.GONE);
            findViewById(R.id.glogo).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.WHITE);
            ViewHelper.setAlpha(((TextView)findViewById(R.id.tv_logo)),0.4f);
            ((TextView)findViewById(R.id.tv_logo)).setTextSize(SActivity.TEXTSIZE+10);
            ((TextView)findViewById(R.id.tv_logo)).setTypeface(typeface5);
            ((TextView)findViewById(R.id.tv_logo)).setText("Phỏm");
            ((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_3c);
            ((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_3c);
            ((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_3c);
            ((ImageButton)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.invite_3c);
            findViewById(R.id.invitePlayer).setVisibility(View.VISIBLE);
            setViewSizeByDPy(findViewById(R.id.btnLeaveTable),50,42);
            setViewSizeByDPy(findViewById(R.id.btnSetting),50,42);
            setViewSizeByDPy(findViewById(R.id.btnShowMsg),50,42);
            setViewSizeByDPy(findViewById(R.id.invitePlayer),50,42);
        }

        // player profile slots: bottom, right, top, left
        RelativeLayout.LayoutParams lparams =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams.leftMargin = dpyToPx(35);
        lparams.topMargin = GAME_HEIGHT - dpyToPx(82);
        rootView.addView(player_profile[0],lparams);
        RelativeLayout.LayoutParams lparams1 =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams1.leftMargin = GAME_WIDTH - dpyToPx(62);
        lparams1.topMargin = dpyToPx(100);
        rootView.addView(player_profile[1],lparams1);

        RelativeLayout.LayoutParams lparams2 =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams2.leftMargin = dpxToPx(255);
        lparams2.topMargin = 0;
        rootView.addView(player_profile[2],lparams2);

        RelativeLayout.LayoutParams lparams3 =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams3.leftMargin = 0;
        lparams3.topMargin = dpyToPx(100);
        rootView.addView(player_profile[3],lparams3);
        player_profile[0].setVisibility(View.INVISIBLE);
        player_profile[1].setVisibility(View.INVISIBLE);
        player_profile[2].setVisibility(View.INVISIBLE);
        player_profile[3].setVisibility(View.INVISIBLE);

        //add invite images
        img_invite[0] = new ImageView(this);
        RelativeLayout.LayoutParams lparams4 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams4.leftMargin = dpyToPx(35);
        lparams4.topMargin = GAME_HEIGHT - dpyToPx(82);
        rootView.addView(img_invite[0],lparams4);

        img_invite[1] = new ImageView(this);
        RelativeLayout.LayoutParams lparams5 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams5.leftMargin = GAME_WIDTH - dpyToPx(62) + dpxToPx(7) + (dpyToPx(62) - dpyToPx(35))/2;
        lparams5.topMargin = dpyToPx(100) + (dpyToPx(82) - dpyToPx(35))/2;
        rootView.addView(img_invite[1],lparams5);

        img_invite[2] = new ImageView(this);
        RelativeLayout.LayoutParams lparams6 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams6.leftMargin = dpxToPx(255);
        lparams6.topMargin = dpyToPx(10);
        rootView.addView(img_invite[2],lparams6);

        img_invite[3] = new ImageView(this);
        RelativeLayout.LayoutParams lparams7 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams7.leftMargin = dpxToPx(15);
        lparams7.topMargin = dpyToPx(100) + (dpyToPx(82) - dpyToPx(35))/2;

        rootView.addView(img_invite[3],lparams7);

        for (ImageView img : img_invite)
        {
            if (LQ.gameApp == LQ.Game.dautruong)
            {
                img.setImageResource(R.drawable.invite_dautruong);
                img.setVisibility(View.VISIBLE);
            }
            else if (LQ.gameApp == LQ.Game.c3gold)
            {
                img.setImageResource(R.drawable.c3gold_invite);
                img.setVisibility(View.INVISIBLE);
            }
            else
            {
                img.setVisibility(View.INVISIBLE);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                JSONObject data = new JSONObject();
                                data.put("evt", "ivp");
                                data.put("T",0);
                                data.put("AG",stake);

                                CubeiaClient.getInstance().sendServicePacket(data.toString());


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            });
        }

        tableInfo = (TextView) findViewById(R.id.tv_table_info);

        ((RelativeLayout.LayoutParams) tableInfo.getLayoutParams()).topMargin = dpyToPx(173);




        btnLeaveTable = (ImageButton) findViewById(R.id.btnLeaveTable);
        btnLeaveTable.setVisibility(View.INVISIBLE);
        btnLeaveTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisPlayer != null) {
                    thisPlayer.send_leaveTable();
                }
            }
        });

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == State.S0 || state == State.S3)
                    btnLeaveTable.setVisibility(View.VISIBLE);
            }
        }, 2000);

        ImageButton btnSetting = (ImageButton) findViewById(R.id.btnSetting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisPlayer != null) {
                    Intent intent = new Intent(PlayingTableTala.this, YanivPreferencesScreen.class);
                    intent.putExtra("canLogout", thisPlayer.viewing || state.equals(State.S0));
                    intent.putExtra("ingame", true);


                    if (thisPlayer.isHost && state.equals(State.S0) && stake !=5)
                        intent.putExtra("setting_visible",true );
                    startActivity(intent);

                }
            }
        });

        btnReadyGame = (Button) findViewById(R.id.btnReadyGame);
        btnReadyGame.setVisibility(View.INVISIBLE);
        btnReadyGame.getLayoutParams().width = (int) (getDisplayMetrics().heightPixels * 0.177f);
        btnReadyGame.getLayoutParams().height = (int) (getDisplayMetrics().heightPixels * 0.177f);

        btnReadyGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisPlayer.send_sansang();

            }
        });

        btnStartGame = (Button) findViewById(R.id.btnStartGame);
        btnStartGame.setVisibility(View.INVISIBLE);
        btnStartGame.getLayoutParams().width = (int) (getDisplayMetrics().heightPixels * 0.177f);
        btnStartGame.getLayoutParams().height = (int) (getDisplayMetrics().heightPixels * 0.177f);

        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisPlayer.send_start();

            }
        });

        if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh ) {

            btnReadyGame.setBackgroundResource(R.drawable.sansang_bd_3c);
            btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
            btnReadyGame.setTextColor(Color.BLACK);
            setViewSizeByDPy(btnReadyGame,100,35);
            setViewTextSize(btnReadyGame,TEXTSIZE + 2);
            btnStartGame.setBackgroundResource(R.drawable.sansang_bd_3c);
            btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
            btnStartGame.setTextColor(Color.BLACK);
            setViewSizeByDPy(btnStartGame,100,35);
            setViewTextSize(btnStartGame, TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnXepbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
            ((Button) findViewById(R.id.btnXepbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnXepbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnXepbai), TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnHabai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
            ((Button) findViewById(R.id.btnHabai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnHabai), 100, 35);
            setViewTextSize(findViewById(R.id.btnHabai), TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnGuibai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
            ((Button) findViewById(R.id.btnGuibai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnGuibai), 100, 35);
            setViewTextSize(findViewById(R.id.btnGuibai), TEXTSIZE + 2);
        }
        else if ((LQ.gameApp == LQ.Game.dautruong)) {

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnDanhbai)).setTypeface(typeface1);


            ((Button) findViewById(R.id.btnXepbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
            ((Button) findViewById(R.id.btnXepbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnXepbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnXepbai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnXepbai)).setTypeface( typeface1);


            ((Button) findViewById(R.id.btnHabai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
            ((Button) findViewById(R.id.btnHabai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnHabai), 100, 35);
            setViewTextSize(findViewById(R.id.btnHabai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnHabai)).setTypeface(typeface1);


            ((Button) findViewById(R.id.btnGuibai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
            ((Button) findViewById(R.id.btnGuibai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnGuibai), 100, 35);
            setViewTextSize(findViewById(R.id.btnGuibai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnGuibai)).setTypeface(typeface1);


            btnReadyGame.setBackgroundResource(R.drawable.dnhap_dautruong);
            btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
            btnReadyGame.setTextColor(0xffffe801);
            btnReadyGame.setTypeface(typeface1);
            setViewSizeByDPy(btnReadyGame,100,35);
            setViewTextSize(btnReadyGame,TEXTSIZE + 4);
            btnStartGame.setBackgroundResource(R.drawable.dnhap_dautruong);
            btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
            btnStartGame.setTextColor(0xffffe801);
            btnStartGame.setTypeface(typeface1);
            setViewSizeByDPy(btnStartGame,100,35);
            setViewTextSize(btnStartGame, TEXTSIZE + 4);

        }
        else if (LQ.gameApp == LQ.Game.c3gold)
        {
            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 4);

            ((Button) findViewById(R.id.btnXepbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
            ((Button) findViewById(R.id.btnXepbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnXepbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnXepbai), TEXTSIZE + 4);


            ((Button) findViewById(R.id.btnHabai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
            ((Button) findViewById(R.id.btnHabai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnHabai), 100, 35);
            setViewTextSize(findViewById(R.id.btnHabai), TEXTSIZE + 4);


            ((Button) findViewById(R.id.btnGuibai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
            ((Button) findViewById(R.id.btnGuibai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnGuibai), 100, 35);
            setViewTextSize(findViewById(R.id.btnGuibai), TEXTSIZE + 4);
        }



        findViewById(R.id.btnDanhbai).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnXepbai).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnHabai).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnGuibai).setVisibility(View.INVISIBLE);

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.topbar);
        if (LQ.gameApp!= LQ.Game.c3gold)
            ll.getLayoutParams().height = (int) (getDisplayMetrics().heightPixels * 0.121f);

        // guide arrows bounce up and down; each set restarts itself when it ends
        guide1 = new ImageView(this);
        guide1.setImageResource(R.drawable.triangle);
        guide1.setVisibility(View.GONE);
        guideSize = getDisplayMetrics().heightPixels / 18;

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(guideSize, guideSize);
        rootView.addView(guide1, rl);
        ((RelativeLayout.LayoutParams) guide1.getLayoutParams()).leftMargin = (getDisplayMetrics().widthPixels - guideSize) / 2;
        ((RelativeLayout.LayoutParams) guide1.getLayoutParams()).topMargin = (getDisplayMetrics().heightPixels - findViewById(
                R.id.deckCardBg).getLayoutParams().height)
                / 2 - guideSize;
        guide1.requestLayout();
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(guide1, "TranslationY", -guideSize / 3);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(guide1, "TranslationY", guideSize / 3);
            s1.setDuration(1200);
            s1.setInterpolator(new AccelerateDecelerateInterpolator());
            s1.playSequentially(anim1, anim2);

            s1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    s1.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            s1.start();
        }

        guide2 = new ImageView(this);
        guide2.setImageResource(R.drawable.triangle);
        guide2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(guideSize, guideSize);
        rootView.addView(guide2, rl1);
        ((RelativeLayout.LayoutParams) guide2.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 2;
        ((RelativeLayout.LayoutParams) guide2.getLayoutParams()).topMargin = deckImg.getLayoutParams().height;
        guide2.requestLayout();
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(guide2, "TranslationY", -guideSize / 3);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(guide2, "TranslationY", guideSize / 3);
            s2.setDuration(1200);
            s2.setInterpolator(new AccelerateDecelerateInterpolator());
            s2.playSequentially(anim3, anim4);

            s2.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    s2.start();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            s2.start();

        }
        invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);
        if(invitePlayer!= null){
            invitePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                JSONObject data = new JSONObject();
                                data.put("evt", "ivp");
                                data.put("T",0);
                                data.put("AG",stake);
                                CubeiaClient.getInstance().sendServicePacket(data.toString());


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        }

    }



}
