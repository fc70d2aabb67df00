/*
 * Runs the home screen for logging into the game: a Facebook login, a username and password login,
 * a registration form and a play-now button, with a language spinner for the c3kh and c3lao
 * variants. Facebook session changes arrive through UiLifecycleHelper and onSessionStateChange;
 * when no session is opened or closed, tryDirectlyLogin replays credentials kept in default shared
 * preferences. Each path fills the shared User fields (login name, access token, user id) before
 * handing off to getIpToLogin or attempLogin. attempLogin then writes the name and token back to
 * preferences for the next start. The lifecycle overrides forward to uiHelper so the Facebook
 * session keeps getting its events.
 */
package com.welvivio.ui.threeC;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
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

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Home3C extends SActivity  {
	
	private static final String TAG = "Login3C";
	/**
	 * Request code checked in onActivityResult; a RESULT_OK result with it starts a login through
	 * getIpToLogin.
	 */
	private static final int REGCODE=1002;
	/**
	 * Last session accepted by isSessionChanged; null until the first opened Facebook session, so
	 * that first one always counts as a change.
	 */
	private Session mSession;
	/**
	 * Created in onCreate before tryLogin runs; every lifecycle override forwards to it so the
	 * Facebook session gets its callbacks.
	 */
	private UiLifecycleHelper uiHelper = null;
	ImageView call_hotline;
	TextView txt_hotline,txt_quenmatkhau;
	RelativeLayout hotline;
	LoginButton authButton;
	Button bt_dki, bt_dnhap,bt_choingay;
	EditText edt_usename, edt_pass,edt_repass;
	LinearLayout layout_control;
	/**
	 * Six views sized together in initUI; view[1] is shown and hidden along with edt_pass when the
	 * form switches between sign-up and login.
	 */
	View[] view = new View[6];
	/**
	 * Mode flags, starting in login mode: a button's first press switches to its mode and clears
	 * the fields, and a press while already in that mode submits.
	 */
	boolean isLogin= true, isSignup =false;
	ImageView background;

	/**
	 * Passed to UiLifecycleHelper, so every session state change it reports goes through
	 * onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	
	/**
	 * Handles a Facebook session state, whether reported by the callback or replayed by tryLogin.
	 * An opened session that differs from mSession becomes the login: its token goes into
	 * User.accesstoken, the login name is set to "1" and getIpToLogin starts, while the profile
	 * picture is fetched on the side. A closed session falls back to stored credentials through
	 * tryDirectlyLogin. Any other state, or an opened session equal to mSession, does nothing.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
	    if (state.isOpened() && isSessionChanged(session)) {
	        mSession = session;
	        // Log in just happened.
	        Log.i(TAG, "FB Logged in...");
	        Log.i(TAG, "FB Expired in... " + session.getExpirationDate());
	        User.accesstoken= session.getAccessToken();
	        /* make the API call */
	    	Bundle params = new Bundle();
	    	// With redirect set to false the Graph API answers with JSON holding the picture URL
	    	// under data.url instead of the image itself, which is what the callback parses.
	    	params.putBoolean("redirect", false);
	    	params.putString("height", "120");
	    	params.putString("type", "square");
	    	params.putString("width", "120");
	    	new Request(
			    Session.getActiveSession(),
			    "me/picture",
			    params,
			    HttpMethod.GET,
			    new Request.Callback() {
			        @Override
			        public void onCompleted(Response response) {
			        	System.out.println("making API call get result: "+response.getRawResponse());
			        	// parse json
			        	try {
			        		// A reply without data.url, or an error reply, throws JSONException
			        		// and leaves the avatar unchanged.
			        		JSONObject obj = new JSONObject(response.getRawResponse()).getJSONObject("data");
			        		User.getInstance().avatar_url = obj.getString("url");
			        		// Posted to the UI thread of whichever screen is current when the
			        		// reply arrives, which may no longer be this one; only screens
			        		// implementing IUpdateUserInfo redraw with the new avatar.
			        		SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									SActivity atc =SActivity.getCurrentScreen();
									if(atc instanceof IUpdateUserInfo){
										((IUpdateUserInfo) atc).updateUserInfo();
									}
								}
							});
			        		
						} catch (JSONException e) {
							e.printStackTrace();
						}
			        	catch (Exception e) {
							e.printStackTrace();
						}
			        }
			    }
			    ).executeAsync();
	        // Runs as soon as executeAsync returns, so the login goes ahead without waiting for
	        // the picture. "1" is also the stored name that tryDirectlyLogin treats as nothing to
	        // replay.
	        User.getInstance().setLoginname("1");
	        System.out.println("sesion fb");
	        getIpToLogin();        
	    } else if (state.isClosed()) {
	        Log.i(TAG, "FB Logged out...");
	        tryDirectlyLogin();
	    }
	}
	/**
	 * True when no session was accepted yet, when the state differs, or when the access tokens
	 * differ (two null tokens count as equal). Example: tryLogin replaying an already handled
	 * opened session with the same token gets false, so the login is not repeated.
	 */
	private boolean isSessionChanged(Session session) {
	    // Check if session state changed
	    if (mSession == null || 
	            mSession.getState() != session.getState() ||
	            (mSession.getAccessToken() != null ? 
	            !mSession.getAccessToken().equals(session.getAccessToken()) : 
	                session.getAccessToken() != null)) 
	    {
	        return true;
	    }

	    return false;
	}
	/**
	 * Messages sent to this handler are not consumed here: shandleMessage returns false for every
	 * message.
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
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_3c);

		background = (ImageView)findViewById(R.id.background);
		// Only the c3kh and c3lao variants swap the background; any other variant keeps the one
		// from the layout.
		if(LQ.gameApp == LQ.Game.c3kh){
			background.setImageResource(R.drawable.ilucky_bg);
		}
		else if(LQ.gameApp == LQ.Game.c3lao){
			background.setImageResource(R.drawable.bg_home_3clao);
		}

		// Set up before the views are bound and well before tryLogin at the end of onCreate, so
		// any session it restores from savedInstanceState is active by the time tryLogin looks.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		hotline = (RelativeLayout)findViewById(R.id.hotline);
		txt_hotline = (TextView)findViewById(R.id.txt_hotline);
		call_hotline = (ImageView)findViewById(R.id.call);
		bt_choingay = (Button)findViewById(R.id.bt_choingay);
		authButton = (LoginButton) findViewById(R.id.authButton);
		authButton.setVisibility(View.VISIBLE);
		authButton.setBackgroundResource(R.drawable.fblogin_3c);
		authButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		// Only the user_friends read permission is requested when this button runs the Facebook
		// login.
		authButton.setReadPermissions("user_friends");
		bt_dki =  (Button)findViewById(R.id.bt_dki);
		bt_dnhap = (Button)findViewById(R.id.bt_dnhap);
		txt_hotline.setText(Html.fromHtml("Hotline : <font color='yellow'>"+LQ.HOTLINE+"</font>"));

		TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);//get network operator name
		// getNetworkOperator gives the numeric MCC+MNC of the registered network; it is kept in
		// User.network unchanged.
		String network = tMgr.getNetworkOperator();
		User.network = network;

		layout_control = (LinearLayout)findViewById(R.id.layout_control);
		edt_usename = (EditText)findViewById(R.id.edt_usename);
		edt_pass = (EditText)findViewById(R.id.edt_pass);
		edt_repass = (EditText)findViewById(R.id.edt_repass);
		txt_quenmatkhau = (TextView)findViewById(R.id.txt_quenmatkhau);
		view[0] = findViewById(R.id.view1);
		view[1] = findViewById(R.id.view2);
		view[2] = findViewById(R.id.view3);
		view[3] = findViewById(R.id.view4);
		view[4] = findViewById(R.id.view5);
		view[5] = findViewById(R.id.view6);
		// initUI resizes the views bound above, so it has to come after every findViewById call.
		initUI();


		bt_dki.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Entering sign-up mode leaves login mode, so the next press of bt_dnhap switches
				// back instead of logging in.
				isLogin = false;
				if(!isSignup){ // signup
					// Sign-up shows both password fields: edt_pass holds the password and
					// edt_repass, re-hinted, its repetition.
					edt_pass.setVisibility(View.VISIBLE);
					Home3C.this.view[1].setVisibility(View.VISIBLE);
					edt_repass.setHint(getString(R.string.c3_home_repass));
					isSignup= true;
					edt_usename.setText("");
					edt_pass.setText("");
					edt_repass.setText("");
				}else{

					// Second press in sign-up mode reads the three fields; only matching passwords
					// go on to checkReg, which checks name and length.
					String uname = ((TextView) findViewById(R.id.edt_usename)).getText().toString();
					String pass1 = ((TextView) findViewById(R.id.edt_pass)).getText().toString();
					String pass2 = ((TextView) findViewById(R.id.edt_repass)).getText().toString();

					if(uname ==null || pass1 ==null || pass2 ==null){
						showInfoDialog(getString(R.string.c3_napthe_error2));
					}else if(!pass1.equals(pass2)){
						showInfoDialog(getString(R.string.c3_reg_error2));
					}else {
						checkReg(uname, pass1);
					}

				}
			}
		});
		bt_dnhap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isSignup = false;
				if(!isLogin){ // login
					// Login mode hides edt_pass, so edt_repass, re-hinted as the password field,
					// carries the password in this mode.
					edt_pass.setVisibility(View.GONE);
					Home3C.this.view[1].setVisibility(View.GONE);
					edt_repass.setHint(getString(R.string.c3_home_pass));
					isLogin= true;
					edt_usename.setText("");
					edt_pass.setText("");
					edt_repass.setText("");
				}else{
					String uname = ((TextView) findViewById(R.id.edt_usename)).getText().toString();
					// The password comes from edt_repass because it is the only visible password
					// field in login mode.
					String pass = ((TextView) findViewById(R.id.edt_repass)).getText().toString();

					User.getInstance().setLoginname(uname);
					User.getInstance().set_userid(1);
					// The typed password becomes the token; attempLogin logs in only when the
					// token is non-null and then saves name and token for the next start.
					User.accesstoken = pass;

					attempLogin();
				}
			}
		});
		bt_choingay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play-now login: name "3" with LQ.email as token, the same pair tryDirectlyLogin
				// rebuilds when "3" is the stored name.
				User.getInstance().setLoginname("3");
				User.getInstance().avatar_url = "http://avatars.example//mservices/avatars/1.png";
				User.accesstoken= LQ.email;
				getIpToLogin();
			}
		});

		Spinner spinner = (Spinner)findViewById(R.id.spinner1); // language here
		if(LQ.gameApp==LQ.Game.c3kh){
			spinner.setVisibility(View.VISIBLE);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                             R.array.country_arrays_khmer_lower_devices, android.R.layout.simple_spinner_item);
            // From API 17 (JELLY_BEAN_MR1) the full list replaces the lower-devices one; the
            // positions used below (0 en_US, 1 kh, 2 vi) assume both lists share that order.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
	     		    adapter = ArrayAdapter.createFromResource(this, R.array.country_arrays_khmer,
		                  android.R.layout.simple_spinner_item);
            }
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			setViewSizeByDPy(R.id.spinner1, 120, 40);
			// Preselects the entry for the current language; any other value leaves the spinner at
			// its default position.
			if(LQ.languages.equalsIgnoreCase("en_US")){
				spinner.setSelection(0);

			}else if(LQ.languages.equalsIgnoreCase("kh")){
				spinner.setSelection(1);
			}else if(LQ.languages.equalsIgnoreCase("vi")){
				spinner.setSelection(2);
			}

			// changeLanguage compares with the stored preference, so picking the language already
			// in use changes nothing.
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					if(position == 0){
						changeLanguage("en_US");
					}else if(position == 1){
						changeLanguage("kh");
					}else if(position == 2){
						changeLanguage("vi");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		}else if(LQ.gameApp ==LQ.Game.c3lao){
			spinner.setVisibility(View.VISIBLE);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                     R.array.country_arrays_lao_lower_devices, android.R.layout.simple_spinner_item);
		    // Same setup as the c3kh branch, with "la" at position 1 instead of "kh".
		    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
		          adapter = ArrayAdapter.createFromResource(this, R.array.country_arrays_lao,
                            android.R.layout.simple_spinner_item);
            }
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			setViewSizeByDPy(R.id.spinner1, 120, 40);
			if(LQ.languages.equalsIgnoreCase("en_US")){
				spinner.setSelection(0);

			}else if(LQ.languages.equalsIgnoreCase("la")){
				spinner.setSelection(1);
			}else if(LQ.languages.equalsIgnoreCase("vi")){
				spinner.setSelection(2);
			}

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					if(position == 0){
						changeLanguage("en_US");
					}else if(position == 1){
						changeLanguage("la");
					}else if(position == 2){
						changeLanguage("vi");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else
			spinner.setVisibility(View.INVISIBLE);
		
		// Runs last so the Facebook helper and every view are ready before any login path starts.
		this.tryLogin();
	}

	/**
	 * Applies a chosen language without recreating the screen: saves it under appLanguage, updates
	 * LQ.languages and the default locale, pushes the locale into the resources, then resets each
	 * visible label so its text is loaded again. A language equal to the stored one, ignoring
	 * case, is skipped.
	 */
	private void changeLanguage(String slanguage){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String clanguage = prefs.getString("appLanguage", LQ.languages);
		if(!slanguage.equalsIgnoreCase(clanguage)){
			prefs.edit().putString("appLanguage", slanguage).commit();
			LQ.languages = slanguage;
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale= new Locale(LQ.languages.toLowerCase());
			Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
			// updateConfiguration changes the resources already in use, which is why the texts
			// below are reset by hand.
			res.updateConfiguration(conf, dm);
			((EditText)findViewById(R.id.edt_usename)).setHint(R.string.c3_login_username);
			((EditText)findViewById(R.id.edt_repass)).setHint(R.string.c3_home_pass);
			((TextView)findViewById(R.id.bt_dnhap)).setText(R.string.c3_home_dangnhap);
			((TextView)findViewById(R.id.bt_dki)).setText(R.string.c3_home_dangky);
			((TextView)findViewById(R.id.txt_quenmatkhau)).setText(R.string.c3_home_forgotpass);
			((TextView)findViewById(R.id.bt_choingay)).setText(R.string.c3_home_choingay);
			authButton.setText(R.string.c3_home_facebook);
		}
	}
	private void restartActivity(){
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}
	/**
	 * Scales the hotline row, buttons, fields and the six views through the base activity's dp
	 * helpers; every field used here must already be bound.
	 */
	public void initUI(){
		setMarginLeftByRelativeByDpx(txt_hotline, 2);
		setMarginTopByRelativeByDpy(txt_hotline, 5);
		setViewSizeByDPy(call_hotline, 22, 22);
		setViewSizeByDPy(bt_dki, 95, 40);
		setViewSizeByDPy(bt_dnhap, 95, 40);
		setViewHeightByDPy(bt_choingay, 40);
		setViewHeightByDPy(authButton, 40);
		setViewHeightByDPy(edt_pass, 30);
		setViewHeightByDPy(edt_repass, 30);
		setViewHeightByDPy(edt_usename, 30);

		setViewWidthByDPy(layout_control, 200);
		setMarginRightByRelativeByDpy(layout_control, 20);
		setViewsHeightByDPy(view,7);

		setViewTextSize(bt_choingay, TEXTSIZE+2);
		setViewTextSize(bt_dki, TEXTSIZE+2);
		setViewTextSize(bt_dnhap, TEXTSIZE+2);
		setViewTextSize(txt_hotline, TEXTSIZE+2);
		authButton.setPadding(dpyToPx(32), 0, 0, 0);

		edt_usename.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        // NO_FULLSCREEN and NO_EXTRACT_UI keep the keyboard from taking over the whole screen in
        // landscape, and ACTION_NEXT moves focus on to the next field.
        edt_usename.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}
	/**
	 * Logs in from credentials saved by attempLogin. The token is cleared first so one from a
	 * closed Facebook session is not reused. Stored name "3" repeats the play-now login, "1" (also
	 * the default when nothing is stored) returns without a login, and any other name logs in with
	 * the stored password.
	 */
	private void tryDirectlyLogin() {
		Log.i("silver", "tryDirectlyLogin");
		User.accesstoken = null;
		// Default preferences are shared by the whole application, so going through
		// User.getSActivity() reads the same store attempLogin writes.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
		String storedUsername = prefs.getString("username", "1");
		if (storedUsername.equalsIgnoreCase("3")) {
			//chua dang nhap => khoi tao va login moi
			User.getInstance().setLoginname("3");
			User.accesstoken= LQ.email;
			getIpToLogin();
			}else if (storedUsername.equalsIgnoreCase("1")) {
			return;
			}else {
				// da dang nhap
				String storedPassword = prefs.getString("password", "1");
				User.getInstance().setLoginname(storedUsername);
				User.accesstoken = storedPassword;
				System.out.println("dang nhap thuong");
				getIpToLogin();
				
			}
		}
	
	@Override
	public void attempLogin()
	{
		System.out.println("attemp Login");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
        if (prefs.contains("gameId"))
            User.gameId = prefs.getInt("gameId", 8006);
        else User.gameId = 8006;
        System.out.println("gameID ===> " + User.gameId);
	    if (User.accesstoken != null ){
	    	if (LQ.gameApp==LQ.Game.c3)
	    		User.operatorId = 5000;
	    	else if(LQ.gameApp==LQ.Game.c3kh)
	    		User.operatorId = 6000;
	    	else
		    	User.operatorId = 6000;		
	    	User.getInstance().set_userid(1);
			showWaitingDialogWithTitle(getString(R.string.connecting));
			User.getInstance().loginToGame(User.gameId);
 		}
		// Saved even when the token is null; putString with a null value removes the key, so
		// tryDirectlyLogin then falls back to the password "1". Each line commits on its own.
		prefs.edit().putString("username", User.getInstance().getLoginname()).commit();
		prefs.edit().putString("password", User.accesstoken).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the display name each time the screen comes back to the foreground.
		User.getInstance().setDisplayName("");
		uiHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("Login.class activity result");
		super.onActivityResult(requestCode, resultCode, data);
	    // The helper has to see every result so a Facebook login dialog can finish and report
	    // through callback.
	    uiHelper.onActivityResult(requestCode, resultCode, data);
	    // A successful result from the registration screen logs in at once with whatever User
	    // already holds.
	    if(requestCode == REGCODE && resultCode == RESULT_OK){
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
	


	  /**
	   * Picks the start-up login: an active Facebook session that is opened or closed is replayed
	   * through onSessionStateChange; no session, or one in any other state, goes to the stored
	   * credentials.
	   */
	  private void tryLogin()
	    {
			Log.i("silver", "tryLogin");
	    	Session session = Session.getActiveSession();
	        if(session != null && 
	           (session.isOpened() || session.isClosed()) ) 
	        {
		        onSessionStateChange(session, session.getState(), null);
	        } else 
	        {
	        	this.tryDirectlyLogin();
	        }
	    }
	  /**
	   * Registers an account: the name must pass CheckValidUsernameLQ and the password needs at
	   * least 6 characters, then an async GET goes to the variant's Register.aspx with the device
	   * id and operator code (5000 for c3, 6000 otherwise, as in attempLogin). Only the password
	   * is Uri-encoded; the name goes in as typed, limited by the validator to letters, digits,
	   * '_' and '.'.
	   */
	  public void checkReg(final String username,final String txt_pass){
			if(!CheckValidUsernameLQ(username))
				showInfoDialog(getString(R.string.c3_reg_error3));
			else if(txt_pass.length() <6)	
				showInfoDialog(getString(R.string.c3_reg_error4));
			else{
				String url = null;
				if (LQ.gameApp==LQ.Game.c3) {
					int op =5000;
				url = "http://register-a.example/Register.aspx?u="+username+"&did="+LQ.devID+"&p="+Uri.encode(txt_pass)+"&o="+op;
				}else if (LQ.gameApp==LQ.Game.c3kh){
					int op =6000;
				url = "http://register-b.example/Register.aspx?u="+username+"&did="+LQ.devID+"&p="+Uri.encode(txt_pass)+"&o="+op;
				}else {
					int op =6000;
				url = "http://register-c.example/Register.aspx?u="+username+"&did="+LQ.devID+"&p="+Uri.encode(txt_pass)+"&o="+op;
				}
				
				AsyncHttpClient client = new AsyncHttpClient();
				// AsyncHttpClient calls onStart before the request and onFinish after onSuccess or
				// onFailure; onFinish re-enables bt_dki and removes the waiting dialog.
				client.get(url, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						showWaitingDialogWithTitle(getString(R.string.c3_reg_dialog_title));
						bt_dki.setEnabled(false);
						super.onStart();
						
					}
					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
						// The body must be a bare integer: a positive value is the new user id,
						// while -3, -2, and -1 or 0 each show their own error toast.
						// Integer.valueOf does not trim, so any other text, trailing whitespace
						// included, lands in the NumberFormatException branch.
						String result = new String(responseBody);
						try {
							int uid = Integer.valueOf(result);
							// A positive id means the account exists: User takes the name, that
							// id, avatar 1 and the typed password, and attempLogin logs in at
							// once.
							if (uid > 0){
								User.getInstance().setLoginname(username);
								User.getInstance().set_userid(uid);
								User.getInstance().avatar_url = buildAvatar(1);
								User.accesstoken = txt_pass;
								attempLogin();
							}if(uid==-3)
								showShortToast(getString(R.string.c3_reg_error5));
							if(uid==-2)
								showShortToast(getString(R.string.c3_reg_error6));
							if(uid==-1||uid==0)
								showShortToast(getString(R.string.c3_reg_error0));
							bt_dki.setEnabled(true);
						}
						catch(NumberFormatException nfException)
						{
							showShortToast(getString(R.string.c3_reg_dialog_title_failure));
							bt_dki.setEnabled(true);

						}
					};
					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) 
					{
						showWaitingDialogWithTitle(getString(R.string.c3_reg_dialog_title_failure));
					};
					@Override
					public void onFinish() {
						dismissWaitingDialog();
						bt_dki.setEnabled(true);
						super.onFinish();
					};
				});
			}
		}
	  /**
	   * Accepts 6 to 25 characters from a-z, 0-9, '_' and '.', letters in either case since the
	   * check runs on lowercased text; '_' and '.' may not start or end the name or sit next to
	   * each other. Only the minimum length is tested after trimming, and spaces then fail the
	   * character check. Any exception, such as null input, gives false. Example: "Tom_Lee"
	   * passes, "tom_.lee" fails at index 3, "tom lee" fails on the space.
	   */
	  private boolean CheckValidUsernameLQ( String strInput)
		{
			try
			{
				 char arrayValid[] = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '_', '.' };
		                if (strInput.length() > 25 || strInput.trim().length() < 6)
				{
					return false;
				}
		                char[] chars = strInput.toLowerCase().toCharArray();
		                if (chars[0] == '_' || chars[0] == '.' || chars[chars.length - 1] == '_' || chars[chars.length - 1] == '.')
				{
					return false;
				}
		                // Stops one short of the end so chars[x + 1] stays in bounds; the last
		                // character gets its own check after the loop.
		                for (int x = 0; x < chars.length - 1; x++)
				{
					boolean t = false;
		                        for (int i = 0; i < arrayValid.length; i++)
					{
		                                if (arrayValid[i] == chars[x])
						{
							t = true;
							break;
						}
					}
					if (!t)
					{
						return false;
					}
					// 2 phan tu dac biet lien ke //
		                        if (chars[x] == '_' && (chars[x + 1] == '_' || chars[x + 1] == '.'))
					{
						return false;
					}
		                        if (chars[x] == '.' && (chars[x + 1] == '_' || chars[x + 1] == '.'))
					{
						return false;
					}
				}
		                // kiem tra ki tu cuoi //
		                boolean tlast = false;
		                for (int i = 0; i < arrayValid.length; i++)
				{
		                        if (arrayValid[i] == chars[chars.length - 1])
					{
						tlast = true;
						break;
					}
				}
		                if (!tlast)
		                {
		                        return false;
		                }
			}
			catch (Exception ex)
			{
				return false;
			}
			return true;
		}
}
