/*
 * Runs the Binh card-table screen. It turns server events from GameDataBinh into view changes,
 * lets the device player arrange a 13-card hand into three piles by dragging, and replays every
 * seat's piles and money changes when a round ends. Events arrive as DataUI messages on hxUIData
 * and are applied while GameDataBinh's monitor is held; the monitor is notified afterwards. A
 * round runs chiabai → chiabaiEffect (deal, 90-second timers, dragging) → fsc/ufsc submissions →
 * finishVan. finishVan starts per-seat Timers whose ticks call showDisplayUser1–4 once per pile
 * and then open showResultFinish. The count fields, chi11/chi21/chi31, isLung, indexLogical and
 * the sbNote buffers are shared across those steps and are reset by clearUI and showResultFinish.
 */
package com.selnovel.game.binh;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.game.bacay.SilProgressBar;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.AImageView;
import com.selnovel.util.DataUI;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.game.SxAvatar;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import com.selnovel.network.CubeiaClient;
import com.nineoldandroids.view.ViewHelper;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Bundle;
import android.util.Log;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.SoundPlayer;
import com.welvivio.game.SettingDialogV2;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import java.util.TimerTask;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.view.MotionEvent;
import com.selnovel.util.LogUtil;
import java.util.Collections;
import java.util.Comparator;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import android.text.InputFilter;
import android.view.Gravity;
import android.graphics.Paint;
import org.json.JSONArray;

/**
 * Table for the Binh card game: in-table chat bubbles, the per-pile result
 * labels and the AG (money) settlement helpers.
 */
public class PlayingTableBinh extends SPlayingTable {
	private static final String LOG_TAG = "BinhOnline";
	/**
	 * Screen size read once, when the class loads, from SActivity.displaymetrics. drawCard,
	 * widthBai, finishEffect and the drag-target math divide it into card sizes. At 1280 px wide
	 * one card is 1280 / 11 = 116 px, and at 720 px high a card is 720 / 5 − 720 / 120 = 138 px
	 * tall. initUI and xeplai declare locals of the same name from UtilGame, which hide these
	 * fields only inside those methods.
	 */
	public static int detechWidth = SActivity.displaymetrics.widthPixels;

	// Display metrics
	public static int detechHeight = SActivity.displaymetrics.heightPixels;
	/**
	 * Set by setTableProperty to the stake times its second argument, for example 1,000 × 10 =
	 * 10,000. It is passed, together with stake and v_min, to whichever settings dialog
	 * show_setting_dialog opens.
	 */
	int ag_min;
	int stake;
	
	/**
	 * Money labels inside each seat's card area. initUI hides all four. showDisplayUser2 and
	 * showDisplayUser4 measure the label's current text and move it above the pile being shown,
	 * keeping it within the screen edge on that seat's side.
	 */
	TextView ag_user1;
	TextView ag_user2;
	TextView ag_user3;
	TextView ag_user4;
	// background game

	RelativeLayout table_binh;
	RelativeLayout parent_soBai2;

	protected SimpleParticles star_effect;

	/**
	 * Result badges for each seat's three piles: the first digit is the seat, the second is the
	 * pile. finishVan uses the middle badge (chiN_2) to show the lung or special-hand image for a
	 * seat. clearUI sets all twelve to GONE.
	 */
	ImageView ketqua1_chi1;
	ImageView ketqua1_chi2;
	ImageView ketqua1_chi3;
	ImageView ketqua2_chi1;
	ImageView ketqua2_chi2;
	ImageView ketqua2_chi3;
	ImageView ketqua3_chi1;
	ImageView ketqua3_chi2;
	ImageView ketqua3_chi3;
	ImageView ketqua4_chi1;
	ImageView ketqua4_chi2;
	ImageView ketqua4_chi3;
	/**
	 * Table number from tableNameCurrent in onCreate. It is shown with the stake in infoBan and
	 * redrawn when a setting event changes the stake.
	 */
	int ban;

	/**
	 * Current stake. onCreate reads it from tableNameCurrent and a setting event replaces it.
	 * Every resultAG and resultDeviceAg call multiplies it, and both invite buttons on the top bar
	 * send it. The value 5 is special-cased in showResultFinish and showSettingsDialog.
	 */
	int cuoc = 0;

	SpecialTextEffect view_boluot;
	SpecialTextEffect view_winning;

	/**
	 * Scratch list that the drag code rebuilds. resordAfterDrag fills it with the hand in the new
	 * order and then installs it as the device player's baitrentay list. setAlphaCard only resets
	 * it.
	 */
	ArrayList<PlayingCard> baiTemp;
	/**
	 * Pile rows for each seat: the first digit is the pile, the second the seat, so trenTayChi23
	 * is pile 2 of seat 3. finishVan fills them with the piles each seat submitted. The step
	 * displays hide them while a single pile is drawn large and show them again at step 4.
	 */
	private LinearLayout trenTayChi11, trenTayChi12, trenTayChi13,
	trenTayChi14, trenTayChi21, trenTayChi22, trenTayChi23,
	trenTayChi24, trenTayChi31, trenTayChi32, trenTayChi33,
	trenTayChi34;

	/**
	 * Container for the device player's draggable hand. initDragable and resordAfterDrag read each
	 * child's RelativeLayout margins from it to decide where a card sits.
	 */
	private RelativeLayout baitrentay1ContainerOk;
	/**
	 * baitrentay holds one view per card of the device player's hand, in the same order as that
	 * player's baitrentay list, and is rebuilt whenever the order changes. imgChiXY holds the card
	 * views of pile X for seat Y during the end-of-round display.
	 */
	private AImageView[] baitrentay, imgChi11, imgChi12, imgChi13,
	imgChi14, imgChi21, imgChi22, imgChi23, imgChi24,
	imgChi31, imgChi32, imgChi33, imgChi34;
	/**
	 * Step counters for the four seats' end-of-round sequences. Each timer tick runs one step:
	 * values 1 to 3 draw piles 1 to 3, and 4 restores the hand rows and stops that seat's Timer.
	 * The counter is increased after each call. clearUI resets all four to 1 for the next round.
	 */
	int count=1, count2=1, count3=1, count4=1;
	/**
	 * noteN receives the finished text for seat N when showResultFinish runs. The sbNoteN buffers
	 * collect result lines while piles are compared. After each comparison the lines are appended
	 * to the showFinish entries' own notes and the buffers are emptied.
	 */
	String note1="", note2="", note3="", note4="";
	StringBuffer sbNote1=new StringBuffer(),sbNote2=new StringBuffer(),sbNote3=new StringBuffer(),sbNote4=new StringBuffer();
	/**
	 * Per-seat notes for the result dialog. showResultFinish clears the list and then adds one
	 * entry per seat present in showFinish, up to four.
	 */
	ArrayList<String> note = new ArrayList<String>();

	/**
	 * Index of the player named in an "am" event, looked up so the free gold can be added to that
	 * player's ag.
	 */
	int indexLogic;
	/**
	 * Position of the device player's entry in showFinish, set by finishVan. The display methods
	 * append the device-side note lines to that entry.
	 */
	private int indexLogical;

	/**
	 * ag_chiN is the device player's total for pile N. showDisplayUser1 computes it as
	 * ag_chiN_user2 + ag_chiN_user3 + ag_chiN_user4. isVip is the device player's VIP level copied
	 * in finishVan and passed to every resultDeviceAg call. v_min comes from setTableProperty.
	 */
	int ag_chi1,ag_chi2,ag_chi3,isVip,v_min;
	/**
	 * The device player's amount for pile N against the seat in the name, produced by
	 * resultDeviceAg inside showDisplayUser2–4. showDisplayUser1 zeroes all nine at its step 4. A
	 * seat that never compares leaves its values at 0, so it adds nothing to the sums.
	 */
	private int ag_chi1_user2, ag_chi2_user2, ag_chi3_user2
	,ag_chi1_user3, ag_chi2_user3, ag_chi3_user3,ag_chi1_user4, ag_chi2_user4, ag_chi3_user4;
	final float ANPAL_SOBAI = 0.65f, ANPAL = 1.0f;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Delayed actions posted to hxUIData. onDestroy removes finish, autoReady, leaveTable, ccTable
	 * and chatTable when they are set, so none of them runs after the screen is gone.
	 */
	Runnable leaveTable, ccTable, finish, chatTable, autoReady,autoFinish;
	/**
	 * kickString keeps the payload of the latest "0" event. nameAM is the player named in the
	 * latest "am" event.
	 */
	String kickString, nameAM, hname;
	int newAg;

	/**
	 * Each seat's timer setup in finishVan replaces this with a new Handler created on the UI
	 * thread. The Timer threads post their step runnables through it, so the steps touch views
	 * only on the UI thread. Step 4 of each seat removes its own runnable from whichever Handler
	 * is current.
	 */
	Handler mHandler;

	//Animation
	SxAvatar savatar;
	/**
	 * Round countdown drawing that countDownProgressBar2 places in progressBarRegion. It is
	 * created once and then reused: every later call only sets a new duration and restarts it.
	 */
	SilProgressBar silProgressBar, silProgressBar2;
	private SilProgressBar silProgressBar1;
	RelativeLayout progressBarRegionView, progressBarRegion, re_ratingbar1, re_ratingbar2,
	re_ratingbar3,re_ratingbar4;
	private RelativeLayout progressBarRegion1;
	/**
	 * Row that holds the three pile labels. getChi positions it directly above seat 1's profile
	 * box.
	 */
	LinearLayout guide;
	TextView text_ketqua1, text_ketqua2, text_ketqua3, text_ketqua4, text_show_time, text_sochi, infoBan;
	Typeface tf,font;
	RatingBar setRating1, setRating2, setRating3, setRating4;
	Dialog mdialog;
	SpecialTextEffect sptext;
	Glyphs glyphs;
	ImageView img_ketqua2, img_ketqua3, img_ketqua4;
	private ImageView btnSetting;

	private RelativeLayout playerUser1, playerUser2, playerUser3, playerUser4;
	private RelativeLayout soBai1, soBai2, soBai3, soBai4;
	private RelativeLayout re_chat1,re_chat2,re_chat3,re_chat4;
	private TextView txt_chat1,txt_chat2,txt_chat3,txt_chat4;

	private TextView txt_chi1,txt_chi2,txt_chi3;

	private Runnable showFinish;

	/**
	 * Result dialog built by showResultFinish. The close button and the 3-second auto-close both
	 * dismiss it. onDestroy drops the reference.
	 */
	Dialog dialog=null, newDialog=null;

	/**
	 * timerHasStarted guards the 20-second ready countdown (countDownTimer). timeStarted2 goes
	 * with countDownTimer2. timeCountDown3 guards the 90-second auto-submit timer
	 * (countDownTimer3), so only one runs per round. Each flag is cleared where its timer is
	 * cancelled.
	 */
	private boolean timerHasStarted = false, timeStarted2=false, timeCountDown3=false;
	private CountDownTimer countDownTimer,countDownTimer2,countDownTimer3;
	/**
	 * 20 seconds and 1 second, in milliseconds.
	 */
	private final long startTime = 20 * 1000;
	private final long interval = 1 * 1000;
	Runnable runnable2,runnable3,runnable4,runnable;
	private Runnable autoReady1;
	/**
	 * timer to timer4 drive the end-of-round steps for UI seats 0 to 3. Each is created by
	 * finishVan and cancelled and nulled at step 4 of its own display method.
	 */
	Timer timer, timer2, timer3 , timer4, t;
	/**
	 * Ready marks on the four profile boxes. The same marks are reused to show that a seat has
	 * submitted its piles (fsc) during play.
	 */
	private ImageView ready1, ready2, ready3, ready4;

	/**
	 * Player name from the latest rtable event. When it matches the device player, the ready
	 * countdown is stopped.
	 */
	String nameSanSang=null;
	private Button btnXepLai, btnSoBai, btnStartGame, btnXepBai, btnReadyGame;
	private ImageView btnLeaveTable;
	ImageView invitePlayer;

	private TextView tv_view_state_msg;

	int markChi=0;

	/**
	 * isLung holds whether the device player's hand is lung; finishVan sets it, and while it is
	 * true the other seats' displays skip every comparison. isSoBai records that the device piles
	 * were submitted. The Sobai button and MyCountDownTimer3 check it so the piles are submitted
	 * only once. updatePlayerStatus clears it, or sets it on reconnect.
	 */
	boolean  isLung=false,isSoBai = false;
	AlertDialog alertDialog = null;

	/**
	 * Count of rounds finished on this screen, increased by finishVan. Once it is above zero,
	 * updatePlayerStatus shows and enables the leave button.
	 */
	int first = 0;
	int left = 0;
	/**
	 * finishVan points these at the device player's three piles in showFinish before the other
	 * seats' timers start. While they are empty, the other seats skip comparisons. This happens
	 * when the device hand is lung or special, or when fewer than two ordinary hands exist.
	 * showResultFinish clears all three.
	 */
	ArrayList<PlayingCard> chi11 = new ArrayList<PlayingCard>();
	ArrayList<PlayingCard> chi21 = new ArrayList<PlayingCard>();
	ArrayList<PlayingCard> chi31 = new ArrayList<PlayingCard>();
	ArrayList<SavaState> saveState = new ArrayList<SavaState>();
	/**
	 * check is set after a stable or rjtable event. backtoLobby is set by an ltable1 event with
	 * payload 2; closing the result dialog then returns to the lobby instead of resetting the
	 * table.
	 */
	boolean check = false;
	boolean backtoLobby = false;

	RadioButton rdoButton0, rdoButton1, rdoButton2, rdoButton3, rdoButton4, rdoButton5;
	Button btnXacnhan = null;
	Button btnCancel = null;
	EditText txtTitle = null;
	RadioGroup groupRad1 = null;
	RadioGroup groupRad2 = null;
	/**
	 * Anchor points for the end-of-round effects, one per pile: indexes 0–2 for seat 1, 3–5 for
	 * seat 2, 6–8 for seat 3 and 9–11 for seat 4. x is the left margin returned by the draw
	 * method, and y is the first card's on-screen y.
	 */
	Point[] points = new Point[12];
	/**
	 * Invite icons, one per UI seat. updateProfileUser hides the icon at each occupied seat.
	 * Tapping a visible icon sends an invite packet.
	 */
	ImageView[] img_invtive = new ImageView[4];
	/**
	 * Time at which the dealt cards were made visible. onResume restarts the progress bar with the
	 * rest of 90 seconds. For example, resuming 30,000 ms later restarts it at 60,000 ms.
	 */
	long lcTime = 0L;

	private ImageView deckImg;
	/**
	 * UI-thread handler that GameDataBinh is bound to in onCreate. Message 503 carries a DataUI
	 * event, and 700 opens the settings dialog. Every delayed action on this screen is also posted
	 * here. getHandler returns it to callers.
	 */
	private Handler hxUIData = new Handler(new SActivity.Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			switch (msg.what) {
			case 503:
				// The monitor is held while the event is applied and notified afterwards. Any
				// thread waiting on it to hand over the next event therefore resumes only after
				// this event's view changes are done.
				synchronized (GameDataBinh.getInstance().monitor) {
					DataUI data = (DataUI) msg.obj;
					handleUIObject(data);
					GameDataBinh.getInstance().monitor.notify();
				}
				break;
				
			case 700: // setting
				System.out.println("setting table");
				PlayingTableBinh.this.show_setting_dialog(stake,ag_min);
				break;
			}
			return false;
		}
	});

	/**
	 * Set on ACTION_MOVE and cleared on down and up. It only records whether the current touch has
	 * moved.
	 */
	public boolean isMoving = false;
	public boolean isDrag = false;

	// Checking an option in one radio group clears the other group
	private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checkedId of −1 arrives when a group is cleared, so only a real selection clears
			// the other group. The other group's listener is detached around clearCheck so that
			// the clear does not call back into this pair of listeners.
			if (checkedId != -1) {
				groupRad2.setOnCheckedChangeListener(null);
				groupRad2.clearCheck();
				groupRad2.setOnCheckedChangeListener(PlayingTableBinh.this.listener2);
			}
		}
	};
	private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				groupRad1.setOnCheckedChangeListener(null);
				groupRad1.clearCheck();
				groupRad1.setOnCheckedChangeListener(PlayingTableBinh.this.listener1);
			}
		}
	};
	
	
	/**
	 * Dispatches one server event by its evt string, compared case-insensitively; unknown events
	 * fall through and do nothing. Many branches apply only in the lobby phase (isNotStart), and
	 * most end by redrawing the seats through updatePlayerStatus. Runs on the UI thread from
	 * hxUIData with the monitor held.
	 */
	private void handleUIObject(DataUI data) {
		String cmd = data.get_evt();

		if (cmd.equalsIgnoreCase("rtable")) {
			// A ready event during the lobby phase. The seats are redrawn, and if the ready player
			// is the device player, the 20-second countdown and the avatar timer it started are
			// stopped.
			if(GameDataBinh.getInstance().isNotStart()){
				updatePlayerStatus();
				nameSanSang = data.get_username();
				System.out.println("bbbbb"+nameSanSang);
				if (GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.getInGameName().equalsIgnoreCase(
								nameSanSang)) {
					System.out.println("ccccc");
					if (timerHasStarted && countDownTimer!=null) {
						countDownTimer.cancel();
						countDownTimer = null;
						timerHasStarted = false;
						System.out.println("cancel time ready");
						savatar.stop();
					}
				}
			}

		} else if (cmd.equalsIgnoreCase("jtable")) {
			// The knock sound plays when, after the join, the table holds exactly two players.
			if(GameDataBinh.getInstance().players.size() == 2) playSound(R.raw.knock);
			if(GameDataBinh.getInstance().isNotStart()){
				System.out.println("nnnnnn");
				updatePlayerStatus();
			}

		} else if (cmd.equalsIgnoreCase("stable")) {
			// stable and rjtable both redraw the seats and set check; neither is limited to the
			// lobby phase.
			updatePlayerStatus();
			System.out.println("check ==" + check);
			check = true;
		}else if (cmd.equalsIgnoreCase("rjtable")) {
			updatePlayerStatus();
			System.out.println("check ==" + check);
			check = true;
		}else if(cmd.equalsIgnoreCase("lc")) {
			// lc starts the deal: 4 is View.INVISIBLE, so the start button disappears before
			// chiabai closes any open alert and lays out the new hand.
			btnStartGame.setVisibility(4);
			chiabai();

		}			
		else if (cmd.equalsIgnoreCase("cctable")) {
			hname = data.get_username();
			// A host change is announced only when it happens in the lobby phase and the new host
			// is the device player. The toast text has its /name/ placeholder replaced.
			if (GameDataBinh.getInstance().isNotStart() && hname.equalsIgnoreCase(User.getInstance().getInGameName())) {
				Toast.makeText(this, getString(R.string.common_changehost).replace("/name/", "You"), 0).show();
			}

		} 
		else if (cmd.equalsIgnoreCase("finish")) {
			// For a seated player, a finish event during play resets GameDataBinh's finish state
			// and runs finishVan. The same event in the lobby phase marks the table as started
			// instead. Viewers only clear and stop the round progress bar.
			if(isNotAViewer()){
				if(!GameDataBinh.getInstance().isNotStart()){
					GameDataBinh.getInstance().resetFinish();
					finishVan();
				}else{
					GameDataBinh.getInstance().setIsStart();
				}
			}else{
				if(progressBarRegion != null) progressBarRegion.removeAllViews();
				if(silProgressBar != null) silProgressBar.stopRunning();
			}
		}
		else if (cmd.equalsIgnoreCase("fsc")) {
			// fsc reports a seat submitting its piles and ufsc a seat taking them back.
			// updateSoBai updates that seat's mark and, for the device player, the buttons.
			String nameSoBai = data.get_username();
			updateSoBai(nameSoBai,"fsc");
		} else if (cmd.equalsIgnoreCase("ufsc")) {
			System.out.println("NHan lenh xep lai");
			String nameSoBai = data.get_username();
			updateSoBai(nameSoBai,"ufsc");
		}else if (cmd.equalsIgnoreCase("schat")) {
			// Server chat goes to the chat log with its sender name and a trailing newline.
			String msgPlus = data.get_username()+": "+(String) data.get_data()+"\n";
			System.out.println("schat"+msgPlus);
			chatboxappend("  ► "+msgPlus);
		}else if (cmd.equalsIgnoreCase("ltable")) {
			String uname = data.get_username();			
			// Leaving is handled only in the lobby phase. The device player leaving goes straight
			// to the lobby; anyone else leaving redraws the seats.
			if (GameDataBinh.getInstance().isNotStart()) {
				if (uname.equals(User.getInstance().getInGameName())) {
					GoToLobbyReally();
				} else {
					updatePlayerStatus();
					
				}
			}
		} 
		else if (cmd.equalsIgnoreCase("ltable1")) {
			data.get_username();
			// The integer payload chooses the outcome. 2 sets backtoLobby, deferring the return
			// until the result dialog closes. 0 and 3 reset GameDataBinh and leave at once with
			// result code 800 and keyValue 3 or 2. Any other value leaves with keyValue 3 and no
			// reset.
			if((Integer)data.get_data() == 2){
				backtoLobby = true;
				User.getInstance().leaveTable = true;
			}else if((Integer)data.get_data() == 0){
				Intent intent = new Intent();
				intent.putExtra("keyValue", 3);
				setResult(800, intent);
				GameDataBinh.getInstance().resetData();
				GoToLobbyReally();
			}else if((Integer)data.get_data() == 3){
				Intent intent = new Intent();
				intent.putExtra("keyValue", 2);
				setResult(800, intent);
				btnReadyGame.setEnabled(false);
				GameDataBinh.getInstance().resetData();
				GoToLobbyReally();
			}else {
				Intent intent = new Intent();
				intent.putExtra("keyValue", 3);
				setResult(800, intent);
				GoToLobbyReally();
			}
		}
		else if (cmd.equalsIgnoreCase("am")) {
			// Announces free gold after replacing the message's placeholders. For seated players
			// in the lobby phase, the amount is added to that player's ag (5,000 + 2,000 = 7,000).
			// The new total is copied to User when the name equals the device player's display
			// name.
			String msgPlus = getString(R.string.common_getfreeGold).replace("/GameName/", LQ.getAppName()).replace("/name/", data.get_username()).replace("/COIN/", LQ.getCoin()).replace("/value/", UtilGame.formatAG((Integer) data.get_data()));
			showShortToast(msgPlus);
			nameAM = data.get_username();
			chatboxappend("  ► "+msgPlus);
			if(!isAViewer()){
				if(GameDataBinh.getInstance().isNotStart()){ 
					newAg = (Integer) data.get_data();
					indexLogic = GameDataBinh.getInstance().lookupIndexPlayer(nameAM);
					int ag_new =  GameDataBinh.getInstance().players.get(indexLogic).get_ag() + newAg;
					GameDataBinh.getInstance().players.get(indexLogic).set_ag(ag_new);
					if(nameAM.equalsIgnoreCase(User.getInstance().getDisplayName())){
						User.getInstance().set_ag(ag_new);
					}
				}
			}
		} else if (cmd.equalsIgnoreCase("0")) {
			// Keeps the payload of a "0" event in kickString.
			kickString = (String) data.get_data();// kick reponse
		} else if (cmd.equalsIgnoreCase("chattable")) {
			String nameChat = data.get_username(); 
			String chat = (String) data.get_data();
			// Viewers place the chat bubble by logical index and seated players by UI index. For a
			// seated player, a sender not found among the players still reaches the chat log but
			// gets no bubble.
			if(isAViewer()){
				int indexUi = GameDataBinh.getInstance()
						.lookupIndexPlayer(nameChat);
					chatboxappend("  ► [" + nameChat + "]: "
							+ chat + "\n");
					chatTable(indexUi, chat);
				
			}else{
				int indexUi = GameDataBinh.getInstance()
						.lookupIndexPlayerUI(nameChat);
				if(GameDataBinh.getInstance().lookupIndexPlayer(nameChat)>=0){
					chatboxappend("  ► [" + nameChat + "]: "
							+ chat + "\n");
					chatTable(indexUi, chat);
				}else{
					chatboxappend("  ► [" + nameChat + "]: "
							+ chat + "\n");
				}
			}
		}else if (cmd.equalsIgnoreCase("setting")) {
				// A new stake. infoBan and the chat log show it, every player except index 0 loses
				// ready state, and the device player's ready countdown is stopped. The seats are
				// then redrawn, so the 20-second countdown can start again, and inviteSAPlayer is
				// called with the new stake.
				int new_cuoc = (Integer) data.get_data();
				cuoc = new_cuoc;
				infoBan.setText(Html.fromHtml("Bàn: " + ban + "<br><font color='yellow'>Cược: "
							+ formatGold(cuoc)+ "</font>"));
					chatboxappend("  ► Mức cược mới:" + UtilGame.formatAG(new_cuoc) + "\n");
				for (int i = 1; i < GameDataBinh.getInstance().players.size(); i++) {
					GameDataBinh.getInstance().players.get(i).set_isStarted(false);
					}
				if(GameDataBinh.getInstance().isDevicePlayer(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getInGameName())){
				if (timerHasStarted && countDownTimer!=null) {
					countDownTimer.cancel();
					countDownTimer = null;
					timerHasStarted = false;
					savatar.stop();
				}
				}
				updatePlayerStatus();
				inviteSAPlayer(cuoc);
		}
	}

	/**
	 * Returns User's current table cast to this class, or null when none is set.
	 */
	static PlayingTableBinh getPlayingTable() {
		return (PlayingTableBinh) (User
				.getPlayingtable() != null ? User.getPlayingtable()
						: null);
	}
	ImageView avatar1, avatar2, avatar3, avatar4;
	
	/**
	 * Finds and styles every view and inflates four profile boxes into table_binh. It then applies
	 * the LQ.gameApp branch for backgrounds, icons, fonts and button sizes, and wires the invite
	 * icons. It must run after setContentView, and it ends with clearUI, so every pile starts
	 * empty.
	 */
	public void initUI() {
		
		regChatTable();
		table_binh = (RelativeLayout) findViewById(R.id.table_binh);
		// Base text size: one twenty-second of the screen height in pixels, converted to sp. At
		// 720 px this is about 32.7 px before conversion.
		float size = getDisplayMetrics().heightPixels/22.0f;
		size = pixelsToSp(size);
		
		
		setViewSizeByDPy(R.id.glogo, 60, 60);
		setViewHeightByDPy(R.id.rl_logo, 65);
		((TextView)findViewById(R.id.tv_logo)).setTextSize(1 + size);
		
		// tf is used for the per-seat result text and font for the pile-number label shown during
		// the end-of-round display.
		tf = Typeface.createFromAsset(this.getAssets(), "fonts/huongque.ttf");
		font= Typeface.createFromAsset(getAssets(),  "fonts/sathu.ttf");
		
		// The leave button starts visible but disabled; onCreate enables it after 2 seconds.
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

		
		// The profile layout inflated for the four boxes depends on the variant. One variant uses
		// the circle layout and also swaps the top-bar icons and hides the invite button; another
		// keeps the default layout and only swaps icons.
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
		
		// Seat 1 (the device player) is pinned to the bottom, seat 2 to the right, seat 3 to the
		// top centre and seat 4 to the left. updateProfileUser maps players onto these boxes by UI
		// position 0–3.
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
		
		// Every profile box is 62 × 82 in dpyToPx units. Later code repeats these figures: getChi
		// subtracts 82 to place the pile labels above seat 1, and the avatar timer wraps a 62-wide
		// box.
		setViewSizeByDPy(playerUser1, 62, 82); //62x82
		setViewSizeByDPy(playerUser2, 62, 82); //62x82
		setViewSizeByDPy(playerUser3, 62, 82); //62x82
		setViewSizeByDPy(playerUser4, 62, 82); //62x82
		
		setViewSizeByDPy(R.id.player1, 80, 160);
		
		playerUser1.setVisibility(View.VISIBLE);
		playerUser2.setVisibility(View.VISIBLE);
		playerUser3.setVisibility(View.VISIBLE);
		playerUser4.setVisibility(View.VISIBLE);
		
		// Each seat's card area (binh_baiHa1 for seat 1, binh_baitrentay2–4 for the others) holds
		// its three pile rows, the soBai area used while piles are shown one at a time, the three
		// badges, the money label and the result text.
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

		// Ready marks, VIP star boxes and avatars are found inside each inflated profile box, so
		// they share ids but belong to different seats.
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
		
		// Container for the device player's draggable hand. Its layout params are replaced with
		// wrap-content params so that it sizes itself to the cards laid into it.
		baitrentay1ContainerOk = (RelativeLayout)findViewById(R.id.binh_baitrentay1)
				.findViewById(R.id.baitrentay1ContainerOkBinh);
		
		
		LayoutParams lc = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		baitrentay1ContainerOk.setLayoutParams(lc);

		// Deck image used only as the start point of the deal animation; it stays invisible.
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
		
		
		// At exactly 1280 × 720, seat 1's chat bubble gets a fixed top margin of 470 px; every
		// other size keeps the layout value.
		int detechWidth = UtilGame.widthScreen;
		int detechHeight = UtilGame.heightScreen;
		
		if( (detechWidth == 1280) && (detechHeight == 720)){
			 
			RelativeLayout.LayoutParams rp1 =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp1.topMargin = 470;
			re_chat1.setLayoutParams(rp1);
		}
		
		// Per-seat result text. Seat 2's text uses the id text_ketqua22.
		text_ketqua1 = (TextView) findViewById(R.id.binh_baiHa1).findViewById(R.id.text_ketqua1);
		text_ketqua2 = (TextView) findViewById(R.id.binh_baitrentay2).findViewById(R.id.text_ketqua22);
		text_ketqua3 = (TextView) findViewById(R.id.binh_baitrentay3).findViewById(R.id.text_ketqua3);
		text_ketqua4 = (TextView) findViewById(R.id.binh_baitrentay4).findViewById(R.id.text_ketqua4);
		
		// Result images for seats 2–4 in the shared result layout, each 80 × 30. They show
		// pile-type images for the "la" language and the win, lose or sweep images in the step
		// displays.
		img_ketqua2 = (ImageView) findViewById(R.id.layout_result).findViewById(R.id.img_ketqua2);
		img_ketqua3 = (ImageView) findViewById(R.id.layout_result).findViewById(R.id.img_ketqua3);
		img_ketqua4 = (ImageView) findViewById(R.id.layout_result).findViewById(R.id.img_ketqua4);
		
		setViewSizeByDPy(img_ketqua2, 80, 30);
		setViewSizeByDPy(img_ketqua3, 80, 30);
		setViewSizeByDPy(img_ketqua4, 80, 30);
		
		
		
		// Large label naming the pile being shown (1, 2 or 3) during seat 1's end-of-round
		// sequence.
		text_sochi = (TextView) findViewById(R.id.text_sochi);
		
		invitePlayer = (ImageView) findViewById(R.id.invitePlayer);
		
		// Table label showing the table number and the stake; its text size is 2 below the base
		// size.
		infoBan = (TextView) findViewById(R.id.infoBan);
		infoBan.setTextSize(size - 2);
		
		

		setViewHeightByDPy(R.id.bg_table, 200);
		
		
		// The four invite icons, each 30 × 30; which of them are visible depends on the variant
		// and on updatePlayerStatus.
		img_invtive[0] = (ImageView) findViewById(R.id.img_invtive1);
		img_invtive[1] = (ImageView) findViewById(R.id.img_invtive2);
		img_invtive[2] = (ImageView) findViewById(R.id.img_invtive3);
		img_invtive[3] = (ImageView) findViewById(R.id.img_invtive4);
		setViewsSizeByDPy(img_invtive, 30, 30);
		
	

		// For all but one variant, the top-bar buttons are 40 × 40 and infoBan sits 4 units from
		// the top.
		if(LQ.gameApp != LQ.Game.c3gold) {
			((RelativeLayout.LayoutParams)infoBan.getLayoutParams()).topMargin = dpyToPx(4);
			
			setViewSizeByDPy(invitePlayer, 40, 40);
			setViewSizeByDPy(btnSetting, 40, 40);
			setViewSizeByDPy(btnLeaveTable, 40, 40);
			setViewSizeByDPy(R.id.btnShowMsg, 40, 40);
		}
		
		
		// This branch swaps backgrounds, fonts and button styles. It also moves the side invite
		// icons so each 30-unit icon is centred on an 82-unit profile box that starts 100 units
		// down: 100 + 82 / 2 − 30 / 2 = 126 units. The top icon gets an 18-unit top margin.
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
			
			// Invite icons are hidden for this variant; updatePlayerStatus hides them again on
			// every redraw.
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
			
			// One variant uses button text half a point below the base size, the others one point
			// above.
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
			
			// This variant shows all four invite icons with its own image and positions the side
			// icons with the same 126-unit centring as above.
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
		
		// The timer avatar wraps seat 1's avatar region: 62 × 62 for the circle-picture style, 62
		// × 82 otherwise. countDownSanSang starts it for 20 seconds and the ready handlers stop
		// it.
		if( LQ.isCirclePictureStyle()) {
			savatar = new SxAvatar(this, (RelativeLayout)playerUser1.findViewById(R.id.tl_ava), dpyToPx(62), dpyToPx(62));	
		}else savatar = new SxAvatar(this, (RelativeLayout)playerUser1.findViewById(R.id.tl_ava), dpyToPx(62), dpyToPx(82));
		
		
		// Each seat's invite icon sends an ivp packet with T 0 and the stake field as AG. The send
		// runs on a new thread so that network work stays off the UI thread. JSON errors are
		// printed and nothing is sent.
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

	/**
	 * Empties every seat's pile rows, shown-pile area and the hand container, and hides all badges
	 * and pile labels. The three action buttons are made transparent and disabled, result texts
	 * are cleared, and the four step counters go back to 1. It runs at setup and when the result
	 * dialog closes.
	 */
	public void clearUI() {
		trenTayChi11.removeAllViews();
		trenTayChi21.removeAllViews();
		trenTayChi31.removeAllViews();
		ketqua1_chi1.setVisibility(View.GONE);
		ketqua1_chi2.setVisibility(View.GONE);
		ketqua1_chi3.setVisibility(View.GONE);
		soBai1.removeAllViews();
		baitrentay1ContainerOk.removeAllViews();
		trenTayChi12.removeAllViews();
		trenTayChi22.removeAllViews();
		trenTayChi32.removeAllViews();
		ketqua2_chi1.setVisibility(View.GONE);
		ketqua2_chi2.setVisibility(View.GONE);
		ketqua2_chi3.setVisibility(View.GONE);
		soBai2.removeAllViews();
		trenTayChi13.removeAllViews();
		trenTayChi23.removeAllViews();
		trenTayChi33.removeAllViews();
		ketqua3_chi1.setVisibility(View.GONE);
		ketqua3_chi2.setVisibility(View.GONE);
		ketqua3_chi3.setVisibility(View.GONE);
		soBai3.removeAllViews();
		trenTayChi14.removeAllViews();
		trenTayChi24.removeAllViews();
		trenTayChi34.removeAllViews();
		ketqua4_chi1.setVisibility(View.GONE);
		ketqua4_chi2.setVisibility(View.GONE);
		ketqua4_chi3.setVisibility(View.GONE);
		soBai4.removeAllViews();
		count = 1;
		count2 = 1;
		count3 = 1;
		count4 = 1;
		txt_chi1.setVisibility(View.INVISIBLE);
		txt_chi2.setVisibility(View.INVISIBLE);
		txt_chi3.setVisibility(View.INVISIBLE);
		setAlphaButton(btnSoBai, 0f, false);
		setAlphaButton(btnXepBai, 0f, false);
		setAlphaButton(btnXepLai, 0f, false);
		text_ketqua1.setText(null);
		text_ketqua2.setText(null);
		text_ketqua3.setText(null);
		text_ketqua4.setText(null);
	}

	/**
	 * Picks the layout by variant before super.onCreate. It then binds GameDataBinh to hxUIData,
	 * builds the views, draws the seats, fills infoBan and wires every button. Finally it wakes
	 * the threads waiting on monitor.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (LQ.gameApp == LQ.Game.c3gold) {
			setContentView(R.layout.binh_play_gold);
		} else {
			setContentView(R.layout.binh_play_test);
		}
		super.onCreate(savedInstanceState);
		// ImageLoader needs a configuration before the circle-avatar branch of updateProfileUser
		// can load pictures.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		GameDataBinh.getInstance().bindUI(this.hxUIData);
		glyphs = new Glyphs(this);
		initUI();
		updatePlayerStatus();
		// The table number and stake come from the table chosen before this screen opened.
		ban = GameDataBinh.getInstance().tableNameCurrent.getId();
		cuoc = GameDataBinh.getInstance().tableNameCurrent.getMark();
		infoBan.setText(Html.fromHtml(getString(R.string.c3_game_txt_ban)
				+ ban + "<br>" + "<font color='yellow'>"
				+ getString(R.string.c3_game_txt_cuoc) + formatGold(cuoc)
				+ "</font>"));

		// A viewer arriving mid-round gets a progress bar for what is left of 90 seconds. With
		// timed = 30, that is 60 × 1,000 = 60,000 ms. The condition reads as "no viewer countdown
		// yet".
		if (isAViewer() && !timeStarted2 == true) {
			int agianTime = 90 - GameDataBinh.getInstance().timed;
			text_show_time.setVisibility(View.INVISIBLE);
			timeStarted2 = true;
			countDownProgressBar2(agianTime * 1000);
		}

		// The leave button becomes usable 2 seconds after creation. The runnable is kept so that
		// onDestroy can remove it.
		leaveTable = new Runnable() {
			@Override
			public void run() {
				btnLeaveTable.setVisibility(View.VISIBLE);
				btnLeaveTable.setEnabled(true);
			}
		};
		hxUIData.postDelayed(leaveTable, 2000);
		btnXepBai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the hand with XepChi's ordering and resets the player's card state.
				// updateAfterOrder then redraws the hand, re-labels the piles and re-arms
				// dragging; sound 3 follows.
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay = GameDataBinh
						.getInstance().players.get(User.currentIndexPlayer)
						.XepChi(GameDataBinh.getInstance().players
								.get(User.currentIndexPlayer).baitrentay);
				System.out.println(GameDataBinh.getInstance().players
						.get(User.currentIndexPlayer).baitrentay);
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.resetCard();
				updateAfterOrder();
				SoundPlayer.playSoundBinh(PlayingTableBinh.this, 3);
			}
		});

		btnReadyGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the device player ready. Any exception from sansang is caught and dropped,
				// so the button simply does nothing in that case.
				try {
					if (User.getPlayingtable() != null) {
						GameDataBinh.getInstance().players.get(User.currentIndexPlayer).sansang();
					}
				} catch (Exception e) {}
			}
		});

		btnStartGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only visible to the host when every player is ready (see updatePlayerStatus). It
				// sends start and calls isRunning on GameDataBinh.
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.start();
				GameDataBinh.getInstance().isRunning();
			}
		});

		btnLeaveTable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Sends the leave request, removes pending auto-ready posts and cancels the ready
				// countdown. The screen itself closes when an ltable or ltable1 event arrives.
				CubeiaClient.getInstance().sendLeaveTable();
				if (autoReady1 != null) {
					hxUIData.removeCallbacks(autoReady1);
				}
				if (autoReady != null) {
					hxUIData.removeCallbacks(autoReady);
				}
				if (timerHasStarted && countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					timerHasStarted = false;
				}

			}
		});

		btnSoBai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One button with two roles, chosen by its current text. As Sobai it submits the
				// piles as fsc and, the first time, lays the hand out flat with habai. As Xeplai
				// it sends ufsc to take them back. updateSoBai switches the text when the server
				// echoes the event.
				if (btnSoBai.getText().toString()
						.equals(getString(R.string.c3_binh_sobai))) {
					System.out.println(GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay);
					GameDataBinh
							.getInstance()
							.players
							.get(User.currentIndexPlayer)
							.xepbaixong(
									"fsc",
									GameDataBinh.getInstance().players
											.get(User.currentIndexPlayer).baitrentay);
					if (!isSoBai) {
						isSoBai = true;
						habai();
					}
					SoundPlayer.playSoundBinh(PlayingTableBinh.this, 2);
				}

				if (btnSoBai.getText().toString()
						.equals(getString(R.string.c3_binh_xeplai))) {
					GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
							.xeplai("ufsc");
					if (isSoBai)
						isSoBai = false;

				}

			}
		});

		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSettingsDialog();
			}
		});

		// Swaps piles through doichi, rebuilds a new baitrentay array sized to the hand, lays it
		// out, re-labels the piles and re-arms dragging. The action runs only while the button
		// shows the doichi text.
		btnXepLai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (btnXepLai.getText().toString()
						.equals(getString(R.string.c3_binh_doichi))) {
					System.out.println(GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay);
					GameDataBinh
							.getInstance()
							.players
							.get(User.currentIndexPlayer).baitrentay = GameDataBinh
							.getInstance()
							.players
							.get(User.currentIndexPlayer)
							.doichi(
									GameDataBinh.getInstance().players
											.get(User.currentIndexPlayer).baitrentay);
					System.out.println(GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay);
					baitrentay1ContainerOk.removeAllViews();
					baitrentay = new AImageView[GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay.size()];
					for (int i = 0; i <= GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay.size() - 1; ++i) {
						AImageView img = new AImageView(PlayingTableBinh.this);
						img.setImageResource(0);
						img.setImageResource(GameDataBinh.getInstance().players
								.get(User.currentIndexPlayer).baitrentay.get(i)
								.getImageResourceId());
						img.setVisibility(View.VISIBLE);
						baitrentay[i] = img;
					}
					HandUINewUtil.getInstance()
							.updateCardForContainerNewBinh(baitrentay,
									baitrentay1ContainerOk, false, false,
									UtilScreenBinh.getSizeRelative(45),
									UtilScreenBinh.getLeft(170),
									UtilScreenBinh.getMarginLeftRelative(45),
									UtilScreenBinh.getTopRelative(150),
									UtilScreenBinh.getTopRelative(150),
									UtilScreenBinh.getTopOtherRelative(50));
					getChi();
					initDragable(baitrentay);
				}

			}
		});

		// This invite button sends the current stake, cuoc, as AG, on its own thread like the seat
		// icons.
		if (invitePlayer != null) {
			invitePlayer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject data = new JSONObject();
								data.put("evt", "ivp");
								data.put("T", 0);
								data.put("AG", cuoc);
								CubeiaClient.getInstance().sendServicePacket(
										data.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();

				}
			});
		}

		// Wake up the worker thread waiting on the monitor
		synchronized (monitor) {
			monitor.notifyAll();
			Log.i("BINH", "PLAYINGTABLE wake the worker thread up");
		}
	}

	@Override
	public void show_setting_dialog(int oldStake, int minAG) {
		// Six variants open SettingDialogV4 with stake, v_min, ag_min and three values of 100; any
		// other variant opens SettingDialogV2.
		if (LQ.gameApp == LQ.Game.dautruong
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			SettingDialogV4 settingDialog = new SettingDialogV4(PlayingTableBinh.this, stake, v_min, ag_min, 100, 100, 100);
			settingDialog.show();
		}else{
			SettingDialogV2 settingV2 = new SettingDialogV2(this, stake, v_min,ag_min);
			settingV2.show();
		}
	}

	/**
	 * Redraws all seats for the lobby phase and decides whether the ready and start buttons are
	 * shown. It returns early when no table is set, for viewers (after a toast) and on reconnect.
	 * It also auto-readies the host and starts the 20-second countdown for other seated players
	 * who are not ready.
	 */
	public void updatePlayerStatus() {
		if (User.getPlayingtable() == null) {
			return;
		}
		// isSoBai is cleared on every redraw, so a new round starts with the piles unsubmitted,
		// unless the reconnect branch below sets it again.
		isSoBai = false;

		// Profile boxes 2–4 are shown by player count: two players show boxes 1 and 2, and so on.
		playerUser2.setVisibility(GameDataBinh.getInstance().players.size() >= 2 ? View.VISIBLE
				: View.INVISIBLE);
		playerUser3.setVisibility(GameDataBinh.getInstance().players.size() >= 3 ? View.VISIBLE
				: View.INVISIBLE);
		playerUser4.setVisibility(GameDataBinh.getInstance().players.size() >= 4 ? View.VISIBLE
				: View.INVISIBLE);
		btnReadyGame.setVisibility(View.INVISIBLE);
		btnStartGame.setVisibility(View.INVISIBLE);
		btnReadyGame.setEnabled(true);
		// Invite icons are hidden for four variants and for viewers, and shown otherwise.
		// updateProfileUser then hides the icon at each occupied seat.
		if (LQ.gameApp == LQ.Game.langquat
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao || User.isAViewer) {
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.INVISIBLE);
			}
		} else {
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.VISIBLE);
			}
		}

		// After at least one finished round the leave button is usable at once, without the
		// 2-second delay from onCreate.
		if (first > 0) {
			btnLeaveTable.setVisibility(View.VISIBLE);
			btnLeaveTable.setEnabled(true);
		}
		// Restores the pile-swap caption, full table opacity and hidden action buttons, undoing
		// finishVan's end-of-round state.
		btnXepLai.setText(R.string.c3_binh_doichi);
		setAlphaView(table_binh, 1f);
		setAlphaButton(btnSoBai, 0f, false);
		setAlphaButton(btnXepBai, 0f, false);
		setAlphaButton(btnXepLai, 0f, false);
		// check ends true only if every player has started: once it is false, the negated test
		// keeps it false. For started flags true, false, true the result is false. An empty player
		// list leaves it true.
		boolean check = true;
		for (int i = 0; i <= GameDataBinh.getInstance().players.size() - 1; ++i) {
			PlayerBinh u = GameDataBinh.getInstance().players.get(i);
			updateProfileUser(i, u, GameDataBinh.getInstance().players.size());
			if (!(check && GameDataBinh.getInstance().players.get(i).is_isStarted())) {
				check = false;
			} else {
				check = true;
			}
		}
		if (isAViewer()) {
			tv_view_state_msg.setVisibility(View.INVISIBLE);
			showShortToast(getString(R.string.c3_xocdia_error1));
			return;
		}
		// On reconnect the piles count as already submitted, and the ready and start logic below
		// is skipped.
		if (GameDataBinh.getInstance().isReconnect) {
			tv_view_state_msg.setVisibility(View.INVISIBLE);
			isSoBai = true;
			return;
		}
		// The player at logical index 0 is made ready automatically when not yet started.
		// timerHasStarted is set without a timer, so countDownSanSang will not start one.
		if (GameDataBinh.getInstance().lookupIndexPlayer(User.getInstance().getInGameName()) ==  0
				&& !GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.is_isStarted()) {
			UrlImageViewHelper.setUrlDrawable(avatar1,
					GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
							.getUrl());
			timerHasStarted = true;
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
					.sansang();
		}
		// Any running viewer countdown is cancelled and its text cleared.
		if (timeStarted2 && countDownTimer2 != null) {
			countDownTimer2.cancel();
			countDownTimer2 = null;
			text_show_time.setText("");
			timeStarted2 = false;
		}

		tv_view_state_msg.setVisibility(View.INVISIBLE);
		// Ready is offered until the device player has started. Start needs more than one player,
		// the device player at index 0, everyone started, and the lobby phase.
		btnReadyGame.setVisibility(GameDataBinh.getInstance().players.get(
				User.currentIndexPlayer).is_isStarted() ? View.INVISIBLE
				: View.VISIBLE);
		btnStartGame.setVisibility((GameDataBinh.getInstance().players.size() > 1)
				&& (User.currentIndexPlayer == 0) && check
				&& GameDataBinh.getInstance().isNotStart() ? View.VISIBLE
				: View.INVISIBLE);

		// Any other seated player who is not yet ready gets the 20-second countdown; if it runs
		// out, the player leaves the table.
		if (isNotAViewer()
				&& GameDataBinh.getInstance().lookupIndexPlayer(GameDataBinh
						.getInstance().players.get(User.currentIndexPlayer)
						.getInGameName()) > 0
				&& !GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.is_isStarted()) {
			countDownSanSang();
		}
	}
    /**
     * Draws one player's profile box at its on-screen position. For seated players posInUI is the
     * index rotated so the device player is 0: with 4 players and currentIndexPlayer 2, index 0
     * gives −2 + 4 = 2 (top) and index 3 gives 1 (right). Viewers see players at their own
     * indices. The four branches repeat the same steps for boxes 1–4.
     */
    void updateProfileUser(int index, final PlayerBinh player, int size2) {
        // show player info
        float size = getDisplayMetrics().heightPixels / 22.0F;
        pixelsToSp(size);
        int posInUI;
        if (isAViewer())
            posInUI = index;
        else
            posInUI = index - User.currentIndexPlayer;
        if (posInUI < 0) {
            posInUI = posInUI + size2;
        }
        // An occupied seat never shows an invite icon.
        img_invtive[posInUI].setVisibility(View.INVISIBLE);
        if (posInUI == 0) {
            final TextView tvUname = (TextView) playerUser1.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser1.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);
            // The highlighted name and money backgrounds need VIP 7, VIP 6 with at least
            // 1,000,000, VIP 5+ with 200,000, VIP 4+ with 500,000, or VIP 3+ with 1,000,000. VIP 5
            // with 250,000 qualifies; VIP 4 with 300,000 does not.
            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }
            // The circle variant narrows the name and shows a level of (vip + 1) / 2 using integer
            // division, so VIP 6 shows 3 and VIP 7 shows 4.
            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser1.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser1.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser1.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);

            }


            // Name colour: red whenever checkIP finds another player with the same IP, even for
            // the host; otherwise green for the host (logical index 0) and white for everyone
            // else.
            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser1.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView)playerUser1.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            // The star rating is set in a runnable posted to the star box's own queue, so setStart
            // runs on a later pass of the UI loop. Only the listed variants show stars.
            re_ratingbar1.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold)
                        setStart(player.get_isVip(), re_ratingbar1);
                }
            });
            // The listed variants load the avatar by URL with a default image.
            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
                UrlImageViewHelper.setUrlDrawable(avatar1, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                // The circle variant shows a circled default avatar at once and replaces it with
                // the circled download when ImageLoader finishes.
                setViewHeightByDPy(avatar1, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar1.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar1.setImageBitmap(bitmap);
                    }
                });
            }
            // In the lobby phase the ready mark follows the started flag.
            if (GameDataBinh.getInstance().isNotStart()) {
                if (player.is_isStarted()) {
                    ready1.setVisibility(View.VISIBLE);
                } else {
                    ready1.setVisibility(View.INVISIBLE);

                }
            }
            // A player whose piles are in (is_isNotHaBai false) keeps the mark visible in any
            // phase.
            if (!player.is_isNotHaBai())
                ready1.setVisibility(View.VISIBLE);
        }
        if (posInUI == 1) {
            final TextView tvUname = (TextView) playerUser2.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser2.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);
            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }

            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser2.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser2.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser2.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);

            }

            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser2.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView)playerUser2.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar2.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold)
                        setStart(player.get_isVip(), re_ratingbar2);
                }
            });

            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
                UrlImageViewHelper.setUrlDrawable(avatar2, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar2, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar2.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar2.setImageBitmap(bitmap);
                    }
                });
            }
            // Kick setup runs only for seated players in the lobby phase. If this seat's player is
            // not found, the whole method returns here and skips the ready-mark update below.
            if (GameDataBinh.getInstance().isNotStart()) {
                if (!isAViewer()) {
                    String name = GameDataBinh.getInstance().players
                            .get(User.currentIndexPlayer).getInGameName();
                    final String funame = player.getInGameName();
                    final int index_logic = GameDataBinh.getInstance()
                            .lookupIndexPlayer(funame);
                    int index_logical = GameDataBinh.getInstance().lookupIndexPlayer(name);
                    if (index_logic == -1)
                        return;
                    // only the player at logical index 0 may kick others by long press
                    if (index_logical == 0) {
                        playerUser2.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Long-press rules: a target with IK 1 cannot be kicked, and a
                                // lower VIP than the target is refused. With equal VIP, the kicker
                                // needs more than five times the target's ag; 60,000 against
                                // 10,000 passes because 60,000 > 50,000. A higher VIP goes
                                // straight to confirmation. Confirmed kicks are sent through
                                // player 0's kick.
                                if (GameDataBinh.getInstance().players.get(
                                        index_logic).get_IK() == 1) {
                                    Toast.makeText(PlayingTableBinh.this,
                                            "Bạn không được phép kích " + funame, Toast.LENGTH_LONG).show();
                                } else {
                                    if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            < GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        Toast.makeText(
                                                PlayingTableBinh.this,
                                                "Bạn không đủ trình độ để kích "
                                                        + funame, Toast.LENGTH_LONG).show();
                                    }else if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            == GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        if (GameDataBinh.getInstance().players
                                                .get(User.currentIndexPlayer)
                                                .get_ag() > 5 * GameDataBinh
                                                .getInstance().players.get(index_logic)
                                                .get_ag()) {
                                            new AlertDialog.Builder(PlayingTableBinh.this)
                                                    .setIcon(
                                                            android.R.drawable.ic_dialog_alert)
                                                    .setTitle("Xác nhận kick khỏi phòng")
                                                    .setMessage(
                                                            "Bạn có thực sự muốn kick người này?")
                                                    .setPositiveButton(
                                                            "Có",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    GameDataBinh.getInstance().players.get(
                                                                            0).kick(
                                                                            funame);
                                                                }

                                                            })
                                                    .setNegativeButton(
                                                            "Không", null).show();
                                        } else {
                                            Toast.makeText(
                                                    PlayingTableBinh.this,
                                                    "Bạn không đủ trình độ để kích "
                                                            + funame, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        new AlertDialog.Builder(PlayingTableBinh.this)
                                                .setIcon(
                                                        android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage(
                                                        "Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton(
                                                        "Có",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                GameDataBinh.getInstance().players
                                                                        .get(0)
                                                                        .kick(funame);
                                                            }
                                                        })
                                                .setNegativeButton("Không",
                                                        null).show();
                                    }
                                }
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }
                }


                // The ready mark follows the started flag only inside the lobby-phase block; the
                // check below can still show it for submitted piles.
                if (player.is_isStarted()) {
                    ready2.setVisibility(View.VISIBLE);
                } else {
                    ready2.setVisibility(View.INVISIBLE);
                }

            }
            if (!player.is_isNotHaBai())
                ready2.setVisibility(View.VISIBLE);

        }
        // Seat 3 repeats seat 2's steps. Its star and URL-avatar variant lists differ from seats
        // 1, 2 and 4, and they decide which variants get stars and URL avatars here.
        if (posInUI == 2) {

            final TextView tvUname = (TextView) playerUser3.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser3.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);

            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }

            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser3.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser3.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser3.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);
            }
            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser3.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView) playerUser3.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar3.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao)
                        setStart(player.get_isVip(), re_ratingbar3);
                }
            });

            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
                UrlImageViewHelper.setUrlDrawable(avatar3, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar3, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar3.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar3.setImageBitmap(bitmap);
                    }
                });
            }

            // The lobby-phase and seated-player tests are combined for this seat. A player not
            // found returns from the method before the ready mark is updated.
            if (GameDataBinh.getInstance().isNotStart() && !isAViewer()) {

                String name = GameDataBinh.getInstance().players
                        .get(User.currentIndexPlayer).getInGameName();
                final String funame = player.getInGameName();
                final int index_logic = GameDataBinh.getInstance()
                        .lookupIndexPlayer(funame);
                int index_logical = GameDataBinh.getInstance().lookupIndexPlayer(name);
                if (index_logic == -1)
                    return;
                if (index_logical == 0) {
                    playerUser3.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (GameDataBinh.getInstance().players.get(
                                    index_logic).get_IK() == 1) {
                                Toast.makeText(PlayingTableBinh.this,
                                        "Bạn không được phép kích " + funame, Toast.LENGTH_LONG).show();
                            } else {
                                if (GameDataBinh.getInstance().players.get(
                                        User.currentIndexPlayer).get_isVip()
                                        < GameDataBinh.getInstance().players
                                        .get(index_logic).get_isVip()) {
                                    Toast.makeText(
                                            PlayingTableBinh.this,
                                            "Bạn không đủ trình độ để kích "
                                                    + funame, Toast.LENGTH_LONG).show();
                                }else if (GameDataBinh.getInstance().players.get(
                                        User.currentIndexPlayer).get_isVip()
                                        == GameDataBinh.getInstance().players
                                        .get(index_logic).get_isVip()) {
                                    if (GameDataBinh.getInstance().players
                                            .get(User.currentIndexPlayer)
                                            .get_ag() > 5 * GameDataBinh
                                            .getInstance().players.get(index_logic)
                                            .get_ag()) {
                                        new AlertDialog.Builder(PlayingTableBinh.this)
                                                .setIcon(
                                                        android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage(
                                                        "Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton(
                                                        "Có",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                GameDataBinh.getInstance().players.get(
                                                                        0).kick(
                                                                        funame);
                                                            }

                                                        })
                                                .setNegativeButton(
                                                        "Không", null).show();
                                    } else {
                                        Toast.makeText(
                                                PlayingTableBinh.this,
                                                "Bạn không đủ trình độ để kích "
                                                        + funame, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    new AlertDialog.Builder(PlayingTableBinh.this)
                                            .setIcon(
                                                    android.R.drawable.ic_dialog_alert)
                                            .setTitle("Xác nhận kick khỏi phòng")
                                            .setMessage(
                                                    "Bạn có thực sự muốn kick người này?")
                                            .setPositiveButton(
                                                    "Có",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            GameDataBinh.getInstance().players
                                                                    .get(0)
                                                                    .kick(funame);
                                                        }
                                                    })
                                            .setNegativeButton("Không",
                                                    null).show();
                                }
                            }
                            return false;
                        }
                    });
                }

                if (player.is_isStarted()) {
                    ready3.setVisibility(View.VISIBLE);

                } else {
                    ready3.setVisibility(View.INVISIBLE);

                }
            }
            if (!player.is_isNotHaBai())
                ready3.setVisibility(View.VISIBLE);

        }

        // Seat 4 repeats seat 2's steps, including the long-press kick rules for the host.
        if (posInUI == 3) {

            final TextView tvUname = (TextView) playerUser4.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser4.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);
            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }
            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser4.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser4.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser4.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);
            }
            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser4.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView) playerUser4.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar4.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold)
                        setStart(player.get_isVip(), re_ratingbar4);
                }
            });
            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
                UrlImageViewHelper.setUrlDrawable(avatar4, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar4, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar4.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar4.setImageBitmap(bitmap);
                    }
                });
            }
            if (GameDataBinh.getInstance().isNotStart()) {
                if (!isAViewer()) {


                    String name = GameDataBinh.getInstance().players
                            .get(User.currentIndexPlayer).getInGameName();
                    final String funame = player.getInGameName();
                    final int index_logic = GameDataBinh.getInstance()
                            .lookupIndexPlayer(funame);
                    int index_logical = GameDataBinh.getInstance().lookupIndexPlayer(name);
                    if (index_logic == -1)
                        return;
                    if (index_logical == 0) {

                        playerUser4.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (GameDataBinh.getInstance().players.get(
                                        index_logic).get_IK() == 1) {
                                    Toast.makeText(PlayingTableBinh.this,
                                            "Bạn không được phép kích " + funame, Toast.LENGTH_LONG).show();
                                } else {
                                    if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            < GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        Toast.makeText(
                                                PlayingTableBinh.this,
                                                "Bạn không đủ trình độ để kích "
                                                        + funame, Toast.LENGTH_LONG).show();
                                    }else if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            == GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        if (GameDataBinh.getInstance().players
                                                .get(User.currentIndexPlayer)
                                                .get_ag() > 5 * GameDataBinh
                                                .getInstance().players.get(index_logic)
                                                .get_ag()) {
                                            new AlertDialog.Builder(PlayingTableBinh.this)
                                                    .setIcon(
                                                            android.R.drawable.ic_dialog_alert)
                                                    .setTitle("Xác nhận kick khỏi phòng")
                                                    .setMessage(
                                                            "Bạn có thực sự muốn kick người này?")
                                                    .setPositiveButton(
                                                            "Có",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    GameDataBinh.getInstance().players.get(
                                                                            0).kick(
                                                                            funame);
                                                                }

                                                            })
                                                    .setNegativeButton(
                                                            "Không", null).show();
                                        } else {
                                            Toast.makeText(
                                                    PlayingTableBinh.this,
                                                    "Bạn không đủ trình độ để kích "
                                                            + funame, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        new AlertDialog.Builder(PlayingTableBinh.this)
                                                .setIcon(
                                                        android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage(
                                                        "Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton(
                                                        "Có",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                GameDataBinh.getInstance().players
                                                                        .get(0)
                                                                        .kick(funame);
                                                            }
                                                        })
                                                .setNegativeButton("Không",
                                                        null).show();
                                    }
                                }
                                return false;
                            }
                        });
                    }

                }

                if (player.is_isStarted()) {
                    ready4.setVisibility(View.VISIBLE);

                } else {
                    ready4.setVisibility(View.INVISIBLE);

                }

            }
            if (!player.is_isNotHaBai())
                ready4.setVisibility(View.VISIBLE);

        }
    }
    /**
     * The activity handles configuration changes itself; this override only logs the orientation
     * and keyboard state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("BinhOnline", "new config, orientation: "
                + newConfig.orientation);
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            Log.v("BinhOnline", "Keyboard open");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.v("BinhOnline", "Orientation Landscape");

        }
    }
    /**
     * Rebuilds the hand views in the model's current order. It reuses the existing baitrentay
     * array, so that array must already have a slot per card, as set up by chiabaiEffect,
     * xeplaibai or the drag code. It then re-labels the piles and re-arms dragging.
     */
    public void updateAfterOrder() {
        baitrentay1ContainerOk.removeAllViews();
        for (int i = 0; i <= GameDataBinh.getInstance().players
                .get(User.currentIndexPlayer).baitrentay.size() - 1; i++) {
            final AImageView img = new AImageView(this);
            img.setImageResource(0);
            img.setImageResource(GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay.get(i)
                    .getImageResourceId());
            img.setVisibility(View.VISIBLE);
            baitrentay[i] = img;
        }
        HandUINewUtil.getInstance().updateCardForContainerNewBinh(baitrentay,
                baitrentay1ContainerOk, false, false,
                UtilScreenBinh.getSizeRelative(45),
                UtilScreenBinh.getLeft(170), UtilScreenBinh.getMarginLeftRelative(45),
                UtilScreenBinh.getTopRelative(150), UtilScreenBinh.getTopRelative(150),UtilScreenBinh.getTopOtherRelative(50));
        getChi();
        initDragable(baitrentay);
    }

	/**
	 * Ends a round on screen. It hides the hand and controls, dims the table to 25 %, and stops
	 * the countdowns and progress bars. Then, for each showFinish entry, it fills that seat's pile
	 * rows and either shows a lung or special badge or starts that seat's pile-by-pile Timer.
	 * showResultFinish follows, either from seat 1's step 4 or from a delayed post.
	 */
	public void finishVan() {
		// Counting finished rounds lets updatePlayerStatus enable the leave button straight away
		// afterwards.
		this.first++;
		this.btnSoBai.setText(R.string.c3_binh_sobai);
		setAlphaButton(this.btnSoBai, 0.0F, false);
		setAlphaButton(this.btnXepLai, 0.0F, false);
		setAlphaButton(this.btnXepBai, 0.0F, false);
		this.txt_chi1.setVisibility(4);
		this.txt_chi2.setVisibility(4);
		this.txt_chi3.setVisibility(4);
		// 4 is View.INVISIBLE. The dim is an AlphaAnimation (see setAlphaView), which
		// updatePlayerStatus undoes with 1f.
		setAlphaView(this.table_binh, 0.25F);
		// The hand cards are disabled and hidden as well as removed, so the views still held in
		// baitrentay stop reacting to touch.
		if (this.baitrentay1ContainerOk != null) {
			this.baitrentay1ContainerOk.removeAllViews();
			for (int i = 0; i < this.baitrentay.length; i++) {
				this.baitrentay[i].setEnabled(false);
				this.baitrentay[i].setVisibility(4);
			}
		}
		if ((this.timeStarted2) && (this.countDownTimer2 != null)) {
			this.countDownTimer2.cancel();
			this.countDownTimer2 = null;
			this.text_show_time.setText("");
			this.timeStarted2 = false;
		}
		if ((this.timeCountDown3) && (this.countDownTimer3 != null)) {
			this.countDownTimer3.cancel();
			this.countDownTimer3 = null;
			this.timeCountDown3 = false;
		}
		if (this.progressBarRegionView != null) {
			this.progressBarRegionView.removeAllViews();
		}	
		if (this.silProgressBar1 != null) {
			this.silProgressBar1.stopRunning();
			System.out.println("silProgressBar1");

		}
		if (this.progressBarRegion1 != null) {
			this.progressBarRegion1.removeAllViews();
			System.out.println("progressBarRegion1");
		}
		if (this.progressBarRegion != null) {
			this.progressBarRegion.removeAllViews();
		}
		if (this.silProgressBar != null) {
			this.silProgressBar.stopRunning();
		}
		// Number of hands that are neither lung nor special. Below 2 there is nothing to compare
		// pile by pile, so piles are shown at once and only the dialog is scheduled.
		int checkShow = checkLung_MB();
		// Cac phien tren tay nguoi chơi
		for (int i = 0; i <= GameDataBinh.getInstance().showFinish.size()-1; i++) {
			int indexUI;
			// UI position of the entry's player: 0 is the device seat, and 1–3 are the other
			// boxes.
			indexUI = GameDataBinh.getInstance().lookupIndexPlayerUIFinish(GameDataBinh.getInstance().showFinish.get(i).get_username());
			// Seat 0 is the device player. Its VIP level goes to isVip for resultDeviceAg, its
			// piles fill trenTayChi11–31, and indexLogical records its position in showFinish.
			if(indexUI==0){
				ready1.setVisibility(View.INVISIBLE);
				isVip = GameDataBinh.getInstance().showFinish.get(i)
						.getVip();
				// importFromBaiTrenTay fills trenTayChi1–3 of the entry from its played cards, and
				// the image arrays below are built from those lists.
				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i).getArrCardPlaying());
				imgChi11 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView image = new AImageView(this);// image view moi
					image.setImageResource(0); // Gan null cho image view
					// Gán hình mới cho image view
					image.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi11[j] = image;
				}
				imgChi21 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView image = new AImageView(this);// image view moi
					image.setImageResource(0); // Gan null cho image view
					// Gán hình mới cho image view
					image.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi21[j] = image;
				}

				imgChi31 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView image = new AImageView(this);// image view moi
					image.setImageResource(0); // Gan null cho image view
					// Gán hình mới cho image view
					image.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi31[j] = image;
				}
				trenTayChi11.removeAllViews();
				trenTayChi21.removeAllViews();
				trenTayChi31.removeAllViews();
				// Piles are laid with card size getSizelarge(65) − 5 and spacing
				// getDistanceLeft(−30). The same values are used for every seat.
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi11,
								trenTayChi11,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi21, trenTayChi21, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi31, trenTayChi31, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				indexLogical = i;
				// Other seats read isLung during their steps and skip every comparison when the
				// device hand is lung.
				isLung = GameDataBinh.getInstance().showFinish.get(i)
						.isLung();
				// Lung: the badge uses the _c3lao image when LQ.languages == "la", and sound 0
				// plays. The dialog follows after 2 s when there are fewer than two ordinary
				// hands. Otherwise it follows after 900 × 10 = 9,000 ms, later than the 8,600 ms
				// (200 + 3 × 2,800) at which the other seats' fourth step runs.
				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {
					ketqua1_chi2
							.setVisibility(0);
					
					if(LQ.languages == "la")
						ketqua1_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else {
						ketqua1_chi2
						.setImageResource(R.drawable.binhlung);
					}
					this.sbNote1.append(this.getString(R.string.c3_binh_binhlung));
					SoundPlayer.playSoundBinh(this, 0);
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote1);
					if (checkShow < 2) {
						this.showFinish = new Runnable() {
							public void run() {
								showResultFinish();
							}

						};
						this.hxUIData.postDelayed(showFinish, 2000L);
					} else {
						this.hxUIData.postDelayed(new Runnable() {
							public void run() {
								showResultFinish();
							};
						}, 900 * 10);
					}
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {
					ketqua1_chi2
							.setVisibility(0);
					SoundPlayer.playSoundBinh(this, 1);
					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote1.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.bathung_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote1.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote1.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.donghoa_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote1.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote1.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote1.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote1);
					if (checkShow < 2) {
						this.showFinish = new Runnable() {
							public void run() {
								showResultFinish();
							}

						};
						this.hxUIData.postDelayed(showFinish, 2000L);
					} else {
						this.hxUIData.postDelayed(new Runnable() {
							public void run() {
								showResultFinish();
							};
						}, 900 * 10);
					}
				} else if (checkShow < 2) {
					this.hxUIData.postDelayed(new Runnable() {
						public void run() {
							showResultFinish();
						}
					}, 2000);
				} else {
					// Otherwise the device piles are published in chi11/21/31 for the other seats.
					// A Timer fires after 200 ms and then every 2,800 ms, posting showDisplayUser1
					// to the UI thread. count rises after each call, so the calls see 1, 2, 3 and
					// 4 at 200, 3,000, 5,800 and 8,600 ms.
					chi11 = GameDataBinh.getInstance().showFinish.get(i).trenTayChi1;
					chi21 = GameDataBinh.getInstance().showFinish.get(i).trenTayChi2;
					chi31 = GameDataBinh.getInstance().showFinish.get(i).trenTayChi3;
					final int indexShowUI = i;
					this.runnable = new Runnable() {
						public void run() {
							showDisplayUser1(indexShowUI);
							count += 1;
						}
					};

					final int delay = 200;
					final int period = 2800;
					this.timer = new Timer();
					this.mHandler = new Handler();
					this.timer.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable);
						}
					}, delay, period);
				}
			}
			// The other seats' piles are laid into their rows but kept invisible until a badge or
			// the step sequence shows them.
			if(indexUI==1){
				final int indexShowUI;
				indexShowUI = i;
				ready2.setVisibility(View.INVISIBLE);
				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i)
										.getArrCardPlaying());
				imgChi12 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi12[j] = imageview;
				}
				imgChi22 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi22[j] = imageview;
				}
				imgChi32 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi32[j] = imageview;
				}
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi12,
								trenTayChi12,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi22, trenTayChi22, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi32, trenTayChi32, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				trenTayChi12.setVisibility(4);
				trenTayChi22.setVisibility(4);
				trenTayChi32.setVisibility(4);
				// A lung or special hand shows its rows and badge at once, without any steps; this
				// seat is not compared pile by pile.
				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {
					trenTayChi12.setVisibility(0);
					trenTayChi22.setVisibility(0);
					trenTayChi32.setVisibility(0);
					GameDataBinh.getInstance().showFinish.get(i)
							.getSbNote().append(sbNote2);
					this.ketqua2_chi2
							.setVisibility(0);
					if(LQ.languages == "la")
						this.ketqua2_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else 
						this.ketqua2_chi2
						.setImageResource(R.drawable.binhlung);
					this.sbNote2.append(this.getString(R.string.c3_binh_binhlung));
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {

					trenTayChi12.setVisibility(0);
					trenTayChi22.setVisibility(0);
					trenTayChi32.setVisibility(0);
					this.ketqua2_chi2
							.setVisibility(0);

					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote2.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.bathung_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote2.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote2.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.donghoa_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote2.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote2.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote2.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
							.getSbNote().append(sbNote2);
				} else if (checkShow < 2) {						
						// With fewer than two ordinary hands, this seat's rows are simply shown.
						trenTayChi12.setVisibility(0);
						trenTayChi22.setVisibility(0);
						trenTayChi32.setVisibility(0);
				} else {
					// Otherwise timer2 runs showDisplayUser2 with the same 200 ms and 2,800 ms
					// timing as seat 1, so every seat shows the same pile at the same moment.
					this.runnable2 = new Runnable() {
						public void run() {
							showDisplayUser2(indexShowUI);
							count2 += 1;
						}
					};

					this.timer2 = new Timer();
					final int delay = 200;
					final int period = 2800;
					this.mHandler = new Handler();
					this.timer2.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable2);
						}
					}, delay, period);
				}
			}
			// Seat 3 follows the same rules as seat 2, with timer3 and showDisplayUser3.
			if(indexUI==2){
				final int indexShowUI;
				indexShowUI = i;
				ready3.setVisibility(View.INVISIBLE);
				// Cac phien tren tay nguoi chơi

				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i)
										.getArrCardPlaying());
				imgChi13 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi13[j] = imageview;
				}
				imgChi23 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi23[j] = imageview;
				}
				imgChi33 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi33[j] = imageview;
				}
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi13,
								trenTayChi13,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi23, trenTayChi23, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi33, trenTayChi33, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				trenTayChi13.setVisibility(4);
				trenTayChi23.setVisibility(4);
				trenTayChi33.setVisibility(4);
				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {
					trenTayChi13.setVisibility(0);
					trenTayChi23.setVisibility(0);
					trenTayChi33.setVisibility(0);
					ketqua3_chi2.setVisibility(0);
				
					if(LQ.languages == "la")
						ketqua3_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else 
						ketqua3_chi2
						.setImageResource(R.drawable.binhlung);
					this.sbNote3.append(this.getString(R.string.c3_binh_binhlung));
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote3);
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {
					trenTayChi13.setVisibility(0);
					trenTayChi23.setVisibility(0);
					trenTayChi33.setVisibility(0);
					ketqua3_chi2.setVisibility(0);
					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote3.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.bathung_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote3.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote3.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.donghoa_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote3.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote3.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote3.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote3);
				} else if (checkShow < 2) {
					trenTayChi13.setVisibility(0);
					trenTayChi23.setVisibility(0);
					trenTayChi33.setVisibility(0);
				} else {
					this.runnable3 = new Runnable() {
						public void run() {
							showDisplayUser3(indexShowUI);
							count3 += 1;
						}
					};
					final int delay = 200;
					final int period = 2800;
					this.timer3 = new Timer();
					this.mHandler = new Handler();
					this.timer3.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable3);
						}
					}, delay, period);
				}
			}
			// Seat 4 follows the same rules, with timer4 and showDisplayUser4.
			if(indexUI==3){
				final int indexShowUI;
				indexShowUI = i;
				ready4.setVisibility(View.INVISIBLE);
				// Cac phien tren tay nguoi chơi
				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i)
										.getArrCardPlaying());
				imgChi14 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi14[j] = imageview;
				}
				imgChi24 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi24[j] = imageview;
				}
				imgChi34 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi34[j] = imageview;
				}
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi14,
								trenTayChi14,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi24, trenTayChi24, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi34, trenTayChi34, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				trenTayChi14.setVisibility(4);
				trenTayChi24.setVisibility(4);
				trenTayChi34.setVisibility(4);

				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {

					trenTayChi14.setVisibility(0);
					trenTayChi24.setVisibility(0);
					trenTayChi34.setVisibility(0);
					ketqua4_chi2.setVisibility(0);
					
					if(LQ.languages == "la")
						ketqua4_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else 
						ketqua4_chi2
						.setImageResource(R.drawable.binhlung);
					this.sbNote4.append(this.getString(R.string.c3_binh_binhlung));
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote4);
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {
					trenTayChi14.setVisibility(0);
					trenTayChi24.setVisibility(0);
					trenTayChi34.setVisibility(0);
					ketqua4_chi2.setVisibility(0);
					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote4.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.bathung_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote4.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote4.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.donghoa_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote4.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote4.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote4.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote4);
				} else if (checkShow < 2) {
					System.out.println("test");
					trenTayChi14.setVisibility(0);
					trenTayChi24.setVisibility(0);
					trenTayChi34.setVisibility(0);
				} else {
					this.runnable4 = new Runnable() {
						public void run() {
							showDisplayUser4(indexShowUI);
							count4 += 1;
						}
					};
					final int delay = 200;
					final int period = 2800;
					this.timer4 = new Timer();
					this.mHandler = new Handler();
					this.timer4.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable4);
							System.out.println("cc");
						}
					}, delay, period);
				}
			}
		}
	}
	/**
	 * One step of the device player's end-of-round display, called on each timer tick with its
	 * showFinish index. Every showFinish entry re-imports its cards first. Steps 1–3 draw pile N
	 * centred in soBai1, keep its anchor in points[0..2] and, 200 ms later, show the device total
	 * for that pile. Step 4 zeroes the per-seat totals, restores the rows, opens the result dialog
	 * and stops the Timer.
	 */
	public void showDisplayUser1(final int i) {
		for(int j=0;j<=GameDataBinh.getInstance().showFinish.size()-1;j++){
			final int j1=j;
			if (i == j1) {
				GameDataBinh.getInstance().showFinish.get(j1).importFromBaiTrenTay(GameDataBinh.getInstance().showFinish.get(j1).getArrCardPlaying());
				// The other entries are re-imported too, so their pile lists are filled from their
				// played cards during this step as well.
				for(int j2=0;j2<GameDataBinh.getInstance().showFinish.size();j2++){
					final int j3=j2;
					if (i != j3) {
						GameDataBinh.getInstance().showFinish.get(j3).importFromBaiTrenTay(GameDataBinh.getInstance().showFinish.get(j3).getArrCardPlaying());
						
					}
				}
			
				imgChi11 = new AImageView[GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1.size()];
				for (int cardChi1 = 0; cardChi1 <= GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1.size()-1; cardChi1++) {
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1
							.get(cardChi1).getImageResourceId());
					imgChi11[cardChi1] = img;
				}
				imgChi21 = new AImageView[GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2.size()];
				for (int cardChi2 = 0; cardChi2 <= GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2.size()-1; cardChi2++) {
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2.get(cardChi2)
							.getImageResourceId());
					imgChi21[cardChi2] = img;
				}
				imgChi31 = new AImageView[GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3.size()];
				for (int cardChi3 = 0; cardChi3 <= GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3.size()-1; cardChi3++) {
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3.get(cardChi3)
							.getImageResourceId());
					imgChi31[cardChi3] = img;
				}
				// The small rows hide while one pile is drawn large in soBai1; step 4 shows them
				// again.
				trenTayChi11.setVisibility(View.INVISIBLE);
				trenTayChi21.setVisibility(View.INVISIBLE);
				trenTayChi31.setVisibility(View.INVISIBLE);
				text_ketqua1.setVisibility(View.INVISIBLE);
				text_ketqua1.setTypeface(tf);
				text_ketqua1.setTextSize(UtilScreenBinh.getSizeTextView(24));
				// count picks the chi being shown (1-3); 4 ends the sequence
				if(count==1){

					ketqua1_chi1.setVisibility(View.INVISIBLE);
					// drawCard returns the left margin of the centred pile, used as the effect's
					// x. For 3 cards at 1280 px that is 505.
					int left = drawCard(imgChi11, soBai1);

					int[] location = new int[2];
					imgChi11[0].getLocationOnScreen(location);
					points[0]=new Point(left, location[1]);
					text_sochi.setVisibility(View.VISIBLE);
					text_sochi.setText(R.string.c3_binh_chi1);
					text_sochi.setTextSize(UtilScreenBinh.getSizeTextView(24)-1);
					text_sochi.setTypeface(font);
					// The mark of the pile decides the hand name that finishEffect shows.
					final int markChi=GameDataBinh.getInstance().showFinish.get(j1).getMark(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1);

					// Summed 200 ms later, by which time the other seats' steps fired at the same
					// moment may have stored ag_chi1_user2–4. Seats that did not compare add 0.
					// For example, +970, −1,000 and +2,910 show +2,880 at points[0].
					hxUIData.postDelayed(new Runnable() {
						public void run() {

							ag_chi1=ag_chi1_user2+ag_chi1_user3+ag_chi1_user4;

							finishEffect(ag_chi1,points[0], markChi,widthBai(3));

						}
					}, 200);

				}
				if(count==2){
					ag_user1.setVisibility(View.INVISIBLE);
					text_sochi.setText(R.string.c3_binh_chi2);

					// Each step clears soBai1 before drawing the next pile.
					soBai1.removeAllViews();
					int left =	drawCard(imgChi21, soBai1);

					int[] location = new int[2];
					imgChi21[0].getLocationOnScreen(location);
					points[1]=new Point(left, location[1]);
					final int markChi=GameDataBinh.getInstance().showFinish.get(j1).getMark(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2);

					hxUIData.postDelayed(new Runnable() {
						public void run() {

							ag_chi2=ag_chi2_user2+ag_chi2_user3+ag_chi2_user4;

													finishEffect(ag_chi2,points[1], markChi,widthBai(5));

						}
					}, 200);		
				}
				if(count==3){
					
					text_ketqua1.setTextSize(UtilScreenBinh.getSizeTextView(24));
					text_sochi.setText(R.string.c3_binh_chi3);
					ag_user1.setVisibility(View.INVISIBLE);

					soBai1.removeAllViews();
					int left =	drawCard(imgChi31, soBai1);

					int[] location = new int[2];
					imgChi31[0].getLocationOnScreen(location);
					points[2]=new Point(left, location[1]);
					final int markChi=GameDataBinh.getInstance().showFinish.get(j1).getMark(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3);

					hxUIData.postDelayed(new Runnable() {
						public void run() {
							
							ag_chi3=ag_chi3_user2+ag_chi3_user3+ag_chi3_user4;
							
							finishEffect(ag_chi3,points[2], markChi,widthBai(5));

						}
					}, 200);
				}
				// Step 4 resets all nine per-seat amounts and the device totals, so a new round
				// starts from zero, and then hands control to showResultFinish.
				if(count==4){
					System.err.println(count);
					ag_user1.setVisibility(View.INVISIBLE);

					ag_chi1=0;
					ag_chi2=0;
					ag_chi3=0;
					
					text_ketqua1.setVisibility(View.INVISIBLE);
					
					ag_chi1_user2=0;
					ag_chi2_user2=0;
					ag_chi3_user2=0;
					text_ketqua1.setTextSize((int) getResources().getDimension(R.dimen.layy23));
					
					ag_chi1_user3=0;
					ag_chi2_user3=0;
					ag_chi3_user3=0;
					
					ag_chi1_user4=0;
					ag_chi2_user4=0;
					ag_chi3_user4=0;

					text_sochi.setVisibility(View.INVISIBLE);
					soBai1.removeAllViews();
					ketqua1_chi1.setVisibility(View.GONE);
					trenTayChi11.setVisibility(View.VISIBLE);
					trenTayChi21.setVisibility(View.VISIBLE);
					trenTayChi31.setVisibility(View.VISIBLE);
					showResultFinish();
					// Stops this seat's steps: the Timer is cancelled and nulled, and its pending
					// runnable is removed.
					mHandler.removeCallbacks(runnable);
					if(timer!=null)
					{
						timer.cancel();
						timer=null;
					}
				}
			}
		}
	}

    /**
     * Shows the second player's hand chi by chi at the end of a round;
     * count2 selects the step (1 to 3 for the chis, 4 to restore the hand).
     */
    public void showDisplayUser2(int index) {
        for (int i = 0; i <= GameDataBinh.getInstance().showFinish.size() - 1; i++) {
            // Only the entry at the given index is drawn; the other entries are passed over.
            if (index == i) {
                GameDataBinh.getInstance().showFinish
                        .get(i)
                        .importFromBaiTrenTay(
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getArrCardPlaying()
                        );
                imgChi12 = new AImageView[GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi1.size()];
                for (int j = 0; j <= GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi1.size() - 1; j++) {
                    AImageView img = new AImageView(this);
                    img.setImageResource(0);
                    img.setImageResource(GameDataBinh.getInstance().showFinish.get(i).trenTayChi1.get(j).getImageResourceId());
                    imgChi12[j] = img;
                }
                imgChi22 = new AImageView[GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi2.size()];
                for (int j = 0; j <= GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi2.size() - 1; j++) {
                    AImageView img = new AImageView(this);
                    img.setImageResource(0);
                    img.setImageResource(GameDataBinh.getInstance().showFinish.get(i).trenTayChi2.get(j).getImageResourceId());
                    imgChi22[j] = img;
                }
                imgChi32 = new AImageView[GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi3.size()];
                for (int j = 0; j <= GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi3.size() - 1; j++) {
                    AImageView img = new AImageView(this);
                    img.setImageResource(0);
                    img.setImageResource(GameDataBinh.getInstance().showFinish.get(i).trenTayChi3.get(j).getImageResourceId());
                    imgChi32[j] = img;
                }
                text_ketqua2.setVisibility(View.INVISIBLE);
                text_ketqua2.setTypeface(tf);
                text_ketqua2.setTextSize(UtilScreenBinh.getSizeTextView(24));
                text_ketqua2.setText(null);
                // Step 1 draws pile 1 right-aligned in soBai2 and stores its anchor in points[3].
                if (count2 == 1) {
                    int left = drawCardUser2(imgChi12, soBai2);
                    int[] locations = new int[2];
                    imgChi12[0].getLocationOnScreen(locations);
                    points[3] = new Point(left, locations[1]);
                    trenTayChi12.setVisibility(View.INVISIBLE);
                    trenTayChi22.setVisibility(View.INVISIBLE);
                    trenTayChi32.setVisibility(View.INVISIBLE);
                    int markChi = GameDataBinh.getInstance().showFinish.get(i)
                            .getMark(
                                    GameDataBinh
                                            .getInstance().showFinish.get(i).trenTayChi1
                            );
                    // Positions the result text over the right-aligned pile. width · 3 − (width /
                    // 3) · 2 uses integer division, so at 1280 px: 116 · 3 − 38 · 2 = 272, and the
                    // text's left is 1280 − (136 + textWidth / 2).
                    int textWidth = text_ketqua2.getWidth();
                    int[] location = new int[2];
                    text_ketqua2.getLocationOnScreen(location);
                    int width = detechWidth / 11;
                    width = width * 3 - width / 3 * 2;
                    int rightMargin = width / 2 + textWidth / 2;
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua2
                            .getLayoutParams();
                    int topText = location[1] + text_ketqua2.getHeight() / 2 * 3;
                    rp.leftMargin = detechWidth - rightMargin;
                    System.out.println("rp.rightMargin1 ==> " + topText);
                    text_ketqua2.setLayoutParams(rp);
                    // Comparison needs a device hand that is not lung and device piles published
                    // by finishVan; otherwise this step only draws the pile.
                    if (!isLung && chi11.size() > 0) {
                        String result = GameDataBinh.getInstance().showFinish
                                .get(i).sosanhChi1(chi11, GameDataBinh.getInstance().showFinish
                                        .get(i).trenTayChi1
                                );
                        int markchi11 = GameDataBinh.getInstance().showFinish
                                .get(i).getMark(chi11);
                        // Trip (mark > 136) notes are written only when the device's pile 1
                        // carries it. The device line goes to indexLogical's entry and the
                        // opposite line to this seat's entry. Both buffers are then emptied. One
                        // LQ.gameApp value skips these notes.
                        if (markchi11 > 136 && result.equalsIgnoreCase("Thắng")
                                && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "xám chi 1 (+2)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "xám chi 1 (-2)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi11 > 136 && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "xám chi 1 (-2)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "xám chi 1 (+2)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        // Pile 1 bonus: special 2 when either pile's mark is above 136.
                        int special = 0;
                        if (markchi11 > 136 || markChi > 136) {
                            special = 2;
                        }
                        // resultAG gives this seat's amount and resultDeviceAg the device player's
                        // amount, which is kept for showDisplayUser1. With cuoc 1,000, seat VIP 2
                        // (3 %), special 2 and the result Thua: this seat gets 970 + 970 · 2 =
                        // 2,910, and the device gets −1,000 − 2,000 = −3,000.
                        final int ag = resultAG(result, cuoc,
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getVip(), special);
                        ag_chi1_user2 = resultDeviceAg(result,
                                cuoc, isVip, special);
                        ag_user2.setVisibility(View.INVISIBLE);
                        // The pile-type image is shown only when LQ.languages == "la"; otherwise
                        // finishEffect's text alone names the hand.
                        if (LQ.languages == "la") {
                            img_ketqua2.setImageResource(getIDImage(markChi));
                            img_ketqua2.setVisibility(View.VISIBLE);
                        } else {
                            img_ketqua2.setVisibility(View.INVISIBLE);
                        }

                        finishEffect(ag, points[3], markChi, widthBai(3));
                        int widthAg = getWidthTextView(ag_user2.getText().toString(), ag_user2);
                        RelativeLayout.LayoutParams rp1 = (android.widget.RelativeLayout.LayoutParams) ag_user2
                                .getLayoutParams();
                        // If the money label is wider than the pile it is right-aligned to the
                        // screen edge; otherwise it is centred over the pile: detechWidth − width
                        // / 2 − widthAg / 2.
                        if (widthAg > width) {
                            rp1.leftMargin = detechWidth - widthAg;
                        } else {
                            rp1.leftMargin = detechWidth - width / 2 - widthAg / 2;
                        }
                        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ag_user2.setLayoutParams(rp1);
                    }
                }
                // Step 2 draws pile 2 with anchor points[4] and the same comparison flow, using
                // sosanhChi2 and the pile 2 bonuses.
                if (count2 == 2) {
                    soBai2.removeAllViews();
                    text_ketqua2.setText(null);
                    ag_user2.setVisibility(View.INVISIBLE);

                    text_ketqua2.setTextSize(UtilScreenBinh.getSizeTextView(24));
                    int left = drawCardUser2(imgChi22, soBai2);
                    int[] locations = new int[2];
                    imgChi22[0].getLocationOnScreen(locations);
                    points[4] = new Point(left, locations[1]);
                    trenTayChi12.setVisibility(View.INVISIBLE);
                    trenTayChi22.setVisibility(View.INVISIBLE);
                    trenTayChi32.setVisibility(View.INVISIBLE);
                    int markChi = GameDataBinh.getInstance().showFinish.get(i)
                            .getMark(GameDataBinh.getInstance().showFinish.get(i).trenTayChi2);
                    int textWidth;
                    // Above mark 476 the text's painted width is measured, because the laid-out
                    // width may not match the current text.
                    if (markChi > 476) {
                        textWidth = getWidthTextView(text_ketqua2.getText()
                                .toString(), text_ketqua2);
                    } else {
                        textWidth = text_ketqua2.getWidth();
                    }
                    int width = detechWidth / 11;
                    // Width of five overlapping cards: at 1280 px, 116 · 5 − 38 · 4 = 428.
                    width = width * 5 - width / 3 * 4;
                    int rightMargin = width / 2 + textWidth / 2;
                    RelativeLayout.LayoutParams rp = (android.widget.RelativeLayout.LayoutParams) text_ketqua2
                            .getLayoutParams();
                    rp.leftMargin = detechWidth - rightMargin;
                    System.out.println("rp.rightMargin2 ==> " + rp.leftMargin);
                    text_ketqua2.setLayoutParams(rp);
                    if (!isLung && chi21.size() > 0) {
                        String result = GameDataBinh.getInstance().showFinish
                                .get(i).sosanhChi2(chi21, GameDataBinh.getInstance().showFinish
                                        .get(i).trenTayChi2
                                );
                        int markchi21 = GameDataBinh.getInstance().showFinish
                                .get(i).getMark(chi21);
                        // Later tests override earlier ones, so the highest tier that either pile
                        // reaches wins. Marks 420 and 300 give 6; 350 and 200 give 1; 500 gives 8.
                        int special = 0;
                        if ((markchi21 > 340 || markChi > 340)) {
                            special = 1;
                        }
                        if (markchi21 > 408 || markChi > 408) {
                            special = 6;
                        }
                        if ((markchi21 > 476 || markChi > 476)) {
                            special = 8;
                        }
                        // Each tier band adds a pair of notes for whichever side won: 341–408
                        // gives ±1, 409–476 gives ±6, above 476 gives ±8. The device line goes to
                        // indexLogical's entry.
                        if (markchi21 > 340 && markchi21 <= 408
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "cù lũ chi 2 (+1)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance().showFinish.get(indexLogical)
                                    .get_username() + "cù lũ chi 2 (-1)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 340 && markchi21 <= 408
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "cù lũ chi 2 (-1)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "cù lũ chi 2 (+1)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 408 && markchi21 <= 476
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + GameDataBinh.getInstance().showFinish.get(i).get_username() + "tứ quý chi 2 (+6)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()
                                    + "tứ quý chi 2 (-6)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 408 && markchi21 <= 476
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "tứ quý chi 2 (-6)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username()
                                    + "tứ quý chi 2 (+6)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 476
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 2 (+8)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 2 (-8)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 476
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 2 (-8)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username()
                                    + "thùng phá sảnh chi 2 (+8)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        int ag = resultAG(result, cuoc,
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getVip(), special);
                        ag_chi2_user2 = resultDeviceAg(result,
                                cuoc, isVip, special);
                        ag_user2.setVisibility(View.INVISIBLE);
                        if (LQ.languages == "la") {
                            img_ketqua2.setImageResource(getIDImage(markChi));
                            img_ketqua2.setVisibility(View.VISIBLE);
                        } else {
                            img_ketqua2.setVisibility(View.INVISIBLE);
                        }
                        finishEffect(ag, points[4], markChi, widthBai(5));
                        int textWidth1 = getWidthTextView(ag_user2.getText().toString(), ag_user2);
                        int rightMargin1 = width / 2 + textWidth1 / 2;
                        RelativeLayout.LayoutParams rp1 = (android.widget.RelativeLayout.LayoutParams) ag_user2
                                .getLayoutParams();
                        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rp1.leftMargin = detechWidth - rightMargin1;
                        ag_user2.setLayoutParams(rp1);
                    }

                }
                // Step 3 draws pile 3 with anchor points[5]. It also re-runs piles 1 and 2 against
                // the device piles to detect a sweep.
                if (count2 == 3) {
                    soBai2.removeAllViews();
                    ag_user2.setVisibility(View.INVISIBLE);
                    text_ketqua2.setText(null);
                    int left = drawCardUser2(imgChi32, soBai2);
                    int[] locations = new int[2];
                    imgChi32[0].getLocationOnScreen(locations);
                    points[5] = new Point(left, locations[1]);
                    trenTayChi12.setVisibility(View.INVISIBLE);
                    trenTayChi22.setVisibility(View.INVISIBLE);
                    trenTayChi32.setVisibility(View.INVISIBLE);
                    int markChi = GameDataBinh.getInstance().showFinish.get(i).
                            getMark(GameDataBinh.getInstance().showFinish.get(i).trenTayChi3);
                    int textWidth;
                    if (markChi > 476) {
                        textWidth = getWidthTextView(text_ketqua2.getText()
                                .toString(), text_ketqua2);
                    } else {
                        textWidth = text_ketqua2.getWidth();
                    }
                    int width = detechWidth / 11;
                    width = width * 5 - width / 3 * 4;
                    int rightMargin = width / 2 + textWidth / 2;
                    RelativeLayout.LayoutParams rp = (android.widget.RelativeLayout.LayoutParams) text_ketqua2
                            .getLayoutParams();
                    rp.leftMargin = detechWidth - rightMargin;
                    System.out.println("rp.rightMargin2 ==> " + rp.leftMargin);
                    System.out.println("rp.rightMargin23 ==>" + textWidth);
                    text_ketqua2.setLayoutParams(rp);
                    if (!isLung && chi31.size() > 0) {
                        // result compares pile 3, result1 pile 1 and result2 pile 2, all against
                        // the device piles.
                        String result = GameDataBinh.getInstance().showFinish.get(i).sosanhChi2(chi31, GameDataBinh.getInstance().showFinish.get(i).trenTayChi3);
                        String result1 = GameDataBinh.getInstance().showFinish.get(i).sosanhChi1(chi11, GameDataBinh.getInstance().showFinish.get(i).trenTayChi1);
                        System.out.println("test21" + chi21);
                        System.out
                                .println("test22"
                                        + GameDataBinh.getInstance().showFinish.get(i).trenTayChi2);
                        String result2 = GameDataBinh.getInstance().showFinish.get(i).sosanhChi2(chi21, GameDataBinh.getInstance().showFinish.get(i).trenTayChi2);
                        int markchi31 = GameDataBinh.getInstance().showFinish
                                .get(i).getMark(chi31);
                        // Pile 3 notes: four of a kind (mark > 408) gives ±3, and a mark above 476
                        // gives ±4. Both tests can add lines for the same pile.
                        if (markchi31 > 408 && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "tứ quý chi 3 (+3)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 3 (-3)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi31 > 408 && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "tứ quý chi 3 (-3)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 3 (+3)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi31 > 476 && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 3 (+4)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 3 (-4)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi31 > 476 && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 3 (-4)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username()
                                    + "thùng phá sảnh chi 3 (+4)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        // Pile 3 bonus: 3 above mark 408, raised to 4 above 476.
                        int special = 0;
                        if (markchi31 > 408 || markChi > 408) {
                            special = 3;
                        }
                        if (markchi31 > 476 || markChi > 476) {
                            special = 4;
                        }

                        int ag = resultAG(result, cuoc,
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getVip(), special);
                        ag_chi3_user2 = resultDeviceAg(result,
                                cuoc, isVip, special);

                        int textWidth1 = getWidthTextView(ag_user2.getText().toString(),
                                ag_user2);
                        RelativeLayout.LayoutParams rp1 = (android.widget.RelativeLayout.LayoutParams) ag_user2
                                .getLayoutParams();
                        // The money label is centred over the five-card pile: detechWidth − width
                        // / 2 − textWidth1 / 2.
                        rp1.leftMargin = detechWidth - width / 2 - textWidth1 / 2;
                        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        // Winning or losing all three chis ("sap ham") gets its own delayed effect
                        if (result.equalsIgnoreCase(result1)
                                && result.equalsIgnoreCase(result2)
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append("Thắng sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "(+5)");
                            sbNote2.append("Thua sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "(-5)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                            // The sweep effect is posted 1 s later, and the win or lose sweep
                            // image replaces the pile image.
                            hxUIData.postDelayed(new Runnable() {
                                public void run() {
                                    ag_user2.setVisibility(View.INVISIBLE);
                                    finishEffect(ag, points[5], markChi, widthBai(5));
                                    img_ketqua2.setVisibility(View.VISIBLE);
                                    if (LQ.languages == "la") {
                                        img_ketqua2.setImageResource(R.drawable.new_thangsapham_c3lao);
                                    } else {
                                        img_ketqua2.setImageResource(R.drawable.new_thangsapham);
                                    }
                                }
                            }, 1000);
                            ag_user2.setLayoutParams(rp1);
                        } else if (result.equalsIgnoreCase(result1)
                                && result.equalsIgnoreCase(result2)
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append("Thua sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "(-5)");
                            sbNote2.append("Thắng sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "(+5)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                            hxUIData.postDelayed(new Runnable() {
                                public void run() {
                                    finishEffect(ag, points[5], markChi, widthBai(5));
                                    ag_user2.setVisibility(View.INVISIBLE);
                                    img_ketqua2.setVisibility(View.VISIBLE);
                                    if (LQ.languages == "la") {
                                        img_ketqua2.setImageResource(R.drawable.new_thuasapham_c3lao);
                                    } else {
                                        img_ketqua2.setImageResource(R.drawable.new_thuasapham);
                                    }
                                }
                            }, 1000);

                            ag_user2.setLayoutParams(rp1);
                        } else {
                            // No sweep: the effect shows at once, with the pile-type image only
                            // when LQ.languages == "la".
                            finishEffect(ag, points[5], markChi, widthBai(5));
                            ag_user2.setVisibility(View.INVISIBLE);
                            ag_user2.setLayoutParams(rp1);
                            if (LQ.languages == "la") {
                                img_ketqua2.setImageResource(getIDImage(markChi));
                                img_ketqua2.setVisibility(View.VISIBLE);
                            } else {
                                img_ketqua2.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                }
                // Step 4 clears this seat's pile display, shows its rows again and stops timer2.
                // It returns at once, so no later code in the loop runs.
                if (count2 == 4) {
                    System.err.println(count2);
                    ag_user2.setVisibility(View.INVISIBLE);
                    soBai2.removeAllViews();
                    text_ketqua2.setVisibility(View.INVISIBLE);
                    img_ketqua2.setVisibility(View.INVISIBLE);
                    ketqua2_chi1.setVisibility(View.GONE);
                    trenTayChi12.setVisibility(View.VISIBLE);
                    trenTayChi22.setVisibility(View.VISIBLE);
                    trenTayChi32.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(runnable2);
                    if (timer2 != null) {
                        timer2.cancel();
                        timer2 = null;
                    }
                    return;

                }

            }
        }
    }
	
	/**
	 * Seat 3's pile-by-pile display. Piles are drawn centred with drawCard in soBai3, anchors go
	 * to points[6..8], and results are compared against the device piles with the same notes,
	 * bonuses and sweep rules as seat 2. The loop breaks at the matching entry.
	 */
	public void showDisplayUser3(int i)
	{
		for(int j=0;j<=GameDataBinh.getInstance().showFinish.size()-1;j++)
		{
			if(i==j)
			{
				GameDataBinh.getInstance().showFinish.get(j).importFromBaiTrenTay(GameDataBinh.getInstance().showFinish.get(j).getArrCardPlaying());
				imgChi13 = new AImageView[GameDataBinh.getInstance().showFinish.get(j).trenTayChi1.size()];
				for (int h = 0; h <= GameDataBinh.getInstance().showFinish.get(j).trenTayChi1.size()-1; h++) 
				{
					//Creat soBai here
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j).trenTayChi1.get(h).getImageResourceId());
					imgChi13[h] = img;
				}
				imgChi23 = new AImageView[GameDataBinh.getInstance().showFinish.get(j).trenTayChi2.size()];
				for (int h = 0; h <= GameDataBinh.getInstance().showFinish.get(j).trenTayChi2.size()-1; h++) 
				{
					//Creat soBai here
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j).trenTayChi2.get(h).getImageResourceId());
					imgChi23[h] = img;
				}
				imgChi33 = new AImageView[GameDataBinh.getInstance().showFinish.get(j).trenTayChi3.size()];
				for (int h = 0; h <= GameDataBinh.getInstance().showFinish.get(j).trenTayChi3.size()-1; h++) 
				{
					//Creat soBai here
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j).trenTayChi3.get(h).getImageResourceId());
					imgChi33[h] = img;
				}
				text_ketqua3.setVisibility(View.INVISIBLE);
				text_ketqua3.setTypeface(tf);
				text_ketqua3.setTextSize(UtilScreenBinh.getSizeTextView(24));
				// Step 1 compares pile 1. The money label keeps its layout position, because
				// drawCard centres this seat's pile.
				if(count3==1)
				{
					int left = drawCard(imgChi13, soBai3);
					ketqua3_chi1.setVisibility(View.INVISIBLE);
					trenTayChi23.setVisibility(View.INVISIBLE);
					trenTayChi33.setVisibility(View.INVISIBLE);
					trenTayChi13.setVisibility(View.INVISIBLE);

					int markChi=GameDataBinh.getInstance().showFinish.get(j).getMark(GameDataBinh.getInstance().showFinish.get(j).trenTayChi1);
					if (!isLung) 
					{
						if (chi11.size() > 0)
						{
							String result = GameDataBinh.getInstance().showFinish.get(j).sosanhChi1(chi11, GameDataBinh.getInstance().showFinish.get(j).trenTayChi1);
							int markchi11= GameDataBinh.getInstance().showFinish.get(j).getMark(chi11);
							if(markchi11>136&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{					
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"xám chi 1 "+"(+2)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"xám chi 1 "+"(-2)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi11>136&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"xám chi 1 "+"(-2)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"xám chi 1 "+"(+2)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							// Special 2 when either pile 1 mark is above 136.
							int special=0;
							if(markchi11>136||markChi>136)
								special= 2;
							int ag = resultAG(result, cuoc,GameDataBinh.getInstance().showFinish.get(j).getVip(), special);
							ag_chi1_user3 = resultDeviceAg(result, cuoc,isVip, special);
							System.out.println("user3_chi1 ==>" + ag);
							// The anchor uses the left margin from drawCard and the first card's
							// on-screen y.
							int[] locations = new int[2];
							imgChi13[0].getLocationOnScreen(locations);
							points[6] = new Point(left, locations[1]);
							finishEffect(ag, points[6], markChi,widthBai(3));
							ag_user3.setVisibility(View.INVISIBLE);
							if(LQ.languages == "la")
							{
								img_ketqua3.setImageResource(getIDImage(markChi));
								img_ketqua3.setVisibility(View.VISIBLE);
							}
							else
							{
								img_ketqua3.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				// Step 2 compares pile 2 with bonuses of 1, 6 or 8 by mark tier, as for seat 2.
				if(count3 ==2)
				{
					soBai3.removeAllViews();
					ag_user3.setVisibility(View.INVISIBLE);
					int left = drawCard(imgChi23, soBai3);
					trenTayChi13.setVisibility(View.INVISIBLE);
					trenTayChi23.setVisibility(View.INVISIBLE);
					int markChi=GameDataBinh.getInstance().showFinish.get(j).getMark(GameDataBinh.getInstance().showFinish.get(j).trenTayChi2);
					if (!isLung) 
					{
						if (chi21.size() > 0) 
						{
							String result = GameDataBinh.getInstance().showFinish.get(j).sosanhChi2(chi21, GameDataBinh.getInstance().showFinish.get(j).trenTayChi2);
							int markchi21= GameDataBinh.getInstance().showFinish.get(j).getMark(chi21);
							if(markchi21>340&&markchi21<=408&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"cù lũ chi 2 "+"(+1)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"cù lũ chi 2 "+"(-1)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if(markchi21>340&&markchi21<=408&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"cù lũ chi 2 "+"(-1)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"cù lũ chi 2 "+"(+1)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if(markchi21>408&&markchi21<=476&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 2 "+"(+6)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 2 "+"(-6)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if(markchi21>408&&markchi21<=476&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 2 "+"(-6)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 2 "+"(+6)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if (markchi21>476&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 2 "+"(+8)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 2 "+"(-8)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if (markchi21>476&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 2 "+"(-8)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"thùng phá sảnh chi 2 "+"(+8)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							int special=0;
							if(markchi21>340||markChi>340)
								special= 1;
							if(markchi21>408||markChi>408)
								special= 6;
							if(markchi21>476||markChi>476)
								special= 8;
							int ag = resultAG(result, cuoc,GameDataBinh.getInstance().showFinish.get(j).getVip(), special);
							ag_chi2_user3 = resultDeviceAg(result, cuoc,isVip, special);
							System.out.println("user3_chi2 ==>" + ag);
							ag_user3.setVisibility(View.INVISIBLE);
							int[] locations = new int[2];
							imgChi23[0].getLocationOnScreen(locations);
							points[7] = new Point(left, locations[1]);
	
							finishEffect(ag, points[7],markChi, widthBai(5));
							if(LQ.languages == "la")
							{
								img_ketqua3.setImageResource(getIDImage(markChi));
								img_ketqua3.setVisibility(View.VISIBLE);
							}
							else
							{
								img_ketqua3.setVisibility(View.INVISIBLE);
							}
						}
					}
				}

				// Step 3 compares pile 3 and checks for a sweep across all three piles.
				if(count3 ==3)
				{
					soBai3.removeAllViews();
					ag_user3.setVisibility(View.INVISIBLE);
					int left = drawCard(imgChi33, soBai3);
					// tren tay
					trenTayChi13.setVisibility(View.INVISIBLE);
					trenTayChi23.setVisibility(View.INVISIBLE);
					trenTayChi33.setVisibility(View.INVISIBLE);
					int markChi=GameDataBinh.getInstance().showFinish.get(j).getMark(GameDataBinh.getInstance().showFinish.get(j).trenTayChi3);
					if (!isLung) 
					{
						if (chi31.size() > 0) 
						{
							String result = GameDataBinh.getInstance().showFinish.get(j).sosanhChi2(chi31,GameDataBinh.getInstance().showFinish.get(j).trenTayChi3);
							String result1= GameDataBinh.getInstance().showFinish.get(j).sosanhChi1(chi11,GameDataBinh.getInstance().showFinish.get(j).trenTayChi1);
							String result2= GameDataBinh.getInstance().showFinish.get(j).sosanhChi2(chi21,GameDataBinh.getInstance().showFinish.get(j).trenTayChi2);
							int markchi31= GameDataBinh.getInstance().showFinish.get(j).getMark(chi31);
							// Sets the win, lose or draw image first; the sweep or pile-type
							// branch below may replace it or hide the view.
							if(result.equalsIgnoreCase("Thắng"))
								img_ketqua3.setImageResource(R.drawable.new_thang);
							if(result.equalsIgnoreCase("Thua"))
								img_ketqua3.setImageResource(R.drawable.new_thua);
							if(result.equalsIgnoreCase("Hòa"))
								img_ketqua3.setImageResource(R.drawable.new_hoa);

							if(markchi31>408&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 3 "+"(+3)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 3 "+"(-3)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi31>408&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 3 "+"(-3)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 3 "+"(+3)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi31>476&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 3 "+"(+4)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"thùng phá sảnh chi 3 "+"(-4)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi31>476&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 3 "+"(-4)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"thùng phá sảnh chi 3 "+"(+4)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							// Pile 3 bonus: 3 above 408, 4 above 476.
							int special=0;
							if(markchi31>408||markChi>408)
								special= 3;
							if(markchi31>476||markChi>476)
								special= 4;
							int ag = resultAG(result, cuoc,GameDataBinh.getInstance().showFinish.get(j).getVip(), special);
							ag_chi3_user3 = resultDeviceAg(result, cuoc,isVip, special);
							int[] locations = new int[2];
							imgChi33[0].getLocationOnScreen(locations);
							points[8] = new Point(left, locations[1]);
							if(result.equalsIgnoreCase(result1)&&result.equalsIgnoreCase(result2)&& result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append("Thắng sập hầm "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"(+5)");
								sbNote3.append("Thua sập hầm "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"(-5)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
								// The sweep effect and image are delayed by 1 s, as for seat 2.
								hxUIData.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										ag_user3.setVisibility(View.INVISIBLE);
										finishEffect(ag, points[8],markChi, widthBai(5));
										img_ketqua3.setVisibility(View.VISIBLE);
										if(LQ.languages == "la")
											img_ketqua3.setImageResource(R.drawable.new_thangsapham_c3lao);
										else
											img_ketqua3.setImageResource(R.drawable.new_thangsapham);
									}
								}, 1000);
								
							}
							else if(result.equalsIgnoreCase(result1)&&result.equalsIgnoreCase(result2)&& result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append("Thua sập hầm "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"(-5)");
								sbNote3.append("Thắng sập hầm "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"(+5)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
								hxUIData.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										ag_user3.setVisibility(View.INVISIBLE);
										finishEffect(ag, points[8],markChi, widthBai(5));
										img_ketqua3.setVisibility(View.VISIBLE);
										if(LQ.languages == "la")
											img_ketqua3.setImageResource(R.drawable.new_thuasapham_c3lao);
										else
											img_ketqua3.setImageResource(R.drawable.new_thuasapham);
									}
								}, 1000);
							}
							else
							{
								ag_user3.setVisibility(View.INVISIBLE);
								finishEffect(ag, points[8],markChi, widthBai(5));
								if(LQ.languages == "la")
								{
									img_ketqua3.setImageResource(getIDImage(markChi));
									img_ketqua3.setVisibility(View.VISIBLE);
								}
								else
								{
									img_ketqua3.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				}
						
				// Step 4 restores seat 3's rows, hides the badges and stops timer3.
				if(count3==4)
				{
					ag_user3.setVisibility(View.INVISIBLE);
					System.err.println(count3);
					soBai3.removeAllViews();
					img_ketqua3.setVisibility(View.INVISIBLE);
					text_ketqua3.setVisibility(View.INVISIBLE);
					trenTayChi13.setVisibility(View.VISIBLE);
					trenTayChi23.setVisibility(View.VISIBLE);
					trenTayChi33.setVisibility(View.VISIBLE);
					ketqua3_chi3.setVisibility(View.INVISIBLE);
					ketqua3_chi1.setVisibility(View.GONE);
					mHandler.removeCallbacks(runnable3);
					if (timer3 != null) {
						timer3.cancel();
						timer3 = null;
					}
						
				}
				break;
			}
		}

			
		}

	/**
	 * Seat 4's pile-by-pile display. Piles are drawn from the left edge with drawCardUser4 in
	 * soBai4, anchors go to points[9..11], and the comparison, note, bonus and sweep rules match
	 * seat 2. The loop breaks at the matching entry.
	 */
	public void showDisplayUser4(int indexlogic) {

		for (int index = 0; index <= GameDataBinh.getInstance().showFinish
				.size() - 1; index++) {
			if (indexlogic == index) {

				GameDataBinh
						.getInstance()
						.showFinish
						.get(index)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(index)
										.getArrCardPlaying());

				imgChi14 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi1.size()];
				for (int z = 0; z <= GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi1.size() - 1; z++) {
					AImageView img = new AImageView(PlayingTableBinh.this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish
							.get(index).trenTayChi1.get(z)
							.getImageResourceId());
					imgChi14[z] = img;
				}
				imgChi24 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi2.size()];
				for (int z = 0; z <= GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi2.size() - 1; z++) {
					AImageView img = new AImageView(PlayingTableBinh.this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish
							.get(index).trenTayChi2.get(z)
							.getImageResourceId());
					imgChi24[z] = img;
				}
				imgChi34 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi3.size()];
				for (int z = 0; z <= GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi3.size() - 1; z++) {
					AImageView img = new AImageView(PlayingTableBinh.this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish
							.get(index).trenTayChi3.get(z)
							.getImageResourceId());
					imgChi34[z] = img;
				}

				text_ketqua4.setVisibility(View.INVISIBLE);
				text_ketqua4.setTypeface(tf);
				text_ketqua4.setTextSize(UtilScreenBinh.getSizeTextView(24));

				// Step 1 draws pile 1 at the left edge and hides the small rows.
				if (count4 == 1) {

					ketqua4_chi1.setVisibility(View.INVISIBLE);

					int left = drawCardUser4(imgChi14, soBai4);
					int markChi = GameDataBinh.getInstance().showFinish
							.get(index)
							.getMark(
									GameDataBinh.getInstance().showFinish
											.get(index).trenTayChi1);

					trenTayChi24.setVisibility(View.INVISIBLE);
					trenTayChi34.setVisibility(View.INVISIBLE);
					trenTayChi14.setVisibility(View.INVISIBLE);

					int textWidth = text_ketqua4.getWidth();

					int width = detechWidth / 11;

					// width of three overlapping cards
					int totalWidth = (width * 3) - ((width / 3) * 2);
					// Text is centred over the left-aligned pile. At 1280 px, totalWidth = 348 −
					// 76 = 272, so leftMargin = 136 − textWidth / 2.
					int rightMargin = totalWidth / 2 - (textWidth / 2);

					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua4
							.getLayoutParams();

					rp.leftMargin = rightMargin;

					text_ketqua4.setLayoutParams(rp);

					// Comparisons run only for a device hand that is not lung and whose piles were
					// published.
					if (!isLung) {
						if (chi11.size() > 0) {
							String result = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi1(
											chi11,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi1);
							int markchi11 = GameDataBinh.getInstance().showFinish
									.get(index).getMark(chi11);

							if (markchi11 > 136
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "xám chi 1 (+2)");
								// This seat's opposite-side line names the showFinish entry at
								// User.currentIndexPlayer, while the device line still goes to
								// indexLogical's entry.
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "xám chi 1 (-2)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);

								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi11 > 136
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "xám chi 1 (-2)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "xám chi 1 (+2)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);

								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							// Same pile 1 bonus as the other seats: 2 when either mark is above
							// 136.
							int special = (markchi11 > 136 || markChi > 136) ? 2
									: 0;

							int ag = resultAG(result, cuoc,
									GameDataBinh.getInstance().showFinish.get(
											index).getVip(), special);
							ag_chi1_user4 = resultDeviceAg(result, cuoc,
									isVip, special);

							ag_user4.setVisibility(View.INVISIBLE);

							int[] locations = new int[2];
							imgChi14[0].getLocationOnScreen(locations);
							points[9] = new Point(left, locations[1]);
							finishEffect(ag, points[9], markChi, widthBai(3));

							int widthAg = getWidthTextView(ag_user4.getText()
									.toString(), ag_user4);

							RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) ag_user4
									.getLayoutParams();
							// The money label starts at the left edge when it is at least as wide
							// as the pile, and is centred over the pile otherwise.
							if (widthAg >= totalWidth) {
								rp1.leftMargin = 0;
							} else {
								rp1.leftMargin = totalWidth / 2 - widthAg / 2;
							}
							rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							ag_user4.setLayoutParams(rp1);

							if (LQ.languages == "la") {
								img_ketqua4.setImageResource(getIDImage(markChi));
								img_ketqua4.setVisibility(View.VISIBLE);
							} else {
								img_ketqua4.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				// Step 2 places both the text and the money label at the centre offset of a
				// five-card pile: (580 − 152) / 2 − textWidth / 2 at 1280 px.
				if (count4 == 2) {
					soBai4.removeAllViews();
					text_ketqua4.setText(null);
					ag_user4.setVisibility(View.INVISIBLE);

					int left = drawCardUser4(imgChi24, soBai4);

					trenTayChi14.setVisibility(View.INVISIBLE);
					trenTayChi24.setVisibility(View.INVISIBLE);

					int markChi = GameDataBinh.getInstance().showFinish
							.get(index)
							.getMark(
									GameDataBinh.getInstance().showFinish
											.get(index).trenTayChi2);

					int textWidth = text_ketqua4.getWidth();

					int width = detechWidth / 11;

					int rightMargin = ((width * 5) - ((width / 3) * 4))
							/ 2 - (textWidth / 2);

					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua4
							.getLayoutParams();

					// Above mark 476 the text is moved one card width further left.
					if (markChi > 476) {
						rp.leftMargin = rightMargin - width;
					} else {
						rp.leftMargin = rightMargin;
					}

					System.out.println("rp.rightMargin1 ==> " + rp.leftMargin);
					text_ketqua4.setLayoutParams(rp);

					RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) ag_user4
							.getLayoutParams();
					rp1.leftMargin = rightMargin;
					rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					if (!isLung) {
						if (chi21.size() > 0) {
							String result = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi2(
											chi21,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi2);
							int markchi21 = GameDataBinh.getInstance().showFinish
									.get(index).getMark(chi21);

							if (markchi21 > 340 && markchi21 <= 408
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "cù lũ chi 2 (+1)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "cù lũ chi 2 (-1)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 340 && markchi21 <= 408
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "cù lũ chi 2 (-1)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "cù lũ chi 2 (+1)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 408 && markchi21 <= 476
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 2 (+6)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 2 (-6)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 408 && markchi21 <= 476
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 2 (-6)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 2 (+6)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 476
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 2 (+8)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 2 (-8)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 476
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 2 (-8)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "thùng phá sảnh chi 2 (+8)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							// The chained conditionals keep the highest tier reached: 1 above 340,
							// 6 above 408, 8 above 476.
							int special = (markchi21 > 340 || markChi > 340) ? 1
									: 0;
							special = (markchi21 > 408 || markChi > 408) ? 6
									: special;
							special = (markchi21 > 476 || markChi > 476) ? 8
									: special;

							int ag = resultAG(result, cuoc,
									GameDataBinh.getInstance().showFinish.get(
											index).getVip(), special);
							ag_chi2_user4 = resultDeviceAg(result, cuoc,
									isVip, special);

							ag_user4.setVisibility(View.INVISIBLE);

							int[] locations = new int[2];
							imgChi24[0].getLocationOnScreen(locations);
							points[10] = new Point(left, locations[1]);
							finishEffect(ag, points[10], markChi, widthBai(5));

							ag_user4.setLayoutParams(rp1);

							if (LQ.languages == "la") {
								img_ketqua4.setImageResource(getIDImage(markChi));
								img_ketqua4.setVisibility(View.VISIBLE);
							} else {
								img_ketqua4.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				// Step 3 repeats step 2's placement for pile 3 and adds the sweep check.
				if (count4 == 3) {
					ag_user4.setVisibility(View.INVISIBLE);
					soBai4.removeAllViews();
					text_ketqua4.setText(null);

					int left = drawCardUser4(imgChi34, soBai4);

					trenTayChi14.setVisibility(View.INVISIBLE);
					trenTayChi24.setVisibility(View.INVISIBLE);
					trenTayChi34.setVisibility(View.INVISIBLE);

					int markChi = GameDataBinh.getInstance().showFinish
							.get(index)
							.getMark(
									GameDataBinh.getInstance().showFinish
											.get(index).trenTayChi3);

					int textWidth = text_ketqua4.getWidth();
					int width = detechWidth / 11;

					int rightMargin = ((width * 5) - ((width / 3) * 4))
							/ 2 - (textWidth / 2);

					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua4
							.getLayoutParams();

					if (markChi > 476) {
						rp.leftMargin = rightMargin - width;
					} else {
						rp.leftMargin = rightMargin;
					}

					System.out.println("rp.rightMargin1 ==> " + rp.leftMargin);
					text_ketqua4.setLayoutParams(rp);

					RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) ag_user4
							.getLayoutParams();
					rp1.leftMargin = rightMargin;

					rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					if (!isLung) {
						if (chi31.size() > 0) {
							String result = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi2(
											chi31,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi3);
							String result1 = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi1(
											chi11,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi1);
							String result2 = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi2(
											chi21,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi2);

							int markchi31 = GameDataBinh.getInstance().showFinish
									.get(index).getMark(chi31);

							if (markchi31 > 408
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 3 (+3)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 3 (-3)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi31 > 408
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 3 (-3)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 3 (+3)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi31 > 476
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 3 (+4)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "thùng phá sảnh chi 3 (-4)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi31 > 476
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 3 (-4)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "thùng phá sảnh chi 3 (+4)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							// Pile 3 bonus: 3 above 408, 4 above 476.
							int special = (markchi31 > 408 || markChi > 408) ? 3
									: 0;
							special = (markchi31 > 476 || markChi > 476) ? 4
									: special;

							int ag = resultAG(result, cuoc,
									GameDataBinh.getInstance().showFinish.get(
											index).getVip(), special);
							ag_chi3_user4 = resultDeviceAg(result, cuoc,
									isVip, special);

							int[] locations = new int[2];
							imgChi34[0].getLocationOnScreen(locations);
							// The anchor is stored before any sweep effect is posted, so the
							// delayed runnable reads points[11] set here.
							points[11] = new Point(left, locations[1]);
							// same result on all three hands: sập hầm
							if (result.equalsIgnoreCase(result1)
									&& result.equalsIgnoreCase(result2)
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append("Thắng sập hầm "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "(+5)");
								sbNote4.append("Thua sập hầm "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "(-5)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(
										index).getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());

								// The sweep effect and image appear 1 s later, with the _c3lao
								// images when LQ.languages == "la".
								hxUIData.postDelayed(new Runnable() {

									@Override
									public void run() {
										ag_user4
												.setVisibility(View.INVISIBLE);
										finishEffect(ag, points[11],
												markChi, widthBai(5));
										img_ketqua4
												.setVisibility(View.VISIBLE);

										if (LQ.languages == "la") {
											img_ketqua4
													.setImageResource(R.drawable.new_thangsapham_c3lao);
										} else {
											img_ketqua4
													.setImageResource(R.drawable.new_thangsapham);
										}
									}
								}, 1000);

								ag_user4.setLayoutParams(rp1);
							} else {
								if (result.equalsIgnoreCase(result1)
										&& result.equalsIgnoreCase(result2)
										&& result
												.equalsIgnoreCase("Thua")
										&& LQ.gameApp != LQ.Game.c3lao) {
									sbNote1.append("Thua sập hầm "
											+ GameDataBinh.getInstance().showFinish
													.get(index)
													.get_username() + "(-5)");
									sbNote4.append("Thắng sập hầm "
											+ GameDataBinh.getInstance().showFinish
													.get(User.currentIndexPlayer)
													.get_username() + "(+5)");

									GameDataBinh.getInstance().showFinish
											.get(indexLogical).getSbNote()
											.append(sbNote1);
									GameDataBinh.getInstance().showFinish
											.get(index).getSbNote()
											.append(sbNote4);
									sbNote1.delete(0, sbNote1.length());
									sbNote4.delete(0, sbNote4.length());

									hxUIData.postDelayed(new Runnable() {

										@Override
										public void run() {
											ag_user4
													.setVisibility(View.INVISIBLE);
											finishEffect(ag, points[11], markChi,
													widthBai(5));
											img_ketqua4
													.setVisibility(View.VISIBLE);
											if (LQ.languages == "la") {
												img_ketqua4
														.setImageResource(R.drawable.new_thuasapham_c3lao);
											} else {
												img_ketqua4
														.setImageResource(R.drawable.new_thuasapham);
											}
										}
									}, 1000);

									ag_user4.setLayoutParams(rp1);
								} else {
									ag_user4.setVisibility(View.INVISIBLE);
									finishEffect(ag, points[11], markChi, widthBai(5));
									ag_user4.setLayoutParams(rp1);
									if (LQ.languages == "la") {
										img_ketqua4.setImageResource(getIDImage(markChi));
										img_ketqua4.setVisibility(View.VISIBLE);
									} else {
										img_ketqua4.setVisibility(View.INVISIBLE);
									}
								}
							}
						}
					}
				}
				// Step 4 restores seat 4's rows, hides the badges and stops timer4. The break that
				// follows ends the search loop.
				if (count4 == 4) {
					System.err.println(count4);
					ag_user4.setVisibility(View.INVISIBLE);
					img_ketqua4.setVisibility(View.INVISIBLE);
					text_ketqua4.setVisibility(View.INVISIBLE);
					soBai4.removeAllViews();
					ketqua4_chi3.setVisibility(View.INVISIBLE);
					trenTayChi14.setVisibility(View.VISIBLE);
					trenTayChi24.setVisibility(View.VISIBLE);
					trenTayChi34.setVisibility(View.VISIBLE);
					ketqua4_chi1.setVisibility(View.GONE);
					mHandler.removeCallbacks(runnable4);
					if (timer4 != null) {
						timer4.cancel();
						timer4 = null;
					}
				}
				break;
			}
		}
	}

	/**
	 * Auto-submit timer, started with 90 seconds when cards are dealt, or with the remainder in
	 * xeplaibai. It does nothing on ticks.
	 */
	public class MyCountDownTimer3 extends CountDownTimer {
		public MyCountDownTimer3(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}		

		// When time runs out, arrange the current player's hand automatically
		@Override
		public void onFinish() {
			// isSoBai keeps this from sending a second fsc when the player already submitted. It
			// is set after the send.
			if (!isSoBai) {
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer).xepbaixong("fsc", GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay);

				isSoBai = true;
			}
		}
	}
	
	/**
	 * Builds and shows the round result dialog. Each seat's notes are collected, GameDataBinh's
	 * round state is reset and the device piles are cleared. The dialog then lists the user name,
	 * getM value and note for each showFinish entry. Closing it, with the button or automatically
	 * after 3 s, returns to the lobby if backtoLobby is set, and otherwise redraws the seats and
	 * clears the table.
	 */
	private void showResultFinish(){
		playSound(R.raw.finished);
		User.updateSovandachoi();
		
		note.clear();
		
		note1 = sbNote1.toString();
		sbNote1.delete(0, sbNote1.length());
		note.add(note1);
		note1 = "";
		
		// note gets one entry per seat present. With 3 entries in showFinish, note1 to note3 are
		// taken, and sbNote4 keeps whatever it holds.
		if(GameDataBinh.getInstance().showFinish.size()>=2){
			note2 = sbNote2.toString();
			sbNote2.delete(0, sbNote2.length());
			note.add(note2);
			note2 = "";
		}
		
		if(GameDataBinh.getInstance().showFinish.size()>=3){
			note3 = sbNote3.toString();
			sbNote3.delete(0, sbNote3.length());
			note.add(note3);
			note3 = "";
		}
		
		if(GameDataBinh.getInstance().showFinish.size()>=4){
			note4 = sbNote4.toString();
			sbNote4.delete(0, sbNote4.length());
			note.add(note4);
			note4 = "";
		}
		
		// Finishing and reset happen before the dialog, so the round's state is already cleared
		// whatever the dialog does.
		GameDataBinh.getInstance().setFinishing();
		GameDataBinh.getInstance().resetWhenFinish();
		chi11.clear();
		chi21.clear();
		chi31.clear();

		// User's gold follows the device player's ag after a round, except when cuoc is 5.
		if(isNotAViewer() && cuoc != 5)
			User.getInstance().set_ag(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).get_ag());

		// add gridview to dialog when finish
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.binh_result_grid,
				(ViewGroup) findViewById(R.id.layout_root));
		ListView gridview = (ListView) layout.findViewById(R.id.gridviewResult);
		// visible screen area, used to size the dialog
		Rect displayRectangle = new Rect();
		Window window = PlayingTableBinh.this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		// Parallel arrays for the adapter, one slot per showFinish entry: name, getM value, note
		// text.
		String[] arru = new String[GameDataBinh.getInstance().showFinish.size()];
		ArrayList<Integer> arrv =  new ArrayList<Integer>();
		String[] arrag = new String[GameDataBinh.getInstance().showFinish.size()];
		 
		for (int jx=0; jx<GameDataBinh.getInstance().showFinish.size(); jx++){
			arru[jx] = GameDataBinh.getInstance().showFinish.get(jx).get_username();
			arrv.add(GameDataBinh.getInstance().showFinish.get(jx).getM());
			arrag[jx] = GameDataBinh.getInstance().showFinish.get(jx).getSbNote().toString();
		}
   		
   		// Each entry's note buffer is emptied after copying, so the next round starts with no
   		// carried-over text.
   		for (int jx=0; jx<GameDataBinh.getInstance().showFinish.size(); jx++){
   			GameDataBinh.getInstance().showFinish.get(jx).getSbNote().delete(0, GameDataBinh.getInstance().showFinish.get(jx).getSbNote().length());
   		}
   		
		GridResultBinh adapter = new GridResultBinh(PlayingTableBinh.this, arru, arrv, arrag);
		
		ViewGroup mTop = (ViewGroup) inflater.inflate(R.layout.binh_result_header, gridview, false);
		
		if (LQ.gameApp==LQ.Game.c3lao) {
        	Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/NotoSansLao-Regular.ttf");
        	SActivity.setAppFont((ViewGroup) layout, mFont, true);
        	SActivity.setAppFont(mTop, mFont, true);
        }
		
		// The header row is added only if the list has none yet.
		if (gridview.getHeaderViewsCount() == 0) {
		    gridview.addHeaderView(mTop, null, false);
		}
		
		gridview.setAdapter(adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);

		dialog = new Dialog(PlayingTableBinh.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // transparent
		// The dialog spans the visible width and three quarters of the visible height; a 720 px
		// visible frame gives 540 px.
		dialog.getWindow().setLayout(displayRectangle.width(), (int)(displayRectangle.height() * 0.75f));

		// close button dialog
		if(!isFinishing()){
			// Shown only while the activity is not finishing. The close button and the 3-second
			// runnable run the same close step.
			dialog.show();
			ImageView close = (ImageView) layout.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (backtoLobby) {
						Intent intent = new Intent();
						
						intent.putExtra("keyValue", 1);
						setResult(800, intent);
						GoToLobbyReally();
					} else {
						updatePlayerStatus();
						clearUI();
					}
				}
			});

			if(dialog.isShowing()){
				finish = new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (backtoLobby) {
							Intent intent = new Intent();
							
							intent.putExtra("keyValue", 1);
							setResult(800, intent);
							GoToLobbyReally();
						} else {
							updatePlayerStatus();
							clearUI();
						}
					}
				};
				// The auto-close runnable is kept in finish, so onDestroy can remove it if the
				// screen closes first.
				hxUIData.postDelayed(finish, 3000);
			}
		}

	}
	
	/**
	 * Reflects a seat submitting (fsc) or withdrawing (ufsc) its piles. The seat index is logical
	 * for viewers and UI-relative otherwise. For the device player, fsc locks the hand and
	 * switches the button to Xeplai, while ufsc rebuilds the hand, re-enables it and switches
	 * back. The seat's ready mark shows while its piles are submitted.
	 */
	public void updateSoBai(String nameSoBai, String evt){
		int s=0;
		if(isAViewer())
			s = GameDataBinh.getInstance().lookupIndexPlayer(nameSoBai);
		else
			s = GameDataBinh.getInstance().lookupIndexPlayerUI(nameSoBai);
		if(evt.equalsIgnoreCase("fsc")){
			Log.e("fsc", "fsc");
			// The device player's own fsc disables every card view; it assumes baitrentay was
			// built by the deal.
			if(!isAViewer() && User.getInstance().getInGameName().equals(nameSoBai)){
				setAlphaButton(btnSoBai, 1.0f, true);
				setAlphaButton(btnXepBai, 0.0f, false);
				setAlphaButton(btnXepLai, 0.0f, false);
				btnSoBai.setText(R.string.c3_binh_xeplai);
				
				for(int j=0; j<baitrentay.length;j++){
					baitrentay[j].setEnabled(false);
				}
			}
			if(s==0)
				ready1.setVisibility(View.VISIBLE);
			if(s==1)
				ready2.setVisibility(View.VISIBLE);
			if(s==2)
				ready3.setVisibility(View.VISIBLE);
			if(s==3)
				ready4.setVisibility(View.VISIBLE);
		}
		if(evt.equalsIgnoreCase("ufsc")){
			Log.e("ufsc", "ufsc");
			// On ufsc the device hand is rebuilt and made draggable by xeplai, and then all three
			// buttons are re-enabled.
			if(!isAViewer() && GameDataBinh.getInstance().isDevicePlayer(nameSoBai)){
				xeplai();
				setAlphaButton(btnSoBai, 1.0f, true);
				setAlphaButton(btnXepBai, 1.0f, true);
				setAlphaButton(btnXepLai, 1.0f, true);
				btnSoBai.setText(R.string.c3_binh_sobai);
				
				for(int j=0; j<baitrentay.length;j++){
					baitrentay[j].setEnabled(true);
				}
			}
			if(s==0)
				ready1.setVisibility(View.INVISIBLE);
			if(s==1)
				ready2.setVisibility(View.INVISIBLE);
			if(s==2)
				ready3.setVisibility(View.INVISIBLE);
			if(s==3)
				ready4.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Sets opacity with a zero-length AlphaAnimation held by fillAfter; the view's own alpha
	 * property is left unchanged. A later call replaces the animation, which is how
	 * updatePlayerStatus restores the table after finishVan's 0.25.
	 */
	public void setAlphaView(View container, float alphaContainer){
		AlphaAnimation alpha = new AlphaAnimation(alphaContainer, alphaContainer);
		alpha.setDuration(0); 
		alpha.setFillAfter(true);
		container.startAnimation(alpha);
		
		int sdkVersion = Build.VERSION.SDK_INT;
	}
	
	/**
	 * Same technique, plus enabling. Alpha 0 with false makes a button invisible and unclickable
	 * while it keeps its place in the layout.
	 */
	public void setAlphaButton(Button container, float alphaContainer, boolean clickable){
		AlphaAnimation alpha = new AlphaAnimation(alphaContainer, alphaContainer);
		alpha.setDuration(0); 
		alpha.setFillAfter(true);
		container.startAnimation(alpha);
		container.setEnabled(clickable);
	}

	/**
	 * Clears the in-game name, finishes the activity and unregisters this table from User, so
	 * getPlayingTable returns null afterwards.
	 */
	private void GoToLobbyReally() {
		User.getInstance().setInGameName("");
		PlayingTableBinh.this.finish();
		User.setPlayingtable(null);
	}
	/**
	 * Show option chat or kick
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		String tencapviewer = GameDataBinh.getInstance().players
				.get(User.currentIndexPlayer).getInGameName();
		final int tid = GameDataBinh.getInstance().lookupIndexPlayer(tencapviewer);
		menu.setHeaderTitle("Lựa chọn");
		// Only the player at logical index 0 is offered Kick; everyone else gets Chat only.
		if (tid == 0) {
			menu.add(0, v.getId(), 0, "Chat");
			menu.add(0, v.getId(), 0, "Kick");
		} else {
			menu.add(0, v.getId(), 0, "Chat");
		}
	}

	/**
	 * Chat or kick
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Maps the menu item's id back to a seat view and reads players at fixed indices 0–3, in
		// seat order without rotation. Chat does nothing. Kick asks for confirmation and sends
		// through player 0. Any other title returns false.
		String username = "";
		if (item.getItemId() == playerUser1.getId()) {
			username = GameDataBinh.getInstance().players.get(0)
					.getInGameName();
		} else if (item.getItemId() == playerUser2.getId()) {
			username = GameDataBinh.getInstance().players.get(1)
					.getInGameName();
		} else if (item.getItemId() == playerUser3.getId()) {
			username = GameDataBinh.getInstance().players.get(2)
					.getInGameName();
		} else if (item.getItemId() == playerUser4.getId()) {
			username = GameDataBinh.getInstance().players.get(3)
					.getInGameName();
		}

		final String funame = username;

		if (item.getTitle().equals("Chat")) {

		} else if (item.getTitle().equals("Kick")) {
			new AlertDialog.Builder(PlayingTableBinh.this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Xác nhận kick khỏi phòng")
			.setMessage("Bạn có thực sự muốn kick người này?")
			.setPositiveButton("Có",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							GameDataBinh.getInstance().players.get(0)
							.kick(funame);
						}

					}).setNegativeButton("Không", null).show();
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Rebuilds the hand mid-round. The progress bar and auto-submit timer get 90 s minus the
	 * elapsed timed seconds (timed 25 gives 65,000 ms). The auto-submit timer starts only if none
	 * is running. The hand views are then rebuilt, laid out and made draggable.
	 */
	public void xeplaibai(){
		countDownProgressBar2((long)(90000-(GameDataBinh.getInstance().timed*1000)));
		
		if(!timeCountDown3){
			countDownTimer3 = new MyCountDownTimer3((long)(90000-(GameDataBinh.getInstance().timed*1000)), 1000).start();
			timeCountDown3 = true;
		}
		
		baitrentay = new AImageView[GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()];
		
		for(int jy=0; jy<=GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()-1; jy++){		
			AImageView img = new AImageView(PlayingTableBinh.this);
			img.setImageDrawable(null);
			img.setImageResource(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(jy).getImageResourceId());
			img.setVisibility(View.VISIBLE);
			baitrentay[jy] = img;
			
		}
		HandUINewUtil.getInstance().updateCardForContainerNewBinh(baitrentay, baitrentay1ContainerOk, false, false, UtilScreenBinh.getSizeRelative(45), UtilScreenBinh.getLeft(170), UtilScreenBinh.getMarginLeftRelative(45), UtilScreenBinh.getTopRelative(140), UtilScreenBinh.getTopRelative(150), UtilScreenBinh.getTopOtherRelative(50));
		initDragable(baitrentay);
	}
	
	/**
	 * Deals. Ready marks are hidden and the hand views are built invisible and animated from the
	 * deck. One second later any card still hidden is shown, the 90-second progress bar starts,
	 * the three buttons are enabled and lcTime is recorded. The auto-submit timer starts here
	 * unless one is already running.
	 */
	public void chiabaiEffect(){
		ready1.setVisibility(View.INVISIBLE);
		
		if(GameDataBinh.getInstance().players.size()>=2)
			ready2.setVisibility(View.INVISIBLE);
		if(GameDataBinh.getInstance().players.size()>=3)
			ready3.setVisibility(View.INVISIBLE);
		if(GameDataBinh.getInstance().players.size()>=4)
			ready4.setVisibility(View.INVISIBLE);
		
		// A fresh baitrentay array is sized to the dealt hand; the later methods that reuse it
		// depend on this size.
		baitrentay = new AImageView[GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()];
		
		for(int jy=0; jy<=GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()-1; jy++){		
			AImageView img = new AImageView(PlayingTableBinh.this);
			img.setImageDrawable(null);
			img.setImageResource(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(jy).getImageResourceId());
			img.setVisibility(View.INVISIBLE);
			baitrentay[jy] = img;
			
		}
		HandUINewUtil.getInstance().updateCardForContainerNewBinh(baitrentay, baitrentay1ContainerOk, false, false, UtilScreenBinh.getSizeRelative(45), UtilScreenBinh.getLeft(170), UtilScreenBinh.getMarginLeftRelative(45), UtilScreenBinh.getTopRelative(140), UtilScreenBinh.getTopRelative(150), UtilScreenBinh.getTopOtherRelative(50));
		
		// The deck's on-screen position is read before hiding it, and makeChiabaiEffect uses it as
		// the animation start.
		int[] locationFrom = new int[2];

        // Get the deck image's position on screen; it is the start point of the dealing animation
		deckImg.getLocationOnScreen(locationFrom);
		deckImg.setVisibility(View.INVISIBLE);
		HandUINewUtil.getInstance().makeChiabaiEffect(deckImg, baitrentay, PlayingTableBinh.this, 0, locationFrom, 10);
		
		hxUIData.postDelayed(new Runnable() {
			@Override
			public void run(){
				for(int jy =0; jy<baitrentay.length; jy++){
					// Cards whose animation did not end visible are cleared and shown, so the
					// whole hand is visible after one second.
					if(baitrentay[jy].getVisibility()!=View.VISIBLE){
						baitrentay[jy].clearAnimation();
						baitrentay[jy].setVisibility(View.VISIBLE);
					}
				}

				countDownProgressBar2(90000);
				setAlphaButton(btnSoBai, 1.0f, true);
				setAlphaButton(btnXepLai, 1.0f, true);
				setAlphaButton(btnXepBai, 1.0f, true);
				lcTime =  System.currentTimeMillis();
			}
        }, 1000);

		if(!timeCountDown3){
			countDownTimer3 = new MyCountDownTimer3(90000, 1000).start();
			timeCountDown3 = true;
		}
		// Labels the piles and makes the cards draggable right away, before the one-second reveal.
		getChi();
		initDragable(baitrentay);
	}
	
	/**
	 * Closes any open alert and disables the leave button for the round; one variant keeps it
	 * visible. It then deals.
	 */
	private void chiabai(){
		if(alertDialog!=null && alertDialog.isShowing()){
			alertDialog.dismiss();
		}
		if(LQ.gameApp!=LQ.Game.c3gold)
			btnLeaveTable.setVisibility(View.INVISIBLE);
		btnLeaveTable.setEnabled(false);
		chiabaiEffect();
	}

	private boolean isAViewer() {
		return User.isAViewer;
	}

	private boolean isNotAViewer() {
		return !isAViewer();
	}

	/**
	 * Holds a child view together with its index and margins.
	 */
	class SortTmp {
		private int indexChild = 0;
		private int marginLeftChild = 0;
		private int marginTopChild = 0;
		private View view;

		public SortTmp(int indexChild, int marginLeftChild, int marginTopChild,
				View view) {
			this.indexChild = indexChild;
			this.marginLeftChild = marginLeftChild;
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

	/**
	 * Replaces each card's touch listener. The card's margins at this moment are captured for the
	 * later swap. While dragged, the card follows the finger and the card it would land on is
	 * shown at half opacity; on release resordAfterDrag reorders the hand. Other cards and the
	 * buttons are disabled during the drag, and resordAfterDrag re-enables them through the
	 * rebuilt views.
	 */
	public void initDragable(final AImageView[] baitrentay) {
		// Old listeners are removed first, so a card never carries two.
		for (int jy = 0; jy <= baitrentay.length - 1; jy++) {
			final int jx = jy;
			baitrentay[jx].setOnTouchListener(null);
		}
		for (int jy = 0; jy <= baitrentay.length - 1; jy++) {
			final int jx = jy;
			// Captured per card now, not at drop time, so iLeftMargin and iTopMargin are the slot
			// the card came from.
			final int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
					.getChildAt(jx).getLayoutParams()).leftMargin;
			final int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
					.getChildAt(jx).getLayoutParams()).topMargin;
			baitrentay[jx].setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Any touch brings the card forward, disables the other cards and hides the
					// buttons until the drop is handled.
					if (v.getId() == baitrentay[jx].getId()) {
						v.bringToFront();
						for (int i = 0; i < baitrentay.length; i++) {
							if (i != jx) {
								baitrentay[i].setEnabled(false);
							}
						}
						setAlphaButton(btnSoBai, 0, false);
						setAlphaButton(btnXepBai, 0, false);
						setAlphaButton(btnXepLai, 0, false);
						isMoving = false;
						int x_cord = (int) event.getRawX();
						int y_cord = (int) event.getRawY();
						baitrentay[jx].setVisibility(View.VISIBLE);
						LogUtil.getInstance().Log("quanbaiJY", "==>" + jx);
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isMoving = false;
							v.getParent().bringChildToFront(v);
							break;

						// bringChildToFront makes the dropped card the container's last child,
						// which resordAfterDrag relies on: child 12 is the dropped card, and every
						// card after jx sits one child index lower.
						case MotionEvent.ACTION_UP:
							v.getParent().bringChildToFront(v);
							if (isMoving) {
								isMoving = false;

							} else {
								isMoving = false;
							}
							System.out.println("up");
							resordAfterDrag(jx, iLeftMargin, iTopMargin);

							break;
						// Movement is applied by rewriting the card's margins from raw screen
						// coordinates; the parent is then asked to lay out again.
						case MotionEvent.ACTION_MOVE:
							isMoving = true;
							int w_p = v.getMeasuredWidth();
							int h_p = v.getMeasuredHeight();
							// center the card under the finger
							int xWill = x_cord - w_p / 2;
							int yWill = y_cord - h_p / 2;
							Log.v("ChangingX", "Change To:" + xWill);
							Log.v("ChangingY", "Change To:" + yWill);
							RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v
									.getLayoutParams();
							p.setMargins(xWill, yWill, 0, 0);
							// setAlphaCard returns the slot the card would swap with if dropped
							// here.
							int test = setAlphaCard(jx, iLeftMargin, iTopMargin);
							System.out.println("move_test ===>" + test);
							// Bringing each card to the front in array order puts the children
							// back in array order. Only the target keeps the 0.5 dim; the others
							// have their dim cleared.
							for (int i = 0; i < baitrentay.length; i++) {
								if (i != test) {
									baitrentay[i].bringToFront();
									baitrentay[i].clearAnimation();
								} else {
									baitrentay[test].bringToFront();
									setAlphaView(baitrentay[test], 0.5f);
								}
							}
							try {
								((View) v.getParent()).requestLayout();
							} catch (Exception e) {
							}

							System.out.println("aaaaaaaaaaa move");
							break;
						}
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Turns a drop into a swap. It builds a SortTmp per card with its slot margins and picks the
	 * target slot from where the card was dropped. The dragged and target cards exchange margins,
	 * the list is sorted by row and then column, and the hand list and views are rebuilt in that
	 * order. It assumes a 13-card hand in the container.
	 */
	void resordAfterDrag(int jx, int iLeft, int iTop) {
		baiTemp = new ArrayList<PlayingCard>();
		baiTemp.clear();

		// Slot geometry in pixels from the static screen size. At 1280 × 720: first column 272,
		// column step (1280 / 28) · 3 = 135, first row 223, row step (720 / 27) · 5 + 720 / 45 =
		// 146.
		int marginDistanceLeft = PlayingTableBinh.detechWidth * 10 / 47;
		int marginDistanceLeftOther = (PlayingTableBinh.detechWidth / 28) * 3;
		int marginDistanceTop = PlayingTableBinh.detechHeight * 31 / 100;
		int marginDistanceTopOther = (PlayingTableBinh.detechHeight / 27) * 5
				+ (PlayingTableBinh.detechHeight / 45);
		int test = jx;
		ArrayList<SortTmp> lstChild = new ArrayList<PlayingTableBinh.SortTmp>();

		LogUtil.getInstance().Log("child",
				"===>" + baitrentay1ContainerOk.getChildCount());
		// A card dragged from the last slot needs no shifting; every child keeps its own margins.
		if (jx == 12) {
			for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {
				int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
						.getChildAt(j).getLayoutParams()).leftMargin;
				int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
						.getChildAt(j).getLayoutParams()).topMargin;
				lstChild.add(new PlayingTableBinh.SortTmp(j, iLeftMargin,
						iTopMargin, baitrentay1ContainerOk.getChildAt(j)));
			}
		} else {
			// the dragged card takes the last slot, the cards after it shift back by one
			for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {
				// Children after jx hold the cards originally at j + 1, so child j − 1's margins
				// are card j's own slot. The dragged card's entry reads child 12, its drop
				// position.
				if (j > jx) {
					int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j - 1).getLayoutParams()).leftMargin;
					int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j - 1).getLayoutParams()).topMargin;
					lstChild.add(new PlayingTableBinh.SortTmp(j, iLeftMargin,
							iTopMargin, baitrentay1ContainerOk.getChildAt(j)));

				} else if (j == jx) {
					lstChild.add(new PlayingTableBinh.SortTmp(
							jx,
							((RelativeLayout.LayoutParams) baitrentay1ContainerOk
									.getChildAt(12).getLayoutParams()).leftMargin,
							((RelativeLayout.LayoutParams) baitrentay1ContainerOk
									.getChildAt(12).getLayoutParams()).topMargin,
							baitrentay1ContainerOk.getChildAt(jx)));
				} else if (j != jx && j < 12) {
					int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j).getLayoutParams()).leftMargin;
					int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j).getLayoutParams()).topMargin;
					lstChild.add(new PlayingTableBinh.SortTmp(j, iLeftMargin,
							iTopMargin, baitrentay1ContainerOk.getChildAt(j)));

				} else if (j == 12) {
					int iLeftMargin12 = lstChild.get(11).marginLeftChild
							+ marginDistanceLeftOther;
					lstChild.add(new PlayingTableBinh.SortTmp(
							12,
							iLeftMargin12,
							((RelativeLayout.LayoutParams) baitrentay1ContainerOk
									.getChildAt(11).getLayoutParams()).topMargin,
							baitrentay1ContainerOk.getChildAt(12)));
				}
			}
		}

		// Zone limits at 1280 × 720: leftMax1 812, leftChi1 542, topMax1 223, topMax2 369, topMax3
		// 515.
		int leftMax1 = marginDistanceLeft + marginDistanceLeftOther * 4;
		int leftMin1 = marginDistanceLeft;
		int leftChi1 = marginDistanceLeft + marginDistanceLeftOther * 2;

		int topMax1 = marginDistanceTop;
		int topMax2 = marginDistanceTop + marginDistanceTopOther;
		int topMax3 = marginDistanceTop + marginDistanceTopOther * 2;

		// find the slot index the dragged card was dropped on
		int w = (int) HandUINewUtil.getInstance().getWidthPx(
				lstChild.get(jx).getView().getMeasuredWidth());
		// w and h are the dragged card's measured size, converted by getWidthPx, and used as
		// tolerances for the zones.
		int h = (int) HandUINewUtil.getInstance().getWidthPx(
				lstChild.get(jx).getView().getMeasuredHeight());
		// Target by zone. Beyond the right edge the card stays in place. Above the first row the
		// target is the first card to its right, or index 2 for a drop right of leftChi1, or a
		// card within one column step to its left. The left and right edges map to 0 and 7. The
		// row bands look for a card up to one column to the left at a similar height. For a drop
		// at left 700, top 100: 100 < 223, and the first card at 272 gives a positive gap with 700
		// > 542, so the target is 2.
		if (lstChild.get(jx).marginLeftChild > (leftMax1 + w)) {
			test = jx;
		} else if (lstChild.get(jx).marginTopChild < topMax1) {

			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				if (left < 0) {
					test = i;
					break;
				} else if (left > 0 && lstChild.get(jx).marginLeftChild > leftChi1) {
					test = 2;
					break;
				} else if (left > 0 && left < marginDistanceLeftOther) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).getMarginLeftChild() < leftMin1
				&& lstChild.get(jx).marginTopChild < topMax1) {
			test = 0;
		} else if (lstChild.get(jx).getMarginLeftChild() > leftMax1
				&& lstChild.get(jx).marginTopChild < topMax2) {
			test = 7;

		} else if (lstChild.get(jx).marginTopChild > (topMax1 - h / 2)
				&& lstChild.get(jx).marginTopChild < topMax1) {
			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				if (left > 0 && left < marginDistanceLeftOther) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).marginTopChild > topMax3
				&& topMax3 + h > lstChild.get(jx).marginTopChild) {

			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				int top = lstChild.get(jx).marginTopChild
						- lstChild.get(i).marginTopChild;
				if (left > 0 && left < marginDistanceLeftOther
						&& top < marginDistanceTopOther) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).marginTopChild > topMax3 + h) {
			test = jx;
		} else if (lstChild.get(jx).marginTopChild > topMax2
				&& lstChild.get(jx).marginTopChild < topMax3) {

			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				int top = lstChild.get(jx).marginTopChild
						- lstChild.get(i).marginTopChild;
				if (left > 0 && left < marginDistanceLeftOther && top > 0
						&& top < h / 4) {
					test = i;
					break;
				} else if (left > 0 && left < marginDistanceLeftOther
						&& top < 0) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).marginTopChild > topMax1
				&& lstChild.get(jx).marginTopChild < topMax2) {
			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				int top = lstChild.get(jx).marginTopChild
						- lstChild.get(i).marginTopChild;
				if (left > 0 && left < marginDistanceLeftOther && top > 0
						&& top < h / 4) {
					test = i;

					break;
				} else if (left > 0 && left < marginDistanceLeftOther
						&& top < 0) {
					test = i;

					break;
				}
			}
		} else if (lstChild.get(jx).marginLeftChild < leftMin1
				&& lstChild.get(jx).marginTopChild < topMax2
				&& lstChild.get(jx).marginTopChild > topMax1) {
			test = 3;
		}

		// The dragged card is fully opaque again before the rebuild.
		setAlphaView(baitrentay[jx], 1);

		// swap positions of the dragged card and the target card
		int iLeftTemp = lstChild.get(test).marginLeftChild;
		// The target's slot margins go to the dragged card, and the dragged card's starting
		// margins (iLeft, iTop) go to the target.
		int iTopTemp = lstChild.get(test).marginTopChild;
		// Removing the lower index first shifts the other one down by one, hence jx − 1 or test −
		// 1. A drop with no target (test equals jx) puts the card back at its starting slot.
		if (jx > test) {
			lstChild.remove(test);
			lstChild.remove(jx - 1);
			lstChild.add(new PlayingTableBinh.SortTmp(jx, iLeftTemp, iTopTemp,
					baitrentay1ContainerOk.getChildAt(jx)));
			lstChild.add(new PlayingTableBinh.SortTmp(test, iLeft, iTop,
					baitrentay1ContainerOk.getChildAt(test)));
		} else if (jx == test) {
			lstChild.remove(jx);
			lstChild.add(new PlayingTableBinh.SortTmp(test, iLeft, iTop,
					baitrentay1ContainerOk.getChildAt(test)));
		} else {
			lstChild.remove(jx);
			lstChild.remove(test - 1);
			lstChild.add(new PlayingTableBinh.SortTmp(jx, iLeftTemp, iTopTemp,
					baitrentay1ContainerOk.getChildAt(jx)));
			lstChild.add(new PlayingTableBinh.SortTmp(test, iLeft, iTop,
					baitrentay1ContainerOk.getChildAt(test)));
		}

		// order by row, then by position within the row
		Collections.sort(lstChild, new Comparator<PlayingTableBinh.SortTmp>() {

			@Override
			public int compare(SortTmp chair1, SortTmp chair2) {
				if (chair1.marginTopChild == chair2.marginTopChild)
					return chair1.marginLeftChild - chair2.marginLeftChild;
				return chair1.marginTopChild - chair2.marginTopChild;
			}

		});
		// The container is emptied before the rebuild; the new views are laid out from the
		// reordered model below.
		baitrentay1ContainerOk.removeAllViews();
		for (int j = 0; j <= lstChild.size() - 1; j++) {
			// The new hand order is the original hand read in sorted slot order, using each
			// entry's indexChild.
			baiTemp.add(GameDataBinh.getInstance().players
					.get(User.currentIndexPlayer).baitrentay
					.get(lstChild.get(j).indexChild));
		}

		lstChild.clear();
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay
				.clear();

		// The player's list is replaced by baiTemp, so getChi and the fsc submission see the new
		// order.
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay = baiTemp;
		baitrentay = new AImageView[GameDataBinh.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size()];
		for (int jy = 0; jy <= GameDataBinh.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size() - 1; jy++) {
			AImageView img = new AImageView(this);
			img.setImageResource(0);
			img.setImageResource(GameDataBinh.getInstance().players
					.get(User.currentIndexPlayer).baitrentay.get(jy)
					.getImageResourceId());
			img.setVisibility(View.VISIBLE);
			baitrentay[jy] = img;
		}

		HandUINewUtil.getInstance().updateCardForContainerNewBinh(
				baitrentay,
				baitrentay1ContainerOk,
				false,
				false,
				UtilScreenBinh.getSizeRelative(45),
				UtilScreenBinh.getLeft(170),
				UtilScreenBinh.getMarginLeftRelative(45),
				UtilScreenBinh.getTopRelative(150),
				UtilScreenBinh.getTopRelative(150),
				UtilScreenBinh.getTopOtherRelative(50)

		);
		// After the drop the piles are re-labelled, the buttons re-enabled and dragging re-armed
		// on the new views.
		getChi();
		setAlphaButton(btnSoBai, 1, true);
		setAlphaButton(btnXepBai, 1, true);
		setAlphaButton(btnXepLai, 1, true);
		initDragable(baitrentay);
		baitrentay1ContainerOk.requestLayout();
	}

	/**
	 * Removes the pending posts kept in fields, cancels the three CountDownTimers and clears
	 * ImageLoader's memory cache; the dialog reference is dropped last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("k null");
		if (finish != null) {
			hxUIData.removeCallbacks(finish);
			System.out.println("k bi null");
		}
		if (autoReady != null) {
			hxUIData.removeCallbacks(autoReady);
			System.out.println("k bi null autoReady");
		}
		if (leaveTable != null) {
			hxUIData.removeCallbacks(leaveTable);
		}
		if (ccTable != null) {
			hxUIData.removeCallbacks(ccTable);
		}
		if (chatTable != null) {
			hxUIData.removeCallbacks(chatTable);
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
			countDownTimer2 = null;
		}
		if (countDownTimer3 != null) {
			countDownTimer3.cancel();
			countDownTimer3 = null;
		}
		imageLoader.clearMemoryCache();
		dialog = null;
	}

	/**
	 * Counts showFinish entries that are neither lung nor special (get_isMauBinh 0). An empty list
	 * gives 0; one lung hand among three gives 2.
	 */
	public int checkLung_MB() {
		ArrayList<Integer> store = new ArrayList<Integer>();
		for (int i = 0; i <= GameDataBinh.getInstance().showFinish.size() - 1; i++) {
			if (!GameDataBinh.getInstance().showFinish.get(i).isLung()
					&& GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 0) {
				store.add(i);
			}
		}
		return store.size() > 0 ? store.size() : 0;
	}


    /**
     * Shows the round countdown in a 32-unit square. The bar is created once, given the duration
     * in whole seconds (59,999 ms becomes 59 s), and restarted, so repeated calls only reset it.
     */
    private void countDownProgressBar2(long milisecs) {
        long secs = milisecs / 1000;
        System.out.println("chay chua ===> " + secs);
        progressBarRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) progressBarRegion
                .getLayoutParams();
        rp.width = dpyToPx(32);
        rp.height = dpyToPx(32);
        progressBarRegion.setLayoutParams(rp);

        progressBarRegion.removeAllViews();

        if (silProgressBar == null) {
            silProgressBar = new SilProgressBar(this, secs,
                    dpyToPx(32));
        }
        progressBarRegion.addView(silProgressBar);
        silProgressBar.setDuration(secs);
        silProgressBar.stopRunning();
        silProgressBar.startRunning();
    }


    /**
     * Ready countdown. Each tick writes the seconds left to its TextView. When it runs out, the
     * ready button is disabled and the player leaves the table.
     */
    public class MyCountDownTimer extends CountDownTimer {
        TextView text;

        public MyCountDownTimer(long startTime, long interval, TextView text) {
            super(startTime, interval);
            this.text = text;
        }

        @Override
        public void onFinish() {
            // The ready button is disabled before the leave request, so it cannot be pressed while
            // the leave is under way.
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

    /**
     * Starts the 20-second countdown once per arm. The TextView passed in is created here and
     * never shown; the visible timer is the avatar ring started for 20 s.
     */
    public void countDownSanSang() {
        if (!timerHasStarted) {
            countDownTimer = new MyCountDownTimer(20000, 1000, new TextView(
                    this));
            countDownTimer.start();
            timerHasStarted = true;
            savatar.start(20);

        }
    }

    /**
     * Host change. The ready countdown is stopped; if the device player is now at logical index 0,
     * it is made ready and the avatar timer stops.
     */
    public void chuyenChuPhong() {
        if (timerHasStarted) {
            countDownTimer.cancel();
            countDownTimer = null;
            timerHasStarted = false;
        }

        if (GameDataBinh.getInstance().lookupIndexPlayer(
                User.getInstance().getInGameName()) == 0) {
            GameDataBinh.getInstance().players.get(
                    User.currentIndexPlayer).sansang();
            savatar.stop();
        }
    }

    /**
     * On return to the screen mid-round, the progress bar restarts with what is left of 90 seconds
     * since lcTime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lcTime > 0) {
            countDownProgressBar2(90000 - (System.currentTimeMillis() - lcTime));
        }
    }

    /**
     * Lays out the submitted hand with updateCardForContainerNewBinh2 and disables every card so
     * it cannot be dragged. Both branches render the hand of players[User.currentIndexPlayer].
     */
    public void habai() {

        if (!isAViewer()) {

            baitrentay1ContainerOk.removeAllViews();
            baitrentay = new AImageView[GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size()];
            for (int jy = 0; jy <= GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size() - 1; jy++) {
                AImageView img = new AImageView(this);
                img.setImageResource(0);
                img.setImageResource(GameDataBinh.getInstance().players
                        .get(User.currentIndexPlayer).baitrentay
                        .get(jy).getImageResourceId());
                img.setVisibility(View.VISIBLE);
                baitrentay[jy] = img;
            }

            HandUINewUtil.getInstance().updateCardForContainerNewBinh2(
                    baitrentay, baitrentay1ContainerOk,
                    false, false,
                    UtilScreenBinh.getSizeRelative(45),
                    UtilScreenBinh.getLeft(170),
                    UtilScreenBinh.getMarginLeftRelative(45),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopOtherRelative(50));

            for (int i = 0; i < baitrentay.length; i++) {
                baitrentay[i].setEnabled(false);
            }
        } else {

            baitrentay1ContainerOk.removeAllViews();
            baitrentay = new AImageView[GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size()];
            for (int jy = 0; jy <= GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size() - 1; jy++) {
                AImageView img = new AImageView(this);
                img.setImageResource(0);
                img.setImageResource(GameDataBinh.getInstance().players
                        .get(User.currentIndexPlayer).baitrentay
                        .get(jy).getImageResourceId());
                img.setVisibility(View.VISIBLE);
                baitrentay[jy] = img;
            }

            HandUINewUtil.getInstance().updateCardForContainerNewBinh2(
                    baitrentay, baitrentay1ContainerOk,
                    false, false,
                    UtilScreenBinh.getSizeRelative(45),
                    UtilScreenBinh.getLeft(170),
                    UtilScreenBinh.getMarginLeftRelative(45),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopOtherRelative(50));

            for (int i = 0; i < baitrentay.length; i++) {
                baitrentay[i].setEnabled(false);
            }
        }

    }

    /**
     * Brings the hand back to the arranging state after a withdrawal. The buttons are enabled, the
     * device pile rows and the hand container are emptied, and the hand is rebuilt from the model
     * and made draggable.
     */
    public void xeplai() {

        int detechWidth = UtilGame.widthScreen;
        int heightScreen = UtilGame.heightScreen;
        setAlphaButton(btnSoBai, 1f, true);
        setAlphaButton(btnXepBai, 1f, true);
        setAlphaButton(btnXepLai, 1f, true);

        trenTayChi11.removeAllViews();
        trenTayChi21.removeAllViews();
        trenTayChi31.removeAllViews();
        baitrentay1ContainerOk.removeAllViews();

        baitrentay = new AImageView[GameDataBinh.getInstance().players
                .get(User.currentIndexPlayer).baitrentay
                .size()];
        for (int jy = 0; jy <= GameDataBinh.getInstance().players
                .get(User.currentIndexPlayer).baitrentay
                .size() - 1; jy++) {
            AImageView img = new AImageView(this);
            img.setImageResource(0);
            img.setImageResource(GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .get(jy).getImageResourceId());
            img.setVisibility(View.VISIBLE);
            baitrentay[jy] = img;
        }

        HandUINewUtil.getInstance().updateCardForContainerNewBinh(
                baitrentay, baitrentay1ContainerOk,
                false, false,
                UtilScreenBinh.getSizeRelative(45),
                UtilScreenBinh.getLeft(170),
                UtilScreenBinh.getMarginLeftRelative(45),
                UtilScreenBinh.getTopRelative(150),
                UtilScreenBinh.getTopRelative(150),
                UtilScreenBinh.getTopOtherRelative(50));

        initDragable(baitrentay);

    }

    ;

    /**
     * Collects index pairs of players sharing an IP: for each player, the first later match adds
     * both indexes, so one player can appear more than once. It returns null, not an empty list,
     * when there is no match.
     */
    public ArrayList<Integer> checkIP() {
        ArrayList<Integer> store = new ArrayList<Integer>();
        for (int i = 0; i <= GameDataBinh.getInstance().players.size() - 1; i++) {
            for (int j = i + 1; j < GameDataBinh.getInstance().players.size(); j++) {
                if (GameDataBinh.getInstance().players.get(i).get_ip()
                        .equalsIgnoreCase(
                                GameDataBinh.getInstance().players.get(j)
                                        .get_ip())) {
                    store.add(i);
                    store.add(j);
                    break;
                }
            }
        }
        if (store.size() <= 0)
            store = null;
        return store;
    }

    /**
     * Exposes hxUIData; finishEffect posts its cleanup through it.
     */
    @Override
    public Handler getHandler() {
        return hxUIData;
    }

    /**
     * Overridden empty, so the back key does not leave the table; leaving goes through the leave
     * button.
     */
    @Override
    public void onBackPressed() {
    }

    // Works out the hand index at which the dragged card jx should be placed, from the card margins.
    int setAlphaCard(int jx, int iLeftaaaaaa, int iTopaaaaaaaaaaa) {
        // Called on every move event, so baiTemp is reset each time the finger moves.
        baiTemp = new ArrayList<>();
        baiTemp.clear();
        // Same geometry and zone tests as resordAfterDrag, from the static screen fields. Only the
        // target index is returned, which lets the highlight match the swap made on release.
        int marginDistanceLeft = detechWidth * 10 / 47;// margin left mac dinh
        int marginDistanceLeftOther = detechWidth / 28 * 3;// khoang cach margin
        // Left giua cac
        // card

        int marginDistanceTop = detechHeight * 31 / 100;// margin top mac dinh
        int marginDistanceTopOther = detechHeight / 27 * 5
                + detechHeight / 45;// khoang cach margin top giua cac chi
        int test = jx;
        ArrayList<SortTmp> lstChild = new ArrayList<>();
        LogUtil.getInstance().Log("child",
                "===>" + baitrentay1ContainerOk.getChildCount());

        if (jx == 12) {

            for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {
                int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                        .getChildAt(j).getLayoutParams()).leftMargin;
                int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                        .getChildAt(j).getLayoutParams()).topMargin;
                lstChild.add(new SortTmp(j, iLeftMargin, iTopMargin,
                        baitrentay1ContainerOk.getChildAt(j)));
            }
        } else {
            // data cu
            for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {

                if (j > jx) {
                    int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                            .getChildAt(j - 1).getLayoutParams()).leftMargin;
                    int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                            .getChildAt(j - 1).getLayoutParams()).topMargin;
                    lstChild.add(new SortTmp(j, iLeftMargin, iTopMargin,
                            baitrentay1ContainerOk.getChildAt(j)));
                } else if (j == jx) {
                    lstChild.add(new SortTmp(
                            jx,
                            ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                    .getChildAt(12).getLayoutParams()).leftMargin,
                            ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                    .getChildAt(12).getLayoutParams()).topMargin,
                            baitrentay1ContainerOk.getChildAt(jx)));

                } else if (j != jx) {

                    if (j < 12) {

                        int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                .getChildAt(j).getLayoutParams()).leftMargin;
                        int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                .getChildAt(j).getLayoutParams()).topMargin;
                        lstChild.add(new SortTmp(j, iLeftMargin, iTopMargin,
                                baitrentay1ContainerOk.getChildAt(j)));
                    } else {

                        if (j == 12) {

                            int iLeftMargin12 = lstChild.get(11).marginLeftChild
                                    + marginDistanceLeftOther;
                            lstChild.add(new SortTmp(
                                    12,
                                    iLeftMargin12,
                                    ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                            .getChildAt(11).getLayoutParams()).topMargin,
                                    baitrentay1ContainerOk.getChildAt(12)));
                        }

                    }

                }

            }
        }

        int leftMax1 = marginDistanceLeft + marginDistanceLeftOther * 4;
        int leftMin1 = marginDistanceLeft;
        int leftChi1 = marginDistanceLeft + marginDistanceLeftOther * 2;

        int topMax1 = marginDistanceTop;
        int topMax2 = marginDistanceTop + marginDistanceTopOther;
        int topMax3 = marginDistanceTop + marginDistanceTopOther * 2;

        int w = (int) HandUINewUtil.getInstance().getWidthPx(
                lstChild.get(jx).getView().getMeasuredWidth());
        int h = (int) HandUINewUtil.getInstance().getWidthPx(
                lstChild.get(jx).getView().getMeasuredHeight());

        // Same zone order as resordAfterDrag, written as separate if statements inside the
        // first-row loop.
        if (lstChild.get(jx).marginLeftChild > leftMax1 + w) {
            test = jx;
        } else {
            if (lstChild.get(jx).marginTopChild < topMax1) {
                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    if (left < 0) {
                        test = i;
                        break;
                    }
                    if (left > 0
                            && lstChild.get(jx).marginLeftChild > leftChi1) {
                        test = 2;
                        break;
                    }
                    if (left > 0 && left < marginDistanceLeftOther) {
                        test = i;
                        break;
                    }
                }
            }
            else if (lstChild.get(jx).getMarginLeftChild() < leftMin1
                    && lstChild.get(jx).marginTopChild < topMax1) {
                test = 0;
            }
            else if (lstChild.get(jx).getMarginLeftChild() > leftMax1
                    && lstChild.get(jx).marginTopChild < topMax2) {
                test = 7;
            } else if (lstChild.get(jx).marginTopChild > (topMax1 - h / 2)
                    && lstChild.get(jx).marginTopChild < topMax1) {
                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;

                    if (left > 0 && left < marginDistanceLeftOther) {
                        test = i;
                        break;
                    }
                }

            }
            else if (lstChild.get(jx).marginTopChild > topMax3
                    && (topMax3 + h) > lstChild.get(jx).marginTopChild) {

                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    int top = lstChild.get(jx).marginTopChild
                            - lstChild.get(i).marginTopChild;
                    if (left > 0 && left < marginDistanceLeftOther
                            && top < marginDistanceTopOther) {
                        test = i;
                        break;
                    }
                }
            }

            else if (lstChild.get(jx).marginTopChild > (topMax3 + h)) {
                test = jx;
            }
            else if (lstChild.get(jx).marginTopChild > topMax2
                    && lstChild.get(jx).marginTopChild < topMax3) {

                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    int top = lstChild.get(jx).marginTopChild
                            - lstChild.get(i).marginTopChild;
                    if (left > 0 && left < marginDistanceLeftOther && top > 0
                            && top < h / 4) {
                        test = i;
                        break;
                    }
                    if (left > 0 && left < marginDistanceLeftOther && top < 0) {
                        test = i;
                        break;
                    }
                }
            } else if (lstChild.get(jx).marginTopChild > topMax1
                    && lstChild.get(jx).marginTopChild < topMax2) {

                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    int top = lstChild.get(jx).marginTopChild
                            - lstChild.get(i).marginTopChild;
                    if (left > 0 && left < marginDistanceLeftOther && top > 0
                            && top < h / 4) {
                        test = i;
                        break;
                    }
                    if (left > 0 && left < marginDistanceLeftOther && top < 0) {
                        test = i;
                        break;
                    }
                }
            } else if (lstChild.get(jx).marginLeftChild < leftMin1
                    && lstChild.get(jx).marginTopChild < topMax2
                    && lstChild.get(jx).marginTopChild > topMax1) {
                test = 3;
            }
        }
        return test;
    }

    /**
     * Opens the preferences screen. The host setting section is shown only for logical index 0 in
     * the lobby phase when cuoc is not 5. Logout is allowed in the lobby phase or for viewers.
     */
    private void showSettingsDialog() {

        boolean isHost = false;
        if (GameDataBinh.getInstance().lookupIndexPlayer(
                User.getInstance().getInGameName()) == 0
                && GameDataBinh.getInstance().isNotStart()
                && cuoc != 5) {
            isHost = true;
        }
        Intent intent = new Intent(this, YanivPreferencesScreen.class);

        boolean canLogout = false;
        if (GameDataBinh.getInstance().isNotStart()) {
            canLogout = true;
        }
        if (isAViewer()) {
            canLogout = true;
        }
        intent.putExtra("canLogout", canLogout);
        intent.putExtra("ingame", true);
        intent.putExtra("setting_visible", isHost);
        startActivity(intent);

    }
	
	
	/**
	 * Intentionally empty: leaving players are handled by the ltable event redrawing the seats.
	 */
	@Override
	public void removePlayer(final String name) {
	}
	
	/**
	 * Shows chat text in the bubble for UI seat 0–3; any other index shows nothing, but a hide is
	 * still posted. The hide runs 3 s later, and only the latest runnable is kept in chatTable for
	 * onDestroy.
	 */
	public void chatTable(final int indexUI, final String chat){
		
		if(indexUI == 0){
			txt_chat1.setVisibility(View.VISIBLE);
			re_chat1.setVisibility(View.VISIBLE);
			
			txt_chat1.setTextSize(TEXTSIZE - (float)2);
			txt_chat1.setTextColor(0xFF0027F2);
			
			// Bubble width is bounded by the 62-unit avatar: 1.2 avatar-widths minimum, 2 maximum.
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat1.setMinWidth(marginRight);
			txt_chat1.setMaxWidth(rightparams);
			txt_chat1.setGravity(Gravity.CENTER);
			// The length filter caps what setText shows at 32 characters.
			txt_chat1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat1.setText(chat);
					
			
		}else if(indexUI == 1){
			txt_chat2.setVisibility(View.VISIBLE);
			re_chat2.setVisibility(View.VISIBLE);
			
			txt_chat2.setTextSize(TEXTSIZE - (float)2);
			txt_chat2.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat2.setMinWidth(marginRight);
			txt_chat2.setMaxWidth(rightparams);
			txt_chat2.setGravity(Gravity.CENTER);
			txt_chat2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat2.setText(chat);
			
		}else if(indexUI == 2){
			txt_chat3.setVisibility(View.VISIBLE);
			re_chat3.setVisibility(View.VISIBLE);
			
			txt_chat3.setTextSize(TEXTSIZE - (float)2);
			txt_chat3.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat3.setMinWidth(marginRight);
			txt_chat3.setMaxWidth(rightparams);
			txt_chat3.setGravity(Gravity.CENTER);
			txt_chat3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat3.setText(chat);
			
		}else if(indexUI == 3){
			txt_chat4.setVisibility(View.VISIBLE);
			re_chat4.setVisibility(View.VISIBLE);
			
			txt_chat4.setTextSize(TEXTSIZE - (float)2);
			txt_chat4.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat4.setMinWidth(marginRight);
			txt_chat4.setMaxWidth(rightparams);
			txt_chat4.setGravity(Gravity.CENTER);
			txt_chat4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat4.setText(chat);
			
		}
		

		// hide the chat bubble again after a short delay
		chatTable = new Runnable() {
			
			@Override
			public void run() {
				if(indexUI == 0){
					txt_chat1.setVisibility(View.INVISIBLE);
					re_chat1.setVisibility(View.INVISIBLE);
					
					
				}else if(indexUI == 1){
					txt_chat2.setVisibility(View.INVISIBLE);
					re_chat2.setVisibility(View.INVISIBLE);
					
				}else if(indexUI == 2){
					txt_chat3.setVisibility(View.INVISIBLE);
					re_chat3.setVisibility(View.INVISIBLE);
					
				}else if(indexUI == 3){
					txt_chat4.setVisibility(View.INVISIBLE);
					re_chat4.setVisibility(View.INVISIBLE);
					
				}
			}
		};
		hxUIData.postDelayed(chatTable, 3000);
		
	}
	
	/**
	 * Labels the three piles of the device hand under the cards. Cards 0–2, 3–7 and 8–12 are
	 * copied into the player's trenTayChi lists, so a 13-card hand is required. Order and special
	 * hands are checked and the labels set, and then the lists are cleared again, leaving them
	 * empty for the next call.
	 */
	public void getChi(){
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the labels directly above seat 1's box: screen height minus 5 and 82 units minus
		// the row's own height.
		params4.topMargin = detechHeight - dpyToPx(5) - dpyToPx(82) - guide.getHeight();
		params4.addRule(RelativeLayout.ABOVE, playerUser1.getId());
		guide.setLayoutParams(params4);
		
		txt_chi1.setVisibility(View.VISIBLE);
		txt_chi2.setVisibility(View.VISIBLE);
		txt_chi3.setVisibility(View.VISIBLE);	
		for(int i = 0; i < 3; i++){
			PlayingCard card = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(i);
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi1.add(card);
		}
		for(int i = 3; i < 8; i++){
			PlayingCard card = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(i);
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi2.add(card);
		}
		for(int i = 8; i < 13; i++){
			PlayingCard card = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(i);
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi3.add(card);
		}
		
		int mark1,mark2,mark3;
		ArrayList<PlayingCard> chi1 = new ArrayList<PlayingCard>();
		chi1 = (ArrayList<PlayingCard>) GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi1.clone();
		ArrayList<PlayingCard> chi2 = new ArrayList<PlayingCard>();
		chi2 = (ArrayList<PlayingCard>) GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi2.clone();  
		ArrayList<PlayingCard> chi3 = new ArrayList<PlayingCard>();
		chi3 = (ArrayList<PlayingCard>) GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi3.clone();
		
		int maubinh = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMarkMauBinh(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay);
		// Pile labels appear only when pile 3 beats pile 2, pile 2 beats pile 1, and the hand is
		// not special. Otherwise only the middle label is used, naming the special hand or binh
		// lung.
		if(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).sosanhChi3Chi2(chi3, chi2) && GameDataBinh.getInstance().players.get(User.currentIndexPlayer).sosanhChi2Chi1(chi2, chi1) && maubinh == 0){
			
			mark1 = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMark(chi1);
			// Each later threshold overwrites the earlier text: pile 1 with mark 150 passes 0 and
			// 136 and ends as the trip label with (+2), shown in yellow.
			if(mark1 == 0){
				txt_chi1.setTextColor(Color.parseColor("#ffffff"));
				txt_chi1.setText("1: "+getString(R.string.c3_poker_txt_mau));
			}
			if(mark1 > 0){
				txt_chi1.setTextColor(Color.parseColor("#ffffff"));
				txt_chi1.setText("1: "+getString(R.string.c3_poker_txt_doi));
			}
			if(mark1 > 136){
				txt_chi1.setTextColor(Color.parseColor("#ffff00"));
				txt_chi1.setText("1: "+getString(R.string.c3_poker_txt_xam) +" (+2)");
			}
			
			// Same ladder for pile 2. 420 passes every step up to 408 and ends as four of a kind
			// with (+6); bonus steps are yellow, plain hands white.
			mark2 =  GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMark(chi2);
			if(mark2 == 0){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_mau));
			}
			if(mark2 > 0){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_doi));
			}
			if(mark2 > 68){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_thu));
			}
			if(mark2 > 136){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_xam));
			}
			if(mark2 > 204){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_sanh));
			}
			if(mark2 > 272){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_thung));
			}
			if(mark2 > 340){
				txt_chi2.setTextColor(Color.parseColor("#ffff00"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_culu)+" (+1)");
			}
			if(mark2 > 408){
				txt_chi2.setTextColor(Color.parseColor("#ffff00"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_tuquy)+" (+6)");
			}
			if(mark2 > 476){
				txt_chi2.setTextColor(Color.parseColor("#ffff00"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_tpsanh)+" (+4)");
			}
			
			// Same ladder for pile 3, where only the 408 and 476 steps carry bonuses, (+3) and
			// (+4).
			mark3 = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMark(chi3);
			if(mark3 == 0){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_mau));
			}
			if(mark3 > 0){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_doi));
			}
			if(mark3 > 68){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_thu));
			}
			if(mark3 > 136){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_xam));
			}
			if(mark3 > 204){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_sanh));
			}
			if(mark3 > 272){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_thung));
			}
			if(mark3 > 340){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_culu));
			}
			if(mark3 > 408){
				txt_chi3.setTextColor(Color.parseColor("#ffff00"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_tuquy)+" (+3)");
			}
			if(mark3 > 476){
				txt_chi3.setTextColor(Color.parseColor("#ffff00"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_tpsanh)+" (+4)");
			}
		}
		else {
			// Special codes 10–15 name the hand in the middle label and blank the other two.
			if(maubinh > 0){
				if(maubinh == 10){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_3sanh);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 11){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_3thung);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 12){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_6doi);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 13){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_donghoa);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 14){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(getString(R.string.c3_tienlen_txt_sanhrong));
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 15){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_sanhronghoa);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				
			}else{

				// Neither ordered nor special: the middle label shows binh lung in red.
				txt_chi2.setTextColor(Color.parseColor("#C5252A"));
				txt_chi2.setText(R.string.c3_binh_binhlung);
				txt_chi1.setText("");
				txt_chi3.setText("");
	
				
			}
		}
		
		
		// The player's pile lists are scratch space here and are emptied after labelling.
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi1.clear();
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi2.clear();
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi3.clear();
		
		chi1.clear();
		chi2.clear();
		chi3.clear();
		
	}
	
	
	/**
	 * Amount for the other seat in a pile comparison, from the result word. Thắng gives −cuoc −
	 * special · cuoc. Thua gives the stake minus the VIP percentage, truncated, times (1 +
	 * special). Hòa gives 0, and any other word also 0. With cuoc 1,000, VIP 5 (2 %), special 0:
	 * Thắng −1,000, Thua 980.
	 */
	public int resultAG(String  result, int cuoc, int vip, int special){
		int percent = getPercent(vip);
		float x = percent;
		
		int ag = 0;
		System.out.println("Vip ===> " + vip);
		System.out.println("percent ===> " + percent);
		System.out.println("result ===> " + result);
		if(result.equalsIgnoreCase("Thắng")){
			ag = -cuoc - special*cuoc;
		}
		if(result.equalsIgnoreCase("Thua")){
			// x / 100 · cuoc is float math truncated by the int cast. For cuoc 333 at 3 %,
			// (int)(333 − 9.99) = 323, and special 2 adds 646, giving 969.
			ag = (int) (cuoc - x/100*cuoc) + (int) (cuoc - x/100*cuoc)*special;
			
		}
		if(result.equalsIgnoreCase("Hòa")){
			ag = 0;
		}
		return ag;
	}


	 /**
	  * Mirror of resultAG for the device player: Thắng earns the percentage-reduced stake times (1
	  * + special), and Thua loses the full stake times (1 + special). With cuoc 1,000, VIP 2 (3
	  * %), special 6, Thắng gives 970 + 5,820 = 6,790.
	  */
	 public int resultDeviceAg(String  result, int cuoc,int vip, int special){
		int percent = getPercent(vip);
		float x = percent;
		int ag = 0;
		System.out.println("Vip ===> " + vip);
		System.out.println("percent ===> " + percent);
		System.out.println("result ===> " + result);
		if(result.equalsIgnoreCase("Thắng")){
			ag = (int) (cuoc - x/100*cuoc) + (int) (cuoc - x/100*cuoc)*special;	
		}
		if(result.equalsIgnoreCase("Thua")){
			ag = -cuoc - special*cuoc;
		}
		
		if(result.equalsIgnoreCase("Hòa")){
			ag = 0;
		}
		return ag;
	}
	 
	/**
	 * Percentage kept from a winning amount: VIP below 4 gives 3, 4–6 gives 2, 7–10 gives 1, above
	 * 10 gives 0.
	 */
	public int getPercent(int vip){
		int percent = 0;
		if(vip < 4 )percent = 3;
		if(vip >= 4 && vip < 7) percent = 2;
		if(vip >= 7 && vip <= 10) percent = 1;
		return percent;
				
	}
	
	/**
	 * stake 1,000 and _ag 10 give ag_min 10,000; _lq becomes v_min.
	 */
	public void setTableProperty(int _stake, int _ag, int _lq){
		stake = _stake;
		ag_min = _stake*_ag;
		v_min = _lq;
	}
	
	@Override
	public void clearTable() {
		
	}

	@Override
	public void addPlayer(String name, int ag, int lq, int vip,
			boolean isReady, int ik, String sIP, String imgUrl) {
		
	}

	@Override
	public void updateAllPlayerPosition() {
		
	}
	

	@Override
	public void leaveTable() {
		
	}
	/**
	 * True only if every player holds at least ten times ag: ag 1,000 needs 10,000 each. An empty
	 * player list gives true.
	 */
	public boolean checkMoney(int ag){
		boolean check = true;
		for(int i = 0; i < GameDataBinh.getInstance().players.size(); i++){
			if(!(check && GameDataBinh.getInstance().players.get(i).get_ag() >= ag * 10)){
				check = false;
			}	
		}
		return check;
	}
	
	/**
	 * Same mark ladder as getChi, without bonus text, always in green.
	 */
	public void setFontTextView(int mark, TextView tv){
		if(mark == 0){
			tv.setText(getString(R.string.c3_poker_txt_mau));
		}
		if(mark > 0){
			tv.setText(getString(R.string.c3_poker_txt_doi));
		}
		if(mark > 68){
			tv.setText(getString(R.string.c3_poker_txt_thu));
		}
		if(mark > 136){
			tv.setText(getString(R.string.c3_poker_txt_xam));
		}
		if(mark > 204){
			tv.setText(getString(R.string.c3_poker_txt_sanh));
		}
		if(mark > 272){
			tv.setText(getString(R.string.c3_poker_txt_thung));
		}
		if(mark > 340){
			tv.setText(getString(R.string.c3_poker_txt_culu));
		}
		if(mark > 408){
			tv.setText(getString(R.string.c3_poker_txt_tuquy));
		}
		if(mark > 476){
			tv.setText(getString(R.string.c3_poker_txt_tpsanh));
		}
		tv.setTextColor(Color.parseColor("#33ff33"));
	}
	

	

	

	/**
	 * Positive amounts get a plus sign and yellow, negative ones grey, zero yellow; formatAG
	 * supplies the digits.
	 */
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

	/**
	 * Opens the invite dialog for the given room ids at the current stake.
	 */
	@Override
	public void showInviteBox(JSONArray roomIds) throws JSONException {
		final com.welvivio.game.InviteDialog inviteDialog = new com.welvivio.game.InviteDialog(PlayingTableBinh.this, roomIds, cuoc);
		inviteDialog.show();
	}

	/**
	 * True when any player other than this one, compared by name, shares this player's IP.
	 */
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

	/**
	 * True once any pair of differently named players in the list share an IP. The break leaves
	 * only the inner loop, but the flag stays true.
	 */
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

	

	/**
	 * Host means logical index 0 in GameDataBinh's player list.
	 */
	public boolean checkHost(PlayerBinh player) {
		boolean check = false;
		if (GameDataBinh.getInstance().lookupIndexPlayer(player.getInGameName()) == 0) {
			check = true;
		}
		return check;
	}

	

	
	/**
	 * Measures the painted width of s with the view's Paint. It works before layout, unlike
	 * getWidth, which is why the money labels are sized with it.
	 */
	public int getWidthTextView(String s, TextView tv) {
		Paint p = tv.getPaint();
		Rect bounds = new Rect();
		p.getTextBounds(s, 0, s.length(), bounds);
		int width = bounds.width();
		return width;
	}

	/**
	 * Copies User's ag and VIP level to the device player and refreshes seat 1's stars and money.
	 * It does nothing without a table.
	 */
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

	/**
	 * Shows two temporary effects near a pile: the hand name from the mark ladder, and the amount,
	 * gold with a plus sign and a 1,500 ms delay when positive, otherwise a 400 ms delay. Both are
	 * removed after 2,800 ms, the same as the step period. With sizeLayout 271 and point x 505,
	 * the amount box is 406 wide at left 438 and the name sits at x 234.
	 */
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
		// The amount box is 1.5 pile widths by 123 units, shifted a quarter pile left and 20 units
		// up from the anchor.
		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(sizeLayout * 3 / 2, SActivity.dpyToPx(123));

		paramswinning.leftMargin = pointFinish.x - sizeLayout / 4;
		paramswinning.topMargin = pointFinish.y - SActivity.dpyToPx(20);
		final SpecialTextEffect sptext = new SpecialTextEffect(PlayingTableBinh.this, glyphs, aG_user > 0 ? "r" : "w", name, aG_user > 0 ? 2 : 3);

		// The name effect is three pile widths by 82 units, placed one pile width left of the
		// anchor with ViewHelper.
		view_finish.addView(sptext, sizeLayout * 3, SActivity.dpyToPx(82));

		ViewHelper.setX(sptext, pointFinish.x - sizeLayout);

		ViewHelper.setY(sptext, pointFinish.y);

		view_finish.addView(view_winning, paramswinning);
		final SpecialTextEffect effect = view_winning;
		// Cleanup runs through getHandler, so it is removed on the UI thread even if a later step
		// has already added new effects.
		this.getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				view_finish.removeView(sptext);
				view_finish.removeView(effect);
			}
		}, 2800);
	}

	

	

	

	/**
	 * Draws cards centred on the screen with each overlapping the previous by a third, and returns
	 * the left margin. At 1280 px, 3 cards: width 348 − 77 = 271, margin 640 − 135 = 505, card
	 * lefts 505, 582, 659. Any previous children are removed first.
	 */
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
			// The step between cards is two-thirds of a card width: 116 · 2 / 3 = 77 px.
			params.leftMargin = i * (cardwidth * 2 / 3) + margin;
			ViewGroup.LayoutParams parms = card[i].getLayoutParams();
			parms.width = cardwidth;
			parms.height = cardheight;
			card[i].setLayoutParams(parms);

		}
		return margin;
	}

	/**
	 * Width of n overlapping cards with drawCard's spacing: 271 px for 3 and 580 − 154 = 426 px
	 * for 5 at 1280 px.
	 */
	public int widthBai(int adapter) {

		int cardwidth = detechWidth / 11;
		int widthall = adapter * (cardwidth) - cardwidth * (adapter - 1) / 3;

		return widthall;
	}

	/**
	 * Right-aligned version of drawCard for seat 2: the margin is detechWidth − width, 1280 − 271
	 * = 1009 for 3 cards.
	 */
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

	/**
	 * Left-aligned version for seat 4: cards start at margin 0, and 0 is returned as the effect's
	 * x.
	 */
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

	/**
	 * Pile-type image for the "la" language by the same mark ladder. A negative mark leaves 0.
	 */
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

	/**
	 * Countdown that writes the seconds left into its TextView in white at size 30 and blanks it
	 * on finish.
	 */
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
