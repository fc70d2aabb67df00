/*
 * Manages an Android app's login session: it validates the configured app name, API key and secret
 * key, and picks base URLs per environment. It keeps the access token, its expiry and the
 * authorization code both in fields and in the "zme-sdk-1.0" shared preferences. authorizeWithSSO
 * asks the server whether to hand off to an installed companion app; otherwise resumeAuthorization
 * either exchanges a stored code on a background thread or opens the web dialog. authorizeCallback
 * must receive the activity result to continue a handoff, and results reach callers through the
 * shared dialogListener field.
 */
package com.android.zing;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.android.zing.dialog.ZME_Dialog;
import com.android.zing.dialog.ZME_DialogError;
import com.android.zing.lang.LanguageEnum;
import com.android.zing.lang.MultiLanguage;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceManager;
import unnamed.AppUtils;

public final class ZME_Base extends OAuthHelper {

	/**
	 * Sent as the "sdkversion" parameter of the authorize dialog.
	 */
	public static final String SDKVERSION = "3.03";
	public static final String CLIENT_GRAPHAPI_VERSION = "android-3.03";
	public static final String PLATFORM = "android";
	public static final String GRAPHAPI_VERSION = "1.0";

	/**
	 * Static, so each constructor call overwrites them and every instance uses the environment
	 * configured last.
	 */
	public static String ZC_BASE_URL;
	public static String PHOTOUPLOAD_BASE_URL;
	public static String DIALOG_BASE_URL;
	public static String GRAPH_BASE_URL;
	public static String SOCIAL_BASE_URL;

	/**
	 * Persisted under "zme-ac"; a failed exchange resets only this field to an empty string,
	 * leaving the stored copy in place.
	 */
	String authCode = null;
	private String appName;

	String accessToken = null;
	/**
	 * -99 is a sentinel meaning stored values are not loaded yet; otherwise an absolute deadline
	 * in milliseconds, where 0 counts as never expiring in isSessionValid.
	 */
	private long accessExpires = -99L;

	/**
	 * Request code for the companion-app activity; authorizeCallback ignores results carrying any
	 * other code.
	 */
	public static final int ZINGME_APP_SSO_CODE = 9876;

	String apiKey;

	String secretKey;
	private ZME_Environment environment;

	boolean debugMode = false;
	private boolean fullscreen = true;
	/**
	 * Kept because the activity result in authorizeCallback does not carry the caller's state.
	 */
	private String pendingState = "";
	/**
	 * Appended on each token exchange and logged whole in debug mode; nothing here clears it.
	 */
	String debugLog= "";
	/**
	 * Receives results of the asynchronous exchange and the web dialog; each authorize path
	 * overwrites it before those steps start.
	 */
	ZME_DialogListener dialogListener;
	/**
	 * Both tokens are filled lazily by isSessionValid and sent as "pk" and "mzt" with each
	 * request.
	 */
	private String sPk = ""; // package token of this application
	private String sPi = ""; // device info token
	private LanguageEnum language = LanguageEnum.VI;

	/**
	 * Throws IllegalArgumentException when the app name, API key or secret key is null or empty.
	 */
	public ZME_Base(ZME_Config config) {
		this.appName = config.mAppname;
		this.apiKey = config.mApiKey;
		this.secretKey = config.mSecretKey;
		this.environment = config.mEnv;
		this.debugMode = config.mIsDebug;
		this.fullscreen = config.mFullscreen;	
		this.language = config.lang;
		
		if (this.appName == null || TextUtils.isEmpty(this.appName)) {
			throw new IllegalArgumentException("You must specify your appname when" + " instantiating a ZingMe object.");
		}
		if (this.apiKey == null || TextUtils.isEmpty(this.apiKey)) {
			throw new IllegalArgumentException("You must specify your mApiKey when" + " instantiating a ZingMe object.");
		}
		if (this.secretKey == null || TextUtils.isEmpty(this.secretKey)) {
			throw new IllegalArgumentException("You must specify your mSecretKey when" + " instantiating a ZingMe object.");
		}
		
		// Any environment other than PRODUCTION and DEVELOPMENT takes the DEVELOPMENT dialog,
		// graph and photo-upload URLs but the PRODUCTION social URL.
		switch (environment) {
		case PRODUCTION:
			ZME_Base.DIALOG_BASE_URL = "https://oauth-me.zing.vn/";
			ZME_Base.GRAPH_BASE_URL = "https://graphapi-me.zing.vn/";
			ZME_Base.PHOTOUPLOAD_BASE_URL = "http://graphapi-me.zing.vn/";
			ZME_Base.SOCIAL_BASE_URL = "https://graphapi-me.zing.vn/";
			break;
		case DEVELOPMENT:
			ZME_Base.DIALOG_BASE_URL = "https://dev-oauth-me.zing.vn/";
			ZME_Base.GRAPH_BASE_URL = "https://dev-graphapi-me.zing.vn/";
			ZME_Base.PHOTOUPLOAD_BASE_URL = "http://dev-graphapi-me.zing.vn/";
			ZME_Base.SOCIAL_BASE_URL = "";
			break;
		default:
			ZME_Base.DIALOG_BASE_URL = "https://dev-oauth-me.zing.vn/";
			ZME_Base.GRAPH_BASE_URL = "https://dev-graphapi-me.zing.vn/";
			ZME_Base.PHOTOUPLOAD_BASE_URL = "http://dev-graphapi-me.zing.vn/";
			ZME_Base.SOCIAL_BASE_URL = "https://graphapi-me.zing.vn/";
		}

	}
	
	public final void setLanguage(final LanguageEnum lang) {
		this.language = lang;
	}
	
	public final LanguageEnum getCurrentLang() {
		return this.language;
	}

	public final String getAuthorizationCode() {
		return authCode;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final long getAccessExpires() {
		return accessExpires;
	}

	/**
	 * A null token is written as null, so loadStoredAccessToken later reads it back as absent.
	 */
	public final void setAccessToken(final Context context, final String token) {
		accessToken = token;
		final Editor editor = context.getSharedPreferences("zme-sdk-1.0", 0).edit();
		editor.putString("zme-at", token);
		// commit is synchronous and may run on the background thread of getAccessTokenFromCode.
		editor.commit();
	}

    public final void setAuthorizationCode(Context context,final String ac){
        this.authCode = ac;
        final Editor editor = context.getSharedPreferences("zme-sdk-1.0", 0).edit();
        editor.putString("zme-ac",ac);
        editor.commit();
    }

	public final void setAccessExpires(Context context,final long time) {
		accessExpires = time;
		final Editor editor = context.getSharedPreferences("zme-sdk-1.0", 0).edit();
		editor.putLong("zme-ate", time);
		editor.commit();
	}

	/**
	 * Converts seconds to an absolute deadline: expiresIn 3600 at now 1,000,000 ms stores
	 * 4,600,000. Values 0 and -1 store -1, which isSessionValid treats as expired because now is
	 * never below -1.
	 */
	public final void setAccessExpiresIn(Context context,final Long expiresIn) {
		if (expiresIn != 0 && expiresIn != -1) {

			setAccessExpires(context,System.currentTimeMillis() + (expiresIn * 1000L));
		} else
			setAccessExpires(context,-1L);

	}

	public final String getAppname() {
		return this.appName;
	}


	/**
	 * Loads the stored session on first use; if it is still invalid, it asks the server on a
	 * background thread whether to hand off to an installed app, and otherwise falls back to
	 * resumeAuthorization on the UI thread.
	 */
	public final void authorizeWithSSO(final Activity activity, final String state, final ZME_DialogListener listener) {
		// Load the stored session from the local data store only once.
		if (accessExpires == -99) {
			accessToken = loadStoredAccessToken(activity);
			accessExpires = loadStoredAccessExpires(activity);
			authCode = loadStoredAuthCode(activity);
		}

		// isSessionValid may itself start a refresh from a stored code, which reports to
		// dialogListener separately.
		if(!isSessionValid(activity)){
			
			dialogListener = listener;
			// Saved for authorizeCallback, which resumes the flow after the companion activity
			// returns.
			pendingState = state;			
			if(!isNetworkAvailable(activity)){
				Toast.makeText(activity, MultiLanguage.getInstance().lang_requireInternet(language), Toast.LENGTH_SHORT).show();
			} else {
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setMessage(MultiLanguage.getInstance().lang_connectingZingMe(language));
				progressDialog.show();

				// Request SSO
				new Thread() {
					@Override
					public void run() {
						// Gives this thread a Looper; the early error returns skip Looper.loop,
						// while the normal path ends blocked in it.
						Looper.prepare();
						String url = DIALOG_BASE_URL + "oauth2/sso";
						Map<String, String> params = new HashMap<String, String>();
						params.put("client_id", apiKey);

						params.put("action", "request_sso");
						params.put("platform", ZME_Base.PLATFORM);

						params.put("pk", getsPk());
						params.put("mzt", getsPi());
						
						// Signing happens after every parameter is in the map, since signMap
						// receives the finished map.
						signMap(activity.getApplicationContext(), params);

						String pkg = null;
						String logoUrl = null;
						String appTitle = null;
						String f = null;

						try {
							JSONObject data = (JSONObject) ZME_Connection.request(url, params);

							if (data != null) {
								// optString returns an empty string for a missing key, so pkg and
								// f are empty rather than null when the server omits them.
								pkg = data.optString("zme_sso_check");
								f = data.optString("zme_sso_check_f");
								
								if(f==null) {
									f = "";
								}
								
								logoUrl = data.optString("logoURL");
								appTitle = data.optString("appTitle");
								
								Log.d("ZME_Base","pkg="+pkg+"-logoURL="+logoUrl+"-appTitle="+appTitle);

							} else {
								if (listener != null)
									listener.onZmeError(new ZME_Error("Có lỗi xảy ra"));
								return;
							}

						} catch (ZME_Error e) {
							if (listener != null)
								listener.onZmeError(e);
							return;
						} catch (Exception e) {
							if (listener != null)
								listener.onZmeError(new ZME_Error("Có lỗi xảy ra"));
							return;
						} finally {
							// Runs on every path, including the early returns, so the progress
							// dialog never stays open after the request ends.
							progressDialog.dismiss();
						}

						// This flag is forwarded as the "zme" dialog parameter even when no
						// handoff is tried.
						boolean zme = AppUtils.isAppInstalled( pkg,activity);
						boolean singleSignOnStarted = false;

						// A handoff is tried only when the server flag is exactly "true" and the
						// named package is installed.
						if("true".equals(f)){
							Log.d("ZME_Base","ZME_Utils.checkSSSO =>"+zme);
							if(zme){										
								singleSignOnStarted = startSsoActivity(pkg,logoUrl,appTitle,activity);
							}
						}

						Log.d("ZME_Base","return of singleSignOnStarted=>"+singleSignOnStarted);
						
						// When no companion activity started, the web flow continues on the UI
						// thread because resumeAuthorization shows dialogs.
						if (!singleSignOnStarted) {
							final boolean finalZme = zme;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									resumeAuthorization(activity, new String[] {}, state, listener, finalZme);
								}
							});
						}
						Looper.loop();
					}
				}.start();

			}
		} else {
			// The session is already valid: report completion with the state.
			final Bundle values = new Bundle();
			if (state != null && !state.equals("")) {
				values.putString("state", state);
			}

			// Unlike the background paths, this calls listener without a null check.
			listener.onComplete(values);
		}
	}

	public final void authorize(final Activity activity, final String state, final ZME_DialogListener listener) {

		authorize(activity, new String[] {}, state, listener);
	}

	public final void authorize(Activity activity, final String[] permissions, final String state, final ZME_DialogListener listener) {
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage(MultiLanguage.getInstance().lang_connectingZingMe(language));
		progressDialog.show();

		// The progress dialog is shown before the thread starts and is handed to it along with the
		// request arguments.
		AuthorizeThread authenticateThread = new AuthorizeThread(this, activity, progressDialog, permissions, state, listener);
		authenticateThread.start();

	}

	/**
	 * Chooses between exchanging a saved authorization code and showing the web login dialog,
	 * after clearing the session if the stored app name differs.
	 */
	final void resumeAuthorization(final Activity activity, final String[] permissions, final String state, final ZME_DialogListener listener, boolean zme) {

		String savedAppName = activity.getSharedPreferences("zme-sdk-1.0", 0).getString("zme-appname", null);

		// A name is written here only when a different one is already stored; with none stored
		// nothing is saved.
		if (savedAppName != null && !appName.equals(savedAppName)) {
			logout(activity);

			String appName = this.appName;
			Editor editor = activity.getSharedPreferences("zme-sdk-1.0", 0).edit();
			editor.putString("zme-appname", appName);
			editor.commit();

		}

		dialogListener = listener;

		String authCode = this.authCode;
		Log.d("ZME_Base", "authorize code present: " + (authCode != null && !authCode.equals("")));

		// With no code the user must log in through the web dialog; otherwise the code is
		// exchanged for a token.
		if (authCode == null || authCode.equals("")) {			
			showAuthorizeDialog(activity, permissions, state, zme);

		} else {
			try {
				getAccessTokenFromCode(activity, authCode, state);
			} catch (ZME_Error e) {
				if (e.getErrorCode() == -1 || e.getErrorCode() == -2 || e.getErrorCode() == -6) {
					// these errors require a fresh login
					logout(activity);
					showAuthorizeDialog(activity, permissions, state, zme);
				} else {
					if (dialogListener != null) {
						dialogListener.onZmeError(e);
					}
				}
			}

		}
	}
	
	/**
	 * Builds the dialog parameters; scope is the comma-joined permissions, e.g. {"a","b"} gives
	 * "a,b", and is omitted when the array is empty.
	 */
	private void showAuthorizeDialog(final Context context,final String[] permissions, final String state, boolean zme) {
		final Bundle params = new Bundle();
		if (permissions.length > 0) {
			params.putString("scope", TextUtils.join(",", permissions));
		}
		if (state != null && !state.equals("")) {
			params.putString("state", state);
		}

		params.putString("platform", "android");
		params.putString("sdkversion", SDKVERSION);
		params.putString("zme", String.valueOf(zme));

		params.putString("pk", getsPk());
		params.putString("mzt", getsPi());

		dialog(context, "oauth2/authorize", params, new ZME_DialogListener() {
			@Override
			public void onComplete(final Bundle params) {

				// The code arrives URL-encoded in the dialog result and is decoded, then persisted
				// so isSessionValid can retry an exchange with it later.
				String authCode = params.getString("code");
				if (authCode != null) {
					authCode = URLDecoder.decode(authCode);
				}

				// save the AuthorizationCode for access token refreshing
				setAuthorizationCode(context,authCode);
				Log.d("ZME_Base", "authorization code received: " + (authCode != null));

				// authorization success. Switch Access Token.
				try {
					// The exchange is asynchronous; completion reaches dialogListener from its
					// background thread.
					getAccessTokenFromCode(context, authCode, state);
				} catch (ZME_Error e) {
					if (dialogListener != null) {
						dialogListener.onZmeError(e);
					}
				}

			}

			@Override
			public void onError(final ZME_DialogError e) {
				Log.d("ZME_Base", "Login failed onError: " + e);
				if (dialogListener != null) {
					dialogListener.onError(e);
				}
			}

			@Override
			public void onZmeError(final ZME_Error e) {
				Log.d("ZME_Base", "Login failed onZmeError: " + e.getStackTrace().toString());
				if (dialogListener != null) {
					dialogListener.onZmeError(e);
				}
			}

			@Override
			public void onCancel() {
				Log.d("ZME_Base", "Login canceled");
				if (dialogListener != null)
					dialogListener.onCancel();

			}
		});
	}

	/**
	 * Besides answering, it fills the pk and mzt tokens, loads the stored session once, may start
	 * a token refresh and reports the session to ServiceManager on each call.
	 */
	public final boolean isSessionValid(Context context) {
		if (context != null && (sPk == null || sPk == "")) {

			sPk = AppUtils.buildPackageToken(getAppname(), context);

		}

		if (context != null && (sPi == null || sPi == "")) {
			SharedPreferences preferences = context.getSharedPreferences("zme-sdk-1.0", 0);
			String pi = preferences.getString("zme-pi", null);

			// The device-info token is fetched once and cached under "zme-pi"; only a non-null,
			// non-empty value is persisted.
			if (pi == null) {
				ServiceManager.getInstance(context);
				pi = ServiceManager.getDeviceInfo(context);

				if (pi != null && pi != "") {
					Editor editor = context.getSharedPreferences("zme-sdk-1.0", 0).edit();
					editor.putString("zme-pi", pi);
					editor.commit();
				}

			}

			sPi = pi;
		}

		if (accessExpires == -99) {
			accessToken = loadStoredAccessToken(context);
			accessExpires = loadStoredAccessExpires(context);
			authCode = loadStoredAuthCode(context);
		}

		// Valid means a token exists and the expiry is 0 or still ahead; e.g. expiry 4,600,000
		// with now 4,599,999 passes, now 4,600,000 fails.
		boolean retVal = (getAccessToken() != null && (getAccessExpires() == 0 || System.currentTimeMillis() < getAccessExpires()));

		// try to refresh the access token from the stored authorization code
		if (!retVal && getAuthorizationCode() != null) {
			String authCode = getAuthorizationCode();

		    try {
		    	getAccessTokenFromCode(context, authCode,"");	
		    	retVal = (getAccessToken() != null && (getAccessExpires() == 0 || System.currentTimeMillis() < getAccessExpires()));
		    }catch(Exception e){
		    	
		    }
		 
		}

		// An invalid session is reported with an empty token.
		if (retVal) {
			ServiceManager sv = ServiceManager.getInstance(context);
			sv.track(context,getAppname(), accessToken);
		} else {
			ServiceManager sv = ServiceManager.getInstance(context);
			sv.track(context,getAppname(), "");
		}

		if (debugMode) {
			Log.d("ZME_Base", ">>> ZME_Base : isSessionValid " + retVal + " => at="
					+ getAccessToken()
					+ "|at_expires="
					+ getAccessExpires()+"|now="+System.currentTimeMillis());
		}
		return retVal;
	}

	/**
	 * Opens the web dialog for a method path with signed parameters; when INTERNET permission is
	 * missing it shows an alert and the listener is never called.
	 */
	public final void dialog(final Context context, final String method, final Bundle parameters, final ZME_DialogListener listener) {

		String url = buildDialogUrl(context, parameters, method);

		Log.d("ZME_Base", "request URL for ZME_Base: " + url);

		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			AppUtils.showAlert(context, "Error", MultiLanguage.getInstance().lang_requireInternet(language));
		} else {
			// The non-fullscreen constructor takes an extra true argument.
			if (fullscreen) {
				new ZME_Dialog(context, url, listener,language).show();

			} else {
				new ZME_Dialog(context, url, listener, true,language).show();
			}
		}

	}

	/**
	 * Meant to receive the host activity's onActivityResult arguments.
	 */
	public final void authorizeCallback(final Activity activity, final int requestCode, final int resultCode, final Intent i) {		
		Log.d("ZME_Base", "requestCode=" + requestCode + "-resultCode=" + resultCode + "-");

		if (requestCode == ZINGME_APP_SSO_CODE) {
			if (resultCode == Activity.RESULT_OK) {				
				Bundle values = i.getExtras();
				
				// no extras returned: fall back to the web dialog
				if (values == null) {

					String[] a = new String[] {};
					resumeAuthorization(activity, a, pendingState,dialogListener, true);

				} else {
				
					// The companion app returns uid and session, joined as "uid|session", e.g.
					// "42|abc", for AuthorizeResultThread along with the pending state and both
					// tokens.
					String uid = values.getString("uid");
					String session = values.getString("session");
					String state = pendingState;
					String pk = getsPk();
					String pi = getsPi();

					String tt = uid + "|" + session;
					new AuthorizeResultThread(this, tt, "1", state, pk, pi, activity).start();
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancel falls back to the web dialog only when a listener is waiting.
				if (dialogListener != null) {
					String[] a = new String[] {};
					resumeAuthorization(activity, a, pendingState,dialogListener, true);
				}
			} else if (resultCode != 0) {
				String[] a = new String[] {};
				resumeAuthorization(activity, a, pendingState,dialogListener, true);
			}
		}
	}

	/**
	 * Writes -2 rather than the -99 sentinel, so the cleared values are not reloaded; with a null
	 * token isSessionValid returns false.
	 */
	public final void logout(Context context) {
		AppUtils.clearCookies(context);
		setAccessToken(context,null);
		setAccessExpires(context,-2L);
		setAuthorizationCode(context,null);
	}

	/**
	 * Sets the code and returns at once; the exchange runs on a new thread that reads the authCode
	 * field rather than the parameter, and results go only to dialogListener.
	 */
	public final void getAccessTokenFromCode(final Context ctx, final String code, final String state) throws ZME_Error {
		this.authCode = code;

		new Thread() {
			@Override
			public void run() {
				String method = DIALOG_BASE_URL + "oauth2/accesstoken";

				final HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", apiKey);
				parameters.put("client_secret", secretKey);
				parameters.put("code", authCode);
				// state is an empty string when called from isSessionValid.
				parameters.put("state", state);
				parameters.put("pk", getsPk());
				parameters.put("mzt", getsPi());

				try {
					debugLog+="AC: "+authCode+"\n";
					debugLog+="start to get AT from AC at "+new Date()+"\n";
					
					JSONObject data = (JSONObject) ZME_Connection.request(method, parameters);
					
					Log.d("ZME_Base","getAccessTokenFromCode - data keys: "+data.names());
					
					if (data != null) {
						// getString and getLong throw JSONException when a key is missing, which
						// is reported below as error -10001.
						setAccessToken(ctx,data.getString("access_token"));
						
						debugLog+="AT got from server: "+accessToken+"at "+new Date()+"\n";
						
						setAccessExpiresIn(ctx,data.getLong("expires"));
					}
					
					if(debugMode){
						Log.d("ZME_Base",debugLog);
					}
										
					final Bundle values = new Bundle();

					if (state != null && !state.equals("")) {
						values.putString("state", state);
					}

					// Tracking failures are ignored so they cannot block onComplete.
					if (dialogListener != null) {
						try{
							ServiceManager sv = ServiceManager.getInstance(ctx);
							sv.trackEvent(ctx,getAppname(), getAccessToken(), ServiceManager.secondAct, true);
						}catch(Exception e){}

						dialogListener.onComplete(values);
					}

				} catch (JSONException e) {
					// Each failure clears only the in-memory code; "zme-ac" keeps the old value
					// until logout or a new code is saved.
					authCode = "";
					if (dialogListener != null) {

						dialogListener.onZmeError(new ZME_Error("JSON decode error", -10001));
					}
				} catch (ZME_Error e) {
					authCode = "";
					// These codes also clear the persisted session.
					if (e.getErrorCode() == -6 || e.getErrorCode() == -2 || e.getErrorCode() == -5) {
						logout(ctx);
					}

					if (dialogListener != null) {

						dialogListener.onZmeError(e);
					}
				} catch (Exception e) {
					 
					authCode = "";
					Log.d("ZME_Base", "Has exception", e);
					if (dialogListener != null) {

						dialogListener.onZmeError(new ZME_Error("Cannot get access token from Code"));

					}
				}
			}
		}.start();

	}

	/**
	 * Adds display, lang and, for the authorize method, type and client_id to the caller's Bundle,
	 * signs it and appends it as a query string; any exception yields an empty URL.
	 */
	private String buildDialogUrl(Context context,Bundle parameters,String method) {
		String url = "";

		try {
			url = DIALOG_BASE_URL + method;

			parameters.putString("display", "touch");

			if (method.equals("oauth2/authorize")) {
				parameters.putString("type", "user_agent");
				parameters.putString("client_id", apiKey);
			}

			parameters.putString("lang", this.language.toString());

			signBundle(context.getApplicationContext(), parameters);
			
			url += "?" + AppUtils.bundleToQuery(parameters);
		} catch (Exception e) {
			Log.e("ZME_Base", "buildAuthorizationUrl: " + e.getMessage());
			url = "";
		}

		return url;
	}

	public final boolean isFullscreen() {

		return fullscreen;
	}

	private static String loadStoredAccessToken(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("zme-sdk-1.0", 0);

		String accessToken = sharedPreferences.getString("zme-at", null);

		return accessToken;
	}

	private static long loadStoredAccessExpires(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("zme-sdk-1.0", 0);

		// A missing expiry defaults to -1, which isSessionValid treats as expired.
		long timeExp = sharedPreferences.getLong("zme-ate", -1);

		return timeExp;
	}

	private static String loadStoredAuthCode(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("zme-sdk-1.0", 0);

		String authCode = sharedPreferences.getString("zme-ac", null);

		return authCode;
	}
	
	/**
	 * Never returns null, so callers can put the result straight into request parameters.
	 */
	public final String getsPk() {
		if (sPk == null) {
			return "";
		} else
			return sPk;
	}
	
	/**
	 * Same value as getsPi, named after the "mzt" parameter it is sent as.
	 */
	public final String getMzt() {
		return getsPi();
	}

	public final String getsPi() {
		if (sPi == null) {
			return "";
		} else
			return sPi;
	}

	/**
	 * Returns whether the Context is connected to Internet or not.
	 * 
	 * @param context
	 * @return true if there is Internet connection from the device
	 */
	private static boolean isNetworkAvailable(Context context) {
		try {
			// "connectivity" is the value of Context.CONNECTIVITY_SERVICE; any exception counts as
			// offline.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
			final NetworkInfo network = cm.getActiveNetworkInfo();
			return network != null && network.isConnected();
		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * A static overload taking a Context, not an override of Object.finalize; it forwards to
	 * ServiceManager.
	 */
	public static void finalize(Context context) {		
		ServiceManager sv = ServiceManager.getInstance(context);
		if(sv!=null){
			sv.finalize();
		}
	}

	/**
	 * Starts the DelegateApplicationActivity inside the given package, or a fixed package when
	 * none is given; it returns false only when that activity is not found, so true means the
	 * outcome arrives later in authorizeCallback.
	 */
	private static boolean startSsoActivity(String packName, String logoURL, String appTitle,Activity activity) {		
		boolean zmeStarted = true;
		Bundle bundle = new Bundle();
		bundle.putInt("appId", 2222);
		bundle.putString("appName", "demo");
		bundle.putInt("type", 1);

		if(appTitle!=null&&appTitle!=""){
			bundle.putString("appTitle", appTitle);
		}
		if(logoURL!=null&&logoURL!=""){
			bundle.putString("logoURL", logoURL);
		}

		Intent intent = new Intent();
		if (packName == null || packName == "") {
			packName = "me.zing.vn";
		}
		intent.setClassName(packName, packName + ".activity.DelegateApplicationActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);

		try {
			activity.startActivityForResult(intent, ZME_Base.ZINGME_APP_SSO_CODE);

		} catch (ActivityNotFoundException e) {
			zmeStarted = false;
		}

		return zmeStarted;
	}
	
}
