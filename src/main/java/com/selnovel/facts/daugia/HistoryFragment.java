/*
 * Shows two auction history lists that it fetches over HTTP. update() starts one background thread
 * that sends two GET requests in turn through the same client. The first response is a JSON array:
 * its entries become HItem2 rows in hList2, and the "Id" of entry 0 is stored in lastGameId. The
 * second request carries the controller's curTourId and the user name, and the "AS" array in its
 * response becomes HItem1 rows in hList1. JSON is read on the worker thread, while the row arrays
 * and adapters are built in runnables posted through runOnUiThread. update() therefore needs
 * onCreateView to have run first, so that hList1 and hList2 are set.
 */
package com.selnovel.facts.daugia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.gamebai52fun.xocdia.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends SFragment {
	LinearLayout rootView;
	ListView hList1, hList2;
	/**
	 * Written only by the worker thread in update(), from the "Id" of entry 0 in the first
	 * response.
	 */
	int lastGameId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.e("AUCTION GAME","AUCTION TAB CREATING");
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_auction_history,container,false);
		hList1 = (ListView) rootView.findViewById(R.id.hList1);
		hList2 = (ListView) rootView.findViewById(R.id.hList2);
		
		setFonts(rootView);
		return rootView;
	}
	public void update(){
		new Thread(new Runnable(){
			@Override
			public void run(){
				try{
					HttpClient httpclient = new DefaultHttpClient();
					
					HttpGet httpget = new HttpGet("http://services.auction.example/ServiceGame/Ketquadaugia.aspx");
					
					HttpResponse response = httpclient.execute(httpget);
					if(response!=null){
						InputStream inputstream = response.getEntity().getContent();
						String line = AuctionGame.convertStreamToString(inputstream);
						// If the body is not a JSON array, or the array is empty, this line or the
						// next throws JSONException. Control then jumps to the outer catch, so the
						// second request is never sent.
						final JSONArray jarr = new JSONArray(line);
						JSONObject obj = jarr.getJSONObject(0);
						lastGameId = obj.getInt("Id");
						// jarr is final so the UI runnable can read it; the runnable only loops
						// over entries that were already parsed.
						getController().runOnUiThread(new Runnable(){
							@Override
							public void run(){
								try{
									// One row per array entry: "WN" goes to name, "N" to product
									// and "WP" to bid. A bad entry throws partway through the
									// loop, and hList2 keeps its old adapter.
									HItem2[] list2 = new HItem2[jarr.length()];
									for(int i=0;i<jarr.length();i++){
										JSONObject obj = jarr.getJSONObject(i);
										list2[i] = new HItem2(obj.getString("WN"),obj.getString("N"),obj.getInt("WP"));
									}
									hList2.setAdapter(new HList2Adapter(getActivity(),list2));
								}catch(JSONException e1){
									e1.printStackTrace();
								}
							}
						});
					}
					
					// Sent only after the first response has been parsed without error. It reuses
					// the same client, with the tour id and user name as query parameters.
					HttpGet httpget1 = new HttpGet("http://services.auction.example/ServiceGame/Lichsudaugia.aspx?aid="+getController().curTourId+"&u="+User.getInstance().getUserName());
					String s ="http://services.auction.example/ServiceGame/Lichsudaugia.aspx?aid="+getController().curTourId+"&u="+User.getInstance().getUserName(); 
					Log.i("SERVICE REQ",s);
					response = httpclient.execute(httpget1);
					if(response!=null){
						InputStream inputstream = response.getEntity().getContent();
						String line = AuctionGame.convertStreamToString(inputstream);
						// This response must be an object that holds an "AS" array. Each element's
						// "T" becomes time and its "P" becomes bid in an HItem1.
						final JSONArray jarr = new JSONObject(line).getJSONArray("AS");
						getController().runOnUiThread(new Runnable(){
							@Override
							public void run(){
								try{
									HItem1[] list1 = new HItem1[jarr.length()];
									for(int i=0;i<jarr.length();i++){
										JSONObject obj = jarr.getJSONObject(i);
										list1[i] = new HItem1(obj.getString("T"),obj.getInt("P"));
									}
									hList1.setAdapter(new HList1Adapter(getActivity(),list1));
								}catch(JSONException e1){
									e1.printStackTrace();
								}
							}
						});
						// Logged after the UI runnable is queued, so the log can appear before the
						// list is updated.
						Log.i("SERVICE",line);
					}
				}catch(ClientProtocolException e){
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch(JSONException e1){
					e1.printStackTrace();
				}catch(Exception e){
					
				}
			}
		}).start();
	}
	/**
	 * Row data for hList1.
	 */
	class HItem1{
		String time;
		int bid;
		public HItem1(String time,int bid){
			this.time=time;
			this.bid=bid;
		}
	}
	/**
	 * Row data for hList2, filled from the first response.
	 */
	class HItem2{
		String name,product;
		int bid;
		public HItem2(String name,String product,int bid){
			this.name=name;
			this.product=product;
			this.bid=bid;
		}
	}
	/**
	 * A new adapter is built for each response and wraps that response's array as it is. The item
	 * id is the position.
	 */
	static class HList1Adapter extends BaseAdapter {
		HItem1[] list;
		Context ctx;
		LayoutInflater inflater;
		public HList1Adapter(Context context,HItem1[] itemList) {
			list = itemList;
			ctx = context;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return list.length;
		}
		@Override
		public Object getItem(int arg0) {
			return list[arg0];
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			View gridView;
			gridView = new View(ctx);
			gridView = inflater.inflate(R.layout.frag_auction_hisitem1, null);
			
			HItem1 item = list[position];
			
			TextView time = (TextView) gridView.findViewById(R.id.time);
			time.setText(item.time);
			
			TextView bid = (TextView) gridView.findViewById(R.id.bid);
			// Concatenation turns the int into its decimal text, so a bid of 1500 shows as "1500".
			bid.setText(item.bid+"");
			
			return gridView;
		}
	}
	static class HList2Adapter extends BaseAdapter {
		HItem2[] list;
		Context ctx;
		LayoutInflater inflater;
		public HList2Adapter(Context context,HItem2[] itemList) {
			list = itemList;
			ctx = context;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return list.length;
		}
		@Override
		public Object getItem(int arg0) {
			return list[arg0];
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			View gridView;
			gridView = new View(ctx);
			gridView = inflater.inflate(R.layout.frag_auction_hisitem2, null);
			
			HItem2 item = list[position];
			
			TextView n = (TextView) gridView.findViewById(R.id.name);
			n.setText(item.name);
			
			TextView n1 = (TextView) gridView.findViewById(R.id.product);
			n1.setText(item.product);
			
			TextView bid = (TextView) gridView.findViewById(R.id.bid);
			bid.setText(item.bid+"");
			
			return gridView;
		}
	}
	/**
	 * Casts the host activity, so this fragment must be attached to an AuctionGame.
	 */
	AuctionGame getController(){
		return (AuctionGame)getActivity();
	}
}
