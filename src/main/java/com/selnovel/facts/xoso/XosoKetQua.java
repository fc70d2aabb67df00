/*
 * Shows one day's lottery results in a fragment. A background task fetches a JSON object from an
 * endpoint chosen by LQ.gameApp, reformats its date and splits its result string, and the UI
 * thread then writes both into 27 text views. onCreate starts the fetch, and onCreateView inflates
 * the layout, binds the views, sizes text from screen metrics and recolors the tree for some
 * LQ.gameApp values. The task's onPostExecute writes to ketqua_date and ketqua_xoso, which
 * onCreateView fills, so it relies on the view being built by the time the result arrives.
 */
package com.selnovel.facts.xoso;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class XosoKetQua extends SFragment
{
	View		rootView;
	TextView ketqua_date;
	LinearLayout list_result;
	/**
	 * Index i holds view xoso_(i+1), and the results are written in split order, so part 0 goes to
	 * xoso_1.
	 */
	TextView[] ketqua_xoso  = new TextView[27];
	Context mContext;
	ArrayList<View> listAllView = new ArrayList<View>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.xoso_ketqua, container, false);	
		
		ketqua_date=(TextView)rootView.findViewById(R.id.ketqua_date);
		list_result=(LinearLayout)rootView.findViewById(R.id.list_result);
		SActivity.setViewWidthByDPx(list_result, 300);
			
		ketqua_xoso[0]=(TextView)rootView.findViewById(R.id.xoso_1);
        ketqua_xoso[1]=(TextView)rootView.findViewById(R.id.xoso_2);
        ketqua_xoso[2]=(TextView)rootView.findViewById(R.id.xoso_3);
        ketqua_xoso[3]=(TextView)rootView.findViewById(R.id.xoso_4);
        ketqua_xoso[4]=(TextView)rootView.findViewById(R.id.xoso_5);
        ketqua_xoso[5]=(TextView)rootView.findViewById(R.id.xoso_6);
        ketqua_xoso[6]=(TextView)rootView.findViewById(R.id.xoso_7);
        ketqua_xoso[7]=(TextView)rootView.findViewById(R.id.xoso_8);
        ketqua_xoso[8]=(TextView)rootView.findViewById(R.id.xoso_9);
        ketqua_xoso[9]=(TextView)rootView.findViewById(R.id.xoso_10);
        ketqua_xoso[10]=(TextView)rootView.findViewById(R.id.xoso_11);
        ketqua_xoso[11]=(TextView)rootView.findViewById(R.id.xoso_12);
        ketqua_xoso[12]=(TextView)rootView.findViewById(R.id.xoso_13);
        ketqua_xoso[13]=(TextView)rootView.findViewById(R.id.xoso_14);
        ketqua_xoso[14]=(TextView)rootView.findViewById(R.id.xoso_15);
        ketqua_xoso[15]=(TextView)rootView.findViewById(R.id.xoso_16);
        ketqua_xoso[16]=(TextView)rootView.findViewById(R.id.xoso_17);
        ketqua_xoso[17]=(TextView)rootView.findViewById(R.id.xoso_18);
        ketqua_xoso[18]=(TextView)rootView.findViewById(R.id.xoso_19);
        ketqua_xoso[19]=(TextView)rootView.findViewById(R.id.xoso_20);
        ketqua_xoso[20]=(TextView)rootView.findViewById(R.id.xoso_21);
        ketqua_xoso[21]=(TextView)rootView.findViewById(R.id.xoso_22);
        ketqua_xoso[22]=(TextView)rootView.findViewById(R.id.xoso_23);
        ketqua_xoso[23]=(TextView)rootView.findViewById(R.id.xoso_24);
        ketqua_xoso[24]=(TextView)rootView.findViewById(R.id.xoso_25);
        ketqua_xoso[25]=(TextView)rootView.findViewById(R.id.xoso_26);
        ketqua_xoso[26]=(TextView)rootView.findViewById(R.id.xoso_27);
		
		// Text size follows screen height: a 1100-pixel-tall screen gives 1100/22 = 50 pixels,
		// which pixelsToSp converts before the two tagged groups subtract 2 and 3.
		float sp=SActivity.displaymetrics.heightPixels/22.0F;
		sp=SActivity.pixelsToSp(sp);
		SActivity.setTextSizeByTag((ViewGroup)rootView, "normalsize", sp-2.0F);
		SActivity.setTextSizeByTag((ViewGroup)rootView, "smallsize", sp-3.0F);

		SActivity.setViewsWidthByDPy(new View[] {rootView.findViewById(R.id.t1),rootView.findViewById(R.id.t2),rootView.findViewById(R.id.t3)
				,rootView.findViewById(R.id.t4),rootView.findViewById(R.id.t5)
				,rootView.findViewById(R.id.t6),rootView.findViewById(R.id.t7)
				,rootView.findViewById(R.id.t8)},65);
		SActivity.setViewsHeightByDPy(new View[] {rootView.findViewById(R.id.l1),rootView.findViewById(R.id.l2),rootView.findViewById(R.id.l3)
				,rootView.findViewById(R.id.l5),rootView.findViewById(R.id.l7)
				,rootView.findViewById(R.id.l8),rootView.findViewById(R.id.l9)
				,rootView.findViewById(R.id.l10),rootView.findViewById(R.id.l11),rootView.findViewById(R.id.l12)},22);
		

		// The tree is flattened once here and reused by every recoloring loop below.
		listAllView = getAllChildren(rootView);

		if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
			for(int i = 0;i <listAllView.size();i++){
				View view = listAllView.get(i);
				if(view instanceof TextView){
					((TextView)view).setTextColor(Color.parseColor("#ffffff"));
				}
			}
			ArrayList<View> listview3 = new ArrayList<View>();
			listview3 = getViewsByTag((ViewGroup)rootView, "view1");
			for(View view :listview3){
				view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
		// For c3gold this block and the next both run, and the next runs later, so its dark color
		// replaces the white set here on text and on "view1"-tagged views.
		if(LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3gold){
			for(int i = 0;i <listAllView.size();i++){
				View view = listAllView.get(i);
				if(view instanceof TextView){
					((TextView)view).setTextColor(Color.parseColor("#ffffff"));
				}else{
					if(view instanceof RelativeLayout){
						// Resource id 0 removes the container's background drawable.
						view.setBackgroundResource(0);
					}
					if(view instanceof ScrollView){
						view.setBackgroundResource(0);
					}
				}
			}
			ArrayList<View> listview3 = new ArrayList<View>();
			listview3 = getViewsByTag((ViewGroup)rootView, "view1");
			for(View view :listview3){
				view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
		if(LQ.gameApp == LQ.Game.c3gold){
			for(int i = 0;i <listAllView.size();i++){
				View view = listAllView.get(i);
				if(view instanceof TextView){
					((TextView)view).setTextColor(Color.parseColor("#260c01"));
				}else{
					if(view instanceof RelativeLayout){
						view.setBackgroundResource(0);
					}
					if(view instanceof ScrollView){
						view.setBackgroundResource(0);
					}
				}
			}
			ArrayList<View> listview3 = new ArrayList<View>();
			listview3 = getViewsByTag((ViewGroup)rootView, "view1");
			for(View view :listview3){
				view.setBackgroundColor(Color.parseColor("#260c01"));
			}
		}

		setFonts(rootView);
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Picks one endpoint per LQ.gameApp value; a value not tested here starts no fetch, so the
		// date and result views keep their layout text.
		if(LQ.gameApp == LQ.Game.langquat)
			new LoadDataKetQuaNgay().execute("http://services.lottery-one.example/ServiceGame/Xoso.aspx");
		else{
			if(LQ.gameApp == LQ.Game.dautruong)
				new LoadDataKetQuaNgay().execute("http://services.lottery-two.example/ServiceGame/Xoso.aspx");
			else {
				if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold){
					new LoadDataKetQuaNgay().execute("http://services.lottery-three.example/Xoso.aspx");
				}else{
					if(LQ.gameApp == LQ.Game.fun52){
						new LoadDataKetQuaNgay().execute("http://services.lottery-four.example/Xoso.aspx");
					}
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;

	}
	/**
	 * Walks the view tree recursively. A non-group view returns a list holding only itself. A
	 * group adds itself once before each child's subtree, so a group with leaf children a, b and c
	 * yields [g, a, g, b, g, c], and a group with no children yields an empty list. Repeats here
	 * just mean a view is recolored more than once with the same value.
	 */
	private ArrayList<View> getAllChildren(View v){
		
		if(!(v instanceof ViewGroup)){
			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			
			return viewArrayList;
		}
		
		ArrayList<View> result = new ArrayList<View>();
		
		ViewGroup vg = (ViewGroup)v;
		for(int i = 0;i < vg.getChildCount();i++){
			
			View child = vg.getChildAt(i);
			
			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			viewArrayList.addAll(getAllChildren(child));
			
			result.addAll(viewArrayList);
		}
		return result;
		}
	/**
	 * Depth-first search below root: a child group's matching descendants are added before the
	 * group itself, and root's own tag is never checked. Tags compare with equals, so only a tag
	 * equal to the String matches.
	 */
	private static ArrayList<View> getViewsByTag(ViewGroup root, String tag){
	    ArrayList<View> views = new ArrayList<View>();
	    final int childCount = root.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        final View child = root.getChildAt(i);
	        if (child instanceof ViewGroup) {
	            views.addAll(getViewsByTag((ViewGroup) child, tag));
	        }
	        
	        final Object tagObj = child.getTag();
	        if (tagObj != null && tagObj.equals(tag)) {
	            views.add(child);
	        }

	    }
	    return views;
	}

	/**
	 * doInBackground fills date and ketqua off the UI thread and onPostExecute applies them on it;
	 * these fields are the only hand-off between the two steps.
	 */
	public class LoadDataKetQuaNgay extends AsyncTask<String, Void, Void>
	{
		String	date;
		String	xoso;
		String[]	ketqua;

		@Override
		protected Void doInBackground(String... params)
		{
			JSONParser jParser = new JSONParser();
			// Any exception thrown inside the try below, such as a missing "D" or "KQ" key or an
			// unparseable date, is caught and leaves the remaining fields unset.
			JSONObject json = jParser.getJSONFromUrl(params[0]);
			try
			{
				date = json.getString("D");
				SimpleDateFormat sdfsource = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat sdfreciver = new SimpleDateFormat("MM/dd/yyyy");
				
				// The incoming date is parsed as month/day/year and written back as
				// day/month/year, so the two formatters must be used in this order.
				date=sdfsource.format(sdfreciver.parse(date));
				xoso = json.getString("KQ");
				// A result string of zero or one character leaves ketqua null, and onPostExecute
				// then writes no result rows.
				if (xoso.length() > 1)
				{
					ketqua = xoso.split(";");
				}
				else
				{
					System.out.println("xo so k co gi");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Once the fragment is detached there is no activity, and getString needs one, so the
			// update is dropped.
			if (getActivity() == null) return;
			ketqua_date.setText(getString(R.string.c3_xoso_ketquangay) + " " + date);
			if (ketqua != null)
			{
				// The loop is bounded by both lengths: 30 parts fill all 27 views and drop the
				// rest, while 10 parts fill views 0 to 9 and leave the others untouched.
				for (int i = 0; i < ketqua_xoso.length && i < ketqua.length; i++)
				{
					ketqua_xoso[i].setText(ketqua[i]);
				}
			}
		}
	}
}
