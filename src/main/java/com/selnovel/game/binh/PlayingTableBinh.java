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

public class PlayingTableBinh extends SPlayingTable {
	private static final String LOG_TAG = "BinhOnline";
	public static int detechWidth = SActivity.displaymetrics.widthPixels;
	public static int detechHeight = SActivity.displaymetrics.heightPixels;
	int ag_min;
	int stake;
	
	TextView ag_user1;
	TextView ag_user2;
	TextView ag_user3;
	TextView ag_user4;
	// background game

	RelativeLayout table_binh;
	RelativeLayout parent_soBai2;

	protected SimpleParticles star_effect;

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
	int ban;
	int cuoc;

	SpecialTextEffect view_boluot;
	SpecialTextEffect view_winning;

	ArrayList<PlayingCard> baiTemp;
	private LinearLayout trenTayChi11, trenTayChi12, trenTayChi13,
	trenTayChi14, trenTayChi21, trenTayChi22, trenTayChi23,
	trenTayChi24, trenTayChi31, trenTayChi32, trenTayChi33,
	trenTayChi34;

	private RelativeLayout baitrentay1ContainerOk;
	private AImageView[] baitrentay, imgChi11, imgChi12, imgChi13,
	imgChi14, imgChi21, imgChi22, imgChi23, imgChi24,
	imgChi31, imgChi32, imgChi33, imgChi34;
	int count=1, count2=1, count3=1, count4=1;
	String note1="", note2="", note3="", note4="";
	StringBuffer sbNote1=new StringBuffer(),sbNote2=new StringBuffer(),sbNote3=new StringBuffer(),sbNote4=new StringBuffer();
	ArrayList<String> note = new ArrayList<String>();

	int indexLogic;
	private int indexLogical;

	int ag_chi1,ag_chi2,ag_chi3,isVip,v_min;
	private int ag_chi1_user2, ag_chi2_user2, ag_chi3_user2
	,ag_chi1_user3, ag_chi2_user3, ag_chi3_user3,ag_chi1_user4, ag_chi2_user4, ag_chi3_user4;
	final float ANPAL_SOBAI = 0.65f, ANPAL = 1.0f;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	Runnable leaveTable, ccTable, finish, chatTable, autoReady,autoFinish;
	String kickString, nameAM, hname;
	int newAg;

	Handler mHandler;

	//Animation
	SxAvatar savatar;
	SilProgressBar silProgressBar, silProgressBar2;
	private SilProgressBar silProgressBar1;
	RelativeLayout progressBarRegionView, progressBarRegion, re_ratingbar1, re_ratingbar2,
	re_ratingbar3,re_ratingbar4;
	private RelativeLayout progressBarRegion1;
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

	Dialog dialog=null, newDialog=null;

	private boolean timerHasStarted = false, timeStarted2=false, timeCountDown3=false;
	private CountDownTimer countDownTimer,countDownTimer2,countDownTimer3;
	private final long startTime = 20 * 1000;
	private final long interval = 1 * 1000;
	Runnable runnable2,runnable3,runnable4,runnable;
	private Runnable autoReady1;
	Timer timer, timer2, timer3 , timer4, t;
	private ImageView ready1, ready2, ready3, ready4;

	String nameSanSang=null;
	private Button btnXepLai, btnSoBai, btnStartGame, btnXepBai, btnReadyGame;
	private ImageView btnLeaveTable;
	ImageView invitePlayer;

	private TextView tv_view_state_msg;

	int markChi=0;

	boolean  isLung=false,isSoBai = false;
	AlertDialog alertDialog = null;

	int first = 0;
	int left = 0;
	ArrayList<PlayingCard> chi11 = new ArrayList<PlayingCard>();
	ArrayList<PlayingCard> chi21 = new ArrayList<PlayingCard>();
	ArrayList<PlayingCard> chi31 = new ArrayList<PlayingCard>();
	ArrayList<SavaState> saveState = new ArrayList<SavaState>();
	boolean check = false;
	boolean backtoLobby = false;

	RadioButton rdoButton0, rdoButton1, rdoButton2, rdoButton3, rdoButton4, rdoButton5;
	Button btnXacnhan = null;
	Button btnCancel = null;
	EditText txtTitle = null;
	RadioGroup groupRad1 = null;
	RadioGroup groupRad2 = null;
	Point[] points = new Point[12];
	ImageView[] img_invtive = new ImageView[4];
	long lcTime = 0L;

	private ImageView deckImg;
	private Handler hxUIData = new Handler(new SActivity.Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			switch (msg.what) {
			case 503:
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

	public boolean isMoving = false;
	public boolean isDrag = false;

	// Checking an option in one radio group clears the other group
	private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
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
	
	
	private void handleUIObject(DataUI data) {
		String cmd = data.get_evt();

		if (cmd.equalsIgnoreCase("rtable")) {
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
			if(GameDataBinh.getInstance().players.size() == 2) playSound(R.raw.knock);
			if(GameDataBinh.getInstance().isNotStart()){
				System.out.println("nnnnnn");
				updatePlayerStatus();
			}

		} else if (cmd.equalsIgnoreCase("stable")) {
			updatePlayerStatus();
			System.out.println("check ==" + check);
			check = true;
		}else if (cmd.equalsIgnoreCase("rjtable")) {
			updatePlayerStatus();
			System.out.println("check ==" + check);
			check = true;
		}else if(cmd.equalsIgnoreCase("lc")) {
			btnStartGame.setVisibility(4);
			chiabai();

		}			
		else if (cmd.equalsIgnoreCase("cctable")) {
			hname = data.get_username();
			if (GameDataBinh.getInstance().isNotStart() && hname.equalsIgnoreCase(User.getInstance().getInGameName())) {
				Toast.makeText(this, getString(R.string.common_changehost).replace("/name/", "You"), 0).show();
			}

		} 
		else if (cmd.equalsIgnoreCase("finish")) {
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
			String nameSoBai = data.get_username();
			updateSoBai(nameSoBai,"fsc");
		} else if (cmd.equalsIgnoreCase("ufsc")) {
			System.out.println("NHan lenh xep lai");
			String nameSoBai = data.get_username();
			updateSoBai(nameSoBai,"ufsc");
		}else if (cmd.equalsIgnoreCase("schat")) {
			String msgPlus = data.get_username()+": "+(String) data.get_data()+"\n";
			System.out.println("schat"+msgPlus);
			chatboxappend("  ► "+msgPlus);
		}else if (cmd.equalsIgnoreCase("ltable")) {
			String uname = data.get_username();			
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
			kickString = (String) data.get_data();// kick reponse
		} else if (cmd.equalsIgnoreCase("chattable")) {
			String nameChat = data.get_username(); 
			String chat = (String) data.get_data();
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

	static PlayingTableBinh getPlayingTable() {
		return (PlayingTableBinh) (User
				.getPlayingtable() != null ? User.getPlayingtable()
						: null);
	}
}
