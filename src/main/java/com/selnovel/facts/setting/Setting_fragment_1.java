/*
 * Lets the user turn sound, invitations and three display options on or off through pairs of check
 * boxes that act as two-way choices. Each box writes its value into a static flag on `SActivity`.
 * The sound and invitation boxes also write to the default SharedPreferences. `updateView` then
 * sets every box again from those flags. Three buttons call the `SActivity` reconnect, relogin and
 * finish-game helpers. One section is shown only when the host `Setting` has `fromAct == 3`.
 */
package com.selnovel.facts.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class Setting_fragment_1 extends SFragment {
	LinearLayout rootView;
	/**
	 * Each on/off pair stands for one boolean, so both boxes of a pair always show opposite states
	 * after `updateView`.
	 */
	CheckBox invite_on, invite_off, sound_on, sound_off;
	CheckBox chk_anbanday, chk_agphuhop, chk_agtang, chk_aggiam;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = (LinearLayout) inflater.inflate(R.layout.frag_setting_1,
				container, false);
		// Must run before `updateView`, because `initialize` assigns the CheckBox fields that
		// `updateView` uses.
		initialize();
		// Requires the host to be `Setting`: `getController` casts `getActivity()` to it.
		if (getController().fromAct == 3) {
			rootView.findViewById(R.id.tv_wr).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_wr).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.tv_wr).setVisibility(View.GONE);
			rootView.findViewById(R.id.ll_wr).setVisibility(View.GONE);
		}
		// Runs before any listener is attached, so setting the boxes at startup writes nothing to
		// preferences.
		updateView();

		// For example, unchecking `sound_on` stores false and then `updateView` checks
		// `sound_off`. That fires the listener below, which stores `!true`, also false, so the two
		// agree.
		sound_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(User.getSActivity());
				// `commit` writes at once. The `"refSoundOn"` key always holds the same value just
				// written to `SActivity.soundOn`.
				preferences.edit().putBoolean("refSoundOn", isChecked).commit();
				SActivity.soundOn = isChecked;

				updateView();
			}
		});
		sound_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(User.getSActivity());
				// The off box stores the opposite of its own checked state.
				preferences.edit()
						.putBoolean("refSoundOn", !isChecked).commit();
				SActivity.soundOn = !isChecked;
				updateView();
			}
		});

		invite_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(User.getSActivity());
				// Uses the same pattern as sound, with the `"nhanloimoi"` key kept equal to
				// `SActivity.nhanloimoi`.
				preferences.edit().putBoolean("nhanloimoi", isChecked).commit();
				SActivity.nhanloimoi = isChecked;
				updateView();
			}
		});
		invite_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(User.getSActivity());
				preferences.edit()
						.putBoolean("nhanloimoi", !isChecked).commit();
				SActivity.nhanloimoi = !isChecked;
				updateView();
			}
		});
		chk_anbanday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The `TST_` flags are only written to static fields here, not to preferences.
				SActivity.TST_anbanday = isChecked;
				updateView();
			}
		});

		chk_agphuhop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SActivity.TST_banphuhop = isChecked;
				updateView();
			}
		});
		chk_agtang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// `chk_agtang` and `chk_aggiam` share the one flag `TST_giamdan`, with
				// `chk_agtang` storing its inverse. For example, checking `chk_agtang` sets the
				// flag to false, `updateView` unchecks `chk_aggiam`, and that box's listener
				// stores false again.
				SActivity.TST_giamdan = !isChecked;
				updateView();
			}
		});
		chk_aggiam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SActivity.TST_giamdan = isChecked;
				updateView();
			}
		});

		setFonts(rootView);
		return rootView;
	}

	/**
	 * `setChecked` fires a listener only when the state actually changes. As a result, the
	 * listener → `updateView` → `setChecked` chain stops once every box matches its flag.
	 */
	private void updateView() {
		if (SActivity.soundOn) {
			sound_on.setChecked(true);
			sound_off.setChecked(false);
		} else {
			sound_on.setChecked(false);
			sound_off.setChecked(true);
		}

		if (SActivity.nhanloimoi) {
			invite_on.setChecked(true);
			invite_off.setChecked(false);
		} else {
			invite_on.setChecked(false);
			invite_off.setChecked(true);
		}
		
		chk_anbanday.setChecked(SActivity.TST_anbanday);
		chk_agphuhop.setChecked(SActivity.TST_banphuhop);
		if(SActivity.TST_giamdan){
			chk_aggiam.setChecked(true);
			chk_agtang.setChecked(false);
		}else{
			chk_aggiam.setChecked(false);
			chk_agtang.setChecked(true);
		}
		
	}

	/**
	 * Throws `ClassCastException` if this fragment is hosted by any activity other than `Setting`.
	 */
	private Setting getController() {
		return (Setting) getActivity();
	}

	private void initialize() {

		// Uses the same text size formula as the activities: screen height in pixels divided by
		// 22, converted by `pixelsToSp`, then applied to views tagged `"medium_size"`.
		float ts = SActivity.pixelsToSp((float) (SActivity.displaymetrics.heightPixels / 22f));
		SActivity.setTextSizeByTag(rootView, "medium_size", ts);
		SActivity.setViewsWidthByDPy(
				new View[] { rootView.findViewById(R.id.text1),
						rootView.findViewById(R.id.text2) }, 100);

		SActivity.setViewsSizeByDPy(
				new View[] { rootView.findViewById(R.id.btn1),
						rootView.findViewById(R.id.btn2),
						rootView.findViewById(R.id.btn3) }, 110, 34);
		SActivity.setViewsSizeByDPy(
				new View[] { rootView.findViewById(R.id.view1),
						rootView.findViewById(R.id.view2) }, 30, 1);

		rootView.findViewById(R.id.btn1).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// The helper is passed the host activity, which is only available while
						// the fragment is attached.
						SActivity.reConnect(getActivity());
					}
				});
		rootView.findViewById(R.id.btn2).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						SActivity.reLogin(getActivity());
					}
				});
		rootView.findViewById(R.id.btn3).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						SActivity.finishGame(getActivity());
					}
				});
		// The CheckBox fields are assigned last in `initialize`, yet still before `onCreateView`
		// calls `updateView` or attaches the listeners.
		sound_on = (CheckBox) rootView.findViewById(R.id.at_c1);
		sound_off = (CheckBox) rootView.findViewById(R.id.at_c2);
		invite_on = (CheckBox) rootView.findViewById(R.id.iv_c1);
		invite_off = (CheckBox) rootView.findViewById(R.id.iv_c2);
		chk_anbanday = (CheckBox) rootView.findViewById(R.id.chk_anbanday);
		chk_agphuhop = (CheckBox) rootView.findViewById(R.id.chk_agphuhop);
		chk_agtang = (CheckBox) rootView.findViewById(R.id.chk_agtang);
		chk_aggiam = (CheckBox) rootView.findViewById(R.id.chk_aggiam);
	}
}
