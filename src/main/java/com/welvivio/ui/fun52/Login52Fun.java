/*
 * Login screen that fills the shared User singleton and the static User.accesstoken from one of
 * several sources, then calls getIpToLogin. The sources are typed name and password, a Facebook
 * session, the auto-login button, or values saved in preferences. onCreate lays out and wires the
 * views, then calls tryLogin: an opened or closed Facebook session goes through
 * onSessionStateChange, and anything else falls back to tryDirectlyLogin. attempLogin starts
 * loginToGame only when a token is set, and always saves the login name and token that
 * tryDirectlyLogin reads on a later start. UiLifecycleHelper is forwarded every lifecycle event so
 * the Facebook session is tracked.
 */
package com.welvivio.ui.fun52;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.TelephonyInfo;
import com.welvivio.ui.dautruong.RegisterDT;
import com.welvivio.ui.langquat.SActivity;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.gamebai52fun.xocdia.R;

import org.json.JSONObject;

public class Login52Fun extends SActivity {
	private static final String TAG = "Login52Fun";
	private static final int RCODE = 1001;
	Button login, btnReg;
	/**
	 * Request code for the register screen; onActivityResult logs in straight away when it comes
	 * back with RESULT_OK.
	 */
	private static final int REGCODE = 1002;
	private LoginButton authButton;
	Button btnAutoLogin;
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welvivio.ui.langquat.SActivity#getHandler()
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Handler returned by getHandler; its switch has only a default case, so every message code
	 * returns false and is left unhandled here.
	 */
	Handler handler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			switch (msg.what) {

			default:
				return false;
			}
		}
	});

	/**
	 * Last session acted on; isSessionChanged compares against it so a repeated callback with the
	 * same state and token does not start a second login.
	 */
	private Session mSession;
	private UiLifecycleHelper uiHelper = null;

	/**
	 * Passed to UiLifecycleHelper in onCreate so Facebook session changes reach
	 * onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private View.OnClickListener loginOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String uname = ((TextView) findViewById(R.id.loginname)).getText()
					.toString();

			String pass = ((TextView) findViewById(R.id.loginpass)).getText()
					.toString();

			User.getInstance().setLoginname(uname);

			// Typed logins use a fixed user id of 1, and the typed password is sent as the access
			// token.
			User.getInstance().set_userid(1);
			User.accesstoken = pass;

			getIpToLogin();

		}
	};

	private View.OnClickListener regOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			intentForResult(RegisterDT.class, REGCODE);
		}
	};

	/**
	 * An opened session that differs from mSession stores the Facebook token, fetches the profile
	 * picture asynchronously and logs in at once without waiting for it. A closed session falls
	 * back to saved credentials, and other states are ignored.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened() && isSessionChanged(session)) {
			this.mSession = session;

			Log.i(TAG, "FB Logged in...");
			Log.i(TAG, "FB Expired in... " + session.getExpirationDate());
			User.accesstoken = session.getAccessToken();
			Bundle params = new Bundle();
			// With redirect=false the Graph API answers with JSON holding data.url rather than the
			// image itself, which the callback parses.
			params.putBoolean("redirect", false);
			params.putString("height", "120");
			params.putString("type", "square");
			params.putString("width", "120");

			/* make the API call */
			new Request(Session.getActiveSession(), "me/picture", params,
					HttpMethod.GET, new Request.Callback() {
						public void onCompleted(Response response) {
							/* handle the result */
							System.out.println("making API call get result: "
									+ response.getRawResponse());
							try {
								JSONObject result = new JSONObject(response
										.getRawResponse());
								JSONObject result2 = result
										.getJSONObject("data");
								User.getInstance().avatar_url = result2
										.getString("url");
								// The refresh targets whichever screen is current when the picture
								// arrives, which may no longer be this one; only screens
								// implementing IUpdateUserInfo are updated.
								SActivity.getCurrentScreen().runOnUiThread(
										new Runnable() {

											@Override
											public void run() {
												SActivity atc = SActivity
														.getCurrentScreen();
												if (atc instanceof IUpdateUserInfo) {
													((IUpdateUserInfo) atc)
															.updateUserInfo();
												}

											}
										});

							} catch (Exception e) {
								// Non-JSON output or a missing data or url field lands here and
								// leaves avatar_url unchanged.
								e.printStackTrace();
							}
						}
					}).executeAsync();

			User.getInstance().setLoginname("1");
			getIpToLogin();

		} else if (state.isClosed()) {
			Log.i(TAG, "FB Logged out...");

			tryDirectlyLogin();
		}
	}

	/**
	 * Clears the token first, so when nothing usable is saved the token stays null and attempLogin
	 * skips loginToGame. Example: saved "alice" and "x" fill both fields and set the token to "x".
	 */
	private void tryDirectlyLogin() {
		Log.i("loginflow", "tryDirectlyLogin");
		User.accesstoken = null;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		// "1" is the default when no username is saved; the Facebook path also saves "1", so a
		// later start with no session ends in the empty-fields branch.
		String username = prefs.getString("username", "1");
		if (username.equalsIgnoreCase("3")) {
			((TextView) findViewById(R.id.loginname)).setText("");
			((TextView) findViewById(R.id.loginpass)).setText("");
			User.getInstance().setLoginname("3");

			User.accesstoken = LQ.email;
			getIpToLogin();
		} else if (!username.equalsIgnoreCase("1")) {

			String password = prefs.getString("password", "1");
			((TextView) findViewById(R.id.loginname)).setText(username);
			((TextView) findViewById(R.id.loginpass)).setText(password);
			User.getInstance().setLoginname(username);
			User.accesstoken = password;

			getIpToLogin();
		} else {

			((TextView) findViewById(R.id.loginname)).setText("");

			((TextView) findViewById(R.id.loginpass)).setText("");
			// Nothing to log in with, so only the waiting dialog is closed and the user must act.
			dismissWaitingDialog();

		}
	}

	/**
	 * Returns true when there is no earlier session, the state differs, or the tokens differ under
	 * a null-aware comparison. Example: same state with tokens "a" and "b" gives true, while two
	 * null tokens count as equal.
	 */
	private boolean isSessionChanged(Session session) {
		// Check if session state or access token changed
		if (mSession == null
				|| mSession.getState() != session.getState()
				|| (mSession.getAccessToken() != null ? !mSession
						.getAccessToken().equals(session.getAccessToken())
						: session.getAccessToken() != null)) {
			return true;
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_52fun);
		// The helper must exist before tryLogin below so the active session is already tracked.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		login = (Button) findViewById(R.id.btnlogin);
		btnReg = (Button) findViewById(R.id.btnReg);

		authButton = (LoginButton) findViewById(R.id.authButton);
		authButton.setBackgroundResource(R.drawable.dangnhapfb_52fun);
		authButton.setVisibility(View.VISIBLE);
		authButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		authButton.setReadPermissions("user_friends");
		login.setOnClickListener(loginOnclick);
		btnReg.setOnClickListener(regOnclick);
		btnAutoLogin = (Button) findViewById(R.id.btnAutoLogin);
		initializeView();
		// Auto-login takes the same path as a saved username of "3", with LQ.email as the token,
		// and also sets a fixed avatar URL.
		btnAutoLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				User.getInstance().setLoginname("3");

				User.getInstance().avatar_url =
						"http://services.game.example//mservices/avatars/1.png";
				User.accesstoken = LQ.email;
				getIpToLogin();
			}
		});

		// Runs after the views exist because tryDirectlyLogin writes into the name and password
		// fields.
		tryLogin();

		TelephonyManager tMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator returns the numeric operator code of the network, which is stored in
		// User.network.
		String mPhoneNumber = tMgr.getNetworkOperator();
		User.network = mPhoneNumber;
		mPhoneNumber = tMgr.getNetworkOperator();

		TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);

		boolean isDualSIM = telephonyInfo.isDualSIM();
		User.isDualSim = isDualSIM;
	}

	/**
	 * Only opened or closed sessions go through the Facebook path; a null or still-opening session
	 * uses saved credentials.
	 */
	private void tryLogin() {

		Log.i("loginflow", "tryLogin");
		Session session = Session.getActiveSession();
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		} else {
			tryDirectlyLogin();
		}
	}

	@Override
	public void attempLogin() {

		System.out.println("attemp Login");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		if (prefs.contains("gameId")) {
			// The saved gameId is used when present, otherwise 8006.
			User.gameId = prefs.getInt("gameId", 8006);
		} else {
			User.gameId = 8006;
		}
		// With a null token no dialog or login starts, yet the preferences below are still
		// written.
		if (User.accesstoken != null) {
			User.operatorId = 5200;
			User.getInstance().set_userid(1);
			showWaitingDialogWithTitle(this.getString(R.string.connecting));
			User.getInstance().loginToGame(User.gameId);
		}

		// These two keys are what tryDirectlyLogin reads back on the next start.
		prefs.edit().putString("username", User.getInstance().getLoginname())
				.commit();
		prefs.edit().putString("password", User.accesstoken).commit();
	}

	/**
	 * Sizes and margins are given in the dpy units of SActivity's helpers, so the layout scales
	 * with the screen.
	 */
	private void initializeView() {
		setViewHeightByDPy(R.id.logo, 70);
		findViewById(R.id.logo).setPadding(dpyToPx(5), dpyToPx(5), dpyToPx(5),
				dpyToPx(5));
		setViewSizeByDPy(R.id.lqlogin, 220, 230);
		setViewSizeByDPy(R.id.btnAutoLogin, 135, 55);
		((RelativeLayout.LayoutParams) findViewById(R.id.btnAutoLogin)
				.getLayoutParams()).leftMargin = dpyToPx(140);
		((RelativeLayout.LayoutParams) findViewById(R.id.btnAutoLogin)
				.getLayoutParams()).topMargin = dpyToPx(155);
		((RelativeLayout.LayoutParams) findViewById(R.id.lqlogin)
				.getLayoutParams()).rightMargin = dpyToPx(10);
		setViewSizeByDPy(R.id.loginname, 140, 30);
		setViewSizeByDPy(R.id.loginpass, 140, 30);
		((RelativeLayout.LayoutParams) findViewById(R.id.loginpass)
				.getLayoutParams()).topMargin = dpyToPx(5);
		setViewSizeByDPy(R.id.btnlogin, 110, 35);
		((RelativeLayout.LayoutParams) findViewById(R.id.btnlogin)
				.getLayoutParams()).topMargin = dpyToPx(5);
		setViewSizeByDPy(R.id.btnReg, 110, 35);
		((RelativeLayout.LayoutParams) findViewById(R.id.authButton)
				.getLayoutParams()).topMargin = dpyToPx(5);

		setViewTextSize(R.id.loginname, TEXTSIZE);
		setViewTextSize(R.id.loginpass, TEXTSIZE);
		setViewTextSize(R.id.btnlogin, TEXTSIZE + 2);
		setViewTextSize(R.id.btnReg, TEXTSIZE + 2);
		setViewTextSize(R.id.authButton, TEXTSIZE - 2.5f);
		setViewTextSize(R.id.btn_quenpass, TEXTSIZE + 1.5f);
		// This second call on btn_quenpass overrides the size set on the line above.
		setViewTextSize(R.id.btn_quenpass, TEXTSIZE + 0.5f);
		setViewTextSize(R.id.txt1, TEXTSIZE + 1.5f);
		setViewTextSize(R.id.txt2, TEXTSIZE + 1.5f);
		setViewSizeByDPy(R.id.authButton, 210, 35);
	}

	@Override
	public void onBackPressed() {

		// Back leaves the game instead of returning to a previous screen.
		finishGame();
	}

	@Override
	public void onResume() {

		super.onResume();
		// The display name is reset every time this screen comes back to the foreground.
		User.getInstance().setDisplayName("");
		uiHelper.onResume();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("Login.class activity result");
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets the Facebook login activity's result complete the session, which then
		// arrives through the status callback.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REGCODE && resultCode == RESULT_OK) {
			getIpToLogin();
			System.out.println("automatic login after regis");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

}
