/*
 * Refreshes a shared markup cache with app wall markup in the background. It empties the cache,
 * fetches markup for the given config through a new ObderenClientImpl and stores the result. On
 * any exception it only logs, and the cache stays cleared.
 */
package com.obderen.sdk;

import android.os.AsyncTask;

import com.obderen.clientapi.AppWallConfig;
import com.obderen.clientapi.ObderenClientImpl;

class AsyncAppWallCache extends AsyncTask<Void, Integer, Void> {

  private static final String TAG = "obderen.AppWallCache";
  
  private final MarkupCache markupCache;
  private final AppWallConfig appWallConfig;
  
  public AsyncAppWallCache(MarkupCache markupCache, AppWallConfig appWallConfig) {
    
    this.markupCache = markupCache;
    this.appWallConfig = appWallConfig;
  }

  @Override
  protected Void doInBackground(Void... params) {
    
    // Clearing first means a failed fetch leaves no stale markup behind.
    markupCache.clear();
    
    try {
       
        ObderenClientImpl impl = new ObderenClientImpl();
        String markup = impl.getAppWallMarkup(appWallConfig);
        
        markupCache.setMarkup(markup);
        ObderenLogger.d(TAG, "Appwall markup cache success");
        
    } catch (Exception e) {
        ObderenLogger.i(TAG, "Error retrieving AppWall markup for caching: " + e.getMessage());                
    }
    
    return null;
  }
}
