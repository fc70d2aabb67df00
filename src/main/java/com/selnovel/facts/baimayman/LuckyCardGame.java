/*
 * Runs a card mini-game screen with two swipeable pages, one for playing and one for competitions,
 * under a header that shows free chances, a countdown and a score. onCreate sizes the header,
 * prepares a hidden banner for server messages, wires the tab buttons and the pager to selectPage,
 * then calls update, which reads a JSON event list on a background thread and posts the results
 * into competitionFrag on the UI thread. Callers push game state in through setTLucky, which opens
 * a 15-minute play window during hours 11, 15 and 20, and through setFLucky, which turns a winning
 * amount into a score bonus and a result image.
 */
package com.selnovel.facts.baimayman;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCardGame extends SActivity {

	/**
	 * Only lq_fee has an explicit initialiser; freeChances still starts at 0 as a field. setTLucky
	 * writes both, setFLucky rewrites lq_fee, and the posted runnable in setTLucky reads
	 * freeChances to choose between the play button and the out-of-chances dialog.
	 */
	public int freeChances,lq_fee = 0;
	
	/**
	 * Full banner height in pixels, set to dpyToPx(18) in regservermessage; every open and close
	 * animation runs between 0 and this value.
	 */
	public int server_msg_height;
    protected TextView serverMsg;
    /**
     * The play-window timer. setTLucky creates it at most once because of its null check, and
     * onDestroy cancels it.
     */
    CountDownTimer countDown;
    String[] TITLE_WINNINGS;
    /**
     * AG_WINNINGS, DRAWABLE_WINNINGS, SCORE_WININGS and TITLE_WINNINGS are parallel by index, so
     * reordering one means reordering all four. For example, 100000 is at index 3, which picks
     * R.drawable.xam and a score of 5.
     */
    final int[] AG_WINNINGS = {0,10000,20000,100000,300000,500000,1000000,5000000,50000000};
    final int[] DRAWABLE_WINNINGS = {R.drawable.mau,R.drawable.doi,R.drawable.thu,R.drawable.xam,R.drawable.sanh,R.drawable.thung,R.drawable.culu,
            R.drawable.tuquy,R.drawable.thungphasanh};
    final int[] SCORE_WININGS = {0,1,2,5,10,20,30,40,50};

    public CompetitionFragment competitionFrag;
    Button competitionBtn;


    public TextView tv_freeChance;


    public CountDownTimer serverMsgCountDown;
    /**
     * Shared by the expand and collapse animations; each frame writes the animated int straight
     * into the banner's layout height and requests a new layout.
     */
    private ValueAnimator.AnimatorUpdateListener serverMsgListenter = new ValueAnimator.AnimatorUpdateListener() {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			int value = (Integer) (animation.getAnimatedValue());
			serverMsg.getLayoutParams().height = value;
			serverMsg.requestLayout();
		}
	};

    TextView tv_time;
    TextView tv_luckyCardScore;
    Button playingBtn;

    public PlayingFragment playingFrag;

    private ViewPager mPager;
    private MyAdapter mAdapter;
    /**
     * getItem hands back the fragment instances held in the activity fields, so those fields must
     * be set before the pager asks for items. Positions other than 0 and 1 would yield null, but
     * getCount limits the pager to these two.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
 
        @Override
        public int getCount() {
            return 2;
        }
 
        @Override
        public Fragment getItem(int position) {
        	SFragment fragment = null;
            switch (position) {
			case 0:fragment = playingFrag;break;
			case 1:fragment = competitionFrag;break;
			}
			return fragment;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_card_game);
		
		// Built here rather than in the field initialiser because getString needs the activity's
		// resources, which exist only once onCreate runs. The order must match AG_WINNINGS.
		TITLE_WINNINGS = new String[]{
		        getString(R.string.c3_poker_txt_mau),
                getString(R.string.c3_poker_txt_doi),
                getString(R.string.c3_poker_txt_thu),
                getString(R.string.c3_poker_txt_xam),
                getString(R.string.c3_poker_txt_sanh),
                getString(R.string.c3_poker_txt_thung),
                getString(R.string.c3_poker_txt_culu),
                getString(R.string.c3_poker_txt_tuquy),
                getString(R.string.c3_poker_txt_tpsanh)
        };
		
		// Runs before the fragments exist; it sizes header views and sets serverMsg, which must be
		// in place before any call to showServerMsg.
		initialize();
		
		findViewById(R.id.wr_btn_back).setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});
		findViewById(R.id.close).setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});
		// Created before the adapter is attached because getItem returns these fields; creating
		// them later would give the pager null pages.
		playingFrag = new PlayingFragment(); 
        competitionFrag = new CompetitionFragment();
 
        mAdapter = new MyAdapter(getSupportFragmentManager());
 
        mPager = (ViewPager)findViewById(R.id.viewpager);
        mPager.setAdapter(mAdapter);
        // Converts 4 dp to pixels with the screen's display metrics to get the gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displaymetrics);
        mPager.setPageMargin(pageMargin);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				selectPage(pos);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
        
        tv_freeChance = (TextView) findViewById(R.id.tv_freeChance);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_luckyCardScore = (TextView) findViewById(R.id.tv_luckyCardScore);
        
        playingBtn = (Button) findViewById(R.id.btnPlayingTab);
        competitionBtn = (Button) findViewById(R.id.btnCompetitionTab);
        
        // Each tab button moves the pager and also calls selectPage directly. onPageSelected may
        // then call it again, which is harmless because selectPage only sets colours and
        // backgrounds.
        playingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(0,true);
				selectPage(0);
			}
		});
        competitionBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(1,true);
				selectPage(1);
			}
		});
        
        // Starts the background fetch of events; the screen shows no competition data until its UI
        // posts run.
        update();
	}
	/**
	 * Sets up the banner collapsed at height 0; a tap cancels any pending hide timer and collapses
	 * it over 800 ms. Text size is one twenty-second of the screen height in pixels, converted to
	 * sp and reduced by 2.
	 */
	private void regservermessage() {
        // khoi tao
        server_msg_height = dpyToPx(18);
        serverMsg = (TextView) findViewById(R.id.tvSystemMsg);
        float textSize = displaymetrics.heightPixels / 22f;
        textSize = pixelsToSp(textSize) - 2;

        serverMsg.setTextColor(Color.WHITE);
        serverMsg.setTextSize(textSize);
		serverMsg.setBackgroundColor(0xCC1C1029);

        serverMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serverMsgCountDown != null)
                    serverMsgCountDown.cancel();

                ValueAnimator va = ValueAnimator.ofInt(server_msg_height, 0);
                va.addUpdateListener(serverMsgListenter);
                va.setDuration(800);
                va.start();
            }
        });
        serverMsg.getLayoutParams().height = 0;

        // A limit of -1 repeats the marquee forever. TextView only scrolls a marquee when it is
        // single-line, ellipsized with MARQUEE and selected, which is why all of these are set
        // together.
        serverMsg.setMarqueeRepeatLimit(-1);
        serverMsg.setSelected(true);
        serverMsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        serverMsg.setSingleLine();
        serverMsg.setFocusable(true);
        serverMsg.setFocusableInTouchMode(true);
        serverMsg.setFreezesText(true);
        serverMsg.setGravity(Gravity.CENTER);
    }
	
	/**
	 * Colours the localised text yellow for the two game values checked here and dark red
	 * otherwise. It then expands the banner from its current height and picks a display mode by
	 * comparing the measured text width with the banner's layout width.
	 */
	@Override
    @SuppressWarnings("deprecation")
    public void showServerMsg(String msg)
    {
        msg = UtilGame.getlocalstring(msg);
        final String msgFinal = (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3)?
                "<font color='#ffff00'>" + msg + "</font>":
                "<font color='#800000'>" + msg + "</font>";

        // Stops an earlier message's timer so its onFinish cannot collapse the banner while this
        // message is showing.
        if (serverMsgCountDown != null)
            serverMsgCountDown.cancel();
        serverMsg.bringToFront();
        {
            // Starting from the current height rather than 0 lets a message that arrives
            // mid-animation grow smoothly from wherever the banner is.
            ValueAnimator va = ValueAnimator.ofInt(serverMsg.getLayoutParams().height, server_msg_height);
            va.addUpdateListener(serverMsgListenter);
            va.setDuration(600);
            va.start();
        }

        Rect bounds = new Rect();
        Paint textPaint = serverMsg.getPaint();
        textPaint.getTextBounds(msgFinal, 0, msgFinal.length(), bounds);
        int width = bounds.width();

        // If the layout width is match_parent or wrap_content, it holds a negative constant, this
        // test fails and the scrolling branch is used.
        if (width < serverMsg.getLayoutParams().width)
        {
            serverMsg.setText(Html.fromHtml(msgFinal));
            // Short text stays still for 6 seconds; each one-second tick re-raises the banner
            // above sibling views, then it collapses over 600 ms.
            serverMsgCountDown = new CountDownTimer(6000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    serverMsg.bringToFront();
                }

                @Override
                public void onFinish()
                {
                    ValueAnimator va = ValueAnimator.ofInt(server_msg_height, 0);
                    va.addUpdateListener(serverMsgListenter);
                    va.setDuration(600);
                    va.start();
                }
            }.start();
        }
        else
        {
            // Long text gets leading spaces and is deselected so it starts still. It is held for
            // 10 seconds, with scrolling switched on partway through.
            serverMsg.setSelected(false);
            serverMsg.setText(Html.fromHtml("               " + msgFinal));
            serverMsgCountDown = new CountDownTimer(10000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    // Integer division makes any remaining time from 7999 to 7000 ms match, so
                    // with one-second ticks of a 10-second timer scrolling starts about 3 seconds
                    // in.
                    if ((int) (millisUntilFinished / 1000) == 7)
                    {
                        serverMsg.setSelected(true);
                    }
                    serverMsg.bringToFront();
                }

                @Override
                public void onFinish()
                {
                    {
                        ValueAnimator va = ValueAnimator.ofInt(server_msg_height, 0);
                        va.addUpdateListener(serverMsgListenter);
                        va.setDuration(600);
                        va.start();
                    }
                }
            }.start();
        }
    };
    
    /**
     * Widths and margins go through the dp-based helpers, so they scale with the screen. Header
     * text tagged normalsize and smallsize both get the same size, one twenty-second of the screen
     * height converted to sp.
     */
    private void initialize(){
    	
    	setViewWidthByDPy(findViewById(R.id.btnPlayingTab), 80);
        setViewWidthByDPy(findViewById(R.id.btnCompetitionTab), 80);

        ((RelativeLayout.LayoutParams)findViewById(R.id.btnCompetitionTab).getLayoutParams()).leftMargin = dpyToPx(4);
        ((RelativeLayout.LayoutParams)findViewById(R.id.tv_time).getLayoutParams()).leftMargin = dpyToPx(4);
        
        setViewWidthByDPy(findViewById(R.id.img_time), 30);
    	setViewWidthByDPy(findViewById(R.id.img_score), 30);
        setViewWidthByDPy(findViewById(R.id.btnClose), 90);
        
        findViewById(R.id.header).setPadding(dpyToPx(4), dpyToPx(4), dpyToPx(4), dpyToPx(4));
        float size = displaymetrics.heightPixels / 22f;
        size = pixelsToSp(size);
        setTextSizeByTag((ViewGroup) findViewById(R.id.header), "normalsize", size);
        setTextSizeByTag((ViewGroup) findViewById(R.id.header), "smallsize", size);
        
        regservermessage();
    }
    /**
     * min and second are seeded from the date in setTLucky and advanced by the countdown ticks;
     * score starts from setTLucky and grows in setFLucky.
     */
    int min,second,score;
    /**
     * Runs the HTTP GET on a new thread and parses the whole body as a JSON array. It posts every
     * view change through runOnUiThread. Parse and IO failures are printed; any other exception is
     * dropped silently.
     */
    public void update() {
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet httpget;
                    httpget = new HttpGet("http://services.game.example/ServiceGame/BaimaymanListEvent.aspx");
                    HttpResponse response = httpclient.execute(httpget);
                    if (response != null) {
                        // Get the Response content and convert it to string
                        InputStream inputstream = response.getEntity().getContent();
                        String line = convertStreamToString(inputstream);
                        JSONArray jarr = new JSONArray(line);
                        runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Posted before the per-item runnables, and the UI queue runs
								// posts from one thread in order, so the slot counter is reset
								// before any slot is filled.
								competitionFrag.count = 0;
							}
						});
                        // Stays -1 when no item has R equal to 1.
                        tourID = -1;
                        for (int i = 0; i < jarr.length(); i++) {
                        	final JSONObject obj = jarr.getJSONObject(i);
                        	int flag = obj.getInt("R");
                        	// An item with R equal to 1 is treated as the current event: its Id, W
                        	// and N go into fields, and its winnings, S-F time range and info are
                        	// shown in competitionFrag.
                        	if (flag == 1){
	                        	tourID = obj.getInt("Id");
	                        	Log.i("set TOUR", "" + tourID);
	                        	tourWinnings = obj.getInt("W");
	                        	tourWinner = obj.getString("N");
	                        	
	                        	runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										competitionFrag.tourwinnings.setText(UtilGame.formatAG(tourWinnings)+LQ.getCoin());
										try {
											competitionFrag.tourTime.setText(obj.getString("S")+"-"+obj.getString("F"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										competitionFrag.updateInfo();
									}
								});
                        	}
                        	else{
                        		// Copied into final locals so that each posted runnable shows its
                        		// own item's values.
                        		final String startTime = obj.getString("S");
                            	final String endTime = obj.getString("F");
                            	final int tourWinnings = obj.getInt("W");
                            	runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// Only two slots exist, indexes 0 and 1, so with three
										// non-current events only the first two appear.
										if (competitionFrag.count <= 1){
											competitionFrag.tour[competitionFrag.count].setVisibility(View.VISIBLE);
                                            competitionFrag.tour_thoigian[competitionFrag.count].setText(startTime+"-"+endTime);
                                            competitionFrag.tour_giaithuong[competitionFrag.count].setText(UtilGame.formatAG(tourWinnings));
                                            competitionFrag.count++;
                                        }
									}
								});
                        	}
                        }
                        Log.i("SERVICE",line);
                    }
                }
                catch (ClientProtocolException e) {
                    e.printStackTrace();
                }
                catch (IOException e){
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e){}
            }
        }).start();
            
    }

    /**
     * Written by the background thread in update.
     */
    int tourID,tourWinnings;
    String tourWinner;
    CompetitionFragment.TopItem[] top15;
    /**
     * The selected tab gets yellow text and the selected background, and the other gets white text
     * and the plain background. Other positions change nothing.
     */
    void selectPage(int pos){
    	if (pos ==0){
	    	playingBtn.setTextColor(0xffffe401);
	    	competitionBtn.setTextColor(0xffffffff);
        	
        	playingBtn.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
        	competitionBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
    	}
    	else if (pos ==1){
	    	playingBtn.setTextColor(0xffffffff);
	    	competitionBtn.setTextColor(0xffffe401);
        	
        	playingBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
        	competitionBtn.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
    	}
    }

	/**
	 * Returns RESULT_OK with a forcedLogout extra to the caller. The back and close buttons call
	 * the plain finish(), which sets no result here.
	 */
	public void finish(boolean forcedLogout)
	{
        Intent intent = new Intent();
        if (forcedLogout)
            intent.putExtra("forcedLogout", true);
        else
            intent.putExtra("forcedLogout", false);

        setResult(RESULT_OK, intent);
        super.finish();
    }
	
	@Override
    protected void onDestroy()
    {
		// Stops the play-window timer so its ticks do not write to views after the activity is
		// gone.
		if(countDown != null)
			countDown.cancel();
        super.onDestroy();
    }
	
	@Override
    public Handler getHandler()
    {
        return this.handler;
    }
	/**
	 * Only message code 202 does anything: it shows msg.obj in a dialog with a single OK button.
	 * The callback returns true for every message that does not throw, including codes it ignores.
	 */
	Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            boolean ret = false;

            try {
                switch (msg.what) {
                case 202:
                    final String smsg = (String) msg.obj;

                    final SDialog sdialog = new SDialog(LuckyCardGame.this);
                    sdialog.setContent(smsg);
                    sdialog.invisibleNegativeButton();
                    sdialog.setPositiveText("    OK    ");
                    sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    sdialog.show(0.95f, 0.3f);
                    break;
                }

                ret = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return ret;
        }
    });
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Delegates to the activity returned by User.getSActivity() instead of calling this activity's
	 * own toast method.
	 */
	void showToast(String msg){
		User.getSActivity().showShortToast(msg);
	}
	
	/**
	 * Header labels and fields are set directly, while button and dialog visibility is posted to
	 * the UI thread. The play window is open only when the hour of date is 11, 15 or 20; at any
	 * other hour the info text is shown and both the play button and the dialog are hidden.
	 */
	public void setTLucky(int free, int fee, int score,Date date){
		tv_freeChance.setText(free + " Lượt");
		tv_luckyCardScore.setText(score+"");
		this.freeChances = free ; 
		this.lq_fee = fee ;
		this.score  = score;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (freeChances > 0){
				    playingFrag.btn_bocbai.setVisibility(View.VISIBLE);
				    playingFrag.dialog_layout.setVisibility(View.GONE);
				}
				else{
				    playingFrag.btn_bocbai.setVisibility(View.GONE);
				    playingFrag.dialog_layout.setVisibility(View.VISIBLE);
				    playingFrag.dialog_msg.setText("Bạn đã hết lượt chơi miễn phí. Bạn cần "+UtilGame.formatAG(lq_fee)+" LQ để chơi tiếp.");
				}
			}
		});
			int hour = date.getHours();
		if (hour == 11 || hour == 15 || hour == 20){
			// Sets the out-of-chances text even when chances remain, so it is ready if the dialog
			// later becomes visible.
			playingFrag.dialog_msg.setText("Bạn đã hết lượt chơi miễn phí. Bạn cần "+UtilGame.formatAG(lq_fee)+" LQ để chơi tiếp.");
			min = date.getMinutes();
			second = date.getSeconds();
			// Because of the null check, a second call during the window only updates the fields
			// and does not start another 15-minute timer.
			if (countDown == null){
			countDown = new CountDownTimer(900000, 1000) {
			     public void onTick(long millisUntilFinished) {
			    	 // Keeps its own clock: each tick adds a second and rolls past 59 into the
			    	 // next minute. The display counts down to minute 15 of the hour. For example,
			    	 // 15:03:20 gives min 3 and second 20, so the first tick shows 11:39; at 15:20
			    	 // min is already 20, so the first tick closes the window.
			    	 if (second > 59){
			    		 second = 0;
			    		 min+=1;
			    	 }
			    	 if (min >= 15){
			    		    playingFrag.btn_bocbai.setVisibility(View.GONE);
						    playingFrag.tv_info.setVisibility(View.VISIBLE);
						    playingFrag.dialog_layout.setVisibility(View.GONE);
						    countDown.cancel();
							tv_time.setText("00:00");}
			    	 else{
				     // Pads each part to two digits, so 14 minus 9 shows as 05.
				     tv_time.setText((14-min<10?"0":"")+(14-min)+":"+(59-second<10?"0":"")+(59-second));
				     second++;
			    	 }
			     }

			     public void onFinish() {
			    	 tv_time.setText("00:00");
			     }
			  }.start();
			}
		}
		else{
			playingFrag.tv_info.setVisibility(View.VISIBLE);
			playingFrag.btn_bocbai.setVisibility(View.GONE);
		    playingFrag.dialog_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * finallyWinning must equal one of the AG_WINNINGS amounts, since its index picks both the
	 * score bonus and the image. For example, 1000000 is at index 6, which adds 30 and shows
	 * R.drawable.culu.
	 */
	public void setFLucky(int finallyWinning,int fee){
		lq_fee = fee;
		int index = getwinnings(finallyWinning);
		score+=SCORE_WININGS[index];
		tv_luckyCardScore.setText(""+score);
		playingFrag.showResult(finallyWinning,DRAWABLE_WINNINGS[index]);
	}
	
	/**
	 * Linear search that returns the first matching index, or -1 when the amount is not in the
	 * table.
	 */
	int getwinnings(int winnings){
		for (int i=0;i<AG_WINNINGS.length;i++){
			if (AG_WINNINGS[i] == winnings){
				return i;
			}
		}
		return -1;
	}
	
	

}
