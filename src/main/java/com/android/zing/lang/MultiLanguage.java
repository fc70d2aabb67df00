/*
 * Returns loading, connecting and network-error texts in a requested language from one shared
 * instance, created on the first getInstance call, that holds English, Vietnamese and Chinese
 * string sets. Each lookup switches on the language and reads the matching field, and CN reads the
 * Chinese set.
 */
package com.android.zing.lang;

import unnamed.EnStrings;
import unnamed.ViStrings;
import unnamed.ZhStrings;

public class MultiLanguage {
	
	private static MultiLanguage instance = null;
	EnStrings enStrings = new EnStrings();
	ViStrings viStrings = new ViStrings();
	ZhStrings cnStrings = new ZhStrings();
	
	public static MultiLanguage getInstance() {
		if (instance == null)
			instance = new MultiLanguage();
		return instance;
	}
	
	public String lang_loading(LanguageEnum language) {
		// The default branch falls back to Vietnamese, and a null language throws
		// NullPointerException at the switch.
		switch (language) {
		case VI: {
			return viStrings.loadingText;
		}
		case EN: {
			return enStrings.loadingText;
		}
		case CN: {
			return cnStrings.loadingText;
		}
		default: {
			return viStrings.loadingText;
		}
		}
	}
	
	public String lang_connectingZingMe(LanguageEnum language) {
		switch (language) {
		case VI: {
			return viStrings.connectingText;
		}
		case EN: {
			return enStrings.connectingText;
		}
		case CN: {
			return cnStrings.connectingText;
		}
		default: {
			return viStrings.connectingText;
		}
		}
	}
	
	public String lang_requireInternet(LanguageEnum language) {
		switch (language) {
		case VI: {
			return viStrings.networkErrorText;
		}
		case EN: {
			return enStrings.networkErrorText;
		}
		case CN: {
			return cnStrings.networkErrorText;
		}
		default: {
			return viStrings.networkErrorText;
		}
		}
	}
}
