// Stand-in for the Facebook SDK 3.x widget com.facebook.widget.LoginButton: a Button that logs in to
// Facebook. A click tries to open the active Session, which fails here (the session's callbacks are told
// CLOSED_LOGIN_FAILED).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.Arrays;
import java.util.List;

/**
 * A click opens the active Session for read, asking through the fragment or else an Activity
 * context; with no session or neither, the click does nothing.
 */
public class LoginButton extends Button {

	private Fragment fragment;
	private List<String> readPermissions;

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		Session session = Session.getActiveSession();
		Session.OpenRequest openRequest = null;
		if (fragment != null)
			openRequest = new Session.OpenRequest(fragment);
		else if (getContext() instanceof Activity)
			openRequest = new Session.OpenRequest((Activity) getContext());
		if (session != null && openRequest != null)
			session.openForRead(openRequest.setPermissions(readPermissions));
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	public void setReadPermissions(String... permissions) {
		readPermissions = Arrays.asList(permissions);
	}
}
