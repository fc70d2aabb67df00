/*
 * Runs an auction screen with four swipeable tabs (products, current auction, history, rules) and
 * fills them from HTTP JSON services on background threads. The tab buttons and page swipes both
 * go through selectPage for the highlight and, on swipe, updateTab for data. updateTab0 loads the
 * product list, makes its first entry the current tour and then starts updateTab1, which loads
 * that tour's price and bidder names. Views are only touched inside runOnUiThread blocks, and a
 * CountDownTimer shows the remaining auction time on both the product and auction tabs. dgresult
 * confirms a placed bid, stores the new balances and refreshes the data.
 */
package com.selnovel.facts.daugia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class AuctionGame extends SActivity{

	/**
	 * Tab buttons in pager order 0 to 3; selectPage recolours them.
	 */
	Button productBtn,auctionBtn,hisBtn,ruleBtn;

	/**
	 * Id of the first product from the last list fetch; updateTab1 builds its query strings from
	 * it.
	 */
	int curTourId;
	/**
	 * Kept so that a new countdown can cancel the running one.
	 */
	CountDownTimer countDownTimer;
	boolean forcedLogout = false;
	/**
	 * Sizes the layout, wires the close button, the pager and the tab buttons; the fragment fields
	 * stay null until the adapter instantiates the pages.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction_game);
		ininitalize();
		
		ImageView btnBack = (ImageView) findViewById(R.id.btnClose);
		btnBack.setOnClickListener(new OnclickWithSoundListener() {

			@Override
            public void OnClickWithSound(View v) {
				AuctionGame.this.finish();
				
            }
			
		});

		// The adapter fills productFrag, auctionFrag, hisFrag and ruleFrag as the pager creates or
		// restores pages.
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mAdapter);
		// Converts 4 dp to pixels for the current density, for example 8 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources()
						.getDisplayMetrics());
		mPager.setPageMargin(pageMargin);

		// Only page selection matters here: it loads the page's data and moves the highlight.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
				updateTab(pos);
				selectPage(pos);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		
		productBtn = (Button) findViewById(R.id.btnProductTab);
		auctionBtn = (Button) findViewById(R.id.btnAuctionTab);
		hisBtn = (Button) findViewById(R.id.btnHistoryTab);
		ruleBtn = (Button) findViewById(R.id.btnRuleTab);

		// Each tab button scrolls the pager to its page and highlights it straight away.
		productBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(0, true);
				selectPage(0);
			}
		});
		auctionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(1, true);
				selectPage(1);
			}
		});
		hisBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(2, true);
				selectPage(2);
			}
		});
		ruleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(3, true);
				selectPage(3);
			}
		});
	}
	
	/**
	 * Sets tab widths and gaps in the base class's dpy unit, then gives all tab labels one text
	 * size taken from the screen height.
	 */
	private void ininitalize() {
		setViewWidthByDPy(findViewById(R.id.btnProductTab), 100);
		setViewWidthByDPy(findViewById(R.id.btnAuctionTab), 80);
		((RelativeLayout.LayoutParams) findViewById(R.id.btnAuctionTab).getLayoutParams()).leftMargin = dpyToPx(4);
		setViewWidthByDPy(findViewById(R.id.btnHistoryTab), 86);
		((RelativeLayout.LayoutParams) findViewById(R.id.btnHistoryTab).getLayoutParams()).leftMargin = dpyToPx(4);
		setViewWidthByDPy(findViewById(R.id.btnRuleTab), 86);
		((RelativeLayout.LayoutParams) findViewById(R.id.btnRuleTab).getLayoutParams()).leftMargin = dpyToPx(4);
		SActivity.setViewSizeByDPy(findViewById(R.id.btnClose), 40, 35);
		
		
		// One twenty-second of the screen height in pixels, converted to sp for setTextSize; a 720
		// px tall screen gives about 32.7 px before conversion.
		float size = SActivity.displaymetrics.heightPixels/(float)22;
		size = SActivity.pixelsToSp(size);
		((TextView)findViewById(R.id.btnProductTab)).setTextSize(size);
		((TextView)findViewById(R.id.btnAuctionTab)).setTextSize(size);
		((TextView)findViewById(R.id.btnHistoryTab)).setTextSize(size);
		((TextView)findViewById(R.id.btnRuleTab)).setTextSize(size);
		
	}


	/**
	 * Pages 0 and 1 both reload through updateTab0, page 2 asks the history fragment to refresh
	 * itself and page 3 needs no data.
	 */
	public void updateTab(int pos) {
		switch (pos) {
		case 0:
		case 1:
			updateTab0();
			break;
		case 2:
			hisFrag.update();
			break;
		case 3:
			break;
		}

	}
	/**
	 * Seconds left in the countdown, decremented on each timer tick.
	 */
	int leftTime;
	int price;
	/**
	 * True when the current tour's start time is not after the device clock; updateTab1 reads it
	 * to choose between the bidder total and a placeholder.
	 */
	boolean dangdaugia;
	
	/**
	 * On a new thread, fetches the product list, shows the first entry as the newest auction,
	 * starts updateTab1 and then fetches the latest result for the winner panel; every failure is
	 * only printed or ignored.
	 */
	public void updateTab0() {
		new Thread(new Runnable() {

			public void run() {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet httpget = new HttpGet(
							"http://services.auction.example/ServiceGame/Sanpham.aspx?u=demo_lobby");
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream inputstream = response.getEntity().getContent();
						String line = convertStreamToString(inputstream);
						JSONArray jarr = new JSONArray(line);
						// An empty array leaves the product list and curTourId as they were, but
						// updateTab1 and the result request still run.
						if(jarr.length()> 0)
						{
							productFrag.auctionList = new ProductFragment.AuctionItem[jarr.length()];
							
							for (int i = 0; i < jarr.length(); i++) {
								JSONObject obj = jarr.getJSONObject(i);
								productFrag.auctionList[i] = new ProductFragment.AuctionItem(
										obj.getInt("Id"), 
										obj.getInt("AT"), 
										obj.getInt("P"), 
										obj.getInt("PS"), 
										obj.getInt("V"), 
										obj.getInt("LQ"), 
										obj.getInt("AG"), 
										obj.getString("N"), 
										obj.getString("I"), 
										obj.getString("ST"),
										obj.getString("NT"),
										obj.getString("FT"), 
										obj.getString("WN"));
							}
							// Set on the worker thread before updateTab1 starts, so the follow-up
							// requests target this entry.
							curTourId = productFrag.auctionList[0].id;
							
							AuctionGame.this.runOnUiThread(new Runnable() {
								public void run() {
									try {
										dangdaugia = true;
										// Start, now and finish times come from the server as
										// month/day/year strings; a ParseException drops the rest
										// of this UI update.
										DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
										Date st = sdf.parse(productFrag.auctionList[0].st);
										Date now = new Date();
										// A start time still in the future means the auction is
										// only being prepared, so no countdown runs.
										if(st.after(now))
											dangdaugia = false;
										
										productFrag.newest_N.setText(productFrag.auctionList[0].n);
										productFrag.newest_state.setText(dangdaugia?"Đang đấu giá":"Chuẩn bị đấu giá");
										
										// Auction type 1 is labelled "LQ" and any other value
										// "AG".
										type = productFrag.auctionList[0].at == 1?"LQ":"AG";
										productFrag.newest_AT.setText(type);
										
										if(dangdaugia){
											productFrag.newest_ST_TT.setText("Thời gian còn lại");
											auctionFrag.auc_state.setText("Đang đấu giá");
											
											Date nt = sdf.parse(productFrag.auctionList[0].nt);
											Date ft = sdf.parse(productFrag.auctionList[0].ft);
											
											
											// Remaining seconds are the server's finish time minus
											// the server's now time, not the device clock;
											// 10:00:00 to 10:05:30 gives 330.
											int scs = (int)((ft.getTime() - nt.getTime())/1000);
											ProductFragment.setImageFromURL(auctionFrag.auc_i,productFrag.auctionList[0].i);
											
											countDown(scs);
											
										}else{
									        // Before the start, the product tab shows the start
									        // date and the auction tab a zero countdown.
									        DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyy HH:mm");
											auctionFrag.auc_state.setText("Chuẩn bị đấu giá");
											productFrag.newest_ST.setText(sdf1.format(st));
											auctionFrag.auc_ST.setText("0 ngày 00:00:00");
										}
										productFrag.newest_WN.setText(productFrag.auctionList[0].wn);
										ProductFragment.setImageFromURL(productFrag.newest_I,productFrag.auctionList[0].i);

										productFrag.setListAuction();
									} catch (ParseException e) {
										e.printStackTrace();
									}

								}
							});
						}
						
						// Starts on its own thread, so its results may reach the screen before or
						// after the rest of this method.
						updateTab1();
						HttpGet httpget1 = new HttpGet(
								"http://services.auction.example/ServiceGame/Ketquadaugia.aspx");
						response = httpclient.execute(httpget1);

						if (response != null) {
							inputstream = response.getEntity().getContent();
							line = convertStreamToString(inputstream);
							jarr = new JSONArray(line);
							// Only the first result in the array feeds the latest-winner panel.
							final JSONObject obj = jarr.getJSONObject(0);
							AuctionGame.this.runOnUiThread(new Runnable() {
								public void run() {
									try {
										productFrag.lastest_winner_name.setText(obj.getString("WN"));
										productFrag.lastest_winner_winnings.setText(obj.getString("N"));
										ProductFragment.setImageFromURL(productFrag.lastest_winner_img,obj.getString("I"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch(Exception e){
					
				}
			}

			
		}).start();
	}
	/**
	 * Currency label of the newest auction, "LQ" or "AG".
	 */
	String type;
	/**
	 * On a new thread, fetches the current tour's details for this user and then the list of names
	 * for the ranking view, posting each to the auction tab.
	 */
	public void updateTab1() {
		new Thread(new Runnable() {

			public void run() {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet httpget = new HttpGet(
							"http://services.auction.example/ServiceGame/Sanpham.aspx?aid="+curTourId+"&u="+User.getInstance().getUserName());
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream inputstream = response.getEntity().getContent();
						String line = convertStreamToString(inputstream);
						final JSONObject obj = new JSONObject(line);
						AuctionGame.this.runOnUiThread(new Runnable() {
							public void run() {
								try {

									// The shown price is the server's PS lowered by 200 per VIP
									// level; PS 5000 at VIP 2 gives 4600.
									price = obj.getInt("PS") - (User.getInstance().get_vip() * 200);
									auctionFrag.auc_PS.setText(UtilGame.formatAG(price)+(productFrag.auctionList[0].at == 1?" LQ":LQ.getCoin()));
									// The bidder total is shown only while the auction is running.
									if(dangdaugia)
										auctionFrag.auc_T.setText(""+obj.getInt("Total"));
									else
										auctionFrag.auc_T.setText("chưa thống kê");
									
								} catch (JSONException e) {
									e.printStackTrace();
								}catch(Exception e){}

							}
						});
						HttpGet httpget1 = new HttpGet(
								"http://services.auction.example/ServiceGame/Ketquadaugia.aspx?aid="+curTourId);
						response = httpclient.execute(httpget1);

						if (response != null) {
							inputstream = response.getEntity().getContent();
							line = convertStreamToString(inputstream);
							JSONArray jarr = new JSONArray(line);
							// Each array element is read as a string and handed to the rank
							// adapter in server order.
							final String[] nameList = new String[jarr.length()];
							for (int i = 0; i < jarr.length(); i++) {
								nameList[i] = jarr.getString(i);
							}
							AuctionGame.this.runOnUiThread(new Runnable() {
								public void run() {
									auctionFrag.nameList.setAdapter(new AuctionFragment.AuctionRankAdapter(AuctionGame.this, nameList));

								}
							});
						}
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch(Exception e){
					
				}
			}

			
		}).start();
	}

	/**
	 * Starts a one-second countdown from scs seconds, writing the same "d ngày hh:mm:ss" text to
	 * both tabs.
	 */
	private void countDown(int scs) {
		leftTime = scs;
		// Cancelling first keeps two timers from writing to the same labels after a refresh.
		if(countDownTimer != null)
			countDownTimer.cancel();
		
		// Multiplies as long, so large second counts don't overflow int milliseconds.
		countDownTimer = new CountDownTimer(leftTime*1000L, 1000){
			
			@Override
            public void onTick(long millisUntilFinished) {
				// leftTime is decremented before formatting, so the first tick of a 330 second
				// countdown shows 0 ngày 00:05:29.
				leftTime--;
				int s = leftTime % 60;
				int m = leftTime/60%60;
				int h = leftTime/3600%24;
				// Days wrap at 10; 90061 seconds gives d 1, h 1, m 1, s 1.
				int d = leftTime/86400%10;
				productFrag.newest_ST.setText(""+d+" ngày "+(h>9?""+h:"0"+h)+":"+(m>9?""+m:"0"+m)+":"+(s>9?""+s:"0"+s));
				
				auctionFrag.auc_ST.setText(""+d+" ngày "+(h>9?""+h:"0"+h)+":"+(m>9?""+m:"0"+m)+":"+(s>9?""+s:"0"+s));
				
			}
			
			@Override
            public void onFinish() {
				
			}
		};
		countDownTimer.start();
	}

	/**
	 * Gives the chosen tab yellow text and the selected background, all others white text and the
	 * plain background; positions outside 0 to 3 change nothing.
	 */
	void selectPage(int pos) {

		if (pos == 0) {
			productBtn.setTextColor(0xFFFFE401);
			auctionBtn.setTextColor(0xFFFFFFFF);
			hisBtn.setTextColor(0xFFFFFFFF);
			ruleBtn.setTextColor(0xFFFFFFFF);

			productBtn.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			auctionBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			hisBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			ruleBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (pos == 1) {
			productBtn.setTextColor(0xFFFFFFFF);
			auctionBtn.setTextColor(0xFFFFE401);
			hisBtn.setTextColor(0xFFFFFFFF);
			ruleBtn.setTextColor(0xFFFFFFFF);

			productBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			auctionBtn.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			hisBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			ruleBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (pos == 2) {
			productBtn.setTextColor(0xFFFFFFFF);
			auctionBtn.setTextColor(0xFFFFFFFF);
			hisBtn.setTextColor(0xFFFFE401);
			ruleBtn.setTextColor(0xFFFFFFFF);

			productBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			auctionBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			hisBtn.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			ruleBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (pos == 3) {
			productBtn.setTextColor(0xFFFFFFFF);
			auctionBtn.setTextColor(0xFFFFFFFF);
			hisBtn.setTextColor(0xFFFFFFFF);
			ruleBtn.setTextColor(0xFFFFE401);

			productBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			auctionBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			hisBtn.setBackgroundResource(R.drawable.setting_tab_item_bg);
			ruleBtn.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		} 

	}

	/**
	 * The fragment fields are written by the adapter, so a page not yet created leaves its field
	 * null.
	 */
	private MyAdapter mAdapter;
	public ViewPager mPager;
	public ProductFragment productFrag;
	public AuctionFragment auctionFrag;
	public HistoryFragment hisFrag;
	public RuleFragment ruleFrag;

	/**
	 * Four fixed pages whose fragments are also stored in the activity's fields.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 4;
		}

		/**
		 * Called only when no fragment exists yet for the position; it creates the fragment and
		 * records it.
		 */
		@Override
		public Fragment getItem(int position) {
			SFragment f = null;
			switch (position) {
			case 0:
				productFrag = new ProductFragment();
				f = productFrag;
				break;
			case 1:
				auctionFrag = new AuctionFragment();
				f = auctionFrag;
				break;
			case 2:
				hisFrag = new HistoryFragment();
				f = hisFrag;
				break;
			case 3:
				ruleFrag = new RuleFragment();
				f = ruleFrag;
				break;
			}

			return f;
		}

		/**
		 * FragmentPagerAdapter can reuse a fragment already held by the FragmentManager without
		 * calling getItem, so the fields are reassigned here to keep them on the live instance.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object o = super.instantiateItem(container, position);
			switch (position) {
			case 0: productFrag = (ProductFragment) o; break;
			case 1: auctionFrag = (AuctionFragment) o; break;
			case 2: hisFrag = (HistoryFragment) o; break;
			case 3: ruleFrag = (RuleFragment) o; break;
			}
			return o;
		}
	}
	
	
	
	/**
	 * Joins all lines without separators, which suits single JSON bodies; a read error returns
	 * whatever was read before it.
	 */
	public static String convertStreamToString(InputStream is) {
		StringBuilder  total = new StringBuilder();
	    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	    String line;
	    try {
	    	while ((line = rd.readLine()) != null) { 
	    		total.append(line); 
	        }
		} catch (Exception e) {
			
		}
	    return total.toString();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Message 202 shows its String object in a one-button dialog; any exception while handling
	 * makes the callback return false.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			boolean ret = true;
			try {
				switch (msg.what) {
					case 202:
						final String smsg = (String)msg.obj;
						final SDialog sdialog = new SDialog(AuctionGame.this);
						sdialog.setContent(smsg);
						sdialog.invisibleNegativeButton();
						sdialog.setPositiveText("    OK    ");
						sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog){
	
							@Override
                            public void onClick(View v) {
								dialog.dismiss();
							}
						});
						sdialog.show(0.95f, 0.3f);
						
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = false;
			}

			return ret;
		}
	});
		
	/**
	 * Gives the base activity this handler for posting messages to the screen.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}
	void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called after a bid: shows a confirmation, stores the new AG and LQ balances at once, and
	 * reloads the auction data when OK is pressed; t is not used.
	 */
	public void dgresult(int ag, int lq, int t){
		final SDialog sdialog = new SDialog(this);
		sdialog.setContent("Bạn đã đặt giá thành công");
		sdialog.invisibleNegativeButton();
		sdialog.setPositiveText("    OK    ");
		sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog){

			@Override
            public void onClick(View v) {
				dialog.dismiss();
				// Both positions route to updateTab0, so the product and auction data are fetched
				// twice.
				updateTab(0);
				updateTab(1);
			}
		});
		sdialog.show(0.95f, 0.3f);
		User.getInstance().set_ag(ag);
		User.getInstance().set_lq(lq);
		
		
	}
	
}
