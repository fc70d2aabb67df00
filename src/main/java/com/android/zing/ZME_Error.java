package com.android.zing;

/*
 * Error reported by the Zing Me servers (error_code / error_message of a response) or by the SDK itself.
 * Unchecked, and not an Exception: callers catch it beside "catch (Exception e)".
 */
public class ZME_Error extends Error {
	private static final long serialVersionUID = 1L;

	/**
	 * Zero when the error carries no code. Codes come from error_code, or -10001 for a JSON decode
	 * failure.
	 */
	private int errorCode = 0;

	public ZME_Error(String message) {
		super(message);
	}

	public ZME_Error(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
