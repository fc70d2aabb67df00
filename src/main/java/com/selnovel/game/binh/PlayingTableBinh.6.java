package com.selnovel.game.binh;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.util.AImageView;
import com.gamebai52fun.xocdia.R;
import java.util.Timer;

public class PlayingTableBinh extends SPlayingTable{
	
	Timer timer;
	private AImageView[] imgChi11;
	private AImageView[] imgChi21;
	private AImageView[] imgChi31;
	Typeface tf, font;
	private int ag_chi1_user2, ag_chi2_user2, ag_chi3_user2;
	private int ag_chi1_user3, ag_chi2_user3, ag_chi3_user3;
	private int ag_chi1_user4, ag_chi2_user4, ag_chi3_user4;
	private LinearLayout trenTayChi11;
	private LinearLayout trenTayChi21;
	private LinearLayout trenTayChi31;
	private RelativeLayout soBai1;
	TextView ag_user1;
	
	TextView text_ketqua1;
	TextView text_sochi;
	ImageView ketqua1_chi1;
	Point points[];
	public void showDisplayUser1(final int i) {
		for(int j=0;j<=GameDataBinh.getInstance().showFinish.size()-1;j++){
			final int j1=j;
			if (i == j1) {
				GameDataBinh.getInstance().showFinish.get(j1).importFromBaiTrenTay(GameDataBinh.getInstance().showFinish.get(j1).getArrCardPlaying());
				for(int j2=0;j2<GameDataBinh.getInstance().showFinish.size();j2++){
					final int j3=j2;
					if (i != j3) {
						GameDataBinh.getInstance().showFinish.get(j3).importFromBaiTrenTay(GameDataBinh.getInstance().showFinish.get(j3).getArrCardPlaying());
						
					}
				}
			
				imgChi11 = new AImageView[GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1.size()];
				for (int cardChi1 = 0; cardChi1 <= GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1.size()-1; cardChi1++) {
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1
							.get(cardChi1).getImageResourceId());
					imgChi11[cardChi1] = img;
				}
				imgChi21 = new AImageView[GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2.size()];
				for (int cardChi2 = 0; cardChi2 <= GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2.size()-1; cardChi2++) {
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2.get(cardChi2)
							.getImageResourceId());
					imgChi21[cardChi2] = img;
				}
				imgChi31 = new AImageView[GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3.size()];
				for (int cardChi3 = 0; cardChi3 <= GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3.size()-1; cardChi3++) {
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3.get(cardChi3)
							.getImageResourceId());
					imgChi31[cardChi3] = img;
				}
				trenTayChi11.setVisibility(View.INVISIBLE);
				trenTayChi21.setVisibility(View.INVISIBLE);
				trenTayChi31.setVisibility(View.INVISIBLE);
				text_ketqua1.setVisibility(View.INVISIBLE);
				text_ketqua1.setTypeface(tf);
				text_ketqua1.setTextSize(UtilScreenBinh.getSizeTextView(24));
				// count picks the chi being shown (1-3); 4 ends the sequence
				if(count==1){

					ketqua1_chi1.setVisibility(View.INVISIBLE);
					int left = drawCard(imgChi11, soBai1);

					int[] location = new int[2];
					imgChi11[0].getLocationOnScreen(location);
					points[0]=new Point(left, location[1]);
					text_sochi.setVisibility(View.VISIBLE);
					text_sochi.setText(R.string.c3_binh_chi1);
					text_sochi.setTextSize(UtilScreenBinh.getSizeTextView(24)-1);
					text_sochi.setTypeface(font);
					final int markChi=GameDataBinh.getInstance().showFinish.get(j1).getMark(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi1);

					hxUIData.postDelayed(new Runnable() {
						public void run() {

							ag_chi1=ag_chi1_user2+ag_chi1_user3+ag_chi1_user4;

							finishEffect(ag_chi1,points[0], markChi,widthBai(3));

						}
					}, 200);

				}
				if(count==2){
					ag_user1.setVisibility(View.INVISIBLE);
					text_sochi.setText(R.string.c3_binh_chi2);

					soBai1.removeAllViews();
					int left =	drawCard(imgChi21, soBai1);

					int[] location = new int[2];
					imgChi21[0].getLocationOnScreen(location);
					points[1]=new Point(left, location[1]);
					final int markChi=GameDataBinh.getInstance().showFinish.get(j1).getMark(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi2);

					hxUIData.postDelayed(new Runnable() {
						public void run() {

							ag_chi2=ag_chi2_user2+ag_chi2_user3+ag_chi2_user4;

													finishEffect(ag_chi2,points[1], markChi,widthBai(5));

						}
					}, 200);		
				}
				if(count==3){
					
					text_ketqua1.setTextSize(UtilScreenBinh.getSizeTextView(24));
					text_sochi.setText(R.string.c3_binh_chi3);
					ag_user1.setVisibility(View.INVISIBLE);

					soBai1.removeAllViews();
					int left =	drawCard(imgChi31, soBai1);

					int[] location = new int[2];
					imgChi31[0].getLocationOnScreen(location);
					points[2]=new Point(left, location[1]);
					final int markChi=GameDataBinh.getInstance().showFinish.get(j1).getMark(GameDataBinh.getInstance().showFinish.get(j1).trenTayChi3);

					hxUIData.postDelayed(new Runnable() {
						public void run() {
							
							ag_chi3=ag_chi3_user2+ag_chi3_user3+ag_chi3_user4;
							
							finishEffect(ag_chi3,points[2], markChi,widthBai(5));

						}
					}, 200);
				}
				if(count==4){
					System.err.println(count);
					ag_user1.setVisibility(View.INVISIBLE);

					ag_chi1=0;
					ag_chi2=0;
					ag_chi3=0;
					
					text_ketqua1.setVisibility(View.INVISIBLE);
					
					ag_chi1_user2=0;
					ag_chi2_user2=0;
					ag_chi3_user2=0;
					text_ketqua1.setTextSize((int) getResources().getDimension(R.dimen.layy23));
					
					ag_chi1_user3=0;
					ag_chi2_user3=0;
					ag_chi3_user3=0;
					
					ag_chi1_user4=0;
					ag_chi2_user4=0;
					ag_chi3_user4=0;

					text_sochi.setVisibility(View.INVISIBLE);
					soBai1.removeAllViews();
					ketqua1_chi1.setVisibility(View.GONE);
					trenTayChi11.setVisibility(View.VISIBLE);
					trenTayChi21.setVisibility(View.VISIBLE);
					trenTayChi31.setVisibility(View.VISIBLE);
					showResultFinish();
					mHandler.removeCallbacks(runnable);
					if(timer!=null)
					{
						timer.cancel();
						timer=null;
					}
				}
			}
		}
	}
	Handler mHandler;	
	Runnable runnable;


	private Handler hxUIData;
	int count=1;
	

	int left;

	int markChi;

	
	
	int ag_chi1;
	int ag_chi2;
	int ag_chi3;
	private Runnable showFinish;


}
