/*
 * Fragment that fetches a ranking for the current game from a JSON web service and shows it in a
 * ListView through MyAdapterTopLQ. The fetch starts in onCreate, before the view exists, and runs
 * in an AsyncTask. Its background step fills four parallel lists that the fragment owns.
 * onPostExecute runs on the UI thread after that step, creates the adapter and attaches it to the
 * ListView found in onCreateView. onAttach stores the activity as the adapter's context.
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

public class TopDaiGia extends SFragment {
	Context mContext;
	private ArrayList<Integer> listTT = new ArrayList<Integer>();
	ArrayList<String> listUrl = new ArrayList<String>();
	ArrayList<String> listName = new ArrayList<String>();
	private ArrayList<Integer> listAg = new ArrayList<Integer>();
	/**
	 * Set in onCreateView and read in onPostExecute, so the view has to exist by the time the
	 * fetch completes.
	 */
	ListView list_lq;
	View view;
	MyAdapterTopLQ adapterTopLQ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new task starts on each onCreate call and appends to the same lists.
		new GetDaiGia().execute();
		System.out.println("top dai gia");
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.top_list_langquat, container,false);
		list_lq= (ListView) view.findViewById(R.id.list_lq);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // Stored here so onPostExecute can pass a Context to the adapter.
	    mContext=activity;
	}
	
	public class GetDaiGia extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try{
				JSONParser jParser = new JSONParser();
				// The query string carries User.gameId, so the ranking is for the current game.
				JSONArray responseJsonArr = jParser.getJSONArrayFromUrl("http://services.example/ServiceGame/DaigiaNgay.aspx?gid="+User.gameId);
				// Reads the keys "N", "A" and "Url" from each element. If any call in the try
				// block throws, the loop stops, and the rows added before that stay in the lists.
				for(int i=0; i< responseJsonArr.length(); i++){
					System.out.println("===> " + i);
					JSONObject obj =responseJsonArr.getJSONObject(i);
					String name = obj.getString("N");
					int ag = obj.getInt("A");
					String url = obj.getString("Url");
					listName.add(name);
					listAg.add(ag);
					listUrl.add("http://s180.avatar.zdn.vn/180/5/3/f/9/"+url);
					// Ranks start at 1. For example, the element at index 0 gets rank 1 and index
					// 4 gets rank 5.
					listTT.add(i+1);
				}
			}catch(Exception ex){
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(getActivity()==null)
			{
				System.out.println("top dai gia ==> null");
				Log.e("top dai gia", "===> null");
			}
			else {
				System.out.println("top dai gia ==>k null");
				Log.e("top dai gia", "===>k null");
			}
			Log.e("TopDG ==> listTT ===>", listTT.size()+"");
			Log.e("TopDG ==> listUrl ===>", listUrl.size()+"");
			Log.e("TopDG ==> listName ===>", listName.size()+"");
			Log.e("TopDG ==> listAg ===>", listAg.size()+"");
			// The adapter is created only when all four lists hold data. If nothing was parsed,
			// the ListView keeps no adapter and shows no rows.
			if(listTT.size()!=0&&listUrl.size()!=0&&listName.size()!=0&&listAg.size()!=0){
				adapterTopLQ = new MyAdapterTopLQ(mContext, listTT,
						listUrl, listName, listAg);
				list_lq.setAdapter(adapterTopLQ);
			}
		}
		
	}
}
