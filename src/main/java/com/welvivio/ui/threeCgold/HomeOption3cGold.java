/*
 * A home screen for the gold mode. It binds its views, sizes them through the SActivity helpers in
 * initUI, shows the current user's info, and wires each button to another screen, dialog or
 * payment flow. It then builds a horizontal row of game icons from LQ.listGame. Tapping an icon
 * goes through bindItem's listener, which either opens a special fragment or the roulette, or
 * calls gotoGameWithChannelChoosing. That method may set the static CubeiaClient.HOST and
 * LQ.inVIPChannel before gotoGame logs in. updateUserInfo runs on create, on every resume and
 * whenever an IUpdateUserInfo caller invokes it.
 */
package com.welvivio.ui.threeCgold;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.welvivio.ui.threeC.DialogReadingMail3C;
import com.welvivio.ui.threeC.Mailbox3C;
import com.facebook.Session;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the mail-notice and user-info callbacks, so code holding this activity through those
 * interfaces can push a mail dialog or a profile refresh onto this screen.
 */
public class HomeOption3cGold extends SActivity implements IShowEmailNotification, IUpdateUserInfo {
	/**
	 * Handler handed out through getHandler; its callback returns false for every message, so it
	 * consumes none of them itself.
	 */
	Handler handler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});

	@Override
	public Handler getHandler() {
		return handler;
	}

	TextView info;
	/**
	 * Passed as the request code to startActivityForResult and gotoSpecialFragments by most
	 * launches here, despite its name.
	 */
	public int RESULT_CODE = 202;

	LinearLayout home_top;
	ImageView img_bg_info;
	RelativeLayout layout_avatar;
	ImageView avatar;
	TextView usename;
	RelativeLayout layout_vip;
	LinearLayout layout_coin;
	RelativeLayout layout_ag;
	TextView ag;
	Button naptien;
	LinearLayout layout_control_top;
	Button friend;
	Button mail;
	Button setting;

	LinearLayout home_bottom;
	LinearLayout layout_freegold;
	ImageView freegold;
	LinearLayout layout_doithuong;
	Button doithuong;
	RelativeLayout layout_control_bottom;
	Button news;
	Button feedback;
	Button help;

	HorizontalScrollView listView;
	LinearLayout iconContainer;
	RelativeLayout layout_top_1;
	RelativeLayout layout_top_2;
	RelativeLayout layout_top_3;
	TextView new_mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeoption_gold);
		info = (TextView) findViewById(R.id.info);

		home_top = (LinearLayout) findViewById(R.id.home_top);
		img_bg_info = (ImageView) findViewById(R.id.img_bg_info);
		layout_avatar = (RelativeLayout) findViewById(R.id.layout_avatar);
		avatar = (ImageView) findViewById(R.id.avatar);
		usename = (TextView) findViewById(R.id.usename);
		layout_vip = (RelativeLayout) findViewById(R.id.layout_vip);
		layout_coin = (LinearLayout) findViewById(R.id.layout_coin);
		layout_ag = (RelativeLayout) findViewById(R.id.layout_ag);
		ag = (TextView) findViewById(R.id.ag);
		naptien = (Button) findViewById(R.id.naptien);
		layout_control_top = (LinearLayout) findViewById(R.id.layout_control_top);
		friend = (Button) findViewById(R.id.friend);
		mail = (Button) findViewById(R.id.mail);
		setting = (Button) findViewById(R.id.setting);
		home_bottom = (LinearLayout) findViewById(R.id.home_bottom);
		layout_freegold = (LinearLayout) findViewById(R.id.layout_freegold);
		freegold = (ImageView) findViewById(R.id.freegold);
		layout_doithuong = (LinearLayout) findViewById(R.id.layout_doithuong);
		doithuong = (Button) findViewById(R.id.doithuong);
		layout_control_bottom = (RelativeLayout) findViewById(R.id.layout_control_bottom);
		news = (Button) findViewById(R.id.news);
		feedback = (Button) findViewById(R.id.feedback);
		help = (Button) findViewById(R.id.help);

		listView = (HorizontalScrollView) findViewById(R.id.listView);
		iconContainer = (LinearLayout) findViewById(R.id.iconContainer);
		layout_top_1 = (RelativeLayout) findViewById(R.id.layout_top_1);
		layout_top_2 = (RelativeLayout) findViewById(R.id.layout_top_2);
		layout_top_3 = (RelativeLayout) findViewById(R.id.layout_top_3);

		new_mail = (TextView) findViewById(R.id.new_mail);
		// Starts hidden; updateUserInfo shows the badge only when the unread count is positive.
		new_mail.setVisibility(View.INVISIBLE);

		// Both calls dereference the fields bound above, so they must stay after every
		// findViewById; moving them earlier would throw a NullPointerException.
		initUI();
		updateUserInfo();

		setting.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				Intent intent = new Intent(HomeOption3cGold.this, YanivPreferencesScreen.class);
				// Opens the settings screen with the "ingame" flag false, since it is launched
				// from the home screen and not from a table.
				intent.putExtra("ingame", false);
				startActivity(intent);

			}
		});
		feedback.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				Intent intent = new Intent(HomeOption3cGold.this,
						DialogReadingMail3C.class);
				// Reuses the mail reading screen as a feedback form, addressed to the admin
				// mailbox through the "add" extra.
				intent.putExtra("feedback", true);
				intent.putExtra("add", LQ.getAdminMail());
				startActivity(intent);

			}
		});

		doithuong.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				System.out.println("k vao day a");
				// If game 1001 is in the disabled set, a toast is shown instead of opening special
				// fragment 21; initUI hides this whole block when 1001 is in the invisible set.
				if (LQ.disableGame.contains(1001)) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else
					gotoSpecialFragments(21, RESULT_CODE);
			}
		});

		friend.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
			}
		});

		findViewById(R.id.news).setOnClickListener(
				new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						gotoSpecialFragments(18, RESULT_CODE);
					}
				});

		layout_freegold.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {

				// Invite-for-gold opens only when a Facebook session exists and is open and the
				// login name equals "1" ignoring case. Otherwise a two-button dialog is shown.
				if (Session.getActiveSession() != null
						&& Session.getActiveSession().isOpened()
						&& User.getInstance().getLoginname()
								.equalsIgnoreCase("1")) {
					intentToActivity(InviteFBDialog.class);

				} else {
					SDialog dialog = new SDialog(HomeOption3cGold.this);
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

							// Asks the user object's UI handler to act on message 406, then closes
							// the dialog.
							User.getInstance().uiHandler.sendEmptyMessage(406);

							dialog.dismiss();
						}
					});

					// Shown at an explicit 300 by 110 size in the same dpy units used by the
					// layout helpers.
					dialog.showExplicit(dpyToPx(300), dpyToPx(110));
				}
			}
		});
		help.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				Intent intent = new Intent(HomeOption3cGold.this,
						SpecialFragmentActivity.class);
				intent.putExtra("appcode", 14);
				startActivityForResult(intent, RESULT_CODE);
			}
		});

		// A long press toggles a diagnostic line with package name, version, ads counter and
		// referrer. Returning false leaves the long press unconsumed, so releasing can still fire
		// the click listener above.
		help.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (info.getVisibility() == View.VISIBLE)
					info.setVisibility(View.GONE);
				else {
					info.setVisibility(View.VISIBLE);
					final SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(HomeOption3cGold.this);
					try {
						PackageInfo pInfo = getPackageManager().getPackageInfo(
								getPackageName(), 0);
						String version = pInfo.versionName;
						// If the package lookup throws, the stack trace is printed and the info
						// view stays visible with whatever text it held before.
						info.setText(getPackageName() + " version: " + version + " adsID: " + "13" + " count: " + prefs.getInt("ads_count", 0) + " ref: " + aquireRef());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return false;
			}
		});

		naptien.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				gotoPayment();
			}
		});

		mail.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				intentToActivity(Mailbox3C.class);
			}
		});

		layout_top_1.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				Intent intent = new Intent(HomeOption3cGold.this,
						SpecialFragmentActivity.class);
				intent.putExtra("appcode", 12);
				startActivityForResult(intent, RESULT_CODE);
			}
		});

		// Every icon is a square with side widthPixels*43/175, using integer math with the
		// multiply first. On a 1080 px wide screen that is 46440/175 = 265 px, with 1080/50 = 21
		// px of margin on each side.
		List<ImageView> imgs = new ArrayList<ImageView>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				displaymetrics.widthPixels * 43 / 175,
				displaymetrics.widthPixels * 43 / 175);
		params.leftMargin = displaymetrics.widthPixels / 50;
		params.rightMargin = displaymetrics.widthPixels / 50;
		// In the c3lao app, only game 1003 is dropped and the invisible set is not consulted. In
		// any other app, every game listed in LQ.invisibleGame is skipped.
		for (int i = 0; i < LQ.listGame.size(); i++) {
			if (LQ.gameApp == LQ.Game.c3lao) {
				if (LQ.listGame.get(i) != 1003) {
					bindItem(imgs, LQ.listGame.get(i));
				}
			} else {
				// Kiem tra xem co phai game nay bi an khong
				if (!LQ.invisibleGame.contains(LQ.listGame.get(i))) {
					bindItem(imgs, LQ.listGame.get(i));
				}
			}
		}

		// All icons are added with the same LayoutParams instance, so they all get identical size
		// and margins.
		for (ImageView item : imgs) {
			iconContainer.addView(item, params);

		}
	}

	/**
	 * Pseudo game code that the icon listener sends to special fragment 17, the same target as
	 * code 1000.
	 */
	final int RANK = 999;

	public void initUI() {

		setViewHeightByDPy(home_top, 65);
		setViewHeightByDPx(img_bg_info, 58);
		setMarginTopByRelativeByDpx(img_bg_info, 1);

		setViewSizeByDPy(layout_avatar, 65, 60);
		setViewSizeByDPx(avatar, 50, 50);
		setMarginTopByRelativeByDpx(avatar, 5);
		setMarginLeftByRelativeByDpx(avatar, 7);

		setMarginLeftByRelativeByDpy(usename, 2);
		setMarginTopByRelativeByDpy(usename, 10);
		setViewTextSize(usename, TEXTSIZE - 4f);
		setMarginTopByRelativeByDpy(layout_coin, 5);
		setViewHeightByDPy(layout_coin, 40);
		setViewHeightByDPy(layout_ag, 32);
		setViewHeightByDPy(naptien, 32);
		setMarginTopByRelativeByDpy(layout_control_top, 5);
		setViewHeightByDPy(layout_control_top, 40);
		setViewHeightByDPy(friend, 32);
		setViewHeightByDPy(mail, 32);
		setViewHeightByDPy(setting, 32);

		setViewHeightByDPy(home_bottom, 60);

		setViewHeightByDPy(layout_freegold, 45);
		((LinearLayout.LayoutParams) layout_freegold.getLayoutParams()).topMargin = dpyToPx(10);
		setViewHeightByDPy(freegold, 40);
		((LinearLayout.LayoutParams) freegold.getLayoutParams()).leftMargin = dpyToPx(5);
		((LinearLayout.LayoutParams) freegold.getLayoutParams()).rightMargin = dpyToPx(5);

		setViewHeightByDPy(layout_doithuong, 45);
		((LinearLayout.LayoutParams) layout_doithuong.getLayoutParams()).topMargin = dpyToPx(10);
		setViewHeightByDPy(doithuong, 36);

		setViewHeightByDPy(layout_control_bottom, 45);
		((LinearLayout.LayoutParams) layout_control_bottom.getLayoutParams()).topMargin = dpyToPx(10);
		setViewHeightByDPy(news, 34);
		setViewHeightByDPy(feedback, 34);
		setViewHeightByDPy(help, 34);

		// Integer division runs before the multiply: a width of 1080 gives 1080/9 = 120, then
		// 120*3 = 360 px of height for the icon strip.
		listView.getLayoutParams().height = (int) (getDisplayMetrics().widthPixels / 9 * 3);

		setViewWidthByDPx(layout_top_1, 150);
		setViewWidthByDPx(layout_top_2, 210);
		setViewWidthByDPx(layout_top_3, 142);

		setViewSizeByDPy(new_mail, 13, 13);
		setMarginRightByRelativeByDpy(new_mail, 60);
		setMarginTopByRelativeByDpy(new_mail, 10);

		// Hides, but keeps the space of, the reward block when game 1001 is marked invisible; the
		// click handler separately checks the disabled set.
		if (LQ.invisibleGame.contains(1001)) {
			layout_doithuong.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void emailReceiverNotify(final int mt) {
		// A count of zero or less shows nothing. A value of 1 shows the first message and offers
		// the system mailbox. Any larger value shows the second message with its "(gold)"
		// placeholder replaced by LQ.getCoin() and offers special fragment 11.
		if (mt > 0) {
			SDialog dialog = new SDialog(this);
			if (mt == 1) {
				dialog.setContent(getString(R.string.c3_home_mt1));
			} else {
				String note = getString(R.string.c3_home_mt2);
				note = note.replace("(gold)", LQ.getCoin());
				dialog.setContent(note);
			}

			dialog.setNegativeText(getString(R.string.c3_home_xemthu));
			dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View v) {
					if (mt == 1) {
						Intent intent = new Intent(HomeOption3cGold.this,
								Mailbox3C.class);
						intent.putExtra("mailType", Mailbox3C.HETHONG);
						startActivityForResult(intent, RESULT_CODE);
					} else {
						Intent intent = new Intent(HomeOption3cGold.this,
								SpecialFragmentActivity.class);
						intent.putExtra("appcode", 11);
						startActivityForResult(intent, RESULT_CODE);
					}
					dialog.dismiss();
				}
			});

			dialog.setPositiveText(getString(R.string.c3_home_luckhac));
			dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Sized as fractions of the screen: 95% of the width and 40% of the height.
			dialog.show(0.95f, 0.4f);
		}
	}

	@Override
	public void updateUserInfo() {
		usename.setText(User.getInstance().getDisplayName());
		ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
		setPicture(avatar, User.getInstance().avatar_url, true);

		// Draws the VIP level into layout_vip, using a size of 60 dpy.
		setStar(User.getInstance().get_vip(), layout_vip, dpyToPx(60));

		// Unread message count from the user object; it drives the badge over the mail button.
		int urmc = User.getInstance().get_Cmsg();
		if (urmc > 0) {
			new_mail.setText(String.valueOf(urmc));
			new_mail.setVisibility(View.VISIBLE);
		} else {
			new_mail.setVisibility(View.INVISIBLE);
		}
	}

	private void bindItem(List<ImageView> imgs, final int game) {
		ImageView img = new ImageView(this);
		// Games with no matching branch below leave res at 0, but the image is still added to the
		// row and keeps its click listener.
		int res = 0;

		// The tap is routed by game code in this order. 1004, 1003 and 9006 first check the
		// disabled set and show a toast when disabled. RANK and 1000 open fragment 17 with request
		// code 1. -1 always shows the toast. Every other code goes through channel selection.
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
					} else
						gotoSpecialFragments(15, RESULT_CODE);
				} else if (game == 9006) {
					if (LQ.disableGame.contains(9006)) {
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					} else {
						intentToActivity(GameRoulette.class);
					}
				} else if (game == RANK) {
					 gotoSpecialFragments(17,1);
				}else if (game == 1000) {
					gotoSpecialFragments(17,1);
				} else if (game == -1) {
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				} else
					gotoGameWithChannelChoosing(game);
			}
		});

		// Picks the icon drawable by game code; the checks are independent ifs, but each code
		// matches at most one.
		if (8013 == game) {
			res = R.drawable.c3gold_xocdia;
		}
		if (8005 == game) {
			res = R.drawable.c3gold_tienlen;
		}
		if (8006 == game) {
			res = R.drawable.c3gold_phom;
		}
		if (9006 == game) {
			res = R.drawable.c3gold_roulette;
		}
		if (8010 == game) {
			res = R.drawable.c3gold_lieng;
		}
		if (8004 == game) {
			res = R.drawable.c3gold_maubinh;
		}
		if (8012 == game) {
			res = R.drawable.c3gold_samloc;
		}
		if (8003 == game) {
			res = R.drawable.c3gold_xito;
		}
		if (8007 == game) {
			res = R.drawable.c3gold_chan;
		}
		if (8008 == game) {
			res = R.drawable.c3gold_poker;
		}
		if (1003 == game) {
			res = R.drawable.c3gold_bongda;
		}
		if (1004 == game) {
			res = R.drawable.c3gold_xoso;
		}

		img.setImageResource(res);
		imgs.add(img);
	}
	
	private void gotoGameWithChannelChoosing (int gameType) {
		// Without a load balancer, or when it reports no channel for this game, the game starts on
		// the host already set.
		if (LQ.loadBalancer == null)
			gotoGame(gameType);
		else {
			List<IPConfig> availableList = LQ.loadBalancer.getAvailableChannel(gameType);
			// Kenh denh khong ton tai
			if (availableList.size() == 0)
				gotoGame(gameType);
			// Chi co 1 kenh
			else if (availableList.size() == 1) {
				// With exactly one channel, its address and VIP flag are written to global static
				// state before logging in, so they also affect later connections.
				CubeiaClient.HOST = availableList.get(0).ip;
				LQ.inVIPChannel = availableList.get(0).isVIP;
				System.out.println("host 3c ==> " + CubeiaClient.HOST);
				gotoGame(gameType);
			}
			// Co hon 1 kenh
			else {
				// With several channels, the chooser dialog gets the list, the game code and this
				// activity. It is 260 dpy wide for two channels and 360 otherwise, and 140 dpy
				// tall.
				ChooseChannel chooseChannelDialog = new ChooseChannel(this, availableList, gameType, this);
				int width  = 360;
				if (availableList.size() == 2) width = 260;
				chooseChannelDialog.showExplicit(dpyToPx(width), dpyToPx(140));
			}
		}
	}

	@Override
	public void gotoGame(int gameType) {

		// Used only for the waiting dialog title. Each name starts with a space so it joins the
		// base string cleanly; an unknown code leaves it empty and the title is just the base
		// string.
		String gameName = "";
		switch (gameType) {

		case 8002:
			gameName = " ba cây";
			break;

		case 8003:
			gameName = " xì tố";
			break;

		case 8004:
			gameName = " binh";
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

		case 8008:
			gameName = " poker";
			break;

		case 8009:
			gameName = " caro";
			break;

		case 8010:
			gameName = " liêng";
			break;

		case 8012:
			gameName = " sâm";
			break;

		case 8013:
			gameName = " xóc đĩa";
			break;

		case 8014:
			gameName = " pay pock";
			break;

		}

		// The disabled check is repeated here, so a game reached through channel selection is
		// still blocked, even though HOST may already have been changed.
		if (LQ.disableGame.contains(gameType)) {
			showShortToast(getString(R.string.disable_game));
		} else {
			// The game id is stored in the static field, saved synchronously under "gameId" with
			// commit, and only then used to log in.
			User.gameId = gameType;
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			prefs.edit().putInt("gameId", User.gameId).commit();
			User.getInstance().loginToGame(User.gameId);
			showWaitingDialogWithTitle(
					getString(R.string.c3_home_logintogame) + gameName)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes name, balance, VIP stars and the mail badge after returning from payment, mail
		// or game screens. On first launch this runs right after the call in onCreate.
		updateUserInfo();
	}
}
