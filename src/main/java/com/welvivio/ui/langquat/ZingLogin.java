package com.welvivio.ui.langquat;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selnovel.facts.login.Login;
import com.selnovel.logic.LQ;

/**
 * Where InputPassword sends the user after logging him out of Zing Me: the langquat login screen, but
 * without the direct login from the stored account, since that account was just logged out.
 */
public class ZingLogin extends Login {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Written with commit() before super.onCreate, so the stored direct-login flag is already
		// false when Login sets itself up.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putBoolean(LQ.STORED_DIRECT_LOGGED_IN, false).commit();
		super.onCreate(savedInstanceState);
	}
}
