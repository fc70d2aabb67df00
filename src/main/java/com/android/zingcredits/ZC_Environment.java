package com.android.zingcredits;

/**
 * Server environment the credits pages are loaded from.
 */
public enum ZC_Environment {
	
	/**
	 * Development environment
	 */
	DEVELOPMENT,
	/**
	 * Production environment
	 */
	PRODUCTION
}
