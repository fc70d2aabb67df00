/*
 * Builds and runs a dialog for changing a card table's settings: a stake picked from radio buttons
 * generated from User.tableOptionList, a minimum-money multiplier from radioGroup3, and a minimum
 * VIP level from a spinner. doCommonThings inflates a layout chosen by User.gameId, wires the
 * shared controls and sends a pctable request to the server. Each constructor then installs an OK
 * handler, and init_bacay or init_xito may replace it with a game-specific one. The stake buttons
 * are split across two radio groups whose listeners clear each other, so the single shared
 * curvalue holds the last stake checked. On OK the selections are turned into numbers and passed
 * to one of User's settingTable methods before the dialog closes.
 */
package com.welvivio.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnovel.game.bacay.GameDataBacay;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog whose content view is built by doCommonThings from a constructor, so show can rely on
 * contentView being set.
 */
public class SettingDialogV2 extends Dialog{

	View contentView;
	Context ctx;
	
	private Button btnNew = null;
	private Button btnCancel = null;
	/**
	 * Stake of the most recently checked stake button. It is reset to 0 in doCommonThings and
	 * stays 0 if no stake button is ever checked, in which case OK sends a stake and a minimum
	 * money of 0.
	 */
	int curvalue;
	
	private RadioGroup groupRad1 = null;
	private RadioGroup groupRad2 = null;
	/**
	 * Generated stake buttons in tableOptionList order; the first size/2+1 go into groupRad1 and
	 * the rest into groupRad2.
	 */
	private List<RadioButton> rbs = null;
	RadioGroup rg3 = null;
	private RadioGroup rgGameType = null;
	private RadioButton rbNhatantat = null;
	private RadioButton rbChiachuong = null;
	private CheckBox cbDanhnuoc = null;
	Spinner spinner1;
	Spinner spinner2;
	Spinner spinner0;
	/**
	 * VIP labels indexed by level. Only entries 0 through the user's own level are copied into vip
	 * for the spinner, so spinner position equals level.
	 */
	String [] listVip={"Vip 0","Vip 1","Vip 2","Vip 3","Vip 4","Vip 5","Vip 6","Vip 7","Vip 8","Vip 9","Vip 10"};
	ArrayList<String> vip=new ArrayList<String>();
	/**
	 * Fixed view id that refresh gives to the option whose D is 2, so the check calls on both
	 * groups can target it.
	 */
	final int preSelectedId = 1121212;
	/**
	 * Adds three game checkboxes, preset from type, denlang and huongdan, where 1 means checked.
	 * OK always sends settingTableChan with their states, even when nothing changed.
	 */
	public SettingDialogV2(Context context, final int oldStake, final int v_min, final int ag_min,int type,int denlang,int huongdan) {
		super(context);
		doCommonThings(context, oldStake, v_min, ag_min);
		/* set check cho cac lua chon tro choi */
		((CheckBox)contentView.findViewById(R.id.chk_ga)).setChecked(type == 1);
		((CheckBox)contentView.findViewById(R.id.chk_denlang)).setChecked(denlang == 1);
		((CheckBox)contentView.findViewById(R.id.chk_huongdan)).setChecked(huongdan == 1);
		btnNew.setOnClickListener(new OnclickWithSoundListener() {
			public void OnClickWithSound(View v) {
				int stake = curvalue;
				int M_Min = getAgMin( stake );
				int agMin = M_Min;
				// Spinner position maps straight to the VIP level, e.g. position 3 sends 3.
				int vipMin = getCapDoToiThieu( spinner2.getSelectedItemPosition() );
				int type = ((CheckBox)contentView.findViewById(R.id.chk_ga)).isChecked() ? 1 : 0;
				int denlang = ((CheckBox)contentView.findViewById(R.id.chk_denlang)).isChecked() ? 1 : 0;
				int huongdan = ((CheckBox)contentView.findViewById(R.id.chk_huongdan)).isChecked() ? 1 : 0;
				User.getInstance().settingTableChan(stake, agMin, vipMin,type,denlang,huongdan );
				dismiss();
			}
		});	
	}
		
	/**
	 * OK sends settingTable only when the stake, minimum money or VIP level differs from the
	 * values the dialog opened with; otherwise it just closes.
	 */
	public SettingDialogV2(Context context, final int oldStake, final int v_min, final int ag_min ) {
		super(context);
		doCommonThings(context, oldStake, v_min, ag_min);
		
		btnNew.setOnClickListener(new OnclickWithSoundListener() {
			public void OnClickWithSound(View v) {
				int stake = curvalue;
				int M_Min = getAgMin( stake );
				int agMin = M_Min;
				int vipMin = getCapDoToiThieu( spinner2.getSelectedItemPosition() );
				if(stake != oldStake || agMin != ag_min || vipMin != v_min)
					User.getInstance().settingTable(stake, agMin, vipMin );
				dismiss();
			}
		});	
	}
	
	/**
	 * Inflates the game's layout, builds the stake buttons, fills the spinners, presets the
	 * multiplier and VIP choices from the old values and sends the pctable request. The
	 * constructors rely on it setting contentView, btnNew and spinner2 before they attach their OK
	 * handlers; the returned view is contentView itself.
	 */
	private View doCommonThings( Context context, final int oldStake,final int v_min, final int ag_min) {
		this.ctx = context;
		LayoutInflater inflater = getLayoutInflater();
		// Each listed game id picks its own layout, and some also set up extra controls; any other
		// id falls back to table_create_option.
		if (User.gameId == 8007) {
			contentView = inflater.inflate(R.layout.chan_table_create_option, null);
		}else if( User.gameId == 8005){
			contentView = inflater.inflate(R.layout.tlmn_table_create_option, null);
		}else if( User.gameId == 8004){
			contentView = inflater.inflate(R.layout.tlmn_table_create_option, null);
		}else if (User.gameId == 8012) {
			contentView = inflater.inflate(R.layout.tlmn_table_create_option, null);
			
			((TextView)contentView.findViewById(R.id.radio11)).setText("X20");
			((TextView)contentView.findViewById(R.id.radio12)).setText("X30");
			((TextView)contentView.findViewById(R.id.radio13)).setText("X40");
		}else if (User.gameId == 8010) {
			contentView = inflater.inflate(R.layout.table_create_option, null);
		}else if (User.gameId == 8003) {
			contentView = inflater.inflate(R.layout.xito_creatnewtable, null);
			spinner0 = (Spinner) contentView.findViewById(R.id.spinner0);
			ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(ctx, R.array.luat_choi,
					R.layout.text_spinner);
			adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner0.setAdapter(adapter0);
			spinner0.setSelection(0);
		}else if(User.gameId == 8002){
			contentView = inflater.inflate(R.layout.bacay_table_create_option, null);
			rgGameType = (RadioGroup)contentView.findViewById(R.id.rgGameType);
			rbNhatantat = (RadioButton)contentView.findViewById(R.id.rgametype1);
			rbChiachuong = (RadioButton)contentView.findViewById(R.id.rgametype2);
			cbDanhnuoc = (CheckBox)contentView.findViewById(R.id.cbDanhnuoc);
			// Disables cbDanhnuoc while rbNhatantat is the checked game type and enables it for
			// any other choice.
			rgGameType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int checked =  rgGameType.getCheckedRadioButtonId();
					if( checked == rbNhatantat.getId()){
						cbDanhnuoc.setEnabled(false);
					}else{
						cbDanhnuoc.setEnabled(true);
					}
				}
			});
		}else if (User.gameId == 8006) {
			contentView = inflater.inflate(R.layout.tala_table_create_option, null);
		}
		else {
			contentView = inflater.inflate(R.layout.table_create_option, null);
		}
		
		groupRad1 = (RadioGroup)contentView.findViewById(R.id.radioGroup1);
		groupRad2 = (RadioGroup)contentView.findViewById(R.id.radioGroup2);
		curvalue = 0;
		// Base text size from screen width plus height, e.g. 1280 + 720 px gives 2000 / 60 ≈ 33.3
		// px before conversion to sp; tagged texts later get this size minus or plus 2.
		float size = (SActivity.displaymetrics.heightPixels+SActivity.displaymetrics.widthPixels)/60.0f;
		size = UtilGame.pixelsToSp(ctx, size);
		rbs = new ArrayList<RadioButton>();
		for( int i = 0; i < User.tableOptionList.size(); i++)
		{
			RadioButton rb = new RadioButton( ctx );
			final int val = User.tableOptionList.get(i).M;

			final int d = User.tableOptionList.get(i).D;
			
			// Options with D equal to 0 are shown but cannot be picked.
			if( d == 0 )
				rb.setEnabled(false);
			rb.setText(UtilGame.formatAG(val)+LQ.getCoin() );
			rb.setTextSize(size);
			rb.setTypeface(Typeface.DEFAULT_BOLD);
			// Each button captures its own M value, so checking it stores that stake in curvalue;
			// unchecking leaves curvalue as it was.
			rb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						curvalue = val;
						
					}
				}
			});
			rbs.add( rb);
		}
		// With seven options, 7/2+1 = 4 buttons (indices 0 to 3) go to groupRad1 and indices 4 to
		// 6 go to groupRad2.
		for(int i = 0; i < User.tableOptionList.size()/2+1; i++)
			groupRad1.addView(rbs.get(i), SActivity.dpyToPx(120), RadioGroup.LayoutParams.MATCH_PARENT);
		for(int i = User.tableOptionList.size()/2+1; i < User.tableOptionList.size(); i++)
			groupRad2.addView(rbs.get(i), SActivity.dpyToPx(120), RadioGroup.LayoutParams.MATCH_PARENT);
		
		TextView tv_title = (TextView)contentView.findViewById(R.id.title);
        tv_title.setText("THAY ĐỔI SETTING BÀN");
        btnNew = (Button)contentView.findViewById(R.id.btnOKCreateTable);
        btnNew.setText("     OK    ");
		btnCancel = (Button)contentView.findViewById(R.id.btnCancel);
		
		rg3 = (RadioGroup)contentView.findViewById(R.id.radioGroup3);
		
		// These listeners make the two groups act as one selection: a check in one group clears
		// the other.
		groupRad1.setOnCheckedChangeListener(listener1);
		groupRad2.setOnCheckedChangeListener(listener2);

		// Lists VIP levels 0 up to the user's own level, so the highest selectable minimum is that
		// level.
		for(int i = 0;i <= User.getInstance().get_vip();i++){
			vip.add(listVip[i]);
		}
		
		btnCancel.setOnClickListener(new OnclickWithSoundListener() {
			public void OnClickWithSound(View v) {
				cancel();
			}
		});
		
		spinner1 = (Spinner) contentView.findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter1;
		if( User.gameId == 8002 || User.gameId == 8010){
			adapter1=ArrayAdapter.createFromResource(ctx, R.array.so_nguoi_choi_bacay, android.R.layout.simple_spinner_item);
		}else{
			adapter1=ArrayAdapter.createFromResource(ctx, R.array.so_nguoi_choi, android.R.layout.simple_spinner_item);
		}
			// The player count is shown read-only at its first entry.
			spinner1.setEnabled(false);
			spinner1.setClickable(false);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);
		spinner1.setSelection(0);
		
		spinner2 = (Spinner) contentView.findViewById(R.id.spinner2);
		spinner2.setAdapter(new MyCustomAdapter(ctx, R.layout.text_spiner2, vip));
		// Preselects the entry whose level equals v_min, or the last entry (the user's own level)
		// when v_min is not listed.
		spinner2.setSelection(getIntSpinner(v_min));
		
		// The old multiplier is the old minimum money divided by the old stake, e.g. 20000 / 1000
		// = 20 checks radio12; a ratio of 5 or any other value checks none of these three.
		bindRadioButtonVip((RadioButton)contentView.findViewById(R.id.radio11), ag_min/oldStake, 10);
		bindRadioButtonVip((RadioButton)contentView.findViewById(R.id.radio12), ag_min/oldStake, 20);
		bindRadioButtonVip((RadioButton)contentView.findViewById(R.id.radio13), ag_min/oldStake, 30);
		
		SActivity.setTextSizeByTag((ViewGroup)contentView, "textsize_14", size - 2);
		SActivity.setTextSizeByTag((ViewGroup)contentView, "textsize_20", size + 2);
		
		// Sends the pctable event each time the dialog is built; a JSON error is only printed and
		// the dialog is still returned.
		try{
			JSONObject data = new JSONObject();
			data.put("evt", "pctable");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		}catch( JSONException ex){
			ex.printStackTrace();
		}
		return contentView;
	}

	/**
	 * Replaces the OK handler for game id 8002 and presets the game-type radios and checkbox from
	 * type. CHOICHUONGDANHNUOC checks rbChiachuong and cbDanhnuoc, NHATANTAT checks rbNhatantat,
	 * and any other value checks rbChiachuong alone. It reads views from contentView, so it needs
	 * that game's layout and must be called after construction.
	 */
	public void init_bacay(int type){
		rgGameType = (RadioGroup)contentView.findViewById(R.id.rgGameType);
		rbNhatantat = (RadioButton)contentView.findViewById(R.id.rgametype1);
		rbChiachuong = (RadioButton)contentView.findViewById(R.id.rgametype2);
		cbDanhnuoc = (CheckBox)contentView.findViewById(R.id.cbDanhnuoc);
		// All three are cleared first so that only the choice made below stays checked.
		rbNhatantat.setChecked(false);
		rbChiachuong.setChecked(false);
		cbDanhnuoc.setChecked(false);
		
		if( type == GameDataBacay.CHOICHUONGDANHNUOC ){
			rbChiachuong.setChecked(true);
			cbDanhnuoc.setChecked(true);
		}else
		if( type == GameDataBacay.NHATANTAT ){
			rbNhatantat.setChecked(true);
		}else{
			rbChiachuong.setChecked(true);
		}
		
		rgGameType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int checked =  rgGameType.getCheckedRadioButtonId();
				if( checked == rbNhatantat.getId()){
					cbDanhnuoc.setEnabled(false);
				}else{
					cbDanhnuoc.setEnabled(true);
				}
			}
		});
		
		btnNew.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				int stake = curvalue;
				int M_Min = getAgMin( stake );
				int agMin = M_Min;
				// Falls back to CHOICHUONGDANHNUOC if neither game-type radio is checked;
				// rbChiachuong yields CHOICHUONGDANHNUOC or CHOICHUONG depending on cbDanhnuoc.
				int type = GameDataBacay.CHOICHUONGDANHNUOC;
				if( rbNhatantat.isChecked() ){
					type = GameDataBacay.NHATANTAT;
				}else
				if( rbChiachuong.isChecked() ){
					if( cbDanhnuoc.isChecked() ){
						type = GameDataBacay.CHOICHUONGDANHNUOC;
					}else{
						type = GameDataBacay.CHOICHUONG;
					}
				}
				int vipMin = getCapDoToiThieu( spinner2.getSelectedItemPosition() );
				User.getInstance().settingTableBacay(stake, agMin, vipMin, type);
				dismiss();
			}
		});
	}
	
	/**
	 * Rebuilds spinner0, reset to its first entry, and replaces the OK handler with one that also
	 * sends the rule picked there, converted by getLuatChoiXito.
	 */
	public void init_xito(int type){
		spinner0 = (Spinner) contentView.findViewById(R.id.spinner0);
		ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(ctx, R.array.luat_choi,
				R.layout.text_spinner);
		adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner0.setAdapter(adapter0);
		spinner0.setSelection(0);
		btnNew.setOnClickListener(new OnclickWithSoundListener() {
			public void OnClickWithSound(View v) {
				int stake = curvalue;
				int M_Min = getAgMin(stake);
				int agMin = M_Min;
				int type = getLuatChoiXito(spinner0.getSelectedItemPosition());
				int vipMin = getCapDoToiThieu(spinner2.getSelectedItemPosition());
				User.getInstance().settingTableXito(stake, agMin, vipMin, type);
				dismiss();
			}
		});
	}
	
	/**
	 * Position 0 gives 2, position 1 gives 3, and any other position gives 10.
	 */
	public int getLuatChoiXito(int position) {
		if (position == 0)
			return 2;
		if (position == 1)
			return 3;
		return 10;
	}
	
	/**
	 * Multiplies the stake by the factor of the checked radioGroup3 button: radio10 ×5, radio11
	 * ×10, radio12 ×20, radio13 ×30; with none checked the result is 0. For example, a stake of
	 * 1000 with radio12 gives 20000.
	 */
	private int getAgMin( int stake )
	{
		rg3 = (RadioGroup)contentView.findViewById(R.id.radioGroup3);
		int agMin = 0;
		if( rg3.getCheckedRadioButtonId() == R.id.radio10){
			agMin = stake *5;
		}else if(rg3.getCheckedRadioButtonId() == R.id.radio11){
			agMin = stake *10;
		}else if(rg3.getCheckedRadioButtonId() == R.id.radio12){
			agMin = stake *20;
		}else if(rg3.getCheckedRadioButtonId() == R.id.radio13){
			agMin = stake *30;
		}
		return agMin;
	}
	
	/**
	 * Labels the button with x and the formatted factor and checks it when that factor equals the
	 * old one; it never unchecks.
	 */
	void bindRadioButtonVip( RadioButton rd,int oldvalue, int newValue  )
	{		
		rd.setText( "x"+UtilGame.formatAG(newValue));

		if(oldvalue == newValue)
		rd.setChecked(true);
	}
	/**
	 * Scans positions in order and returns the first whose level equals v_min, else the last
	 * index; e.g. a VIP 3 user with v_min 5 gets index 3.
	 */
	int getIntSpinner(int v_min){
		for(int i = 0;i<vip.size();i++){
			if(getCapDoToiThieu(i) == v_min)
				return i;
		}
		return vip.size() - 1;
	}
	
	@Override
    public void show()
    {
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        DisplayMetrics displaymestrics = getContext().getResources().getDisplayMetrics();
        
        getWindow().setBackgroundDrawable(new ColorDrawable(0));// transparent
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // The window size comes from screen height alone: on a 720 px tall screen the window is
        // 900 × 648 px.
        lp.width = (int)(displaymestrics.heightPixels*1.25);
        lp.height = (int)(displaymestrics.heightPixels*0.9f);
        getWindow().setAttributes(lp);
        
        super.show();
    }
	
	/**
	 * Position 0 gives 4, position 1 gives 3, and any other position gives 2.
	 */
	int getSoNguoiChoi(int position)
	{
		if (position == 0)
			return 4;
		else if (position == 1)
			return 3;
		else
		{
			return 2;
		}
	}
	
	/**
	 * Positions 1 to 10 map to the same level; 0, negatives and 11 or more map to 0.
	 */
	int getCapDoToiThieu(int position)
	{
		if (position <= 0 || position >= 11)
			return 0;
		else
			return position;
	}	
	
	/**
	 * Rebuilds the stake buttons from the current tableOptionList, replacing those made in
	 * doCommonThings, and resets the multiplier labels to X10, X20 and X30. Unlike the first
	 * build, an option with D equal to 2 gets preSelectedId, which the two check calls then
	 * target.
	 */
	public void refresh()
	{
		rbs.clear();
		groupRad1.removeAllViews();
		groupRad2.removeAllViews();
		for( int i = 0; i < User.tableOptionList.size(); i++)
		{
			RadioButton rb = new RadioButton( ctx );
			final int val = User.tableOptionList.get(i).M;
			final int d = User.tableOptionList.get(i).D;
			if( d == 0 ) rb.setEnabled(false); 
			else
			if( d == 2 )
			{
				rb.setId(preSelectedId);
			}
			rb.setText(UtilGame.formatAG(val)+LQ.getCoin() );
			rb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						curvalue = val;
					}
				}
			});
			rbs.add( rb);
		}
		for(int i = 0; i < User.tableOptionList.size()/2+1; i++)
			groupRad1.addView(rbs.get(i), SActivity.dpyToPx(120), RadioGroup.LayoutParams.MATCH_PARENT);
		for(int i = User.tableOptionList.size()/2+1; i < User.tableOptionList.size(); i++)
			groupRad2.addView(rbs.get(i), SActivity.dpyToPx(120), RadioGroup.LayoutParams.MATCH_PARENT);
		groupRad1.check(preSelectedId);
		groupRad2.check(preSelectedId);

		((TextView)contentView.findViewById(R.id.radio11)).setText("X10");
		((TextView)contentView.findViewById(R.id.radio12)).setText("X20");
		((TextView)contentView.findViewById(R.id.radio13)).setText("X30");
	}
	
	/**
	 * A check in groupRad1 clears groupRad2. groupRad2's listener is detached during clearCheck so
	 * the two listeners do not call each other, then reattached. The -1 guard ignores the callback
	 * a group fires when it is cleared.
	 */
	RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener()
	{
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if( checkedId != -1 )
			{
				groupRad2.setOnCheckedChangeListener(null);
				groupRad2.clearCheck();
				groupRad2.setOnCheckedChangeListener(listener2);
			}
		}
	};
	
	/**
	 * Mirror of listener1 for checks made in groupRad2.
	 */
	RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener()
	{
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if( checkedId != -1 )
			{
				groupRad1.setOnCheckedChangeListener(null);
				groupRad1.clearCheck();
				groupRad1.setOnCheckedChangeListener(listener1);
			}		
		}
	};
	
	/**
	 * Spinner adapter that draws both the closed spinner and its dropdown rows from
	 * s_spinner_dropdown_item, showing the label at each position.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		ArrayList<String> listVip= new ArrayList<String>();
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects) {
			super(context, textViewResourceId, objects);
			listVip = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call instead of reusing convertView.
			View row = inflater.inflate(R.layout.s_spinner_dropdown_item, parent,
					false);
			TextView label = (TextView) row.findViewById(android.R.id.text1);
			label.setText(listVip.get(position));
			return row;
		}
	}

	
}
