package com.obderen.sdk;

/**
 * The targeting data sent along with a request for an ad or an AppWall: the user's data.
 */
public class AdParameters {

	/**
	 * Null means no targeting, and ConfigFactory then adds no pairs.
	 */
	private UserData userData;

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}
}
