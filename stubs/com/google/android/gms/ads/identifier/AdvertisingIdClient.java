// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient: Play
// services are not available here, so there is no advertising id (getAdvertisingIdInfo throws).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

	/** The advertising id; none is ever handed out here. */
	public static final class Info {

		private Info() {
		}

		public String getId() {
			return null;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services are not available here");
	}
}
