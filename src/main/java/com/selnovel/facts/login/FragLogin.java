/*
 * Login screen fragment offering a name/password form, an auto-login button, a Facebook login
 * button, a button that closes the host with RESULT_OK, and a switch to another fragment. The form
 * and auto-login both go through dbchecklogin, which sends an HTTP GET and reads the numeric reply
 * body. Facebook sessions are tracked through a UiLifecycleHelper whose lifecycle hooks this
 * fragment forwards, and each newly opened session is handed to the host activity. The host must
 * be a Login activity, because getController casts to it.
 */
package com.selnovel.facts.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.util.Log;
import com.welvivio.ui.langquat.SActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.Header;

public class FragLogin extends SFragment{

	private static final String TAG = "FragLogin";
	RelativeLayout rootView;	
	/**
	 * Last opened session acted on; isSessionChanged compares each callback against it so that
	 * repeats of the same open session do not start a second login.
	 */
	private Session mSession;
	private UiLifecycleHelper uiHelper;
	/**
	 * Passed to dbchecklogin on the auto-login path; the form button passes its negation, false.
	 */
	private final boolean AUTOLOGIN = true;
	private Button login, reg;

	/**
	 * Forwards every Facebook session status update to onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	        onSessionStateChange(session, state, exception);
	    }
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the layout params are set explicitly to fill the
		// container.
		rootView = (RelativeLayout)inflater.inflate(R.layout.frag_login, null);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootView.setLayoutParams(lp);

        initializeView();

		// Must be built and given onCreate here, because every later lifecycle override calls into
		// uiHelper.
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);

        // setFragment routes the login result to this fragment's onActivityResult, which passes it
        // on to uiHelper.
        LoginButton fbauthButton = (LoginButton)rootView.findViewById(R.id.fbauthButton);
		fbauthButton.setFragment(this);
		fbauthButton.setReadPermissions(Arrays.asList("public_profile", "email"));

		setFonts(rootView);
		return rootView;
	}

	/**
	 * Acts only on an open session that differs from mSession. It stores the session before
	 * calling the host, so a repeated callback with the same state and token does nothing. Closed
	 * sessions are only logged.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
	    if (state.isOpened() && isSessionChanged(session)) {
	        mSession = session;
	        Log.i(TAG, "Logged in...");
	        Log.i(TAG, "Expired in... "+session.getExpirationDate());
	        // Log in just happened.
	        getController().tryFacebookLogin(session);
	    } else if (state.isClosed()) {
	        Log.i(TAG, "Logged out...");
	    }
	}

	/**
	 * Returns true when no session is stored, when the state differs, or when the access token
	 * changed or newly appeared. Example: the stored token is null and the new one is set, so the
	 * last clause gives true. With the same state and both tokens null, the result is false.
	 */
	private boolean isSessionChanged(Session session) {
	    // Check if session state changed
	    if (mSession == null ||
	        mSession.getState() != session.getState() ||
	        (mSession.getAccessToken() != null && !mSession.getAccessToken().equals(session.getAccessToken()))||
	        (session.getAccessToken() != null && mSession.getAccessToken() == null))
	        return true;
	    else return false;
	}
	
	public void onResume() {
	    super.onResume();

	    // For scenarios where the main activity is launched and user
	    // session is not null, the session state change notification
	    // may not be triggered. Trigger it if it's open/closed.
	    Session session = Session.getActiveSession();
	    // Re-delivers the current state because the callback may not fire for a session that is
	    // already open when the screen resumes; isSessionChanged keeps this from repeating a
	    // login.
	    if (session != null &&
	           (session.isOpened() || session.isClosed()) ) {
	        onSessionStateChange(session, session.getState(), null);
	    }

	    uiHelper.onResume();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Without this, the result of the Facebook login activity never reaches the session and no
	    // state change is reported.
	    uiHelper.onActivityResult(requestCode, resultCode, data);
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
	
	
	private void initializeView(){

		// Sizes and margins come from SActivity helpers in dpy units, overriding what the layout
		// declares.
		SActivity.setViewWidthByDPy(rootView.findViewById(R.id.lqlogin), 240);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.lqlogin).getLayoutParams()).rightMargin =  SActivity.dpyToPx(30);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.lqlogin).getLayoutParams()).topMargin =  SActivity.dpyToPx(30);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btnAutoLogin), 150, 60);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.btnAutoLogin).getLayoutParams()).leftMargin =  SActivity.dpyToPx(30);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.loginname), 155, 30);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.loginpass), 155, 30);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.loginpass).getLayoutParams()).topMargin =  SActivity.dpyToPx(8);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btnlogin), 110, 30);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.btnlogin).getLayoutParams()).topMargin =  SActivity.dpyToPx(15);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btnReg), 110, 30);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.btnReg).getLayoutParams()).topMargin =  SActivity.dpyToPx(8);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.authButton), 130, 37);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.authButton).getLayoutParams()).topMargin =  SActivity.dpyToPx(12);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.fbauthButton).getLayoutParams()).topMargin =  SActivity.dpyToPx(8);
				
		// Text size is one twenty-second of the screen height, converted by pixelsToSp. Example:
		// 1080 px / 22 gives about 49.1 px before conversion.
		float size=SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22.0F);
		
		SActivity.setViewTextSize(rootView.findViewById(R.id.loginname),size);
		SActivity.setViewTextSize(rootView.findViewById(R.id.loginpass),size);
		SActivity.setViewTextSize(rootView.findViewById(R.id.btnlogin),size);
		SActivity.setViewTextSize(rootView.findViewById(R.id.btnReg),size);
		SActivity.setViewTextSize(rootView.findViewById(R.id.authButton),size);

		login = (Button)rootView.findViewById(R.id.btnlogin);
		login.setOnClickListener(loginOnclick);
		reg = (Button)rootView.findViewById(R.id.btnReg);
		reg.setOnClickListener(regOnclick);
		// Ends the host activity with RESULT_OK and an empty intent.
		rootView.findViewById(R.id.authButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				getController().setResult(Activity.RESULT_OK,returnIntent);
				getController().finish(); //finish activity
			}
		});

		rootView.findViewById(R.id.btnAutoLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses LQ.email as the name and "lqp." followed by LQ.devID as the password,
				// flagged as auto-login.
				dbchecklogin(LQ.email,"lqp."+LQ.devID,AUTOLOGIN);
			}
		});
	}
	
	private View.OnClickListener loginOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Fields are read at click time, so an empty field sends an empty string.
			String uname=((TextView)rootView.findViewById(R.id.loginname)).getText().toString();
			String pass=((TextView)rootView.findViewById(R.id.loginpass)).getText().toString();
			dbchecklogin(uname, pass,!AUTOLOGIN);
		}
	};
	
	private View.OnClickListener regOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().setFragment(1);
		}
	};
	
	// Encodes a value for use as a URL query parameter
	private static String encodeParam(String value){
		// A null value becomes the literal text "null", so the parameter stays in the query. UTF-8
		// is always available in Java, so the raw-value fallback in the catch is not reached in
		// practice.
		if(value==null){
			return "null";
		}
		try{
			return URLEncoder.encode(value, "UTF-8");
		}catch(UnsupportedEncodingException e){
			return value;
		}
	}
	
	private void dbchecklogin(final String uname, final String pass, final boolean autoLogin){//Check tài khoản đăng nhập
		// The name and password are URL-encoded; devID is appended as is.
		String url="http://services.gameportal.example/ServiceGame/RegisterLogin.aspx?u="+encodeParam(uname)+"&did="+LQ.devID+"&p="+encodeParam(pass);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				// The login button stays disabled while the request is in flight; onFinish enables
				// it again.
				login.setEnabled(false);
			}
			
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		    	// The body is decoded with the platform default charset and must parse as a plain
		    	// integer. Surrounding whitespace or any text makes Integer.valueOf throw, which
		    	// shows the generic error toast.
		    	String result=new String(response);
		    	int uid;
		    	try{
		    		uid=Integer.valueOf(result);
			    	// Only a reply of 1 counts as success. Example: "1" calls
			    	// gotoHomeOption(uname, 1, pass). "0" on the auto-login path calls checkReg
			    	// with LQ.email; on the form path, "0" shows the wrong-credentials toast.
			    	if(uid==1){
						getController().gotoHomeOption(uname,uid,pass);
												
					}else{
						if(autoLogin){
							getController().checkReg(LQ.email,pass,autoLogin);
						}else{
							getController().showShortToast("Tài khoản hoặc mật khẩu không đúng!");
						}						
					}
		    	}catch(NumberFormatException e){
		    		getController().showShortToast("Có lỗi khi đăng nhập tài khoản");
		    	}
		    }
		    
		    @Override
		    public void onFinish() {
		       super.onFinish();
		       login.setEnabled(true);
		    }
		    
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
	}
	
	private Login getController(){
		// Throws ClassCastException if the hosting activity is not a Login.
		return (Login) getActivity();
	}
}
