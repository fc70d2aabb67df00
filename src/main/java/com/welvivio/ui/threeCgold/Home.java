/*
 * Runs the login screen, which offers four ways in: a Facebook session, replay of stored
 * credentials, a username/password form that switches between login and registration layouts, and
 * a one-tap play option. Facebook state changes reach onSessionStateChange through the
 * UiLifecycleHelper and its callback. If no Facebook session is opened or closed at startup,
 * tryDirectlyLogin replays the username and password that attempLogin last saved to default
 * SharedPreferences. Every path sets the login name and User.accesstoken in shared static User
 * state before calling getIpToLogin or attempLogin. Registration is an HTTP GET in checkReg, which
 * logs in with the new credentials when the server returns a positive user id.
 */
package com.welvivio.ui.threeCgold;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.langquat.SActivity;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends SActivity {
	private static final String TAG = "Login3CGold";
	/**
	 * Request code checked in onActivityResult; a RESULT_OK result for it starts getIpToLogin
	 * without further input.
	 */
	private static final int REGCODE = 1002;
	@Override
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * Returned by getHandler; its callback returns false for every message, so it consumes none
	 * itself.
	 */
	Handler handler = new Handler(new Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			return false;

		}
	});
	/*
	 * start add facebook control
	 */
	private Session mSession;
	/**
	 * Created in onCreate and fed every lifecycle call below (resume, pause, destroy, save state,
	 * activity result) so the Facebook session follows this activity.
	 */
	private UiLifecycleHelper uiHelper = null;

	/**
	 * Acts only when the session is opened and isSessionChanged reports a difference, so repeated
	 * callbacks for the same token don't start a second login; a closed session falls back to
	 * stored credentials.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened() && isSessionChanged(session)) {
			mSession = session;
			Log.i(TAG, "FB Logged in...");
			Log.i(TAG, "FB Expired in... " + session.getExpirationDate());
			User.accesstoken = session.getAccessToken();
			// With redirect false the me/picture request returns JSON describing a 120x120 square
			// picture rather than the image itself.
			android.os.Bundle params = new android.os.Bundle();
			params.putBoolean("redirect", false);
			params.putString("height", "120");
			params.putString("type", "square");
			params.putString("width", "120");
			new Request(Session.getActiveSession(), "me/picture", params,
					HttpMethod.GET, new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							System.out.println("making API call get result: "
									+ response.getRawResponse());
							JSONObject obj;
							try {
								// Expects a body shaped like {"data":{"url":...}}; any parse
								// failure is only printed and avatar_url keeps its previous value.
								obj = new JSONObject(response.getRawResponse())
										.getJSONObject("data");
								User.getInstance().avatar_url = obj
										.getString("url");
								// Runs on whichever screen is current when the response arrives,
								// which may no longer be this one; only screens implementing
								// IUpdateUserInfo refresh.
								getCurrentScreen().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										SActivity atc = getCurrentScreen();
										if (atc instanceof IUpdateUserInfo)
											((IUpdateUserInfo) atc)
													.updateUserInfo();
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).executeAsync();
			// Login name "1" marks a Facebook login. attempLogin later saves it as the username,
			// and tryDirectlyLogin treats a stored "1" as nothing to replay.
			User.getInstance().setLoginname("1");//fb login
			System.out.println("sesion fb");
			// Called without waiting for the picture request, so login can go ahead before
			// avatar_url is filled in.
			getIpToLogin();
		} else if (state.isClosed()) {
			Log.i(TAG, "FB Logged out...");
			tryDirectlyLogin();
		}
	}

	/**
	 * True when there is no previous session, the state differs, or the token differs, including
	 * null to non-null and non-null to null. For example, with the same state and the same token
	 * "abc" on both sessions it returns false.
	 */
	private boolean isSessionChanged(Session session) {
		// check if session state or access token changed
		if (mSession == null
				|| mSession.getState() != session.getState()
				|| (mSession.getAccessToken() != null
						&& !mSession.getAccessToken().equals(
								session.getAccessToken()) || (mSession
						.getAccessToken() == null && session.getAccessToken() != null))) {
			return true;
		}

		return false;
	}

	/*
	 * end add facebook control
	 */

	private Session.StatusCallback callback = new Session.StatusCallback() {
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		} 
	};

	LoginButton authButton;
	ImageView img_logo, img_title, img1, img2;
	TextView txt_hotline, txt_quenmatkhau;
	LinearLayout layout_control;

	EditText edt_usename, edt_pass, edt_repass;
	Button bt_dki, bt_dnhap, bt_choingay;
	View[] view = new View[6];

	boolean isLogin = true, isSignup = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_c3gold);

		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		img_logo = (ImageView) findViewById(R.id.img_logo);
		txt_hotline = (TextView) findViewById(R.id.txt_hotline);
		layout_control = (LinearLayout) findViewById(R.id.layout_control);

		img_title = (ImageView) findViewById(R.id.img_title);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);

		edt_usename = (EditText) findViewById(R.id.edt_usename);
		edt_pass = (EditText) findViewById(R.id.edt_pass);
		edt_repass = (EditText) findViewById(R.id.edt_repass);
		txt_quenmatkhau = (TextView) findViewById(R.id.txt_quenmatkhau);

		bt_dki = (Button) findViewById(R.id.bt_dki);
		bt_dnhap = (Button) findViewById(R.id.bt_dnhap);
		bt_choingay = (Button) findViewById(R.id.bt_choingay);

		authButton = (LoginButton) findViewById(R.id.authButton);

		authButton.setVisibility(View.VISIBLE);
		authButton.setBackgroundResource(R.drawable.c3gold_loginfacebook);
		authButton.setText("");

		authButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		authButton.setReadPermissions("user_friends");

		view[0] = findViewById(R.id.view1);
		view[1] = findViewById(R.id.view2);
		view[2] = findViewById(R.id.view3);
		view[3] = findViewById(R.id.view4);
		view[4] = findViewById(R.id.view5);
		view[5] = findViewById(R.id.view6);

		// getNetworkOperator gives the operator's MCC+MNC digits, kept statically in User.network.
		TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String network = tMgr.getNetworkOperator();
		User.network = network;

		// Views are sized before tryLogin runs. The screen starts in login mode, so the first
		// password field and its divider are hidden and edt_repass serves as the only password
		// box.
		init();
		tryLogin();

		if (isLogin) {
			edt_pass.setVisibility(View.GONE);
			view[0].setVisibility(View.GONE);
			edt_repass.setHint(getString(R.string.c3_home_repass));

			img_title.setImageResource(R.drawable.c3gold_title_login);
		}

		// xu ly dang nhap
		bt_dnhap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isSignup = false;
				if (!isLogin) {
					edt_pass.setVisibility(View.GONE);
					view[0].setVisibility(View.GONE);
					edt_repass.setHint(getString(R.string.c3_home_pass));

					isLogin = true;
					
					edt_usename.setText("");
					edt_pass.setText("");
					edt_repass.setText("");
					
					img_title.setImageResource(R.drawable.c3gold_title_login);

				} else {
					String uname = ((TextView) findViewById(R.id.edt_usename))
							.getText().toString();
					String pass = ((TextView) findViewById(R.id.edt_repass))
							.getText().toString();
                    User.getInstance().setLoginname(uname);
                    User.getInstance().set_userid(1);
					User.accesstoken = pass;
					attempLogin();
				}
			}
		});

		// xu ly dang ky
		bt_dki.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isLogin = false;
				if (!isSignup) {
					edt_pass.setVisibility(View.VISIBLE);
					view[0].setVisibility(View.VISIBLE);
					edt_repass.setHint(getString(R.string.c3_home_repass));

					isSignup = true;
					
					edt_usename.setText("");
					edt_pass.setText("");
					edt_repass.setText("");

					img_title.setImageResource(R.drawable.c3gold_title_reg);
				} else {
					String uname = ((TextView) findViewById(R.id.edt_usename))
							.getText().toString();
					String pass1 = ((TextView) findViewById(R.id.edt_pass))
							.getText().toString();
					String pass2 = ((TextView) findViewById(R.id.edt_repass))
							.getText().toString();

					if (uname == null || pass1 == null || pass2 == null)
						showInfoDialog(getString(R.string.c3_napthe_error2));
					else if (!pass1.equals(pass2))
						showInfoDialog(getString(R.string.c3_reg_error2));
					else {
						// check dieu kien nhap lieu
						checkReg(uname, pass1);
					}
				}
			}
		});
		
		//choi ngay
		bt_choingay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // Login name "3" with LQ.email as token. Because attempLogin stores "3" as the
                // username, tryDirectlyLogin replays this same path on the next start.
                User.getInstance().setLoginname("3");//play now login
				User.getInstance().avatar_url = "http://avatars.example//mservices/avatars/1.png";
				
				User.accesstoken = LQ.email;
				getIpToLogin();
			}
		});
	}

	/**
	 * Sizes come from the inherited dp-scaling helpers; each of the six divider views gets a
	 * height of 5.
	 */
	public void init()
	{
		setViewSizeByDPy(img_logo, 230, 230);
		setMarginLeftByRelativeByDpy(txt_hotline, 10);
		setMarginTopByRelativeByDpy(txt_hotline, 5);
		setViewTextSize(txt_hotline, TEXTSIZE - 2.5f);
		setViewWidthByDPy(layout_control, 150);
		
		setViewSizeByDPy(img_title, 110, 50);
		setViewWidthByDPy(img1, 110);
		setViewWidthByDPy(img2, 110);
		
		setViewSizeByDPy(edt_usename, 150, 24);
		setViewSizeByDPy(edt_pass, 150, 24);
		setViewSizeByDPy(edt_repass, 150, 24);
		
		setViewTextSize(txt_quenmatkhau, TEXTSIZE - 3.5f);
		
		setViewSizeByDPy(bt_dki, 70, 23);
		setViewSizeByDPy(bt_dnhap, 70, 23);
		setViewTextSize(bt_dki, TEXTSIZE - 2);
		setViewTextSize(bt_dnhap, TEXTSIZE - 2);
		
		setViewHeightByDPy(authButton, 40);
		setViewSizeByDPy(bt_choingay, 110, 27);
		
		for(View views : view)
		{
			setViewHeightByDPy(views, 5);
		}
		
		edt_usename.setInputType(80);
		// These flags stop the keyboard from taking the full screen, and they make Next move focus
		// between fields and Done finish on the last one.
		edt_usename.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
		edt_pass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
		edt_repass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
		txt_hotline.setText(Html.fromHtml("Hotline : <font color='yellow'>" + LQ.HOTLINE + "</font>"));
	}
	// cac su kien
	@Override
	public void attempLogin() {
		super.attempLogin();
		System.out.println("attemp Login");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		User.gameId = prefs.getInt("gameId", 8006);
		System.out.println("gameID ===> " + User.gameId);
		System.out.println("host ===> " + CubeiaClient.HOST);
		if (User.accesstoken != null) {
			// Operator 5000 applies only to c3gold, the same value checkReg sends for that game.
			if(LQ.gameApp == LQ.Game.c3gold)
				User.operatorId = 5000;

			User.getInstance().set_userid(1);
			showWaitingDialogWithTitle(getString(R.string.connecting));
			User.getInstance().loginToGame(User.gameId);
		}
		prefs.edit()
				.putString("username", User.getInstance().getLoginname())
				.commit();
		prefs.edit().putString("password", User.accesstoken).commit();

	}

	@Override
	public void onResume() {
		super.onResume();
		User.getInstance().setDisplayName("");
		uiHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("Login.class activity result");
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);

		// Only REGCODE gets extra handling here; other request codes are left to super and
		// uiHelper.
		switch (requestCode) {
		case REGCODE: {
			if (resultCode == android.app.Activity.RESULT_OK) {
				getIpToLogin();

				System.out.println("automatic login after regis");
			}
			break;
		}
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

	/**
	 * Only sessions that are opened or closed go to onSessionStateChange. A null session, or one
	 * in any other state such as created, goes to the stored-credential path.
	 */
	private void tryLogin() {
		Log.i("silver", "tryLogin");
		Session session = Session.getActiveSession();
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		} else {
			tryDirectlyLogin();
		}
	}

	/**
	 * Validates the username and checks the password has at least 6 characters, then picks the
	 * endpoint by game: c3 and c3gold use operator 5000, everything else 6000. The password is
	 * URI-encoded before it is sent.
	 */
	public void checkReg(final String username, final String txt_pass) {

		if (!CheckValidUsernameLQ(username)) {
			showInfoDialog(getString(R.string.c3_reg_error3));
		} else if (txt_pass.length() < 6) {
			showInfoDialog(getString(R.string.c3_reg_error4));
		}

		else {
			String url;
			int op;
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3gold) {
				op = 5000;
				url = "http://register-a.example/Register.aspx?u="
						+ username
						+ "&did=" + LQ.devID + "&p="+ Uri.encode(txt_pass)
						+ "&o=" + op;
			} else if (LQ.gameApp == LQ.Game.c3kh) {
				op = 6000;
				url = "http://register-b.example/Register.aspx?u="
						+ username
						+ "&did=" + LQ.devID + "&p="+ Uri.encode(txt_pass)
						+ "&o=" + op;
			} else {
				op = 6000;
				url = "http://register-c.example/Register.aspx?u="
						+ username
						+ "&did=" + LQ.devID + "&p="+ Uri.encode(txt_pass)
						+ "&o=" + op;
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					showWaitingDialogWithTitle(getString(R.string.c3_reg_dialog_title));
					// Disabled while the request is in flight so a second tap can't send a
					// duplicate registration; onSuccess and onFinish enable it again.
					bt_dki.setEnabled(false);
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
					try {
						// The body must be a bare integer; surrounding text or whitespace throws
						// NumberFormatException and shows the failure toast. For example, "12345"
						// sets user id 12345 and logs in, "-3" and "-2" show their own toasts, and
						// "-1" or "0" show the generic one.
						int uid = Integer.valueOf(result);
						if (uid > 0) {
                            User.getInstance().setLoginname(username);
							User.getInstance().set_userid(uid);
                            //tai ve avatar
                            User.getInstance().avatar_url = buildAvatar(1);

							User.accesstoken = txt_pass;
							attempLogin();
						}
						if (uid == -3)
							showShortToast(getString( R.string.c3_reg_error5));
						if (uid == -2)
							showShortToast(getString(R.string.c3_reg_error6));
						if (uid == -1 || uid == 0)
							showShortToast(getString(R.string.c3_reg_error0));

						bt_dki.setEnabled(true);

					} catch (NumberFormatException e) {
						showShortToast(getString(R.string.c3_reg_dialog_title_failure));
						bt_dki.setEnabled(true);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					showWaitingDialogWithTitle(getString(R.string.c3_reg_dialog_title_failure));
				}

				@Override
				public void onFinish() {
					// onFinish follows both success and failure, so the waiting dialog is always
					// dismissed here.
					dismissWaitingDialog();

					bt_dki.setEnabled(true);
					super.onFinish();
				}
			});
		}
	}

	/**
	 * Accepts 6 to 25 characters after lowercasing, made of a-z, digits, '_' and '.'. Neither '_'
	 * nor '.' may start or end the name or sit next to another '_' or '.'. For example "Ab_cd1"
	 * passes, while "ab._cd" and "ab__cd" fail; any exception, such as from null input, returns
	 * false.
	 */
	private boolean CheckValidUsernameLQ(String strInput) {

		try {
			char[] arrayValid = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o',
					'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z',
					'x', 'c', 'v', 'b', 'n', 'm', '0', '1', '2', '3', '4',
					'5', '6', '7', '8', '9', '_', '.' };
			if ((strInput.length() > 25) || (strInput.trim().length() < 6))
				return false;
			char[] chars = strInput.toLowerCase().toCharArray();
			
			if (chars[0] == '_' || chars[0] == '.' || chars[chars.length-1] == '_' || chars[chars.length-1] == '.')
				return false;
			
			// Stops one short of the end so chars[x + 1] stays in range; the last character is
			// checked on its own after the loop.
			for (int x = 0; x < chars.length - 1; x++) {
				boolean t = false;
				for (int i = 0; i < arrayValid.length; i++)
					if (arrayValid[i] == chars[x]) {
						t = true;
						break;
					}
				if (!t)
					return false;
				if (chars[x] == '_' && (chars[x + 1] == '_' || chars[x + 1] == '.'))
					return false;
				if (chars[x] == '.' && (chars[x + 1] == '_' || chars[x + 1] == '.'))
					return false;
			}
			boolean tlast = false;
			for (int i = 0; i < arrayValid.length; i++)
				if (arrayValid[i] == chars[chars.length - 1]) {
					tlast = true;
					break;
				}
			
			if(tlast)
				return true;
			else 
				return false;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Clears the token first so nothing stale carries over. A stored "3" replays play-now, and a
	 * stored "1" (also the default when nothing was saved) leaves the form for manual input. Any
	 * other stored name is replayed with its saved password.
	 */
	private void tryDirectlyLogin() {
		Log.i("silver", "tryDirectlyLogin");
		User.accesstoken = null;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		String storedUsername = prefs.getString("username", "1");
		if(storedUsername.equalsIgnoreCase("3"))
		{
			User.getInstance().setLoginname("3");
			User.accesstoken = LQ.email;
			getIpToLogin();
		}
		else if (!storedUsername.equalsIgnoreCase("1")) {
			String storedPassword = prefs.getString("password", "1");
			User.getInstance().setLoginname(storedUsername);
			User.accesstoken = storedPassword;
			System.out.println("dang nhap thuong");
			getIpToLogin();
		}
	}
}
