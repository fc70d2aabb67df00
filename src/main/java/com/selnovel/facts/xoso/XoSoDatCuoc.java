/*
 * Lets the player bet on one of two lottery types and shows the player's earlier bets in two
 * lists. onAttach keeps the context, onCreate hides the soft keyboard and starts LichSuDanh to
 * download bet history, and onCreateView inflates the layout, restyles it per game and wires the
 * bet button. A click checks the type, the chosen number and the amount, then sends one JSON
 * service packet through CubeiaClient. LichSuDanh fills the four public lists off the main thread,
 * then hands them to MyAdapterX35 and MyAdapterX75, which draw each entry as a number and a
 * formatted amount.
 */
package com.selnovel.facts.xoso;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are set in onCreateView and mContext in onAttach. The four history lists are
 * filled by LichSuDanh and then read by the adapters, which hold the same list objects.
 */
public class XoSoDatCuoc extends SFragment {
    	
	Context mContext;
	View rootView;
	RadioButton checkbox1, checkbox2;
	public EditText xoso_cuoc;
	public EditText xoso_soluachon;
	Button xoso_datcuoc;
	/**
	 * soAg is the amount sent, type is 35, 75 or 0 from getType, and soLuaChon is the chosen
	 * number text; each click that passes every check overwrites them.
	 */
	public int soAg, type;
	public String soLuaChon;
	ListView list35, list75;
	public MyAdapterX35 myAdapterX35;
	public MyAdapterX75 myAdapterX75;
	/**
	 * Paired lists: index i of listSoX35 and listAgX35 describe one earlier bet, and the same
	 * holds for the X75 pair; LichSuDanh always adds to both lists of a pair together.
	 */
	public ArrayList<String> listSoX35 = new ArrayList<String>();
	public ArrayList<Integer> listAgX35 = new ArrayList<Integer>();
	public ArrayList<String> listSoX75 = new ArrayList<String>();
	public ArrayList<Integer> listAgX75 = new ArrayList<Integer>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.xoso_datcuoc, container, false);

		// groupRad1 must be set here before any click, because getType reads its checked id.
		groupRad1 = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
		checkbox1 = (RadioButton) rootView.findViewById(R.id.checkbox1);
		checkbox2 = (RadioButton) rootView.findViewById(R.id.checkbox2);
		xoso_cuoc = (EditText) rootView.findViewById(R.id.xoso_cuoc);
		xoso_soluachon = (EditText) rootView.findViewById(R.id.xoso_soluachon);
		xoso_datcuoc = (Button) rootView.findViewById(R.id.xoso_datcuoc);
		
		list35 = (ListView) rootView.findViewById(R.id.list35);
		list75 = (ListView) rootView.findViewById(R.id.list75);

		// thay chữ "Gold" bằng tên đơn vị tiền của game
		TextView title = (TextView) rootView.findViewById(R.id.text1);
		String tmp = getString(R.string.c3_xoso_cuoc);
		tmp = tmp.replace("Gold", LQ.getCoin());
		title.setText(tmp);
		xoso_datcuoc.setText(getString(R.string.c3_roulette_txt_datcuoc).toUpperCase());
		
		//nếu là lang quat
		int maxLength;
		// Caps the digits the amount field accepts: 4 for langquat, where the typed value is later
		// multiplied by 1000, else 8. The largest 8-digit entry, 99999999, fits in an int, and
		// 9999 × 1000 = 9999000 does too, so parseInt and the product below stay in range.
		if (LQ.gameApp == LQ.Game.langquat)
			maxLength = 4;
		else
			maxLength = 8;
		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		xoso_cuoc.setFilters(FilterArray);
		
		xoso_datcuoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// These starting limits are overwritten in both branches below before they are
				// used.
				int maxX35 = 25000000;
				int maxX75 = 5000000;
				type = getType();
				// First gate: if either field is empty or no radio button is checked (getType
				// returned 0), the generic error dialog shows and the click stops here.
				if (xoso_cuoc.getText().toString().equals("") || xoso_soluachon.getText().toString().equalsIgnoreCase("") || type == 0)
				{

					final SDialog dialog = new SDialog(getActivity());
					dialog.setContent(getString(R.string.c3_reg_error1));
					dialog.invisibleNegativeButton();
					dialog.setPositiveText(getString(R.string.dialog_ok));
					dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show(0.95f, 0.4f);
					return;
				}
				else
				{
					System.out.println("XoSoType ==> "+type );
					// Second gate: the chosen number needs at least two characters, so "7" is
					// rejected while "07" passes.
					if (xoso_soluachon.getText().toString().length()<2)
					{
						SDialog dialog = new SDialog(getActivity());
						dialog.setContent(getString(R.string.ingame_xoso_require2digits));
						dialog.invisibleNegativeButton();
						dialog.setPositiveText(getString(R.string.dialog_ok));
						dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show(0.95f, 0.4f);
						return;
					}
					else
					{
						// For langquat the amount is typed in thousands: typing 12 gives soAg
						// 12000. The limits set here are in typed units, because the checks below
						// compare the raw typed value, not soAg.
						if (LQ.gameApp == LQ.Game.langquat)
						{
							soAg = Integer.parseInt(xoso_cuoc.getText().toString())*1000;
							maxX35 = 25000;
							maxX75 = 5000;
						}
						else
						{
							soAg = Integer.parseInt(xoso_cuoc.getText().toString());
							maxX35 = 25000000;
							maxX75 = 5000000;
						}
							
						// Limit per type: in langquat, typing 30 for type 35 passes because 30 is
						// not above 25000. In other games, typing 30000000 for type 35 is above
						// 25000000 and shows the error, with the formatted limit and the coin name
						// put in place of "/v1/".
						if(type == 35 && Integer.parseInt(xoso_cuoc.getText().toString()) > maxX35 ){
							SDialog dialog = new SDialog(getActivity());
							dialog.setContent(getString(R.string.ingame_xoso_e1).replace("/v1/", UtilGame.formatAG(maxX35) +" " + LQ.getCoin()));
							dialog.invisibleNegativeButton();
							dialog.setPositiveText(getString(R.string.dialog_ok));
							dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {

								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.show(0.95f, 0.4f);
							return;
						}
						if(type == 75 && Integer.parseInt(xoso_cuoc.getText().toString()) > maxX75 ){
							SDialog dialog = new SDialog(getActivity());
							dialog.setContent(getString(R.string.ingame_xoso_e2).replace("/v1/", UtilGame.formatAG(maxX75) +" " + LQ.getCoin()));
							dialog.invisibleNegativeButton();
							dialog.setPositiveText(getString(R.string.dialog_ok));
							dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {

								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.show(0.95f, 0.4f);
							return;
						}
						// Only after every check passes is the number stored and the waiting
						// dialog shown, followed by the packet with evt "xs", type T, amount AG
						// and number N.
						soLuaChon = xoso_soluachon.getText().toString();
						User.getSActivity().showWaitingDialog();
						JSONObject obj = new JSONObject();
						try {
							obj.put("evt", "xs");
							obj.put("T", type);
							obj.put("AG", soAg);
							obj.put("N", soLuaChon);
							CubeiaClient.getInstance().sendServicePacket(obj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		// khởi tạo
		initialize();
		// setFonts runs after initialize, so both act on the fully built view tree.
		setFonts(rootView);

		return rootView;
	}

	/**
	 * Scales text and some views to the screen, then restyles the bet button, labels and inputs
	 * according to LQ.gameApp.
	 */
	private void initialize() {
		// Text size is one twenty-second of the screen height, converted from pixels to sp. A
		// screen 1100 pixels high gives 50 px before conversion; normal-tagged text gets two less
		// and small-tagged text three less.
		float r = (SActivity.displaymetrics.heightPixels / 22.0f);
		r = SActivity.pixelsToSp(r);
		SActivity.setTextSizeByTag((ViewGroup) rootView, "normalsize", r - 2);
		SActivity.setTextSizeByTag((ViewGroup) rootView, "smallsize", r - 3);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.xoso_soluachon), 40, 25);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.xoso_datcuoc), 80, 30);
		
		if (LQ.gameApp == LQ.Game.dautruong
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao) {
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.xoso_cuoc),100, 25);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextSize(SActivity.TEXTSIZE + 3);
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.xoso_datcuoc),110, 35);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setBackgroundResource(R.drawable.dnhap_dautruong);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextColor(Color.parseColor("#f2c763"));

			((TextView) rootView.findViewById(R.id.txt_dv)).setVisibility(View.GONE);
			// Within the outer branch this test is true for c3, c3kh and c3lao. dautruong falls to
			// the else and only gets typeface1.
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.fun52
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextSize(SActivity.TEXTSIZE +1);
				((Button) rootView.findViewById(R.id.xoso_datcuoc)).setBackgroundResource(R.drawable.dki_3c);
				((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextColor(Color.parseColor("#ffffff"));

				// Views tagged "normalsize" are recolored: text views get it as text color, other
				// views as background.
				ArrayList<View> listView = SActivity.getViewsByTag((ViewGroup) rootView, "normalsize");
				for (int i =0 ; i < listView.size(); i++) {
					View view = listView.get(i);
					if (view instanceof TextView) {
						((TextView) view).setTextColor(Color.parseColor("#ffffff"));
					} else
						view.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				// Set after the loop, so these two fields end with black text whatever tags they
				// carry.
				xoso_cuoc.setTextColor(Color.parseColor("#000000"));
				xoso_soluachon.setTextColor(Color.parseColor("#000000"));
			} else {
				((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTypeface(SActivity.typeface1);
			}
		} else if (LQ.gameApp == LQ.Game.fun52) {
			((TextView) rootView.findViewById(R.id.txt_dv)).setVisibility(View.GONE);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextSize(SActivity.TEXTSIZE-1);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setBackgroundResource(R.drawable.dki_3c);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextColor(Color.parseColor("#ffffff"));

			ArrayList<View> listView = SActivity.getViewsByTag((ViewGroup) rootView, "normalsize");
			for (int i =0 ; i < listView.size(); i++) {
				View view = listView.get(i);
				if (view instanceof TextView) {
					((TextView) view).setTextColor(Color.parseColor("#ffffff"));
				} else
					view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			xoso_cuoc.setTextColor(Color.parseColor("#000000"));
			xoso_soluachon.setTextColor(Color.parseColor("#000000"));
			
		} else if(LQ.gameApp == LQ.Game.c3gold){
			
			ArrayList<View> listView = SActivity.getViewsByTag((ViewGroup) rootView, "normalsize");
			for (int i =0 ; i < listView.size(); i++) {
				View view = listView.get(i);
				if (view instanceof TextView) {
					((TextView) view).setTextColor(Color.parseColor("#260c01"));
				} else
					view.setBackgroundColor(Color.parseColor("#260c01"));
			}
			((TextView) rootView.findViewById(R.id.txt_dv)).setVisibility(View.GONE);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextSize(SActivity.TEXTSIZE-1);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button) rootView.findViewById(R.id.xoso_datcuoc)).setTextColor(Color.parseColor("#ffffff"));
			xoso_cuoc.setTextColor(Color.parseColor("#000000"));
			xoso_soluachon.setTextColor(Color.parseColor("#000000"));
		} else
		{
			// Any other game keeps the layout's styling and only resizes the amount field.
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.xoso_cuoc), 60, 25);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The history URL is the base from LQ.getHistoryXoso with the user id appended.
		// onPostExecute later uses list35 and list75, which onCreateView assigns.
		new LichSuDanh().execute(LQ.getHistoryXoso());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the adapters, which get their LayoutInflater from this context.
		mContext = activity;
	}

	private RadioGroup groupRad1 = null;
	
	/**
	 * Maps the checked radio button to the bet type: checkbox1 gives 35 and checkbox2 gives 75. No
	 * selection, or any other id, gives 0, which the click handler treats as missing input.
	 */
	public int getType(){
		int id = groupRad1.getCheckedRadioButtonId();
        switch (id) {
            case R.id.checkbox1:
                return 35;
            case R.id.checkbox2:
                return 75;
            default:
                return 0;
        }
	}
	
	/**
	 * Downloads the player's bet history as a JSON array and splits it by type into the fragment's
	 * lists on a background thread. onPostExecute then attaches the adapters on the main thread.
	 */
	public class LichSuDanh extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... args) {
			try {
				JSONParser jParser = new JSONParser();
				JSONArray array = jParser.getJSONArrayFromUrl(args[0] + User.getInstance().get_userid());
				System.out.println("UserID ===> "+User.getInstance().get_userid());
				// Each element needs T, N and AG. A missing key or a failed download throws, is
				// caught below, and leaves the lists with whatever entries were added before the
				// failure.
				for (int i = 0; i < array.length(); i++) {
					System.out.println("===> " + i);
					JSONObject obj = array.getJSONObject(i);
					double T = obj.getDouble("T");
					String N = obj.getString("N");
					// Single-digit numbers are padded, so N "7" becomes "07", matching the
					// two-character minimum used when betting.
					if (N.length() == 1)
						N = "0" + N;
					int  Ag = obj.getInt("AG");
					// T is read as a double. Entries marked 75 go to the 75 lists and entries
					// marked 3.5 go to the 35 lists; any other T is skipped.
					if (T == 75){
						listSoX75.add(N);
						listAgX75.add(Ag);
					}
					if (T == 3.5){
						listSoX35.add(N);
						listAgX35.add(Ag);
					}
				}
				return null;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			// An adapter is set only when its list has entries, so an empty history leaves that
			// ListView without one.
			if (listAgX35.size()>0){
				myAdapterX35 = new MyAdapterX35(mContext, listSoX35, listAgX35);
				list35.setAdapter(myAdapterX35);
			}
			if (listAgX75.size()>0){
				myAdapterX75 = new MyAdapterX75(mContext, listSoX75, listAgX75);
				list75.setAdapter(myAdapterX75);
			}

		}
	}
	
	/**
	 * Shows type-75 history rows. It holds the fragment's own lists rather than copies, so its
	 * rows follow what LichSuDanh added.
	 */
	public class MyAdapterX75 extends BaseAdapter {

		private ArrayList<String> listSo = new ArrayList<String>();
		private  ArrayList<Integer> listAg = new ArrayList<Integer>();
		private Context context;
		final LayoutInflater inflater;
		
		public MyAdapterX75(Context context, ArrayList<String> listSID2,
				ArrayList<Integer> listAG2) {
			this.context = context;
			this.listSo = listSID2;
			this.listAg = listAG2;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listSo.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		ViewHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when ListView passes one and takes its ViewHolder from the
			// tag; otherwise it inflates a new row and stores a fresh holder on it.
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.xoso_listdatcuoc, null);
				holder = new ViewHolder();
				holder.soluachon = (TextView) vi.findViewById(R.id.soLuaChon);
				holder.soAg = (TextView) vi.findViewById(R.id.soAG);
				holder.view = vi.findViewById(R.id.view);
				vi.setTag(holder);
			}else {
				holder = (ViewHolder) vi.getTag();
			}
			System.out.println("X75 ==> "+ listSo.get(position).toString());
			holder.soluachon.setText(listSo.get(position).toString());
			holder.soAg.setText(UtilGame.formatAG(listAg.get(position)));
			
			// The per-game colors are applied again on every call, including to recycled rows.
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				holder.view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			if (LQ.gameApp == LQ.Game.c3gold) {
				holder.soAg.setTextColor(Color.parseColor("#260c01"));
				holder.soluachon.setTextColor(Color.parseColor("#260c01"));
			}
			return vi;
		}

		public class ViewHolder {
			
		    TextView soluachon;
		    TextView soAg;
		    View view;
		}
	}
	
	/**
	 * Same row layout and recycling as MyAdapterX75, but for type-35 history and without the
	 * console print.
	 */
	public class MyAdapterX35 extends BaseAdapter {

		private ArrayList<String> listSo = new ArrayList<String>();
		private  ArrayList<Integer> listAg = new ArrayList<Integer>();
		private Context context;
		final LayoutInflater inflater;
		
		public MyAdapterX35(Context context, ArrayList<String> listSID2,
				ArrayList<Integer> listAG2) {
			this.context = context;
			this.listSo = listSID2;
			this.listAg = listAG2;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listSo.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		ViewHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.xoso_listdatcuoc, null);
				holder = new ViewHolder();
				holder.soluachon = (TextView) vi.findViewById(R.id.soLuaChon);
				holder.soAg = (TextView) vi.findViewById(R.id.soAG);
				holder.view = vi.findViewById(R.id.view);
				vi.setTag(holder);
			}else {
				holder = (ViewHolder) vi.getTag();
			}
			holder.soluachon.setText(listSo.get(position).toString());
			holder.soAg.setText(UtilGame.formatAG(listAg.get(position)));
			
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				holder.view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			if (LQ.gameApp == LQ.Game.c3gold) {
				holder.soAg.setTextColor(Color.parseColor("#260c01"));
				holder.soluachon.setTextColor(Color.parseColor("#260c01"));
			}
			return vi;
		}

		public class ViewHolder {
			
		    TextView soluachon;
		    TextView soAg;
		    View view;
		}
	}

}
