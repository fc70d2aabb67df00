package com.selnovel.game.binh;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.game.bacay.SilProgressBar;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.util.AImageView;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.SoundPlayer;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingTableBinh extends SPlayingTable {

	RelativeLayout table_binh;
	private Button btnSoBai,btnXepBai,btnXepLai;
	private TextView txt_chi1,txt_chi2,txt_chi3;
	private AImageView[] baitrentay;
	private LinearLayout trenTayChi11, trenTayChi12, trenTayChi13,
			trenTayChi14, trenTayChi21, trenTayChi22, trenTayChi23, trenTayChi24,
			trenTayChi31, trenTayChi32, trenTayChi33, trenTayChi34;
	private AImageView imgChi11[], imgChi12[], imgChi13[], imgChi14[], imgChi21[], imgChi22[],
			imgChi23[], imgChi24[], imgChi31[], imgChi32[], imgChi33[],
			imgChi34[];
	private RelativeLayout baitrentay1ContainerOk;
	private ImageView ready1, ready2, ready3, ready4;
	private int indexLogical;
	ImageView ketqua3_chi2, ketqua4_chi2, ketqua1_chi2,
			ketqua2_chi2;
	private Runnable showFinish;
	RelativeLayout progressBarRegion;
	RelativeLayout progressBarRegionView;
	SilProgressBar silProgressBar;
	private SilProgressBar silProgressBar1;
	private RelativeLayout progressBarRegion1;
	TextView text_show_time;
	private CountDownTimer countDownTimer2;
	private CountDownTimer countDownTimer3;
	Runnable runnable;
	Runnable runnable2;
	Runnable runnable3;
	Runnable runnable4;
	int count = 1;
	int count2 = 1;
	int count3 = 1;
	int count4 = 1;
	Timer timer;
	Timer timer2;
	Timer timer3;
	Timer timer4;
	StringBuffer sbNote1 = new StringBuffer();
	StringBuffer sbNote2 = new StringBuffer();
	StringBuffer sbNote3 = new StringBuffer();
	StringBuffer sbNote4 = new StringBuffer();
	private boolean timeStarted2;
	private boolean timeCountDown3;
	Handler mHandler;
	boolean isLung;
	int first;
	ArrayList<PlayingCard> chi11, chi21, chi31;
	int isVip;
	private android.os.Handler hxUIData;

	public void finishVan() {
		this.first++;
		this.btnSoBai.setText(R.string.c3_binh_sobai);
		setAlphaButton(this.btnSoBai, 0.0F, false);
		setAlphaButton(this.btnXepLai, 0.0F, false);
		setAlphaButton(this.btnXepBai, 0.0F, false);
		this.txt_chi1.setVisibility(4);
		this.txt_chi2.setVisibility(4);
		this.txt_chi3.setVisibility(4);
		setAlphaView(this.table_binh, 0.25F);
		if (this.baitrentay1ContainerOk != null) {
			this.baitrentay1ContainerOk.removeAllViews();
			for (int i = 0; i < this.baitrentay.length; i++) {
				this.baitrentay[i].setEnabled(false);
				this.baitrentay[i].setVisibility(4);
			}
		}
		if ((this.timeStarted2) && (this.countDownTimer2 != null)) {
			this.countDownTimer2.cancel();
			this.countDownTimer2 = null;
			this.text_show_time.setText("");
			this.timeStarted2 = false;
		}
		if ((this.timeCountDown3) && (this.countDownTimer3 != null)) {
			this.countDownTimer3.cancel();
			this.countDownTimer3 = null;
			this.timeCountDown3 = false;
		}
		if (this.progressBarRegionView != null) {
			this.progressBarRegionView.removeAllViews();
		}	
		if (this.silProgressBar1 != null) {
			this.silProgressBar1.stopRunning();
			System.out.println("silProgressBar1");

		}
		if (this.progressBarRegion1 != null) {
			this.progressBarRegion1.removeAllViews();
			System.out.println("progressBarRegion1");
		}
		if (this.progressBarRegion != null) {
			this.progressBarRegion.removeAllViews();
		}
		if (this.silProgressBar != null) {
			this.silProgressBar.stopRunning();
		}
		int checkShow = checkLung_MB();
		// Cac phien tren tay nguoi chơi
		for (int i = 0; i <= GameDataBinh.getInstance().showFinish.size()-1; i++) {
			int indexUI;
			indexUI = GameDataBinh.getInstance().lookupIndexPlayerUIFinish(GameDataBinh.getInstance().showFinish.get(i).get_username());
			if(indexUI==0){
				ready1.setVisibility(View.INVISIBLE);
				isVip = GameDataBinh.getInstance().showFinish.get(i)
						.getVip();
				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i).getArrCardPlaying());
				imgChi11 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView image = new AImageView(this);// image view moi
					image.setImageResource(0); // Gan null cho image view
					// Gán hình mới cho image view
					image.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi11[j] = image;
				}
				imgChi21 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView image = new AImageView(this);// image view moi
					image.setImageResource(0); // Gan null cho image view
					// Gán hình mới cho image view
					image.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi21[j] = image;
				}

				imgChi31 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView image = new AImageView(this);// image view moi
					image.setImageResource(0); // Gan null cho image view
					// Gán hình mới cho image view
					image.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi31[j] = image;
				}
				trenTayChi11.removeAllViews();
				trenTayChi21.removeAllViews();
				trenTayChi31.removeAllViews();
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi11,
								trenTayChi11,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi21, trenTayChi21, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi31, trenTayChi31, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				indexLogical = i;
				isLung = GameDataBinh.getInstance().showFinish.get(i)
						.isLung();
				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {
					ketqua1_chi2
							.setVisibility(0);
					
					if(LQ.languages == "la")
						ketqua1_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else {
						ketqua1_chi2
						.setImageResource(R.drawable.binhlung);
					}
					this.sbNote1.append(this.getString(R.string.c3_binh_binhlung));
					SoundPlayer.playSoundBinh(this, 0);
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote1);
					if (checkShow < 2) {
						this.showFinish = new Runnable() {
							public void run() {
								showResultFinish();
							}

						};
						this.hxUIData.postDelayed(showFinish, 2000L);
					} else {
						this.hxUIData.postDelayed(new Runnable() {
							public void run() {
								showResultFinish();
							};
						}, 900 * 10);
					}
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {
					ketqua1_chi2
							.setVisibility(0);
					SoundPlayer.playSoundBinh(this, 1);
					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote1.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.bathung_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote1.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote1.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.donghoa_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote1.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote1.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							ketqua1_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote1.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote1);
					if (checkShow < 2) {
						this.showFinish = new Runnable() {
							public void run() {
								showResultFinish();
							}

						};
						this.hxUIData.postDelayed(showFinish, 2000L);
					} else {
						this.hxUIData.postDelayed(new Runnable() {
							public void run() {
								showResultFinish();
							};
						}, 900 * 10);
					}
				} else if (checkShow < 2) {
					this.hxUIData.postDelayed(new Runnable() {
						public void run() {
							showResultFinish();
						}
					}, 2000);
				} else {
					chi11 = GameDataBinh.getInstance().showFinish.get(i).trenTayChi1;
					chi21 = GameDataBinh.getInstance().showFinish.get(i).trenTayChi2;
					chi31 = GameDataBinh.getInstance().showFinish.get(i).trenTayChi3;
					final int indexShowUI = i;
					this.runnable = new Runnable() {
						public void run() {
							showDisplayUser1(indexShowUI);
							count += 1;
						}
					};

					final int delay = 200;
					final int period = 2800;
					this.timer = new Timer();
					this.mHandler = new Handler();
					this.timer.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable);
						}
					}, delay, period);
				}
			}
			if(indexUI==1){
				final int indexShowUI;
				indexShowUI = i;
				ready2.setVisibility(View.INVISIBLE);
				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i)
										.getArrCardPlaying());
				imgChi12 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi12[j] = imageview;
				}
				imgChi22 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi22[j] = imageview;
				}
				imgChi32 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi32[j] = imageview;
				}
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi12,
								trenTayChi12,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi22, trenTayChi22, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi32, trenTayChi32, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				trenTayChi12.setVisibility(4);
				trenTayChi22.setVisibility(4);
				trenTayChi32.setVisibility(4);
				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {
					trenTayChi12.setVisibility(0);
					trenTayChi22.setVisibility(0);
					trenTayChi32.setVisibility(0);
					GameDataBinh.getInstance().showFinish.get(i)
							.getSbNote().append(sbNote2);
					this.ketqua2_chi2
							.setVisibility(0);
					if(LQ.languages == "la")
						this.ketqua2_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else 
						this.ketqua2_chi2
						.setImageResource(R.drawable.binhlung);
					this.sbNote2.append(this.getString(R.string.c3_binh_binhlung));
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {

					trenTayChi12.setVisibility(0);
					trenTayChi22.setVisibility(0);
					trenTayChi32.setVisibility(0);
					this.ketqua2_chi2
							.setVisibility(0);

					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote2.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.bathung_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote2.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote2.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.donghoa_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote2.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote2.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							this.ketqua2_chi2
								.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							this.ketqua2_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote2.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
							.getSbNote().append(sbNote2);
				} else if (checkShow < 2) {						
						trenTayChi12.setVisibility(0);
						trenTayChi22.setVisibility(0);
						trenTayChi32.setVisibility(0);
				} else {
					this.runnable2 = new Runnable() {
						public void run() {
							showDisplayUser2(indexShowUI);
							count2 += 1;
						}
					};

					this.timer2 = new Timer();
					final int delay = 200;
					final int period = 2800;
					this.mHandler = new Handler();
					this.timer2.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable2);
						}
					}, delay, period);
				}
			}
			if(indexUI==2){
				final int indexShowUI;
				indexShowUI = i;
				ready3.setVisibility(View.INVISIBLE);
				// Cac phien tren tay nguoi chơi

				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i)
										.getArrCardPlaying());
				imgChi13 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi13[j] = imageview;
				}
				imgChi23 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi23[j] = imageview;
				}
				imgChi33 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi33[j] = imageview;
				}
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi13,
								trenTayChi13,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi23, trenTayChi23, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi33, trenTayChi33, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				trenTayChi13.setVisibility(4);
				trenTayChi23.setVisibility(4);
				trenTayChi33.setVisibility(4);
				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {
					trenTayChi13.setVisibility(0);
					trenTayChi23.setVisibility(0);
					trenTayChi33.setVisibility(0);
					ketqua3_chi2.setVisibility(0);
				
					if(LQ.languages == "la")
						ketqua3_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else 
						ketqua3_chi2
						.setImageResource(R.drawable.binhlung);
					this.sbNote3.append(this.getString(R.string.c3_binh_binhlung));
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote3);
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {
					trenTayChi13.setVisibility(0);
					trenTayChi23.setVisibility(0);
					trenTayChi33.setVisibility(0);
					ketqua3_chi2.setVisibility(0);
					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote3.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.bathung_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote3.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote3.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.donghoa_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote3.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote3.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							ketqua3_chi2
								.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							ketqua3_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote3.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote3);
				} else if (checkShow < 2) {
					trenTayChi13.setVisibility(0);
					trenTayChi23.setVisibility(0);
					trenTayChi33.setVisibility(0);
				} else {
					this.runnable3 = new Runnable() {
						public void run() {
							showDisplayUser3(indexShowUI);
							count3 += 1;
						}
					};
					final int delay = 200;
					final int period = 2800;
					this.timer3 = new Timer();
					this.mHandler = new Handler();
					this.timer3.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable3);
						}
					}, delay, period);
				}
			}
			if(indexUI==3){
				final int indexShowUI;
				indexShowUI = i;
				ready4.setVisibility(View.INVISIBLE);
				// Cac phien tren tay nguoi chơi
				GameDataBinh.getInstance().showFinish.get(i)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(i)
										.getArrCardPlaying());
				imgChi14 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi1.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi1.get(j).getImageResourceId());
					imgChi14[j] = imageview;
				}
				imgChi24 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi2.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi2.get(j).getImageResourceId());
					imgChi24[j] = imageview;
				}
				imgChi34 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size()];
				for (int j = 0; j <= GameDataBinh.getInstance().showFinish
						.get(i).trenTayChi3.size() - 1; j++) {
					AImageView imageview = new AImageView(this);
					imageview.setImageResource(0);
					imageview.setImageResource(GameDataBinh.getInstance().showFinish
							.get(i).trenTayChi3.get(j).getImageResourceId());
					imgChi34[j] = imageview;
				}
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(
								imgChi14,
								trenTayChi14,
								false,
								false,
								UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi24, trenTayChi24, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				HandUINewUtil
						.getInstance()
						.updateCardForContainer(imgChi34, trenTayChi34, false,
								false, UtilScreenBinh.getSizelarge(65) - 5,
								0,
								UtilScreenBinh
										.getDistanceLeft(-30), 0, 0);
				trenTayChi14.setVisibility(4);
				trenTayChi24.setVisibility(4);
				trenTayChi34.setVisibility(4);

				if (GameDataBinh.getInstance().showFinish.get(i).isLung()) {

					trenTayChi14.setVisibility(0);
					trenTayChi24.setVisibility(0);
					trenTayChi34.setVisibility(0);
					ketqua4_chi2.setVisibility(0);
					
					if(LQ.languages == "la")
						ketqua4_chi2
							.setImageResource(R.drawable.binhlung_c3lao);
					else 
						ketqua4_chi2
						.setImageResource(R.drawable.binhlung);
					this.sbNote4.append(this.getString(R.string.c3_binh_binhlung));
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote4);
				} else if (GameDataBinh.getInstance().showFinish.get(i)
						.get_isMauBinh() > 0) {
					trenTayChi14.setVisibility(0);
					trenTayChi24.setVisibility(0);
					trenTayChi34.setVisibility(0);
					ketqua4_chi2.setVisibility(0);
					if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 10) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.txt_3sanh_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.txt_3sanh);
						this.sbNote4.append(this.getString(R.string.c3_binh_3sanh));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 11) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.bathung_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.bathung);
						this.sbNote4.append(this.getString(R.string.c3_binh_3thung));
					}
					else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 12) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.sau_doi_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.sau_doi);
						this.sbNote4.append(this.getString(R.string.c3_binh_6doi));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 13) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.donghoa_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.donghoa);
						this.sbNote4.append(this.getString(R.string.c3_binh_donghoa));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 14) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.sanhrong_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.sanhrong);
						this.sbNote4.append(this.getString(R.string.c3_binh_sanhrong));
					} else if (GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 15) {
						if(LQ.languages == "la")
							ketqua4_chi2
								.setImageResource(R.drawable.sanhrongdonghoa_c3lao);
						else 
							ketqua4_chi2
							.setImageResource(R.drawable.sanhrongdonghoa);
						this.sbNote4.append(this.getString(R.string.c3_binh_sanhronghoa));
					}
					GameDataBinh.getInstance().showFinish.get(i)
					.getSbNote().append(sbNote4);
				} else if (checkShow < 2) {
					System.out.println("test");
					trenTayChi14.setVisibility(0);
					trenTayChi24.setVisibility(0);
					trenTayChi34.setVisibility(0);
				} else {
					this.runnable4 = new Runnable() {
						public void run() {
							showDisplayUser4(indexShowUI);
							count4 += 1;
						}
					};
					final int delay = 200;
					final int period = 2800;
					this.timer4 = new Timer();
					this.mHandler = new Handler();
					this.timer4.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							mHandler.post(runnable4);
							System.out.println("cc");
						}
					}, delay, period);
				}
			}
		}
	}
	
}
