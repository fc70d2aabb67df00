/*
 * Holds the server environment, which is development unless reassigned.
 */
package com.android.zingcredits;

import com.android.zing.ZME_Environment;

public class ZC_Config {
	public ZME_Environment mEnv = ZME_Environment.DEVELOPMENT;
}
