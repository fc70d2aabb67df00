package com.obderen.sdk;

/**
 * Called on the main thread when an interstitial cache request has finished.
 */
interface CacheCallback {

	/**
	 * Takes no arguments, so only completion is signalled, not success.
	 */
	void doCallback();
}
