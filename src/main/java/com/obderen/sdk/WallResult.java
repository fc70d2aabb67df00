package com.obderen.sdk;

import android.view.View;

/**
 * The result of an AppWall request for the caller's layout: the wall's view, or an error.
 */
public class WallResult {

	private View view;
	/**
	 * On error the view stays null, so check isError() first.
	 */
	private boolean error;
	private String errorText;

	public View getView() {
		return view;
	}

	/**
	 * The setters are package-private: only AppWallHelper fills a result, and callers only read
	 * it.
	 */
	void setView(View view) {
		this.view = view;
	}

	public boolean isError() {
		return error;
	}

	void setError(boolean error) {
		this.error = error;
	}

	public String getErrorText() {
		return errorText;
	}

	void setErrorText(String errorText) {
		this.errorText = errorText;
	}
}
