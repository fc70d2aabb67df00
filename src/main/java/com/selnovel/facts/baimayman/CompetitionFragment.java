/*
 * Shows a competition tab with two ranking lists filled from web services. onCreateView inflates
 * the layout, hides both tour panels and colours the views for the game variant in LQ.gameApp. It
 * must run before updateInfo, which reads the list views it stores. updateInfo does its network
 * work on a background thread, parses JSON arrays into TopItem arrays and posts each array to its
 * list view wrapped in a Top15Adapter, so adapters are set on the UI thread. The second list's
 * amounts come from getWinningPercent, not from the response.
 */
package com.selnovel.facts.baimayman;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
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

public class CompetitionFragment extends SFragment  {
	public CompetitionFragment() {
		
	}
	
	/**
	 * One ranking row: a display name and the amount shown in the score column.
	 */
	class TopItem {
		String name;
		int score;

		public TopItem(String name, int score) {
			this.name = name;
			this.score = score;
		}
	}
	
	LinearLayout rootView;
	TextView title1,title2,title3,tv_ctop15;
	/**
	 * Picks the tour for the first list, and -1 skips that request. The int default of 0 still
	 * triggers a request.
	 */
	public int tourID;
	public LinearLayout[] tour = new LinearLayout[2];
	public TextView tourwinnings;
	public TextView tourTime;
	public TextView[] tour_thoigian = new TextView[2];
	public TextView[] tour_giaithuong = new TextView[2];
	public int tourWinnings;
	public String tourWinner;
	public int count= 0;
	public ListView listview_top15;
	public ListView listview_top5;
	/**
	 * Written by the background thread and read inside the posted runnable, so it must be assigned
	 * before the post.
	 */
	TopItem[] top15;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		Log.e("LUCKEYGAME","COMPETITION TAB CREATING");
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_luckycard_competition, container, false);
		
		tourwinnings = (TextView) rootView.findViewById(R.id.tourwinnings);
		tourTime = (TextView) rootView.findViewById(R.id.tourTime);

		listview_top15 = (ListView) rootView.findViewById(R.id.listview_top15);
		listview_top5 = (ListView) rootView.findViewById(R.id.listview_top5);
		tour[0] = (LinearLayout) rootView.findViewById(R.id.tour1);
		tour[1] = (LinearLayout) rootView.findViewById(R.id.tour2);
		// Both tour panels start hidden.
		tour[0].setVisibility(View.GONE);
		tour[1].setVisibility(View.GONE);
		tour_thoigian[0] = (TextView) rootView.findViewById(R.id.tour_thoigian_1);
		tour_thoigian[1] = (TextView) rootView.findViewById(R.id.tour_thoigian_2);
		tour_giaithuong[0] = (TextView) rootView.findViewById(R.id.tour_giaithuong_1);
		tour_giaithuong[1] = (TextView) rootView.findViewById(R.id.tour_giaithuong_2);
		
		title1 = (TextView) rootView.findViewById(R.id.title1);
		title2 = (TextView) rootView.findViewById(R.id.title2);
		title3 = (TextView) rootView.findViewById(R.id.title3);
		tv_ctop15 = (TextView) rootView.findViewById(R.id.tv_ctop15);
		
		SActivity.setViewsHeightByDPy(tour, 55);
		// The mini image is shown or hidden according to the SActivity.isMiniDev flag.
		if(SActivity.isMiniDev){
			rootView.findViewById(R.id.mini_lucky_img).setVisibility(View.GONE);
		}else{
			rootView.findViewById(R.id.mini_lucky_img).setVisibility(View.VISIBLE);
		}
		// langquat uses white header text on its own backgrounds, and dautruong uses dark and
		// brown text. Any other variant keeps the layout's defaults.
		if(LQ.gameApp ==LQ.Game.langquat){
			((ImageView) rootView.findViewById(R.id.img_lucky)).setImageResource(R.drawable.baimayman_logo);
			tour[0].setBackgroundResource(R.drawable.duatop_bg);
			tour[1].setBackgroundResource(R.drawable.duatop_bg);
			
			((TextView) rootView.findViewById(R.id.top15_tt))
			.setTextColor(Color.WHITE);
			((TextView) rootView.findViewById(R.id.top15_name))
			.setTextColor(Color.WHITE);
			((TextView) rootView.findViewById(R.id.top15_score))
			.setTextColor(Color.WHITE);
		}else if(LQ.gameApp == LQ.Game.dautruong){
			((ImageView) rootView.findViewById(R.id.img_lucky)).setImageResource(R.drawable.luckyicon_dautruong);
			tour[0].setBackgroundResource(R.drawable.duatop_dautruong);
			tour[1].setBackgroundResource(R.drawable.duatop_dautruong);
			title1.setTextColor(0xFF400500);
			title2.setTextColor(0xFF400500);
			title3.setTextColor(0xFF400500);
			tv_ctop15.setTextColor(0xFFD4915B);
			tourwinnings.setTextColor(0xFFD4915B);
			tourTime.setTextColor(0xFFD4915B);
			
			((TextView) rootView.findViewById(R.id.top15_tt))
			.setTextColor(Color.BLACK);
			((TextView) rootView.findViewById(R.id.top15_name))
			.setTextColor(Color.BLACK);
			((TextView) rootView.findViewById(R.id.top15_score))
			.setTextColor(Color.BLACK);
		}
		setFonts(rootView);
		setFonts(rootView);
		return rootView;
	}

	
	
	
	public void updateInfo() {
		
		// All HTTP and JSON work runs off the UI thread. Any failure is caught and only printed,
		// so the lists keep whatever adapters they already had.
		new Thread(new Runnable() {
			@Override
			public void run() {
				

		try {
			HttpClient httpclient = new DefaultHttpClient();
			JSONArray jarr,jarr1;
			JSONObject obj,obj1;
			TopItem[] topitems;
			// The first list is fetched only for a real tour ID. Rows keep the server's order, and
			// every array entry becomes a row.
			if (tourID != -1) {
				Log.i("CONTROLLER",""+getController());
				Log.i("TOUR",""+tourID);
				HttpGet httpget = new HttpGet(
						"http://services.cardgame.example/ServiceGame/BaimaymanEventWin.aspx?id="
								+ tourID);
				HttpResponse response = httpclient.execute(httpget);
				if (response != null) {
					InputStream inputstream = response.getEntity()
							.getContent();
					getController();
					String line = SActivity.convertStreamToString(inputstream);
					// The body must be a JSON array of objects with a string N and an int M.
					// Otherwise a JSONException ends the whole run, and the history request is
					// skipped too.
					jarr = new JSONArray(line);
					top15 = new TopItem[jarr.length()];

					for (int i = 0; i < jarr.length(); i++) {
						obj = jarr.getJSONObject(i);
						top15[i] = new TopItem(obj.getString("N"), obj
								.getInt("M"));
					}

					// Views may only be touched on the UI thread, hence the post.
					listview_top15.post(new Runnable() {
						@Override
						public void run() {
							listview_top15
									.setAdapter(new Top15Adapter(getActivity(), top15,false));

						}
					});
					Log.i("SERVICE", line);
				}
			}

			// The history request runs whatever tourID holds.
			HttpGet httpget = new HttpGet(
					"http://services.cardgame.example/ServiceGame/BaimaymanHistoryWin.aspx");
			HttpResponse response = httpclient.execute(httpget);
			if (response != null) {
				InputStream inputstream = response.getEntity()
						.getContent();
				getController();
				String line = SActivity.convertStreamToString(inputstream);
				jarr = new JSONArray(line);
				int tourid = 0;
				int amount = 0;
				// the history entry at index 15 names the tour whose winners are listed
				obj = jarr.getJSONObject(15) ;
				tourid = obj.getInt("ID");
				amount = obj.getInt("AG");

				
					HttpGet httpget1 = new HttpGet(
							"http://services.cardgame.example/ServiceGame/BaimaymanEventWin.aspx?id="
									+ tourid);
					HttpResponse response1 = httpclient.execute(httpget1);
					if (response1 != null) {
						InputStream inputstream1 = response1.getEntity()
								.getContent();
						getController();
						String line1 = SActivity.convertStreamToString(inputstream1);
						jarr1 = new JSONArray(line1);
						// The size is fixed at 10 rows, so the winners array must hold at least 10
						// objects. Any extra entries are ignored.
						topitems = new TopItem[10];

						// each of the top 10 gets its share of a 200,000,000 prize
						for (int j = 0; j < 10; j++) {
							obj1 = jarr1.getJSONObject(j);
							// The amount is computed rather than read. For example, j = 2 gives
							// 200,000,000 * 0.2 = 40,000,000, and j = 0 gives the full
							// 200,000,000.
							topitems[j] = new TopItem(obj1.getString("N"),
									(int) ((2 * 100000000) * getWinningPercent(j)));
						}

						listview_top5.post(new Runnable() {
							@Override
							public void run() {
								listview_top5
										.setAdapter(new Top15Adapter(getActivity(), topitems,true));

							}
						});
						Log.i("SERVICE", line1);
					}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
			}
		}).start();

}
	/**
	 * Maps a zero-based rank to a prize fraction: 1.0 for rank 0, then falling from 0.3 to 0.005
	 * for ranks 1 to 9. Any other index, including a negative one, gives 0.
	 */
	double getWinningPercent(int i){
		double percent = 0;
		if(i==0){
			percent=1.0;
		}
		else if(i==1){
			percent=0.3;
		}
		else if(i==2){
			percent=0.2;
		}
		else if(i==3){
			percent=0.15;
		}
		else if(i==4){
			percent=0.1;
		}
		else if(i==5){
			percent=0.05;
		}
		else if(i==6){
			percent=0.025;
		}
		else if(i==7){
			percent=0.015;
		}
		else if(i==8){
			percent=0.01;
		}
		else if(i==9){
			percent=0.005;
		}
		else percent=0;
		return percent;
	}
	
	/**
	 * getActivity returns null while the fragment is detached, and so does this cast.
	 */
	private SActivity getController() {
		return (SActivity) getActivity();
	}
	
	/**
	 * Builds rows for either list from a TopItem array. The top5 flag picks only the row layout;
	 * the row count is always the array length.
	 */
	static class Top15Adapter extends BaseAdapter {

		Context ctx;
		LayoutInflater inflater;
		TopItem[] list;
		boolean top5;
		
		public Top15Adapter(Context context, TopItem[] itemList,boolean top5) {

			list = itemList;
			ctx = context;
			this.top5 = top5;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Adapters are only created after their array is filled, so list is non-null here.
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return list[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row and ignores convertView, so no recycled view is
			// reused.
			View gridView = new View(ctx);

			if (top5) {
			gridView = inflater.inflate(R.layout.top5,
					null);
			}else{
				gridView = inflater.inflate(R.layout.top15,
						null);
			}
			TopItem item = list[position];
			TextView top15_tt = ((TextView) gridView.findViewById(R.id.top15_tt));
			// Ranks are shown one-based, so position 0 displays 1.
			top15_tt.setText((position + 1) + "");
			TextView top15_name = ((TextView) gridView.findViewById(R.id.top15_name));
			top15_name.setText(item.name);

			TextView top15_score = ((TextView) gridView.findViewById(R.id.top15_score));
			top15_score.setText(UtilGame.formatAG(item.score));
			// Row text colour follows the game variant, as the header does in onCreateView. Other
			// variants keep the row layout's colours.
			if(LQ.gameApp ==LQ.Game.dautruong){
				top15_tt.setTextColor(Color.BLACK);
				top15_name.setTextColor(Color.BLACK);
				top15_score.setTextColor(Color.BLACK);
			}else if(LQ.gameApp==LQ.Game.langquat){
				top15_tt.setTextColor(Color.WHITE);
				top15_name.setTextColor(Color.WHITE);
				top15_score.setTextColor(Color.WHITE);
			}
			return gridView;
		}

	}
	
}
