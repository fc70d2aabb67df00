// Stand-in for the Obderen ad client's com.obderen.clientapi.InstallAdProviderImpl (an ad service): it
// accepts the install report it is given and sends nothing.
package com.obderen.clientapi;

public class InstallAdProviderImpl implements InstallAdProvider {

	@Override
	public void sendObderenInstall(String url, ObderenHttpApiParameters parameters) {
	}
}
