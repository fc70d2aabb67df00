/*
 * Click listener base that plays the R.raw.kick sound through SoundPlayer before handing the click
 * to the subclass's OnClickWithSound.
 */
package com.selnovel.util;

import android.view.View;

import com.gamebai52fun.xocdia.R;

public abstract class OnclickWithSoundListener implements View.OnClickListener {
	abstract public void OnClickWithSound(View view);
	@Override
	public void onClick(View v) {
		SoundPlayer.playSound(v.getContext(), R.raw.kick);
		OnClickWithSound(v);
		
	}

}
