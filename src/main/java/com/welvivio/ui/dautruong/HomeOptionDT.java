/*
 * Builds a home screen for a card-game lobby: it sizes the header, avatar, money and mail widgets
 * relative to the screen, then fills a horizontal strip with one icon per game id from
 * LQ.listGame. Each icon's click routes either to a special screen, to another activity, or to
 * gotoGame, which logs into a game server-side and shows a waiting dialog. User state (name, gold,
 * avatar, experience, VIP level, unread mail, daily-bonus day) is read from the User singleton and
 * statics, and is refreshed on every resume. The daily-bonus and mail dialogs are built in code
 * and dispatch back into the same special-screen launcher.
 */
package com.welvivio.ui.dautruong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.mail.MailBox;
import com.selnovel.game.roulette.GameRoulette;
import com.selnovel.interfaces.IShowDialogDailyBonus;
import com.selnovel.interfaces.IShowEmailNotification;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.InviteFBDialog;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.headchat.ChatHeadService;
import com.welvivio.headchat.Utility;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.facebook.Session;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the daily-bonus, mail-notification and user-info callbacks so other code can push
 * those updates into this screen.
 */
public class HomeOptionDT extends SActivity implements IShowDialogDailyBonus,
		IShowEmailNotification, IUpdateUserInfo {

	ImageButton back, help, feedback, setting;
	ImageView avatar;
	ImageView logoGame;
	ImageView ho_mail, home_napGold, home_top;
	RelativeLayout relative_shield;
	RelativeLayout home_bottom, bottom_temp;
	TextView count_new_mail, username, use_ag;
	HorizontalScrollView listView;
	ProgressBar progressBar;
	LinearLayout iconContainer;

	/**
	 * The handler's callback returns true for every message and does nothing else; getHandler
	 * hands this instance to callers.
	 */
	Handler handler = new Handler(new SActivity.Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			return true;
		}
	});

	ArrayList<Integer> listIconGame = new ArrayList<Integer>();
	ArrayList<Integer> listIdGame = new ArrayList<Integer>();
	/**
	 * Passed as the request code to every startActivityForResult call in this class.
	 */
	public int RESULT_CODE = 0xCA;
	public boolean checkLoadBank = false;

	/**
	 * Game id that the strip's click handler treats specially, opening the same special screen as
	 * home_top.
	 */
	final int RANK = 999;

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so all findViewById calls below resolve
		// against homeoption_dautruong.
		setContentView(R.layout.homeoption_dautruong);
		super.onCreate(savedInstanceState);
		
		back = (ImageButton) this.findViewById(R.id.img_back);
		help = (ImageButton) this.findViewById(R.id.img_help);
		feedback = (ImageButton) this.findViewById(R.id.img_feedback);
		setting = (ImageButton) this.findViewById(R.id.img_setting);
		logoGame = (ImageView) this.findViewById(R.id.logoGame);
		home_bottom = (RelativeLayout) this.findViewById(R.id.home_bottom);
		bottom_temp = (RelativeLayout) this.findViewById(R.id.bottom_temp);
		avatar = (ImageView) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		relative_shield = (RelativeLayout) findViewById(R.id.relative_shield);
		use_ag = (TextView) findViewById(R.id.use_ag);
		listView = (HorizontalScrollView) findViewById(R.id.listView);
		ho_mail = (ImageView) findViewById(R.id.ho_mail);
		home_napGold = (ImageView) findViewById(R.id.home_napGold);
		home_top = (ImageView) findViewById(R.id.home_top);
		count_new_mail = (TextView) findViewById(R.id.count_new_mail);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		iconContainer = (LinearLayout) findViewById(R.id.iconContainer);
		
		// initUI only sizes views and wires home_top and the invite button, so it runs whether or
		// not the user is in a game session.
		initUI();

		List<ImageView> imgs = new ArrayList<ImageView>();
		// One LayoutParams object sized 130 by 130 with 8-unit side margins is passed to every
		// icon added below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpyToPx(130), dpyToPx(130));
		params.leftMargin = dpyToPx(8);
		params.rightMargin = dpyToPx(8);

		// Ids in LQ.invisibleGame are skipped, so the strip shows listGame in order minus those
		// ids; for example listGame [8005, 8013, 1006] with invisible [8013] gives two icons.
		for (int i = 0; i < LQ.listGame.size(); i++)
			if (!LQ.invisibleGame.contains(LQ.listGame.get(i)))
				bindItem(imgs, (int) LQ.listGame.get(i));
		
		for (ImageView item : imgs) {
			iconContainer.addView(item, params);
		}

		// A negative gameId makes the screen call reConnect and stop: none of the click listeners,
		// the daily bonus or the network requests below are set up in that case.
		if (User.gameId < 0)
			reConnect();
		else {
			updateUserInfo();
			showDailyBonus();

			setting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialogSetting();
				}
			});

			setting.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Returning true consumes the long press, so no click is reported after it.
					return true;
				}
			});

			ho_mail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// open the mailbox screen
					Intent intent = new Intent(HomeOptionDT.this, SpecialFragmentActivity.class);
					intent.putExtra("appcode", 22);
					startActivityForResult(intent, RESULT_CODE);
				}
			});

			home_napGold.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoPayment();
				}
			});

			help.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoSpecialFragments(14, RESULT_CODE);
				}
			});

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitPromt(false);
				}
			});

			feedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoSpecialFragments(18, RESULT_CODE);
				}
			});

			avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Avatar taps do nothing when the login name equals "1" ignoring case; any
					// other login name opens special screen 12.
					if (!User.getInstance().getLoginname().equalsIgnoreCase("1"))
						gotoSpecialFragments(12, RESULT_CODE);
				}
			});

			logoGame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoSpecialFragments(19, RESULT_CODE);
				}
			});

			ImageView news = (ImageView) this.findViewById(R.id.img_news);
			((RelativeLayout.LayoutParams) news.getLayoutParams()).rightMargin = dpyToPx(12);
			((RelativeLayout.LayoutParams) news.getLayoutParams()).topMargin = dpyToPx(14);
			setViewSizeByDPy(news, 60, 20);
			// The news badge shows only while LQ.eventCode is positive.
			if (LQ.eventCode > 0)
				news.setVisibility(View.VISIBLE);
			else
				news.setVisibility(View.GONE);
			setViewSizeByDPy(R.id.showinfo, 40, 60);
			setViewTextSize(R.id.info, TEXTSIZE - 5);
			// Long-pressing showinfo toggles the info text; when it becomes visible it is filled
			// with the package name, the stored ads_count (0 if never saved), the version name and
			// aquireRef().
			this.findViewById(R.id.showinfo).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					TextView info = (TextView) HomeOptionDT.this.findViewById(R.id.info);
					if (info.getVisibility() == View.VISIBLE)
						info.setVisibility(View.GONE);
					else {
						info.setVisibility(View.VISIBLE);
						try {
							SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeOptionDT.this); 
							int count = sharedPref.getInt("ads_count", 0); 
							PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							String version = pInfo.versionName;
							info.setText(getPackageName()+", adscount(" + "13" + "): " + count + ", version:" + version +" "+ aquireRef());
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
					// Returning false reports the long press as not consumed.
					return false;
				}
			});

			// Sends the JSON {"evt":"srlucky"} as a service packet; any exception, including one
			// from the client, is ignored.
			try {
				JSONObject json = new JSONObject();
				json.put("evt", "srlucky");
				CubeiaClient.getInstance().sendServicePacket(json.toString());
			} catch (Exception e) {
			}
			// Restarts the chat-head service for the first entry of the chat history with an empty
			// message and the user's avatar URL.
			if (!User.historyUserChat.isEmpty()) {
				Intent it = new Intent(User.getSActivity(), ChatHeadService.class);
				it.putExtra(Utility.EXTRA_MSG, "");
				it.putExtra(Utility.EXTRA_NAME, User.historyUserChat.get(0));
				it.putExtra(Utility.EXTRA_URl, User.getInstance().avatar_url);
				startService(it);
			}
			// Both Facebook request steps run only with an open active session, request ids first,
			// then the check.
			if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
				getFBRequestIds();
				checkFBRequest();
			}
		}
	}

	/**
	 * Sizes and positions the fixed widgets; many widths are taken from heightPixels so the bottom
	 * area keeps a 4:3 width relative to screen height.
	 */
	private void initUI() {
		// back, help, feedback, setting
		setViewSizeByDPy(back, 40, 40);
		setViewSizeByDPy(help, 40, 40);
		setViewSizeByDPy(feedback, 40, 40);
		setViewSizeByDPy(setting, 40, 40);
		
		// The invite view is looked up again later in this method to attach its click listener.
		View freeGold = this.findViewById(R.id.img_invite);
		setViewSizeByDPy(freeGold, 58, 58);
		setMarginTopByRelativeByDpy(freeGold, 32);

		((RelativeLayout.LayoutParams) back.getLayoutParams()).leftMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) back.getLayoutParams()).topMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) setting.getLayoutParams()).rightMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) setting.getLayoutParams()).topMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) help.getLayoutParams()).topMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) feedback.getLayoutParams()).topMargin = dpyToPx(5);

		// logo
		setViewSizeByDPy(logoGame, 260, 60);
		((RelativeLayout.LayoutParams) logoGame.getLayoutParams()).topMargin = dpyToPx(5);

		// bottom_content
		((RelativeLayout.LayoutParams) home_bottom.getLayoutParams()).width = ((getDisplayMetrics().heightPixels / 3) * 4);
		((RelativeLayout.LayoutParams) home_bottom.getLayoutParams()).height = dpyToPx(60);
		((RelativeLayout.LayoutParams) home_bottom.getLayoutParams()).bottomMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) bottom_temp.getLayoutParams()).width = ((getDisplayMetrics().heightPixels / 3) * 4);
		((RelativeLayout.LayoutParams) bottom_temp.getLayoutParams()).height = dpyToPx(70);

		// avatar
		setViewSizeByDPy(avatar, 42, 42);
		// The experience bar is 80 by 8 units with small top and bottom margins so it sits just
		// under the avatar area.
		setViewSizeByDPy(progressBar, 80, 8);
		setMarginTopByRelativeByDpy(progressBar, 2);
		setMarginBottomByRelativeByDpy(progressBar, 1);

		((RelativeLayout.LayoutParams) avatar.getLayoutParams()).leftMargin = (getDisplayMetrics().heightPixels / 6) + dpyToPx(12);

		// info user
		((RelativeLayout.LayoutParams) username.getLayoutParams()).leftMargin = dpyToPx(7);
		((RelativeLayout.LayoutParams) username.getLayoutParams()).topMargin = dpyToPx(12);
		// The username width is set with the DPx helper while its margins use dpyToPx.
		setViewWidthByDPx(username, 92);

		// shield
		((RelativeLayout.LayoutParams) relative_shield.getLayoutParams()).leftMargin = dpyToPx(7);

		// mail
		setViewSizeByDPy(ho_mail, 60, 60);
		// setShield is posted to the shield container so it runs later on the main thread rather
		// than inside initUI.
		relative_shield.post(new Runnable() {
			@Override
			public void run() {
				setShield(relative_shield);
			}
		});
		
		// layout money
		((RelativeLayout.LayoutParams) use_ag.getLayoutParams()).leftMargin = ((getDisplayMetrics().heightPixels / 3) * 2) + dpyToPx(10);

		setViewTextSize(username, TEXTSIZE - 2);
		setViewTextSize(use_ag, TEXTSIZE - 2);
		username.setTypeface(typeface2);
		use_ag.setTypeface(typeface2);

		// list menu game
		listView.getLayoutParams().height = dpyToPx(150);
		
		setViewSizeByDPy(home_napGold, 40, 40);
		((RelativeLayout.LayoutParams) home_napGold.getLayoutParams()).rightMargin = dpyToPx(14);

		((RelativeLayout.LayoutParams) home_top.getLayoutParams()).width = (getDisplayMetrics().heightPixels / 6) * 1;
		home_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other special-screen launches in this class, this one passes request
				// code 1 instead of RESULT_CODE.
				gotoSpecialFragments(17, 1);
			}
		});

		// count mail
		setViewSizeByDPx(count_new_mail, 25, 30);
		((RelativeLayout.LayoutParams) count_new_mail.getLayoutParams()).leftMargin = (((getDisplayMetrics().widthPixels - ((getDisplayMetrics().heightPixels / 3) * 4)) / 2) + dpyToPx(60) / 2)
				- (dpyToPx(25) / 2) + dpyToPx(3);
		((RelativeLayout.LayoutParams) count_new_mail.getLayoutParams()).topMargin = (getDisplayMetrics().heightPixels - dpyToPx(55) - dpyToPx(30) / 3);
		
		this.findViewById(R.id.img_invite).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The invite dialog opens only with an open Facebook session and a login
						// name equal to "1"; every other case shows the explanation dialog
						// instead.
						if (Session.getActiveSession() != null
								&& Session.getActiveSession().isOpened()
								&& User.getInstance().getLoginname()
										.equalsIgnoreCase("1"))
							intentToActivity(InviteFBDialog.class);
						else {
							SDialog dialog = new SDialog(HomeOptionDT.this);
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
									// Asks the user's UI handler to act on message 406, then
									// closes this dialog.
									User.getInstance().uiHandler
											.sendEmptyMessage(406);
									dialog.dismiss();
								}
							});
							// The dialog is shown at an explicit size of 300 by 110 units.
							dialog.showExplicit(dpyToPx(300), dpyToPx(110));
						}
					}
				});
	}

	/**
	 * Draws five shield icons 10 by 15 units each, laid side by side by giving shield i a left
	 * margin of i times 10 units; shields at or above the VIP level are dimmed to 30% alpha. For
	 * VIP 2, shields 0 and 1 stay opaque and shields 2 to 4 are dimmed; for VIP 0 all five are
	 * dimmed.
	 */
	public void setShield(RelativeLayout view) {
		// Clearing the container first keeps repeated calls from stacking more shields.
		view.removeAllViews();
		ImageView[] shield = new ImageView[5];
		for (int i = 0; i < shield.length; i++) {
			ImageView img = new ImageView(this);
			shield[i] = img;
		}
		int index = User.getInstance().get_vip();
		for (int i = 0; i < 5; i++) {
			view.addView(shield[i], dpyToPx(10), dpyToPx(15));
			shield[i].setImageResource(R.drawable.shield_dautruong);
			shield[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			((RelativeLayout.LayoutParams) shield[i].getLayoutParams()).leftMargin = (dpyToPx(10) * i);
			if (User.getInstance().get_vip() == 0) // VIP 0, tat ca tam 0.3
				ViewHelper.setAlpha(shield[i], 0.3f);
			else if (i >= index)
				ViewHelper.setAlpha(shield[i], 0.3f);
		}
	}

	@Override
	public void updateUserInfo() {
		username.setText(User.getInstance().getDisplayName());
		// Gold is shown as the formatted amount followed by a space and LQ.getCoin().
		use_ag.setText(UtilGame.formatAG(User.getInstance().get_ag()) + " " + LQ.getCoin());
		setPicture(avatar, User.getInstance().avatar_url, true);
		
		// User.experience is passed straight to the bar, so it is bounded by the bar's maximum.
		progressBar.setProgress(User.experience);
		int urmc = User.getInstance().get_Cmsg();
		// INVISIBLE rather than GONE hides the badge but keeps its space in the layout.
		if (urmc > 0) {
			count_new_mail.setText(String.valueOf(urmc));
			count_new_mail.setVisibility(View.VISIBLE);
		} else
			count_new_mail.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume picks up changes made on screens opened from here.
		updateUserInfo();
	}

	@Override
	public void gotoGame(int gameType) {
		User.gameId = gameType;
		String gameName = "";
		// Only gives a display name for the listed ids; any other id, such as 8008, leaves
		// gameName empty, which both the toast and the waiting title then use.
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
		case 8009:
			gameName = "caro";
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
		}
		if (LQ.disableGame.contains(gameType))
			showShortToast("Game " + gameName + " đang được sửa lỗi/nâng cấp.");
		else {
			// The login request uses User.gameId, which was set from gameType above.
			User.getInstance().loginToGame(User.gameId);

			showWaitingDialogWithTitle(getString(R.string.c3_home_logintogame) + gameName).setOnDismissListener(
					new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});
		}

	}

	private void showDialogSetting() {
		Intent intent = new Intent(this, YanivPreferencesScreen.class);
		// The settings screen is opened with ingame set to false.
		intent.putExtra("ingame", false);
		startActivity(intent);
	}

	public void updateMoney() {
		// Unlike updateUserInfo, this shows only the formatted gold without the coin label.
		use_ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
	}

	public void showDailyBonus() {
		// The dialog opens only when User._pd is positive.
		if (User._pd > 0)
			showDialogDailyBonus();
	}

	public void updateAvatar(String url) {
		// Loads the avatar directly from the URL, bypassing setPicture.
		UrlImageViewHelper.setUrlDrawable(avatar, url);
	}

	public void showBanking() {
		Intent intent = new Intent(this, SpecialFragmentActivity.class);
		intent.putExtra("appcode", 11);
		startActivityForResult(intent, RESULT_CODE);
	}

	public void showMailbox(String gift) {
		intentToActivity(MailBox.class);
	}

	@Override
	public void emailReceiverNotify(int mt) {
		if(mt>0){
			SDialog dialog = new SDialog(this);
			if (mt == 1) {
				dialog.setContent("Bạn nhận được thư từ ban quản trị. Bạn có muốn xem thư không?");
			}else{
				dialog.setContent("Bạn nhận được thư chuyển "+LQ.getCoin()+". Bạn có muốn xem thư không?");
			}
			dialog.setNegativeText("Xem thư");
			dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
				@Override
				public void onClick(View v) {
					// money transfers open the bank screen, other mail opens the mailbox
					Intent intent = new Intent(HomeOptionDT.this, SpecialFragmentActivity.class);
					// Only mt 2 opens special screen 11; mt 1, and values above 2 that got the
					// transfer text, open screen 22.
					if (mt == 2)
						intent.putExtra("appcode", 11);
					else
						intent.putExtra("appcode", 22);
					startActivityForResult(intent, RESULT_CODE);
					dialog.dismiss();
				}
			});
			dialog.setPositiveText("Lúc khác");
			dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
	
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// The dialog is shown at 0.95 by 0.4, passed as fractions.
			dialog.show(0.95f, 0.4f);
		}
	}


	/**
	 * Views of the daily-bonus dialog; the five-element arrays hold one entry per bonus day and
	 * are refilled each time the dialog is built.
	 */
	Dialog dialogDaily;
	RelativeLayout layout_title;
	LinearLayout layout_content;
	TextView txt_title;
	ImageView[] img = new ImageView[5];
	TextView[] txt = new TextView[5];
	TextView[] gold = new TextView[5];
	RelativeLayout[] day = new RelativeLayout[5];

	@Override
	public void showDialogDailyBonus() {
		try {
			dialogDaily = new Dialog(this);
			// A ColorDrawable of 0 makes the window background fully transparent, so only the
			// layout's own drawing shows.
			dialogDaily.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialogDaily.setContentView(R.layout.dailybonus_dautruong);
			dialogDaily.setCanceledOnTouchOutside(true);
			layout_title = (RelativeLayout) dialogDaily.findViewById(R.id.layout_title);
			layout_content = (LinearLayout) dialogDaily.findViewById(R.id.layout_content);
			txt_title = (TextView) dialogDaily.findViewById(R.id.txt_title);
			img[0] = (ImageView) dialogDaily.findViewById(R.id.img1);
			img[1] = (ImageView) dialogDaily.findViewById(R.id.img2);
			img[2] = (ImageView) dialogDaily.findViewById(R.id.img3);
			img[3] = (ImageView) dialogDaily.findViewById(R.id.img4);
			img[4] = (ImageView) dialogDaily.findViewById(R.id.img5);
			txt[0] = (TextView) dialogDaily.findViewById(R.id.txt1);
			txt[1] = (TextView) dialogDaily.findViewById(R.id.txt2);
			txt[2] = (TextView) dialogDaily.findViewById(R.id.txt3);
			txt[3] = (TextView) dialogDaily.findViewById(R.id.txt4);
			txt[4] = (TextView) dialogDaily.findViewById(R.id.txt5);
			gold[0] = (TextView) dialogDaily.findViewById(R.id.gold1);
			gold[1] = (TextView) dialogDaily.findViewById(R.id.gold2);
			gold[2] = (TextView) dialogDaily.findViewById(R.id.gold3);
			gold[3] = (TextView) dialogDaily.findViewById(R.id.gold4);
			gold[4] = (TextView) dialogDaily.findViewById(R.id.gold5);
			day[0] = (RelativeLayout) dialogDaily.findViewById(R.id.day1);
			day[1] = (RelativeLayout) dialogDaily.findViewById(R.id.day2);
			day[2] = (RelativeLayout) dialogDaily.findViewById(R.id.day3);
			day[3] = (RelativeLayout) dialogDaily.findViewById(R.id.day4);
			day[4] = (RelativeLayout) dialogDaily.findViewById(R.id.day5);
			// item
			for (int i = 0; i < day.length; i++) {
				// Days after the current one are dimmed; with _od 3, days at indices 3 and 4 get
				// 30% alpha.
				if (i >= User._od) {
					ViewHelper.setAlpha(day[i], 0.3f);
				}
				// The current day, index _od - 1, is enabled and stretched 1.13 times vertically;
				// other days are disabled unless _od is 5 or more, in which case every day is
				// enabled.
				if (i == (User._od - 1))
				{
					day[i].setEnabled(true);
					ViewHelper.setScaleY(day[i], 1.13f);
				} else
					if ((User._od - 1) >= 4) {
						day[i].setEnabled(true);
					} else
						day[i].setEnabled(false);
				// Every day gets the same action, claiming the bonus for User._od rather than for
				// the tapped index, then closing the dialog; only enabled days react to taps.
				day[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
							User.getInstance().receivedAGBonusDaily(
									User._od);
							dialogDaily.dismiss();
						
					}
				});

			}
			// bonus
			for (int a = 0; a < gold.length; a++) {
				gold[a].setText(UtilGame.formatAG(LQ.dailyBonus.get(a)));
			}
			// set view
			setViewSizeByDPx(layout_title, 360, 28);
			txt_title.setTextSize(TEXTSIZE + 2);
			setViewHeightByDPy(layout_content, 150);
			setViewsSizeByDPx(img, 86, 80);
			// show dialog
			WindowManager.LayoutParams WMLP = dialogDaily.getWindow().getAttributes();
			WMLP.gravity = Gravity.CENTER;
			// The dialog window is centered and made 95% of the screen width, for example 1216
			// pixels on a 1280-pixel screen.
			WMLP.width = (int) (displaymetrics.widthPixels * 0.95);
			dialogDaily.getWindow().setAttributes(WMLP);
			dialogDaily.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates one icon for a game id and adds it to imgs; the click handler is chosen by id when
	 * tapped and the drawable is chosen by id below.
	 */
	private void bindItem(List<ImageView> imgs, final int game) {
		ImageView img = new ImageView(this);
		int res = 0;
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ids 1003 to 1007 and 9006 each check LQ.disableGame first and show a toast when
				// disabled; otherwise 1003 to 1006 open special screens and 1007 and 9006 open
				// their own activities.
				if (game == 1004) {
					if (LQ.disableGame.contains(1004))
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					else
						gotoSpecialFragments(13, RESULT_CODE);
				} else if (game == 1003) {
					if (LQ.disableGame.contains(1003))
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					else
						gotoSpecialFragments(15, RESULT_CODE);
				} else if (game == 1006) {
					if (LQ.disableGame.contains(1006))
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					else
						gotoSpecialFragments(11, RESULT_CODE);

				} else if (game == 1005) {
					if (LQ.disableGame.contains(1005))
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					else
						gotoSpecialFragments(23, RESULT_CODE);
				} else if (game == 9006) {
					if (LQ.disableGame.contains(9006))
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					else
						intentToActivity(GameRoulette.class);
				} else if (game == 1007) {
					if (LQ.disableGame.contains(1007))
						showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
					else
						intentToActivity(VongQuay.class);
				} else if (game == RANK)
					gotoSpecialFragments(17, 1);					
				else if (game == -1)
					showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
				else
					gotoGame(game);
			}
		});
		// res stays 0 for ids with no matching icon, such as 8002, 8009, RANK or -1.
		if (8013 == game)
			res = R.drawable.xocdia_dautruong;
		if (8005 == game)
			res = R.drawable.tienlen_dautruong;
		if (8006 == game)
			res = R.drawable.tala_dautruong;
		if (9006 == game)
			res = R.drawable.roulette_dautruong;
		if (8010 == game)
			res = R.drawable.lieng_dautruong;
		if (8004 == game)
			res = R.drawable.binh_dautruong;
		if (8012 == game)
			res = R.drawable.sam_dautruong;
		if (8003 == game)
			res = R.drawable.xito_dautruong;
		if (8007 == game)
			res = R.drawable.chan_dautruong;
		if (8008 == game)
			res = R.drawable.poker_dautruong;
		if (1003 == game)
			res = R.drawable.bongda_dautruong;
		if (1004 == game)
			res = R.drawable.xoso_dautruong;
		if (1005 == game)
			res = R.drawable.baimayman_dautruong;
		if (1006 == game)
			res = R.drawable.bank_dautruong;
		if (1007 == game)
			res = R.drawable.vongquay_dautruong;
		img.setImageResource(res);
		// The icon is only collected here; onCreate adds it to the strip.
		imgs.add(img);
	}

	/**
	 * Adapter that shows one icon resource per position from listIcon.
	 */
	public class ListGameAdapter extends BaseAdapter {
		Context ctx;

		LayoutInflater inflater;
		ArrayList<Integer> listIcon = new ArrayList<Integer>();

		public ListGameAdapter(Context applicationContext, ArrayList<Integer> listIcon) {
			this.ctx = applicationContext;
			this.listIcon = listIcon;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listIcon.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call; convertView is not reused.
			View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_game, null);
			ImageView home_item = (ImageView) retval.findViewById(R.id.home_item);
			home_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
			home_item.setImageResource(listIcon.get(position));
			// Each icon is made square at two sevenths of the screen width, computed as (width /
			// 7) * 2, so 1280 pixels gives 182 * 2 = 364.
			home_item.getLayoutParams().width = (getDisplayMetrics().widthPixels / 7) * 2;
			home_item.getLayoutParams().height = (getDisplayMetrics().widthPixels / 7) * 2;
			return retval;
		}
	}
}
