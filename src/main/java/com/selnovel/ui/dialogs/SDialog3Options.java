/*
 * Builds a three-button message dialog with a scrollable content area and a title that starts
 * hidden. The constructor switches the app's resource locale and the JVM default locale to
 * LQ.languages, inflates the layout, scales text from screen height and applies one asset font to
 * the whole view tree. Callers then set texts, click listeners and content, and finish with
 * showExplicit. showExplicit attaches the view, sizes the window and shows the dialog only while
 * the owning SActivity is alive.
 */
package com.selnovel.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.interfaces.ISDialog;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.lang.reflect.Method;
import java.util.Locale;

public class SDialog3Options extends Dialog implements ISDialog{

	LinearLayout root;
	private Button btn_positive, btn_negative, btn_neutral;
	private TextView tv_content;
	private View rv;
	/**
	 * Stays null when the dialog is built from an Activity that is not an SActivity, and
	 * showExplicit then never shows the dialog.
	 */
	private SActivity sa;
	/**
	 * Read only in the constructor, before any caller can change it, so the title always starts
	 * hidden; setStringTitle is what makes it visible.
	 */
	public boolean isTitle=false;
	TextView title;
	View cbar0, cbar1, cbar2;
	

	public SDialog3Options(Activity context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (context instanceof SActivity) {
			sa = (SActivity) context;
		}

		LayoutInflater inflater = getLayoutInflater();
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Changes the shared Resources configuration and the process-wide default Locale, not just
		// this dialog's. It must run before the inflate below so the layout's strings resolve in
		// the chosen language.
		conf.locale = new Locale(LQ.languages.toLowerCase());
		Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
		res.updateConfiguration(conf, dm);
		rv = inflater.inflate(R.layout.sdialog3options, null);
		root = (LinearLayout) rv.findViewById(R.id.root);
		btn_positive = (Button) rv.findViewById(R.id.positive_btn);
		btn_negative = (Button) rv.findViewById(R.id.negative_btn);
		btn_neutral = (Button) rv.findViewById(R.id.neutral_btn);
		tv_content = (TextView) rv.findViewById(R.id.content);
		tv_content.setMovementMethod(new ScrollingMovementMethod());
		cbar0 = rv.findViewById(R.id.cbar0);
		cbar1 = rv.findViewById(R.id.cbar1);
		cbar2 = rv.findViewById(R.id.cbar2);
		title = (TextView) rv.findViewById(R.id.title);

		// Base text size is one twentieth of the static screen height in pixels, converted by
		// UtilGame.pixelsToSp and truncated to int; for example, a 720-pixel-tall display passes
		// 36 pixels. Content text is set 2.5 below that base and the buttons 1.5 below it.
		int s = (int) UtilGame.pixelsToSp(User.getSActivity(), SActivity.displaymetrics.heightPixels / 20);
		tv_content.setTextSize(s - 2.5f);
		btn_negative.setTextSize(s - 1.5f);
		btn_positive.setTextSize(s - 1.5f);
		btn_neutral.setTextSize(s - 1.5f);

		SActivity.setViewHeightByDPy(rv.findViewById(R.id.btngroup), 34);
		
		// Loaded from assets on every construction; Typeface.createFromAsset throws a
		// RuntimeException if the font file is absent, which aborts the constructor.
		Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansLao-Regular.ttf");
		 ViewGroup mContainer = (ViewGroup) rv;
		 setAppFont(mContainer, mFont, true);
		
		if (isTitle)
			title.setVisibility(View.VISIBLE);
		else
			title.setVisibility(View.GONE);
	}

	public void setContent(String content) {
		this.content = content;
		tv_content.setText(content);
	}

	public void setNeutralText(String ptext) {
		btn_neutral.setText(ptext);
	}

	public void setPositiveText(String ptext) {
		btn_positive.setText(ptext);
	}

	public void setNegativeText(String ntext) {
		btn_negative.setText(ntext);
	}

	/**
	 * Clicking a button does not dismiss the dialog by itself, so the listener has to call dismiss
	 * when needed.
	 */
	public void setPositiveOnClick(OnDialogButtonClickListener pl) {
		btn_positive.setOnClickListener(pl);
	}

	public void setNegativeOnClick(OnDialogButtonClickListener nl) {
		btn_negative.setOnClickListener(nl);
	}

	public void setNeutralOnClick(OnDialogButtonClickListener nl) {
		btn_neutral.setOnClickListener(nl);
	}

	public String content;

	/**
	 * w and h go straight into the window's LayoutParams, so they are pixel sizes or the
	 * MATCH_PARENT/WRAP_CONTENT constants; the copied attributes keep every other setting. The
	 * transparent ColorDrawable lets the layout's own background show, and any exception is
	 * printed with the dialog left hidden.
	 */
	@Override
	public void showExplicit(int w, int h) {
		try {
			this.setContentView(rv);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.width = w;
			lp.height = h;
			this.getWindow().setAttributes(lp);
			if (sa != null && !sa.isFinishing())
				super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks the view tree depth-first: TextViews, which include Buttons, get the typeface, and
	 * nested ViewGroups are recursed into. Any other view gets the font through a public
	 * setTypeface(Typeface) found by reflection, and views without one are skipped silently.
	 * Recursive calls always pass true, so reflect only matters at the top level.
	 */
	final void setAppFont(ViewGroup mContainer, Typeface mFont, boolean reflect)
	{
	    if (mContainer == null || mFont == null) return;

	    final int mCount = mContainer.getChildCount();

	    // Loop through all of the children.
	    for (int i = 0; i < mCount; ++i)
	    {
	        final View mChild = mContainer.getChildAt(i);
	        if (mChild instanceof TextView)
	        {
	            // Set the font if it is a TextView.
	            ((TextView) mChild).setTypeface(mFont);
	        }
	        else if (mChild instanceof ViewGroup)
	        {
	            // Recursively attempt another ViewGroup.
	            setAppFont((ViewGroup) mChild, mFont, true);
	        }
	        else if (reflect)
	        {
	            try
	            {
	                // Try to use reflection in an attempt to set the Typeface,
	                // this can be helpful if you are using custom TextView components
	                final Method mSetTypeface = mChild.getClass().getMethod("setTypeface", Typeface.class);
	                mSetTypeface.invoke(mChild, mFont);
	            }
	            catch (Exception e)
	            {  // Do nothing.  
	           
	            }
	        }
	    }
	}
	
	/**
	 * Shows the title whatever isTitle holds.
	 */
	public void setStringTitle(String stitle) {
		title.setVisibility(View.VISIBLE);
		title.setText(stitle);
	}

}
