package com.obderen.sdk;

import android.content.Context;

/**
 * An AppWall: a page of recommended apps from the Obderen AppWall server, shown in a dialog of its own
 * or put in the caller's layout (Obderen.getWall). Its AppWallHelper does the work.
 */
public class AppWall extends Ad {

	/**
	 * Each wall has one helper, which holds its cache and settings.
	 */
	final AppWallHelper appWallHelper = new AppWallHelper(this);

	/**
	 * Throws IllegalStateException unless the helper's siteId is above 0.
	 */
	public void display(Context context, Obderen.WallDisplayType displayType) throws IllegalStateException {
		appWallHelper.display(context, displayType);
	}
}
