package com.obderen.sdk;

import com.obderen.clientapi.AppWallConfig;

/**
 * The cached markup of an AppWall; when it expires, the AppWall is asked for again with the request it
 * was last cached with.
 */
class AppWallMarkupCache extends MarkupCache {

	private AppWallConfig appWallConfig;

	void setAppWallConfig(AppWallConfig appWallConfig) {
		this.appWallConfig = appWallConfig;
	}

	@Override
	protected void refreshCache() {
		// Nothing is refreshed until cacheAppWall has set a config.
		if (appWallConfig != null)
			new AsyncAppWallCache(this, appWallConfig).execute();
	}
}
