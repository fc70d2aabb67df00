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
import com.selnovel.logic.User;
import com.selnovel.util.AImageView;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Timer;

public class PlayingTableBinh extends SPlayingTable {
	public static int detechWidth = SActivity.displaymetrics.widthPixels;
	private RelativeLayout soBai4;
	private LinearLayout trenTayChi14, trenTayChi24, trenTayChi34;
	TextView ag_user4;
	ImageView img_ketqua4;
	private AImageView[] imgChi14, imgChi24, imgChi34;
	TextView text_ketqua4;
	ImageView ketqua4_chi1, ketqua4_chi3;
	int count4 = 1;
	StringBuffer sbNote1 = new StringBuffer();
	StringBuffer sbNote4 = new StringBuffer();
	private int ag_chi1_user4, ag_chi2_user4, ag_chi3_user4;

	public void showDisplayUser4(int indexlogic) {

		for (int index = 0; index <= GameDataBinh.getInstance().showFinish
				.size() - 1; index++) {
			if (indexlogic == index) {

				GameDataBinh
						.getInstance()
						.showFinish
						.get(index)
						.importFromBaiTrenTay(
								GameDataBinh.getInstance().showFinish.get(index)
										.getArrCardPlaying());

				imgChi14 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi1.size()];
				for (int z = 0; z <= GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi1.size() - 1; z++) {
					AImageView img = new AImageView(PlayingTableBinh.this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish
							.get(index).trenTayChi1.get(z)
							.getImageResourceId());
					imgChi14[z] = img;
				}
				imgChi24 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi2.size()];
				for (int z = 0; z <= GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi2.size() - 1; z++) {
					AImageView img = new AImageView(PlayingTableBinh.this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish
							.get(index).trenTayChi2.get(z)
							.getImageResourceId());
					imgChi24[z] = img;
				}
				imgChi34 = new AImageView[GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi3.size()];
				for (int z = 0; z <= GameDataBinh.getInstance().showFinish
						.get(index).trenTayChi3.size() - 1; z++) {
					AImageView img = new AImageView(PlayingTableBinh.this);
					img.setImageResource(0);
					img.setImageResource(GameDataBinh.getInstance().showFinish
							.get(index).trenTayChi3.get(z)
							.getImageResourceId());
					imgChi34[z] = img;
				}

				text_ketqua4.setVisibility(View.INVISIBLE);
				text_ketqua4.setTypeface(tf);
				text_ketqua4.setTextSize(UtilScreenBinh.getSizeTextView(24));

				if (count4 == 1) {

					ketqua4_chi1.setVisibility(View.INVISIBLE);

					int left = drawCardUser4(imgChi14, soBai4);
					int markChi = GameDataBinh.getInstance().showFinish
							.get(index)
							.getMark(
									GameDataBinh.getInstance().showFinish
											.get(index).trenTayChi1);

					trenTayChi24.setVisibility(View.INVISIBLE);
					trenTayChi34.setVisibility(View.INVISIBLE);
					trenTayChi14.setVisibility(View.INVISIBLE);

					int textWidth = text_ketqua4.getWidth();

					int width = detechWidth / 11;

					// width of three overlapping cards
					int totalWidth = (width * 3) - ((width / 3) * 2);
					int rightMargin = totalWidth / 2 - (textWidth / 2);

					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua4
							.getLayoutParams();

					rp.leftMargin = rightMargin;

					text_ketqua4.setLayoutParams(rp);

					if (!isLung) {
						if (chi11.size() > 0) {
							String result = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi1(
											chi11,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi1);
							int markchi11 = GameDataBinh.getInstance().showFinish
									.get(index).getMark(chi11);

							if (markchi11 > 136
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "xám chi 1 (+2)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "xám chi 1 (-2)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);

								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi11 > 136
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "xám chi 1 (-2)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "xám chi 1 (+2)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);

								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							int special = (markchi11 > 136 || markChi > 136) ? 2
									: 0;

							int ag = resultAG(result, cuoc,
									GameDataBinh.getInstance().showFinish.get(
											index).getVip(), special);
							ag_chi1_user4 = resultDeviceAg(result, cuoc,
									isVip, special);

							ag_user4.setVisibility(View.INVISIBLE);

							int[] locations = new int[2];
							imgChi14[0].getLocationOnScreen(locations);
							points[9] = new Point(left, locations[1]);
							finishEffect(ag, points[9], markChi, widthBai(3));

							int widthAg = getWidthTextView(ag_user4.getText()
									.toString(), ag_user4);

							RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) ag_user4
									.getLayoutParams();
							if (widthAg >= totalWidth) {
								rp1.leftMargin = 0;
							} else {
								rp1.leftMargin = totalWidth / 2 - widthAg / 2;
							}
							rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							ag_user4.setLayoutParams(rp1);

							if (LQ.languages == "la") {
								img_ketqua4.setImageResource(getIDImage(markChi));
								img_ketqua4.setVisibility(View.VISIBLE);
							} else {
								img_ketqua4.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				if (count4 == 2) {
					soBai4.removeAllViews();
					text_ketqua4.setText(null);
					ag_user4.setVisibility(View.INVISIBLE);

					int left = drawCardUser4(imgChi24, soBai4);

					trenTayChi14.setVisibility(View.INVISIBLE);
					trenTayChi24.setVisibility(View.INVISIBLE);

					int markChi = GameDataBinh.getInstance().showFinish
							.get(index)
							.getMark(
									GameDataBinh.getInstance().showFinish
											.get(index).trenTayChi2);

					int textWidth = text_ketqua4.getWidth();

					int width = detechWidth / 11;

					int rightMargin = ((width * 5) - ((width / 3) * 4))
							/ 2 - (textWidth / 2);

					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua4
							.getLayoutParams();

					if (markChi > 476) {
						rp.leftMargin = rightMargin - width;
					} else {
						rp.leftMargin = rightMargin;
					}

					System.out.println("rp.rightMargin1 ==> " + rp.leftMargin);
					text_ketqua4.setLayoutParams(rp);

					RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) ag_user4
							.getLayoutParams();
					rp1.leftMargin = rightMargin;
					rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					if (!isLung) {
						if (chi21.size() > 0) {
							String result = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi2(
											chi21,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi2);
							int markchi21 = GameDataBinh.getInstance().showFinish
									.get(index).getMark(chi21);

							if (markchi21 > 340
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "cù lũ chi 2 (+1)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "cù lũ chi 2 (-1)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 340
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "cù lũ chi 2 (-1)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "cù lũ chi 2 (+1)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 408
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 2 (+6)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 2 (-6)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 408
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 2 (-6)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 2 (+6)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 476
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 2 (+8)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 2 (-8)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							} else if (markchi21 > 476
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 2 (-8)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "thùng phá sảnh chi 2 (+8)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							int special = (markchi21 > 340 || markChi > 340) ? 1
									: 0;
							special = (markchi21 > 408 || markChi > 408) ? 6
									: special;
							special = (markchi21 > 476 || markChi > 476) ? 8
									: special;

							int ag = resultAG(result, cuoc,
									GameDataBinh.getInstance().showFinish.get(
											index).getVip(), special);
							ag_chi2_user4 = resultDeviceAg(result, cuoc,
									isVip, special);

							ag_user4.setVisibility(View.INVISIBLE);

							int[] locations = new int[2];
							imgChi24[0].getLocationOnScreen(locations);
							points[10] = new Point(left, locations[1]);
							finishEffect(ag, points[10], markChi, widthBai(5));

							ag_user4.setLayoutParams(rp1);

							if (LQ.languages == "la") {
								img_ketqua4.setImageResource(getIDImage(markChi));
								img_ketqua4.setVisibility(View.VISIBLE);
							} else {
								img_ketqua4.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				if (count4 == 3) {
					ag_user4.setVisibility(View.INVISIBLE);
					soBai4.removeAllViews();
					text_ketqua4.setText(null);

					int left = drawCardUser4(imgChi34, soBai4);

					trenTayChi14.setVisibility(View.INVISIBLE);
					trenTayChi24.setVisibility(View.INVISIBLE);
					trenTayChi34.setVisibility(View.INVISIBLE);

					int markChi = GameDataBinh.getInstance().showFinish
							.get(index)
							.getMark(
									GameDataBinh.getInstance().showFinish
											.get(index).trenTayChi3);

					int textWidth = text_ketqua4.getWidth();
					int width = detechWidth / 11;

					int rightMargin = ((width * 5) - ((width / 3) * 4))
							/ 2 - (textWidth / 2);

					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua4
							.getLayoutParams();

					if (markChi > 476) {
						rp.leftMargin = rightMargin - width;
					} else {
						rp.leftMargin = rightMargin;
					}

					System.out.println("rp.rightMargin1 ==> " + rp.leftMargin);
					text_ketqua4.setLayoutParams(rp);

					RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) ag_user4
							.getLayoutParams();
					rp1.leftMargin = rightMargin;

					rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

					if (!isLung) {
						if (chi31.size() > 0) {
							String result = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi2(
											chi31,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi3);
							String result1 = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi1(
											chi11,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi1);
							String result2 = GameDataBinh
									.getInstance()
									.showFinish
									.get(index)
									.sosanhChi2(
											chi21,
											GameDataBinh.getInstance().showFinish
													.get(index).trenTayChi2);

							int markchi31 = GameDataBinh.getInstance().showFinish
									.get(index).getMark(chi31);

							if (markchi31 > 408
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 3 (+3)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 3 (-3)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi31 > 408
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "tứ quý chi 3 (-3)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "tứ quý chi 3 (+3)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi31 > 476
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 3 (+4)");
								sbNote4.append("Thua "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "thùng phá sảnh chi 3 (-4)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							if (markchi31 > 476
									&& result.equalsIgnoreCase("Thua")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append(result
										+ " "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "thùng phá sảnh chi 3 (-4)");
								sbNote4.append("Thắng "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "thùng phá sảnh chi 3 (+4)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(index)
										.getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());
							}
							int special = (markchi31 > 408 || markChi > 408) ? 3
									: 0;
							special = (markchi31 > 476 || markChi > 476) ? 4
									: special;

							int ag = resultAG(result, cuoc,
									GameDataBinh.getInstance().showFinish.get(
											index).getVip(), special);
							ag_chi3_user4 = resultDeviceAg(result, cuoc,
									isVip, special);

							int[] locations = new int[2];
							imgChi34[0].getLocationOnScreen(locations);
							points[11] = new Point(left, locations[1]);
							// same result on all three hands: sập hầm
							if (result.equalsIgnoreCase(result1)
									&& result.equalsIgnoreCase(result2)
									&& result.equalsIgnoreCase("Thắng")
									&& LQ.gameApp != LQ.Game.c3lao) {
								sbNote1.append("Thắng sập hầm "
										+ GameDataBinh.getInstance().showFinish
												.get(index).get_username()
										+ "(+5)");
								sbNote4.append("Thua sập hầm "
										+ GameDataBinh.getInstance().showFinish
												.get(User.currentIndexPlayer)
												.get_username() + "(-5)");

								GameDataBinh.getInstance().showFinish.get(
										indexLogical).getSbNote()
										.append(sbNote1);
								GameDataBinh.getInstance().showFinish.get(
										index).getSbNote().append(sbNote4);
								sbNote1.delete(0, sbNote1.length());
								sbNote4.delete(0, sbNote4.length());

								hxUIData.postDelayed(new Runnable() {

									@Override
									public void run() {
										ag_user4
												.setVisibility(View.INVISIBLE);
										finishEffect(ag, points[11],
												markChi, widthBai(5));
										img_ketqua4
												.setVisibility(View.VISIBLE);

										if (LQ.languages == "la") {
											img_ketqua4
													.setImageResource(R.drawable.new_thangsapham_c3lao);
										} else {
											img_ketqua4
													.setImageResource(R.drawable.new_thangsapham);
										}
									}
								}, 1000);

								ag_user4.setLayoutParams(rp1);
							} else {
								if (result.equalsIgnoreCase(result1)
										&& result.equalsIgnoreCase(result2)
										&& result
												.equalsIgnoreCase("Thua")
										&& LQ.gameApp != LQ.Game.c3lao) {
									sbNote1.append("Thua sập hầm "
											+ GameDataBinh.getInstance().showFinish
													.get(index)
													.get_username() + "(-5)");
									sbNote4.append("Thắng sập hầm "
											+ GameDataBinh.getInstance().showFinish
													.get(User.currentIndexPlayer)
													.get_username() + "(+5)");

									GameDataBinh.getInstance().showFinish
											.get(indexLogical).getSbNote()
											.append(sbNote1);
									GameDataBinh.getInstance().showFinish
											.get(index).getSbNote()
											.append(sbNote4);
									sbNote1.delete(0, sbNote1.length());
									sbNote4.delete(0, sbNote4.length());

									hxUIData.postDelayed(new Runnable() {

										@Override
										public void run() {
											ag_user4
													.setVisibility(View.INVISIBLE);
											finishEffect(ag, points[11], markChi,
													widthBai(5));
											img_ketqua4
													.setVisibility(View.VISIBLE);
											if (LQ.languages == "la") {
												img_ketqua4
														.setImageResource(R.drawable.new_thuasapham_c3lao);
											} else {
												img_ketqua4
														.setImageResource(R.drawable.new_thuasapham);
											}
										}
									}, 1000);

									ag_user4.setLayoutParams(rp1);
								} else {
									ag_user4.setVisibility(View.INVISIBLE);
									finishEffect(ag, points[11], markChi, widthBai(5));
									ag_user4.setLayoutParams(rp1);
									if (LQ.languages == "la") {
										img_ketqua4.setImageResource(getIDImage(markChi));
										img_ketqua4.setVisibility(View.VISIBLE);
									} else {
										img_ketqua4.setVisibility(View.INVISIBLE);
									}
								}
							}
						}
					}
				}
				if (count4 == 4) {
					System.err.println(count4);
					ag_user4.setVisibility(View.INVISIBLE);
					img_ketqua4.setVisibility(View.INVISIBLE);
					text_ketqua4.setVisibility(View.INVISIBLE);
					soBai4.removeAllViews();
					ketqua4_chi3.setVisibility(View.INVISIBLE);
					trenTayChi14.setVisibility(View.VISIBLE);
					trenTayChi24.setVisibility(View.VISIBLE);
					trenTayChi34.setVisibility(View.VISIBLE);
					ketqua4_chi1.setVisibility(View.GONE);
					mHandler.removeCallbacks(runnable4);
					if (timer4 != null) {
						timer4.cancel();
						timer4 = null;
					}
				}
				break;
			}
		}
	}

	private Runnable showFinish;
	int markChi;
	boolean isLung;
	int left;
	ArrayList<PlayingCard> chi11, chi21, chi31;
	int cuoc, isVip;
	Point[] points;

	Timer timer4;
	Typeface tf;
	private Handler hxUIData;
	private int indexLogical;
	Handler mHandler;
	Runnable runnable4;

}
