/*
 * A banner ad that forwards appear, disappear and rotation events to an attached BannerAdHelper
 * after the base Ad behaviour runs. Without a helper, only the base class sees these events.
 */
package com.obderen.sdk;

public class BannerAd extends Ad {
    
    public static final String TAG = "BannerAd";
    protected BannerAdHelper.BannerAdView bannerAdView;
    /**
     * Fixed at construction; isPopup reports it.
     */
    private boolean mIsPopup =  false;
    private BannerAdHelper mBannerAdHelper;
    
    public BannerAdSize bannerAdSize = BannerAdSize.SIZE_320x50;

    public BannerAd(boolean isPopup) {
        mIsPopup = isPopup;
    }
    
    public boolean isPopup() {
        return mIsPopup;
    }

    @Override
    public void dismiss(){
        
        // Dismissing also fires didDisappear, so the helper learns that the banner left the
        // screen. This step is skipped when no helper is set.
        super.dismiss();
        if(mBannerAdHelper != null) {
            didDisappear();
        }
    }

    protected void setBannerAdHelper(BannerAdHelper bannerAdHelper) {
        mBannerAdHelper = bannerAdHelper;
    }
    
    protected BannerAdHelper getBannerAdHelper() {
        return mBannerAdHelper;
    }
    
    @Override
    public void willAppear(){
        
        super.willAppear();
        if (mBannerAdHelper != null) {
            mBannerAdHelper.willAppear();
        }
    }
    
    @Override
    public void didDisappear(){
        super.didDisappear();
        if (mBannerAdHelper != null) {
            mBannerAdHelper.didDisappear();
        }
    }
    
    
    @Override
    public void willRotateToInterfaceOrientation(int toInterfaceOrientation, double duration) {
        super.willRotateToInterfaceOrientation(toInterfaceOrientation, duration);

        // Rotation is forwarded only once a banner view exists.
        if (bannerAdView != null)
            getBannerAdHelper().willRotateToInterfaceOrientation(toInterfaceOrientation, duration);
    }

}
