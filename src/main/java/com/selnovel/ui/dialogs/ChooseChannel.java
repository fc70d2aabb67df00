/*
 * Dialog listing one button per available channel config, in a horizontally scrolling row. A name
 * equal to "vip", ignoring case, gets the VIP style and label, and every other name gets the
 * standard one. Tapping a button asks LQ.loadBalancer whether the user's current coin balance
 * meets that config's login condition. Only then does it call theScreen.gotoGame, and it dismisses
 * the dialog either way. The constructor only builds the views, and showExplicit must be called to
 * attach them, size the window and show it.
 */
package com.selnovel.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.interfaces.ISDialog;
import com.selnovel.logic.IPConfig;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.List;

public class ChooseChannel extends Dialog implements ISDialog {
	TextView textMsg;
	HorizontalScrollView scrollView;
	LinearLayout ll;
	View space, rv;	
	int gameID;
	private SActivity sa;
		
	public ChooseChannel(Activity context, List<IPConfig> availableList, int gameid, SActivity theScreen) {
		super(context);
		gameID = gameid;
		// sa stays null when the context is not an SActivity, and then showExplicit never shows
		// the dialog.
		if (context instanceof SActivity)
			sa = (SActivity)context;
		rv = getLayoutInflater().inflate(R.layout.choosechannel, null);
		textMsg = (TextView)rv.findViewById(R.id.textmsg);
		scrollView = (HorizontalScrollView)rv.findViewById(R.id.scrollView);
		ll = (LinearLayout)rv.findViewById(R.id.ll);
		space = rv.findViewById(R.id.space);
	
		SActivity.setViewHeightByDPy(textMsg, 30);
		SActivity.setViewHeightByDPy(scrollView, 90);
		SActivity.setViewHeightByDPy(space, 20);
		
		textMsg.setTextSize(SActivity.TEXTSIZE);
		
		for (int i = 0; i < availableList.size(); i++)
		{
			TextView tv = new TextView(context);
			if (availableList.get(i).name.equalsIgnoreCase("vip"))
				tv.setBackgroundResource(R.drawable.pvip);
			else
				tv.setBackgroundResource(R.drawable.pbinhdan);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(SActivity.TEXTSIZE+5);
			tv.setTextColor(Color.BLACK);
			tv.setText(availableList.get(i).name.equalsIgnoreCase("vip") ? "VIP" : "Bình dân");
			tv.setPadding(SActivity.dpyToPx(10), 0, SActivity.dpyToPx(10), 0);
			// A final copy is captured per button, so each listener checks its own config rather
			// than the last one in the list.
			final IPConfig ipconfig = availableList.get(i);
			tv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					boolean pass = LQ.loadBalancer.checkConditionLogin(ipconfig, User.getInstance().get_ag());
					if (pass)
						theScreen.gotoGame(gameID);
					// Dismissed whether or not the condition check passed.
					dismiss();
				}				
			});		
			// Each button is 100 by 60 in dp-y units, added in list order.
			ll.addView(tv, SActivity.dpyToPx(100), SActivity.dpyToPx(60));
		}
	}	

	/**
	 * w and h are window sizes in pixels.
	 */
	public void showExplicit(int w, int h) {
		try {
			// The no-title feature must be requested before setContentView, which is why content
			// is attached here and not in the constructor.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			@SuppressWarnings("deprecation")
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.width = w;
			lp.height = h;
			getWindow().setAttributes(lp);

			// show
			if (sa != null && !sa.isFinishing())
				super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
