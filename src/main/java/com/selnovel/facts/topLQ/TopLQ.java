/*
 * Activity that shows six leaderboard pages in a ViewPager, with six buttons acting as tabs above
 * it. LQ.gameApp decides which fragment fills each page and how the chosen button is marked. For
 * langquat, each page gets its own fragment class and the chosen button gets a distinct text
 * color. Otherwise, every page is a TopDT given its own service link, and the chosen button gets a
 * different background. Button clicks and swipes both go through selectPage, so the highlight
 * follows the page either way. initUI then adds sizing that applies to dautruong only.
 */
package com.selnovel.facts.topLQ;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.dautruong.TopDT;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class TopLQ extends SActivity
{

	ViewPager mPager;
	ImageView btnBack;
	MyAdapter mAdapter;
	
	Button top_giaithuong;
	Button top_ngay;
	Button top_tuan, top_thang, top_hqua, top_daigia;
	
	/**
	 * Each field holds the last fragment getItem created for its page. topDT is shared by all six
	 * non-langquat pages, so it refers only to whichever of them was created last.
	 */
	TopGiaiThuong topGiaiThuong;
	TopNgay topNgay;
	TopTuan topTuan;
	TopThang topThang;
	TopHomQua topHomQua;
	TopDaiGia topDaiGia;
	TopDT topDT;
	/**
	 * Maps positions 0 to 5 to fragments. FragmentPagerAdapter calls getItem only when it holds no
	 * fragment for a position yet, so each case normally runs once per activity.
	 */
	public class MyAdapter extends FragmentPagerAdapter
	{

		public MyAdapter(FragmentManager fm)
		{
			super(fm);
		} 

		@Override
		public Fragment getItem(int position)
		{
			// Stays null for any position outside 0 to 5, so getCount must not report more pages
			// than the six cases.
			SFragment fm = null;
			Bundle bundle = new Bundle();

			switch (position)
			{
				case 0:
					// Every case follows the same pattern. For langquat it creates a dedicated
					// fragment class per page. For any other game value it creates a TopDT whose
					// link is a per-page service address with User.gameId appended.
					if (LQ.gameApp == LQ.Game.langquat)
					{
						topGiaiThuong = new TopGiaiThuong();
						fm = topGiaiThuong;
					}
					else
					{
						topDT = new TopDT();
						topDT.updateLink("http://services.toplist.example/ServiceGame/CTDisplay.aspx?gid="
								+ User.gameId);
						fm = topDT;
					}
					break;
				case 1:
					if (LQ.gameApp == LQ.Game.langquat)
					{
					topNgay = new TopNgay();
					fm = topNgay;
					}
					else
					{
						topDT = new TopDT();
						topDT.updateLink("http://services.toplist.example/ServiceGame/CTTrongNgay.aspx?gid="
								+ User.gameId);
						fm = topDT;
					}
					break;
				case 2:
					if (LQ.gameApp == LQ.Game.langquat)
					{
					topTuan = new TopTuan();
					fm = topTuan;
					}
					else
					{
						topDT = new TopDT();
						topDT.updateLink("http://services.toplist.example/ServiceGame/CTTuan.aspx?gid="
								+ User.gameId);
						fm = topDT;
					}
					break;
				case 3:
					if (LQ.gameApp == LQ.Game.langquat)
					{
					topThang = new TopThang();
					fm = topThang;
					}
					else
					{
						topDT = new TopDT();
						topDT.updateLink("http://services.toplist.example/ServiceGame/CTThang.aspx?gid="
								+ User.gameId);
						fm = topDT;
					}
					break;
				case 4:
					if (LQ.gameApp == LQ.Game.langquat)
					{
					topHomQua = new TopHomQua();
					fm = topHomQua;
					}
					else
					{
						topDT = new TopDT();
						topDT.updateLink("http://services.toplist.example/ServiceGame/Cthomqua.aspx?gid="
								+ User.gameId);
						fm = topDT;
					}
					break;
				case 5:
					if (LQ.gameApp == LQ.Game.langquat)
					{
					topDaiGia = new TopDaiGia();
					fm = topDaiGia;
					}
					else
					{
						topDT = new TopDT();
						topDT.updateLink("http://services.toplist.example/ServiceGame/DaigiaNgay.aspx?gid="
								+ User.gameId);
						fm = topDT;
					}
					break;
			

			}



			return fm;
		}

		@Override
		public int getCount()
		{
			// Must match the six cases in getItem and the six tab buttons.
			return 6;
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper. getHandler hands it out.
	 */
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		// The two flavours inflate different layouts. Both must contain the six button ids,
		// viewpager and btnClose looked up below, and the dautruong layout also needs ttop for
		// initUI.
		if (LQ.gameApp == LQ.Game.langquat)
			setContentView(R.layout.top_langquat);
		else
			setContentView(R.layout.top_dautruong);
		
		top_giaithuong = (Button)findViewById(R.id.top_giaithuong);
		top_ngay = (Button)findViewById(R.id.top_ngay);
		top_tuan = (Button)findViewById(R.id.top_tuan);
		top_thang = (Button)findViewById(R.id.top_thang);
		top_hqua = (Button)findViewById(R.id.top_hqua);
		top_daigia = (Button)findViewById(R.id.top_daigia);
		
		mPager = (ViewPager)findViewById(R.id.viewpager);
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		// With six pages, a limit of 5 keeps every other page within reach of any current one. All
		// six fragments are created when the pager first lays out, and none is rebuilt on a swipe.
		mPager.setOffscreenPageLimit(5);

		View.OnClickListener clickButton = new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				int tab;
				
					// A view matching none of the first five buttons falls through to tab 5, which
					// is how top_daigia's clicks are routed.
					if(arg0 == top_giaithuong)
						tab = 0;
					else if(arg0 == top_ngay)
						tab = 1;
					else if(arg0 == top_tuan)
						tab = 2;
					else if(arg0 == top_thang)
						tab = 3;
					else if(arg0 == top_hqua)
						tab = 4;
					else
						tab = 5;
				
				// Each branch passes the tab index straight through; top_thang, for example, gives
				// 3 to both calls. selectPage is called directly because onPageSelected fires only
				// when the page actually changes. A second call through the listener is harmless,
				// since each call rewrites all six buttons.
				if (tab == 0)
				{
					selectPage(0);
					mPager.setCurrentItem(0);
				}
				else if (tab == 1)
				{
					selectPage(1);
					mPager.setCurrentItem(1);
				}
				else if (tab == 2)
				{
					selectPage(2);
					mPager.setCurrentItem(2);
				}
				else if (tab == 3)
				{
					selectPage(3);
					mPager.setCurrentItem(3);
				}
				else if (tab == 4)
				{
					selectPage(4);
					mPager.setCurrentItem(4);
				}
				else
				{
					selectPage(5);
					mPager.setCurrentItem(5);
				}
			}
		};
		
		top_giaithuong.setOnClickListener(clickButton);
		top_ngay.setOnClickListener(clickButton);
		top_tuan.setOnClickListener(clickButton);
		top_thang.setOnClickListener(clickButton);
		top_hqua.setOnClickListener(clickButton);
		top_daigia.setOnClickListener(clickButton);
		
		btnBack = (ImageView)findViewById(R.id.btnClose);
		// Closing the activity is the only action on this button.
		btnBack.setOnClickListener(new OnclickWithSoundListener()
		{

			@Override
			public void OnClickWithSound(View arg0)
			{
				finish();

			}
		});
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int pos)
			{
				// Keeps the button highlight in step when the user swipes instead of tapping a
				// tab.
				selectPage(pos);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
		// The page listener is not told about the page shown first, so page 0's button is
		// highlighted here. initUI runs last because it resizes views that must already have been
		// found.
		selectPage(0);
		initUI();
	}

	/**
	 * Marks the button at pos and resets the other five. For dautruong it swaps backgrounds:
	 * bg_bt_mail2 for the chosen button and bg_bt_mail1 for the rest. For langquat it sets text
	 * colors. Every branch writes all six buttons, so the result depends only on pos and not on
	 * the previous page. A pos outside 0 to 5, or a game value that is neither flavour, changes
	 * nothing.
	 */
	void selectPage(int pos)
	{
		if (pos == 0)
		{
			if (LQ.gameApp == LQ.Game.dautruong)
			{
				top_giaithuong.setBackgroundResource(R.drawable.bg_bt_mail2);
				top_ngay.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_tuan.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_thang.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_hqua.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_daigia.setBackgroundResource(R.drawable.bg_bt_mail1);
			}
			else if(LQ.gameApp == LQ.Game.langquat)
			{
				// In the langquat flavour the chosen button's text uses 0xfffcf000 and the other
				// five share 0xffffffff. The same pattern repeats in every branch below with the
				// chosen button moved.
				top_giaithuong.setTextColor(0xfffcf000);
				top_ngay.setTextColor(0xffffffff);
				top_tuan.setTextColor(0xffffffff);
				top_thang.setTextColor(0xffffffff);
				top_hqua.setTextColor(0xffffffff);
				top_daigia.setTextColor(0xffffffff);	
					
			}
				
		}
		else if (pos == 1)
		{
			if (LQ.gameApp == LQ.Game.dautruong)
			{
				top_giaithuong.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_ngay.setBackgroundResource(R.drawable.bg_bt_mail2);
				top_tuan.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_thang.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_hqua.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_daigia.setBackgroundResource(R.drawable.bg_bt_mail1);
			}
			else if(LQ.gameApp == LQ.Game.langquat)
			{
				top_giaithuong.setTextColor(0xffffffff);
				top_ngay.setTextColor(0xfffcf000);
				top_tuan.setTextColor(0xffffffff);
				top_thang.setTextColor(0xffffffff);
				top_hqua.setTextColor(0xffffffff);
				top_daigia.setTextColor(0xffffffff);	
					
			}
			
		}
		else if (pos == 2)
		{
			if (LQ.gameApp == LQ.Game.dautruong)
			{
				top_giaithuong.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_ngay.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_tuan.setBackgroundResource(R.drawable.bg_bt_mail2);
				top_thang.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_hqua.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_daigia.setBackgroundResource(R.drawable.bg_bt_mail1);
			}
			else if(LQ.gameApp == LQ.Game.langquat)
			{
				
				top_giaithuong.setTextColor(0xffffffff);
				top_ngay.setTextColor(0xffffffff);
				top_tuan.setTextColor(0xfffcf000);
				top_thang.setTextColor(0xffffffff);
				top_hqua.setTextColor(0xffffffff);
				top_daigia.setTextColor(0xffffffff);	
					
			}
			
		}
		else if (pos == 3)
		{
			if (LQ.gameApp == LQ.Game.dautruong)
			{
				top_giaithuong.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_ngay.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_tuan.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_thang.setBackgroundResource(R.drawable.bg_bt_mail2);
				top_hqua.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_daigia.setBackgroundResource(R.drawable.bg_bt_mail1);
			}
			else if(LQ.gameApp == LQ.Game.langquat)
			{
				
				top_giaithuong.setTextColor(0xffffffff);
				top_ngay.setTextColor(0xffffffff);
				top_tuan.setTextColor(0xffffffff);
				top_thang.setTextColor(0xfffcf000);
				top_hqua.setTextColor(0xffffffff);
				top_daigia.setTextColor(0xffffffff);	
					
			}
			
		}
		else if (pos == 4)
		{
			if (LQ.gameApp == LQ.Game.dautruong)
			{
				top_giaithuong.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_ngay.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_tuan.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_thang.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_hqua.setBackgroundResource(R.drawable.bg_bt_mail2);
				top_daigia.setBackgroundResource(R.drawable.bg_bt_mail1);
			}
			else if(LQ.gameApp == LQ.Game.langquat)
			{
				
				top_giaithuong.setTextColor(0xffffffff);
				top_ngay.setTextColor(0xffffffff);
				top_tuan.setTextColor(0xffffffff);
				top_thang.setTextColor(0xffffffff);
				top_hqua.setTextColor(0xfffcf000);
				top_daigia.setTextColor(0xffffffff);	
					
			}
			
		}
		else if (pos == 5)
		{
			if (LQ.gameApp == LQ.Game.dautruong)
			{
				top_giaithuong.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_ngay.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_tuan.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_thang.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_hqua.setBackgroundResource(R.drawable.bg_bt_mail1);
				top_daigia.setBackgroundResource(R.drawable.bg_bt_mail2);
			}
			else if(LQ.gameApp == LQ.Game.langquat)
			{
				
				top_giaithuong.setTextColor(0xffffffff);
				top_ngay.setTextColor(0xffffffff);
				top_tuan.setTextColor(0xffffffff);
				top_thang.setTextColor(0xffffffff);
				top_hqua.setTextColor(0xffffffff);
				top_daigia.setTextColor(0xfffcf000);	
					
			}
			
			
		}

	}

	@Override
	public Handler getHandler()
	{
		// Overrides SActivity's accessor so that callers receive the handler created with this
		// activity.
		return handler;
	}
	/**
	 * Applies sizes, margins, typeface and text size only for dautruong; the langquat layout is
	 * used exactly as inflated. Numbers go to SActivity helpers: btnBack 32 by 32, ttop 45 high,
	 * each tab 70 wide with 1 on each side, and the pager inset 18 at the bottom and 15 at the
	 * sides.
	 */
	public void initUI() 
	{
		if(LQ.gameApp == LQ.Game.dautruong)
		{
		setViewSizeByDPx(btnBack, 32, 32);
		setViewHeightByDPy(R.id.ttop, 45);
		findViewById(R.id.ttop).setPadding(dpyToPx(13), dpyToPx(8), dpyToPx(13), dpyToPx(13));
		// The casts below assume each tab button sits in a LinearLayout, and btnBack and the pager
		// in a RelativeLayout, within top_dautruong. A different parent type there would throw
		// ClassCastException.
		setViewWidthByDPy(top_giaithuong, 70);
		((LinearLayout.LayoutParams)top_giaithuong.getLayoutParams()).leftMargin = dpyToPx(1);
		((LinearLayout.LayoutParams)top_giaithuong.getLayoutParams()).rightMargin = dpyToPx(1);
		setViewWidthByDPy(top_ngay, 70);
		((LinearLayout.LayoutParams)top_ngay.getLayoutParams()).leftMargin = dpyToPx(1);
		((LinearLayout.LayoutParams)top_ngay.getLayoutParams()).rightMargin = dpyToPx(1);
		setViewWidthByDPy(top_tuan, 70);
		((LinearLayout.LayoutParams)top_tuan.getLayoutParams()).leftMargin = dpyToPx(1);
		((LinearLayout.LayoutParams)top_tuan.getLayoutParams()).rightMargin = dpyToPx(1);
		setViewWidthByDPy(top_thang, 70);
		((LinearLayout.LayoutParams)top_thang.getLayoutParams()).leftMargin = dpyToPx(1);
		((LinearLayout.LayoutParams)top_thang.getLayoutParams()).rightMargin = dpyToPx(1);
		setViewWidthByDPy(top_hqua, 70);
		((LinearLayout.LayoutParams)top_hqua.getLayoutParams()).leftMargin = dpyToPx(1);
		((LinearLayout.LayoutParams)top_hqua.getLayoutParams()).rightMargin = dpyToPx(1);
		setViewWidthByDPy(top_daigia, 70);
		((LinearLayout.LayoutParams)top_daigia.getLayoutParams()).leftMargin = dpyToPx(1);
		((LinearLayout.LayoutParams)top_daigia.getLayoutParams()).rightMargin = dpyToPx(1);
		
		((RelativeLayout.LayoutParams)btnBack.getLayoutParams()).topMargin = dpyToPx(10);
		((RelativeLayout.LayoutParams)btnBack.getLayoutParams()).rightMargin = dpyToPx(10);
		
		
		// Each tab label gets typeface1 and TEXTSIZE+6, both inherited from SActivity, so all six
		// tabs keep the same text style.
		top_giaithuong.setTypeface(typeface1);
		setViewTextSize(top_giaithuong, TEXTSIZE+6);
		top_ngay.setTypeface(typeface1);
		setViewTextSize(top_ngay, TEXTSIZE+6);
		top_tuan.setTypeface(typeface1);
		setViewTextSize(top_tuan, TEXTSIZE+6);
		top_thang.setTypeface(typeface1);
		setViewTextSize(top_thang, TEXTSIZE+6);
		top_hqua.setTypeface(typeface1);
		setViewTextSize(top_hqua, TEXTSIZE+6);
		top_daigia.setTypeface(typeface1);
		setViewTextSize(top_daigia, TEXTSIZE+6);
		
		
		((RelativeLayout.LayoutParams)mPager.getLayoutParams()).bottomMargin = dpyToPx(18);
		((RelativeLayout.LayoutParams)mPager.getLayoutParams()).leftMargin = dpyToPx(15);
		((RelativeLayout.LayoutParams)mPager.getLayoutParams()).rightMargin = dpyToPx(15);
		
		}
		
	}

}
