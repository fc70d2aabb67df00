/*
 * Shows a settings screen with three fixed tabs over a ViewPager. The three fragments are created
 * once in `onCreate` and held in public fields, and the adapter maps positions 0, 1 and 2 to them.
 * The 1-based `"page"` intent extra picks the starting tab. Tab clicks and swipes both end in
 * `selectPage`. `fromAct` is kept on the activity so that `Setting_fragment_1` can read it through
 * its host.
 */
package com.selnovel.facts.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selnovel.logic.SFragment;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class Setting extends SActivity {

	/**
	 * These are assigned in `onCreate` before the adapter is attached, so `getItem` has a fragment
	 * for each of positions 0 to 2.
	 */
	public Setting_fragment_1 settingFrag;
	public Setting_fragment_2 helpFrag;
	public Setting_fragment_3 personalFrag;

	private MyAdapter mAdapter;

	private ViewPager mPager;
	private Button btnFrag1, btnFrag2, btnFrag3;

	Handler handler = new Handler();
	/**
	 * Taken from the `"fromAct"` intent extra, defaulting to 0. `Setting_fragment_1` shows an
	 * extra section only when this is 3.
	 */
	int fromAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		findViewById(R.id.btnClose).setOnClickListener(
				new OnclickWithSoundListener() {
					@Override
					public void OnClickWithSound(View v) {
						finish();
					}
				});
		Intent i = getIntent();
		fromAct = i.getIntExtra("fromAct", 0);
		settingFrag = new Setting_fragment_1();
		helpFrag = new Setting_fragment_2();
		personalFrag = new Setting_fragment_3();

		mAdapter = new MyAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mAdapter);

		// Khoảng cách giữa các trang.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mPager.setPageMargin(pageMargin);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});

		// The buttons must be assigned before the call to `setCurrentItem` below, because that
		// call and `selectPage` both end up changing these buttons.
		btnFrag1 = (Button) findViewById(R.id.btnFrag1);
		btnFrag2 = (Button) findViewById(R.id.btnFrag2);
		btnFrag3 = (Button) findViewById(R.id.btnFrag3);

		btnFrag1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves the pager and highlights at once, without waiting for `onPageSelected`.
				mPager.setCurrentItem(0, true);
				selectPage(0);
			}
		});

		btnFrag2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(1, true);
				selectPage(1);
			}
		});

		btnFrag3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(2, true);
				selectPage(2);
			}
		});
		// The `"page"` extra is 1-based and defaults to 1. For example, `page = 3` selects index
		// 2, the third tab, and a missing extra selects index 0.
		int page = i.getIntExtra("page", 1);
		mPager.setCurrentItem(page - 1, true);
		selectPage(page - 1);

		initialize();
	}

	private void initialize() {
		// The close button is sized with the three tabs, all at 98.
		SActivity.setViewsWidthByDPy(new View[] { btnFrag1, btnFrag2, btnFrag3,
				findViewById(R.id.btnClose) }, 98);
		float ts = pixelsToSp((float) (SActivity.displaymetrics.heightPixels / 22f));
		btnFrag1.setTextSize(ts);
		btnFrag2.setTextSize(ts);
		btnFrag3.setTextSize(ts);
		((Button) findViewById(R.id.wr_btn_back)).setTextSize(ts);

		// This listener is on `R.id.close`, a different view from the `btnClose` handled at the
		// start of `onCreate`.
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each branch sets all three buttons outright: the chosen one gets the selected colour and
	 * background, and the others get white and the plain background. An index outside 0..2 leaves
	 * the buttons as they were.
	 */
	void selectPage(int index) {
		if (index == 0) {
			btnFrag1.setTextColor(-7167);
			btnFrag2.setTextColor(Color.WHITE);
			btnFrag3.setTextColor(Color.WHITE);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (index == 1) {

			btnFrag1.setTextColor(Color.WHITE);
			btnFrag2.setTextColor(-7167);
			btnFrag3.setTextColor(Color.WHITE);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (index == 2) {
			btnFrag1.setTextColor(Color.WHITE);
			btnFrag2.setTextColor(Color.WHITE);
			btnFrag3.setTextColor(-7167);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);

		}
	}

	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The fixed count of 3 matches the three cases in `getItem`.
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			// `SFragment` is the shared base type, so one variable can hold any of the three
			// fields.
			SFragment fragment = null;
			switch (position) {
			case 0:
				fragment = settingFrag;
				break;
			case 1:
				fragment = helpFrag;
				break;
			case 2:
				fragment = personalFrag;
				break;
			}

			return fragment;
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows a short toast in this activity's context.
	 */
	void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

}
