/*
 * Plain public fields with no checks; unless changed, mEnv is DEVELOPMENT, mIsDebug false,
 * mFullscreen true and lang VI.
 */
package com.android.zing;

import com.android.zing.lang.LanguageEnum;

/*
 * Settings a ZME_Base is built from
 */
public class ZME_Config {
	public String mAppname;
	public String mApiKey;
	public String mSecretKey;
	public ZME_Environment mEnv = ZME_Environment.DEVELOPMENT;
	public boolean mIsDebug = false;
	public boolean mFullscreen = true;
	public LanguageEnum lang = LanguageEnum.VI;
}
