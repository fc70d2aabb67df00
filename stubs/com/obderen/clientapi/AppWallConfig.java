// Stand-in for the Obderen ad client's com.obderen.clientapi.AppWallConfig: what a request for an
// AppWall is made of (AppWall server, site and the request's parameters).
package com.obderen.clientapi;

public class AppWallConfig {

	private final String appWallUrl;
	private final int siteId;
	private final ObderenHttpApiParameters parameters;

	public AppWallConfig(String appWallUrl, int siteId, ObderenHttpApiParameters parameters) {
		this.appWallUrl = appWallUrl;
		this.siteId = siteId;
		this.parameters = parameters;
	}
}
