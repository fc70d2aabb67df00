/*
 * Offers the same static method shapes as android.util.Log but routes every message to
 * Crashlytics.log at the matching priority. The three-argument e records only the tag and message;
 * the exception is not passed on.
 */
package com.selnovel.util;

import com.crashlytics.android.Crashlytics;

public class Log {
	public static void v(String tag,String  msg)
	{
		Crashlytics.log(android.util.Log.VERBOSE, tag, msg);
	}
	
	public static void d(String tag,String  msg)
	{
		Crashlytics.log(android.util.Log.DEBUG, tag, msg);
	}
	
	public static void i(String tag,String  msg)
	{
		Crashlytics.log(android.util.Log.INFO, tag, msg);
	}
	
	public static void e(String tag,String  msg)
	{
		Crashlytics.log(android.util.Log.ERROR, tag, msg);
	}
	
	public static void e(String tag,String msg,Exception e)
	{
		Crashlytics.log(android.util.Log.ERROR, tag, msg);
	}
	
	public static void w(String tag,String  msg)
	{
		Crashlytics.log(android.util.Log.WARN, tag, msg);
	}
}
