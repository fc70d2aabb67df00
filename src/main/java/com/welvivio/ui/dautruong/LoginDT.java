/*
 * Runs the login screen. It offers several ways in: a username and password check over HTTP, a
 * Facebook session, an auto-login button, stored credentials read at startup, and a return from
 * registration. Each successful way fills the static User fields, mainly the login name and
 * User.accesstoken, and then calls attempLogin. attempLogin starts the game connection only when
 * accesstoken is non-null. It then writes the login name and token to the default
 * SharedPreferences, and tryDirectlyLogin reads them back on a later start. Facebook session
 * changes reach the code through UiLifecycleHelper, so each lifecycle callback here forwards to
 * it. onCreate lays out the views and, when a connection exists, records operator and dual-SIM
 * info before calling tryLogin.
 */
package com.welvivio.ui.dautruong;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.TelephonyInfo;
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
import com.vng.zingme.sdk.android.ZingMeSDK;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginDT extends SActivity {

	private LoginButton authButton;
	RelativeLayout re_taikhoan, re_matkhau, re_account;
	private TextView txt_taikhoan;
	private EditText loginname;
	private TextView txt_matkhau;
	private EditText loginpass;
	TextView btn_quenpass;
	private Button reg;
	private Button autoLogin;
	private Button login;
	private ImageView logoGame;

	/**
	 * Read only in onActivityResult, where a value above zero makes any result other than
	 * registration trigger attempLogin.
	 */
	private int lastestVersion;
	/**
	 * Request code passed with the store intent in gotoAppStore; REGCODE tags the registration
	 * screen so onActivityResult can recognise its result.
	 */
	private static final int RCODE = 1001;
	private static final int REGCODE = 1002;

	private static final String TAG = "LoginAtc";
	SharedPreferences prefs;
	/**
	 * Created when the activity is constructed, which happens on the main thread, so posts to it
	 * run there; getHandler exposes it.
	 */
	private Handler handler = new Handler();

	/**
	 * Last Facebook session that was seen open. isSessionChanged compares against it so a repeated
	 * callback for the same session does not log in twice.
	 */
	private Session mSession;

	/**
	 * Stays null until onCreate, and every lifecycle override forwards to it, so onCreate must
	 * create it first.
	 */
	private UiLifecycleHelper uiHelper = null;

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Acts on only two cases. An opened session that has changed stores the session and token,
	 * requests the avatar asynchronously, and logs in. A closed session falls back to stored
	 * credentials. Other states are ignored.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		if (state.isOpened() && isSessionChanged(session)) {
			// update our current session information
			mSession = session;

			Log.i(TAG, "FB Logged in...");

			Log.i(TAG, "FB Expired in... " + session.getExpirationDate());

			// A non-null token here is what lets attempLogin start the game connection.
			User.accesstoken = session.getAccessToken();

			// parameters for the profile picture request
			Bundle params = new Bundle();
			// With redirect false the Graph API answers with JSON holding data.url instead of the
			// image bytes, which is why the callback parses "data" and "url".
			params.putBoolean("redirect", false);
			params.putString("height", "120");
			params.putString("type", "square");
			params.putString("width", "120");

			// Now use the Facebook Request class that takes the parameters
			Request myRequest = new Request(Session.getActiveSession(),
					"me/picture", params, HttpMethod.GET,
					new Request.Callback() {
						@Override
						public void onCompleted(Response ret) {
							System.out.println("making API call get result: "
									+ ret.getRawResponse());
							try {
								JSONObject jsonObject = new JSONObject(ret
										.getRawResponse()).getJSONObject("data");
								User.getInstance().avatar_url = jsonObject
										.getString("url");

								// The response can arrive after attempLogin has moved on to
								// another screen. The refresh therefore targets getCurrentScreen()
								// instead of this activity, and runs only if that screen
								// implements IUpdateUserInfo.
								getCurrentScreen().runOnUiThread(new Runnable() {
	
									@Override
									public void run() {
										SActivity atc = getCurrentScreen();
										if (atc instanceof IUpdateUserInfo) {
											((IUpdateUserInfo) atc)
													.updateUserInfo();
										}
									}
								});

							} catch (Exception eo) {
								// A malformed response or a missing key leaves avatar_url
								// unchanged and does not affect the login.
								eo.printStackTrace();
							}
						}
					});
			myRequest.executeAsync();

			// show the main application here
			User.getInstance().setLoginname("1");
			// Runs right away, without waiting for the picture request.
			attempLogin();

		} else if (state.isClosed()) {
			Log.i(TAG, "FB Logged out...");
			// show the login page here
			tryDirectlyLogin();
		}
	}

	/**
	 * Returns true when no session is stored, when the state differs, or when the tokens differ.
	 * The token check handles null on both sides: stored null with new "abc" gives true, and both
	 * null gives false.
	 */
	private boolean isSessionChanged(Session session) {

		// no previous session counts as a change
		if (mSession == null) {
			return true;
		}

		// check if session state changed
		if (mSession.getState() != session.getState()) {
			return true;
		}

		// check if accessToken changed
		if (mSession.getAccessToken() != null) {
			return !mSession.getAccessToken().equals(session.getAccessToken());
		}
		return session.getAccessToken() != null;
	}

	private View.OnClickListener loginOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Reads the fields by id on every click, so the text is current at tap time.
			TextView loginname = (TextView) findViewById(R.id.loginname);

			final String uname = loginname.getText().toString();
			TextView loginpass = (TextView) findViewById(R.id.loginpass);

			final String pass = loginpass.getText().toString();
			// The user name and password are URL-encoded and the device id is appended as it is.
			// For example, "a b" is sent as "a%20b".
			String url = "http://services.game.example/ServiceGame/RegisterLogin.aspx?u="
					+ Uri.encode(uname) + "&did=" + LQ.devID + "&p=" + Uri.encode(pass);

			final AsyncHttpClient client = new AsyncHttpClient();

			// The request is asynchronous. onStart runs first, then either onSuccess or onFailure,
			// and onFinish runs in both cases.
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					// Disabling here and re-enabling in onFinish keeps a second request from
					// starting while one is pending.
					login.setEnabled(false);
					showWaitingDialogWithTitle(getString(R.string.c3_home_logintogame));
				}

				@Override
				public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
					try {

						String result = new String(arg2);

						// The whole body must be an integer. "1" means success and any other
						// number shows the error toast. A non-numeric body throws, is caught
						// below, and shows no toast.
						int id = Integer.valueOf(result);

						if (id == 1) {
							User.getInstance().setLoginname(uname);
							User.getInstance().set_userid(id);
							// The typed password becomes the token. attempLogin therefore proceeds
							// and also saves it as the stored password for tryDirectlyLogin.
							User.accesstoken = pass;
							attempLogin();
						} else {
							Log.i("LOGIN LANG QUAT", "Không đăng nhập thành công.");
							showShortToast("Tài khoản hoặc mật khẩu không đúng!");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					showShortToast("Có lỗi khi đăng nhập tài khoản, hãy thử lại");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					login.setEnabled(true);
					dismissWaitingDialog();
				}
			});

		}
	};

	private View.OnClickListener regOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The result comes back through onActivityResult under REGCODE.
			intentForResult(RegisterDT.class, REGCODE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "ONCREATE");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Must come before any forwarding lifecycle call, and before a Facebook callback can reach
		// onSessionStateChange.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		re_taikhoan = (RelativeLayout) findViewById(R.id.re_taikhoan);
		re_matkhau = (RelativeLayout) findViewById(R.id.re_matkhau);
		re_account = (RelativeLayout) findViewById(R.id.re_accout);

		logoGame = (ImageView) findViewById(R.id.logo);
		txt_taikhoan = (TextView) findViewById(R.id.txt_taikhoan);
		loginname = (EditText) findViewById(R.id.loginname);
		txt_matkhau = (TextView) findViewById(R.id.txt_matkhau);
		loginpass = (EditText) findViewById(R.id.loginpass);
		tv_hotline=(TextView)findViewById(R.id.tv_hotline);
		tv_hotline.setText("Hotline: 0900000000");
		tv_hotline.setVisibility(View.VISIBLE);;

		authButton = (LoginButton) findViewById(R.id.authButton);
		authButton.setVisibility(View.VISIBLE);
		authButton.setReadPermissions("user_friends");

		login = (Button) findViewById(R.id.btnlogin);
		login.setOnClickListener(loginOnclick);

		reg = (Button) findViewById(R.id.btnReg);
		reg.setOnClickListener(regOnclick);
		autoLogin = (Button) findViewById(R.id.btnAutoLogin);
		autoLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login name "3" marks the auto-login route. attempLogin stores it, so on the
				// next start tryDirectlyLogin repeats this route with LQ.email as the token.
				User.getInstance().setLoginname("3");
				User.getInstance().avatar_url = "http://static.example//mservices/avatars/1.png";
				User.accesstoken = LQ.email;
				attempLogin();
			}
		});

		btn_quenpass=(TextView)findViewById(R.id.btn_quenpass);
		btn_quenpass.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showDialogResetPass();
				
			}
		});

		 // Called only after every field above is assigned, because it resizes those views.
		 initializeView();

		// Without a connection no automatic login is tried, and the user must use a button.
		if (hasConnection(LoginDT.this)) {
			TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkOperator returns the operator's MCC+MNC digits, or an empty string when
			// none is registered.
			String mPhoneNumber = tMgr.getNetworkOperator();
			User.network = mPhoneNumber;
			mPhoneNumber = tMgr.getNetworkOperator();
		
	    	  TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
	           
	           boolean isDualSIM = telephonyInfo.isDualSIM();
	           User.isDualSim= isDualSIM;
			
			// Chooses between the Facebook session and the stored credentials.
			tryLogin();

		}

	}

	/**
	 * Sizes views against the screen. Widths are half the screen width, and integer division
	 * truncates first: 1285 px gives 1285/10*5 = 640. The logo takes three fifths, so 1280 px
	 * gives 768. Heights and margins go through dpyToPx.
	 */
	private void initializeView() {
		
		Typeface tf1 = Typeface.createFromAsset(getAssets(),
				"fonts/UTMAMBROSIA.TTF");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/UTMFACEBOOKBKT.TTF");
		

		logoGame.getLayoutParams().width = displaymetrics.widthPixels * 3 / 5;
		logoGame.getLayoutParams().height = dpyToPx(70);
		((RelativeLayout.LayoutParams) logoGame.getLayoutParams()).topMargin=dpyToPx(5);
		
    	
		re_taikhoan.getLayoutParams().width = displaymetrics.widthPixels/10*5;
		re_taikhoan.getLayoutParams().height = dpyToPx(35);
		((RelativeLayout.LayoutParams) re_taikhoan.getLayoutParams()).topMargin=dpyToPx(5);
		setViewWidthByDPy(txt_taikhoan, 75);
		txt_taikhoan.setTypeface(tf2);
		((RelativeLayout.LayoutParams) loginname.getLayoutParams()).leftMargin=dpyToPx(10);
		
		
		re_matkhau.getLayoutParams().width = displaymetrics.widthPixels/10*5;
		re_matkhau.getLayoutParams().height = dpyToPx(35);
		((RelativeLayout.LayoutParams) re_matkhau.getLayoutParams()).topMargin=dpyToPx(5);
		setViewWidthByDPy(txt_matkhau, 75);
		txt_matkhau.setTypeface(tf2);
		((RelativeLayout.LayoutParams) loginpass.getLayoutParams()).leftMargin=dpyToPx(10);
		
		re_account.getLayoutParams().width = displaymetrics.widthPixels/10*5;
		re_account.getLayoutParams().height = dpyToPx(40);
		((RelativeLayout.LayoutParams) re_account.getLayoutParams()).topMargin=dpyToPx(5);
		
		setViewWidthByDPy(reg, 110);
		setViewWidthByDPy(login, 110);
		reg.setTypeface(tf1);
		login.setTypeface(tf1);
		
		
		autoLogin.getLayoutParams().width = displaymetrics.widthPixels/10*5;
		autoLogin.getLayoutParams().height = dpyToPx(40);
		((RelativeLayout.LayoutParams) autoLogin.getLayoutParams()).topMargin=dpyToPx(5);
		autoLogin.setTypeface(tf1);
		
		authButton.getLayoutParams().width = displaymetrics.widthPixels/10*5;
		authButton.getLayoutParams().height = dpyToPx(40);
		((RelativeLayout.LayoutParams) authButton.getLayoutParams()).topMargin=dpyToPx(5);
		
		// The same input type value is used for the reset dialog's name field.
		loginname.setInputType(80);
		loginname.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_FLAG_NO_FULLSCREEN|EditorInfo.IME_ACTION_NEXT);
		
		// Font size comes from the screen height, converted to sp: 720 px / 22 is about 32.7 px.
		// Views tagged size18 get that size plus 12.
		float fontSize16=displaymetrics.heightPixels/ 22.0f;
		fontSize16=SActivity.pixelsToSp(fontSize16);
		setTextSizeByTag((ViewGroup) findViewById(R.id.root), "size16", fontSize16);
		setTextSizeByTag((ViewGroup) findViewById(R.id.root), "size18", fontSize16+ 12.0f);
		setViewTextSize(authButton, fontSize16);
		
		
		 // Hides the soft keyboard whenever the password field loses focus.
		 findViewById(R.id.loginpass).setOnFocusChangeListener(
		 new View.OnFocusChangeListener() {
		 @Override
		 public void onFocusChange(View v, boolean hasFocus) {
		 if (!hasFocus) {
		 InputMethodManager imm =
		 (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		
		 imm.hideSoftInputFromWindow(findViewById(
		 R.id.loginpass).getWindowToken(), 2); // hide
		 // keyboard
		
		 }
		 }
		 });
		 
		 ((RelativeLayout.LayoutParams) tv_hotline.getLayoutParams()).leftMargin=dpyToPx(10);
		 ((RelativeLayout.LayoutParams) tv_hotline.getLayoutParams()).bottomMargin=dpyToPx(5);
		 
		 ((RelativeLayout.LayoutParams) btn_quenpass.getLayoutParams()).rightMargin=dpyToPx(10);
		 ((RelativeLayout.LayoutParams) btn_quenpass.getLayoutParams()).bottomMargin=dpyToPx(5);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the display name on every resume, including returns from other screens.
		User.getInstance().setDisplayName("");

		uiHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("Login.class activity result");

		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding here lets the Facebook login activity's result reach the session, which then
		// fires the status callback.
		uiHelper.onActivityResult(requestCode, resultCode, data);

		// requestCode = REGCODE is the registration activity
		if (requestCode == REGCODE) {
			if (resultCode == RESULT_OK) {
				attempLogin();
				System.out.println("automatic login after regis");
			}

		} else if (lastestVersion > 0) {
			attempLogin();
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
	 * Clears the token first, so a previous Facebook token is never reused. It then branches on
	 * the stored username: "3" repeats auto-login, any value other than "1" logs in with the
	 * stored password, and "1" (also the default when nothing is stored) only clears the form.
	 */
	private void tryDirectlyLogin() {
		User.accesstoken = null;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		String username = prefs.getString("username", "1");

		if (username.equalsIgnoreCase("3")) {
			TextView loginname = (TextView) findViewById(R.id.loginname);
			loginname.setText("");
			loginname = (TextView) findViewById(R.id.loginpass);
			loginname.setText("");
			User.getInstance().setLoginname("3");
			User.accesstoken = LQ.email;
			attempLogin();
		} else if (!username.equalsIgnoreCase("1")) {
			// Defaults to "1" if no password was ever written.
			String password = prefs.getString("password", "1");
			TextView loginname = (TextView) findViewById(R.id.loginname);
			loginname.setText(username);
			loginname = (TextView) findViewById(R.id.loginpass);
			loginname.setText(password);
			User.getInstance().setLoginname(username);
			User.accesstoken = password;
			attempLogin();
		} else {
			TextView loginname = (TextView) findViewById(R.id.loginname);
			loginname.setText("");
			loginname = (TextView) findViewById(R.id.loginname);
			loginname.setText("");
			
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onBackPressed() {
		// Back leaves the game through finishGame instead of the default activity close.
		finishGame();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "NEW INTENT");
		// A "shutdown" extra logs out of the game server, finalizes the ZingMe SDK and closes this
		// screen. Any other intent only goes to the superclass.
		if (intent.hasExtra("shutdown")) {
			CubeiaClient.getInstance().sendLogout();
			 ZingMeSDK.getInstance().finalize(getApplicationContext());
				finish();
			
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * A Facebook session drives login only when it is opened or closed. A missing session, or one
	 * in any other state, falls back to the stored credentials.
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
	 * The store screen's result returns under RCODE. If no app can handle the link, the exception
	 * is swallowed and nothing visible happens.
	 */
	protected void gotoAppStore(String link) {
		try {
			// Launch Android Market, passing URL for our app
			final Intent marketFinder = new Intent(Intent.ACTION_VIEW);
			marketFinder.setData(Uri.parse(link));
			startActivityForResult(marketFinder, RCODE);

		} catch (ActivityNotFoundException f) {
		}
	}

	@Override
	public void attempLogin() {
		System.out.println("attemp Login");
		// Without a token no connection is started, but the preferences below are still written.
		if (User.accesstoken != null) {
			// These fixed operator and user ids are set before every game login started from here.
			User.operatorId = 500;
			User.getInstance().set_userid(1);

			showWaitingDialogWithTitle(getString(R.string.connecting));

			User.getInstance().loginToGame(8005);

		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		// Two separate synchronous commits, which store the current login name and token as the
		// credentials tryDirectlyLogin reads.
		prefs.edit().putString("username", User.getInstance().getLoginname())
				.commit();
		prefs.edit().putString("password", User.accesstoken).commit();

	}

	/**
	 * Kept as a field so the button handlers can dismiss the dialog they live in.
	 */
	private Dialog forgetPasswordDialog;
	/**
	 * Set by the dialog's TextWatcher and not reset between openings, so a later dialog starts
	 * from the earlier text until the user types.
	 */
	String name_resetPass = "";

	
	/**
	 * Builds a fresh dialog on every call from the reset_pass layout, sized through
	 * setViewSizeByDPx and the shared text sizes and typefaces.
	 */
	public void showDialogResetPass() {
		View rv = (View) getLayoutInflater().inflate(R.layout.reset_pass, null);
		forgetPasswordDialog = new Dialog(LoginDT.this);
		LinearLayout root = (LinearLayout) rv.findViewById(R.id.root);
		EditText input = (EditText) rv.findViewById(R.id.ed_name);
		Button call = (Button) rv.findViewById(R.id.call);
		Button sendSms = (Button) rv.findViewById(R.id.sendsms);
		TextView content = (TextView) rv.findViewById(R.id.content);
		setViewSizeByDPx(root, 380, 195);
		setViewSizeByDPx(call, 120, 40);
		setViewSizeByDPx(sendSms, 120, 40);
		setViewSizeByDPx(input, 200, 35);
		setViewTextSize(content, TEXTSIZE - 3.5f);
		setViewTextSize(call, TEXTSIZE + 1.5f);
		setViewTextSize(sendSms, TEXTSIZE + 1.5f);
		
		content.setPadding(dpyToPx(22), dpyToPx(20), dpyToPx(22), 0);
		
		content.setTypeface(typeface2);
		call.setTypeface(typeface1);
		sendSms.setTypeface(typeface1);
		
		input.setInputType(80);
		input.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
		
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Mirrors the field on every change, so the SMS button reads the latest text
				// without holding a reference to the EditText.
				name_resetPass = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		call.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "0900000000"));
				startActivity(callIntent);
				
				forgetPasswordDialog.dismiss();
			}
		});
		
		sendSms.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// An empty name shows an info dialog and leaves the reset dialog open.
				if (name_resetPass != null && !name_resetPass.equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					// Opens the messaging app with the recipient and a body built around the typed
					// name. If no app handles it, the exception is swallowed and the dialog still
					// closes.
					i.putExtra("address", "8538");
					i.putExtra("sms_body", "bl " + name_resetPass + " reset"); 
					i.setType("vnd.android-dir/mms-sms");
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						
					}
					
					forgetPasswordDialog.dismiss();
				} else {
					showInfoDialog("Bạn cần nhập usename!");
				}
				
			}
		});
		
		// Android requires window features to be requested before setContentView, so this order is
		// needed.
		forgetPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		forgetPasswordDialog.setContentView(rv);
		// A transparent window background lets the inflated layout supply the whole look.
		forgetPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		forgetPasswordDialog.show();
		forgetPasswordDialog.setCanceledOnTouchOutside(true);
		
	}

	/**
	 * Assigned in onCreate before initializeView, which sets its margins.
	 */
	private TextView tv_hotline;
	
}
