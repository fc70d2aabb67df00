// Stand-in for the Obderen ad client's com.obderen.clientapi.UserTrackingProviderImpl (an ad service):
// it accepts the user data and events it is given; nothing is sent, so there is no server answer.
package com.obderen.clientapi;

public class UserTrackingProviderImpl implements UserTrackingProvider {

	@Override
	public void sendUserData(String url, ObderenHttpApiParameters parameters) {
	}

	/** @return the server's answer: none here */
	public String sendEventData(String url, ObderenHttpApiParameters parameters) {
		return null;
	}
}
