package com.selnovel.game.binh;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.AImageView;
import com.selnovel.util.HandUINewUtil;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

public class PlayingTableBinh extends SPlayingTable {
	private RelativeLayout playerUser1, playerUser2, playerUser3, playerUser4;

	private ImageView btnLeaveTable, deckImg;
	private ImageView ready1,ready2,ready3,ready4;

	private AImageView[] baitrentay;
	private RelativeLayout baitrentay1ContainerOk;
	private Button btnXepLai, btnXepBai, btnSoBai;
	private CountDownTimer countDownTimer3;

	String note1 = "";
	String note2 = "";
	String note3 = "";
	String note4 = "";

	StringBuffer sbNote1 = new StringBuffer();
	StringBuffer sbNote2 = new StringBuffer();
	StringBuffer sbNote3 = new StringBuffer();
	StringBuffer sbNote4 = new StringBuffer();

	ArrayList<String> note = new ArrayList<String>();

	public class MyCountDownTimer3 extends CountDownTimer {
		public MyCountDownTimer3(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if(!isSoBai){
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer).xepbaixong("fsc", GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay);
				isSoBai = true;
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}		
	}

	Dialog dialog;
	private boolean timeCountDown3;
	AlertDialog alertDialog;

	ArrayList<PlayingCard> chi11;
	ArrayList<PlayingCard> chi21;
	ArrayList<PlayingCard> chi31;
	
	private void showResultFinish(){
		playSound(R.raw.finished);
		User.updateSovandachoi();
		
		note.clear();
		
		note1 = sbNote1.toString();
		sbNote1.delete(0, sbNote1.length());
		note.add(note1);
		note1 = "";
		
		if(GameDataBinh.getInstance().showFinish.size()>=2){
			note2 = sbNote2.toString();
			sbNote2.delete(0, sbNote2.length());
			note.add(note2);
			note2 = "";
		}
		
		if(GameDataBinh.getInstance().showFinish.size()>=3){
			note3 = sbNote3.toString();
			sbNote3.delete(0, sbNote3.length());
			note.add(note3);
			note3 = "";
		}
		
		if(GameDataBinh.getInstance().showFinish.size()>=4){
			note4 = sbNote4.toString();
			sbNote4.delete(0, sbNote4.length());
			note.add(note4);
			note4 = "";
		}
		
		GameDataBinh.getInstance().setFinishing();
		GameDataBinh.getInstance().resetWhenFinish();
		chi11.clear();
		chi21.clear();
		chi31.clear();

		if(isNotAViewer() && cuoc != 5)
			User.getInstance().set_ag(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).get_ag());

		// add gridview to dialog when finish
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.binh_result_grid,
				(ViewGroup) findViewById(R.id.layout_root));
		ListView gridview = (ListView) layout.findViewById(R.id.gridviewResult);
		// visible screen area, used to size the dialog
		Rect displayRectangle = new Rect();
		Window window = PlayingTableBinh.this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		String[] arru = new String[GameDataBinh.getInstance().showFinish.size()];
		ArrayList<Integer> arrv =  new ArrayList<Integer>();
		String[] arrag = new String[GameDataBinh.getInstance().showFinish.size()];
		 
		for (int jx=0; jx<GameDataBinh.getInstance().showFinish.size(); jx++){
			arru[jx] = GameDataBinh.getInstance().showFinish.get(jx).get_username();
			arrv.add(GameDataBinh.getInstance().showFinish.get(jx).getM());
			arrag[jx] = GameDataBinh.getInstance().showFinish.get(jx).getSbNote().toString();
		}
   		
   		for (int jx=0; jx<GameDataBinh.getInstance().showFinish.size(); jx++){
   			GameDataBinh.getInstance().showFinish.get(jx).getSbNote().delete(0, GameDataBinh.getInstance().showFinish.get(jx).getSbNote().length());
   		}
   		
		GridResultBinh adapter = new GridResultBinh(PlayingTableBinh.this, arru, arrv, arrag);
		
		ViewGroup mTop = (ViewGroup) inflater.inflate(R.layout.binh_result_header, gridview, false);
		
		if (LQ.gameApp==LQ.Game.c3lao) {
        	Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/NotoSansLao-Regular.ttf");
        	SActivity.setAppFont((ViewGroup) layout, mFont, true);
        	SActivity.setAppFont(mTop, mFont, true);
        }
		
		if (gridview.getHeaderViewsCount() == 0) {
		    gridview.addHeaderView(mTop, null, false);
		}
		
		gridview.setAdapter(adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);

		dialog = new Dialog(PlayingTableBinh.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // transparent
		dialog.getWindow().setLayout(displayRectangle.width(), (int)(displayRectangle.height() * 0.75f));

		// close button dialog
		if(!isFinishing()){
			dialog.show();
			ImageView close = (ImageView) layout.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (backtoLobby) {
						Intent intent = new Intent();
						
						intent.putExtra("keyValue", 1);
						setResult(800, intent);
						GoToLobbyReally();
					} else {
						updatePlayerStatus();
						clearUI();
					}
				}
			});

			if(dialog.isShowing()){
				finish = new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (backtoLobby) {
							Intent intent = new Intent();
							
							intent.putExtra("keyValue", 1);
							setResult(800, intent);
							GoToLobbyReally();
						} else {
							updatePlayerStatus();
							clearUI();
						}
					}
				};
				hxUIData.postDelayed(finish, 3000);
			}
		}

	}

	Runnable finish;

	int cuoc = 0;
	long lcTime;
	private Runnable showFinish;
	
	public void updateSoBai(String nameSoBai, String evt){
		int s=0;
		if(isAViewer())
			s = GameDataBinh.getInstance().lookupIndexPlayer(nameSoBai);
		else
			s = GameDataBinh.getInstance().lookupIndexPlayerUI(nameSoBai);
		if(evt.equalsIgnoreCase("fsc")){
			Log.e("fsc", "fsc");
			if(!isAViewer() && User.getInstance().getInGameName().equals(nameSoBai)){
				setAlphaButton(btnSoBai, 1.0f, true);
				setAlphaButton(btnXepBai, 0.0f, false);
				setAlphaButton(btnXepLai, 0.0f, false);
				btnSoBai.setText(R.string.c3_binh_xeplai);
				
				for(int j=0; j<baitrentay.length;j++){
					baitrentay[j].setEnabled(false);
				}
			}
			if(s==0)
				ready1.setVisibility(View.VISIBLE);
			if(s==1)
				ready2.setVisibility(View.VISIBLE);
			if(s==2)
				ready3.setVisibility(View.VISIBLE);
			if(s==3)
				ready4.setVisibility(View.VISIBLE);
		}
		if(evt.equalsIgnoreCase("ufsc")){
			Log.e("ufsc", "ufsc");
			if(!isAViewer() && GameDataBinh.getInstance().isDevicePlayer(nameSoBai)){
				xeplai();
				setAlphaButton(btnSoBai, 1.0f, true);
				setAlphaButton(btnXepBai, 1.0f, true);
				setAlphaButton(btnXepLai, 1.0f, true);
				btnSoBai.setText(R.string.c3_binh_sobai);
				
				for(int j=0; j<baitrentay.length;j++){
					baitrentay[j].setEnabled(true);
				}
			}
			if(s==0)
				ready1.setVisibility(View.INVISIBLE);
			if(s==1)
				ready2.setVisibility(View.INVISIBLE);
			if(s==2)
				ready3.setVisibility(View.INVISIBLE);
			if(s==3)
				ready4.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setAlphaView(View container, float alphaContainer){
		AlphaAnimation alpha = new AlphaAnimation(alphaContainer, alphaContainer);
		alpha.setDuration(0); 
		alpha.setFillAfter(true);
		container.startAnimation(alpha);
		
		int sdkVersion = Build.VERSION.SDK_INT;
	}
	
	public void setAlphaButton(Button container, float alphaContainer, boolean clickable){
		AlphaAnimation alpha = new AlphaAnimation(alphaContainer, alphaContainer);
		alpha.setDuration(0); 
		alpha.setFillAfter(true);
		container.startAnimation(alpha);
		container.setEnabled(clickable);
	}

	private void GoToLobbyReally() {
		User.getInstance().setInGameName("");
		PlayingTableBinh.this.finish();
		User.setPlayingtable(null);
	}
	/**
	 * Show option chat or kick
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		String tencapviewer = GameDataBinh.getInstance().players
				.get(User.currentIndexPlayer).getInGameName();
		final int tid = GameDataBinh.getInstance().lookupIndexPlayer(tencapviewer);
		menu.setHeaderTitle("Lựa chọn");
		if (tid == 0) {
			menu.add(0, v.getId(), 0, "Chat");
			menu.add(0, v.getId(), 0, "Kick");
		} else {
			menu.add(0, v.getId(), 0, "Chat");
		}
	}

	/**
	 * Chat or kick
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String username = "";
		if (item.getItemId() == playerUser1.getId()) {
			username = GameDataBinh.getInstance().players.get(0)
					.getInGameName();
		} else if (item.getItemId() == playerUser2.getId()) {
			username = GameDataBinh.getInstance().players.get(1)
					.getInGameName();
		} else if (item.getItemId() == playerUser3.getId()) {
			username = GameDataBinh.getInstance().players.get(2)
					.getInGameName();
		} else if (item.getItemId() == playerUser4.getId()) {
			username = GameDataBinh.getInstance().players.get(3)
					.getInGameName();
		}

		final String funame = username;

		if (item.getTitle().equals("Chat")) {

		} else if (item.getTitle().equals("Kick")) {
			new AlertDialog.Builder(PlayingTableBinh.this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Xác nhận kick khỏi phòng")
			.setMessage("Bạn có thực sự muốn kick người này?")
			.setPositiveButton("Có",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							GameDataBinh.getInstance().players.get(0)
							.kick(funame);
						}

					}).setNegativeButton("Không", null).show();
		} else {
			return false;
		}
		return true;
	}
	
	public void xeplaibai(){
		countDownProgressBar2((long)(90000-(GameDataBinh.getInstance().timed*1000)));
		
		if(!timeCountDown3){
			countDownTimer3 = new MyCountDownTimer3((long)(90000-(GameDataBinh.getInstance().timed*1000)), 1000).start();
			timeCountDown3 = true;
		}
		
		baitrentay = new AImageView[GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()];
		
		for(int jy=0; jy<=GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()-1; jy++){		
			AImageView img = new AImageView(PlayingTableBinh.this);
			img.setImageDrawable(null);
			img.setImageResource(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(jy).getImageResourceId());
			img.setVisibility(View.VISIBLE);
			baitrentay[jy] = img;
			
		}
		HandUINewUtil.getInstance().updateCardForContainerNewBinh(baitrentay, baitrentay1ContainerOk, false, false, UtilScreenBinh.getSizeRelative(45), UtilScreenBinh.getLeft(170), UtilScreenBinh.getMarginLeftRelative(45), UtilScreenBinh.getTopRelative(140), UtilScreenBinh.getTopRelative(150), UtilScreenBinh.getTopOtherRelative(50));
		initDragable(baitrentay);
	}
	
	public void chiabaiEffect(){
		ready1.setVisibility(View.INVISIBLE);
		
		if(GameDataBinh.getInstance().players.size()>=2)
			ready2.setVisibility(View.INVISIBLE);
		if(GameDataBinh.getInstance().players.size()>=3)
			ready3.setVisibility(View.INVISIBLE);
		if(GameDataBinh.getInstance().players.size()>=4)
			ready4.setVisibility(View.INVISIBLE);
		
		baitrentay = new AImageView[GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()];
		
		for(int jy=0; jy<=GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.size()-1; jy++){		
			AImageView img = new AImageView(PlayingTableBinh.this);
			img.setImageDrawable(null);
			img.setImageResource(GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay.get(jy).getImageResourceId());
			img.setVisibility(View.INVISIBLE);
			baitrentay[jy] = img;
			
		}
		HandUINewUtil.getInstance().updateCardForContainerNewBinh(baitrentay, baitrentay1ContainerOk, false, false, UtilScreenBinh.getSizeRelative(45), UtilScreenBinh.getLeft(170), UtilScreenBinh.getMarginLeftRelative(45), UtilScreenBinh.getTopRelative(140), UtilScreenBinh.getTopRelative(150), UtilScreenBinh.getTopOtherRelative(50));
		
		int[] locationFrom = new int[2];

        // Get the deck image's position on screen; it is the start point of the dealing animation
		deckImg.getLocationOnScreen(locationFrom);
		deckImg.setVisibility(View.INVISIBLE);
		HandUINewUtil.getInstance().makeChiabaiEffect(deckImg, baitrentay, PlayingTableBinh.this, 0, locationFrom, 10);
		
		hxUIData.postDelayed(new Runnable() {
			@Override
			public void run(){
				for(int jy =0; jy<baitrentay.length; jy++){
					if(baitrentay[jy].getVisibility()!=View.VISIBLE){
						baitrentay[jy].clearAnimation();
						baitrentay[jy].setVisibility(View.VISIBLE);
					}
				}

				countDownProgressBar2(90000);
				setAlphaButton(btnSoBai, 1.0f, true);
				setAlphaButton(btnXepLai, 1.0f, true);
				setAlphaButton(btnXepBai, 1.0f, true);
				lcTime =  System.currentTimeMillis();
			}
        }, 1000);

		if(!timeCountDown3){
			countDownTimer3 = new MyCountDownTimer3(90000, 1000).start();
			timeCountDown3 = true;
		}
		getChi();
		initDragable(baitrentay);
	}
	
	private void chiabai(){
		if(alertDialog!=null && alertDialog.isShowing()){
			alertDialog.dismiss();
		}
		if(LQ.gameApp!=LQ.Game.c3gold)
			btnLeaveTable.setVisibility(View.INVISIBLE);
		btnLeaveTable.setEnabled(false);
		chiabaiEffect();
	}
	
	boolean backtoLobby = false;
	
	private Handler hxUIData;
}
