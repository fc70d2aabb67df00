package com.welvivio.headchat;

/** Extras of the Intent that starts ChatHeadService: the message, the sender's name and his avatar's url. */
public class Utility {
	/**
	 * A missing or empty msg hides the text line; a missing or empty url keeps the current avatar.
	 */
	public static final String EXTRA_MSG = "msg";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_URl = "url";
}
