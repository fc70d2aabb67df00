/*
 * Refills a markup cache with banner markup for interstitial use in the background, then notifies
 * listeners once the task has finished. doInBackground clears the cache, fetches through the
 * injected client (or a new ObderenClientImpl when none is given) and stores the result.
 * onPostExecute then runs the callback and hands the cached markup to the delegate.
 */
package com.obderen.sdk;

import android.os.AsyncTask;

import com.obderen.clientapi.ObderenClient;
import com.obderen.clientapi.ObderenClientImpl;
import com.obderen.clientapi.GetAdsConfig;

class AsyncInterstitialCache extends AsyncTask<Void, Integer, Void> {

  private static final String TAG = "obderen.InterstitialCache";
  
  private final MarkupCache markupCache;
  private final GetAdsConfig getAdsConfig;
  private final CacheCallback callback;
  private final ObderenClient obderenClient; 
  private final BannerAdCacheMgr.DataRequestDelegate delegate;
  /**
   * Becomes true once the background work ends, whether or not the fetch succeeded; isFinished
   * reads it.
   */
  private boolean mIsFinished = false;
  
  public AsyncInterstitialCache(MarkupCache markupCache, GetAdsConfig getAdsConfig, BannerAdCacheMgr.DataRequestDelegate delegate, CacheCallback callback, ObderenClient client) {
    
    this.markupCache = markupCache;
    this.getAdsConfig = getAdsConfig;
    this.callback = callback;
    this.delegate = delegate;
    
    if ( client == null )
      this.obderenClient = new ObderenClientImpl();
    else
      this.obderenClient = client;
  }
  
  public boolean isFinished() {
    return mIsFinished;
  }

  @Override
  protected Void doInBackground(Void... params) {
    
    markupCache.clear();

    try {
       
        String markup = obderenClient.getBannerMarkup(getAdsConfig);
        
        markupCache.setMarkup(markup);
        ObderenLogger.d(TAG, "Interstitial markup cache success");
        
    } catch (Exception e) {
        ObderenLogger.i(TAG, "Error retrieving Interstitial markup for caching: " + e.getMessage());                
    }
  
    mIsFinished = true;
    
    return null;
  }
  
  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    mIsFinished = true;
    
    // callback delegate
    if (callback != null)
      callback.doCallback();
    
    // The delegate gets whatever the cache holds after the fetch; after a failure that is whatever
    // the cleared cache returns.
    if (delegate != null)
      delegate.handleAdData(markupCache.getMarkup());
  }
  
  public MarkupCache getMarkupCache() {
    return markupCache;
  }
}
