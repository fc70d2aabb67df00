package com.selnovel.game.binh;

import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

/**
 * Table for the Binh card game: in-table chat bubbles, the per-pile result
 * labels and the AG (money) settlement helpers.
 */
public class PlayingTableBinh extends SPlayingTable{
	public static int detechHeight = SActivity.displaymetrics.heightPixels;
	int stake, ag_min, v_min;
	private RelativeLayout re_chat1,re_chat2,re_chat3,re_chat4, playerUser1;
	private TextView txt_chat1,txt_chat2,txt_chat3,txt_chat4;
	private TextView txt_chi1, txt_chi2, txt_chi3;
	LinearLayout guide;
	private Handler hxUIData;
	
	
	@Override
	public void removePlayer(final String name) {
	}
	
	public void chatTable(final int indexUI, final String chat){
		
		if(indexUI == 0){
			txt_chat1.setVisibility(View.VISIBLE);
			re_chat1.setVisibility(View.VISIBLE);
			
			txt_chat1.setTextSize(TEXTSIZE - (float)2);
			txt_chat1.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat1.setMinWidth(marginRight);
			txt_chat1.setMaxWidth(rightparams);
			txt_chat1.setGravity(Gravity.CENTER);
			txt_chat1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat1.setText(chat);
					
			
		}else if(indexUI == 1){
			txt_chat2.setVisibility(View.VISIBLE);
			re_chat2.setVisibility(View.VISIBLE);
			
			txt_chat2.setTextSize(TEXTSIZE - (float)2);
			txt_chat2.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat2.setMinWidth(marginRight);
			txt_chat2.setMaxWidth(rightparams);
			txt_chat2.setGravity(Gravity.CENTER);
			txt_chat2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat2.setText(chat);
			
		}else if(indexUI == 2){
			txt_chat3.setVisibility(View.VISIBLE);
			re_chat3.setVisibility(View.VISIBLE);
			
			txt_chat3.setTextSize(TEXTSIZE - (float)2);
			txt_chat3.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat3.setMinWidth(marginRight);
			txt_chat3.setMaxWidth(rightparams);
			txt_chat3.setGravity(Gravity.CENTER);
			txt_chat3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat3.setText(chat);
			
		}else if(indexUI == 3){
			txt_chat4.setVisibility(View.VISIBLE);
			re_chat4.setVisibility(View.VISIBLE);
			
			txt_chat4.setTextSize(TEXTSIZE - (float)2);
			txt_chat4.setTextColor(0xFF0027F2);
			
			int marginRight = (int) (1.2f*SActivity.dpyToPx(62));
			int rightparams = (int) (2.0f * SActivity.dpyToPx(62));
			txt_chat4.setMinWidth(marginRight);
			txt_chat4.setMaxWidth(rightparams);
			txt_chat4.setGravity(Gravity.CENTER);
			txt_chat4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			txt_chat4.setText(chat);
			
		}
		

		// hide the chat bubble again after a short delay
		chatTable = new Runnable() {
			
			@Override
			public void run() {
				if(indexUI == 0){
					txt_chat1.setVisibility(View.INVISIBLE);
					re_chat1.setVisibility(View.INVISIBLE);
					
					
				}else if(indexUI == 1){
					txt_chat2.setVisibility(View.INVISIBLE);
					re_chat2.setVisibility(View.INVISIBLE);
					
				}else if(indexUI == 2){
					txt_chat3.setVisibility(View.INVISIBLE);
					re_chat3.setVisibility(View.INVISIBLE);
					
				}else if(indexUI == 3){
					txt_chat4.setVisibility(View.INVISIBLE);
					re_chat4.setVisibility(View.INVISIBLE);
					
				}
			}
		};
		hxUIData.postDelayed(chatTable, 3000);
		
	}
	
	public void getChi(){
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.topMargin = detechHeight - dpyToPx(5) - dpyToPx(82) - guide.getHeight();
		params4.addRule(RelativeLayout.ABOVE, playerUser1.getId());
		guide.setLayoutParams(params4);
		
		txt_chi1.setVisibility(View.VISIBLE);
		txt_chi2.setVisibility(View.VISIBLE);
		txt_chi3.setVisibility(View.VISIBLE);	
		for(int i = 0; i < 3; i++){
			PlayingCard card = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(i);
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi1.add(card);
		}
		for(int i = 3; i < 8; i++){
			PlayingCard card = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(i);
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi2.add(card);
		}
		for(int i = 8; i < 13; i++){
			PlayingCard card = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(i);
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi3.add(card);
		}
		
		int mark1,mark2,mark3;
		ArrayList<PlayingCard> chi1 = new ArrayList<PlayingCard>();
		chi1 = (ArrayList<PlayingCard>) GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi1.clone();
		ArrayList<PlayingCard> chi2 = new ArrayList<PlayingCard>();
		chi2 = (ArrayList<PlayingCard>) GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi2.clone();  
		ArrayList<PlayingCard> chi3 = new ArrayList<PlayingCard>();
		chi3 = (ArrayList<PlayingCard>) GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi3.clone();
		
		int maubinh = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMarkMauBinh(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay);
		if(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).sosanhChi3Chi2(chi3, chi2) && GameDataBinh.getInstance().players.get(User.currentIndexPlayer).sosanhChi2Chi1(chi2, chi1) && maubinh == 0){
			
			mark1 = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMark(chi1);
			if(mark1 == 0){
				txt_chi1.setTextColor(Color.parseColor("#ffffff"));
				txt_chi1.setText("1: "+getString(R.string.c3_poker_txt_mau));
			}
			if(mark1 > 0){
				txt_chi1.setTextColor(Color.parseColor("#ffffff"));
				txt_chi1.setText("1: "+getString(R.string.c3_poker_txt_doi));
			}
			if(mark1 > 136){
				txt_chi1.setTextColor(Color.parseColor("#ffff00"));
				txt_chi1.setText("1: "+getString(R.string.c3_poker_txt_xam) +" (+2)");
			}
			
			mark2 =  GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMark(chi2);
			if(mark2 == 0){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_mau));
			}
			if(mark2 > 0){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_doi));
			}
			if(mark2 > 68){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_thu));
			}
			if(mark2 > 136){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_xam));
			}
			if(mark2 > 204){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_sanh));
			}
			if(mark2 > 272){
				txt_chi2.setTextColor(Color.parseColor("#ffffff"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_thung));
			}
			if(mark2 > 340){
				txt_chi2.setTextColor(Color.parseColor("#ffff00"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_culu)+" (+1)");
			}
			if(mark2 > 408){
				txt_chi2.setTextColor(Color.parseColor("#ffff00"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_tuquy)+" (+6)");
			}
			if(mark2 > 476){
				txt_chi2.setTextColor(Color.parseColor("#ffff00"));
				txt_chi2.setText("2: "+getString(R.string.c3_poker_txt_tpsanh)+" (+4)");
			}
			
			mark3 = GameDataBinh.getInstance().players.get(User.currentIndexPlayer).getMark(chi3);
			if(mark3 == 0){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_mau));
			}
			if(mark3 > 0){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_doi));
			}
			if(mark3 > 68){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_thu));
			}
			if(mark3 > 136){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_xam));
			}
			if(mark3 > 204){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_sanh));
			}
			if(mark3 > 272){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_thung));
			}
			if(mark3 > 340){
				txt_chi3.setTextColor(Color.parseColor("#ffffff"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_culu));
			}
			if(mark3 > 408){
				txt_chi3.setTextColor(Color.parseColor("#ffff00"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_tuquy)+" (+3)");
			}
			if(mark3 > 476){
				txt_chi3.setTextColor(Color.parseColor("#ffff00"));
				txt_chi3.setText("3: "+getString(R.string.c3_poker_txt_tpsanh)+" (+4)");
			}
		}
		else {
			if(maubinh > 0){
				if(maubinh == 10){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_3sanh);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 11){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_3thung);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 12){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_6doi);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 13){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_donghoa);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 14){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(getString(R.string.c3_tienlen_txt_sanhrong));
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				if(maubinh == 15){
					txt_chi2.setTextColor(Color.parseColor("#ffff00"));
					txt_chi2.setText(R.string.c3_binh_sanhronghoa);
					txt_chi1.setText("");
					txt_chi3.setText("");

				}
				
			}else{

				txt_chi2.setTextColor(Color.parseColor("#C5252A"));
				txt_chi2.setText(R.string.c3_binh_binhlung);
				txt_chi1.setText("");
				txt_chi3.setText("");
	
				
			}
		}
		
		
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi1.clear();
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi2.clear();
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).trenTayChi3.clear();
		
		chi1.clear();
		chi2.clear();
		chi3.clear();
		
	}
	
	
	public int resultAG(String  result, int cuoc, int vip, int special){
		int percent = getPercent(vip);
		float x = percent;
		
		int ag = 0;
		System.out.println("Vip ===> " + vip);
		System.out.println("percent ===> " + percent);
		System.out.println("result ===> " + result);
		if(result.equalsIgnoreCase("Thắng")){
			ag = -cuoc - special*cuoc;
		}
		if(result.equalsIgnoreCase("Thua")){
			ag = (int) (cuoc - x/100*cuoc) + (int) (cuoc - x/100*cuoc)*special;
			
		}
		if(result.equalsIgnoreCase("Hòa")){
			ag = 0;
		}
		return ag;
	}


	 public int resultDeviceAg(String  result, int cuoc,int vip, int special){
		int percent = getPercent(vip);
		float x = percent;
		int ag = 0;
		System.out.println("Vip ===> " + vip);
		System.out.println("percent ===> " + percent);
		System.out.println("result ===> " + result);
		if(result.equalsIgnoreCase("Thắng")){
			ag = (int) (cuoc - x/100*cuoc) + (int) (cuoc - x/100*cuoc)*special;	
		}
		if(result.equalsIgnoreCase("Thua")){
			ag = -cuoc - special*cuoc;
		}
		
		if(result.equalsIgnoreCase("Hòa")){
			ag = 0;
		}
		return ag;
	}
	 
	public int getPercent(int vip){
		int percent = 0;
		if(vip < 4 )percent = 3;
		if(vip >= 4 && vip < 7) percent = 2;
		if(vip >= 7 && vip <= 10) percent = 1;
		return percent;
				
	}
	
	public void setTableProperty(int _stake, int _ag, int _lq){
		stake = _stake;
		ag_min = _stake*_ag;
		v_min = _lq;
	}
	
	@Override
	public void clearTable() {
		
	}

	@Override
	public void addPlayer(String name, int ag, int lq, int vip,
			boolean isReady, int ik, String sIP, String imgUrl) {
		
	}

	@Override
	public void updateAllPlayerPosition() {
		
	}

	Runnable leaveTable;
	Runnable chatTable;
	

	@Override
	public void leaveTable() {
		
	}
	public boolean checkMoney(int ag){
		boolean check = true;
		for(int i = 0; i < GameDataBinh.getInstance().players.size(); i++){
			if(!(check && GameDataBinh.getInstance().players.get(i).get_ag() >= ag * 10)){
				check = false;
			}	
		}
		return check;
	}
	
	public void setFontTextView(int mark, TextView tv){
		if(mark == 0){
			tv.setText(getString(R.string.c3_poker_txt_mau));
		}
		if(mark > 0){
			tv.setText(getString(R.string.c3_poker_txt_doi));
		}
		if(mark > 68){
			tv.setText(getString(R.string.c3_poker_txt_thu));
		}
		if(mark > 136){
			tv.setText(getString(R.string.c3_poker_txt_xam));
		}
		if(mark > 204){
			tv.setText(getString(R.string.c3_poker_txt_sanh));
		}
		if(mark > 272){
			tv.setText(getString(R.string.c3_poker_txt_thung));
		}
		if(mark > 340){
			tv.setText(getString(R.string.c3_poker_txt_culu));
		}
		if(mark > 408){
			tv.setText(getString(R.string.c3_poker_txt_tuquy));
		}
		if(mark > 476){
			tv.setText(getString(R.string.c3_poker_txt_tpsanh));
		}
		tv.setTextColor(Color.parseColor("#33ff33"));
	}

	
}
