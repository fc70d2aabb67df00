/*
 * Builds the home screen of the card-game client. It inflates the layout, looks up its views into
 * fields, fills a horizontal strip with one image tile per game, and sizes views relative to the
 * display in initUI. Click listeners either open other activities or start a game login through
 * gotoGame. Which tiles appear depends on LQ.gameApp: the c3lao variant takes ids from LQ.listGame
 * and picks icons by id, while other variants bind a fixed list with explicit drawables. Several
 * actions check LQ.disableGame first and show a short toast instead of navigating when the id is
 * listed. User data on screen is refreshed by updateUserInfo on create and on each resume.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.game.roulette.GameRoulette;
import com.selnovel.interfaces.IShowEmailNotification;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class HomeOptionEn3C extends SActivity implements IShowEmailNotification,
		IUpdateUserInfo {
	/**
	 * Used as the request code for every startActivityForResult call here and for all
	 * gotoSpecialFragments calls except the one from the id 1000 tile, which passes 1 instead.
	 */
	public int RESULT_CODE = 202;

	/**
	 * Created in the constructor and returned by getHandler, so callers that post through
	 * getHandler reach this instance.
	 */
	Handler handler;

	RelativeLayout home_bottom;
	ImageView friend;
	ImageView mail;
	ImageView view;
	RelativeLayout layout_doithuong;
	RelativeLayout layout_minigame;
	ImageView img_doithuong;
	ImageView img_minigame;
	TextView txt_doithuong;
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

	TextView new_mail;
	TextView info;

	LinearLayout iconContainer;

	public HomeOptionEn3C() {
		super();
		// The callback returns false for every message it receives.
		handler = new Handler(new Scallback() {
			@Override
			public boolean shandleMessage(Message msg) {
				return false;
			}
		});
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before any findViewById below, and every field must be bound
		// before initUI resizes them. updateUserInfo then needs username, ag, avatar, layout_vip
		// and new_mail to be set.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homeoption_3c);

		home_bottom = (RelativeLayout) findViewById(R.id.home_bottom);
		home_bottom.setBackgroundResource(R.drawable.ilucky_bg_bottom);
		friend = (ImageView) findViewById(R.id.friend);
		mail = (ImageView) findViewById(R.id.mail);
		view = (ImageView) findViewById(R.id.view);
		// The c3kh variant gets one logo and every other variant gets the other, so adding a
		// variant here changes only this else branch.
		if (LQ.gameApp == LQ.Game.c3kh) {
			view.setImageResource(R.drawable.ilucky_logo);
		} else {
			view.setImageResource(R.drawable.uwin_logo);
		}
		layout_doithuong = (RelativeLayout) findViewById(R.id.layout_doithuong);
		layout_minigame = (RelativeLayout) findViewById(R.id.layout_minigame);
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

		layout_control_minigame = (LinearLayout) findViewById(R.id.layout_control_minigame);
		game_bongda = (ImageView) findViewById(R.id.game_bongda);
		game_xoso = (ImageView) findViewById(R.id.game_xoso);
		game_roulette = (ImageView) findViewById(R.id.game_roulette);
		// The minigame control row starts invisible; none of the code here makes it visible again.
		layout_control_minigame.setVisibility(View.INVISIBLE);

		new_mail = (TextView) findViewById(R.id.new_mail);
		// The unread-mail badge stays hidden until updateUserInfo finds a positive unread count.
		new_mail.setVisibility(View.INVISIBLE);
		info = (TextView) findViewById(R.id.info);
		iconContainer = (LinearLayout) findViewById(R.id.iconContainer);

		List<ImageView> imgs = new ArrayList<ImageView>();
		// One params object is shared by every tile: 120 by 110 in display-scaled units, with a
		// margin of 10 on each side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dpyToPx(120), dpyToPx(110));
		params.leftMargin = dpyToPx(10);
		params.rightMargin = dpyToPx(10);
		// For c3lao, tiles follow the order of LQ.listGame and skip id 1003, so that variant never
		// gets a 1003 tile in the strip. Its icons come from the id lookup in the two-argument
		// bindItem.
		if (LQ.gameApp == LQ.Game.c3lao) {
			for (int i = 0; i < LQ.listGame.size(); i++) {
				if (LQ.gameApp == LQ.Game.c3lao) {
					if (LQ.listGame.get(i) != 1003) {
						bindItem(imgs, LQ.listGame.get(i));
					}
				} else {
					bindItem(imgs, LQ.listGame.get(i));
				}
			}
		} else {
			// Other variants get a fixed set of eight game ids followed by the 1000 tile, each
			// with its drawable given explicitly.
			bindItem(imgs, 8005, R.drawable.tienlen_3c);
			bindItem(imgs, 8006, R.drawable.tala_3c);
			bindItem(imgs, 8010, R.drawable.lieng_3c);
			bindItem(imgs, 8004, R.drawable.maubinh_3c);
			bindItem(imgs, 8012, R.drawable.sam_3c);
			bindItem(imgs, 8003, R.drawable.xito_3c);
			bindItem(imgs, 8007, R.drawable.chan_3c);
			bindItem(imgs, 8008, R.drawable.poker_3c);

			bindItem(imgs, 1000, R.drawable.xephang_3c);
		}

		// Tiles are added in binding order, so the list order is the left-to-right order in the
		// scroll strip.
		for (ImageView item : imgs) {
			iconContainer.addView(item, params);
		}
		initUI();
		// Opens SpecialFragmentActivity with appcode 14, the same target the help button uses.
		layout_minigame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeOptionEn3C.this,
						SpecialFragmentActivity.class);
				intent.putExtra("appcode", 14);
				startActivityForResult(intent, RESULT_CODE);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitPromt(false);
			}
		});
		// Shares id 1003 and section 15 with the 1003 tile in bindItem, so disabling 1003 blocks
		// both entry points.
		game_bongda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LQ.disableGame.contains(1003)) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					gotoSpecialFragments(15, RESULT_CODE);
				}
			}
		});
		// Shares its guard and target with the 9006 tile in bindItem.
		game_roulette.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LQ.disableGame.contains(9006)) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					intentToActivity(GameRoulette.class);
				}
			}
		});
		// Shares id 1004 and section 13 with the 1004 tile in bindItem.
		game_xoso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LQ.disableGame.contains(1004)) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					gotoSpecialFragments(13, RESULT_CODE);
				}
			}
		});
		// The balance area and bt_nap both lead to gotoPayment.
		layout_ag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPayment();
			}
		});
		// Guarded by id 1001, the same id initUI checks when it relabels txt_doithuong.
		layout_doithuong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LQ.disableGame.contains(1001)) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					gotoSpecialFragments(21, RESULT_CODE);
				}
			}
		});
		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentToActivity(Mailbox3C.class);
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The feedback flag and the LQ.getAdminMail() address go as extras to
				// DialogReadingMail3C.
				Intent intent = new Intent(HomeOptionEn3C.this,
						DialogReadingMail3C.class);
				intent.putExtra("feedback", true);
				intent.putExtra("add", LQ.getAdminMail());
				startActivity(intent);
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeOptionEn3C.this,
						YanivPreferencesScreen.class);
				intent.putExtra("ingame", false);
				startActivity(intent);
			}
		});
		// Returning false leaves the long press unconsumed, so the framework still delivers the
		// ordinary click when the finger lifts.
		setting.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeOptionEn3C.this,
						SpecialFragmentActivity.class);
				intent.putExtra("appcode", 14);
				startActivityForResult(intent, RESULT_CODE);
			}
		});
		// Each long press toggles info between GONE and VISIBLE. When it is shown, it is filled
		// with the package name, versionName and aquireRef(). Because false is returned, the
		// normal help click also fires afterward.
		help.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (info.getVisibility() == View.VISIBLE) {
					info.setVisibility(View.GONE);
				} else {
					info.setVisibility(View.VISIBLE);
					try {
						PackageInfo pInfo = HomeOptionEn3C.this
								.getPackageManager().getPackageInfo(
										getPackageName(), 0);
						String version = pInfo.versionName;
						info.setText(getPackageName() + " version:" + version
								+ " " + aquireRef());
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
				return false;
			}
		});
		// Tapping the user name and avatar area opens SpecialFragmentActivity with appcode 12.
		layout_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeOptionEn3C.this,
						SpecialFragmentActivity.class);
				intent.putExtra("appcode", 12);
				startActivityForResult(intent, RESULT_CODE);
			}
		});
		// The friend button only shows the toast; it has no other action.
		friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
			}
		});
		bt_nap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPayment();
			}
		});
		// First fill of user data. onResume repeats this each time the screen returns.
		updateUserInfo();
	}

	/**
	 * Builds a tile with the given drawable. Its click handler dispatches by id: 1004, 1003 and
	 * 9006 are checked against LQ.disableGame before opening their sections or the roulette
	 * activity. 1000 opens section 17 with request code 1, -1 only toasts, and any other id goes
	 * to gotoGame. For example, id 8005 calls gotoGame(8005).
	 */
	private void bindItem(List<ImageView> imgs, final int game, final int res) {
		ImageView img = new ImageView(this);
		img.setOnClickListener(new View.OnClickListener() {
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
				} else if (game == 1000) {
					gotoSpecialFragments(17, 1);
				} else if (game == -1) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					HomeOptionEn3C.this.gotoGame(game);
				}
			}

		});
		img.setImageResource(res);
		imgs.add(img);
	}

	/**
	 * Same click dispatch as the three-argument version, but the icon is looked up from the id in
	 * the chain of checks below.
	 */
	private void bindItem(List<ImageView> imgs, final int game) {
		ImageView img = new ImageView(this);
		// Stays 0 for an id not listed below, and setImageResource(0) leaves the tile without an
		// image.
		int res = 0;
		img.setOnClickListener(new View.OnClickListener() {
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
				} else if (game == 1000) {
					gotoSpecialFragments(17, 1);
				} else if (game == -1) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else {
					HomeOptionEn3C.this.gotoGame(game);
				}
			}

		});

		// Each check tests a distinct constant, so at most one assignment runs for any id.
		if (8013 == game) {

			res = R.drawable.xocdia_3c;

		}
		if (8005 == game) {

			res = R.drawable.bigtwo;

		}
		if (8006 == game) {

			res = R.drawable.tala_3c;

		}
		if (9006 == game) {

			res = R.drawable.roulette_3c;

		}
		if (8010 == game) {

			res = R.drawable.icon_threepoker_laos;

		}
		if (8004 == game) {

			res = R.drawable.chinesepoker;

		}
		if (8012 == game) {

			res = R.drawable.sam_3c;

		}
		if (8003 == game) {

			res = R.drawable.hongkongpoker;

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
		if (1000 == game) {

			res = R.drawable.icon_rank_laos;

		}
		img.setImageResource(res);
		imgs.add(img);
	}

	@Override
	protected void onResume() {
		// Refreshes the name, balance, avatar, VIP stars and mail badge after returning from
		// activities opened here, such as payment or the mailbox.
		super.onResume();
		updateUserInfo();
	}

	public void initUI() {
		// Base text size comes from the sum of the display's height and width divided by 57.2,
		// then converted from pixels with pixelsToSp. For a 1920 by 1080 screen that is 3000 /
		// 57.2, about 52.4 px, before conversion. Individual labels add an offset of 0.5 to 3.5 on
		// top.
		final float TEXTSIZE = pixelsToSp((displaymetrics.heightPixels + displaymetrics.widthPixels) / 57.199997f);
		setViewHeightByDPy(home_bottom, 65);
		setViewSizeByDPy(friend, 25, 25);
		setMarginLeftByRelativeByDpx(friend, 15);
		setMarginTopByRelativeByDpx(friend, 30);
		setViewSizeByDPy(mail, 25, 25);
		setMarginRightByRelativeByDpx(mail, 15);
		setMarginTopByRelativeByDpx(mail, 30);
		setViewSizeByDPy(new_mail, 25, 25);
		setMarginRightByRelativeByDpy(new_mail, 15);
		setMarginTopByRelativeByDpy(new_mail, 10);
		setViewSizeByDPy(view, 80, 65);
		setViewSizeByDPy(layout_doithuong, 145, 35);
		setMarginTopByRelativeByDpx(layout_doithuong, 25);
		setMarginRightByRelativeByDpx(layout_doithuong, 12);
		setMarginLeftByRelativeByDpx(layout_doithuong, 25);
		setViewSizeByDPy(img_doithuong, 30, 25);
		setMarginLeftByRelativeByDpx(img_doithuong, 8);
		// When 1001 is disabled, the label text is replaced; the margin set here is set again two
		// lines later either way.
		if (LQ.disableGame.contains(1001)) {
			txt_doithuong.setText("QUÀ TẶNG");
			setMarginLeftByRelativeByDpx(txt_doithuong, 17);
		}
		setViewTextSize(txt_doithuong, 1 + TEXTSIZE);
		setMarginLeftByRelativeByDpx(txt_doithuong, 17);
		setViewSizeByDPx(layout_minigame, 145, 35);
		setMarginTopByRelativeByDpx(layout_minigame, 25);
		setMarginLeftByRelativeByDpx(layout_minigame, 12);
		setMarginRightByRelativeByDpx(layout_minigame, 25);
		setViewSizeByDPx(img_minigame, 22, 22);
		setMarginLeftByRelativeByDpx(img_minigame, 8);
		setMarginLeftByRelativeByDpx(txt_minigame, 15);
		setViewTextSize(txt_minigame, 1 + TEXTSIZE);
		txt_minigame.setText(R.string.c3_help_txt_trogiup);
		((RelativeLayout.LayoutParams) home_top1.getLayoutParams()).width = displaymetrics.widthPixels / 2;
		// The line above gives this bar half the display width, for example 540 px on a 1080 px
		// screen. home_top2 gets the same further down, so the two bars split the top edge.
		setViewHeightByDPy(home_top1, 60);
		setViewSizeByDPy(back, 38, 42);
		setMarginLeftByRelativeByDpy(back, 5);
		setViewSizeByDPy(feedback, 38, 42);
		setMarginLeftByRelativeByDpy(feedback, 5);
		setViewHeightByDPy(layout_user, 50);
		setMarginLeftByRelativeByDpy(layout_user, 5);
		setMarginRightByRelativeByDpy(layout_user, 2);
		setViewSizeByDPy(avatar, 40, 40);
		setMarginLeftByRelativeByDpy(avatar, 5);
		setMarginLeftByRelativeByDpy(username, 10);
		setMarginRightByRelativeByDpy(username, 3);
		setViewTextSize(username, TEXTSIZE);
		setMarginLeftByRelativeByDpy(layout_vip, 10);
		setMarginTopByRelativeByDpy(layout_vip, 5);
		((RelativeLayout.LayoutParams) home_top2.getLayoutParams()).width = displaymetrics.widthPixels / 2;
		setViewHeightByDPy(home_top2, 60);
		setViewSizeByDPy(setting, 38, 42);
		setMarginRightByRelativeByDpy(setting, 5);
		setViewSizeByDPy(help, 38, 42);
		setMarginRightByRelativeByDpy(help, 5);
		setViewHeightByDPy(layout_ag, 50);
		setMarginLeftByRelativeByDpy(layout_ag, 2);
		setMarginRightByRelativeByDpy(layout_ag, 5);
		setViewSizeByDPy(img_chip, 15, 15);
		setMarginLeftByRelativeByDpy(img_chip, 7);
		setMarginTopByRelativeByDpy(img_chip, 5);
		setMarginLeftByRelativeByDpy(txt1, 3);
		setMarginTopByRelativeByDpy(txt1, 1);
		setViewTextSize(txt1, 1 + TEXTSIZE);
		setMarginLeftByRelativeByDpy(layout_coin, 5);
		setMarginRightByRelativeByDpy(layout_coin, 5);
		setMarginBottomByRelativeByDpy(layout_coin, 5);
		ag.setPadding(dpyToPx(2), 0, 0, 0);
		setViewTextSize(ag, 0.5f + TEXTSIZE);
		setViewWidthByDPy(bt_nap, 30);
		setViewTextSize(bt_nap, 3.5f + TEXTSIZE);
		// Integer division runs before the multiply, so a 1080 px wide screen gives 120 * 3 = 360
		// px, and a 1000 px screen gives 111 * 3 = 333 px. The minigame row below uses the same
		// height.
		listView.getLayoutParams().height = getDisplayMetrics().widthPixels / 9 * 3;
		layout_control_minigame.getLayoutParams().height = getDisplayMetrics().widthPixels / 9 * 3;
		setViewSizeByDPx(game_bongda, 110, 110);
		setViewSizeByDPx(game_xoso, 110, 110);
		setViewSizeByDPx(game_roulette, 110, 110);
	}

	@Override
	public void gotoGame(int gameType) {

		User.gameId = gameType;
		String gameName = "";
		switch (gameType) {
		case 8002:
			gameName = " ba cây";
			break;
		case 8003:
			gameName = " " + getString(R.string.c3_game_xito);
			break;
		case 8004:
			gameName = " " + getString(R.string.c3_game_binh);
			break;
		case 8005:
			gameName = " " + getString(R.string.c3_game_tienlen);
			break;
		case 8006:
			gameName = " phỏm";
			break;
		case 8007:
			gameName = " chắn";
			break;
		case 8008:
			gameName = " " + getString(R.string.c3_game_poker);
			break;
		case 8009:
			gameName = " caro";
			break;
		case 8010:
			gameName = " " + getString(R.string.c3_game_lieng);
			break;
		case 8012:
			gameName = " sâm";
			break;
		case 8014:
			gameName = " " + getString(R.string.c3_game_paypock);
			break;
		case 8015:
			gameName = " " + getString(R.string.c3_game_cuoikhun);
			break;
		default:
			break;
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit writes synchronously, so the stored id is on disk before the login request
		// starts.
		prefs.edit().putInt("gameId", User.gameId).commit();
		User.getInstance().loginToGame(User.gameId);
		showWaitingDialogWithTitle(getString(R.string.c3_home_logintogame)
				+ gameName).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}

	@Override
	public void updateUserInfo() {
		// All values come from the User singleton at the time of the call. Nothing is cached here,
		// so each call shows the current name, formatted balance, avatar and VIP level.
		username.setText(User.getInstance().getDisplayName());
		ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
		setPicture(avatar, User.getInstance().avatar_url, false);
		setStar(User.getInstance().get_vip(), layout_vip, dpyToPx(70));
		int urmc = User.getInstance().get_Cmsg();
		// Shows the unread count on the badge only when it is above zero. For example, 3 shows
		// "3", while 0 or a negative count hides it.
		if (urmc > 0) {
			new_mail.setText(String.valueOf(urmc));
			new_mail.setVisibility(View.VISIBLE);
		} else {
			new_mail.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void emailReceiverNotify(final int mt) {

		// A count of zero or less shows nothing. A count of 1 uses the first message and opens the
		// mailbox filtered to Mailbox3C.HETHONG. Any larger count, such as 2, uses the second
		// message with "(gold)" replaced by LQ.getCoin() and opens SpecialFragmentActivity with
		// appcode 11.
		if (mt > 0) {
			SDialog dialog = new SDialog(this);
			if (mt == 1) {
				dialog.setContent(getString(R.string.c3_home_mt1));
			} else {
				String note = getString(R.string.c3_home_mt2);
				dialog.setContent(note.replace("(gold)", LQ.getCoin()));
			}
			dialog.setNegativeText(getString(R.string.c3_home_xemthu));
			dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View v) {
					if (mt == 1) {
						Intent intent = new Intent(HomeOptionEn3C.this,
								Mailbox3C.class);
						intent.putExtra("mailType", Mailbox3C.HETHONG);
						startActivityForResult(intent, RESULT_CODE);
					} else {
						Intent intent = new Intent(HomeOptionEn3C.this,
								SpecialFragmentActivity.class);
						intent.putExtra("appcode", 11);
						startActivityForResult(intent, RESULT_CODE);
					}
					// The dialog is dismissed after the navigation is started, so it does not
					// remain over the screen on return.
					this.dialog.dismiss();
				}
			});
			dialog.setPositiveText(getString(R.string.c3_home_luckhac));
			dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View v) {
					this.dialog.dismiss();
				}
			});
			dialog.show(0.95f, 0.4f);
		}
	}

	/**
	 * Adapter over a list of drawable resource ids. getItem always returns null and getItemId
	 * always returns 0, so callers can only use the position and the rendered view.
	 */
	public class ListGameAdapter extends BaseAdapter {
		Context ctx;
		LayoutInflater inflater;
		ArrayList<Integer> listIcon = new ArrayList<Integer>();

		public ListGameAdapter(Context context, ArrayList<Integer> listIcon) {
			ctx = context;
			// The list passed in replaces the empty list created by the field initializer and is
			// held by reference.
			this.listIcon = listIcon;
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

			// A new row is inflated on each call, and convertView is not used.
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.home_item_game, null);
			ImageView home_item = (ImageView) retval
					.findViewById(R.id.home_item);
			home_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
			home_item.setImageResource(listIcon.get(position));

			// Each icon is a square two-sevenths of the screen width, with division first: 1080 /
			// 7 = 154, then times 2 gives 308 px per side.
			home_item.getLayoutParams().width = getDisplayMetrics().widthPixels / 7 * 2;

			home_item.getLayoutParams().height = getDisplayMetrics().widthPixels / 7 * 2;

			return retval;
		}
	}
}
