package com.android.zing;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * Last step of the single sign-on through the Zing Me app (ZME_Base.authorizeCallback): sends the app's
 * "uid|session" ticket to the oauth server, which answers with an authorization code; the code is saved
 * and exchanged for the access token (ZME_Base.getAccessTokenFromCode reports to the dialog listener).
 */
final class AuthorizeResultThread extends Thread {
	/**
	 * An absent state goes to the server as an empty value; the same null state is handed on to
	 * the token exchange.
	 */
	private final ZME_Base base;
	private final String ticket;
	private final String type;
	private final String state;
	private final String pk;
	private final String pi;
	private final Activity activity;

	AuthorizeResultThread(ZME_Base base, String ticket, String type, String state, String pk, String pi, Activity activity) {
		this.base = base;
		this.ticket = ticket;
		this.type = type;
		this.state = state;
		this.pk = pk;
		this.pi = pi;
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", base.apiKey);
		params.put("action", "authorize_sso");
		params.put("platform", ZME_Base.PLATFORM);
		params.put("tt", ticket);
		params.put("type", type);
		params.put("state", state == null ? "" : state);
		params.put("pk", pk);
		params.put("mzt", pi);
		// Signs the finished map, so every parameter is put before this call.
		base.signMap(activity.getApplicationContext(), params);

		try {
			JSONObject data = (JSONObject) ZME_Connection.request(ZME_Base.DIALOG_BASE_URL + "oauth2/sso", params);
			String code = data.optString("code", null);
			// A missing or empty code is reported to the listener the same way as a server error.
			if (code == null || code.equals("")) {
				throw new ZME_Error("Cannot get authorization code");
			}
			// The code is saved before the exchange, so it is kept even when the token request
			// fails.
			base.setAuthorizationCode(activity, code);
			base.getAccessTokenFromCode(activity, code, state);
		} catch (ZME_Error e) {
			if (base.dialogListener != null) {
				base.dialogListener.onZmeError(e);
			}
		} catch (Exception e) {
			Log.d("ZME_Base", "AuthorizeResultThread", e);
			if (base.dialogListener != null) {
				base.dialogListener.onZmeError(new ZME_Error("Có lỗi xảy ra"));
			}
		}
	}
}
