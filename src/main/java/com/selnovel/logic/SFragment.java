package com.selnovel.logic;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivio.ui.langquat.SActivity;

/** Fragment goc cua cac trang trong SpecialFragmentActivity va cac man hinh tab. */
public class SFragment extends Fragment {

	/** Dat font cua game (SActivity.typeface2) cho moi chu trong view. */
	public void setFonts(View view) {
		if (view instanceof ViewGroup)
			SActivity.setAppFont((ViewGroup) view, SActivity.typeface2, true);
		else if (view instanceof TextView)
			((TextView) view).setTypeface(SActivity.typeface2);
	}
}
