/*
 * Downloads the current user's list of match entries from a scores endpoint chosen by LQ.gameApp
 * and shows it as a striped list. onCreateView runs initialize before update, because update and
 * the response handler use rootView, listView and the text size that initialize sets up. The HTTP
 * response is parsed on success into an array of BD2Item, and each entry's time is turned into
 * day/month and hour:minute text. That array goes to a new TranDauAdapter2 on each load, and the
 * adapter reads the fragment's shared size field for every row it draws.
 */
package com.selnovel.facts.bongda;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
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

public class BongDa_fragment_2 extends SFragment {
	
	/**
	 * Found in initialize; updateListView swaps its adapter on each successful load.
	 */
	ListView listView;

	LinearLayout rootView;
	/**
	 * Text size in sp worked out once in initialize and reused for every TextView in every row.
	 */
	float size;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_bongda_2, container, false);
		initialize();
		update();
		setFonts(rootView);
		return rootView;
	}

	/**
	 * Picks the URL for the current game, sends an async GET and fills the list when the reply
	 * arrives. For dautruong it also turns the fragment's static text white. If no branch matches,
	 * url stays empty and the GET is still sent.
	 */
	public void update(){
		String url="";
		if (LQ.gameApp==LQ.Game.langquat){
			url="http://scores-a.example/ServiceGame/Football.aspx?uid="+User.getInstance().get_userid();
		}else if (LQ.gameApp==LQ.Game.dautruong){
			url="http://scores-b.example/ServiceGame/Football.aspx?uid="+User.getInstance().get_userid();;
			SActivity.setAllChildrenTextColor(rootView, Color.WHITE);
			
		}else if (LQ.gameApp==LQ.Game.c3 || LQ.gameApp==LQ.Game.c3kh || LQ.gameApp==LQ.Game.c3lao || LQ.gameApp==LQ.Game.c3gold){
			url="http://scores-c.example/Football.aspx?uid="+User.getInstance().get_userid();;
		}else if (LQ.gameApp==LQ.Game.fun52){
			url="http://scores-d.example/Football.aspx?uid="+User.getInstance().get_userid();
		}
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
				// The reply can arrive after the fragment has detached, so the response is dropped
				// before getString or the adapter need a context.
				if (getActivity() == null) return;
				String result = new String(response);
				try {
					JSONArray jarr = new JSONArray(result);
					BD2Item[] listTrandau = new BD2Item[jarr.length()];
					try {
						for (int i = 0; i < jarr.length(); i++) {
							JSONObject obj = jarr.getJSONObject(i);
							String rawTime = obj.getString("T");
							// The code expects "T" to hold 13 digits of epoch milliseconds at
							// index 6 to 18, then a five-character offset at 19 to 23, for example
							// +0700, which becomes the zone id GMT+0700.
							String timeZone = rawTime.substring(19, 24);
							long ltime = Long.valueOf(rawTime.substring(6, 19));
							System.out.println("timed    ===> " + timeZone);
							Calendar cal = Calendar.getInstance();
							cal.setTime(new Date(ltime));
							// Changing the zone after setTime keeps the same instant and
							// recomputes the fields. Example: 0 ms with offset +0700 gives ngay
							// "1/1" and gio "7:00".
							cal.setTimeZone(TimeZone.getTimeZone("GMT"	+ timeZone));
							String ngay = cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1);
							// Only minutes get a leading zero, so minute 5 of hour 9 prints as
							// "9:05".
							String gio = cal.get(Calendar.HOUR_OF_DAY) + ":"+ (cal.get(Calendar.MINUTE) < 10 ? "0"	+ cal.get(Calendar.MINUTE) : "" + cal.get(Calendar.MINUTE));
							listTrandau[i] = new BD2Item(obj.getInt("Id"), ngay, gio
									, obj.getString("De"), obj.getDouble("BV"), obj.getString("B"), obj.getInt("AG"));
						}
						// The adapter is replaced only after every entry has parsed. A
						// JSONException on any entry skips this call, so the list keeps its old
						// contents.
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
				// The failure text reuses the waiting dialog and appears only when the current
				// SActivity is a SpecialFragmentActivity.
				if (User.getSActivity() instanceof SpecialFragmentActivity) {
					User.getSActivity().showWaitingDialogWithTitle(getString(R.string.c3_bongda_getinfo_failure));
				}
			}
			@Override
			public void onFinish() {
				// The async library calls onFinish after either onSuccess or onFailure, so the
				// waiting dialog opened in onStart is closed here in both cases.
				User.getSActivity().dismissWaitingDialog();
				super.onFinish();
			}
		});	
	}
	
    private void updateListView(BD2Item[] listTrandau){

		TranDauAdapter2 adapter = new TranDauAdapter2(getActivity(), listTrandau);
		listView.setAdapter(adapter);
		listView.invalidate();
		listView.refreshDrawableState();
	}
    
    private void initialize(){
    	// Text size is one twenty-second of the screen height, converted to sp. For example, a
    	// 1920 px tall screen gives about 87.3 px before the conversion.
    	size = (float) SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22.0F);
    	SActivity.setTextSizeByTag(rootView, "medium_size", size);
		listView = (ListView)rootView.findViewById(R.id.listView);
		SActivity.setViewHeightByDPy(rootView.findViewById(R.id.ll_wr), 40);
	}
    
	/**
	 * Serves a fixed array of BD2Item, one 40 dpy row each, with odd rows darkened.
	 */
	class TranDauAdapter2 extends BaseAdapter
	{

		BD2Item [] items;
		AbsListView.LayoutParams lparams;
		Context ctx;

		LayoutInflater inflater;

		public TranDauAdapter2(Context context, BD2Item [] tablesGame){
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
			// Every call inflates a fresh bd2_item row.
			View gridView = new View(ctx);
			gridView = inflater.inflate(R.layout.bd2_item, null);
			
			gridView.setLayoutParams(lparams);
			
			BD2Item item = items[position];
			if (LQ.gameApp==LQ.Game.dautruong){
				SActivity.setAllChildrenTextColor((ViewGroup)gridView, 0xff5e0e08);
			}
			if (LQ.gameApp==LQ.Game.c3gold){
            	SActivity.setAllChildrenTextColor((ViewGroup)gridView, 0xff260c01);
            }
			SActivity.setViewHeightByDPy(gridView, 40);
			
			TextView tv1 = (TextView) gridView.findViewById(R.id.ngay);
			tv1.setText(item.gio+" "+item.ngay);
			tv1.setTextSize(size);
			
			TextView tv2 = (TextView) gridView.findViewById(R.id.tran);
			tv2.setText(item.tran);
			tv2.setTextSize(size);
			
			TextView tv3 = (TextView) gridView.findViewById(R.id.r1);
			// The team name is HTML-escaped before it goes into the markup below, so characters
			// such as < or & show as text and are not read as tags by Html.fromHtml.
			String team = item.team == null ? null : TextUtils.htmlEncode(item.team);
			String content = "<font color='#ffffff'>"+ team +" ("+ item.bv +"): </font><font color='#ffee00'>"+UtilGame.formatAG(item.ag)+"</font><font color='#ffffff'> "+LQ.getCoin()+"</font>";
			
			// dautruong and c3gold swap the white label colour for their own dark colour, and the
			// amount keeps its yellow in every game.
			if (LQ.gameApp==LQ.Game.dautruong)
				content = "<font color='#5e0e08'>"+ team +" ("+ item.bv +"): </font><font color='#ffee00'>"+UtilGame.formatAG(item.ag)+"</font><font color='#5e0e08'> "+LQ.getCoin()+"</font>";
			
			if (LQ.gameApp==LQ.Game.c3gold)
				content = "<font color='#260c01'>"+ team +" ("+ item.bv +"): </font><font color='#ffee00'>"+UtilGame.formatAG(item.ag)+"</font><font color='#260c01'> "+LQ.getCoin()+"</font>";
			
			tv3.setText(Html.fromHtml(content));
			tv3.setTextSize(size);
			
			// Rows at positions 1, 3, 5 and so on get a translucent black background, which gives
			// alternating stripes.
			if ((position%2)==1){
				gridView.setBackgroundColor(0x66000000);
			}
			return gridView;
		}
		
	}
	
	/**
	 * One parsed entry: Id, De, BV, B and AG from the JSON go into id, tran, bv, team and ag, and
	 * ngay and gio come from "T".
	 */
	class BD2Item{
		int id;
		String ngay;
		String gio;
		String tran;
		double bv;
		String team;
		int ag;
		public BD2Item (int id, String ngay, String gio, String tran, double bv, String team, int ag){
			this.id = id;
			this.ngay = ngay;
			this.gio = gio;
			this.tran = tran;
			this.bv = bv;
			this.team = team;
			this.ag = ag;
		}
	}
}
