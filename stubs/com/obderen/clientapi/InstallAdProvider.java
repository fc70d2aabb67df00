// Stand-in for the Obderen ad client's interface com.obderen.clientapi.InstallAdProvider: reports an
// install that came from an Obderen ad.
package com.obderen.clientapi;

public interface InstallAdProvider {

	void sendObderenInstall(String url, ObderenHttpApiParameters parameters);
}
