/*
 * Runs a lucky-wheel screen whose spin button asks the server for a result. A click while User.LR
 * (the count shown in txt_free) is nonzero sends an "rlucky" service packet and disables the
 * button. The reply is applied through updateLucky, which spins the wheel and stores the gold won,
 * and then fLucky. fLucky shows particle and text effects and, after five seconds, clears them and
 * re-enables the button if User.LR is still positive. fLucky reads goldWin, so updateLucky must
 * run first for the right amount to be shown.
 */
package com.welvivio.ui.dautruong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.SoundPlayer;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import org.json.JSONObject;

public class VongQuay extends SActivity {
	ImageView vongngoai, quay, title, close;
	TextView txt_quay, txt_free;
	Wheel wheel;
	Glyphs glyphs;
	SpecialTextEffect v_winnings;
	SimpleParticles star_effect;
	RelativeLayout result,layout_bottom;

	@Override
	public Handler getHandler() {

		return handler;
	}

	/**
	 * Handles no messages itself (it returns false); fLucky uses it only to post the delayed
	 * reset.
	 */
	Handler handler = new Handler(new Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {

			return false;
		}
	});
	int goldWin = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glyphs = new Glyphs(this);
		setContentView(R.layout.vqmm_dautruong);
		vongngoai = (ImageView) findViewById(R.id.vongngoai);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		wheel = (Wheel) findViewById(R.id.wheel);
		quay = (ImageView) findViewById(R.id.quay);
		title = (ImageView) findViewById(R.id.title);
		close = (ImageView) findViewById(R.id.close);
		txt_quay = (TextView) findViewById(R.id.txt_quay);
		txt_free = (TextView) findViewById(R.id.txt_free);
		txt_free.setVisibility(View.VISIBLE);
		result = (RelativeLayout) findViewById(R.id.result);
		((LinearLayout.LayoutParams) title.getLayoutParams()).topMargin = dpyToPx(5);
		SActivity.setViewHeightByDPy(title, 85);
		SActivity.setViewHeightByDPy(layout_bottom, 340);
		SActivity.setViewSizeByDPy(vongngoai, 340, 340);
		SActivity.setViewSizeByDPy(wheel, 340, 340);
		SActivity.setViewSizeByDPy(quay, 120, 90);
		SActivity.setViewSizeByDPy(close, 35, 35);
		if(User.LR == 0){
			quay.setEnabled(true);
		}
		txt_free.setText(""+User.LR);


		quay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no spins left the click only shows a toast and sends nothing.
				if(User.LR == 0){
					showShortToast(getString(R.string.c3_game_vongquay));
				}else{
					try {
						JSONObject json = new JSONObject();
						json.put("evt", "rlucky");
						CubeiaClient.getInstance().sendServicePacket(
								json.toString());
						// The button is disabled only after the send succeeds. If sending throws,
						// the exception is swallowed and the button stays enabled.
						quay.setEnabled(false);
					} catch (Exception e) {
					}
				}

			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});


	}
	/**
	 * Stores the amount for fLucky to display later.
	 */
	public void updateLucky(int num, int gold) {
		wheel.spin(num);
		goldWin = gold;
	}
	public void fLucky() {
		
		if(User.LR == 0){
			quay.setEnabled(true);
			txt_free.setText(""+User.LR);
		}else{
			txt_free.setText(""+User.LR);
		}
		SoundPlayer.playSoundBinh(this, 1);
		star_effect = new SimpleParticles(VongQuay.this);
		star_effect.setDelayedTime(1000);
		result.addView(star_effect, dpyToPx(248), dpyToPx(328));
		// Centres the 248 x 328 dpy particle view on the screen: x = width / 2 − 124 dpy.
		ViewHelper.setX(star_effect, displaymetrics.widthPixels / 2 - dpyToPx(248) / 2);
		ViewHelper.setY(star_effect, displaymetrics.heightPixels / 2 - dpyToPx(328) / 2);
		String k = "";
		// The "+" prefix is added only for a positive win; zero is shown without a sign.
		if(goldWin > 0){
			k = "+";
		}
		String type = "gold-y";
		v_winnings = new SpecialTextEffect(VongQuay.this, glyphs, type,k+UtilGame.formatAG(goldWin), 1);
		v_winnings.setDelayedTime(500);
		result.addView(v_winnings, dpyToPx(240), dpyToPx(270));
		ViewHelper.setX(v_winnings, displaymetrics.widthPixels / 2 + dpyToPx(80) - dpyToPx(120));
		ViewHelper.setY(v_winnings, displaymetrics.heightPixels / 2 - dpyToPx(45));

		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Re-enables spinning only if spins remain. Clearing result removes both effect
				// views added above.
				if(User.LR > 0)
					quay.setEnabled(true);
				result.removeAllViews();

			}
		}, 5000);
	}
}
