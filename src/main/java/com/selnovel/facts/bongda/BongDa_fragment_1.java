/*
 * Fetches a JSON list of matches from LQ.getLinkBongDa, turns each entry into a BDItem with a
 * formatted date and time, and shows them in a ListView through TranDauAdapter. Rows of settled
 * matches show the outcome. Open rows show three odds, each with an OnClick that opens a BDDialog
 * carrying that odds value, an outcome code from 1 to 3 and the match id. A waiting dialog covers
 * the request from its start until it finishes.
 */
package com.selnovel.facts.bongda;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BongDa_fragment_1 extends SFragment{
	
	LinearLayout rootView;
	ListView listView;
	/**
	 * Base text size, computed once in initialize and applied by the adapter to the texts of each
	 * row.
	 */
	float size;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_bongda_1, container, false);
		if(LQ.gameApp == LQ.Game.dautruong){
			SActivity.setAllChildrenTextColor(rootView, Color.WHITE);
		}
		// initialize must run before update, since the response callback reaches listView through
		// updateListView.
		initialize();
		update();
		setFonts(rootView);
		return rootView;
	}
	
	/**
	 * Issues one asynchronous GET per call; a successful response replaces the whole adapter, and
	 * a failed one leaves the list unchanged.
	 */
	private void update(){
		 AsyncHttpClient client = new AsyncHttpClient();
         client.get(LQ.getLinkBongDa(), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
				if (getActivity() != null) ((SActivity)getActivity()).showWaitingDialogWithTitle(getString(R.string.processing));
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] bytes) {
				// A null activity means the fragment is no longer attached, so the response is
				// dropped.
				if (getActivity() == null) return;
				String result = new String(bytes);
				try {
					JSONArray jarr = new JSONArray(result);
					BDItem[] listTrandau = new BDItem[jarr.length()];
					for(int i=0;i<jarr.length();i++){
						JSONObject obj = jarr.getJSONObject(i);
						String str = obj.getString("T");
						// Field "T" is read at fixed positions: characters 6 to 18 are epoch
						// milliseconds and 19 to 23 a zone suffix, so a suffix of +0700 gives the
						// zone GMT+0700. A shorter string throws StringIndexOutOfBoundsException.
						String timeZone = str.substring(19, 24);
						long ltime = Long.valueOf(str.substring(6, 19));
						System.out.println("timed    ===> "+timeZone);
						Calendar cal = Calendar.getInstance();
						cal.setTime(new Date(ltime));
						// Setting the zone after the instant makes Calendar recompute its fields
						// in that zone, so the day and hour below are local to the suffix.
						cal.setTimeZone(TimeZone.getTimeZone("GMT"+timeZone));
						// MONTH is zero-based, hence the +1. Hours are unpadded and minutes
						// padded, giving values such as 9:05 and 3/12.
						String ngay = cal.get(Calendar.DAY_OF_MONTH)+"/"+(cal.get(Calendar.MONTH)+1);
						String gio = cal.get(Calendar.HOUR_OF_DAY) +":"+ (cal.get(Calendar.MINUTE)<10?"0"+cal.get(Calendar.MINUTE):""+cal.get(Calendar.MINUTE));
						System.out.println("BDItem: "+obj);
						// One malformed entry throws JSONException out of the loop, and no list is
						// shown for that response.
						listTrandau[i] = new BDItem(obj.getInt("Id"), ngay, gio, obj.getString("De"), obj.getDouble("W"), obj.getDouble("D"), obj.getDouble("L"), obj.getInt("R"),timeZone);
					}
					updateListView(listTrandau);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after either success or failure, so the waiting dialog closes
				// either way.
				if (getActivity() != null) ((SActivity)getActivity()).dismissWaitingDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
         });
	}
	
	/**
	 * A new adapter is built for each response and replaces any earlier list.
	 */
	private void updateListView(BDItem[] listTrandau){
		TranDauAdapter adapter = new TranDauAdapter(getActivity(), listTrandau);
		listView.setAdapter(adapter);
		listView.invalidate();
		listView.refreshDrawableState();
	}

	private void initialize(){
		size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);
		
		SActivity.setTextSizeByTag(rootView, "medium_size", size);
		listView = (ListView) rootView.findViewById(R.id.listView);
		SActivity.setViewHeightByDPy(rootView.findViewById(R.id.ll_wr), 40);
	}
	
	/**
	 * Adapter over a fixed array, with row positions used as item ids.
	 */
	class TranDauAdapter extends BaseAdapter {
		Context ctx;
		LayoutInflater inflater;
		BDItem[] items;

		AbsListView.LayoutParams lparams;
		
		public TranDauAdapter(Context context, BDItem[] tablesGame) {
			this.items = tablesGame;
			this.ctx = context;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			lparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SActivity.dpyToPx(40));
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row rather than reusing convertView.
			View gridView = new View(ctx);
			gridView = inflater.inflate(R.layout.bd_item, null);
			gridView.setLayoutParams(lparams);
			BDItem item = items[position];
			SActivity.setViewHeightByDPy(gridView, 40);
			
			TextView tv = (TextView) gridView.findViewById(R.id.ngay);
			tv.setText(item.gio+" "+item.ngay);
			tv.setTextSize(size);
			
			if (LQ.gameApp == LQ.Game.dautruong) {
				SActivity.setAllChildrenTextColor((ViewGroup) gridView, 0xFF5E0E08);
			}
			if (LQ.gameApp == LQ.Game.c3gold) {
				SActivity.setAllChildrenTextColor((ViewGroup) gridView, 0xFF260C01);
			}	
			TextView tv1 = (TextView) gridView.findViewById(R.id.tran);
			tv1.setText(item.tran);
			tv1.setTextSize(size);
			// A result above zero marks a settled match: the odds cells hide and the outcome
			// shows. 1 highlights side one as winner, 2 shows the draw label, and any other
			// positive value highlights side two.
			if(item.result > 0){
				gridView.findViewById(R.id.result).setVisibility(View.VISIBLE);
				gridView.findViewById(R.id.rr1).setVisibility(View.GONE);
				gridView.findViewById(R.id.rr2).setVisibility(View.GONE);
				gridView.findViewById(R.id.rr3).setVisibility(View.GONE);
				
				TextView tv2 = (TextView) gridView.findViewById(R.id.result);
				String t1 = item.tran.split(" - ")[0];
				String t2 = item.tran.split(" - ")[1];
				String str = "";
				if(item.result == 1){
							str = "<font color='#ffee00'>"+ t1 +"</font> "+ getString(R.string.c3_bongda_thang);
				}else if(item.result == 2){
							str = getString(R.string.c3_bongda_hoa);
				}else{
							str = "<font color='#ffee00'>"+ t2+"</font> "+getString(R.string.c3_bongda_thang);
				}
				tv2.setText(Html.fromHtml(str));
				tv2.setTextSize(size);
			}else{
				gridView.findViewById(R.id.result).setVisibility(View.GONE);
				gridView.findViewById(R.id.rr1).setVisibility(View.VISIBLE);
				gridView.findViewById(R.id.rr2).setVisibility(View.VISIBLE);
				gridView.findViewById(R.id.rr3).setVisibility(View.VISIBLE);
				
				TextView tv2 = (TextView) gridView.findViewById(R.id.r1);
				tv2.setText(String.valueOf(item.r1));
				tv2.setTextSize(size);
				// The codes 1, 2 and 3 passed here match the result codes and the labels BDDialog
				// builds from bet.
				tv2.setOnClickListener(new OnClick(item.r1, item, 1,item.id));
				
				TextView tv3 = (TextView) gridView.findViewById(R.id.r2);
				tv3.setText(String.valueOf(item.r2));
				tv3.setTextSize(size);
				tv3.setOnClickListener(new OnClick(item.r2, item, 2,item.id));
				
				TextView tv4 = (TextView) gridView.findViewById(R.id.r3);
				tv4.setText(String.valueOf(item.r3));
				tv4.setTextSize(size);
				tv4.setOnClickListener(new OnClick(item.r3, item, 3,item.id));
			}
			// Odd positions (1, 3, 5 and so on) get a translucent black background, which stripes
			// the list.
			if (position % 2 == 1) {
				gridView.setBackgroundColor(0x66000000);
			}
			
			return gridView;
		}
		

	}
	
	/**
	 * Holds what one odds cell needs to open a BDDialog sized 280 by 180 dpy.
	 */
	class OnClick implements View.OnClickListener{
		double rate;
		BDItem item;
		int bet;
		int ID;
		OnClick(double r, BDItem item,int bet,int ID){
			this.rate = r;
			this.item = item;
			this.bet = bet; 
			this.ID = ID;
		}
		@Override
		public void onClick(View v) {
			BDDialog dialog = new BDDialog(getActivity(), item, rate, bet, ID);
			dialog.showExplicit(SActivity.dpyToPx(280), SActivity.dpyToPx(180));
		}
		
	}
	
	/**
	 * One match: ngay holds day/month, gio holds hour:minute, and tran holds the "side - side"
	 * text. r1 to r3 come from keys W, D and L, and result comes from R, where zero or below means
	 * unsettled.
	 */
	class BDItem{
		int id;
		String ngay;
		String gio;
		String tran;
		double r1,r2,r3;
		int result;
		String timeZone;
		public BDItem(int id, String ngay,String gio, String tran, double r1, double r2, double r3, int result,String timeZone) {
			this.id = id;
			this.ngay = ngay;
			this.gio = gio;
			this.tran = tran;
			this.r1 = r1;
			this.r2 = r2;
			this.r3 = r3;
			this.result = result;
			this.timeZone = timeZone;
		}
	}
	
}
