package com.selnovel.game.binh;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.util.AImageView;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Timer;

public class PlayingTableBinh extends SPlayingTable 
{
	TextView ag_user3;	
	private AImageView[] imgChi13;
	private AImageView[] imgChi23;
	private AImageView[] imgChi33;
	private int indexLogical;
	Handler mHandler;
	Runnable runnable3;
	private Runnable showFinish;
	private RelativeLayout soBai3;
	Typeface tf;
	Timer timer3;
	private LinearLayout trenTayChi13;
	private LinearLayout trenTayChi23;
	private LinearLayout trenTayChi33;
	int count3=1;
	
	ImageView img_ketqua3,ketqua3_chi1,ketqua3_chi3;
	TextView text_ketqua3;
	
	StringBuffer sbNote1=new StringBuffer();
	StringBuffer sbNote3=new StringBuffer();
	
	int markChi;
	boolean isLung;
	int left;
	ArrayList<PlayingCard> chi11,chi21,chi31;
	int cuoc,isVip;
	
    private int ag_chi1_user3;
    private int ag_chi2_user3;
    private int ag_chi3_user3;
	Point[] points;
	private Handler hxUIData;
	
	public void showDisplayUser3(int i)
	{
		for(int j=0;j<=GameDataBinh.getInstance().showFinish.size()-1;j++)
		{
			if(i==j)
			{
				GameDataBinh.getInstance().showFinish.get(j).importFromBaiTrenTay(GameDataBinh.getInstance().showFinish.get(j).getArrCardPlaying());
				imgChi13 = new AImageView[GameDataBinh.getInstance().showFinish.get(j).trenTayChi1.size()];
				for (int h = 0; h <= GameDataBinh.getInstance().showFinish.get(j).trenTayChi1.size()-1; h++) 
				{
					//Creat soBai here
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j).trenTayChi1.get(h).getImageResourceId());
					imgChi13[h] = img;
				}
				imgChi23 = new AImageView[GameDataBinh.getInstance().showFinish.get(j).trenTayChi2.size()];
				for (int h = 0; h <= GameDataBinh.getInstance().showFinish.get(j).trenTayChi2.size()-1; h++) 
				{
					//Creat soBai here
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j).trenTayChi2.get(h).getImageResourceId());
					imgChi23[h] = img;
				}
				imgChi33 = new AImageView[GameDataBinh.getInstance().showFinish.get(j).trenTayChi3.size()];
				for (int h = 0; h <= GameDataBinh.getInstance().showFinish.get(j).trenTayChi3.size()-1; h++) 
				{
					//Creat soBai here
					AImageView img = new AImageView(this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish.get(j).trenTayChi3.get(h).getImageResourceId());
					imgChi33[h] = img;
				}
				text_ketqua3.setVisibility(View.INVISIBLE);
				text_ketqua3.setTypeface(tf);
				text_ketqua3.setTextSize(UtilScreenBinh.getSizeTextView(24));
				if(count3==1)
				{
					int left = drawCard(imgChi13, soBai3);
					ketqua3_chi1.setVisibility(View.INVISIBLE);
					trenTayChi23.setVisibility(View.INVISIBLE);
					trenTayChi33.setVisibility(View.INVISIBLE);
					trenTayChi13.setVisibility(View.INVISIBLE);

					int markChi=GameDataBinh.getInstance().showFinish.get(j).getMark(GameDataBinh.getInstance().showFinish.get(j).trenTayChi1);
					if (!isLung) 
					{
						if (chi11.size() > 0)
						{
							String result = GameDataBinh.getInstance().showFinish.get(j).sosanhChi1(chi11, GameDataBinh.getInstance().showFinish.get(j).trenTayChi1);
							int markchi11= GameDataBinh.getInstance().showFinish.get(j).getMark(chi11);
							if(markchi11>136&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{					
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"xám chi 1 "+"(+2)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"xám chi 1 "+"(-2)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi11>136&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"xám chi 1 "+"(-2)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"xám chi 1 "+"(+2)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							int special=0;
							if(markchi11>136||markChi>136)
								special= 2;
							int ag = resultAG(result, cuoc,GameDataBinh.getInstance().showFinish.get(j).getVip(), special);
							ag_chi1_user3 = resultDeviceAg(result, cuoc,isVip, special);
							System.out.println("user3_chi1 ==>" + ag);
							int[] locations = new int[2];
							imgChi13[0].getLocationOnScreen(locations);
							points[6] = new Point(left, locations[1]);
							finishEffect(ag, points[6], markChi,widthBai(3));
							ag_user3.setVisibility(View.INVISIBLE);
							if(LQ.languages == "la")
							{
								img_ketqua3.setImageResource(getIDImage(markChi));
								img_ketqua3.setVisibility(View.VISIBLE);
							}
							else
							{
								img_ketqua3.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				if(count3 ==2)
				{
					soBai3.removeAllViews();
					ag_user3.setVisibility(View.INVISIBLE);
					int left = drawCard(imgChi23, soBai3);
					trenTayChi13.setVisibility(View.INVISIBLE);
					trenTayChi23.setVisibility(View.INVISIBLE);
					int markChi=GameDataBinh.getInstance().showFinish.get(j).getMark(GameDataBinh.getInstance().showFinish.get(j).trenTayChi2);
					if (!isLung) 
					{
						if (chi21.size() > 0) 
						{
							String result = GameDataBinh.getInstance().showFinish.get(j).sosanhChi2(chi21, GameDataBinh.getInstance().showFinish.get(j).trenTayChi2);
							int markchi21= GameDataBinh.getInstance().showFinish.get(j).getMark(chi21);
							if(markchi21>340&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"cù lũ chi 2 "+"(+1)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"cù lũ chi 2 "+"(-1)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if(markchi21>340&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"cù lũ chi 2 "+"(-1)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"cù lũ chi 2 "+"(+1)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if(markchi21>408&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 2 "+"(+6)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 2 "+"(-6)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if(markchi21>408&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 2 "+"(-6)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 2 "+"(+6)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if (markchi21>476&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 2 "+"(+8)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 2 "+"(-8)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							else if (markchi21>476&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 2 "+"(-8)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"thùng phá sảnh chi 2 "+"(+8)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							int special=0;
							if(markchi21>340||markChi>340)
								special= 1;
							if(markchi21>408||markChi>408)
								special= 6;
							if(markchi21>476||markChi>476)
								special= 8;
							int ag = resultAG(result, cuoc,GameDataBinh.getInstance().showFinish.get(j).getVip(), special);
							ag_chi2_user3 = resultDeviceAg(result, cuoc,isVip, special);
							System.out.println("user3_chi2 ==>" + ag);
							ag_user3.setVisibility(View.INVISIBLE);
							int[] locations = new int[2];
							imgChi23[0].getLocationOnScreen(locations);
							points[7] = new Point(left, locations[1]);
	
							finishEffect(ag, points[7],markChi, widthBai(5));
							if(LQ.languages == "la")
							{
								img_ketqua3.setImageResource(getIDImage(markChi));
								img_ketqua3.setVisibility(View.VISIBLE);
							}
							else
							{
								img_ketqua3.setVisibility(View.INVISIBLE);
							}
						}
					}
				}

				if(count3 ==3)
				{
					soBai3.removeAllViews();
					ag_user3.setVisibility(View.INVISIBLE);
					int left = drawCard(imgChi33, soBai3);
					// tren tay
					trenTayChi13.setVisibility(View.INVISIBLE);
					trenTayChi23.setVisibility(View.INVISIBLE);
					trenTayChi33.setVisibility(View.INVISIBLE);
					int markChi=GameDataBinh.getInstance().showFinish.get(j).getMark(GameDataBinh.getInstance().showFinish.get(j).trenTayChi3);
					if (!isLung) 
					{
						if (chi31.size() > 0) 
						{
							String result = GameDataBinh.getInstance().showFinish.get(j).sosanhChi2(chi31,GameDataBinh.getInstance().showFinish.get(j).trenTayChi3);
							String result1= GameDataBinh.getInstance().showFinish.get(j).sosanhChi1(chi11,GameDataBinh.getInstance().showFinish.get(j).trenTayChi1);
							String result2= GameDataBinh.getInstance().showFinish.get(j).sosanhChi2(chi21,GameDataBinh.getInstance().showFinish.get(j).trenTayChi2);
							int markchi31= GameDataBinh.getInstance().showFinish.get(j).getMark(chi31);
							if(result.equalsIgnoreCase("Thắng"))
								img_ketqua3.setImageResource(R.drawable.new_thang);
							if(result.equalsIgnoreCase("Thua"))
								img_ketqua3.setImageResource(R.drawable.new_thua);
							if(result.equalsIgnoreCase("Hòa"))
								img_ketqua3.setImageResource(R.drawable.new_hoa);

							if(markchi31>408&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 3 "+"(+3)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 3 "+"(-3)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi31>408&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"tứ quý chi 3 "+"(-3)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"tứ quý chi 3 "+"(+3)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi31>476&&result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 3 "+"(+4)");
								sbNote3.append("Thua "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"thùng phá sảnh chi 3 "+"(-4)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							if(markchi31>476&&result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append(result+" "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"thùng phá sảnh chi 3 "+"(-4)");
								sbNote3.append("Thắng "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"thùng phá sảnh chi 3 "+"(+4)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
							}
							int special=0;
							if(markchi31>408||markChi>408)
								special= 3;
							if(markchi31>476||markChi>476)
								special= 4;
							int ag = resultAG(result, cuoc,GameDataBinh.getInstance().showFinish.get(j).getVip(), special);
							ag_chi3_user3 = resultDeviceAg(result, cuoc,isVip, special);
							int[] locations = new int[2];
							imgChi33[0].getLocationOnScreen(locations);
							points[8] = new Point(left, locations[1]);
							if(result.equalsIgnoreCase(result1)&&result.equalsIgnoreCase(result2)&& result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append("Thắng sập hầm "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"(+5)");
								sbNote3.append("Thua sập hầm "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"(-5)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
								hxUIData.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										ag_user3.setVisibility(View.INVISIBLE);
										finishEffect(ag, points[8],markChi, widthBai(5));
										img_ketqua3.setVisibility(View.VISIBLE);
										if(LQ.languages == "la")
											img_ketqua3.setImageResource(R.drawable.new_thangsapham_c3lao);
										else
											img_ketqua3.setImageResource(R.drawable.new_thangsapham);
									}
								}, 1000);
								
							}
							else if(result.equalsIgnoreCase(result1)&&result.equalsIgnoreCase(result2)&& result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao)
							{
								sbNote1.append("Thua sập hầm "+GameDataBinh.getInstance().showFinish.get(j).get_username()+"(-5)");
								sbNote3.append("Thắng sập hầm "+GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()+"(+5)");
								GameDataBinh.getInstance().showFinish.get(indexLogical).getSbNote().append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(j).getSbNote().append(sbNote3);
								sbNote1.delete(0, sbNote1.length());
								sbNote3.delete(0, sbNote3.length());
								hxUIData.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										ag_user3.setVisibility(View.INVISIBLE);
										finishEffect(ag, points[8],markChi, widthBai(5));
										img_ketqua3.setVisibility(View.VISIBLE);
										if(LQ.languages == "la")
											img_ketqua3.setImageResource(R.drawable.new_thuasapham_c3lao);
										else
											img_ketqua3.setImageResource(R.drawable.new_thuasapham);
									}
								}, 1000);
							}
							else
							{
								ag_user3.setVisibility(View.INVISIBLE);
								finishEffect(ag, points[8],markChi, widthBai(5));
								if(LQ.languages == "la")
								{
									img_ketqua3.setImageResource(getIDImage(markChi));
									img_ketqua3.setVisibility(View.VISIBLE);
								}
								else
								{
									img_ketqua3.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				}
						
				if(count3==4)
				{
					ag_user3.setVisibility(View.INVISIBLE);
					System.err.println(count3);
					soBai3.removeAllViews();
					img_ketqua3.setVisibility(View.INVISIBLE);
					text_ketqua3.setVisibility(View.INVISIBLE);
					trenTayChi13.setVisibility(View.VISIBLE);
					trenTayChi23.setVisibility(View.VISIBLE);
					trenTayChi33.setVisibility(View.VISIBLE);
					ketqua3_chi3.setVisibility(View.INVISIBLE);
					ketqua3_chi1.setVisibility(View.GONE);
					mHandler.removeCallbacks(runnable3);
					if (timer3 != null) {
						timer3.cancel();
						timer3 = null;
					}
						
				}
				break;
			}
		}

			
		}
	
	
	
}
