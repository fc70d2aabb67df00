package com.android.zing;

/*
 * Zing Me servers the SDK talks to: ZME_Base picks its base URLs from it.
 */
public enum ZME_Environment {
	/**
	 * DEVELOPMENT is the ZME_Config default, so production must be set explicitly.
	 */
	DEVELOPMENT,
	PRODUCTION
}
