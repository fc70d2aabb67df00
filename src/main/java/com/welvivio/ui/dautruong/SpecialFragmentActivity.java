/*
 * Builds a tabbed screen whose page set is chosen by the int extra stored under CODE, with the
 * layout, backgrounds and tab styling switched on the LQ.gameApp variant. onCreate fills the
 * parallel arrays tabs and frags, adds every button to layout_button, sets a FragmentPagerAdapter
 * over frags, then sizes views in initUI and highlights the first tab with selectView, which
 * restyles the buttons and moves the pager. Results come in two ways: as Handler messages, once
 * onResume has passed handler to User.bindUI, or through public update methods that other classes
 * call. Both find the live page with getFragment and push data or dialogs into it. The field ag is
 * the amount taken off the balance after a transfer reply.
 */
package com.welvivio.ui.dautruong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.baimayman.CompetitionFragment;
import com.selnovel.facts.baimayman.PlayingFragment;
import com.selnovel.facts.bank.BankingLoanFragment;
import com.selnovel.facts.bank.BankingTransferFragment;
import com.selnovel.facts.bank.FNhanAG;
import com.selnovel.facts.bongda.BongDa_fragment_1;
import com.selnovel.facts.bongda.BongDa_fragment_2;
import com.selnovel.facts.bongda.BongDa_fragment_3;
import com.selnovel.facts.mail.FMail;
import com.selnovel.facts.mail.FSoanThu;
import com.selnovel.facts.payment.DoiThuongHuongDanFragment;
import com.selnovel.facts.payment.NapATMFragment;
import com.selnovel.facts.payment.NapBTygiaFragment;
import com.selnovel.facts.payment.NapSMSFragment;
import com.selnovel.facts.payment.NapSMSFragment2;
import com.selnovel.facts.payment.NapTheFragment;
import com.selnovel.facts.personalInfo.PI_fragment_3;
import com.selnovel.facts.personalInfo.PI_fragment_4;
import com.selnovel.facts.xoso.XoSoDatCuoc;
import com.selnovel.facts.xoso.XoSoGioiThieu;
import com.selnovel.facts.xoso.XosoKetQua;
import com.selnovel.logic.Friends;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.inapppurchase.InAppPurchase;
import com.welvivio.inapppurchase.util.IabHelper;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.threeC.FCashout_TheNap;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialFragmentActivity extends SActivity {

	/**
	 * Intent extra key read in onCreate; its value must be one of the constants below or the
	 * switch builds no tabs. A missing extra falls back to BANKAPP.
	 */
	public static final String CODE = "appcode";
	public static final int BANKAPP = 11;
	public static final int PERSONALAPP = 12;
	public static final int XOSOAPP = 13;
	public static final int HELP = 14;
	public static final int BONGDA = 15;
	public static final int NAPTIEN = 16;
	public static final int TOP_CAOTHU_THEOGAME = 17;
	public final static int THONGBAO = 18;
	public final static int FANPAGE = 19;
	public final static int TOPGAME = 20;
	public final static int CASHOUT = 21;
	public final static int MAILBOX = 22;
	public final static int BAIMAYMAN = 23;
	public final static int CHATROOM = 24;
	public final static int FRIENDS = 25;

	public final static int NHANAG_INBOX = 31;

	private static final String TAG = "SpecialFragmentActivity";

	public static int BANKING_ACTION = 102;
	public static final int READMAIL_REQUEST = 1001;
	ImageView close;

	/**
	 * Public so other classes can read the current page; it is looked up again after the switch
	 * and gets the same view.
	 */
	public ViewPager mPager;
	/**
	 * tabs and frags are parallel: button i selects page i, and every case creates both arrays
	 * with the same length.
	 */
	Button[] tabs;
	SFragment[] frags;
	private MyAdapter mAdapter;
	LinearLayout layout_button;
	RelativeLayout re_title;
	ViewGroup root;
	String TabFragmentB;
	/**
	 * Taken off the user's balance when message 112 or updateMoneyTranfer reports a transfer, so
	 * whoever starts a transfer must set it to the amount sent first.
	 */
	public int ag = 0;
	/**
	 * May be null; every dismiss below checks for that first.
	 */
	public ProgressDialog dialogWaitting = null;
	/**
	 * The handler enables or disables repayment on this page only when it is non-null.
	 */
	BankingLoanFragment loanAG = null;
	public int RESULT_CODE = 202;
	/**
	 * Tab-set selector from the intent, kept so that selectView and MyAdapter.getItem can branch
	 * on it after onCreate.
	 */
	int code = 0;
	String usename, txt_pass, txt_repass, txt_repass2;
	/**
	 * Written by MyAdapter.getItem when a chat page is created, so they hold the type of the most
	 * recently created chat page, not always the visible one.
	 */
	public int chattyperead, chattypesend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each variant has its own layout, and the ids looked up below (close, viewpager,
		// layout_button, re_title) have to exist in each of them.
		super.onCreate(savedInstanceState);

		if (LQ.gameApp == LQ.Game.dautruong) {
			setContentView(R.layout.banking_dautruong);
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				setContentView(R.layout.xoso_3c);
			} else if (LQ.gameApp == LQ.Game.langquat) {
				setContentView(R.layout.activity_bongda);
				root = (ViewGroup) findViewById(R.id.root);
				// Reads the extra directly, because code is not assigned until further down;
				// football gets its own background and every other screen gets the shared one.
				if (getIntent().getIntExtra(CODE, BANKAPP) == BONGDA)
					root.setBackgroundResource(R.drawable.bongda_bg);
				else
					root.setBackgroundResource(R.drawable.game_bg_res);
			} else if (LQ.gameApp == LQ.Game.fun52) {
				setContentView(R.layout.bank_52fun);
			} else if (LQ.gameApp == LQ.Game.c3gold) {
				setContentView(R.layout.c3gold_fragment_all);
			}
		}

		close = (ImageView) findViewById(R.id.close);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		layout_button = (LinearLayout) findViewById(R.id.layout_button);
		re_title = (RelativeLayout) findViewById(R.id.re_title);

		// The close button only finishes the activity; results that are still pending reach
		// whichever screen is bound to User next.
		close.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});

		// Not every layout is shown to have a title view, which is why each case checks title for
		// null before setting text.
		TextView title = (TextView) findViewById(R.id.txt_title);

		// One Bundle is shared by the FNhanAG pages created in the BANKAPP and NAPTIEN cases; it
		// carries mailType 12, while the mailbox pages get 10 and 11 later in getItem.
		Bundle bundle = new Bundle();

		code = getIntent().getIntExtra(CODE, BANKAPP);
		// The literals 15, 20, 17 and 13 equal BONGDA, TOPGAME, TOP_CAOTHU_THEOGAME and XOSOAPP.
		// For the c3 family they choose a screen background, with c3gold using its home background
		// and skipping the football one.
		if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			if (code == 15 && LQ.gameApp != LQ.Game.c3gold)
				((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_bongda_3c);
			if (code == 20) {
				if(LQ.gameApp == LQ.Game.c3gold){
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_home);
				}else{
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_xephang_3c);
				}
			}
			if (code == 17){
				if(LQ.gameApp == LQ.Game.c3gold){
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_home);
				}else{
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_xephang_3c);
				}
			}
			if (code == 13) {
				if(LQ.gameApp == LQ.Game.c3gold){
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_home);
				}else{
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_xephang_3c);
				}
			}
		}
		
		switch (code) {
			case THONGBAO:
				if (title != null)
					title.setText("Sự kiện");

				// dautruong adds a second page after the events page; every other variant gets the
				// events page alone.
				if (LQ.gameApp == LQ.Game.dautruong) {
					tabs = new Button[2];
					for (int i = 0; i < 2; i++) {
						tabs[i] = new Button(this);
					}
					frags = new SFragment[2];
					frags[0] = new FThongbao();
					frags[1] = new FVeSo();
					tabs[0].setText("Sự kiện");
					tabs[1].setText("Gift Code");
					// The offscreen limit is set to the tab count in each case, so the pager keeps
					// every page attached and no page is torn down while swiping.
					mPager.setOffscreenPageLimit(2);
				} else {
					tabs = new Button[1];
					for (int i = 0; i < 1; i++) {
						tabs[i] = new Button(this);
					}
					frags = new SFragment[1];
					frags[0] = new FThongbao();
					tabs[0].setText("Sự kiện");
					mPager.setOffscreenPageLimit(1);
				}

				break;
			case BONGDA:

				if (title != null)
					title.setText(R.string.c3_bongda_txt_title);

				tabs = new Button[3];
				for (int i = 0; i < 3; i++) {
					tabs[i] = new Button(this);
				}

				frags = new SFragment[3];

				frags[0] = new BongDa_fragment_1();

				frags[1] = new BongDa_fragment_2();

				frags[2] = new BongDa_fragment_3();

				tabs[0].setText(R.string.c3_bongda_txt_live);
				tabs[1].setText(R.string.c3_bongda_txt_history);
				tabs[2].setText(R.string.c3_bongda_txt_winer);

				mPager.setOffscreenPageLimit(3);

				break;

			// HELP falls through to FANPAGE, so both build the same tabs; they differ only in
			// which tab is selected at the end of onCreate.
			case HELP:

			case FANPAGE:

				if (title != null)
					title.setText(R.string.c3_help_txt_trogiup);

				// Size trace: 4 by default (langquat, c3gold), 5 for dautruong, 3 for the c3
				// family and fun52. With 3 tabs fun52 puts Fanpage at index 2, while the c3 family
				// ends with the guide page. Sizes above 3 add Fanpage at index 3, and size 5 adds
				// the feedback page at index 4.
				int size = 4;
				if (LQ.gameApp == LQ.Game.dautruong)
					size = 5;
				if (LQ.gameApp == LQ.Game.c3
						|| LQ.gameApp == LQ.Game.c3kh
						|| LQ.gameApp == LQ.Game.c3lao)
					size = 3;
				if (LQ.gameApp == LQ.Game.fun52)
					size = 3;

				tabs = new Button[size];
				for (int i = 0; i < size; i++) {
					tabs[i] = new Button(this);
				}

				frags = new SFragment[size];

				frags[0] = new FLuatChoi();
				tabs[0].setText(R.string.c3_help_txt_luatchoi);

				frags[1] = new FDieuKhoan();
				tabs[1].setText(R.string.c3_help_txt_dieukhoan);
				if (LQ.gameApp == LQ.Game.fun52) {
					frags[2] = new FFanpage();
					tabs[2].setText("Fanpage");

				} else {
					frags[2] = new FHuongDan();
					tabs[2].setText(R.string.c3_help_txt_huongdan);

					if (size > 3) {
						frags[3] = new FFanpage();
						tabs[3].setText("Fanpage");
					}
					if (size > 4) {
						frags[4] = new FGopY();
						tabs[4].setText("Góp ý");
					}
				}
				mPager.setOffscreenPageLimit(size);

				break;

			case BANKAPP:

				if (title != null)
					title.setText(R.string.c3_txt_bank);

				tabs = new Button[2];
				for (int i = 0; i < 2; i++) {
					tabs[i] = new Button(this);
				}

				frags = new SFragment[2];

				frags[0] = new FNhanAG();

				// mailType 12 tells FNhanAG which inbox to list; inBoxRefresh later sends any type
				// other than 11 to this page.
				bundle.putInt("mailType", 12);
				((FNhanAG) frags[0]).setArguments(bundle);

				frags[1] = new BankingTransferFragment();

				// Both bank tab labels end with the currency name from LQ.getCoin(), for example
				// the receive label, a space, then that name.
				tabs[0].setText(getString(R.string.c3_bank_txt_nhangold)
						+ " " + LQ.getCoin());
				tabs[1].setText(getString(R.string.c3_bank_txt_chuyengold)
						+ " " + LQ.getCoin());

				mPager.setOffscreenPageLimit(2);

				break;

			case PERSONALAPP:

				if (title != null)
					title.setText(R.string.c3_setting_txt_canhan);

				// Tab sets by login name. Outside c3lao and c3kh, "3" gets info, avatar and
				// rename, and "1" gets info and rename. In c3lao and c3kh, "3" or "1" gets info
				// and avatar. Any other name gets info, account and avatar, and only that last set
				// contains PI_fragment_3, which updateName and updatePass need.
				if (User.getInstance().getLoginname().equalsIgnoreCase("3")
						|| User.getInstance().getLoginname()
									   .equalsIgnoreCase("1")) {
					if (LQ.gameApp != LQ.Game.c3lao
							&& LQ.gameApp != LQ.Game.c3kh) {
						if (User.getInstance().getLoginname().equalsIgnoreCase("3")) {
							tabs = new Button[3];
							for (int i = 0; i < 3; i++) {
								tabs[i] = new Button(this);
							}
							frags = new SFragment[3];

							frags[0] = new FInfo();

							frags[1] = new PI_fragment_4();

							frags[2] = new FRename();
							tabs[0].setText(R.string.c3_canhan_txt_thongtin);
							tabs[1].setText(R.string.c3_canhan_txt_avatar);
							tabs[2].setText(R.string.rename_tab);

							mPager.setOffscreenPageLimit(3);
						} else {
							tabs = new Button[2];
							for (int i = 0; i < 2; i++) {
								tabs[i] = new Button(this);
							}
							frags = new SFragment[2];

							frags[0] = new FInfo();

							frags[1] = new FRename();
							tabs[0].setText(R.string.c3_canhan_txt_thongtin);
							tabs[1].setText(R.string.rename_tab);

							mPager.setOffscreenPageLimit(2);
						}
					} else {
						tabs = new Button[2];
						for (int i = 0; i < 2; i++) {
							tabs[i] = new Button(this);
						}
						frags = new SFragment[2];

						frags[0] = new FInfo();

						frags[1] = new PI_fragment_4();
						tabs[0].setText(R.string.c3_canhan_txt_thongtin);
						tabs[1].setText(R.string.c3_canhan_txt_avatar);

						mPager.setOffscreenPageLimit(2);

					}
				} else {
					tabs = new Button[3];
					for (int i = 0; i < 3; i++) {
						tabs[i] = new Button(this);
					}

					frags = new SFragment[3];

					frags[0] = new FInfo();

					frags[1] = new PI_fragment_3();

					frags[2] = new PI_fragment_4();

					tabs[0].setText(R.string.c3_canhan_txt_thongtin);
					tabs[1].setText(R.string.c3_bank_taikhoan);
					tabs[2].setText(R.string.c3_canhan_txt_avatar);

					mPager.setOffscreenPageLimit(3);

				}
				break;

			case XOSOAPP:

				if (title != null)
					title.setText(R.string.c3_xoso_title);

				tabs = new Button[3];

				for (int i = 0; i < 3; i++) {
					tabs[i] = new Button(this);
				}

				frags = new SFragment[3];

				frags[0] = new XosoKetQua();

				frags[1] = new XoSoDatCuoc();

				frags[2] = new XoSoGioiThieu();

				tabs[0].setText(R.string.c3_xoso_ketqua);

				tabs[1].setText(R.string.c3_roulette_txt_datcuoc);

				tabs[2].setText(R.string.c3_xoso_gioithieu);

				mPager.setOffscreenPageLimit(3);

				break;

			case NAPTIEN:
				if (title != null)
					title.setText(R.string.c3_nap_txt_naptien);
				// With no IAPi config a fixed tab set is used. The listed variants get six pages
				// (card, SMS, rate, receive, transfer, ATM) and all others get the first three.
				if (LQ.IAPi == null) {
					if (LQ.IAPi == null) {
						Log.w("IAPconfig", "khong lay dc IAPi");

					}

					if (LQ.gameApp == LQ.Game.c3
							|| LQ.gameApp == LQ.Game.c3lao
							|| LQ.gameApp == LQ.Game.c3kh
							|| LQ.gameApp == LQ.Game.dautruong
							|| LQ.gameApp == LQ.Game.c3gold) {
						tabs = new Button[6];
						for (int i = 0; i < 6; i++) {
							tabs[i] = new Button(this);
						}

						frags = new SFragment[6];

						frags[0] = new NapTheFragment();

						// User.isDualSim picks which SMS page is used; this choice is repeated in
						// the IAPi branch below.
						frags[1] = User.isDualSim ? new NapSMSFragment()
								: new NapSMSFragment2();

						frags[2] = new NapBTygiaFragment();

						tabs[0].setText(R.string.c3_nap_txt_napthe);
						tabs[1].setText(R.string.c3_nap_txt_sms);
						tabs[2].setText(R.string.c3_nap_txt_tygia);

						frags[3] = new FNhanAG();
						bundle.putInt("mailType", 12);
						((FNhanAG) frags[3]).setArguments(bundle);

						frags[4] = new BankingTransferFragment();

						tabs[3].setText(getString(R.string.c3_bank_txt_nhangold)
								+ " " + LQ.getCoin());
						tabs[4].setText(getString(R.string.c3_bank_txt_chuyengold)
								+ " " + LQ.getCoin());

						tabs[5].setText(getString(R.string.c3_nap_txt_napthe_atm));
						frags[5] = new NapATMFragment();
						mPager.setOffscreenPageLimit(6);

					} else {
						tabs = new Button[3];
						for (int i = 0; i < 3; i++) {
							tabs[i] = new Button(this);
						}

						frags = new SFragment[3];

						frags[0] = new NapTheFragment();

						frags[1] = User.isDualSim ? new NapSMSFragment()
								: new NapSMSFragment2();

						frags[2] = new NapBTygiaFragment();

						tabs[0].setText(R.string.c3_nap_txt_napthe);
						tabs[1].setText(R.string.c3_nap_txt_sms);
						tabs[2].setText(R.string.c3_nap_txt_tygia);

						mPager.setOffscreenPageLimit(3);

					}
				} else {
					// Two slots are reserved on top of countTabs() for the receive and transfer
					// pages. A count below 1 returns from onCreate before any tab, adapter or
					// listener is set up.
					int count = LQ.IAPi.countTabs();
					int indexTab = 0;
					if (count < 1)
						return;
					count += 2;
					tabs = new Button[count];
					frags = new SFragment[count];
					for (int i = 0; i < count; i++) {
						tabs[i] = new Button(this);
					}
					// Enabled methods fill slots in fixed order: card, SMS, ATM, in-app purchase,
					// rate. Example: if countTabs() gives 3 and card, SMS and rate are set, count
					// is 5, slots 0-2 are card, SMS and rate, slot 3 is receive and slot 4 is
					// transfer.
					if (LQ.IAPi.card) {
						frags[indexTab] = new NapTheFragment();
						tabs[indexTab].setText(R.string.c3_nap_txt_napthe);
						indexTab++;
					}
					if (LQ.IAPi.sms) {
						frags[indexTab] = User.isDualSim ? new NapSMSFragment()
								: new NapSMSFragment2();
						tabs[indexTab].setText(R.string.c3_nap_txt_sms);
						indexTab++;
					}
					if (LQ.IAPi.atm) {
						frags[indexTab] = new NapATMFragment();
						tabs[indexTab].setText(R.string.c3_nap_txt_napthe_atm);
						indexTab++;
					}
					if (LQ.IAPi.iap) {
						frags[indexTab] = new InAppPurchase();
						tabs[indexTab].setText(R.string.iap);
						indexTab++;
					}
					if (LQ.IAPi.rate) {
						frags[indexTab] = new NapBTygiaFragment();
						tabs[indexTab].setText(R.string.c3_nap_txt_tygia);
						indexTab++;
					}
					// The receive and transfer pages are added only while slots remain, so they
					// always come after the payment pages.
					if (indexTab < count) {
						frags[indexTab] = new FNhanAG();
						bundle.putInt("mailType", 12);
						((FNhanAG) frags[indexTab]).setArguments(bundle);
						tabs[indexTab].setText(getString(R.string.c3_bank_txt_nhangold) + " " + LQ.getCoin());
						indexTab++;
					}
					if (indexTab < count) {
						frags[indexTab] = new BankingTransferFragment();
						tabs[indexTab].setText(getString(R.string.c3_bank_txt_chuyengold) + " " + LQ.getCoin());
						indexTab++;
					}
					mPager.setOffscreenPageLimit(count);
				}
				break;

			case TOP_CAOTHU_THEOGAME:
				if (title != null)
					title.setText(getString(R.string.c3_topcaothuthang));
				// Each TopDT page gets its leaderboard URL from buildLinkTopCT with a fixed game
				// id; c3lao shows four game boards and every other variant shows seven.
				if (LQ.gameApp == LQ.Game.c3lao) {
					tabs = new Button[4];

					for (int i = 0; i < 4; i++) {
						tabs[i] = new Button(this);
					}

					frags = new SFragment[4];

					frags[0] = new TopDT();
					((TopDT) frags[0]).updateLink(buildLinkTopCT(8005));

					frags[1] = new TopDT();
					((TopDT) frags[1]).updateLink(buildLinkTopCT(8003));

					frags[2] = new TopDT();
					((TopDT) frags[2]).updateLink(buildLinkTopCT(8004));

					frags[3] = new TopDT();
					((TopDT) frags[3]).updateLink(buildLinkTopCT(8010));

					tabs[0].setText(getString(R.string.c3_game_tienlen));
					tabs[1].setText(getString(R.string.c3_game_xito));
					tabs[2].setText(getString(R.string.c3_game_binh));
					tabs[3].setText(getString(R.string.c3_game_lieng));

					mPager.setOffscreenPageLimit(4);
				} else {
					tabs = new Button[7];

					for (int i = 0; i < 7; i++) {
						tabs[i] = new Button(this);
					}

					frags = new SFragment[7];

					frags[0] = new TopDT();
					((TopDT) frags[0]).updateLink(buildLinkTopCT(8005));

					frags[1] = new TopDT();
					((TopDT) frags[1]).updateLink(buildLinkTopCT(8006));

					frags[2] = new TopDT();
					((TopDT) frags[2]).updateLink(buildLinkTopCT(8003));

					frags[3] = new TopDT();
					((TopDT) frags[3]).updateLink(buildLinkTopCT(8004));

					frags[4] = new TopDT();
					((TopDT) frags[4]).updateLink(buildLinkTopCT(8012));

					frags[5] = new TopDT();
					((TopDT) frags[5]).updateLink(buildLinkTopCT(8010));

					frags[6] = new TopDT();
					((TopDT) frags[6]).updateLink(buildLinkTopCT(8007));

					tabs[0].setText(getString(R.string.c3_game_tienlen));
					tabs[1].setText(getString(R.string.c3_game_tala));
					tabs[2].setText(getString(R.string.c3_game_xito));
					tabs[3].setText(getString(R.string.c3_game_binh));
					tabs[4].setText(getString(R.string.c3_game_sam));
					tabs[5].setText(getString(R.string.c3_game_lieng));
					tabs[6].setText(getString(R.string.c3_game_chan));

					mPager.setOffscreenPageLimit(7);
				}

				break;
			case TOPGAME:

				if (title != null)
					title.setText(R.string.c3_topcaothu_txt_title);

				// Five TopDT pages, each loading the URL from its own buildLinkTop* builder, all
				// keyed by User.gameId.
				tabs = new Button[5];

				for (int i = 0; i < 5; i++) {
					tabs[i] = new Button(this);
				}
				frags = new SFragment[5];
				frags[0] = new TopDT();
				((TopDT) frags[0]).updateLink(buildLinkTopNgay());
				frags[1] = new TopDT();
				((TopDT) frags[1]).updateLink(buildLinkTopTuan());
				frags[2] = new TopDT();
				((TopDT) frags[2]).updateLink(buildLinkTopThang());
				frags[3] = new TopDT();
				((TopDT) frags[3]).updateLink(buildLinkTopHomqua());
				frags[4] = new TopDT();
				((TopDT) frags[4]).updateLink(buildLinkTopGT());

				tabs[0].setText(R.string.c3_topcaothu_txt_ngay);
				tabs[1].setText(R.string.c3_topcaothu_txt_tuan);
				tabs[2].setText(R.string.c3_topcaothu_txt_thang);
				tabs[3].setText(R.string.c3_topcaothu_txt_homqua);
				tabs[4].setText(R.string.c3_top_giaithuong_txt);

				mPager.setOffscreenPageLimit(5);
				break;

			case CASHOUT:
				if (title != null)
					title.setText(R.string.c3_homeoption_doithuong);

				int size_cash = 2;

				if (LQ.url_huongdan_doithuong.contains("http://")
						|| LQ.url_huongdan_doithuong.contains("https://"))
					size_cash = 3;

				tabs = new Button[size_cash];

				frags = new SFragment[size_cash];

				for (int i = 0; i < size_cash; i++) {
					tabs[i] = new Button(this);
				}
				// The index checks let the third page be added only when size_cash is 3; the first
				// two always fit.
				int indexTab = 0;

				if (indexTab < size_cash) {
					// Both leading pages are FCashout_TheNap; getItem passes each one its type
					// through arguments before it is shown.
					frags[indexTab] = new FCashout_TheNap();
					tabs[indexTab].setText(getString(R.string.c3_cashout_txt_thecao));
					indexTab++;
				}

				if (indexTab < size_cash) {
					frags[indexTab] = new FCashout_TheNap();
					tabs[indexTab].setText(getString(R.string.c3_cashout_txt_vatpham));
					indexTab++;
				}
				if (indexTab < size_cash) {
					frags[indexTab] = new DoiThuongHuongDanFragment();
					tabs[indexTab].setText(getString(R.string.c3_cashout_txt_doithuong_huongdan));
					indexTab++;
				}
				mPager.setOffscreenPageLimit(tabs.length);
				break;

			case MAILBOX:
				if (title != null)
					title.setText("Hòm thư");

				tabs = new Button[3];

				for (int i = 0; i < 3; i++) {
					tabs[i] = new Button(this);
				}
				frags = new SFragment[3];
				// FSoanThu.update() runs here, before the page is attached. The mailType arguments
				// for the system and player inboxes are set later in getItem, and this screen
				// opens on tab 1.
				frags[0] = new FSoanThu();
				((FSoanThu) frags[0]).update();
				frags[1] = new FNhanAG();
				frags[2] = new FMail();

				tabs[0].setText("Soạn thư");
				tabs[1].setText("Hệ thống");
				tabs[2].setText("Người chơi");

				mPager.setOffscreenPageLimit(3);

				break;

			case BAIMAYMAN:
				if (title != null)
					title.setText("Bài may mắn");

				// Only langquat and dautruong build tabs here. langquat's layout, with
				// PlayingFragment at 0 and CompetitionFragment at 1, is the one that update()
				// casts to.
				if (LQ.gameApp == LQ.Game.langquat) {
					tabs = new Button[3];

					for (int i = 0; i < 3; i++) {
						tabs[i] = new Button(this);
					}
					frags = new SFragment[3];
					frags[0] = new PlayingFragment();
					frags[1] = new CompetitionFragment();
					frags[2] = new FHuongDan_BaiMayMan();
					tabs[0].setText("Chơi");
					tabs[1].setText("Đua top");
					tabs[2].setText("Giới thiệu");
					mPager.setOffscreenPageLimit(3);

				} else if (LQ.gameApp == LQ.Game.dautruong) {
					tabs = new Button[2];

					for (int i = 0; i < 2; i++) {
						tabs[i] = new Button(this);
					}
					frags = new SFragment[2];
					frags[0] = new PlayingFragment();
					frags[1] = new FHuongDan_BaiMayMan();

					tabs[0].setText("Chơi");
					tabs[1].setText("Giới thiệu");
					mPager.setOffscreenPageLimit(2);
				}
				break;

			// Four copies of the same chat page; getItem gives each one its type (2, 1, 4, 0) when
			// the pager creates it.
			case CHATROOM:
				if (title != null)
					title.setText("Chat Room");

				tabs = new Button[4];
				for (int i = 0; i < 4; i++) {
					tabs[i] = new Button(this);
				}
				frags = new SFragment[4];
				frags[0] = new FChatRom();
				frags[1] = new FChatRom();
				frags[2] = new FChatRom();
				frags[3] = new FChatRom();

				tabs[0].setText("Game");
				tabs[1].setText("Thế giới");
				tabs[2].setText("Riêng");
				tabs[3].setText("Tất cả");

				mPager.setOffscreenPageLimit(4);

				break;

			case FRIENDS:

				if (title != null)
					title.setText(getString(R.string.friends));

				tabs = new Button[2];
				for (int i = 0; i < 2; i++) {
					tabs[i] = new Button(this);
				}
				frags = new SFragment[2];

				frags[0] = new FFriends();
				frags[1] = new FRFriends();
				tabs[0].setText(getString(R.string.friends));
				tabs[1].setText(R.string.friends_ketban);

				mPager.setOffscreenPageLimit(2);

				break;
		}

		// Buttons must be added before initUI runs, because addView gives each one
		// LinearLayout.LayoutParams, and initUI casts getLayoutParams() to that type.
		for (Button b : tabs) {
			layout_button.addView(b);
		}

		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mAdapter);
		// A swipe calls selectView so the button highlight follows the page. Its setCurrentItem on
		// the page that is already current does not fire onPageSelected again, so the two do not
		// loop.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				selectView(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		for (int i = 0; i < tabs.length; i++) {
			// A final copy of the loop index so each click listener selects its own tab.
			final int index = i;

			tabs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					selectView(index);
				}
			});
		}

		initUI();

		// update() casts frags[0] and frags[1] to the lucky-card pages, and only langquat's
		// BAIMAYMAN layout has that order.
		if (code == BAIMAYMAN && LQ.gameApp == LQ.Game.langquat)
			update();

		// FANPAGE opens the Fanpage tab at index 3, clamped to the last tab. For c3 with three
		// help tabs, min(3, 2) opens the guide instead. The mailbox opens on the system inbox.
		if (code == FANPAGE)
			selectView(Math.min(3, tabs.length - 1));
		else
			if (code == MAILBOX)
				selectView(1);
			else
				selectView(0);

	}

	/**
	 * Restyles every button to the variant's normal look, then gives the button at pos the
	 * selected look, and finally animates the pager to pos. pos must be within tabs, and a variant
	 * that matches no branch only moves the pager.
	 */
	public void selectView(int pos) {
		if (LQ.gameApp == LQ.Game.dautruong) {
			for (Button i : tabs) {
				i.setBackgroundResource(R.drawable.bg_bt_mail1);
			}
			tabs[pos].setBackgroundResource(R.drawable.bg_bt_mail2);
		} else
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				for (int i = 0; i < tabs.length; i++) {
					tabs[i].setTextColor(Color.WHITE);
					tabs[i].setBackgroundResource(R.drawable.btn_3c);
				}
				tabs[pos].setTextColor(0xFF333333);
				tabs[pos].setBackgroundResource(R.drawable.btnchon_3c);

			} else
				if (LQ.gameApp == LQ.Game.langquat) {
					for (int i = 0; i < tabs.length; i++) {
						tabs[i].setTextColor(Color.WHITE);
						tabs[i].setBackgroundResource(R.drawable.setting_tab_item_bg);
					}
					tabs[pos].setTextColor(0xFFFFE401);
					// langquat uses a separate selected background on the football screen.
					tabs[pos].setBackgroundResource(code == BONGDA ? R.drawable.bongda_tab_selected_bg
							: R.drawable.setting_tab_item_selected_bg);
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						for (int i = 0; i < tabs.length; i++) {
							tabs[i].setBackgroundResource(R.drawable.menu0_52fun);
						}
						tabs[pos].setBackgroundResource(R.drawable.menuchon_52fun);
					} else {
						if (LQ.gameApp == LQ.Game.c3gold) {
							for (int i = 0; i < tabs.length; i++) {
								tabs[i].setBackgroundResource(R.drawable.c3gold_bg_button_two);
								tabs[i].setTextColor(Color.parseColor("#ffffff"));
							}
							tabs[pos].setBackgroundResource(R.drawable.c3gold_bg_button_one);
							tabs[pos].setTextColor(Color.parseColor("#3d260c"));
						}

					}

		mPager.setCurrentItem(pos, true);
	}

	/**
	 * Sizes tabs and surrounding views in dp for each variant; tab width shrinks as the tab count
	 * grows. It relies on the buttons already sitting in layout_button.
	 */
	public void initUI() {

		if (LQ.gameApp == LQ.Game.dautruong) {

			// Tab width trace for dautruong: 80 dp, or 60 dp once there are more than five tabs,
			// for example the six payment tabs.
			int TABSIZE = 80;
			if (tabs.length > 5)
				TABSIZE = 60;
			for (Button b : tabs) {
				b.setTextColor(0xFFF2C763);
				b.setTypeface(typeface1);
				b.setTextSize(TEXTSIZE + 5f);
				b.setGravity(Gravity.CENTER);
				b.setPadding(1, 0, 1, dpyToPx(3));
				((LinearLayout.LayoutParams) b.getLayoutParams()).leftMargin = dpyToPx(1);
				((LinearLayout.LayoutParams) b.getLayoutParams()).rightMargin = dpyToPx(1);
				setViewWidthByDPx(b, TABSIZE);
				b.getLayoutParams().height = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
			}
			setViewHeightByDPy(layout_button, 45);
			layout_button
					.setPadding(dpyToPx(11), dpyToPx(8), dpyToPx(11), dpyToPx(13));

			// The dautruong pager margins cast to RelativeLayout.LayoutParams, so in that layout
			// the pager's parent has to be a RelativeLayout.
			setViewSizeByDPy(R.id.close, 32, 32);

			((RelativeLayout.LayoutParams) re_title.getLayoutParams()).topMargin = dpyToPx(15);

			((RelativeLayout.LayoutParams) mPager.getLayoutParams()).leftMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams) mPager.getLayoutParams()).bottomMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams) mPager.getLayoutParams()).rightMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams) mPager.getLayoutParams()).topMargin = dpyToPx(3);

		} else
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				// c3 family width: 100 dp, 90 dp at exactly five tabs, 80 dp above five. For
				// example, seven leaderboard tabs give 80.
				int TABSIZE = 100;
				if (tabs.length == 5)
					TABSIZE = 90;
				if (tabs.length > 5)
					TABSIZE = 80;
				for (Button b : tabs) {
					b.setTextColor(0xFFFFFFFF);
					b.setTextSize(TEXTSIZE);
					b.setGravity(Gravity.CENTER);
					b.setPadding(1, 0, 1, 0);
					((LinearLayout.LayoutParams) b.getLayoutParams()).leftMargin = dpyToPx(1);
					((LinearLayout.LayoutParams) b.getLayoutParams()).rightMargin = dpyToPx(1);
					setViewWidthByDPx(b, TABSIZE);
					b.getLayoutParams().height = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;

				}
				setViewHeightByDPy(layout_button, 37);
				layout_button.setPadding(0, dpyToPx(7), 0, 0);

				setViewSizeByDPy(close, 50, 42);

				setViewTextSize(findViewById(R.id.txt_title),
						TEXTSIZE + 1.0f);

				setViewHeightByDPy(re_title, 35);
				setMarginTopByRelativeByDpy(mPager, 5);
			} else
				if (LQ.gameApp == LQ.Game.langquat) {
					// langquat uses a fixed 90 dp. The pager margins are set inside the loop, once
					// per button, with the same values each time; they cast to
					// LinearLayout.LayoutParams, so in this layout the pager sits in a
					// LinearLayout.
					int TABSIZE = 90;
					for (Button b : tabs) {
						b.setTextColor(0xFFFFFFFF);
						b.setTextSize(TEXTSIZE - 1.0f);
						b.setGravity(Gravity.CENTER);
						b.setPadding(1, 0, 1, 0);
						((LinearLayout.LayoutParams) b.getLayoutParams()).leftMargin = dpyToPx(1);
						((LinearLayout.LayoutParams) b.getLayoutParams()).rightMargin = dpyToPx(1);
						setViewWidthByDPx(b, TABSIZE);
						b.getLayoutParams().height = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
						((LinearLayout.LayoutParams) mPager.getLayoutParams()).leftMargin = dpyToPx(3);
						((LinearLayout.LayoutParams) mPager.getLayoutParams()).bottomMargin = dpyToPx(3);
						((LinearLayout.LayoutParams) mPager.getLayoutParams()).rightMargin = dpyToPx(3);
						((LinearLayout.LayoutParams) mPager.getLayoutParams()).topMargin = dpyToPx(3);

					}
					setViewHeightByDPy(layout_button, 36);
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						// fun52 width: 100 dp, or 70 dp from five tabs on.
						int TABSIZE = 100;
						if (tabs.length >= 5)
							TABSIZE = 70;
						for (Button b : tabs) {
							b.setTextColor(0xFFFFFFFF);
							b.setTextSize(TEXTSIZE - 1.0f);
							b.setGravity(Gravity.CENTER);
							b.setPadding(1, 0, 1, 0);
							((LinearLayout.LayoutParams) b.getLayoutParams()).leftMargin = dpyToPx(1);
							((LinearLayout.LayoutParams) b.getLayoutParams()).rightMargin = dpyToPx(1);
							setViewsSizeByDPy(tabs, TABSIZE, 30);
							b.getLayoutParams().height = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
						}

						setViewHeightByDPy(layout_button, 30);

						setViewSizeByDPy(findViewById(R.id.img_lb), 120, 30);
						setMarginTopByRelativeByDpy(findViewById(R.id.txt_title), 6);

					} else {
						if (LQ.gameApp == LQ.Game.c3gold) {
							// c3gold width: 100 dp, or 80 dp from five tabs on. The title block
							// and close button are also sized here, because this layout has its
							// own top bar.
							int TABSIZE = 100;
							if (tabs.length >= 5)
								TABSIZE = 80;
							setViewHeightByDPy(re_title, 45);
							setViewSizeByDPy(R.id.layout_top_1, 150, 35);
							setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top_1), 2);
							setMarginTopByRelativeByDpy(findViewById(R.id.layout_top_1), 3);
							setViewSizeByDPy(close, 36, 28);
							setViewSizeByDPy(findViewById(R.id.layout_namegame), 105, 28);
							for (Button b : tabs) {
								b.setTextColor(0xFF707070);
								b.setTextSize(TEXTSIZE);
								b.setGravity(Gravity.CENTER);
								b.setPadding(1, 5, 1, 0);
								((LinearLayout.LayoutParams) b.getLayoutParams()).leftMargin = dpyToPx(1);
								((LinearLayout.LayoutParams) b.getLayoutParams()).rightMargin = dpyToPx(1);
								setViewsSizeByDPy(tabs, TABSIZE, 35);
								b.getLayoutParams().height = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
							}

							setViewHeightByDPy(layout_button, 35);
						}
					}

	}

	/**
	 * Serves the fragments already built in frags instead of creating new ones, adding each
	 * screen's arguments just before the pager attaches the page.
	 */
	public class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count equals the tab count, because tabs and frags always have the same
			// length.
			return frags.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The mailbox's system page gets mailType 10 and the player page gets 11; compose, at
			// index 0, gets no arguments.
			if (code == MAILBOX) {
				if (position == 1) {// he thong
					Bundle bundle = new Bundle();
					bundle.putInt("mailType", 10);
					((FNhanAG) frags[position]).setArguments(bundle);
				} else
					if (position == 2) {// nguoi choi
						Bundle bundle = new Bundle();
						bundle.putInt("mailType", 11);
						((FMail) frags[position]).setArguments(bundle);
					}// thuong ko truyen args
			}

			// Friends pages are told their mode through the "friends" key: 100 for the list and
			// 101 for the second page.
			if (code == FRIENDS) {
				if (position == 0) {

					Bundle bundle = new Bundle();
					bundle.putInt("friends", 100);
					((FFriends) frags[position]).setArguments(bundle);
				} else
					if (position == 1) {

						Bundle bundle = new Bundle();
						bundle.putInt("friends", 101);
						((FRFriends) frags[position]).setArguments(bundle);
					}// thuong ko truyen args
			}
			// Cashout type: if LQ.disableGame holds 10011, every FCashout_TheNap page gets THECAO.
			// Otherwise, if it holds 10012, every page gets VATPHAM. With neither, position 0 gets
			// THECAO and position 1 gets VATPHAM.
			if (code == CASHOUT && frags[position] instanceof FCashout_TheNap) {
				if (LQ.disableGame
						.contains(10011)) {
					Bundle bundle = new Bundle();
					bundle.putInt("type",
							((FCashout_TheNap) frags[position]).THECAO);
					((FCashout_TheNap) frags[position]).setArguments(bundle);
				} else
					if (LQ.disableGame
							.contains(10012)) {
						Bundle bundle = new Bundle();
						bundle.putInt("type",
								((FCashout_TheNap) frags[position]).VATPHAM);
						((FCashout_TheNap) frags[position]).setArguments(bundle);
					} else
						if (position == 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("type",
									((FCashout_TheNap) frags[position]).THECAO);
							((FCashout_TheNap) frags[position]).setArguments(bundle);
						} else
							if (position == 1) {
								Bundle bundle = new Bundle();
								bundle.putInt("type",
										((FCashout_TheNap) frags[position]).VATPHAM);
								((FCashout_TheNap) frags[position]).setArguments(bundle);
							}
			}
			// Chat type per position: 0 gets 2, 1 gets 1, 2 gets 4 and 3 gets 0, matching
			// getChatType. Each call also overwrites chattyperead and chattypesend.
			if (code == CHATROOM) {

				if (position == 0) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 2);
					((FChatRom) frags[position]).setArguments(bundle);

					chattyperead = 2;
					chattypesend = 2;
				} else
					if (position == 1) {
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						((FChatRom) frags[position]).setArguments(bundle);
						chattyperead = 1;
						chattypesend = 1;

					} else
						if (position == 2) {
							Bundle bundle = new Bundle();
							bundle.putInt("type", 4);
							((FChatRom) frags[position]).setArguments(bundle);
							chattyperead = 4;
							chattypesend = 4;

						} else
							if (position == 3) {
								Bundle bundle = new Bundle();
								bundle.putInt("type", 0);
								((FChatRom) frags[position]).setArguments(bundle);
								chattyperead = 0;
								chattypesend = 0;

							}
			}

			return frags[position];
		}
	}

	/**
	 * Goes to the base activity's forced-logout prompt; it is reached through handler message 401.
	 */
	public void finishFA() {
		System.out.println("vao roi 2");
		forcedLogoutPromt();
	}

	/**
	 * Gets messages once onResume has bound it to User. Each message first dismisses the waiting
	 * dialog. Handled or unknown codes return true, and any exception is printed and returns
	 * false.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				if (dialogWaitting != null) {
					dialogWaitting.dismiss();
				}
				if (msg.what == 401) {
					System.out.println("SYSTEM_FORCED_LOGOUT");
					finishFA();

				} else
					if (msg.what == 112) {
						if (dialogWaitting != null && dialogWaitting.isShowing()) {
							dialogWaitting.dismiss();
						}
						SpecialFragmentActivity.this.showInfoDialog((String) msg.obj);
						User.getInstance().plus_ag(-ag);
					} else
						if (msg.what == 900) {
							User.getInstance().plus_ag(msg.arg1);
							User.getInstance().set_AGVay(msg.arg1);

							SpecialFragmentActivity.this.showInfoDialog("Bạn đã vay " + msg.arg1 + " " + LQ.getCoin());
							if (loanAG != null) {
								loanAG.traAGenable();
							}
						} else
							if (msg.what == 901) {
								User.getInstance().plus_ag(-User.getInstance().get_AGVay());
								User.getInstance().set_AGVay(0);

								SpecialFragmentActivity.this.showInfoDialog("Bạn đã trả " + LQ.getCoin() + " thành công");
								if (loanAG != null) {
									loanAG.traAGdisable();
								}
							} else
								if (msg.what == 200) {
									SpecialFragmentActivity.this.showInfoDialog((String) msg.obj);

								} else
									if (msg.what == 31) {// nhan mail tang ag
										System.out.println("Nhận " + LQ.getCoin() + " ===> " + msg.arg1);
										User.getInstance().plus_ag(msg.arg1);
										FNhanAG theFrag = getFragment(FNhanAG.class);
										if (theFrag == null) {
											return true;
										}
										theFrag.updateMail();

										SpecialFragmentActivity.this.showInfoDialog("Bạn vừa nhận được " + msg.arg1 + " " + LQ.getCoin());

									} else
										if (msg.what == 678) {// danh
											// xoso
											// roi
											// update
											// ag
											XoSoDatCuoc theFrag = getFragment(XoSoDatCuoc.class);
											if (theFrag == null) {
												return true;
											}
											int smsg = (Integer) msg.obj;

											dismissWaitingDialog();
											SDialog sdialog = new SDialog(SpecialFragmentActivity.this);
											String txt = getApplicationContext().getString(R.string.c3_xoso_datcuoc_ok);

											// The bet-confirmation string holds the literal tokens
											// 35, 76 and 1000, which are replaced with the bet
											// type, the number picked and the formatted stake plus
											// currency name.
											txt = txt.replace("35", theFrag.type + "");
											txt = txt	.replace("76", theFrag.soLuaChon
														+ "");
											txt = txt
													.replace("1000", UtilGame.formatAG(theFrag.soAg)
															+ " " + LQ.getCoin());

											sdialog.setContent(txt);
											sdialog.invisibleNegativeButton();
											sdialog.setPositiveText(getApplicationContext()
													.getString(R.string.c3_taoban_txt_dongy));
											sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {

												@Override
												public void onClick(View v) {
													dialog.dismiss();

												}
											});
											sdialog.show(0.95f, 0.4f);

											// After the dialog the page's bet lists and inputs are
											// cleared, its history reloads in the background from
											// LQ.getHistoryXoso(), and both list adapters are told
											// to redraw.
											User.getInstance().set_ag(smsg);
											// reset datacuoc
											theFrag.listAgX35.clear();
											theFrag.listSoX35.clear();
											theFrag.listAgX75.clear();
											theFrag.listSoX75.clear();

											theFrag.xoso_cuoc.setText("");
											theFrag.xoso_soluachon.setText("");

											theFrag.new LichSuDanh()
													.execute(LQ
															.getHistoryXoso());
											theFrag.myAdapterX35
													.notifyDataSetChanged();
											theFrag.myAdapterX75
													.notifyDataSetChanged();
										} else
											if (msg.what == 202) {
												SDialog sdialog = new SDialog(
														SpecialFragmentActivity.this);
												String smsg = (String) msg.obj;
												// Every "AG" in the text is replaced with the
												// currency name from LQ.getCoin() before it is
												// shown.
												smsg = smsg.replace("AG", LQ.getCoin());

												sdialog.setContent(smsg);
												sdialog.invisibleNegativeButton();
												sdialog.setPositiveText("    OK    ");
												sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {

													@Override
													public void onClick(View v) {
														dialog.dismiss();

													}
												});
												sdialog.show(0.95f, 0.4f);
											}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	});

	/**
	 * Builds a monthly leaderboard URL for one game id. Each variant group has its own host, and
	 * langquat or any variant not listed gets null.
	 */
	private String buildLinkTopCT(int gameID) {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/CTThang.aspx?gid="
					+ gameID;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/CTThang.aspx?gid=" + gameID;
			} else {
				if (LQ.gameApp == LQ.Game.c3lao) {
					return "http://mservices.charlie.example/CTThang.aspx?gid="
							+ gameID;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/CTThang.aspx?gid="
								+ gameID;
					}
			}
		}
		return null;

	}

	/**
	 * Same host choice as buildLinkTopCT, with User.gameId in place of a passed id.
	 */
	private String buildLinkTopGT() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/CTDisplay.aspx?gid=" + User.gameId;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/CTDisplay.aspx?gid=" + User.gameId;
			} else {
				if (LQ.gameApp == LQ.Game.c3lao) {
					return "http://mservices.charlie.example/CTDisplay.aspx?gid=" + User.gameId;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/CTDisplay.aspx?gid=" + User.gameId;
					}
			}
		}
		return null;

	}

	/**
	 * Same host pattern, for the first TOPGAME tab.
	 */
	private String buildLinkTopNgay() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/CTTrongNgay.aspx?gid=" + User.gameId;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/CTTrongNgay.aspx?gid=" + User.gameId;
			} else {
				if (LQ.gameApp == LQ.Game.c3lao) {
					return "http://mservices.charlie.example/CTTrongNgay.aspx?gid=" + User.gameId;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/CTTrongNgay.aspx?gid=" + User.gameId;
					}
			}
		}
		return null;

	}

	/**
	 * Same host pattern, for the second TOPGAME tab.
	 */
	private String buildLinkTopTuan() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/CTTuan.aspx?gid=" + User.gameId;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/CTTuan.aspx?gid=" + User.gameId;
			} else {
				if (LQ.gameApp == LQ.Game.c3lao) {
					return "http://mservices.charlie.example/CTTuan.aspx?gid=" + User.gameId;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/CTTuan.aspx?gid=" + User.gameId;
					}
			}
		}
		return null;

	}

	/**
	 * Same path as buildLinkTopCT, but for the current User.gameId; it feeds the third TOPGAME
	 * tab.
	 */
	private String buildLinkTopThang() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/CTThang.aspx?gid=" + User.gameId;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/CTThang.aspx?gid=" + User.gameId;
			} else {
				if (LQ.gameApp == LQ.Game.c3lao) {
					return "http://mservices.charlie.example/CTThang.aspx?gid=" + User.gameId;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/CTThang.aspx?gid=" + User.gameId;
					}
			}
		}
		return null;

	}

	/**
	 * Same host pattern, for the fourth TOPGAME tab.
	 */
	private String buildLinkTopHomqua() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/Cthomqua.aspx?gid=" + User.gameId;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/Cthomqua.aspx?gid=" + User.gameId;
			} else {
				if (LQ.gameApp == LQ.Game.c3lao) {
					return "http://mservices.charlie.example/Cthomqua.aspx?gid=" + User.gameId;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/Cthomqua.aspx?gid=" + User.gameId;
					}
			}
		}
		return null;

	}

	/**
	 * Same host and null pattern as the other builders, for the DaigiaNgay page.
	 */
	private String buildLinkTopDaigia() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			return "http://services.alpha.example/ServiceGame/DaigiaNgay.aspx?gid=" + User.gameId;
		} else {
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3gold) {
				return "http://services.bravo.example/DaigiaNgay.aspx?gid=" + User.gameId;
			} else {
				if (LQ.gameApp == LQ.Game.c3kh) {
					return "http://mservices.charlie.example/DaigiaNgay.aspx?gid=" + User.gameId;
				} else
					if (LQ.gameApp == LQ.Game.fun52) {
						return "http://services.delta.example/DaigiaNgay.aspx?gid=" + User.gameId;
					}
			}
		}
		return null;

	}

	@Override
	protected void onResume() {
		// Binding before super means messages from User go to this screen's handler each time it
		// returns to the front.
		User.getInstance().bindUI(handler);
		super.onResume();
	}

	/**
	 * Dismisses the waiting dialog if one is showing; any exception from the dismiss is swallowed
	 * so the caller carries on.
	 */
	public void failed() {
		try {
			if (dialogWaitting != null && dialogWaitting.isShowing()) {
				dialogWaitting.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public Handler getHandler() {

		return handler;
	}

	/**
	 * Refreshes the inbox and shows the text only when an FNhanAG page exists; otherwise it only
	 * prints a log line.
	 */
	public void updateMoney(String money) {
		System.out.println("nhan dc thu roi");
		FNhanAG theFrag = getFragment(FNhanAG.class);
		if (theFrag != null) {
			theFrag.updateMail();
			showInfoDialog(money);
		}
	}

	/**
	 * Scans frags in order and returns the first page of the given type. With repeated types, such
	 * as two cashout pages or four chat pages, only index 0 of that type is found. It returns null
	 * when frags was never built or no page matches.
	 */
	public <T> T getFragment(Class<T> type) {
		if (frags != null) {
			for (Fragment frag : frags) {
				if (type.isInstance(frag)) {
					return type.cast(frag);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	// transfer money: thanh cong hay khong deu dua roi show dialog thong bao

	public void updateMoneyTranfer(String text) {
		// Shows the result text and then takes ag off the balance, so it relies on ag having been
		// set before the request.
		if (dialogWaitting != null && dialogWaitting.isShowing()) {
			dialogWaitting.dismiss();
		}
		this.showInfoDialog(text);
		User.getInstance().plus_ag(-ag);
	}

	// dedoi name
	public void updateName() {
		// Runs only on the personal screen that holds PI_fragment_3. The new name becomes both
		// login and user name, the user id is set to 1111, and the typed password becomes the
		// access token. Both values are then saved with commit, which writes to the default
		// preferences at once, and the four input fields are cleared.
		PI_fragment_3 theFrag = getFragment(PI_fragment_3.class);
		if (theFrag != null) {
			User.getInstance().setLoginname(theFrag.username);
			User.getInstance().setUserName(theFrag.username);
			User.getInstance().set_userid(1111);
			User.accesstoken = theFrag.txt_pass;
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(User.getSActivity());
			prefs.edit().putString("username", User.getInstance().getLoginname())
					.commit();
			prefs.edit().putString("password", User.accesstoken).commit();

			theFrag.name.setText("");
			theFrag.pass.setText("");
			theFrag.repass.setText("");
			theFrag.repass2.setText("");
		}

	}

	// dedoi pass
	public void updatePass() {
		// Stores the repeated new password as the access token, saves it with the login name, then
		// clears the form; without a PI_fragment_3 page nothing happens.
		PI_fragment_3 theFrag = getFragment(PI_fragment_3.class);
		if (theFrag != null) {
			User.accesstoken = theFrag.txt_repass;
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(User.getSActivity());
			prefs.edit().putString("username", User.getInstance().getLoginname())
					.commit();
			prefs.edit().putString("password", User.accesstoken).commit();

			theFrag.name.setText("");
			theFrag.pass.setText("");
			theFrag.repass.setText("");
			theFrag.repass2.setText("");
		}
	}

	/**
	 * Looks only at frags[0], so it acts only on the cashout screen. The placeholders in the
	 * success template are replaced with the card type, formatted bill, pin, serial and app name,
	 * and the page's money label then shows the current balance.
	 */
	public void updateCashout(String pin, String serial) {

		if (frags[0] instanceof FCashout_TheNap) {

			FCashout_TheNap theFrag = (FCashout_TheNap) frags[0];
			String msg = getString(R.string.c3_cashout_ok);
			msg = msg.replace("(VIETTEL)", theFrag.type);
			msg = msg
					.replace("(10,000)", UtilGame.formatAG(theFrag.bill))
					.replace("(pin)", pin).replace("(serial)", serial);
			msg = msg.replace("Game3C", LQ.getAppName());
			showInfoDialog(msg);

			int gold = theFrag.gold;
			theFrag.money.setText(UtilGame
					.formatAG(User.getInstance().get_ag()));

		}
	}

	// update info
	public void updateInfo() {
		// Phone masking applies only when User.phoneNumberString is still empty. A trimmed value
		// of length 11 keeps its first 6 characters and length 10 keeps 5, each followed by
		// "xxxxx"; for example "0912345678" shows as "09123xxxxx". Any other length leaves the
		// field blank, and it is disabled either way.
		String number = "";
		FInfo fInfo = getFragment(FInfo.class);
		if (fInfo != null) {
			if (User.phoneNumberString.equals("")) {
				User.phoneNumberString = fInfo.phone.toString().trim();
				if (fInfo.phone.toString().trim().length() == 11) {
					number = fInfo.phone.toString().trim().substring(0, 6)
							+ "xxxxx";
				}
				if (fInfo.phone.toString().trim().length() == 10) {
					number = fInfo.phone.toString().trim().substring(0, 5)
							+ "xxxxx";
				}
				fInfo.edtPhone.setText(number);
				fInfo.edtPhone.setEnabled(false);
			}
			fInfo.edtDate.setText("");
			fInfo.edtName.setText("");
			SpecialFragmentActivity.this.showInfoDialog("Bạn cập nhật thông tin thành công!");
		}
	}

	public void updateFootball() {
		BongDa_fragment_2 theFrag = getFragment(BongDa_fragment_2.class);
		if (theFrag != null) {
			theFrag.update();
		}
	}

	/**
	 * Parses each JSON object into a Friends entry; a bad entry throws to the caller. pos 0 goes
	 * to the FFriends page and anything else to FRFriends, so it expects the FRIENDS screen.
	 */
	public void updateFriends(JSONArray jarr, int pos) throws Exception {
		ArrayList<Friends> friends = new ArrayList<Friends>();

		for (int i = 0; i < jarr.length(); i++) {

			JSONObject o = jarr.getJSONObject(i);

			friends.add(new Friends(o));
		}

		if (pos == 0) {
			((FFriends) frags[pos]).update(friends);
		} else {
			((FRFriends) frags[pos]).update(friends);
		}

	}

	/**
	 * Back first steps back in the web history of the Fanpage page, then of the events page. Only
	 * when neither can go back does the default handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FFanpage theFrag = getFragment(FFanpage.class);

		if (theFrag != null && keyCode == KeyEvent.KEYCODE_BACK
				&& theFrag.myWebView.canGoBack()) {
			theFrag.myWebView.goBack();
			return true;
		}

		FThongbao theFrag2 = getFragment(FThongbao.class);
		if (theFrag2 != null && keyCode == KeyEvent.KEYCODE_BACK
				&& theFrag2.myWebView.canGoBack()) {
			theFrag2.myWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the waiting dialog, then routes mailType 11 to the player inbox and every other type
	 * to FNhanAG, matching the arguments given to those pages.
	 */
	public void inBoxRefresh(JSONArray mails, int totalPages, int mailType) {
		User.getSActivity().dismissWaitingDialog();
		if (mailType == 11) {
			FMail thefrag = getFragment(FMail.class);
			if (thefrag != null) {
				thefrag.inBoxRefresh(mails, totalPages);
			}
		} else {
			FNhanAG thefrag = getFragment(FNhanAG.class);
			if (thefrag != null) {
				thefrag.inBoxRefresh(mails, totalPages);
			}
		}
	}

	/**
	 * Expects the BAIMAYMAN screen; the data is passed to its PlayingFragment.
	 */
	public void setTLucky(int p, int lq, int m, Date date) {
		PlayingFragment frag = getFragment(PlayingFragment.class);
		frag.setTLucky(p, lq, m, date);
	}

	/**
	 * Expects the BAIMAYMAN screen; the result of a round is passed to its PlayingFragment.
	 */
	public void updateSlucky(int id, int agwin, int lq, int[] cards) {

		PlayingFragment frag = getFragment(PlayingFragment.class);
		frag.updateSlucky(id, agwin, lq, cards);

	}

	/**
	 * Expects the BAIMAYMAN screen; the values are passed to its PlayingFragment.
	 */
	public void setFLucky(int ag, int lq) {
		PlayingFragment frag = getFragment(PlayingFragment.class);
		frag.setFLucky(ag, lq);
	}

	/**
	 * Fetches the lucky-card events list and fills the competition page. Both tour ids are first
	 * reset to -1, so they stay -1 if no entry has R == 1 or parsing fails. Failed requests are
	 * ignored.
	 */
	public void update() {

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.get(LQ.getListEventBaiMayMan(),
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String json_result = new String(responseBody);

						((CompetitionFragment) frags[1]).tourID = -1;
						((PlayingFragment) frags[0]).tourID = -1;
						try {
							JSONArray jarr = new JSONArray(json_result);

							for (int i = 0; i < jarr.length(); i++) {

								final JSONObject obj = jarr.getJSONObject(i);

								// An entry with R == 1 is the current tour: its id goes to both
								// pages, and its prize, winner and S-F time span are shown on the
								// UI thread.
								if (obj.getInt("R") == 1) {
									((CompetitionFragment) frags[1]).tourID = obj
											.getInt("Id");
									((PlayingFragment) frags[0]).tourID = obj
											.getInt("Id");
									Log.i("set TOUR",
											((CompetitionFragment) frags[1]).tourID
													+ "");
									((CompetitionFragment) frags[1]).tourWinnings = obj
											.getInt("W");
									((CompetitionFragment) frags[1]).tourWinner = obj
											.getString("N");

									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											((CompetitionFragment) frags[1]).tourwinnings.setText(UtilGame
													.formatAG(((CompetitionFragment) frags[1]).tourWinnings)
													+ " "
													+ LQ.getCoin());
											try {
												((CompetitionFragment) frags[1]).tourTime.setText(obj
														.getString("S")
														+ "-"
														+ obj.getString("F"));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											((CompetitionFragment) frags[1]).updateInfo();
										}
									});

								} else {
									final String S = obj.getString("S");
									final String F = obj.getString("F");
									final int tourWinnings = obj.getInt("W");

									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// Other entries fill at most two tour slots, indexes 0
											// and 1, using the page's own count. With three such
											// entries the third is dropped.
											if (((CompetitionFragment) frags[1]).count <= 1) {
												((CompetitionFragment) frags[1]).tour[((CompetitionFragment) frags[1]).count]
														.setVisibility(View.VISIBLE);
												((CompetitionFragment) frags[1]).tour_thoigian[((CompetitionFragment) frags[1]).count]
														.setText(S + "-" + F);
												((CompetitionFragment) frags[1]).tour_giaithuong[((CompetitionFragment) frags[1]).count]
														.setText(UtilGame
																.formatAG(tourWinnings));
												((CompetitionFragment) frags[1]).count++;
											}
										}
									});
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * Only the visible page receives the messages, and only if it is a chat page; on any other
	 * screen the call does nothing.
	 */
	public void appendChatContent(List<User.MsgChat> msgListType) {

		int pos = mPager.getCurrentItem();

		if (frags[pos] instanceof FChatRom) {
			FChatRom frag = (FChatRom) frags[pos];
			frag.appendChatContent(msgListType);

		}

	}

	/**
	 * Maps the visible chat tab to its type, the same way getItem does: 0 gives 2, 1 gives 1, 2
	 * gives 4, and tab 3 or any other position keeps the starting 0.
	 */
	public int getChatType() {

		int TYPE = 0;
		int pos = mPager.getCurrentItem();

		switch (pos) {

		case 0:
			// GAME
			TYPE = 2;
			break;

		case 1:
			// TG
			TYPE = 1;
			break;

		case 2:
			// RIENG
			TYPE = 4;
			break;

		case 3:
			// TATCA

			break;
		}

		return TYPE;
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// A screen with an in-app purchase page passes the result to its IabHelper first. The
		// default handling runs only if the helper declines, and a null helper drops the result.
		if (getFragment(InAppPurchase.class) != null) {
			IabHelper mHelper = getFragment(InAppPurchase.class).mHelper;

			// Pass on the activity result to the helper for handling
			if (mHelper == null)
				return;
			else
				if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
					// not handled, so handle it ourselves
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					Log.d(TAG, "onActivityResult handled by IABUtil.");
				}
		} else
			if (getFragment(FSoanThu.class) != null) {
				if (data != null && data.hasExtra("toName")) {
					String toName = data.getStringExtra("toName");
					selectView(0);
					FSoanThu frag = getFragment(FSoanThu.class);
					frag.reply(toName);
				}
			}

		
	}

}
