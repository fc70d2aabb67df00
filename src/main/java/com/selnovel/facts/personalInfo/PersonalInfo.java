/*
 * Shows a paged profile screen whose pages come from the `frags` list, with three tab buttons
 * above a ViewPager. `isRegUser` decides which three fragments go into the list and how the
 * buttons are labelled. A tab click and a swipe both end in `selectPage`, so the highlighted
 * button follows the current page. The activity also passes results on to the page that handles
 * them, by looking through `frags` for the first fragment of the needed type.
 */
package com.selnovel.facts.personalInfo;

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

import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfo extends SActivity {

	/**
	 * Backing list for `MyAdapter`: list order is page order, so page `i` is `frags.get(i)`. It is
	 * filled once in `onCreate` before the adapter is attached.
	 */
	public List<Fragment> frags = new ArrayList<Fragment>();

	private MyAdapter mAdapter;

	private ViewPager mPager;
	private Button btnFrag1, btnFrag2, btnFrag3, btnFrag4;

	Handler handler = new Handler();
	/**
	 * Taken from the `"fromAct"` intent extra, or 0 when the extra is absent.
	 */
	int fromAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);

		findViewById(R.id.btnClose).setOnClickListener(
				new OnclickWithSoundListener() {
					@Override
					public void OnClickWithSound(View v) {
						finish();
					}
				});

		fromAct = getIntent().getIntExtra("fromAct", 0);

		btnFrag1 = (Button) findViewById(R.id.btnFrag1);
		btnFrag2 = (Button) findViewById(R.id.btnFrag2);
		btnFrag3 = (Button) findViewById(R.id.btnFrag3);
		btnFrag4 = (Button) findViewById(R.id.btnFrag4);

		// Button N is labelled for the fragment at index N-1. For example, a registered user sees
		// `PI_fragment_2` under `btnFrag1`, while any other user sees `PI_fragment_1` there and
		// `PI_fragment_2` under `btnFrag2`.
		if (isRegUser(this)) {
			frags.add(new PI_fragment_2());
			frags.add(new PI_fragment_3());
			frags.add(new PI_fragment_4());
			// Each branch adds exactly three pages, so the fourth tab is hidden and index 3 cannot
			// be reached from a visible button.
			btnFrag4.setVisibility(View.GONE);
			btnFrag1.setText("Khóa cấp 2");
			btnFrag2.setText("Tài khoản");
			btnFrag3.setText("Avatar");
		} else {
			frags.add(new PI_fragment_1());
			frags.add(new PI_fragment_2());
			frags.add(new PI_fragment_4());
			btnFrag4.setVisibility(View.GONE);
			btnFrag1.setText("Cá nhân");
			btnFrag2.setText("Khóa cấp 2");
			btnFrag3.setText("Avatar");
		}

		// Created only after `frags` is filled, because `getCount` reads `frags.size()` when the
		// pager first lays out.
		mAdapter = new MyAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mAdapter);

		// Khoảng cách giữa các trang.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		// The gap between pages is 4 dp turned into pixels by the display density. For example, a
		// density of 2.0 gives 8 px, and the cast drops any fraction.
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
				// Keeps the tab highlight in step with pages changed by swiping.
				selectPage(position);
			}
		});

		btnFrag1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scrolls the pager and highlights at once. `onPageSelected` may then call
				// `selectPage(0)` again, which repaints the same state.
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

		btnFrag4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(3, true);
				selectPage(3);
			}
		});

		// Runs after the buttons are found, because it resizes them and sets their text size.
		initialize();
	}

	private void initialize() {
		// All four buttons, including the hidden one, get the same width of 86 through the
		// `SActivity` helper.
		SActivity.setViewsWidthByDPy(new View[] { btnFrag1, btnFrag2, btnFrag3,
				btnFrag4 }, 86);
		SActivity.setViewSizeByDPy(findViewById(R.id.btnClose), 40, 35);
		// The text size is one twenty-second of the screen height in pixels, converted by
		// `pixelsToSp`. For example, a 1100 px tall screen gives 50 px before conversion.
		float ts = pixelsToSp((float) (SActivity.displaymetrics.heightPixels / 22f));
		btnFrag1.setTextSize(ts);
		btnFrag2.setTextSize(ts);
		btnFrag3.setTextSize(ts);
		btnFrag4.setTextSize(ts);

		// A view keeps only one click listener, so this listener replaces the one set at the start
		// of `onCreate`.
		findViewById(R.id.btnClose).setOnClickListener(
				new OnclickWithSoundListener() {
					@Override
					public void OnClickWithSound(View v) {
						finish();
					}
				});

	}

	/**
	 * Resets all four buttons to white text and the plain background, then marks only the button
	 * at `index`. An index outside 0..3 leaves every tab unmarked.
	 */
	void selectPage(int index) {
		btnFrag1.setTextColor(Color.WHITE);
		btnFrag2.setTextColor(Color.WHITE);
		btnFrag3.setTextColor(Color.WHITE);
		btnFrag4.setTextColor(Color.WHITE);
		btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btnFrag4.setBackgroundResource(R.drawable.setting_tab_item_bg);

		if (index == 0) {
			// This is the same text colour constant both activities use for the selected tab.
			btnFrag1.setTextColor(-7167);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		} else if (index == 1) {
			btnFrag2.setTextColor(-7167);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		} else if (index == 2) {
			btnFrag3.setTextColor(-7167);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		} else if (index == 3) {
			btnFrag4.setTextColor(-7167);
			btnFrag4.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		}
	}

	/**
	 * Returns the instances already held in `frags` instead of creating new fragments, so
	 * `updatePassword` and the other forwarders reach the same objects the pager shows.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return frags.size();
		}

		@Override
		public Fragment getItem(int position) {
			return frags.get(position);
		}
	}

	/**
	 * This Handler was created when the activity was constructed, so it posts to that thread's
	 * looper.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Forwards to the first `PI_fragment_3` in `frags`. Only the registered-user branch adds one,
	 * so for other users this does nothing.
	 */
	public void updatePassword() {
		for (Fragment f : frags) {
			if (f instanceof PI_fragment_3) {
				((PI_fragment_3) f).updatePassword();
				break;
			}
		}
	}

	/**
	 * Uses the same lookup as `updatePassword`, so it also does nothing when no `PI_fragment_3`
	 * was added.
	 */
	public void accSettingSuccess() {
		for (Fragment f : frags) {
			if (f instanceof PI_fragment_3) {
				((PI_fragment_3) f).accSettingSuccess();
				break;
			}
		}
	}

	/**
	 * Only the non-registered branch adds a `PI_fragment_1`, so for registered users `code` is
	 * dropped.
	 */
	public void setNameResult(int code) {
		for (Fragment f : frags) {
			if (f instanceof PI_fragment_1) {
				((PI_fragment_1) f).setNameResult(code);
				break;
			}
		}
	}
}
