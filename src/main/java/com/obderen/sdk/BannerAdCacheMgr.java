/*
 * Keeps at most one background markup fetch per banner size and serves finished markup back to
 * callers. cacheBannerAd builds a request config for a size, replaces and finalizes any earlier
 * task for that size, starts the new task and records it in cacheMap. getCache first tries the
 * exact size; optionally it falls back to a best fit search over every known size, widest first,
 * bounded by the screen. All access to cacheMap goes through synchronized methods. callback and
 * obderenClient are read when each task is built, so they must be set before caching starts.
 */
package com.obderen.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;

import com.obderen.clientapi.ObderenClient;
import com.obderen.clientapi.GetAdsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
class BannerAdCacheMgr {
    private static final String TAG = "obderen.BannerAdCacheMgr";

    // Receives the markup string of a finished request; BannerAdHelper implements it to load new
    // markup into its web view.
    public interface DataRequestDelegate {
        public void handleAdData(String data);
    }

    // Each key holds at most one task, because a new request for a size finalizes and replaces the
    // old entry.
    private final Map<BannerAdSize, AsyncInterstitialCache> cacheMap = new HashMap<BannerAdSize, AsyncInterstitialCache>();

    // Passed by value into every task created after it is set; tasks built earlier keep the old
    // reference.
    private CacheCallback callback;

    private ObderenClient obderenClient;

    public BannerAdCacheMgr() {}

    // No ad parameters and no delegate, so no callback fires when markup arrives; callers read it
    // later through getCache.
    public synchronized void cacheInterstitial(Context context, BannerAdSize bannerAdSize) {
        cacheBannerAd(context, null, bannerAdSize, null);    	
    }
    
    /**
     * Retrieves interstitial markup for the given size bannerAdSize and makes calls back to delegate
     * @param context
     * @param adParams
     * @param bannerAdSize
     * @param delegate
     */
    public synchronized void cacheBannerAd(Context context, AdParameters adParams, BannerAdSize bannerAdSize, DataRequestDelegate delegate) { 
        ObderenLogger.i(TAG, String.format("Caching interstitial for size w=%d h=%d",
                                         bannerAdSize.getWidth(), bannerAdSize.getHeight()));

        // Without an active connection nothing is queued, and any existing entry for this size
        // stays as it was.
        if (!ConnectionManager.isActiveConnection(context)) { 
            ObderenLogger.d(TAG, "No internet connection to cache an interstitial"); return; 
        }

        BannerAd interstitialAd = new BannerAd(true);

        interstitialAd.setAdParameters(adParams);

        // The config uses the size's ad type id, so each size requests its own ad type.
        GetAdsConfig adsConfig = ConfigFactory.createGetAdsConfig(context, interstitialAd,
                                                                  bannerAdSize.getAdTypeId());

        BannerAdMarkupCache bannerAdCache = new BannerAdMarkupCache();

        bannerAdCache.setAdsConfig(adsConfig);
        bannerAdCache.setBannerAdSize(bannerAdSize);
        bannerAdCache.setBannerAdCacheManager(this);

        cacheBannerAd(adsConfig, bannerAdSize, bannerAdCache, delegate);
    }

    public synchronized void cacheBannerAd(GetAdsConfig adsConfig, BannerAdSize bannerAdSize,
                                           BannerAdMarkupCache interstitialCache,
                                           DataRequestDelegate delegate) {
        AsyncInterstitialCache               async = new AsyncInterstitialCache(interstitialCache,
                                                                                  adsConfig,
                                                                                  delegate, callback,
                                                                                  obderenClient);
        // Finalizing first cancels an unfinished task and clears its markup, so a stale result
        // can't be read once the new request starts.
        if (cacheMap.containsKey(bannerAdSize)) { clearCacheForSize(bannerAdSize); }

        // execute() returns at once; the task reaches FINISHED later, and getCacheForSize checks
        // that before reading.
        async.execute();

        cacheMap.put(bannerAdSize, async);
    }

    /**
     * 
     * @param bannerAdSize
     * @param autoGetBestFitIfNotFound
     * @return markup and size of a previously cached ad, or null if none is available
     */
    public Tuple<String, BannerAdSize> getCache(Context context, AdParameters adParams, BannerAdSize bannerAdSize, boolean autoGetBestFitIfNotFound) {
        // An empty map means nothing was cached or everything was cleared, so the best fit search
        // is skipped too.
        if (isCacheEmpty()) { return null; }

        Tuple<String, BannerAdSize> ret = null;

        String cacheMkup = getCacheForSize(bannerAdSize);

        if (cacheMkup != null) { ret = new Tuple<String, BannerAdSize>(cacheMkup, bannerAdSize); }
        else if (autoGetBestFitIfNotFound) { ret = getBestFitInterstitialCache(context); }

        return ret;
    }

    // Returns the widest cached size that fits the screen, or the narrowest cached size if none
    // fits. Example: cached 728 and 300 wide, screen 480 wide: 728 becomes bestFit but fails the
    // range check, then 300 replaces it and ends the loop.
    private synchronized Tuple<String, BannerAdSize> getBestFitInterstitialCache(
                                                                                 Context context) {
        Tuple<String, BannerAdSize> bestFit = null;

        List<BannerAdSize> all = getSortedCacheSizes();

        for (BannerAdSize size : all) {
            String cache = getCacheForSize(size);

            if (cache != null) {
                bestFit = new Tuple<String, BannerAdSize>(cache, size);

                // Until a fitting size is found, bestFit keeps moving to each narrower cached
                // size.
                if (isBannerAdSizeInScreenRange(context, size)) {
                    ObderenLogger.d(
                                  TAG,
                                  String.format(
                                                "Interstitial size (%s) is in screen range.",
                                                size));

                    break;
                }
            }
        }

        if (bestFit != null) {
            ObderenLogger.d(TAG, String.format(
                                             "Returning interstitial size (%s) as best fit.",
                                             bestFit.y));
        }

        return bestFit;
    }

    private synchronized String getCacheForSize(BannerAdSize viewDim) {
        String ret = null;

        if (cacheMap.containsKey(viewDim)) {
            AsyncInterstitialCache cache = cacheMap.get(viewDim);

            // Ready means AsyncTask reports FINISHED or the task's own isFinished() is true; a
            // running task yields null instead of blocking.
            if ((cache.getStatus() == AsyncTask.Status.FINISHED) || cache.isFinished()) {
                try { ret = cache.getMarkupCache().getMarkup(); }
                catch (ExpiredCacheException e) {
                    ObderenLogger.w(TAG, String.format("Cache for interstitial (w=%d h=%d) has expired",
                                          viewDim.getWidth(), viewDim.getHeight()));
                }
            }
        }

        return ret;
    }

    private static boolean isBannerAdSizeInScreenRange(Context context, BannerAdSize bannerAdSize) {
        Point screen = DrawingUtils.getScreenSize(context);

        ObderenLogger.d(
                      TAG,
                      String.format(
                                    "Screen size: Width=%d Height=%d",
                                    screen.x,
                                    screen.y));

        // Both sides must fit, e.g. 728x90 on a 480x800 screen fails on width alone.
        return (bannerAdSize.getWidth() <= screen.x) && (bannerAdSize.getHeight() <= screen.y);
    }

    /**
     * Returns all banner sizes sorted by width in descending order
     */
    private List<BannerAdSize> getSortedCacheSizes() {
        List<BannerAdSize> all = new ArrayList<BannerAdSize>();

        // Copying into a new list lets the sort leave the shared ALL_SIZES list in its own order.
        all.addAll(BannerAdSize.ALL_SIZES);

        // Widest first. Only width is compared, and Collections.sort is stable, so sizes of equal
        // width keep their ALL_SIZES order.
        Collections.sort(all, new Comparator<BannerAdSize>() {
            @Override
            public int compare(BannerAdSize lhs, BannerAdSize rhs) {
                return ((lhs.getWidth() > rhs.getWidth()) ? -1
                                                          : ((lhs.getWidth() < rhs.getWidth()) ? 1
                                                                                               : 0));
            }
        });

        return all;
    }

    private synchronized boolean isCacheEmpty() {
        return cacheMap.size() == 0;
    }

    public synchronized void clearCache() {
        Iterator<Map.Entry<BannerAdSize, AsyncInterstitialCache>> it =
            cacheMap.entrySet().iterator();

        // Removing through the iterator empties the map in one pass without
        // ConcurrentModificationException.
        while (it.hasNext()) {
            AsyncInterstitialCache cache = it.next().getValue();

            finalizeCacheItem(cache);

            it.remove();
        }
    }

    public synchronized void clearCacheForSize(BannerAdSize bannerAdSize) {
        if (cacheMap.containsKey(bannerAdSize)) {
            AsyncInterstitialCache cache = cacheMap.get(bannerAdSize);

            finalizeCacheItem(cache);

            cacheMap.remove(bannerAdSize);
        }
    }

    // Unfinished tasks are cancelled with interruption allowed; the markup cache is cleared in
    // either case.
    private void finalizeCacheItem(AsyncInterstitialCache cacheItem) {
        if (cacheItem.getStatus() != AsyncTask.Status.FINISHED) { cacheItem.cancel(true); }

        cacheItem.getMarkupCache().clear();
    }

    void setCallback(CacheCallback callback) { this.callback = callback; }

    void setObderenClient(ObderenClient obderenClient) { this.obderenClient = obderenClient; }

    // Pairs markup (x) with the size it was cached for (y); being an inner class, it is created
    // through a manager instance.
    public class Tuple<X, Y> {

        public final X x;

        public final Y y;

        public Tuple(X x, Y y) {
            this.x = x;
            this.y = y;
        }
    }
}
