/*
 * Loads a ranked JSON array for User.gameId in the background and displays it in list_lq via
 * MyAdapterTopLQ. onCreate launches GetTopTuan; doInBackground builds four parallel lists from the
 * array, and onPostExecute, back on the UI thread, wraps them in an adapter with the Context saved
 * in onAttach and the ListView found in onCreateView.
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
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopTuan extends SFragment{
	View view ;
	ListView list_lq;
	MyAdapterTopLQ adapterTopLQ;
	/**
	 * Index k of listTT, listUrl, listName and listAg together form one row handed to the adapter.
	 */
	private ArrayList<Integer> listTT=new ArrayList<Integer>();
	ArrayList<String> listUrl= new ArrayList<String>();
	ArrayList<String> listName= new ArrayList<String>();
	private ArrayList<Integer> listAg=new ArrayList<Integer>(); 
	Context mContext;
	public TopTuan() {
		// Required empty public constructor
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("top tuan");
		// The task is launched once here; nothing is shown until onPostExecute.
		new GetTopTuan().execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.top_list_langquat, container, false);
		list_lq = (ListView)view.findViewById(R.id.list_lq);
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
	}
	public class GetTopTuan extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONParser jParser = new JSONParser();
				JSONArray json = jParser.getJSONArrayFromUrl("http://api.topboard.example/ServiceGame/CTTuan.aspx?gid="+User.gameId);
				// Each element's three keys are read before any list is appended, keeping the
				// lists the same length when a read fails midway.
				for(int i=0;i<json.length();i++)
				{
					System.out.println("===> " + i);
					JSONObject c = json.getJSONObject(i);
					String name = c.getString("N");
					int ag = c.getInt("A");
					String url = c.getString("Url");
					listName.add(name);
					listAg.add(ag);
					listUrl.add("http://s180.avatar.zdn.vn/180/5/3/f/9/"+url);
					// Ranks start at 1: loop index 0 stores 1, index 2 stores 3.
					listTT.add(i+1);
				}
			} catch (Exception e) {
			}
			// Failures are swallowed; whatever rows were collected before the exception are still
			// displayed.
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The attachment check only logs; it does not stop the binding below.
			if (TopTuan.this.getActivity() == null) {
				System.out.println("top tuan ==> null");
			}else {
				System.out.println("top tuan ==>k null");
			}
			// The adapter is set only when rows exist; with none, the list stays empty.
			if (listTT.size()!=0 && listUrl.size()!=0 && listName.size()!=0 && listAg.size()!=0) {
				adapterTopLQ = new MyAdapterTopLQ(mContext,listTT,listUrl,listName,listAg);
				list_lq.setAdapter(adapterTopLQ);	
			}
		}
	}
}
