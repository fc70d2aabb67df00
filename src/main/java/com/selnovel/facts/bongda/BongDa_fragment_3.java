/*
 * Shows one of two server lists, asked for with type=3 and type=2, and lets the user switch
 * between them with two tab buttons or one toggle button. onCreateView picks both URLs for the
 * current game first, then initialize wires the views, then select(1) loads the first list at
 * once, so the URLs must be set before that call. Each select records the choice in selected,
 * swaps the two indicator views, relabels changetype and starts a new async fetch. A successful
 * reply becomes an array of BD3Item and goes into a new TranDauAdapter3. Each row of that adapter
 * shows a rank, date, tran, name, amount, vip number and an avatar image.
 */
package com.selnovel.facts.bongda;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BongDa_fragment_3 extends SFragment {
	
	ListView listView;

	RelativeLayout rootView;
	float size;
	Button btn1,btn2,changetype;
	/**
	 * The current list: 1 means URL1 (type=3) and 2 means URL2 (type=2).
	 */
	int selected;
	View vv1,vv2;
	private String URL1;
	private String URL2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(R.layout.frag_bongda_3, container, false);
		
		// URL1 must be set before select(1) runs below. If no game branch matches, both URLs stay
		// null.
		if (LQ.gameApp==LQ.Game.langquat){
			URL2 = "http://scores-a.example/ServiceGame/Football.aspx?type=2";
			URL1 = "http://scores-a.example/ServiceGame/Football.aspx?type=3";
		}else if (LQ.gameApp==LQ.Game.dautruong){
			URL2 = "http://scores-b.example/ServiceGame/Football.aspx?type=2";
			URL1 = "http://scores-b.example/ServiceGame/Football.aspx?type=3";
			SActivity.setAllChildrenTextColor(rootView, Color.WHITE);
			
		}else if (LQ.gameApp==LQ.Game.c3 || LQ.gameApp==LQ.Game.c3kh || LQ.gameApp==LQ.Game.c3lao || LQ.gameApp==LQ.Game.c3gold){
			URL2 = "http://scores-c.example/Football.aspx?type=2";
			URL1 = "http://scores-c.example/Football.aspx?type=3";
		}else if (LQ.gameApp==LQ.Game.fun52){
			URL2 = "http://scores-d.example/Football.aspx?type=2";
			URL1 = "http://scores-d.example/Football.aspx?type=3";
		}
		
		initialize();
		select(1);
		setFonts(rootView);
		return rootView;
	}
	
	/**
	 * Fetches one list and replaces the adapter. The dialog calls check getActivity, because the
	 * callbacks can run after the fragment has detached.
	 */
	private void update(String url){
		AsyncHttpClient aClient = new AsyncHttpClient();
		aClient.get(url,  new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				((SActivity)getActivity()).showWaitingDialogWithTitle(getString(R.string.processing));
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] response)
			{
				if (getActivity() == null) return;
				String result = new String(response);
				try {
					JSONArray jarr = new JSONArray(result);
					BD3Item [] listTrandau = new BD3Item[jarr.length()];
					try {
						for (int i=0; i<jarr.length(); i++){
							JSONObject obj = jarr.getJSONObject(i);
							String rawTime = obj.getString("T");
							// Index 6 to 18 of "T" must be 13 digits of epoch milliseconds. Unlike
							// fragment 2, the offset after them is ignored, and the deprecated
							// Date getters use the device's default zone.
							long ltime = Long.valueOf(rawTime.substring(6, 19));
							Date date = new Date(ltime);
							String ngay = date.getDate()+"/"+(date.getMonth()+1);
							String gio = date.getHours()+":"+(date.getMinutes()<10 ? "0"+ date.getMinutes() : ""+ date.getMinutes());
							listTrandau[i] = new BD3Item(obj.getString("U"), obj.getString("A"), obj.getString("M"), ngay, obj.getInt("AG"), obj.getInt("V"));
						}
						// Runs only when every entry has parsed. Any JSONException leaves the old
						// adapter in place.
						updateListView(listTrandau);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
				// The failure message reuses the waiting dialog, and onFinish, which the library
				// calls after either outcome, then dismisses it.
				if (getActivity() != null)
					((SActivity)getActivity()).showWaitingDialogWithTitle(getString(R.string.c3_bongda_getinfo_failure));
			}
			@Override
			public void onFinish() {
				if (getActivity() != null)
					((SActivity)getActivity()).dismissWaitingDialog();
				super.onFinish();
			}
		});
	}
	
    private void updateListView(BD3Item[] listTrandau){
		TranDauAdapter3 adapter = new TranDauAdapter3(getActivity(), listTrandau);
		listView.setAdapter(adapter);
		listView.invalidate();
		listView.refreshDrawableState();
	}
    
    /**
     * Computes the shared text size the same way as fragment 2 (screen height / 22, in sp),
     * uppercases the date and win headers, and binds the three buttons to select.
     */
    private void initialize(){
    	size = (float) SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22.0F);
    	SActivity.setTextSizeByTag(rootView, "medium_size", size);
		listView = (ListView)rootView.findViewById(R.id.listView);
		SActivity.setViewHeightByDPy(rootView.findViewById(R.id.ll_wr), 40);
		btn1 = (Button) rootView.findViewById(R.id.btn1);
		btn2 = (Button) rootView.findViewById(R.id.btn2);
		vv1 = rootView.findViewById(R.id.vv1);
		vv2 = rootView.findViewById(R.id.vv2);
		changetype = (Button) rootView.findViewById(R.id.changetype);
		
		String date = getString(R.string.c3_topcaothu_txt_ngay);
		((TextView)rootView.findViewById(R.id.txt_date)).setText(date.toUpperCase());
		
		String win = getString(R.string.c3_roulette_txt_win);
		((TextView)rootView.findViewById(R.id.txt_thang)).setText(win.toUpperCase());
		
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(1);
			}
		});
		
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(2);
			}
		});
		
		changetype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select();
			}
		});
	}
    
    /**
     * Toggles between the two lists: selected%2+1 turns 1 into 2 and 2 into 1, and an unset 0 also
     * becomes 1.
     */
    private void select(){
    	selected = selected%2+1;
    	select(selected);
    }
    
    /**
     * Each call starts a new request, even when i is already selected, so pressing the same tab
     * again reloads its list.
     */
    protected void select(int i) {
    	selected = i;
    	if (i==1){
    		// The indicator of the chosen tab is hidden and the other is shown.
    		vv1.setVisibility(View.INVISIBLE);
    		vv2.setVisibility(View.VISIBLE);
    		changetype.setText(R.string.c3_topcaothu_txt_thang);
    		update(URL1);
    	}else {
    		vv2.setVisibility(View.INVISIBLE);
    		vv1.setVisibility(View.VISIBLE);
    		changetype.setText(R.string.c3_topcaothu_txt_tuan);
    		update(URL2);
    	}
	}

	/**
	 * Serves a fixed array of BD3Item, one 40 dpy row each. The rank is position + 1, so the
	 * server's order is the ranking shown.
	 */
	class TranDauAdapter3 extends BaseAdapter
	{

		BD3Item [] items;
		AbsListView.LayoutParams lparams;
		Context ctx;

		LayoutInflater inflater;

		public TranDauAdapter3(Context context, BD3Item [] tablesGame){
			items=tablesGame;
			ctx=context;
			inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Every call inflates a fresh bd3_item row.
			View gridView = new View(ctx);
			gridView = inflater.inflate(R.layout.bd3_item, null);
			
			gridView.setLayoutParams(lparams);
			
			BD3Item item = items[position];
			
			SActivity.setViewHeightByDPy(gridView, 40);
			// For dautruong all text turns dark red first, and then the name and amount get their
			// own blue and yellow just below.
			if (LQ.gameApp==LQ.Game.dautruong){
				SActivity.setAllChildrenTextColor((ViewGroup)gridView, 0xff5e0e08);
			}
			
			TextView tv0 = (TextView) gridView.findViewById(R.id.stt);
			tv0.setText(""+(position+1));
			tv0.setTextSize(size);
			
			TextView tv1 = (TextView) gridView.findViewById(R.id.ngay);
			tv1.setText(item.ngay);
			tv1.setTextSize(size);
			
			TextView tv2 = (TextView) gridView.findViewById(R.id.tran);
			tv2.setText(item.tran);
			tv2.setTextSize(size);
			
			TextView tv3 = (TextView) gridView.findViewById(R.id.uname);
			tv3.setText(item.unamelq);
			tv3.setTextSize(size);
			if (LQ.gameApp==LQ.Game.dautruong)
				tv3.setTextColor(0xff001c81);
			
			// For c3gold this recolours every child TextView, the name included, to one dark
			// brown.
			if (LQ.gameApp==LQ.Game.c3gold){
            	SActivity.setAllChildrenTextColor((ViewGroup)gridView, 0xff260c01);
            }
			
			TextView tv4 = (TextView) gridView.findViewById(R.id.uag);
			tv4.setText(UtilGame.formatAG(item.ag)+" "+LQ.getCoin());
			tv4.setTextSize(size);
			if (LQ.gameApp==LQ.Game.dautruong)
				tv4.setTextColor(0xfffff000);
			
			// The avatar box is 40x40 dpy, and the 18x18 dpy vip badge inside it uses a text size
			// four less than the rest of the row.
			ImageView imageView = (ImageView) gridView.findViewById(R.id.ava);
			SActivity.setViewSizeByDPy(gridView.findViewById(R.id.rlava), 40, 40);
			SActivity.setViewSizeByDPy(gridView.findViewById(R.id.tvava), 18, 18);
			((TextView)gridView.findViewById(R.id.tvava)).setTextSize(size-4);
			((TextView)gridView.findViewById(R.id.tvava)).setText(""+item.vip);
            // The avatar address is a fixed image path with unamezing inserted. UrlImageViewHelper
            // loads it into imageView asynchronously.
            String avatar_url = "http://1.1.s50.avatar.zdn.vn/avatar_files/5/3/f/9/"+item.unamezing+"_50_2.jpg";
            UrlImageViewHelper.setUrlDrawable(imageView, avatar_url);
            
			// Odd positions get a translucent black background, which gives alternating stripes.
			if ((position%2)==1){
				gridView.setBackgroundColor(0x66000000);
			}
			return gridView;
		}
		
	}
	
	/**
	 * One parsed entry: U, A, M, AG and V from the JSON go into unamelq, unamezing, tran, ag and
	 * vip, and ngay is formatted from "T".
	 */
	class BD3Item{
		String unamelq; 
		String unamezing; 
		String tran; 
		String ngay; 
		int ag; 
		int vip;
		public BD3Item(String unamelq, String unamezing, String tran, String ngay, int ag, int vip) {
			this.unamelq = unamelq;
			this.unamezing = unamezing;
			this.tran = tran;
			this.ngay = ngay;
			this.ag = ag;
			this.vip = vip;
		}
	}
}
