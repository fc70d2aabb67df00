/*
 * Runs the sign-in screen. onCreate derives LQ.email from the first Google account (or from
 * LQ.devID), shows the login fragment and, when saved credentials qualify, skips straight to
 * HomeOption. Each path that succeeds writes the same four preference keys, fills the User
 * singleton and starts HomeOption: saved credentials, a positive ID from registration in checkReg,
 * or a Facebook session. CheckValidUsernameLQ checks usernames locally before any registration
 * request is sent through AsyncHttpClient.
 */
package com.selnovel.facts.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.HomeOption;
import com.welvivio.ui.langquat.SActivity;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Login  extends SActivity{
	
	Fragment fragLogin;
	Fragment fragReg;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AccountManager am = (AccountManager)getSystemService(ACCOUNT_SERVICE);
		Account[] accounts = am.getAccountsByType("com.google");
		if(accounts.length>0){
			Account account = accounts[0];
			String gmail = account.name;
			int delimPos = gmail.indexOf('@');
			LQ.email = gmail.substring(0,delimPos)+".gm";
			System.out.println("gmail: "+LQ.email);
		}else{
			LQ.email = LQ.devID+".gm";
			System.out.println("gmail: "+LQ.email);
		}
		
		fragLogin = new FragLogin();
		fragReg = new FragReg();
		setFragment(fragLogin);
		
		/* try to login directly */
		tryDirectLogin();
	}
	
	/**
	 * Runs the default back handling first, then finishGame from SActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishGame();
	}
	
	/**
	 * A Handler built this way is bound to the looper of the thread that constructs the activity;
	 * getHandler returns it to SActivity code.
	 */
	Handler handler = new Handler();

	@Override
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * Auto-login needs SLIVZ true, a positive SI, and non-empty SU and SP; if any of these is
	 * missing, the user stays on the login fragment. Only gotoHomeOption writes SLIVZ as true, so
	 * a Facebook login never qualifies here.
	 */
	private void tryDirectLogin(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
		boolean loggedInBefore = settings.getBoolean("SLIVZ", false);
		if(loggedInBefore){
			String username = settings.getString("SU", "");
			String password = settings.getString("SP", "");
			int userid = settings.getInt("SI", 0);
			if(userid>0 && username.length()>0 && password.length()>0){
				gotoHomeOption(username, userid, password);
			}
		}
	}
	
	/**
	 * The avatar request runs asynchronously, so User.avatar_url is set only when the callback
	 * completes, which may be after HomeOption has started. A reply without data.url is logged and
	 * leaves the field unchanged. The rest of the method stores a fixed username "1" and user ID
	 * 1111, with the session's access token as the password.
	 */
	public void tryFacebookLogin(Session session){
		Bundle params = new Bundle();
		// With redirect false, the Graph API returns JSON holding data.url rather than the image
		// itself, which is what the callback parses.
		params.putBoolean("redirect", false);
		params.putString("height", "120");
		params.putString("type", "square");
		params.putString("width", "120");
		Request request = new Request(session, "/me/picture", params, HttpMethod.GET,
		        new Request.Callback() {
		            public void onCompleted(Response response) {
		            	JSONObject json;
						try {
							json = new JSONObject(response.getRawResponse());
							JSONObject data = json.getJSONObject("data");
			            	String url = data.getString("url");
			            	User.getInstance().avatar_url = url;
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
		    });
		request.executeAsync();
		String username = "1";
		int userid = 1111;
		
		String password = session.getAccessToken();
		
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
		//store login information
		settings.edit().putString("SU", username).commit();
		settings.edit().putString("SP", password).commit();
		settings.edit().putInt("SI", userid).commit();
		// SLIVZ is written false here, so tryDirectLogin will not reuse this token on the next
		// launch.
		settings.edit().putBoolean("SLIVZ", false).commit();
		
		//store login information to global
		User.getInstance().setLoginname(username);
		User.getInstance().set_userid(userid);
		User.accesstoken = password;
		
		// These differ from gotoHomeOption, which sets avaNO 2 and operatorId 110 instead of 0 and
		// 108.
		User.avaNO = 0;
		
		User.operatorId = 108;
		
		//move to home option
		Intent i = new Intent(this, HomeOption.class);
		startActivity(i);			
	}
	
	/**
	 * Adds the fragment without a back stack entry, for the first fragment only; a second call
	 * would place another fragment into the same container.
	 */
	protected void setFragment(Fragment fragment){
		FragmentManager fm= getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.layoutToReplace, fragment);
		ft.commit();
	}
	
	/**
	 * idx 0 selects the login fragment and any other value selects the registration fragment.
	 * Using replace with addToBackStack lets back pop to the previous fragment.
	 */
	protected void setFragment(int idx){
		Fragment fragment = null;
		if(idx==0){
			fragment = fragLogin;
		}else{
			fragment = fragReg;
		}
		FragmentManager fm= getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.layoutToReplace, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Each commit writes synchronously, one edit at a time. The values are saved before HomeOption
	 * starts, so a later launch can auto-login through tryDirectLogin with SLIVZ true.
	 */
	protected void gotoHomeOption(String username, int userid, String password){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
		//store login information
		settings.edit().putString("SU", username).commit();
		settings.edit().putString("SP", password).commit();
		settings.edit().putInt("SI", userid).commit();
		settings.edit().putBoolean("SLIVZ", true).commit();
		
		//store login information to global
		User.getInstance().setLoginname(username);
		User.getInstance().set_userid(userid);
		User.accesstoken = password;
		
		User.avaNO = 2;
		
		User.operatorId = 110;
		
		//move to home option
		Intent i = new Intent(this, HomeOption.class);
		startActivity(i);
	}
	
	/* check and register a new user */
	public void checkReg(final String txt_username, final String txt_pass,boolean isAutoLogin) {
		// Overload without a button; the null makes every button toggle below skip.
		checkReg(txt_username, txt_pass, null, isAutoLogin);
	}
	
	/**
	 * Validates locally first, so no request is sent for a bad username or a password under 6
	 * characters. The server answers with a bare integer: a positive value is the new user ID; -3,
	 * -2, -1 and 0 each get their own message; non-numeric text reaches the NumberFormatException
	 * branch.
	 */
	public void checkReg(final String txt_username, final String txt_pass,final Button btn, final boolean isAutoLogin) {
		
		if (!CheckValidUsernameLQ(txt_username)) {
			showInfoDialog("Tài khoản phải có ít nhất 6 ký tự và không chứa ký tự đặc biệt! Bạn hãy kiểm tra lại");

		} else if (txt_pass.length() < 6) {
			showInfoDialog("Mật khẩu phải có ít nhất 6 ký tự. Bạn hãy kiểm tra lại.");
		} else{
			
				// Registration always sends operator 110, the same value gotoHomeOption sets
				// afterwards.
				User.operatorId = 110; 
			
			// Username and password are URL-encoded through encodeParam, but LQ.devID is inserted
			// as is.
			String url = "http://services.example/ServiceGame/Register.aspx?u=" + encodeParam(txt_username) + "&did=" + LQ.devID + "&p=" + encodeParam(txt_pass) + "&o="+User.operatorId;
			
			if(btn != null) btn.setEnabled(false);
			
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {

				// onStart and onFinish bracket the request, so the waiting dialog and the disabled
				// button last while it runs. AsyncHttpClient calls onFinish after both success and
				// failure.
				@Override
				public void onStart() {
					showWaitingDialogWithTitle(getString(R.string.c3_reg_dialog_title));
					if(btn != null) btn.setEnabled(false);
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);

					try {
						// For example, a body of "1234" calls gotoHomeOption with ID 1234 and the
						// typed credentials, then sends the registration tracking event. "-2" only
						// shows a toast, and values below -3 match no branch and show nothing.
						int id = Integer.valueOf(result);
						if (id > 0) {
							gotoHomeOption(txt_username, id, txt_pass);
							AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "registration", txt_username);
						}
						if (id == -3) {
							showShortToast("Số tài khoản được đăng kí trên thiết bị của bạn đã hết!");
						}
						if (id == -2) {
							showShortToast("Bạn đăng kí quá nhanh , hãy làm chậm lại!");
						}
						if (id == -1 || id == 0) {
							// A name taken on another device gets a wider explanatory dialog when
							// isAutoLogin is set, and a short toast otherwise.
							if (isAutoLogin) {
								showInfoDialog("Tài khoản " + txt_username + " đã được đăng ký trên một thiết bị khác của bạn. Hãy cập nhật thông tin tài khoản trên thiết bị đó, sau đó bạn có thể đăng nhập trên thiết bị này.")
									.showExplicit(dpyToPx(280), dpyToPx(90));

							} else {
								showShortToast("Tài khoản này đã tồn tại");
							}
						}
						if(btn != null) btn.setEnabled(true);
						
					} catch (NumberFormatException e) {
						showShortToast("Có lỗi khi đăng ký tài khoản, hãy thử lại");
						if(btn != null) btn.setEnabled(true);
					}
				}

				// Only a toast here; the dialog and the button are restored by onFinish.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					showShortToast("Có lỗi trong quá trình đăng ký tài khoản");
				}

				@Override
				public void onFinish() {
					dismissWaitingDialog();
					if(btn != null) btn.setEnabled(true);
					super.onFinish();
				}
				
			});
		}
	}
	
	/**
	 * Form-encodes in UTF-8, so "a b&c" becomes "a+b%26c"; on an encoding error the raw value is
	 * returned.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Accepts 6 to 25 characters drawn from lowercase letters, digits, '_' and '.', checked after
	 * lowercasing, so uppercase input passes. '_' and '.' may not start or end the name or sit
	 * next to each other or to themselves: "ab.cd_ef" passes, while "ab._cd" and ".abcdef" fail.
	 * The length floor uses trim(), but spaces are not in the allowed set, so they still fail. A
	 * null argument throws inside the try and yields false.
	 */
	private boolean CheckValidUsernameLQ(String testString) {
		boolean result = false;
		try {
			char[] arrLetter = new char[] { 'q', 'w', 'e', 'r', 't', 'y', 'u',
					'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
					'z', 'x', 'c', 'v', 'b', 'n', 'm', '0', '1', '2', '3', '4',
					'5', '6', '7', '8', '9', '_', '.' };

			if (testString.length() > 25 || testString.trim().length()<6)
				return result;
			char[] arrCharInput = testString.toLowerCase().toCharArray();
			if (arrCharInput[0] == '_' || arrCharInput[0] == '.')
				return result;
			if (arrCharInput[arrCharInput.length - 1] == '_'
					|| arrCharInput[arrCharInput.length - 1] == '.')
				return result;
			// Stops one short of the end, so arrCharInput[i + 1] stays in range; the last
			// character is checked against arrLetter separately below.
			for (int i = 0; i < arrCharInput.length - 1; i++) {
				boolean flat = false;
				for (int j = 0; j < arrLetter.length; j++) {
					if (arrLetter[j] == arrCharInput[i]) {
						flat = true;
						break;
					}
				}
				if (!flat)
					return result;
				else if (arrCharInput[i] == '_'
						&& (arrCharInput[i + 1] == '_' || arrCharInput[i + 1] == '.'))
					return result;
				else if (arrCharInput[i] == '.'
						&& (arrCharInput[i + 1] == '_' || arrCharInput[i + 1] == '.'))
					return result;
			}
			boolean lastFlat = false;
			for (int k = 0; k < arrLetter.length; k++) {
				if (arrLetter[k] == arrCharInput[arrCharInput.length - 1]) {
					lastFlat = true;
					break;
				}
			}

			if (lastFlat)
				result = true;

		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	 
 	 
}
