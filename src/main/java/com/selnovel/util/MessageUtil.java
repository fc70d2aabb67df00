/*
 * Lazily created singleton that builds a Handler Message with the given what code and payload
 * object.
 */
package com.selnovel.util;

import android.os.Message;

public class MessageUtil {
	public static MessageUtil instance;

	public static MessageUtil getInstance() {
		if (instance == null) {
			instance = new MessageUtil();
		}
		return instance;
	}

	public Message createMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}
}
