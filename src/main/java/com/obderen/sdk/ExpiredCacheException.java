package com.obderen.sdk;

/**
 * Thrown by MarkupCache.getMarkup() when the cached markup has expired and been removed.
 */
class ExpiredCacheException extends RuntimeException {

	/**
	 * Unchecked, so callers of getMarkup must catch it themselves, as AppWallHelper does.
	 */
	ExpiredCacheException(String message) {
		super(message);
	}
}
