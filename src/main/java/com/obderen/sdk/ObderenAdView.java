package com.obderen.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ObderenAdView extends RelativeLayout {

	private static final String TAG = "obderen.ObderenAdView";
	
	protected Context mContext;	
	
	public boolean mForceExactWidth = true;
	public boolean mForceExactHeight = false;
	private int mScaleSize = 0;
	
	protected ObderenWebView mObderenWebView;

	private LinearLayout mProgressLayout;
	
	public ObderenAdView(Context context) {
		super(context);
		init(context);
	}
	
	public ObderenAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ObderenAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void showProgress() {
		mProgressLayout.setVisibility(VISIBLE);
	}
	
	public void hideProgress() {
		mProgressLayout.setVisibility(GONE);	
	}
	
	public ObderenWebView getWebView() {
		return mObderenWebView;
	}
	
	/** Creates and initializes a webview for viewing the content of the ad.
	 * A subclass of ObderenAdView can override this to create a specialized version of the webview.
	 * The webview will have {@code setAdViewContainer} called on it.
	 */
	protected void createWebView() {
		mObderenWebView = new ObderenWebView(mContext, this);
	}
	
	public void init(Context context) {
		
		mContext = context;
		
		this.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout.LayoutParams wvLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		//we set height and width both to zero for now, and then update them in onMeasure
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Zero size keeps the overlay from covering anything until onMeasure copies the webview's
		// actual size.
		progressLayoutParams.width = 0;
		progressLayoutParams.height = 0;
		
		mProgressLayout = new LinearLayout (mContext);
		// Alpha 192 of 255 is about 75% opaque black.
		mProgressLayout.setBackgroundColor(Color.argb(192, 0, 0, 0));
		mProgressLayout.setGravity(Gravity.CENTER);
		ProgressBar spinner = new ProgressBar (mContext);
		spinner.setIndeterminate(true);
		// These are raw pixels, so the spinner's apparent size varies with screen density.
		LinearLayout.LayoutParams spinnerLayoutParams = new LinearLayout.LayoutParams (50, 50);
		spinnerLayoutParams.gravity = Gravity.CENTER;
		spinner.setLayoutParams(spinnerLayoutParams);
		mProgressLayout.addView(spinner);
		
		// Called from the constructors of this class. A subclass override therefore runs before
		// the subclass's own field initializers, and it must set mObderenWebView or the next line
		// fails.
		createWebView();
		mObderenWebView.setAdViewContainer(this);
            
		hideProgress();

		addView(mObderenWebView, wvLayoutParams);
		// Added after the webview so the overlay is drawn on top of it.
		addView(mProgressLayout, progressLayoutParams);
	}
	
	public void willRotateToInterfaceOrientation(int toInterfaceOrientation, double duration) {
		//no action for base class.
	}
	
	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) 
	{
		// Size the progress overlay to match the webview's content
		if (mProgressLayout != null) {
			// The existing layout params are updated before super.onMeasure, so the new size
			// applies in this same measure pass.
			mProgressLayout.getLayoutParams().height = mObderenWebView.actualHeight;
			mProgressLayout.getLayoutParams().width = mObderenWebView.actualWidth;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	public int getScaleSize() {
		return mScaleSize;
	}

	public void setScaleSize(int mScaleSize) {
		this.mScaleSize = mScaleSize;
	}

}
