/*
 * Callback that shows invites from a JSON array and may throw JSONException.
 */
package com.selnovel.interfaces;

import org.json.JSONArray;
import org.json.JSONException;

public interface IShowInviteBox {

	void showInviteBox(JSONArray array) throws JSONException;
}
