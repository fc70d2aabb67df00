/*
 * Opens the credits server's history, deposit and billing pages in dialogs, using the access token
 * of the current session. Each public page method checks for a base object and a valid session,
 * puts its parameters in a Bundle, and builds the URL with buildRedirectUrl or buildFormUrl. Both
 * builders add display and platform and join the Bundle with encodeBundle. The method then logs
 * the URL without its query, checks the INTERNET permission and shows a fullscreen or
 * non-fullscreen dialog. The constructor chooses which server the URLs start from.
 * genDataForTestOnly makes a direct request, and composeSMS only launches the messaging app.
 */
package com.android.zingcredits;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.android.zing.ZME_Base;
import com.android.zing.ZME_Connection;
import com.android.zing.ZME_Error;
import com.android.zing.ZME_ZC_BillingListener;
import com.android.zing.ZME_ZC_DepositListener;
import com.android.zing.ZME_ZC_HistoryListener;
import com.android.zing.api.ZME_ASyncGraphAPI;
import com.android.zing.dialog.ZME_ZC_B_Dialog;
import com.android.zing.dialog.ZME_ZC_D_Dialog;
import com.android.zing.dialog.ZME_ZC_H_Dialog;
import com.android.zing.lang.MultiLanguage;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Opens the credits deposit, history and billing pages in dialogs.
 */
public class ZC_ZCredits extends ZME_ASyncGraphAPI {

	/**
	 * The constructor copies one pair of these into baseUrl and webUrl. baseUrl prefixes the page
	 * URLs and webUrl prefixes the test-data request.
	 */
	static String devBaseUrl = "http://dev.payments.example";
	static String devWebUrl = "http://dev.payments.example";
	static String prodBaseUrl = "https://payments.example";
	static String prodWebUrl = "https://payments.example";
	/**
	 * These are passed as url_redirect. History and deposit each send their own, and billing sends
	 * none.
	 */
	public static final String ZC_DEPOSIT = "zmCredits://deposit";
	public static final String ZC_SMS_DEPOSIT = "zmCredits://smsdeposit";
	public static final String ZC_HISTORY = "zmCredits://history";
	ZME_Base zmeBase2;

	private ZC_Environment environment;
	/**
	 * These stay on the development URLs unless the environment is PRODUCTION, so a null
	 * environment also uses development.
	 */
	private String baseUrl = devBaseUrl;
	private String webUrl = devWebUrl;

	/**
	 * Creates a new ZC_ZCredits object for the given environment.
	 */
	public ZC_ZCredits(ZME_Base zmMain, ZC_Environment environment) {
		this.environment = environment;
		zmeBase2 = zmMain;
		if (environment == ZC_Environment.DEVELOPMENT) {
			this.baseUrl = devBaseUrl;
			this.webUrl = devWebUrl;
		} else if (environment == ZC_Environment.PRODUCTION) {
			this.baseUrl = prodBaseUrl;
			this.webUrl = prodWebUrl;
		}

	}

	/**
	 * IMPORTANT: Generating data is only available in TEST environment *
	 */
	public String genDataForTestOnly(){
		// Sends the access token with amount "1" to the test endpoint and returns the response's
		// "data" string. It returns "" when the response is null or any Exception is thrown. On
		// ZME_Error it logs and returns data, which is still "" unless getString had already set
		// it.
		String url = this.webUrl+"/test/gendata";
		String data = "";	
		String at = "";
		HashMap<String, String> params =new HashMap<String, String>();
		
		//access token
		at = zmeBase2.getAccessToken();
		params.put("access_token", at);
		// Only a placeholder is logged for a present token, so the token value never reaches the
		// log.
		Log.d("ZME_ASyncGraphAPI", "genDataForTestOnly=>" + "at=" + (at != null ? "<hidden>" : null));
		//amount
		params.put("amount", "1");
		
		try {
			JSONObject json = (JSONObject) ZME_Connection.request(url, params);
       	 	if (json != null) {
       	 		data = json.getString("data");
       	 	}
		} catch (Exception e) {
			Log.e("ZME_ASyncGraphAPI", "Exception in genDataForTestOnly", e);
			return  "";
		} catch (ZME_Error e) {
			e.printStackTrace();
			Log.e("ZME_ASyncGraphAPI", "Exception in genDataForTestOnly", e);
		}
		return  data;
	}
	
	public void showHistory(Context context, String appIdOfZingCredits, final ZME_ZC_HistoryListener listener) {
		// Without a base object or a valid session this returns silently, and the listener is not
		// called.
		if (zmeBase2 == null) {
			Log.i("ZME_ASyncGraphAPI", "requestDeposit => ZME_Base null");
			return;
		}
		
		if (!zmeBase2.isSessionValid(context)) {
			Log.i("ZME_ASyncGraphAPI", "requestDeposit => session invalid");
			return;
		}
		
		try {
			String at = zmeBase2.getAccessToken();
			Bundle parameters = new Bundle();
			parameters.putString("appID", appIdOfZingCredits);
			parameters.putString("access_token", at);
			parameters.putString("url_redirect", ZC_ZCredits.ZC_HISTORY);
			// This yields baseUrl + "/history?" followed by the encoded appID, access_token,
			// url_redirect, display and platform pairs.
			final String url = buildRedirectUrl(parameters, "/history");
			Log.d("ZME_ASyncGraphAPI", "request URL for ZME_Base: " + stripQuery(url));
			// Without the INTERNET permission, an error dialog in the current language is shown
			// instead of the page.
			if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
				showErrorDialog(context, "Error", MultiLanguage.getInstance().lang_requireInternet(this.zmeBase2.getCurrentLang()));
			} else {
				// display the credits page
				boolean isFullscreen = zmeBase2 != null ? zmeBase2.isFullscreen() : true;
				if (isFullscreen) {
					new ZME_ZC_H_Dialog(context, url, listener, this.zmeBase2.getCurrentLang()).show();
				} else {
					new ZME_ZC_H_Dialog(context, url, listener, true, this.zmeBase2.getCurrentLang()).show();
				}
			}
		} catch (Exception e) {
			Log.e("ZME_ASyncGraphAPI", "Exception in showHistory", e);
		}
	}
	
	public void requestDeposit(Context context, String appIdOfZingCredits, final ZME_ZC_DepositListener listener) {
		// This follows the same path as showHistory, but with the "/deposit/t" path and the
		// deposit redirect target.
		if (zmeBase2 == null) {
			Log.i("ZME_ASyncGraphAPI", "requestDeposit => ZME_Base null");
			return;
		}
		
		if (!zmeBase2.isSessionValid(context)) {
			Log.i("ZME_ASyncGraphAPI", "requestDeposit => session invalid");
			return;
		}
		
		try {
			String at = zmeBase2.getAccessToken();
			Bundle parameters = new Bundle();
			parameters.putString("appID", appIdOfZingCredits);
			parameters.putString("access_token", at);
			parameters.putString("url_redirect", ZC_ZCredits.ZC_DEPOSIT);
			final String url = buildRedirectUrl(parameters, "/deposit/t");
			Log.d("ZME_ASyncGraphAPI", "request URL for ZME_Base: " + stripQuery(url));
			if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
				showErrorDialog(context, "Error", MultiLanguage.getInstance().lang_requireInternet(this.zmeBase2.getCurrentLang()));
			} else {
				// display the credits page
				boolean isFullscreen = zmeBase2 != null ? zmeBase2.isFullscreen() : true;
				if (isFullscreen) {
					new ZME_ZC_D_Dialog(context, url, listener, this.zmeBase2.getCurrentLang()).show();
				} else {
					new ZME_ZC_D_Dialog(context, url, listener, true, this.zmeBase2.getCurrentLang()).show();
				}
			}
		} catch (Exception e) {
			Log.e("ZME_ASyncGraphAPI", "Exception in requestDeposit", e);
		}
	}
	
	public void requestBill(Context context, String appIdOfZingCredits, String data, String state, final ZME_ZC_BillingListener listener) {
		
		if (zmeBase2 == null) {
			Log.i("ZME_ASyncGraphAPI", "requestBill => ZME_Base null");
			return;
		}
		if (!zmeBase2.isSessionValid(context)) {
			Log.i("ZME_ASyncGraphAPI", "requestDeposit => session invalid");
			return;
		}
		
		try {
			String at = zmeBase2.getAccessToken();
			// A null state becomes "" so that encoding it does not fail. data is passed as given,
			// and a null data makes URLEncoder.encode throw, so buildFormUrl returns "" and the
			// dialog receives an empty URL.
			state = state == null ? "" : state;
			Bundle parameters = new Bundle();
			parameters.putString("state", state);
			parameters.putString("appID", appIdOfZingCredits);
			parameters.putString("data", data);
			parameters.putString("access_token", at);
			// The "/requestform/n" path makes buildFormUrl also add type=user_agent and the app
			// name.
			final String url = buildFormUrl(parameters, "/requestform/n");
			Log.d("ZME_ASyncGraphAPI", "request URL for ZME_Base: " + stripQuery(url));
			if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
				showErrorDialog(context, "Error", MultiLanguage.getInstance().lang_requireInternet(this.zmeBase2.getCurrentLang()));
			} else {
				// display the credits page
				boolean isFullscreen = zmeBase2 != null ? zmeBase2.isFullscreen() : true;
				if (isFullscreen) {
					new ZME_ZC_B_Dialog(context, url, listener, this.zmeBase2.getCurrentLang()).show();
				} else {
					new ZME_ZC_B_Dialog(context, url, listener, true, this.zmeBase2.getCurrentLang()).show();
				}
			}
		} catch (Exception e) {
			Log.e("ZME_ASyncGraphAPI", "Exception in requestBill", e);
		}
	}

	/**
	 * show an error dialog.
	 * 
	 * @param context
	 *            where the caller come from.
	 * @param title
	 *            title of the alert.
	 * @param message
	 *            message content of the alert.
	 * @return void
	 */
	private static void showErrorDialog(Context context, String title, String message) {
		// The dialog has a title and message but no buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Build a URL for billing request.
	 * 
	 * @param parameters
	 *            Provided parameters
	 * @param path
	 *            path for Request
	 * @return the URL, or "" on failure
	 */
	private String buildFormUrl(Bundle parameters, String path) {
		// Writes display, platform and, for "/requestform/n", type and appname into the caller's
		// Bundle before encoding it. Any exception, including one from getAppname or the encoding,
		// is logged and turns into "".
		String endpoint;
		try {
			endpoint = baseUrl + path;
			parameters.putString("display", "native");
			parameters.putString("platform", "android");
			if (path.equals("/requestform/n")) {
				parameters.putString("type", "user_agent");
				parameters.putString("appname", this.zmeBase2.getAppname());
			}
			endpoint += "?" + encodeBundle(parameters);
			return endpoint;
		} catch (Exception e) {
			Log.e("ZME_ASyncGraphAPI", "buildBillingRequestUrl: " + e.getMessage());
			return "";
		}
	}
	
	/**
	 * Follows the same steps as buildFormUrl. The two shown callers pass "/history" and
	 * "/deposit/t", so the requestform branch does not run for them.
	 */
	private String buildRedirectUrl(Bundle parameters, String path) {
		String endpoint;
		try {
			endpoint = baseUrl + path;
			parameters.putString("display", "native");
			parameters.putString("platform", "android");
			if (path.equals("/requestform/n")) {
				parameters.putString("type", "user_agent");
				parameters.putString("appname", this.zmeBase2.getAppname());
			}
			endpoint += "?" + encodeBundle(parameters);
			return endpoint;
		} catch (Exception e) {
			Log.e("ZME_ASyncGraphAPI", "buildBillingRequestUrl: " + e.getMessage());
			return "";
		}
	}

	// the query carries the access token, so it is left out of the log
	private static String stripQuery(String url) {
		// For example, "/history?appID=7&access_token=x" becomes "/history", and a URL without '?'
		// is returned unchanged.
		int queryStart = url.indexOf('?');
		return queryStart < 0 ? url : url.substring(0, queryStart);
	}

	/**
	 * Joins the bundle's entries into a URL-encoded query string.
	 */
	private static String encodeBundle(Bundle bundle) {
		// Pairs come out in whatever order keySet yields, each key and value encoded with the
		// one-argument URLEncoder.encode, which uses the platform default charset. For example,
		// appID "7" and platform "android" give "appID=7&platform=android" in that key order.
		if (bundle == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : bundle.keySet()) {
			// The flag puts '&' only between pairs, never before the first one.
			if (first)
				first = false;
			else
				sb.append("&");
			sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(bundle.getString(key)));
		}
		return sb.toString();
	}

	/**
	 * Opens the messaging app with the recipient and body filled in, through an ACTION_VIEW intent
	 * of the mms-sms type. A null context does nothing, and any exception, such as no app handling
	 * the intent, is swallowed.
	 */
	public static void composeSMS(Context context,String phoneTo, String message){
		try {
			Intent in = new Intent(Intent.ACTION_VIEW);
			in.setType("vnd.android-dir/mms-sms");
			in.putExtra("address",phoneTo);
			in.putExtra("sms_body", message);
			
        	if (context != null)
        		context.startActivity(in);
		} catch (Exception e) {}
	}
	
}
