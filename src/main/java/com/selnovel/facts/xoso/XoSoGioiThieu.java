/*
 * Shows a list of top winners for the lottery. onCreate starts TopCaoThu, which picks one of four
 * endpoints from LQ.gameApp and fetches a JSON array. It appends each entry's N, AG and T fields
 * to three parallel lists. onPostExecute binds those lists to the list view through MyAdapterX75.
 * Separately, onCreateView inflates the layout and recolours or rewords its labels for each game
 * variant.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XoSoGioiThieu extends SFragment {

	ListView xoso_caothu;

	ArrayList<String> listName = new ArrayList<String>();
	ArrayList<Integer> listAg = new ArrayList<Integer>();
	ArrayList<String> listDate = new ArrayList<String>();

	MyAdapterX75 myAdapterX75;
	View view;
	Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context is kept for the adapter's LayoutInflater; onAttach precedes onCreate, where
		// the loading task starts.
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.xoso_gioithieu, container, false);

		xoso_caothu = (ListView) view.findViewById(R.id.xoso_caothu);

		// Neu chay game khac thi chinh giao dien hien thi
		if (LQ.gameApp != LQ.Game.langquat) {
			if (LQ.gameApp == LQ.Game.dautruong) {
				((TextView) view.findViewById(R.id.tv1)).setTextColor(Color.parseColor("#5e0e08"));
				((TextView) view.findViewById(R.id.tv1)).setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.tv2)).setTextColor(Color.parseColor("#5e0e08"));
				((TextView) view.findViewById(R.id.tv3)).setTextColor(Color.parseColor("#5e0e08"));
			}else if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
				((TextView) view.findViewById(R.id.tv1)).setText(R.string.c3_xoso_note1);
			}else if (LQ.gameApp == LQ.Game.fun52) {
				ArrayList<View> list = SActivity.getViewsByTag((ViewGroup) view, "textview");
				// The loop variable hides the view field, so inside the loop it refers to each
				// tagged child.
				for (View view : list) {
					((TextView) view).setTextColor(Color.WHITE);
				}
			}else if (LQ.gameApp == LQ.Game.c3gold) {
				ArrayList<View> list = SActivity.getViewsByTag((ViewGroup) view, "textview");
				for (View view : list) {
					((TextView) view).setTextColor(0xff260c01);
				}
			}
		}
		((TextView) view.findViewById(R.id.txt)).setText(getString(R.string.c3_bongda_txt_time).toLowerCase());
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load danh sach top cao thu
		new TopCaoThu().execute();

	}

	// Lay danh sach top cao thu
	public class TopCaoThu extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONParser jParser = new JSONParser();
				// If no array comes back, json.length() throws, the exception is swallowed and the
				// lists stay empty.
				JSONArray json = null;
				if (LQ.gameApp == LQ.Game.langquat) {
					json = jParser.getJSONArrayFromUrl("http://services.provider-one.example/ServiceGame/XosoHistoryWin.aspx");
				} else if (LQ.gameApp == LQ.Game.dautruong) {
					json = jParser.getJSONArrayFromUrl("http://services.provider-two.example/ServiceGame/XosoHistoryWin.aspx");
				}else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao ||LQ.gameApp == LQ.Game.c3gold ) {
					json = jParser.getJSONArrayFromUrl("http://services.provider-four.example/XosoHistoryWin.aspx");
				} else {
					json = jParser.getJSONArrayFromUrl("http://services.provider-three.example/XosoHistoryWin.aspx");
				}
				// Each entry's three fields are read before any list is appended, so a missing key
				// stops the loop with the lists still of equal length.
				for (int i = 0; i < json.length(); i++) {
					JSONObject c = json.getJSONObject(i);
					String name = c.getString("N");
					int ag = c.getInt("AG");
					String date = c.getString("T");
					listName.add(name);
					listAg.add(ag);
					listDate.add(date);
				}
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The adapter is set only when something was loaded; an empty result leaves the list
			// without an adapter.
			if (listName.size() != 0 && listAg.size() != 0 && listDate.size() != 0) {
				// The adapter is given these same list objects, not copies.
				myAdapterX75 = new MyAdapterX75(mContext, listName, listAg, listDate);
				xoso_caothu.setAdapter(myAdapterX75);
			}
		}
	}

	// Mang cao thu
	public class MyAdapterX75 extends BaseAdapter {

		/**
		 * These empty lists are replaced by the constructor's arguments.
		 */
		private ArrayList<String> listName = new ArrayList<String>();
		private ArrayList<Integer> listAg = new ArrayList<Integer>();
		private ArrayList<String> listDate = new ArrayList<String>();

		private Context context;

		final LayoutInflater inflater;

		public MyAdapterX75(Context context, ArrayList<String> _listName, ArrayList<Integer> _listAg, ArrayList<String> _listDate) {
			this.context = context;
			this.listName = _listName;
			this.listAg = _listAg;
			this.listDate = _listDate;
			this.inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			// The row count comes from the names alone, relying on all three lists having equal
			// length.
			return listName.size();
		}

		@Override
		public Object getItem(int i) {
			// getView reads the lists by position itself, so neither item nor id lookup is filled
			// in.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			ViewHolder holder;
			// A recycled row reuses its holder from the tag, which avoids repeated findViewById
			// calls.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.xoso_listcaothu, null);
				holder = new ViewHolder();
				holder.name = (TextView) vi.findViewById(R.id.name);
				holder.soAg = (TextView) vi.findViewById(R.id.ag);
				holder.date = (TextView) vi.findViewById(R.id.date);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			holder.name.setText(listName.get(position));
			// The stored integer amount is shown through UtilGame.formatAG.
			holder.soAg.setText(UtilGame.formatAG(listAg.get(position)));
			holder.date.setText(listDate.get(position));

			return vi;
		}

		public class ViewHolder {
			TextView name;
			TextView soAg;
			TextView date;
		}

	}

}
