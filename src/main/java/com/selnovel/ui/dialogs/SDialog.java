/*
 * Custom Dialog styled by LQ.gameApp. The constructor switches the locale to LQ.languages, then
 * inflates one of two layouts and styles its buttons, message text and optional checkbox per game
 * variant. Callers set the message, button texts and listeners, then open it with show, show(rw,
 * rh) or showExplicit. Each of these attaches the inflated view and shows the window only while
 * the owning SActivity exists and is not finishing. The checkbox stores its state both in default
 * SharedPreferences and in SActivity.nhanloimoi.
 */
package com.selnovel.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.ISDialog;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.lang.reflect.Method;
import java.util.Locale;

public class SDialog extends Dialog implements ISDialog {

	private Button btn_positive;
	public Button btn_negative;

	private TextView tv_content;
	/**
	 * Root of the inflated layout, attached by each show method and searched later for btngroup,
	 * cbar and cancel.
	 */
	private View rv;
	/**
	 * Last text from setContent, reused by setTimeCountDown as the prefix of its line.
	 */
	public String content;

	public RelativeLayout relay_ivp;
	public CheckBox chk2;
	TextView text;

	/**
	 * Null when the context is not an SActivity, in which case no show method opens the window.
	 */
	private SActivity sa;

	public SDialog(Activity context) {
		super(context);
		if(context instanceof SActivity){
			sa = (SActivity) context;
		}
		
		LayoutInflater inflater = this.getLayoutInflater();
		Resources res =context.getResources();
		DisplayMetrics dm=res.getDisplayMetrics();
		Configuration conf=res.getConfiguration();
		// The locale is changed on the resources and as the JVM default before inflating, so
		// layout strings resolve for LQ.languages. The default change reaches beyond this dialog.
		conf.locale=new Locale(LQ.languages.toLowerCase());
		Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
		res.updateConfiguration(conf, dm);
		
		
		
		if(LQ.gameApp == LQ.Game.langquat){
			rv = inflater.inflate(R.layout.sdialog, null);
			btn_positive = (Button) rv.findViewById(R.id.positive_btn);
			btn_negative = (Button) rv.findViewById(R.id.negative_btn);
			tv_content = (TextView) rv.findViewById(R.id.content);
			
		}else if(LQ.gameApp == LQ.Game.dautruong){
			rv = inflater.inflate(R.layout.sdialog_dautruong, null);
			btn_positive = (Button) rv.findViewById(R.id.positive_btn);
			btn_negative = (Button) rv.findViewById(R.id.negative_btn);
			tv_content = (TextView) rv.findViewById(R.id.content);
			
			relay_ivp = (RelativeLayout)rv.findViewById(R.id.relay_ivp);
			// The relay_ivp section of the shared layout starts hidden.
			relay_ivp.setVisibility(View.GONE);
			
			text = (TextView)rv.findViewById(R.id.text);
			text.setTypeface(SActivity.typeface2);
			
			btn_negative.setTypeface(SActivity.typeface1);
			btn_positive.setTypeface(SActivity.typeface1);
			
			chk2 = (CheckBox)rv.findViewById(R.id.chk2);
			// Checked before the listener is attached, so this initial state is not written to
			// preferences.
			chk2.setChecked(true);
			chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
					System.out.println("nhanloimoi request "+ isChecked);
					// commit writes synchronously before the value is read back for the log line.
					// The choice is also mirrored in the static SActivity.nhanloimoi.
					prefs.edit().putBoolean("nhanloimoi", isChecked).commit();
					System.out.println("nhanloimoi" + prefs.getBoolean("nhanloimoi", true));
					SActivity.nhanloimoi = isChecked;
				}
			});
			tv_content.setTypeface(SActivity.typeface2);
			tv_content.setPadding(SActivity.dpyToPx(15), 0, SActivity.dpyToPx(15), 0);
			SActivity.setViewSizeByDPy(btn_negative, 110, 40);
			SActivity.setViewSizeByDPy(btn_positive, 110, 40);
			rv.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancels the dialog, which fires any cancel listener set by callers.
					cancel();
				}
			});
			SActivity.setViewSizeByDPy(rv.findViewById(R.id.cancel), 40, 30);

		}else if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold){
			// These variants reuse the dautruong layout and restyle it: the background and button
			// drawables depend on the variant, the content and checkbox label turn white, and the
			// cancel view is hidden.
			rv = inflater.inflate(R.layout.sdialog_dautruong, null);
			LinearLayout root = (LinearLayout) rv.findViewById(R.id.root);
			btn_positive = (Button) rv.findViewById(R.id.positive_btn);
			btn_negative = (Button) rv.findViewById(R.id.negative_btn);
			tv_content = (TextView) rv.findViewById(R.id.content);
			relay_ivp = (RelativeLayout)rv.findViewById(R.id.relay_ivp);
			relay_ivp.setVisibility(View.GONE);
			text = (TextView)rv.findViewById(R.id.text);
			
			SActivity.setViewSizeByDPy(btn_negative, 110, 30);
			SActivity.setViewSizeByDPy(btn_positive, 110, 30);
			SActivity.setViewTextSize(btn_negative, SActivity.TEXTSIZE + 1);
			SActivity.setViewTextSize(btn_positive, SActivity.TEXTSIZE + 1);
			// c3, c3kh and c3lao get black button text. fun52 and c3gold get white, and c3gold
			// also narrows the buttons to 100 by 30.
			if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				root.setBackgroundResource(R.drawable.bg_readingemail_3c);
				btn_positive.setBackgroundResource(R.drawable.nap1_3c);
				btn_negative.setBackgroundResource(R.drawable.nap1_3c);
				btn_negative.setTextColor(Color.parseColor("#000000"));
				btn_positive.setTextColor(Color.parseColor("#000000"));
			} else if (LQ.gameApp == LQ.Game.fun52) {
				root.setBackgroundResource(R.drawable.bg_readingmail_52fun);
				btn_positive.setBackgroundResource(R.drawable.bg_button_52fun);
				btn_negative.setBackgroundResource(R.drawable.bg_button_52fun);
				btn_negative.setTextColor(Color.parseColor("#ffffff"));
				btn_positive.setTextColor(Color.parseColor("#ffffff"));

			} else if (LQ.gameApp == LQ.Game.c3gold) {
				root.setBackgroundResource(R.drawable.c3gold_bg_dialog);
				btn_positive.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
				btn_negative.setBackgroundResource(R.drawable.c3gold_bg_button_huy);
				
				btn_negative.setTextColor(Color.parseColor("#ffffff"));
				btn_positive.setTextColor(Color.parseColor("#ffffff"));
				
				tv_content.setTextColor(Color.parseColor("#ffffff"));
				
				
				SActivity.setViewTextSize(btn_negative, SActivity.TEXTSIZE + 1);
				SActivity.setViewTextSize(btn_positive, SActivity.TEXTSIZE + 1);
				SActivity.setViewSizeByDPy(btn_negative, 100, 30);
				SActivity.setViewSizeByDPy(btn_positive, 100, 30);
				
			}

			SActivity.setViewTextSize(text, SActivity.TEXTSIZE);
			text.setTextColor(Color.parseColor("#ffffff"));
			

			chk2 = (CheckBox)rv.findViewById(R.id.chk2);
			chk2.setChecked(true);
			chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
					System.out.println("nhanloimoi request "+ isChecked);
					prefs.edit().putBoolean("nhanloimoi", isChecked).commit();
					System.out.println("nhanloimoi" + prefs.getBoolean("nhanloimoi", true));
					SActivity.nhanloimoi = isChecked;
				}
			});
			
			if (LQ.gameApp == LQ.Game.c3gold) {
				tv_content.setTextColor(Color.parseColor("#ffffff"));
			}else{
				tv_content.setTextColor(Color.parseColor("#ffffff"));
			}
			
			
			tv_content.setPadding(SActivity.dpyToPx(5), 0, SActivity.dpyToPx(5), 0);
			rv.findViewById(R.id.cancel).setVisibility(View.GONE);
			
		}
		// Lets long content scroll inside the message view.
		tv_content.setMovementMethod(new ScrollingMovementMethod());
		
		// Runs after all other styling, so the Lao font from assets replaces every typeface set
		// above.
		if(LQ.gameApp == LQ.Game.c3lao){
			Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			 final ViewGroup mContainer = (ViewGroup) rv;
		        setAppFont(mContainer, mFont, true);

		}
	}
	
	/**
	 * Walks the view tree depth first. A TextView, which includes buttons and checkboxes, gets the
	 * font directly. A ViewGroup is searched recursively. Any other view gets it through a public
	 * setTypeface(Typeface) found by reflection, and views without one are skipped silently. A
	 * null container or font makes the call a no-op.
	 */
	final void setAppFont(ViewGroup mContainer, Typeface mFont, boolean reflect)
    {
        if (mContainer == null || mFont == null) return;
        final int mCount = mContainer.getChildCount();

        for (int i = 0; i < mCount; ++i)
        {
            final View mChild = mContainer.getChildAt(i);

            if (mChild instanceof TextView)
                ((TextView)mChild).setTypeface(mFont);
            else if (mChild instanceof ViewGroup)
                setAppFont((ViewGroup)mChild, mFont, true);
            else if (reflect) {
                try {
                    Method mSetTypeface = mChild.getClass().getMethod("setTypeface", Typeface.class);
                    mSetTypeface.invoke(mChild, mFont);
                } catch (Exception e) { }
            }
        }
    }
	
	/**
	 * In the langquat layout the cbar view is hidden along with the button. setNegativeText makes
	 * the button visible again.
	 */
	public void invisibleNegativeButton(){
		btn_negative.setVisibility(View.GONE);
		if(LQ.gameApp == LQ.Game.langquat)
			rv.findViewById(R.id.cbar).setVisibility(View.GONE);
	}
	
	public void setContent(String content) {
		this.content = content;
		tv_content.setText(content);
	}

	public void setTimeCountDown(int s) {
		// Appends the seconds to the setContent text, e.g. "Waiting" and s = 5 give "Waiting 5".
		tv_content.setText(content + " " + s);
	}

	public void setPositiveText(String ptext) {
		btn_positive.setText(ptext);
	}

	public void setNegativeText(String ntext) {
		btn_negative.setText(ntext);
		btn_negative.setVisibility(View.VISIBLE);
	}

	public void setPositiveOnClick(OnDialogButtonClickListener plistener) {
		// The listener goes straight to setOnClickListener, so its type has to be a
		// View.OnClickListener.
		btn_positive.setOnClickListener(plistener);
	}

	public void setNegativeOnClick(OnDialogButtonClickListener nlistener) {
		btn_negative.setOnClickListener(nlistener);
	}

	@Override
	public void show() {
		try {
			// Window features must be requested before setContentView. Any failure in this
			// sequence is printed, not thrown to the caller.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			if(sa != null && !sa.isFinishing())
				super.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the window as fractions of the smaller screen side. On 1920 by 1080, h is 1080, so rw
	 * 0.9 and rh 0.6 give 972 by 648. Text sizes are then adjusted for langquat, dautruong, c3 and
	 * c3gold only; other variants keep the constructor's sizes.
	 */
	public void show(float rw, float rh) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			DisplayMetrics displaymestrics = getContext().getResources().getDisplayMetrics();
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			int h = displaymestrics.heightPixels;
			if (displaymestrics.widthPixels < h)
				h = displaymestrics.widthPixels;
			lp.width = (int) (h * rw);
			lp.height = (int) (h * rh);
			getWindow().setAttributes(lp);
			if(sa != null && !sa.isFinishing())
				super.show();	
			// The cast drops the fraction of TEXTSIZE, e.g. 14.8 becomes 14, giving content size
			// 11.5 for langquat.
			int size = (int) SActivity.TEXTSIZE;
			if(LQ.gameApp == LQ.Game.langquat){

				tv_content.setTextSize(size - 2.5f);
				btn_negative.setTextSize(size - 1.5f);
				btn_positive.setTextSize(size - 1.5f);
				SActivity.setViewHeightByDPy(rv.findViewById(R.id.btngroup), 34);
			}else if(LQ.gameApp == LQ.Game.dautruong){
				tv_content.setTextSize(size -1.5f);
				btn_negative.setTextSize(size + 5);
				btn_positive.setTextSize(size + 5);
			}else if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp==LQ.Game.c3gold){
				tv_content.setTextSize(size - 0.5f);
				btn_negative.setTextSize(size + 1.5f);
				btn_positive.setTextSize(size + 1.5f);
				SActivity.setViewHeightByDPy(rv.findViewById(R.id.btngroup), 34);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Window size is given in pixels here. Text sizes come from one twentieth of the screen height
	 * converted to sp, not from TEXTSIZE, and only langquat and dautruong adjust them.
	 */
	public void showExplicit(int w, int h) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.width = w;
			lp.height = h;
			getWindow().setAttributes(lp);
			if(sa != null && !sa.isFinishing())
				super.show();

			int size = (int)UtilGame.pixelsToSp(User.getSActivity(), SActivity.displaymetrics.heightPixels / 20);
			
			if(LQ.gameApp == LQ.Game.langquat){

				tv_content.setTextSize(size - 2.5f);
				btn_negative.setTextSize(size - 1.5f);
				btn_positive.setTextSize(size - 1.5f);
				SActivity.setViewHeightByDPy(rv.findViewById(R.id.btngroup), 34);
			}else if(LQ.gameApp == LQ.Game.dautruong){
				tv_content.setTextSize(size -1.5f);
				btn_negative.setTextSize(size + 5);
				btn_positive.setTextSize(size + 5);
				//set width button
				btn_positive.getLayoutParams().width = lp.width * 7 / 20;
				btn_negative.getLayoutParams().width = lp.width * 7 / 20;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
