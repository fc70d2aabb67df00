package com.android.zing.dialog;

/*
 * Error raised when the dialog's web page fails to load
 */
public class ZME_DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String failingUrl;

	/**
	 * Carries the WebView's error description as its message, plus the error code and the failing
	 * URL.
	 */
	public ZME_DialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

}
