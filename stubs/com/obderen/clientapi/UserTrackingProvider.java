// Stand-in for the Obderen ad client's interface com.obderen.clientapi.UserTrackingProvider: sends the
// user's data to the Obderen tracking server.
package com.obderen.clientapi;

public interface UserTrackingProvider {

	void sendUserData(String url, ObderenHttpApiParameters parameters);
}
