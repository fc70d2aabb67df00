/*
 * Holds the last orientation passed to onConfigurationChanged in a static field, which starts at
 * 0.
 */
package com.obderen.sdk;

import android.content.res.Configuration;

public class ObderenUnity {

  public static int nativeOrientation = 0;

  public static void onConfigurationChanged(Configuration newConfig) {
    nativeOrientation = newConfig.orientation;
  }

}
