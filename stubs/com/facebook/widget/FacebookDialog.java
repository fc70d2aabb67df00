// Stand-in for the Facebook SDK 3.x widget com.facebook.widget.FacebookDialog (the native share dialog).
// It needs the Facebook app, which is not here: a ShareDialogBuilder can't present.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;

public class FacebookDialog {

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
	}

	public static class ShareDialogBuilder {

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public ShareDialogBuilder setApplicationName(String applicationName) {
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			return this;
		}

		public boolean canPresent() {
			return false;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}

	private FacebookDialog() {
	}

	public PendingCall present() {
		throw new FacebookException("The Facebook app is not available here");
	}
}
