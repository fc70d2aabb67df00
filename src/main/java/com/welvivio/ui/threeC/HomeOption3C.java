/*
 * Builds the lobby screen: onCreate binds the views, fills a horizontal row of game icons from
 * LQ.listGame (filtered by LQ.gameApp), sizes everything through initUI, and wires click listeners
 * that show a "not ready" message or route to gotoSpecialFragments, other activities, gotoPayment
 * or a game. Picking a card game goes through gotoGameWithChannelChoosing, which may set
 * CubeiaClient.HOST and LQ.inVIPChannel before gotoGame stores User.gameId in the default shared
 * preferences and calls loginToGame. updateUserInfo refills the name, balance, avatar, VIP stars,
 * experience bar and unread-mail badge in onCreate and on every onResume, and emailReceiverNotify
 * raises a dialog for incoming mail.
 */
package com.welvivio.ui.threeC;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.game.roulette.GameRoulette;
import com.selnovel.interfaces.IShowEmailNotification;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.IPConfig;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.ChooseChannel;
import com.selnovel.ui.dialogs.InviteFBDialog;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.headchat.ChatHeadService;
import com.welvivio.headchat.Utility;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.facebook.Session;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * updateUserInfo and emailReceiverNotify below are the callbacks of the two implemented
 * interfaces; both touch views, so they need the views bound in onCreate.
 */
public class HomeOption3C extends SActivity implements IShowEmailNotification,
	IUpdateUserInfo {
    RelativeLayout home_bottom;
    ImageView friend;
    ImageView mail;
    TextView layout_doithuong;
    RelativeLayout freeGold;
    ImageView img_minigame;
    TextView txt_minigame;

    RelativeLayout home_top1;
    ImageView back;
    ImageView feedback;
    RelativeLayout layout_user;
    ImageView avatar;
    TextView username;
    RelativeLayout layout_vip;

    RelativeLayout home_top2;
    ImageView setting;
    ImageView help;
    RelativeLayout layout_ag;
    ImageView img_chip;
    TextView txt1;
    RelativeLayout layout_coin;
    TextView ag;
    Button bt_nap;
    HorizontalScrollView listView;
    LinearLayout layout_control_minigame;
    ImageView game_bongda;
    ImageView game_xoso;
    ImageView game_roulette;
    ProgressBar progressBar;

    TextView info;

    ArrayList<Integer> listIconGame = new ArrayList<>();
    ArrayList<Integer> listIdGame = new ArrayList<>();
    TextView new_mail;
    /**
     * When true, the back button hides the mini-game panel, shows the icon row again and resets
     * the label instead of calling exitPromt.
     */
    boolean isMinigame = false;
    /**
     * Request code passed to every startActivityForResult and gotoSpecialFragments call in this
     * class.
     */
    public int RESULT_CODE = 202;
    LinearLayout iconContainer;

    /**
     * Handed out by getHandler; its callback returns false for every message.
     */
    Handler handler = new Handler(new Scallback() {

	@Override
	public boolean shandleMessage(Message msg) {
	    return false;

	}
    });
    /**
     * Icon ids equal to this value go to gotoSpecialFragments(17, 1) instead of channel selection.
     */
    final int RANK = 999;
    int index = 0;
    List<String> listName = Arrays.asList(new String[] { "player_alpha",
	    "player_beta", "player_gamma", "player_delta", "player_epsilon",
	    "player with space" });

    @Override
    public Handler getHandler() {
	return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.homeoption_3c);

	home_bottom = (RelativeLayout) findViewById(R.id.home_bottom);
	friend = (ImageView) findViewById(R.id.friend);
	mail = (ImageView) findViewById(R.id.mail);
	layout_doithuong = (TextView) findViewById(R.id.layout_doithuong);
	freeGold = (RelativeLayout) findViewById(R.id.layout_minigame);
	img_minigame = (ImageView) findViewById(R.id.img_minigame);
	txt_minigame = (TextView) findViewById(R.id.txt_minigame);

	home_top1 = (RelativeLayout) findViewById(R.id.home_top1);
	back = (ImageView) findViewById(R.id.back);
	feedback = (ImageView) findViewById(R.id.feedback);
	layout_user = (RelativeLayout) findViewById(R.id.layout_user);
	avatar = (ImageView) findViewById(R.id.avatar);
	username = (TextView) findViewById(R.id.usename);
	layout_vip = (RelativeLayout) findViewById(R.id.layout_vip);

	home_top2 = (RelativeLayout) findViewById(R.id.home_top2);
	setting = (ImageView) findViewById(R.id.setting);
	help = (ImageView) findViewById(R.id.help);
	layout_ag = (RelativeLayout) findViewById(R.id.layout_ag);
	img_chip = (ImageView) findViewById(R.id.img_chip);
	txt1 = (TextView) findViewById(R.id.txt1);
	layout_coin = (RelativeLayout) findViewById(R.id.layout_coin);
	ag = (TextView) findViewById(R.id.ag);
	bt_nap = (Button) findViewById(R.id.bt_nap);
	listView = (HorizontalScrollView) findViewById(R.id.listView);

	// minigame
	layout_control_minigame = (LinearLayout) findViewById(R.id.layout_control_minigame);
	game_bongda = (ImageView) findViewById(R.id.game_bongda);
	game_xoso = (ImageView) findViewById(R.id.game_xoso);
	game_roulette = (ImageView) findViewById(R.id.game_roulette);
	// The mini-game panel starts hidden so the icon row is what shows first.
	layout_control_minigame.setVisibility(View.INVISIBLE);

	new_mail = (TextView) findViewById(R.id.new_mail);
	// The badge stays hidden until updateUserInfo finds an unread count above zero.
	new_mail.setVisibility(View.INVISIBLE);
	info = (TextView) findViewById(R.id.info);
	progressBar = (ProgressBar) findViewById(R.id.progressBar);
	/* scroll icon */

	iconContainer = (LinearLayout) findViewById(R.id.iconContainer);
	List<ImageView> imgs = new ArrayList<>();
	// All icons share this one LayoutParams: 130 by 130 with 8 on each side, all through dpyToPx.
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		dpyToPx(130), dpyToPx(130));
	params.leftMargin = dpyToPx(8);
	params.rightMargin = dpyToPx(8);
	// Under c3lao every id except 1003 gets an icon; in other apps, ids in LQ.invisibleGame are
	// skipped. Example: listGame [8005, 1003, 8010] under c3lao gives icons for 8005 then 8010, in
	// list order.
	for (int i = 0; i < LQ.listGame.size(); i++) {
	    if (LQ.gameApp == LQ.Game.c3lao) {
		if (LQ.listGame.get(i).intValue() != 1003) {
		    bindItem(imgs, LQ.listGame.get(i));
		}
	    } else {
		if (!LQ.invisibleGame.contains(LQ.listGame.get(i))) {
		    bindItem(imgs, LQ.listGame.get(i));
		}
	    }
	}
	// Icons are added after the whole list is built, so their order in the container follows
	// LQ.listGame.
	for (ImageView item : imgs) {
	    iconContainer.addView(item, params);
	}
	// initUI needs every view field above to be bound, so it has to run after the findViewById
	// calls.
	initUI();

	// free gold is only offered to players logged in with Facebook
	freeGold.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// The c3lao and c3kh apps only get an info dialog here.
		if (LQ.gameApp == LQ.Game.c3lao
			|| LQ.gameApp == LQ.Game.c3kh) {
		    showInfoDialog(getString(R.string.chuc_nang_dang_hoan_thien));

		} else {

		    Session session = Session.getActiveSession();
		    // The invite screen opens only when the Facebook Session is open and the login name
		    // equals "1" (case ignored); otherwise a dialog offers cancel or switching account.
		    if ((session != null && session.isOpened())
			    && User.getInstance().getLoginname()
			    .equalsIgnoreCase("1")) {
			intentToActivity(InviteFBDialog.class);

		    } else {
			SDialog dialog = new SDialog(HomeOption3C.this);
			dialog.setContent("Gold miễn phí chỉ dành cho các game thủ đăng nhập bằng Facebook!");
			dialog.setNegativeText(getString(R.string.c3_btn_huy));
			dialog.setNegativeOnClick(new OnDialogButtonClickListener(
				dialog) {

			    @Override
			    public void onClick(View v) {
				dialog.dismiss();

			    }
			});
			dialog.setPositiveText("Đổi tài khoản");
			dialog.setPositiveOnClick(new OnDialogButtonClickListener(
				dialog) {

			    @Override
			    public void onClick(View v) {
				// Posts empty message 406 to User's uiHandler, then closes the dialog.
				User.getInstance().uiHandler
					.sendEmptyMessage(406);
				dialog.dismiss();
			    }
			});
			// The dialog is sized to 300 by 110, converted by dpyToPx.
			dialog.showExplicit(dpyToPx(300), dpyToPx(110));
		    }
		}
	    }
	});

	/* control button mini Game */

	back.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Only leaves the mini-game view when it is showing; otherwise back asks whether to exit.
		if (isMinigame) {
		    layout_control_minigame.setVisibility(View.INVISIBLE);
		    listView.setVisibility(View.VISIBLE);
		    txt_minigame
			    .setText(getString(R.string.c3_homeoption_minigame));
		    isMinigame = false;
		} else

		    exitPromt(false);

	    }
	});

	game_bongda.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Each mini-game icon first checks LQ.disableGame for its id and shows a toast if it is
		// listed. The ids and codes match the icon-row branches in bindItem: 1003 goes to code 15,
		// 1004 to code 13, and 9006 opens GameRoulette.
		if (LQ.disableGame.contains(1003))
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		else {
		    gotoSpecialFragments(15, RESULT_CODE);
		}
	    }
	});
	game_roulette.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (LQ.disableGame.contains(9006))
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		else {
		    intentToActivity(GameRoulette.class);
		}
	    }
	});
	game_xoso.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (LQ.disableGame.contains(1004))
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		else {
		    gotoSpecialFragments(13, RESULT_CODE);
		}
	    }
	});

	// The balance area and bt_nap both lead to gotoPayment.
	layout_ag.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		gotoPayment();
	    }
	});

	layout_doithuong.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Id 1001 also drives initUI, which relabels or hides this same button.
		if (LQ.disableGame.contains(1001))
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		else {
		    gotoSpecialFragments(21, RESULT_CODE);
		}
	    }
	});

	mail.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		intentToActivity(Mailbox3C.class);

	    }
	});
	feedback.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Opens the mail reader in feedback mode, passing the address from LQ.getAdminMail() under
		// the key "add".
		Intent intent = new Intent(HomeOption3C.this,
			DialogReadingMail3C.class);
		intent.putExtra("feedback", true);
		intent.putExtra("add", LQ.getAdminMail());
		startActivity(intent);

	    }
	});

	setting.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(HomeOption3C.this,
			YanivPreferencesScreen.class);
		// The settings screen is told it is opened from the lobby, not from inside a game.
		intent.putExtra("ingame", false);
		startActivity(intent);

	    }
	});
	setting.setOnLongClickListener(new OnLongClickListener() {

	    @Override
	    public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed.
		return false;
	    }
	});

	help.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(HomeOption3C.this,
			SpecialFragmentActivity.class);
		intent.putExtra("appcode", 14);
		startActivityForResult(intent, RESULT_CODE);

	    }
	});

	// long press on help toggles the build info line
	help.setOnLongClickListener(new OnLongClickListener() {

	    @Override
	    public boolean onLongClick(View v) {
		// Toggles the info line. When it is shown, the text joins the package name, versionName, a
		// fixed "13", the "ads_count" preference (0 if unset) and aquireRef().
		if (info.getVisibility() == View.VISIBLE)
		    info.setVisibility(View.GONE);
		else {
		    info.setVisibility(View.VISIBLE);
		    SharedPreferences prefs = PreferenceManager
			    .getDefaultSharedPreferences(HomeOption3C.this);
		    try {

			PackageInfo pInfo = getPackageManager().getPackageInfo(
				getPackageName(), 0);
			String version = pInfo.versionName;
			info.setText(getPackageName() + " version: " + version
				+ " adsID: " + "13"
				+ " count: "
				+ prefs.getInt("ads_count", 0)
				+ " ref: " + aquireRef());
		    } catch (Exception e) {
			// On failure the line stays visible with whatever text it had before.
			e.printStackTrace();
		    }
		}

		// The long press is not marked as handled, so on Android lifting the finger can still fire
		// the help click listener.
		return false;
	    }
	});

	layout_user.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(HomeOption3C.this,
			SpecialFragmentActivity.class);
		intent.putExtra("appcode", 12);
		startActivityForResult(intent, RESULT_CODE);

	    }
	});

	friend.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Friends are not offered in the c3lao and c3kh apps.
		if (LQ.gameApp == LQ.Game.c3lao
			|| LQ.gameApp == LQ.Game.c3kh) {
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));

		} else {
		    gotoSpecialFragments(25, RESULT_CODE);
		}

	    }
	});

	bt_nap.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		gotoPayment();

	    }
	});

	findViewById(R.id.news).setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (LQ.gameApp == LQ.Game.c3lao
			|| LQ.gameApp == LQ.Game.c3kh) {
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		} else {
		    gotoSpecialFragments(18, RESULT_CODE);
		}
	    }
	});
	// Fills the user fields now; onResume repeats this every time the screen returns.
	updateUserInfo();

	// If there is chat history, starts ChatHeadService with an empty message, the first name in
	// User.historyUserChat and the current user's avatar URL.
	if (!User.historyUserChat.isEmpty()) {
	    Intent it = new Intent(User.getSActivity(), ChatHeadService.class);
	    it.putExtra(Utility.EXTRA_MSG, "");
	    it.putExtra(Utility.EXTRA_NAME, User.historyUserChat.get(0));
	    it.putExtra(Utility.EXTRA_URl, User.getInstance().avatar_url);
	    startService(it);
	}

	// The Facebook request checks run only with an open Session; the ids are fetched before
	// checkFBRequest.
	if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
	    getFBRequestIds();
	    checkFBRequest();
	}

    }

    /**
     * Variant that takes the drawable directly. Its click routing matches the two-argument
     * version, except that it has no branch for id 1000.
     */
    private void bindItem(List<ImageView> imgs, final int game, int res) {
	ImageView img = new ImageView(this);
	img.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (game == 1004) {
		    if (LQ.disableGame.contains(1004)) {
			showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		    } else {
			gotoSpecialFragments(13, RESULT_CODE);
		    }
		} else if (game == 1003) {
		    if (LQ.disableGame.contains(1003)) {
			showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		    } else {
			gotoSpecialFragments(15, RESULT_CODE);
		    }
		} else if (game == 9006) {
		    if (LQ.disableGame.contains(9006)) {
			showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		    } else {
			intentToActivity(GameRoulette.class);
		    }
		} else if (game == RANK) {
		    gotoSpecialFragments(17, 1);

		} else if (game == -1) {
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		} else
		    gotoGameWithChannelChoosing(game);
	    }
	});
	img.setImageResource(res);
	imgs.add(img);
    }

    /**
     * Makes one icon for a game id: chooses the drawable from the id and LQ.gameApp, and routes
     * taps. 1004, 1003 and 9006 are gated by LQ.disableGame; RANK and 1000 call
     * gotoSpecialFragments(17, 1); -1 shows a toast; every other id goes to
     * gotoGameWithChannelChoosing.
     */
    private void bindItem(List<ImageView> imgs, final int game) {
	ImageView img = new ImageView(this);
	// Stays 0 for ids that no check below matches, for example 8002.
	int res = 0;

	img.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (game == 1004) {
		    if (LQ.disableGame.contains(1004)) {
			showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		    } else {
			gotoSpecialFragments(13, RESULT_CODE);
		    }
		} else if (game == 1003) {
		    if (LQ.disableGame.contains(1003)) {
			showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		    } else {
			gotoSpecialFragments(15, RESULT_CODE);
		    }
		} else if (game == 9006) {
		    if (LQ.disableGame.contains(9006)) {
			showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		    } else {
			intentToActivity(GameRoulette.class);
		    }
		} else if (game == RANK) {
		    gotoSpecialFragments(17, 1);

		} else if (game == 1000) {
		    gotoSpecialFragments(17, 1);
		} else if (game == -1) {
		    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
		} else
		    gotoGameWithChannelChoosing(game);
	    }
	});
	// Independent ifs, each testing a different constant, so at most one assigns res.
	if (8013 == game) {
	    res = R.drawable.xocdia_3c;
	}
	// Ids 8005, 8010, 8004 and 8003 have three drawables each: one for c3lao, one for c3kh and one
	// for every other app.
	if (8005 == game) {
	    if (LQ.gameApp == LQ.Game.c3lao) {
		res = R.drawable.bigtwo;
	    } else if (LQ.gameApp == LQ.Game.c3kh) {
		res = R.drawable.logo_tienlen_uwin;
	    } else {
		res = R.drawable.tienlen_3c;
	    }
	}
	if (8006 == game) {
	    res = R.drawable.tala_3c;
	}
	if (9006 == game) {
	    res = R.drawable.roulette_3c;
	}
	if (8010 == game) {
	    if (LQ.gameApp == LQ.Game.c3lao) {
		res = R.drawable.icon_threepoker_laos;
	    } else if (LQ.gameApp == LQ.Game.c3kh) {
		res = R.drawable.logo_lieng_uwin;
	    } else {
		res = R.drawable.lieng_3c;
	    }
	}
	if (8004 == game) {
	    if (LQ.gameApp == LQ.Game.c3lao) {
		res = R.drawable.chinesepoker;
	    } else if (LQ.gameApp == LQ.Game.c3kh) {
		res = R.drawable.logo_binh_uwin;
	    } else {
		res = R.drawable.maubinh_3c;
	    }
	}
	if (8012 == game) {
	    res = R.drawable.sam_3c;
	}
	if (8003 == game) {
	    if (LQ.gameApp == LQ.Game.c3lao) {
		res = R.drawable.hongkongpoker;
	    } else if (LQ.gameApp == LQ.Game.c3kh) {
		res = R.drawable.logo_xito_uwin;
	    } else {
		res = R.drawable.xito_3c;
	    }
	}
	if (8007 == game) {
	    res = R.drawable.chan_3c;
	}
	if (8008 == game) {
	    res = R.drawable.poker_3c;
	}
	if (1003 == game) {
	    res = R.drawable.bongda_3c;
	}
	if (1004 == game) {
	    res = R.drawable.xoso_3c;
	}
	if (8014 == game) {
	    res = R.drawable.icon_goi_laos;
	}
	if (8015 == game) {
	    res = R.drawable.icon_paypock_laos;
	}
	// Only c3lao and everything else are told apart here; c3kh uses the default drawable.
	if (1000 == game) {
	    if (LQ.gameApp == LQ.Game.c3lao) {
		res = R.drawable.icon_rank_laos;
	    }else {
		res = R.drawable.xephang_3c;
	    }
	}
	
	img.setImageResource(res);
	imgs.add(img);
    }

    /**
     * Rereads the user data each time the screen comes back to the front, so the balance and badge
     * show changes made on other screens.
     */
    @Override
    protected void onResume() {
	super.onResume();
	updateUserInfo();

    }

    /**
     * Sizes and places the views from the display metrics. Base text size is (heightPixels +
     * widthPixels) / 57.2 passed to pixelsToSp; for 1920x1080 that is 3000 / 57.2, about 52.4
     * before conversion. The icon row and the mini-game panel get integer-divided heights of
     * widthPixels / 9 * 3; 1080 gives 120 * 3 = 360.
     */
    public void initUI() {
	// set size
	float TEXTSIZE = pixelsToSp((displaymetrics.heightPixels + displaymetrics.widthPixels) / 57.199997F);
	// home bottom
	setViewHeightByDPy(home_bottom, 65);
	// friend
	setViewSizeByDPy(friend, 25, 25);
	setMarginLeftByRelativeByDpy(friend, 15);
	setMarginTopByRelativeByDpy(friend, 30);
	// mail
	setViewSizeByDPy(mail, 45, 45);
	setMarginRightByRelativeByDpy(mail, 25);
	setMarginTopByRelativeByDpy(mail, 30);
	setMarginBottomByRelativeByDpy(mail, 5);
	// new mail icon
	setViewSizeByDPy(new_mail, 25, 25);
	setMarginRightByRelativeByDpy(new_mail, 79);
	setMarginTopByRelativeByDpy(new_mail, 6);
	// layout_doithuong
	setViewHeightByDPx(layout_doithuong, 35);
	setMarginTopByRelativeByDpx(layout_doithuong, 24);
	setMarginRightByRelativeByDpx(layout_doithuong, 8);
	setMarginLeftByRelativeByDpx(layout_doithuong, 20);

	// Label and visibility of this button depend on whether id 1001 is disabled or invisible;
	// INVISIBLE keeps its space in the layout.
	if (LQ.disableGame.contains(1001)) {
	    layout_doithuong.setText("QUÀ TẶNG");
	}
	if (LQ.invisibleGame.contains(1001)) {
	    layout_doithuong.setVisibility(View.INVISIBLE);
	}
	// Each text size is an offset from the same base, so they all scale together with the screen.
	setViewTextSize(layout_doithuong, TEXTSIZE + 1.0f);
	// minigame
	setMarginLeftByRelativeByDpx(freeGold, 58);
	setViewWidthByDPy(img_minigame, 80);
	setViewTextSize(txt_minigame, TEXTSIZE + 1.0f);
	// home_top1
	((RelativeLayout.LayoutParams) home_top1.getLayoutParams()).width = displaymetrics.widthPixels / 2;
	setViewHeightByDPy(home_top1, 60);
	// back
	setViewSizeByDPy(back, 38, 42);
	setMarginLeftByRelativeByDpy(back, 5);
	// feedback
	setViewSizeByDPy(feedback, 38, 42);
	// The news button has no field and is sized by its resource id.
	setViewSizeByDPy(R.id.news, 38, 42);
	setMarginRightByRelativeByDpy(feedback, 5);
	// layout_user
	setViewHeightByDPy(layout_user, 50);
	setMarginLeftByRelativeByDpy(layout_user, 5);
	setMarginRightByRelativeByDpy(layout_user, 2);
	// avatar
	setViewSizeByDPy(avatar, 40, 40);
	setMarginLeftByRelativeByDpy(avatar, 5);
	// username
	setMarginLeftByRelativeByDpy(username, 10);
	setMarginRightByRelativeByDpy(username, 3);
	setViewTextSize(username, TEXTSIZE);
	// layout_vip
	setMarginLeftByRelativeByDpy(layout_vip, 10);
	// home_top2
	((RelativeLayout.LayoutParams) home_top2.getLayoutParams()).width = displaymetrics.widthPixels / 2;
	setViewHeightByDPy(home_top2, 60);
	// setting
	setViewSizeByDPy(setting, 35, 35);
	setMarginRightByRelativeByDpy(setting, 10);
	setMarginTopByRelativeByDpy(setting, 30);
	// help
	setViewSizeByDPy(help, 38, 42);
	setMarginRightByRelativeByDpy(help, 5);
	// layout_ag
	setViewHeightByDPy(layout_ag, 50);
	setMarginLeftByRelativeByDpy(layout_ag, 2);
	setMarginRightByRelativeByDpy(layout_ag, 5);

	// img_chip
	setViewSizeByDPy(img_chip, 15, 15);
	setMarginLeftByRelativeByDpy(img_chip, 7);
	setMarginTopByRelativeByDpy(img_chip, 5);
	// txt1
	setMarginLeftByRelativeByDpy(txt1, 3);
	setMarginTopByRelativeByDpy(txt1, 1);
	setViewTextSize(txt1, TEXTSIZE + 1.0f);
	// layout_coin
	setMarginLeftByRelativeByDpy(layout_coin, 5);
	setMarginRightByRelativeByDpy(layout_coin, 5);
	setMarginBottomByRelativeByDpy(layout_coin, 5);
	// ag
	ag.setPadding(dpyToPx(2), 0, 0, 0);
	setViewTextSize(ag, TEXTSIZE + 0.5f);
	// bt_nap
	setViewWidthByDPy(bt_nap, 30);
	setViewTextSize(bt_nap, TEXTSIZE + 3.5f);
	// listView
	listView.getLayoutParams().height = getDisplayMetrics().widthPixels / 9 * 3;
	// layout_control_mini
	layout_control_minigame.getLayoutParams().height = getDisplayMetrics().widthPixels / 9 * 3;
	// minigame icons
	setViewSizeByDPx(game_bongda, 110, 110);
	setViewSizeByDPx(game_xoso, 110, 110);
	setViewSizeByDPx(game_roulette, 110, 110);
	/* progress bar */
	setViewSizeByDPy(progressBar, 80, 8);
	setMarginTopByRelativeByDpy(progressBar, 2);
	setMarginBottomByRelativeByDpy(progressBar, 1);

    }

    /**
     * Handles four cases. With no load balancer, or no available channel, it goes straight to
     * gotoGame. With exactly one channel, it first copies that channel's ip into CubeiaClient.HOST
     * and its isVIP into LQ.inVIPChannel. With more, it shows ChooseChannel and hands it this
     * activity.
     */
    private void gotoGameWithChannelChoosing(final int gameType) {
	if (LQ.loadBalancer == null) {
	    gotoGame(gameType);
	} else {
	    List<IPConfig> availableList = LQ.loadBalancer
		    .getAvailableChannel(gameType);
	    if (availableList.size() == 0) {
		gotoGame(gameType);
	    } else if (availableList.size() == 1) {
		CubeiaClient.HOST = availableList.get(0).ip;
		LQ.inVIPChannel = availableList.get(0).isVIP;
		gotoGame(gameType);
	    } else {
		ChooseChannel chooseChannelDialog = new ChooseChannel(this,
			availableList, gameType, this);
		// The dialog is 260 wide for two channels and 360 for three or more, always 140 tall,
		// through dpyToPx.
		int width = 360;
		if (availableList.size() == 2) {
		    width = 260;
		}
		chooseChannelDialog.showExplicit(dpyToPx(width), dpyToPx(140));
	    }
	}
    }

    /**
     * Grid-style adapter over drawable ids. getItem returns null and getItemId returns 0 for every
     * position.
     */
    public class ListGameAdapter extends BaseAdapter {
	Context ctx;
	LayoutInflater inflater;
	ArrayList<Integer> listIcon = new ArrayList<Integer>();

	public ListGameAdapter(Context context, ArrayList<Integer> listIcon) {
	    this.ctx = context;
	    this.listIcon = listIcon;
	    // Stored in a field; getView inflates through the parent's context instead.
	    inflater = (LayoutInflater) ctx
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
	    return listIcon.size();
	}

	@Override
	public Object getItem(int position) {
	    return null;
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // A new item view is inflated on every call.
	    View retval = LayoutInflater.from(parent.getContext()).inflate(
		    R.layout.home_item_game, null);
	    ImageView home_item = (ImageView) retval
		    .findViewById(R.id.home_item);
	    home_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    home_item.setImageResource(listIcon.get(position));
	    // set size
	    home_item.getLayoutParams().width = getDisplayMetrics().widthPixels / 7 * 2;
	    home_item.getLayoutParams().height = getDisplayMetrics().widthPixels / 7 * 2;
	    return retval;
	}
    }

    /**
     * Shows the disable_game toast for ids in LQ.disableGame. Otherwise it sets User.gameId, saves
     * it under "gameId", calls loginToGame and shows a waiting dialog titled with the game name.
     */
    @Override
    public void gotoGame(int gameType) {

	// Names start with a space because they are appended to the waiting title; unknown ids leave
	// the suffix empty.
	String gameName = "";
	switch (gameType) {
	case 8010:
	    gameName = " liêng";
	    break;
	case 8005:
	    gameName = " tiến lên";
	    break;
	case 8006:
	    gameName = " phỏm";
	    break;
	case 8007:
	    gameName = " chắn";
	    break;
	case 8004:
	    gameName = " binh";
	    break;
	case 8012:
	    gameName = " sâm";
	    break;
	case 8013:
	    gameName = " xóc đĩa";
	    break;
	case 8003:
	    gameName = " xì tố";
	    break;
	case 8008:
	    gameName = " poker";
	    break;
	case 8002:
	    gameName = " ba cây";
	    break;
	case 8009:
	    gameName = " caro";
	    break;
	case 8014:
	    gameName = " pay pock";
	    break;
	default:
	    break;
	}
	if (LQ.disableGame.contains(gameType))
	    showShortToast(getString(R.string.disable_game));
	else {
	    User.gameId = gameType;

	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // commit writes the preference synchronously, before loginToGame runs.
	    prefs.edit().putInt("gameId", User.gameId).commit();

	    User.getInstance().loginToGame(User.gameId);
	    // The dismiss listener has an empty body.
	    showWaitingDialogWithTitle(
		    getString(R.string.c3_home_logintogame) + gameName)
		    .setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		    });
	}
    }

    /**
     * Copies the name, the balance formatted by UtilGame.formatAG, the avatar, the VIP stars (60
     * wide), and User.experience as the progress value.
     */
    @Override
    public void updateUserInfo() {
	username.setText(User.getInstance().getDisplayName());
	ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));

	setPicture(avatar, User.getInstance().avatar_url, false);

	setStar(User.getInstance().get_vip(), layout_vip, dpyToPx(60));
	progressBar.setProgress(User.experience);
	// check new mail
	int urmc = User.getInstance().get_Cmsg();

	// For example, 3 unread messages show the badge "3"; a count of zero or less hides it.
	if (urmc > 0) {
	    new_mail.setText(String.valueOf(urmc));
	    new_mail.setVisibility(View.VISIBLE);
	} else {
	    new_mail.setVisibility(View.INVISIBLE);
	}

    }

    /**
     * Does nothing for mt of 0 or less. For mt equal to 1, it shows the c3_home_mt1 text, and its
     * view button opens Mailbox3C at HETHONG. Any other positive mt shows c3_home_mt2 with
     * "(gold)" replaced by LQ.getCoin(), and its button opens SpecialFragmentActivity with appcode
     * 11.
     */
    @Override
    public void emailReceiverNotify(final int mt) {
	if (mt > 0) {
	    final SDialog dialog = new SDialog(this);
	    if (mt == 1) {
		dialog.setContent(getString(R.string.c3_home_mt1));

	    } else {
		String note = getString(R.string.c3_home_mt2);
		dialog.setContent(note.replace(
			"(gold)",
			LQ.getCoin()));
	    }
	    dialog.setNegativeText(getString(R.string.c3_home_xemthu));
	    dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
		    if (mt == 1) {
			Intent intent = new Intent(HomeOption3C.this,
				Mailbox3C.class);
			intent.putExtra("mailType", Mailbox3C.HETHONG);
			startActivityForResult(intent, RESULT_CODE);
		    } else {
			Intent intent = new Intent(HomeOption3C.this,
				SpecialFragmentActivity.class);
			intent.putExtra("appcode", 11);
			startActivityForResult(intent, RESULT_CODE);

		    }
		    dialog.dismiss();
		}
	    });
	    dialog.setPositiveText(getString(R.string.c3_home_luckhac));
	    // The other button only closes the dialog.
	    dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {

		@Override
		public void onClick(View v) {
		    dialog.dismiss();
		}
	    });
	    // The dialog is shown at fractions 0.95 and 0.4.
	    dialog.show(0.95f, 0.4f);
	}
    }

}
