/*
 * Shows the lottery screen as a three-page ViewPager (results, betting and introduction), with a
 * row of three buttons that switch pages and highlight the chosen one. Swiping reaches the same
 * highlighting through onPageSelected. The handler returned by getHandler takes two message codes.
 * Code 678 carries the new balance after a bet: it shows a confirmation built from the betting
 * fragment's fields, stores the balance in User, empties that fragment's selections and reloads
 * its history. Code 202 carries a text that is shown as is. The adapter keeps the betting and
 * introduction fragment fields pointing at the instances the pager actually shows.
 */
package com.selnovel.facts.xoso;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class XoSoGame extends SActivity {

	Button xoso_datcuoc, xoso_gioithieu, xoso_ketqua;
	public ViewPager mPager;
	private MyAdapter mAdapter;
	XoSoDatCuoc xoSoDatCuoc;
	XoSoGioiThieu xoSoGioiThieu;
	/**
	 * Returning true marks a message as handled; any exception in either branch is printed and the
	 * message is reported as unhandled.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				if (msg.what == 678) {
					// A non-Integer obj throws ClassCastException here, which the catch below
					// absorbs before any dialog or balance change.
					int smsg = (int) msg.obj;
					SDialog sdialog = new SDialog(XoSoGame.this);
					// The placeholders are filled from the betting fragment, so it must already
					// exist; a type of 35, for example, is shown as X35.
					sdialog.setContent(getString(R.string.ingame_xoso_i1).replace("/v1/", "X" +xoSoDatCuoc.type)
							.replace("/v2/", xoSoDatCuoc.soLuaChon).replace("/v3/", UtilGame.formatAG(xoSoDatCuoc.soAg)));
					sdialog.invisibleNegativeButton();
					sdialog.setPositiveText(getString(R.string.dialog_ok));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					sdialog.show(0.95f, 0.3f);
					// Cap nhat so ag sau khi dat cuoc thanh cong
					User.getInstance().set_ag(smsg);
					// The bet lists and inputs are emptied so the next bet starts from nothing
					// rather than resubmitting the last one.
					xoSoDatCuoc.listAgX35.clear();
					xoSoDatCuoc. listSoX35.clear();
					xoSoDatCuoc.listAgX75.clear();
					xoSoDatCuoc.listSoX75.clear();
					xoSoDatCuoc.xoso_cuoc.setText("");
					xoSoDatCuoc.xoso_soluachon.setText("");
					// Load lich su dan (tab dat cuoc)
					xoSoDatCuoc.new LichSuDanh().execute("http://services.provider-one.example/ServiceGame/XosoHistory.aspx?uid=");
				}else if(msg.what == 202){
					String smsg = (String) msg.obj;
					SDialog sdialog = new SDialog(XoSoGame.this);
					sdialog.setContent(smsg);
					sdialog.invisibleNegativeButton();
					sdialog.setPositiveText(getString(R.string.dialog_ok));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					sdialog.show(0.95f, 0.3f);
				}
				// Returned for every code, including ones neither branch matches.
				return true;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xoso_game);
		/**
		 * Set kich thuoc header, margin,...
		 */
		initialize();
		xoso_datcuoc = (Button) findViewById(R.id.xoso_datcuoc);
		xoso_gioithieu = (Button) findViewById(R.id.xoso_gioithieu);
		xoso_ketqua = (Button) findViewById(R.id.xoso_ketqua);

		// These listeners run only on click, after onCreate has finished, so mPager is assigned by
		// the time they use it.
		xoso_ketqua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// selectPage is called directly as well, because onPageSelected is not fired when
				// the requested page is already current.
				mPager.setCurrentItem(0, true);
				selectPage(0);

			}
		});

		xoso_datcuoc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPager.setCurrentItem(1, true);
				selectPage(1);
			}
		});

		xoso_gioithieu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPager.setCurrentItem(2, true);
				selectPage(2);
			}
		});
		findViewById(R.id.close).setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});
		findViewById(R.id.wr_img_back).setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		// With only three pages, a limit of 3 keeps every page alive, so the betting fragment the
		// handler touches keeps its views.
		mPager.setOffscreenPageLimit(3);
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Adapter cho 3 tab: ket qua, dat cuoc, gioi thieu
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				return new XosoKetQua();
			case 1:
				// getItem runs only when the FragmentManager has no fragment for the position;
				// after a recreation, instantiateItem below supplies the existing one instead.
				xoSoDatCuoc = new XoSoDatCuoc();
				return xoSoDatCuoc;
			case 2:
				xoSoGioiThieu = new XoSoGioiThieu();
				return xoSoGioiThieu;
			}
			// Not reached while getCount is 3.
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (position == 1) {
				// The field is refreshed here so that it points at a restored fragment, not only
				// at one made by getItem.
				xoSoDatCuoc = (XoSoDatCuoc) item;
			} else if (position == 2) {
				xoSoGioiThieu = (XoSoGioiThieu) item;
			}
			return item;
		}

	}

	/**
	 * khởi tạo kích thước các view
	 */
	private void initialize() {
		SActivity.setViewWidthByDPy(findViewById(R.id.xoso_datcuoc), 100);
		SActivity.setViewWidthByDPy(findViewById(R.id.xoso_gioithieu), 100);
		SActivity.setViewWidthByDPy(findViewById(R.id.xoso_ketqua), 100);
		((RelativeLayout.LayoutParams) findViewById(R.id.xoso_gioithieu).getLayoutParams()).leftMargin = SActivity
				.dpyToPx(4);
		((RelativeLayout.LayoutParams) findViewById(R.id.xoso_datcuoc).getLayoutParams()).leftMargin = SActivity
				.dpyToPx(4);

		// padding header
		SActivity.setViewWidthByDPy(findViewById(R.id.btnClose), 90);
		findViewById(R.id.header).setPadding(SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4),
				SActivity.dpyToPx(4));

		// text size from screen height, converted to sp
		float size = SActivity.displaymetrics.heightPixels / 22f;
		size = SActivity.pixelsToSp(size);
		SActivity.setTextSizeByTag((ViewGroup) findViewById(R.id.header), "normalsize", size);
		SActivity.setTextSizeByTag((ViewGroup) findViewById(R.id.header), "smallsize", size);
	}

	/**
	 * đặt màu chữ cho từng trang của viewpage
	 */
	void selectPage(int pos) {
		// Exactly one button gets the selected colour and background, and the other two get opaque
		// white and the plain background; other values of pos change nothing.
		if(pos == 0){
			xoso_ketqua.setTextColor(0xFFFFE401);
			xoso_datcuoc.setTextColor(0xFFFFFFFF);
			xoso_gioithieu.setTextColor(0xFFFFFFFF);
			xoso_ketqua.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			xoso_datcuoc.setBackgroundResource(R.drawable.setting_tab_item_bg);
			xoso_gioithieu.setBackgroundResource(R.drawable.setting_tab_item_bg);
		}else if(pos == 1){
			xoso_ketqua.setTextColor(0xFFFFFFFF);
			xoso_datcuoc.setTextColor(0xFFFFE401);
			xoso_gioithieu.setTextColor(0xFFFFFFFF);
			xoso_ketqua.setBackgroundResource(R.drawable.setting_tab_item_bg);
			xoso_datcuoc.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			xoso_gioithieu.setBackgroundResource(R.drawable.setting_tab_item_bg);
		}else if(pos == 2){
			xoso_ketqua.setTextColor(0xFFFFFFFF);
			xoso_datcuoc.setTextColor(0xFFFFFFFF);
			xoso_gioithieu.setTextColor(0xFFFFE401);
			xoso_ketqua.setBackgroundResource(R.drawable.setting_tab_item_bg);
			xoso_datcuoc.setBackgroundResource(R.drawable.setting_tab_item_bg);
			xoso_gioithieu.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		}
	}
}
