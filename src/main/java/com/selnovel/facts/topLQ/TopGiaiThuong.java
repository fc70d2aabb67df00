/*
 * Fragment that loads a prize ranking for the current game and lists it through
 * MyAdapterTopLQGiaiThuong. onCreate starts an AsyncTask whose background step requests a JSON
 * array and appends each element to five parallel lists owned by the fragment. onPostExecute then
 * runs on the UI thread, logs the list sizes and attaches the adapter to the ListView found in
 * onCreateView. onAttach supplies the Context the adapter is built with.
 */
package com.selnovel.facts.topLQ;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnovel.facts.xoso.JSONParser;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopGiaiThuong extends SFragment {
	Context mContext;
	private ArrayList<Integer> listTT = new ArrayList<Integer>();
	ArrayList<String> listUrl = new ArrayList<String>();
	ArrayList<String> listName = new ArrayList<String>();
	private ArrayList<Integer> listAg = new ArrayList<Integer>();
	/**
	 * Holds the value read from key "M" for each row. It is the fifth list passed to the adapter.
	 */
	private ArrayList<Integer> listMark = new ArrayList<Integer>();
	/**
	 * Assigned in onCreateView. onPostExecute assumes it is set when the background fetch
	 * completes.
	 */
	ListView list_lq;
	View view;
	MyAdapterTopLQGiaiThuong adapterTopLQ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("top giai thuong");
		// Starts the fetch as soon as the fragment is created, in parallel with view creation. A
		// second onCreate call starts another task that adds to the same lists.
		new GetTopGiaiThuong().execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.top_list_langquat, container, false);
		list_lq = (ListView) view.findViewById(R.id.list_lq);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attached activity becomes the Context used to build the adapter.
		mContext = activity;
	}

	public class GetTopGiaiThuong extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONParser jParser = new JSONParser();
				JSONArray responseJsonArr = jParser
						.getJSONArrayFromUrl("http://services.example/ServiceGame/CTDisplay.aspx?gid="
								+ User.gameId);
				// Each element must carry "N", "A", "Url" and "M". If any read throws, the loop
				// stops, and rows added before the failing element stay in the lists.
				for (int i = 0; i < responseJsonArr.length(); i++) {
					System.out.println("===> " + i);
					JSONObject obj = responseJsonArr.getJSONObject(i);
					String name = obj.getString("N");
					int ag = obj.getInt("A");
					String url = obj.getString("Url");
					int mark = obj.getInt("M");
					listName.add(name);
					listAg.add(ag);
					listUrl.add("http://s180.avatar.zdn.vn/180/5/3/f/9/"+url);
					// Rank is the element index plus one, so the service's array order sets the
					// ranking. The third element, for example, gets rank 3.
					listTT.add(i + 1);
					listMark.add(mark);
				}
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Both branches only log, including User.gameId, so the adapter step below runs
			// whether or not an activity is attached.
			if (getActivity() == null) {
				System.out.println("top giai thuong ==> null");
				System.out.println("top giai thuong ==> " + User.gameId);
				Log.e("top giai thuong", "===> null");
				Log.e("top giai thuong ", "===> gameid ====>  " + User.gameId);

			}

			else {
				System.out.println("top giai thuong ==>k null");
				System.out.println("top giai thuong ==> " + User.gameId);
				Log.e("top giai thuong", "===>k  null");
				Log.e("top giai thuong ", "===> gameid ====>  " + User.gameId);
			}
			Log.e("TopGT ==> listTT ===>", listTT.size() + "");
			Log.e("TopGT ==> listUrl ===>", listUrl.size() + "");
			Log.e("TopGT ==> listName ===>", listName.size() + "");
			Log.e("TopGT ==> listAg ===>", listAg.size() + "");
			Log.e("TopGT ==> listMark ===>", listMark.size() + "");
			// All five lists must be non-empty before the adapter is built. After a failed or
			// empty fetch, the ListView keeps no adapter.
			if (listTT.size() != 0 && listUrl.size() != 0
					&& listName.size() != 0 && listAg.size() != 0
					&& listMark.size() != 0) {
				adapterTopLQ = new MyAdapterTopLQGiaiThuong(mContext, listTT,
						listUrl, listName, listAg, listMark);
				list_lq.setAdapter(adapterTopLQ);
			}
		}

	}

}
