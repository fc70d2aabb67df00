/*
 * Base screen shared by the app's activities. Each created or resumed screen registers itself as
 * current through User and binds its Handler to User's UI messages. A Scallback lets a screen
 * handle its own codes, while handleCommonMessage covers the login, balance, loan and connection
 * codes for all screens. The first screen of the process also reads the device id and fetches
 * three JSON configs into LQ, PreTables and related state. The rest is shared dialogs, kept to one
 * waiting dialog and one prompt at a time, the scrolling server message, avatar loading and
 * cropping, and sizing helpers that scale by screen height or width.
 */
package com.welvivio.ui.langquat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnovel.game.bacay.PlayingTableBacay;
import com.selnovel.game.binh.PlayingTableBinh;
import com.selnovel.game.chan.PlayingTableChan;
import com.selnovel.game.tala.PlayingTableTala;
import com.selnovel.interfaces.IForcedLogout;
import com.selnovel.interfaces.IShowInfoDialog;
import com.selnovel.interfaces.IShowServerMessage;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.LoadBalancer;
import com.selnovel.logic.PreTables;
import com.selnovel.logic.SpecialConfig;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Hints;
import com.selnovel.util.SoundPlayer;
import com.selnovel.util.UtilGame;
import com.welvivio.game.CreateTableOption;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.dautruong.TableCreateNew;
import com.gamebai52fun.xocdia.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Man hinh goc cua moi man hinh: la man hinh hien tai (getCurrentScreen), nhan
 * uiHandler cua User, cac ham co giao dien chung va cac ham doi kich thuoc.
 * Kich thuoc "DPy" tinh theo chieu cao man hinh (320 don vi), "DPx" theo chieu
 * rong (480 don vi).
 */
public class SActivity extends FragmentActivity implements IShowInfoDialog, IForcedLogout {

	private static final String TAG = "SActivity";

	/**
	 * Lock for the hand-off in gotoGame(). When no new table activity is started, threads waiting
	 * on it are woken with notifyAll.
	 */
	public static final Object monitor = new Object();
	/**
	 * Shared by every screen and static helper. The static block fills it from system resources
	 * before any activity exists, and each onCreate overwrites it with the window's display.
	 */
	public static DisplayMetrics displaymetrics = new DisplayMetrics();
	/**
	 * Base text size in sp, computed by measure from the current metrics.
	 */
	public static float TEXTSIZE;
	/**
	 * True when the shorter screen side is 320 px or less.
	 */
	public static boolean isMiniDev;
	public static Typeface typeface1 = Typeface.DEFAULT_BOLD;
	public static Typeface typeface2 = Typeface.DEFAULT;
	public static Typeface typeface5 = Typeface.DEFAULT_BOLD;

	// cai dat (YanivPreferencesScreen, Setting_fragment_1)
	public static boolean soundOn = true, nhanloimoi = true, vibrate = true;
	public static boolean TST_giamdan = false, TST_anbanday = false, TST_banphuhop = false;

	// thong bao tinh cua server (SAON / SAOFF)
	public static String staticMessage = "";

	static {
		// System resources give metrics before any window exists, so static helpers such as
		// dpyToPx already work before the first onCreate.
		displaymetrics.setTo(Resources.getSystem().getDisplayMetrics());
		measure();
	}

	/**
	 * These are read when the instance is constructed. They hold the metrics from the static block
	 * or an earlier onCreate, not the ones this screen's onCreate measures.
	 */
	public final int GAME_WIDTH = displaymetrics.widthPixels;
	public final int GAME_HEIGHT = displaymetrics.heightPixels;

	protected TextView serverMsg;
	public ImageButton invitePlayer;

	/**
	 * One waiting dialog per screen: showWaitingDialogWithTitle replaces it and
	 * dismissWaitingDialog hides it.
	 */
	private ProgressDialog waitingDialog;
	/**
	 * The current question dialog, kept so that newPrompt can close the previous one before
	 * opening another.
	 */
	private SDialog sdialog;

	/**
	 * Handler.Callback cua cac man hinh: shandleMessage cua man hinh chay truoc,
	 * roi cac ma chung (User.uiHandler), du man hinh tra ve gi.
	 */
	public abstract class Scallback implements Handler.Callback {

		public abstract boolean shandleMessage(Message msg);

		@Override
		public boolean handleMessage(Message msg) {
			// shandleMessage runs first, and handleCommonMessage runs in every case, even when the
			// screen handled the code itself. The message counts as handled if either call
			// returned true.
			boolean own = shandleMessage(msg);
			return handleCommonMessage(msg) || own;
		}
	}

	/**
	 * Default handler for screens that supply no Handler of their own. Its screen part handles
	 * nothing, so only the common codes act.
	 */
	private final Handler sHandler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});

	public static SActivity getCurrentScreen() {
		// The current screen is whichever one last called becomeCurrentScreen, from onCreate or
		// onResume.
		return User.getSActivity();
	}

	/**
	 * Subclasses may return their own Handler; becomeCurrentScreen binds whatever this method
	 * returns.
	 */
	public Handler getHandler() {
		return sHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshes the shared metrics from this window and recomputes TEXTSIZE before any layout
		// uses them.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		measure();
		if (LQ.languages == null)
			LQ.initLanguage();
		// devID is set only by loadConfig, so the config requests go out once per process, from
		// the first screen created.
		if (LQ.devID == null)
			loadConfig();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Preferences are read again on every screen creation, so changes saved elsewhere apply to
		// the next screen.
		soundOn = prefs.getBoolean("refSoundOn", true);
		SoundPlayer.mute(soundOn);
		nhanloimoi = prefs.getBoolean("nhanloimoi", true);
		vibrate = prefs.getBoolean("vibrate", true);
		// Binding here and again in onResume lets a screen that returns to the front take User's
		// messages back from the screen that covered it.
		becomeCurrentScreen();
		// Only IShowServerMessage screens look for the scrolling line. When the layout has no
		// R.id.tvSystemMsg, serverMsg stays null and showServerMsg falls back to a toast.
		if (this instanceof IShowServerMessage)
			regisServerMessageText();
	}

	@Override
	protected void onResume() {
		super.onResume();
		becomeCurrentScreen();
	}

	/**
	 * Man hinh dau tien: ma may, tai khoan choi ngay, cau hinh cua cong game (cac
	 * khoa mang ten cac truong cua LQ; loadBalancer va sConfig cho LoadBalancer va
	 * SpecialConfig), cac link va cac ban dat truoc (PreTables).
	 */
	private void loadConfig() {
		// ANDROID_ID serves as the device id, and the email of the play-now account is that id
		// with a fixed suffix.
		LQ.devID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		LQ.email = LQ.devID + ".gm";
		User.operatorId = LQ.getOperatorID();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// moi yeu cau mot client: mot client dung chung gui cac yeu cau dong thoi voi Host cua yeu cau khac
		new AsyncHttpClient().get(LQ.getConfigUrl(), new ConfigHandler() {
			@Override
			void read(JSONObject o) throws Exception {
				// addAll replaces a list only when its key is present, so a missing key keeps the
				// built-in default.
				addAll(LQ.listGame, o.optJSONArray("listGame"));
				addAll(LQ.disableGame, o.optJSONArray("disableGame"));
				addAll(LQ.dailyBonus, o.optJSONArray("dailyBonus"));
				addAll(LQ.luckyHours, o.optJSONArray("luckyHours"));
				addAll(LQ.luckyGold, o.optJSONArray("luckyGold"));
				// Each opt call falls back to the value already in LQ, so an absent key leaves
				// that setting unchanged.
				LQ.luckyTimed = o.optInt("luckyTimed", LQ.luckyTimed);
				if (o.has("hints"))
					Hints.setContent(o.getJSONArray("hints"));
				LQ.HOTLINE = o.optString("HOTLINE", LQ.HOTLINE);
				LQ.fanPage = o.optString("fanPage", LQ.fanPage);
				LQ.official_package_name = o.optString("official_package_name", LQ.official_package_name);
				// This value comes from the installed app itself, not from the server, and is kept
				// next to official_package_name.
				LQ.installed_package_name = getPackageName();
				LQ.useIPDriverByUser = o.optBoolean("useIPDriverByUser", LQ.useIPDriverByUser);
				LQ.urlGetIpByUser = o.optString("urlGetIpByUser", LQ.urlGetIpByUser);
				// The load balancer and special config objects are rebuilt only when the response
				// contains them.
				if (o.has("loadBalancer"))
					LQ.loadBalancer = new LoadBalancer(o.getJSONObject("loadBalancer"));
				if (o.has("sConfig"))
					LQ.sConfig = new SpecialConfig(o.getJSONObject("sConfig"));
				if (o.has("sms_charge_list_viettel"))
					User.setSmsList(o.getJSONArray("sms_charge_list_viettel"), User.sms_charge_list_viettel);
				if (o.has("sms_charge_list_mobifone"))
					User.setSmsList(o.getJSONArray("sms_charge_list_mobifone"), User.sms_charge_list_mobifone);
				if (o.has("sms_charge_list_other"))
					User.setSmsList(o.getJSONArray("sms_charge_list_other"), User.sms_charge_list_other);
				if (o.has("list_atm_item"))
					User.addATMItem(o.getJSONArray("list_atm_item"), User.list_atm_item);
			}
		});
		// This request and the next run independently of the first and may finish in any order;
		// each writes only its own fields. This one sets three links, and each keeps its value
		// when its key is missing.
		new AsyncHttpClient().get(LQ.url_configlinks(), new ConfigHandler() {
			@Override
			void read(JSONObject o) {
				LQ.url_dis_register = o.optString("url_dis_register", LQ.url_dis_register);
				LQ.url_dis_get_update_info = o.optString("url_dis_get_update_info", LQ.url_dis_get_update_info);
				LQ.url_huongdan_doithuong = o.optString("url_huongdan_doithuong", LQ.url_huongdan_doithuong);
			}
		});
		new AsyncHttpClient().get(LQ.getPreTablesUrl(), new ConfigHandler() {
			@Override
			void read(JSONObject o) throws Exception {
				// The whole response goes to PreTables.fill.
				PreTables.fill(o);
			}
		});
	}

	/**
	 * Shared response handler: decodes the body as UTF-8 JSON and passes it to read. A parse error
	 * or an exception inside read is only logged, and any fields that read had already assigned
	 * stay assigned.
	 */
	private abstract static class ConfigHandler extends AsyncHttpResponseHandler {
		abstract void read(JSONObject o) throws Exception;

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			try {
				read(new JSONObject(new String(body, "UTF-8")));
			} catch (Exception e) {
				Log.e(TAG, "config: " + e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			// On an HTTP or network failure only the status and error are logged, and every field
			// keeps its earlier value.
			Log.e(TAG, "config: " + statusCode + " " + error);
		}
	}

	@SuppressWarnings("unchecked")
	private static void addAll(List<?> list, JSONArray a) throws JSONException {
		if (a != null) {
			list.clear();
			for (int i = 0; i < a.length(); i++)
				((List<Object>) list).add(a.get(i));
		}
	}

	private void becomeCurrentScreen() {
		// Marks this screen current, then routes User's UI messages to its handler.
		User.setPlayingtable(this);
		User.getInstance().bindUI(getHandler());
	}

	private static void measure() {
		int w = displaymetrics.widthPixels, h = displaymetrics.heightPixels;
		// Example: a 1920x1080 px screen with scaledDensity 3 gives (1920+1080)/57.2 ≈ 52.4 px,
		// which is about 17.5 sp.
		TEXTSIZE = pixelsToSp((w + h) / 57.2f);
		// The shorter side is used, so orientation does not matter: 480x320 counts as small and
		// 800x480 does not.
		isMiniDev = Math.min(w, h) <= 320;
	}

	/** Cac ma User.uiHandler ma man hinh khong tu xu ly. */
	private boolean handleCommonMessage(Message msg) {
		// Returns true only for the codes listed; any other code returns false, so the screen's
		// own result decides.
		switch (msg.what) {
		case 109: // da co danh sach level
			dismissWaitingDialog();
			return true;
		case 112: // ket qua chuyen AG
			showInfoDialog((String) msg.obj);
			return true;
		case 113: // mo khoa cap 2 xong
			// The value -1 lies outside the > 0 range that GameOption treats as having a second
			// password.
			User._pass = -1;
			return true;
		case 200:
			showInfoDialog((String) msg.obj);
			return true;
		case 402: // thoat game
			finishGame();
			return true;
		case 403: // thoat / ket noi lai khi dang choi
		case 405:
			showShortToast(getString(R.string.c3_logoutWarningPromt));
			return true;
		case 404: // ket noi lai
			reConnect();
			return true;
		case 406: // dang xuat
			reLogin();
			return true;
		case 407: // mat mang / mat ket noi toi server
			dismissWaitingDialog();
			showShortToast("Mất kết nối. Bạn hãy kiểm tra mạng và kết nối lại.");
			return true;
		case 408: // co mang lai: dang nhap lai neu dang choi
			// reLogin sets pId to -1, so reconnection here runs only while a player id is held.
			if (User.pId > 0)
				reConnect();
			return true;
		case 678: // dat xo so xong, so AG moi
			dismissWaitingDialog();
			// msg.obj must be an Integer holding the new balance; it replaces the balance rather
			// than adding to it.
			User.getInstance().set_ag((Integer) msg.obj);
			updateUserInfo();
			return true;
		case 900: // vay AG
			// arg1 is the loan amount. It is added to the balance and stored as the current loan,
			// so that code 901 can subtract exactly that much.
			User.getInstance().plus_ag(msg.arg1);
			User.getInstance().set_AGVay(msg.arg1);
			showInfoDialog("Bạn đã vay " + UtilGame.formatAG(msg.arg1) + " " + LQ.getCoin());
			return true;
		case 901: // tra AG
			// Subtracts the stored loan and resets it to 0. For example, a loan of 5000 lowers the
			// balance by 5000.
			User.getInstance().plus_ag(-User.getInstance().get_AGVay());
			User.getInstance().set_AGVay(0);
			showInfoDialog("Bạn đã trả " + LQ.getCoin() + " thành công");
			return true;
		default:
			return false;
		}
	}

	private void updateUserInfo() {
		// Only screens implementing IUpdateUserInfo refresh their display; others skip this step.
		if (this instanceof IUpdateUserInfo)
			((IUpdateUserInfo) this).updateUserInfo();
	}

	/* ---------------- dang nhap, chuyen man hinh ---------------- */

	/** Lay bang IP theo ten dang nhap (neu cau hinh co) roi dang nhap. */
	public void getIpToLogin() {
		// The per-user IP lookup runs only when it is enabled and its URL is non-empty; otherwise
		// login starts at once.
		if (LQ.useIPDriverByUser && LQ.urlGetIpByUser != null && LQ.urlGetIpByUser.length() >= 1) {
			// Every %username% in the configured URL becomes the login name, e.g.
			// "...?u=%username%" with the login "an" becomes "...?u=an".
			String url = LQ.urlGetIpByUser.replace("%username%", User.getInstance().getLoginname());
			new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						// A body that is not valid JSON keeps the previous LoadBalancer. Login is
						// attempted after success and after failure alike.
						LQ.loadBalancer = new LoadBalancer(new JSONObject(new String(responseBody)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					attempLogin();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					attempLogin();
				}
			});
		} else {
			attempLogin();
		}
	}

	/** Cac man hinh dang nhap viet lai ham nay; o day chi chon operator cua ban game. */
	public void attempLogin() {
		// Login screens override this method; the base version only sets the operator id.
		User.operatorId = LQ.getOperatorID();
	}

	/** Vao game: luu game da chon va dang nhap vao server cua game. */
	public void gotoGame(int gameId) {
		User.gameId = gameId;
		// commit writes synchronously, so the chosen game is stored before the login starts.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("gameId", gameId).commit();
		showWaitingDialogWithTitle(getString(R.string.c3_home_logintogame));
		User.getInstance().loginToGame(gameId);
	}

	/**
	 * Mo ban choi cua User.gameId (User.gotoGame cho tren monitor: ban choi
	 * danh thuc no trong onCreate).
	 */
	public void gotoGame() {
		Class<?> table = null;
		// Only the ids 8002, 8004, 8006 and 8007 map to a table class here; any other id leaves
		// table null.
		switch (User.gameId) {
		case 8002:
			table = PlayingTableBacay.class;
			break;
		case 8004:
			table = PlayingTableBinh.class;
			break;
		case 8006:
			table = PlayingTableTala.class;
			break;
		case 8007:
			table = PlayingTableChan.class;
			break;
		}
		// A new table activity starts only when one is mapped and this screen is not already that
		// table. In every other case, unmapped ids included, threads waiting on monitor are woken
		// instead.
		if (table != null && !table.isInstance(this)) {
			intentToActivity(table);
		} else {
			synchronized (monitor) {
				monitor.notifyAll();
			}
		}
	}

	public void intentToActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void intentForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void gotoSpecialFragments(int appcode, int requestCode) {
		Intent intent = new Intent(this, SpecialFragmentActivity.class);
		intent.putExtra(SpecialFragmentActivity.CODE, appcode);
		startActivityForResult(intent, requestCode);
	}

	public void gotoPayment() {
		gotoSpecialFragments(SpecialFragmentActivity.NAPTIEN, 0);
	}

	/** Tao ban: server gui danh sach muc cuoc (pctable) roi mo man hinh tao ban. */
	public void sendCreateTable() {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "pctable");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void gotoCreateTable() {
		// The langquat flavour has its own table-creation screen; every other flavour uses
		// TableCreateNew.
		intentToActivity(LQ.gameApp == LQ.Game.langquat ? CreateTableOption.class : TableCreateNew.class);
	}

	public void reConnect() {
		reConnect(this);
	}

	/** Dang nhap lai vao game dang choi. */
	public static void reConnect(Context context) {
		// Only an SActivity context gets a waiting dialog, but any context can reconnect, which
		// logs into User.gameId again.
		if (context instanceof SActivity)
			((SActivity) context).showWaitingDialogWithTitle(context.getString(R.string.connecting));
		User.getInstance().loginToGame(User.gameId);
	}

	public void reLogin() {
		reLogin(this);
	}

	/** Dang xuat, quen tai khoan da luu va tro ve man hinh dang nhap. */
	public static void reLogin(Context context) {
		CubeiaClient.getInstance().sendLogout();
		// A pId of -1 marks that no player is logged in, which also keeps code 408 from
		// reconnecting.
		User.pId = -1;
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("username").remove("password").commit();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// NEW_TASK lets a non-activity context start the activity. CLEAR_TOP closes the screens
		// above the launch activity when it is already in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void finishGame() {
		finishGame(this);
	}

	/** Thoat game: dang xuat va dong moi man hinh. */
	public static void finishGame(Context context) {
		CubeiaClient.getInstance().sendLogout();
		// finishAffinity closes this activity and those below it in the task that share its
		// affinity. A context that is not an activity only sends the logout.
		if (context instanceof Activity)
			((Activity) context).finishAffinity();
	}

	/* ---------------- hop thoai ---------------- */

	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public SDialog showInfoDialog(String contentString) {
		// Every one-button info dialog here passes 0.95 and 0.4 to SDialog.show.
		return showInfoDialog(contentString, 0.95f, 0.4f);
	}

	@Override
	public SDialog showInfoDialog(String contentString, float dWidth, float dHeight) {
		// The spinner is closed first so the message is not left behind it.
		dismissWaitingDialog();
		SDialog dialog = new SDialog(this);
		dialog.setContent(contentString);
		dialog.invisibleNegativeButton();
		dialog.setPositiveText(getString(R.string.dialog_ok));
		dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show(dWidth, dHeight);
		return dialog;
	}

	public void showWaitingDialog() {
		showWaitingDialogWithTitle(getString(R.string.processing));
	}

	public Dialog showWaitingDialogWithTitle(String title) {
		// Replacing any earlier dialog keeps at most one waiting dialog per screen.
		dismissWaitingDialog();
		waitingDialog = new ProgressDialog(this);
		waitingDialog.setMessage(title);
		// A touch outside does not close it; dismissWaitingDialog or the back key does.
		waitingDialog.setCanceledOnTouchOutside(false);
		// No dialog is shown over a finishing activity, but the object is still returned to the
		// caller.
		if (!isFinishing())
			waitingDialog.show();
		return waitingDialog;
	}

	public void dismissWaitingDialog() {
		// Does nothing when no dialog was made or it is already hidden.
		if (waitingDialog != null && waitingDialog.isShowing())
			waitingDialog.dismiss();
	}

	/** Dong hop thoai hoi (moi choi, roi ban, thoat...) dang mo. */
	public void dismissSDialog() {
		if (sdialog != null && sdialog.isShowing())
			sdialog.dismiss();
	}

	private SDialog newPrompt(String content) {
		// Closing the previous prompt first means a new question replaces the open one, e.g. an
		// invite arriving during an exit question.
		dismissSDialog();
		sdialog = new SDialog(this);
		sdialog.setContent(content);
		return sdialog;
	}

	@Override
	public void forcedLogoutPromt() {
		SDialog dialog = newPrompt("Tài khoản của bạn đã bị đăng xuất. Bạn hãy đăng nhập lại.");
		dialog.invisibleNegativeButton();
		// The dialog cannot be cancelled, so OK, which logs out, is the only way to leave it.
		dialog.setCancelable(false);
		dialog.setPositiveText(getString(R.string.dialog_ok));
		dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				reLogin();
			}
		});
		dialog.show(0.95f, 0.4f);
	}

	/** Hoi truoc khi thoat game (relogin: dang xuat ve man hinh dang nhap). */
	public void exitPromt(final boolean relogin) {
		// With relogin true it asks about logging out and OK calls reLogin; with false it asks
		// about quitting and OK calls finishGame.
		SDialog dialog = newPrompt(relogin ? "Bạn có muốn đăng xuất không?" : "Bạn có muốn thoát game không?");
		dialog.setNegativeText(getString(R.string.dialog_no));
		dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveText(getString(R.string.dialog_ok));
		dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (relogin)
					reLogin();
				else
					finishGame();
			}
		});
		dialog.show(0.95f, 0.4f);
	}

	/** Bao khi vua roi ban (het tien / bi moi ra), goi y nap them. */
	public void showDialogLeaveTable() {
		SDialog dialog = newPrompt("Bạn đã rời bàn chơi vì không đủ " + LQ.getCoin() + " hoặc không sẵn sàng.");
		dialog.setNegativeText(getString(R.string.dialog_ok));
		dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveText("Nạp " + LQ.getCoin());
		dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The positive button leads to the payment page; the negative one only closes the
				// dialog.
				gotoPayment();
			}
		});
		dialog.show(0.95f, 0.4f);
	}

	/** Loi moi vao ban (3C). */
	public void showInvite(String name, int ag, int agu, int tableId) {
		// The t argument is passed empty, so the invite text has no parentheses.
		showInviteBox(name, ag, "", tableId, agu);
	}

	/** Loi moi vao ban (evt "ivp"): dong y thi vao ban tableId. */
	public void showInviteBox(String name, int ag, String t, final int tableId, int agu) {
		// Example: name "An", tableId 12 and t "VIP" give "An mời bạn vào bàn 12 (VIP), mức cược "
		// followed by the formatted stake and the coin name.
		SDialog dialog = newPrompt(name + " mời bạn vào bàn " + tableId
				+ (t.length() > 0 ? " (" + t + ")" : "")
				+ ", mức cược " + UtilGame.formatAG(ag) + " " + LQ.getCoin() + ".");
		// relay_ivp is shown only when the dialog's layout has it.
		if (dialog.relay_ivp != null)
			dialog.relay_ivp.setVisibility(View.VISIBLE);
		dialog.setNegativeText(getString(R.string.c3_btn_huy));
		dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
		dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Accepting shows the waiting dialog and then asks User to enter tableId.
				showWaitingDialog();
				User.getInstance().enterTable(tableId);
			}
		});
		dialog.show(0.95f, 0.45f);
	}

	/** Nut moi choi cua ban: moi nguoi choi vao ban muc cuoc stake. */
	public void inviteSAPlayer(final int stake) {
		// Screens without an invite button ignore the call. Calling again replaces the listener,
		// so the newest stake is the one sent.
		if (invitePlayer == null)
			return;
		invitePlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject data = new JSONObject();
					data.put("evt", "ivp");
					// T is always 0 here, and AG carries the stake.
					data.put("T", 0);
					data.put("AG", stake);
					CubeiaClient.getInstance().sendServicePacket(data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/* ---------------- thong bao cua server ---------------- */

	/** Cac man hinh IShowServerMessage: dong chu chay R.id.tvSystemMsg. */
	public void regisServerMessageText() {
		serverMsg = (TextView) findViewById(R.id.tvSystemMsg);
		if (serverMsg == null)
			return;
		// Marquee scrolling needs a single line, MARQUEE ellipsizing and the selected state; a
		// repeat limit of -1 repeats it without end.
		serverMsg.setSingleLine();
		serverMsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		serverMsg.setMarqueeRepeatLimit(-1);
		serverMsg.setSelected(true);
		serverMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap brings back the static message and ends a temporary one early.
				showStaticServerMsg();
			}
		});
		showStaticServerMsg();
	}

	private final Runnable hideServerMsg = new Runnable() {
		@Override
		public void run() {
			showStaticServerMsg();
		}
	};

	/** Thong bao chay trong 8 giay (khong co dong chu thi hien toast). */
	public void showServerMsg(String msg) {
		msg = UtilGame.getlocalstring(msg);
		if (serverMsg == null) {
			showShortToast(msg);
			return;
		}
		// Removing the pending callback gives each new message its full 8 seconds; otherwise an
		// older timer would cut the new text short.
		serverMsg.removeCallbacks(hideServerMsg);
		serverMsg.setText(Html.fromHtml(msg));
		serverMsg.setVisibility(View.VISIBLE);
		// After 8000 ms hideServerMsg shows the static message again, or hides the line when there
		// is none.
		serverMsg.postDelayed(hideServerMsg, 8000);
	}

	/** Thong bao tinh (SAON); chuoi rong (SAOFF) thi tat. */
	public void showStaticServerMsg(String msg) {
		// Both null and an empty message end up as "", which hides the line.
		staticMessage = msg == null ? "" : UtilGame.getlocalstring(msg);
		showStaticServerMsg();
	}

	public void showStaticServerMsg() {
		if (serverMsg == null)
			return;
		// staticMessage is static, so a message set on one screen also appears on each screen
		// registered later.
		if (staticMessage.length() < 1) {
			serverMsg.setVisibility(View.GONE);
		} else {
			serverMsg.setText(Html.fromHtml(staticMessage));
			serverMsg.setVisibility(View.VISIBLE);
		}
	}

	/* ---------------- linh tinh ---------------- */

	/** Ma gioi thieu luc cai dat (InstallingReceiver). */
	public String aquireRef() {
		// Returns "" when no code was stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getString("ref", "");
	}

	/** Lay request_ids cua loi moi Facebook tu link da mo game. */
	public void getFBRequestIds() {
		Uri data = getIntent().getData();
		if (data == null)
			return;
		String target = data.getQueryParameter("target_url");
		// When the link carries target_url, request_ids is read from that inner URL; otherwise it
		// is read from the link itself.
		Uri uri = target != null ? Uri.parse(target) : data;
		String ids = uri.getQueryParameter("request_ids");
		if (ids != null)
			LQ.fbrequestId = ids;
	}

	/** Loi moi Facebook da doc: bo di de khong xu ly lai. */
	public void checkFBRequest() {
		// Only logs and clears the id, so each request id is handled once.
		if (LQ.fbrequestId != null) {
			Log.i(TAG, "fb request " + LQ.fbrequestId);
			LQ.fbrequestId = null;
		}
	}

	public boolean isRegUser() {
		return isRegUser(this);
	}

	/** Da dang nhap bang tai khoan rieng cua game (Login luu SLIVZ). */
	public static boolean isRegUser(Context context) {
		// Reads a flag kept in the default preferences and gives false when it was never stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LQ.STORED_DIRECT_LOGGED_IN, false);
	}

	public void playSound(int soundId) {
		// soundOn mirrors the "refSoundOn" preference read in onCreate.
		if (soundOn)
			SoundPlayer.playSound(this, soundId);
	}

	public String formatGold(int gold) {
		return UtilGame.formatAG(gold);
	}

	public static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives false.
		return info != null && info.isConnected();
	}

	/**
	 * GET dong bo (goi tu thread phu): hien waitMsg trong luc cho, loi thi hien
	 * errMsg va tra ve "".
	 */
	public static String httpReq(String url, final String waitMsg, final String errMsg) {
		// This method blocks on the network, so callers must be off the UI thread. Its dialogs are
		// posted to the current screen, which must exist.
		final SActivity screen = getCurrentScreen();
		screen.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				screen.showWaitingDialogWithTitle(waitMsg);
			}
		});
		String result = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read give up after 10 seconds of waiting.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				// convertStreamToString ends every line with '\n', and trim drops the last one
				// along with any surrounding spaces.
				result = convertStreamToString(conn.getInputStream()).trim();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a bad URL, a timeout or an HTTP error status, shows errMsg and
			// leaves the result as "".
			screen.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					screen.showShortToast(errMsg);
				}
			});
		}
		// The dismiss is posted in every case, after the error toast when there was one.
		screen.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				screen.dismissWaitingDialog();
			}
		});
		return result;
	}

	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try {
			// Reads UTF-8 text line by line; if an exception occurs, the text read so far is
			// returned.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
				sb.append(line).append('\n');
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/* ---------------- anh dai dien ---------------- */

	public static String buildAvatar(int av) {
		String base;
		// The base URL follows LQ.gameApp, and av is appended, e.g. av 7 gives base + "7.png".
		if (LQ.gameApp == LQ.Game.fun52)
			base = "http://services.game.example//mservices/avatars/";
		else if (LQ.gameApp == LQ.Game.dautruong)
			base = "http://static.example//mservices/avatars/";
		else if (LQ.gameApp == LQ.Game.langquat)
			base = "http://services.gameportal.example/mservices/avatars/";
		else
			base = "http://avatars.example//mservices/avatars/";
		return base + av + ".png";
	}

	/** Anh so av (> 0) cua game, con khong thi url server gui. */
	public static String buildAvatar(String url, int av) {
		// An av above 0 picks the game's numbered avatar; 0 or below uses the url the server sent.
		return av > 0 ? buildAvatar(av) : url;
	}

	/** Anh tu url (rong: anh mac dinh); circle: cat tron. */
	public void setPicture(ImageView view, String url, final boolean circle) {
		// A null or empty url shows the default avatar and loads nothing.
		if (url == null || url.length() < 1) {
			view.setImageResource(R.drawable.default_avatar);
			return;
		}
		// The default avatar is the placeholder while loading; the circle crop is applied in the
		// callback once the bitmap arrives.
		UrlImageViewHelper.setUrlDrawable(view, url, R.drawable.default_avatar, new UrlImageViewCallback() {
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
				if (circle && loadedBitmap != null)
					imageView.setImageBitmap(getCircleBitmap(loadedBitmap));
			}
		});
	}

	/** Anh nguoi choi: url anh, hoac so id Facebook (FId). */
	public void setPlayerPicture(ImageView view, TextView name, String url) {
		setPlayerPicture(new ImageView[] { view }, name, url);
	}

	public void setPlayerPicture(ImageView[] views, TextView name, String url) {
		// A url made only of digits is taken as a Facebook id and turned into its Graph API square
		// picture address.
		if (url != null && url.length() > 0 && TextUtils.isDigitsOnly(url))
			url = "https://graph.facebook.com/" + url + "/picture?type=square";
		// Every view gets the same url, and LQ.isCirclePictureStyle decides whether it is cropped
		// to a circle.
		for (ImageView v : views)
			setPicture(v, url, LQ.isCirclePictureStyle());
	}

	public Bitmap getCircleBitmap(Bitmap bitmap) {
		// Crops the centered square: a 200x100 bitmap gives size 100 and the source rect
		// (50,0,150,100).
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap only where the circle was drawn, which leaves the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Rect src = new Rect((bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
				(bitmap.getWidth() + size) / 2, (bitmap.getHeight() + size) / 2);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, size, size), paint);
		return output;
	}

	/** Anh bo goc (cornerDips) co vien mau color day borderDips. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips,
			Context context) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Dips become pixels by display density, e.g. 8 dips at density 2 give 16 px.
		float corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDips, dm);
		float border = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderDips, dm);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, corner, corner, paint);
		// Masks the image the same way getCircleBitmap does, with the rounded rectangle as the
		// mask.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The xfermode is cleared so the border is drawn over the image rather than masked.
		paint.setXfermode(null);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(border);
		canvas.drawRoundRect(rectF, corner, corner, paint);
		return output;
	}

	/** Hang sao VIP: vip ngoi sao trong layout, rong toi da width px. */
	public static void setStar(int vip, ViewGroup layout, int width) {
		layout.removeAllViews();
		LinearLayout row = new LinearLayout(layout.getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The divisor is at least 5, so up to five stars share the width and more stars shrink to
		// fit: a width of 200 gives 40 px stars for vip 3 and 25 px stars for vip 8.
		int side = width / Math.max(vip, 5);
		// A vip of 0 or less adds no stars and leaves an empty row.
		for (int i = 0; i < vip; i++) {
			ImageView star = new ImageView(layout.getContext());
			star.setImageResource(R.drawable.star);
			row.addView(star, side, side);
		}
		layout.addView(row);
	}

	public static void setStar(Context context, int vip, ViewGroup layout, int width) {
		setStar(vip, layout, width);
	}

	/** setStar theo chieu rong that cua thanh VIP (goi sau khi do). */
	public void setStart(int vip, ViewGroup layout) {
		// getWidth is 0 before layout, which would make every star 0 px.
		setStar(vip, layout, layout.getWidth());
	}

	/* ---------------- kich thuoc ---------------- */

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public DisplayMetrics getDisplayMetrics() {
		return getDisplayMetrics(this);
	}

	public static int dpyToPx(int dp) {
		// Scales a design height of 320 units to the screen, e.g. dp 40 on a screen 1080 px tall
		// gives round(40*1080/320) = 135 px.
		return Math.round(dp * displaymetrics.heightPixels / 320f);
	}

	public static int dpxToPx(int dp) {
		// Scales a design width of 480 units the same way, e.g. dp 40 on a screen 1920 px wide
		// gives 160 px.
		return Math.round(dp * displaymetrics.widthPixels / 480f);
	}

	public static float pixelsToSp(float px) {
		// Uses the shared metrics' scaledDensity, so the user's font scale is included.
		return px / displaymetrics.scaledDensity;
	}

	private static void setSize(View v, int width, int height) {
		// The view must already carry layout params, as views inflated from a layout do.
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// A negative value leaves that side unchanged, and the single-side helpers pass -1 for
		// this. So MATCH_PARENT and WRAP_CONTENT, both negative, cannot be set through this
		// method.
		if (width >= 0)
			lp.width = width;
		if (height >= 0)
			lp.height = height;
		v.setLayoutParams(lp);
	}

	public static void setViewSizeByDPy(View v, int width, int height) {
		setSize(v, dpyToPx(width), dpyToPx(height));
	}

	public static void setViewWidthByDPy(View v, int width) {
		setSize(v, dpyToPx(width), -1);
	}

	public static void setViewHeightByDPy(View v, int height) {
		setSize(v, -1, dpyToPx(height));
	}

	public static void setViewSizeByDPx(View v, int width, int height) {
		setSize(v, dpxToPx(width), dpxToPx(height));
	}

	public static void setViewWidthByDPx(View v, int width) {
		setSize(v, dpxToPx(width), -1);
	}

	public static void setViewHeightByDPx(View v, int height) {
		setSize(v, -1, dpxToPx(height));
	}

	public void setViewSizeByDPy(int id, int width, int height) {
		setViewSizeByDPy(findViewById(id), width, height);
	}

	public void setViewWidthByDPy(int id, int width) {
		setViewWidthByDPy(findViewById(id), width);
	}

	public void setViewHeightByDPy(int id, int height) {
		setViewHeightByDPy(findViewById(id), height);
	}

	public void setViewSizeByDPx(int id, int width, int height) {
		setViewSizeByDPx(findViewById(id), width, height);
	}

	public void setViewWidthByDPx(int id, int width) {
		setViewWidthByDPx(findViewById(id), width);
	}

	public void setViewHeightByDPx(int id, int height) {
		setViewHeightByDPx(findViewById(id), height);
	}

	public static void setViewsSizeByDPy(View[] views, int width, int height) {
		for (View v : views)
			setViewSizeByDPy(v, width, height);
	}

	public static void setViewsSizeByDPx(View[] views, int width, int height) {
		for (View v : views)
			setViewSizeByDPx(v, width, height);
	}

	public static void setViewsWidthByDPy(View[] views, int width) {
		for (View v : views)
			setViewWidthByDPy(v, width);
	}

	public static void setViewsHeightByDPy(View[] views, int height) {
		for (View v : views)
			setViewHeightByDPy(v, height);
	}

	public void setViewsSizeByDPy(int[] ids, int width, int height) {
		for (int id : ids)
			setViewSizeByDPy(id, width, height);
	}

	public void setViewsWidthByDPx(int[] ids, int width) {
		for (int id : ids)
			setViewWidthByDPx(id, width);
	}

	public static void setViewTextSize(View v, float size) {
		// Views that are not TextViews are skipped. The size is in sp, the unit that
		// setTextSize(float) uses.
		if (v instanceof TextView)
			((TextView) v).setTextSize(size);
	}

	public void setViewTextSize(int id, float size) {
		setViewTextSize(findViewById(id), size);
	}

	public static void setViewsTextSize(View[] views, float size) {
		for (View v : views)
			setViewTextSize(v, size);
	}

	public void setViewsTextSize(int[] ids, float size) {
		for (int id : ids)
			setViewTextSize(id, size);
	}

	/** Co chu cho moi TextView co tag bang tag trong root. */
	public static void setTextSizeByTag(View root, String tag, float size) {
		for (View v : getViewsByTag(root, tag))
			setViewTextSize(v, size);
	}

	public static ArrayList<View> getViewsByTag(View root, String tag) {
		ArrayList<View> views = new ArrayList<View>();
		// Preorder walk that includes root itself and returns matches in tree order; a view with
		// no tag never matches.
		if (tag.equals(root.getTag()))
			views.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++)
				views.addAll(getViewsByTag(group.getChildAt(i), tag));
		}
		return views;
	}

	public static void setAllChildrenTextSize(View root, float size) {
		// A TextView ends the walk on that branch. In a ViewGroup, every descendant TextView,
		// Buttons included, gets the size.
		if (root instanceof TextView) {
			((TextView) root).setTextSize(size);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++)
				setAllChildrenTextSize(group.getChildAt(i), size);
		}
	}

	public static void setAllChildrenTextColor(View root, int color) {
		if (root instanceof TextView) {
			((TextView) root).setTextColor(color);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++)
				setAllChildrenTextColor(group.getChildAt(i), color);
		}
	}

	private static ViewGroup.MarginLayoutParams margins(View v) {
		// The view's layout params must be MarginLayoutParams, or the cast fails.
		return (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	}

	public static void setMarginTopByRelativeByDpy(View v, int dp) {
		margins(v).topMargin = dpyToPx(dp);
		// The margin is changed in place on the params, so requestLayout is what makes it take
		// effect.
		v.requestLayout();
	}

	public static void setMarginLeftByRelativeByDpy(View v, int dp) {
		margins(v).leftMargin = dpyToPx(dp);
		v.requestLayout();
	}

	public static void setMarginRightByRelativeByDpy(View v, int dp) {
		margins(v).rightMargin = dpyToPx(dp);
		v.requestLayout();
	}

	public static void setMarginBottomByRelativeByDpy(View v, int dp) {
		margins(v).bottomMargin = dpyToPx(dp);
		v.requestLayout();
	}

	public static void setMarginTopByRelativeByDpx(View v, int dp) {
		margins(v).topMargin = dpxToPx(dp);
		v.requestLayout();
	}

	public static void setMarginLeftByRelativeByDpx(View v, int dp) {
		margins(v).leftMargin = dpxToPx(dp);
		v.requestLayout();
	}

	public static void setMarginRightByRelativeByDpx(View v, int dp) {
		margins(v).rightMargin = dpxToPx(dp);
		v.requestLayout();
	}

	/** Dat font cho moi TextView (va view co setTypeface neu reflect) trong container. */
	public static void setAppFont(ViewGroup container, Typeface font, boolean reflect) {
		// Does nothing for a null container or a null font.
		if (container == null || font == null)
			return;
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			// TextView subclasses such as Button and EditText take the font directly.
			if (child instanceof TextView) {
				((TextView) child).setTypeface(font);
			} else if (child instanceof ViewGroup) {
				setAppFont((ViewGroup) child, font, reflect);
			} else if (reflect) {
				try {
					// With reflect set, any other leaf view that has a public
					// setTypeface(Typeface) gets the font, and views without one are skipped
					// without notice.
					Method m = child.getClass().getMethod("setTypeface", Typeface.class);
					m.invoke(child, font);
				} catch (Exception e) {
				}
			}
		}
	}
}
