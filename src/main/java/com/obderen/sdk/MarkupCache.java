/*
 * Holds one markup string with a timed expiry. setMarkup stores the string and schedules
 * cacheRemover on a single-thread scheduler. After timeoutSecs, cacheRemover empties the cache,
 * marks it expired and calls the subclass's refreshCache. getMarkup throws once the cache has
 * expired and returns null before any markup is set.
 */
package com.obderen.sdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

abstract class MarkupCache {
	
    private final String TAG = "obderen.MarkupCache";
    
    private boolean isCached;
    private boolean isExpired;
    private String markup;

	// Cached System ad markup is automatically refreshed when cache is expired.
    // Default timeout is 3600 seconds (1 hour).
    protected int timeoutSecs = 3600;

    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    ScheduledFuture<?> cacheRemoverHandle;

	/**
	 * Runs on the scheduler thread, not the caller's thread; isExpired stays true until the next
	 * setMarkup.
	 */
	final Runnable cacheRemover = new Runnable() {
		public void run() {
			clearCache();
            isExpired = true;
            ObderenLogger.d(TAG, "CacheRemover has run and has removed expired cache. Will now refresh cache.");
			refreshCache();
		}	
	};

    public void setMarkup(String ad) {
        synchronized (this)
        {
			// Clearing first cancels the pending removal for the old markup, so only the newest
			// timer can expire it.
			if (isCached) {
				clear();
			}

            markup = ad;
            isCached = true;
            isExpired = false;
            cacheRemoverHandle = scheduler.schedule(cacheRemover, timeoutSecs, TimeUnit.SECONDS);
        }
    }

    
    public void clear() {
		synchronized (this)
		{
			clearCache();
		    
		    if (cacheRemoverHandle != null) {
		    	cacheRemoverHandle.cancel(true);
		    }
		}
    }

    private void clearCache() {
		synchronized (this)
		{
			markup = null;
		    isCached = false;
		    ObderenLogger.d(TAG, "Markup cache cleared");
		}
    }

    public String getMarkup() throws ExpiredCacheException {
		synchronized (this)
		{
			if (isExpired) {
				throw new ExpiredCacheException("Markup is expired and had been removed from storage");
			}
			
			return markup;
		}
	}

	protected abstract void refreshCache();
}
