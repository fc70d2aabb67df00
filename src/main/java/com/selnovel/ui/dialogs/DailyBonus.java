/*
 * Seven-day daily bonus screen: a horizontal list shows each day's label, icon and amount, with
 * User._od marking the current day. The adapter highlights that day and dims earlier ones. The
 * bonus can be claimed from the close button, the claim button or a tap on one particular item,
 * each guarded by User flags. Message 247 finishes the screen, the back key does nothing, and
 * showInfoDialog closes the screen after its OK button when the claim came from the close button.
 */
package com.selnovel.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.daugia.HorizontialListView;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class DailyBonus extends SActivity {
	/**
	 * Reads three parallel lists by position. The count comes from listMoney, so listDate and
	 * listIconDate must be at least as long.
	 */
	public class DailyBonusItemAdapter extends BaseAdapter {
		ArrayList<String> listDate = new ArrayList<String>();
		ArrayList<Integer> listIconDate = new ArrayList<Integer>();
		ArrayList<Integer> listMoney = new ArrayList<Integer>();
		int date ;
		
		LayoutInflater inflater;
		Context ctx;
		public DailyBonusItemAdapter(Context context, ArrayList<String> listDate, ArrayList<Integer> listIconDate, ArrayList<Integer> listMoney, int date ) {
			this.listDate = listDate;
			this.listIconDate = listIconDate;
			this.listMoney = listMoney;
			this.date = date;
			ctx = context;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listMoney.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
             // A fresh view is inflated on every call, and convertView is not reused.
             View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_bonus_item, null);
             RelativeLayout page1 = (RelativeLayout)retval.findViewById(R.id.page1);
             TextView text_date = (TextView)retval.findViewById(R.id.text_date);          
             ImageView imgDate = (ImageView)retval.findViewById(R.id.imgView);
             RelativeLayout bottom = (RelativeLayout)retval.findViewById(R.id.bottom);
             TextView text_bill = (TextView)retval.findViewById(R.id.text_bill);
             setViewWidthByDPx(page1, 90);
             setViewHeightByDPx(page1, 90);
             setViewHeightByDPy(text_date, 20);
             setViewSizeByDPx(imgDate, 60, 40);
             setViewHeightByDPy(bottom, 20);
             setViewTextSize(text_date, tsize+1);
             setViewTextSize(text_bill, tsize+1);
             // For date 8 or more, only position 6 ("Ngày 7+") is highlighted and nothing is
             // dimmed. Otherwise position date-1 is highlighted and earlier positions are drawn at
             // 0.75 alpha. For example, date 3 highlights position 2 and dims 0 and 1, and date 7
             // highlights 6 and dims 0–5.
             if (date -1 >= 7) {
            	 if (6 == position)
            	        page1.setBackgroundResource(R.drawable.bg_daily_bonus_today);
			} else {
				if (date -1  == position )
					page1.setBackgroundResource(R.drawable.bg_daily_bonus_today);
				if((date - 1) > position) {
					ViewHelper.setAlpha(page1, 0.75f);
				}
				
			}
             

             text_date.setText(listDate.get(position));
             imgDate.setImageResource(listIconDate.get(position));
             text_bill.setText(UtilGame.formatAG(listMoney.get(position)));
             
			return retval;
		}
		

	}
	HorizontialListView listView;
	Button nhanqua, share;
	ImageView close;
	RelativeLayout root, relative_one, parent, relative_two;
	TextView  text;

	
	/**
	 * Returns true for every message, and false only if handling throws.
	 */
	Handler handler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			boolean retval = true;
			try {
				Log.d("DAILY BONUS", "HANDLE MSG: " + msg.what);
				if (msg.what == 247){
 		            finish();
				}
			} catch (Exception ex) {
				retval = false;
				ex.printStackTrace();
			}
			return retval;
		}
	});
	
	/**
	 * Base text size is one twenty-second of the screen height in pixels, e.g. 1080/22 ≈ 49.1 px,
	 * passed through pixelsToSp. Other text sizes add 1 or 3 to it.
	 */
	float tsize = pixelsToSp(displaymetrics.heightPixels / 22.0f);
	ArrayList<String> listDate = new ArrayList<String>();
	ArrayList<Integer> listIconDate = new ArrayList<Integer>();
	ArrayList<Integer> listMoney = new ArrayList<Integer>();
	/**
	 * Set when the close button starts a claim, so the result dialog's OK also finishes the
	 * screen.
	 */
	boolean isClose = false;
	@Override
	public Handler getHandler() {
		return handler;
	}

	@SuppressWarnings("deprecation") @Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_bonus);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		root = (RelativeLayout)findViewById(R.id.root);
		relative_one = (RelativeLayout)findViewById(R.id.relative_one);
		text = (TextView)findViewById(R.id.text);
		parent = (RelativeLayout)findViewById(R.id.parent);
		listView = (HorizontialListView)findViewById(R.id.listView);
		relative_two = (RelativeLayout)findViewById(R.id.relative_two);
		nhanqua = (Button)findViewById(R.id.nhanqua);
		share = (Button)findViewById(R.id.share);
		close = (ImageView)findViewById(R.id.close);
		
		initUI();
		
		// The adapter keeps these same list objects, so they are filled here before the adapter is
		// attached.
		initData();
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If today's bonus has not been received, close claims it instead of closing. The
				// screen then ends after the info dialog's OK, which checks isClose.
				if(!User.isRevicedAG) {
					User.getInstance().receivedAGBonusDaily(User._od);
					isClose = true;
				} else 				
				finish();
			}
		});
		
		listView.setAdapter(new DailyBonusItemAdapter(this, listDate, listIconDate, listMoney, User._od));
		listView.setSelection(User._od);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    	// Only the item at position _od + 1 claims. For example, with _od 2 only position
		    	// 3 does, and only when _pd is positive and the bonus is not yet received.
		    	if (User._od + 1== arg2) {
		    		if(User._pd > 0) {
		    			if(!User.isRevicedAG) {
		    				User.getInstance().receivedAGBonusDaily(User._od);
		    			} 
		    		}
		    	}
		    	
		    }
		});
		
		nhanqua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same guards as the item tap, and the claim is for day _od.
				if(User._pd > 0) {
	    			if(!User.isRevicedAG) {
	    				User.getInstance().receivedAGBonusDaily(User._od);
	    			} 
	    		}
				
			}
		});
		
	}
	
	/**
	 * All sizes and margins are in dp-y units.
	 */
	public void initUI(){
		setViewSizeByDPy(root, 400, 250);
		setViewSizeByDPy(relative_one, 370, 200);
		((RelativeLayout.LayoutParams)relative_one.getLayoutParams()).leftMargin = dpyToPx(15);
		((RelativeLayout.LayoutParams)relative_one.getLayoutParams()).rightMargin = dpyToPx(15);
		((RelativeLayout.LayoutParams)relative_one.getLayoutParams()).topMargin = dpyToPx(15);
		((RelativeLayout.LayoutParams)text.getLayoutParams()).topMargin = dpyToPx(3);
		
		setViewSizeByDPy(parent, 330, 125);
		((RelativeLayout.LayoutParams)parent.getLayoutParams()).topMargin = dpyToPx(8);
		
		setViewSizeByDPy(relative_two, 330, 30);
		((RelativeLayout.LayoutParams)relative_two.getLayoutParams()).topMargin = dpyToPx(10);
		setViewSizeByDPy(nhanqua, 90, 30);
		setViewSizeByDPy(share, 90, 30);
		((RelativeLayout.LayoutParams)share.getLayoutParams()).rightMargin = dpyToPx(5);
		setViewSizeByDPy(close, 30, 30);
		
		setViewTextSize(text, tsize + 3);
		setViewTextSize(nhanqua, tsize + 3);
		setViewTextSize(share, tsize + 3);

		((RelativeLayout.LayoutParams)listView.getLayoutParams()).leftMargin = dpyToPx(10);
		setViewHeightByDPy(listView, 100);
		
	}
	/**
	 * Seven entries per list, in matching order. Index 6 stands for day 7 and every later day.
	 */
	public void initData(){
		listDate.add("Ngày 1");
		listDate.add("Ngày 2");
		listDate.add("Ngày 3");
		listDate.add("Ngày 4");
		listDate.add("Ngày 5");
		listDate.add("Ngày 6");
		listDate.add("Ngày 7+");

		listIconDate.add(R.drawable.day_1);
		listIconDate.add(R.drawable.day_2);
		listIconDate.add(R.drawable.day_3);
		listIconDate.add(R.drawable.day_4);
		listIconDate.add(R.drawable.day_5);
		listIconDate.add(R.drawable.day_6);
		listIconDate.add(R.drawable.day_7);
		
	
		listMoney.add(500);
		listMoney.add(600);
		listMoney.add(700);
		listMoney.add(800);
		listMoney.add(1000);
		listMoney.add(1200);
		listMoney.add(2000);
				
		
	}
	
	@Override
	public void onBackPressed() {
		return;
	}
	

	@Override
	public SDialog showInfoDialog(String content) {
		dismissWaitingDialog();
		SDialog dialog = new SDialog(this);
		dialog.setContent(content);
		dialog.setPositiveText(getString(R.string.dialog_ok));
		dialog.invisibleNegativeButton();
		dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
			@Override
			public void onClick(View v) {
				this.dialog.dismiss();
				if(isClose) {
				finish();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.showExplicit(
				(int) (getDisplayMetrics().heightPixels * 0.9f),
				(int) (getDisplayMetrics().heightPixels * 0.4f));
		return dialog;
	}	
}
