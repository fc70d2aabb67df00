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
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Timer;

public class PlayingTableBinh extends SPlayingTable {

    private LinearLayout trenTayChi12;
    private LinearLayout trenTayChi22;
    private LinearLayout trenTayChi32;

    private RelativeLayout soBai2;

    private AImageView[] imgChi12;
    private AImageView[] imgChi22;
    private AImageView[] imgChi32;
    private Handler hxUIData;
    private int indexLogical;
    TextView text_ketqua2;
    int count2 = 1;
    ImageView img_ketqua2, ketqua2_chi1;
    Typeface tf;
    public static int detechWidth = SActivity.displaymetrics.widthPixels;
    Handler mHandler;
    Runnable runnable2;
    Timer timer2;
    TextView ag_user2;

    StringBuffer sbNote1 = new StringBuffer();
    StringBuffer sbNote2 = new StringBuffer();

    int markChi;
    boolean isLung;
    int left;
    private int ag_chi1_user2, ag_chi2_user2, ag_chi3_user2;
    ArrayList<PlayingCard> chi11;
    ArrayList<PlayingCard> chi21;
    ArrayList<PlayingCard> chi31;
    int cuoc;
    int isVip;
    Point[] points;
    private Runnable showFinish;

    /**
     * Shows the second player's hand chi by chi at the end of a round;
     * count2 selects the step (1 to 3 for the chis, 4 to restore the hand).
     */
    public void showDisplayUser2(int index) {
        for (int i = 0; i <= GameDataBinh.getInstance().showFinish.size() - 1; i++) {
            if (index == i) {
                GameDataBinh.getInstance().showFinish
                        .get(i)
                        .importFromBaiTrenTay(
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getArrCardPlaying()
                        );
                imgChi12 = new AImageView[GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi1.size()];
                for (int j = 0; j <= GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi1.size() - 1; j++) {
                    AImageView img = new AImageView(this);
                    img.setImageResource(0);
                    img.setImageResource(GameDataBinh.getInstance().showFinish.get(i).trenTayChi1.get(j).getImageResourceId());
                    imgChi12[j] = img;
                }
                imgChi22 = new AImageView[GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi2.size()];
                for (int j = 0; j <= GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi2.size() - 1; j++) {
                    AImageView img = new AImageView(this);
                    img.setImageResource(0);
                    img.setImageResource(GameDataBinh.getInstance().showFinish.get(i).trenTayChi2.get(j).getImageResourceId());
                    imgChi22[j] = img;
                }
                imgChi32 = new AImageView[GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi3.size()];
                for (int j = 0; j <= GameDataBinh.getInstance().showFinish
                        .get(i).trenTayChi3.size() - 1; j++) {
                    AImageView img = new AImageView(this);
                    img.setImageResource(0);
                    img.setImageResource(GameDataBinh.getInstance().showFinish.get(i).trenTayChi3.get(j).getImageResourceId());
                    imgChi32[j] = img;
                }
                text_ketqua2.setVisibility(View.INVISIBLE);
                text_ketqua2.setTypeface(tf);
                text_ketqua2.setTextSize(UtilScreenBinh.getSizeTextView(24));
                text_ketqua2.setText(null);
                if (count2 == 1) {
                    int left = drawCardUser2(imgChi12, soBai2);
                    int[] locations = new int[2];
                    imgChi12[0].getLocationOnScreen(locations);
                    points[3] = new Point(left, locations[1]);
                    trenTayChi12.setVisibility(View.INVISIBLE);
                    trenTayChi22.setVisibility(View.INVISIBLE);
                    trenTayChi32.setVisibility(View.INVISIBLE);
                    int markChi = GameDataBinh.getInstance().showFinish.get(i)
                            .getMark(
                                    GameDataBinh
                                            .getInstance().showFinish.get(i).trenTayChi1
                            );
                    int textWidth = text_ketqua2.getWidth();
                    int[] location = new int[2];
                    text_ketqua2.getLocationOnScreen(location);
                    int width = detechWidth / 11;
                    width = width * 3 - width / 3 * 2;
                    int rightMargin = width / 2 + textWidth / 2;
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) text_ketqua2
                            .getLayoutParams();
                    int topText = location[1] + text_ketqua2.getHeight() / 2 * 3;
                    rp.leftMargin = detechWidth - rightMargin;
                    System.out.println("rp.rightMargin1 ==> " + topText);
                    text_ketqua2.setLayoutParams(rp);
                    if (!isLung && chi11.size() > 0) {
                        String result = GameDataBinh.getInstance().showFinish
                                .get(i).sosanhChi1(chi11, GameDataBinh.getInstance().showFinish
                                        .get(i).trenTayChi1
                                );
                        int markchi11 = GameDataBinh.getInstance().showFinish
                                .get(i).getMark(chi11);
                        if (markchi11 > 136 && result.equalsIgnoreCase("Thắng")
                                && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "xám chi 1 (+2)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "xám chi 1 (-2)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi11 > 136 && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "xám chi 1 (-2)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "xám chi 1 (+2)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        int special = 0;
                        if (markchi11 > 136 || markChi > 136) {
                            special = 2;
                        }
                        final int ag = resultAG(result, cuoc,
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getVip(), special);
                        ag_chi1_user2 = resultDeviceAg(result,
                                cuoc, isVip, special);
                        ag_user2.setVisibility(View.INVISIBLE);
                        if (LQ.languages == "la") {
                            img_ketqua2.setImageResource(getIDImage(markChi));
                            img_ketqua2.setVisibility(View.VISIBLE);
                        } else {
                            img_ketqua2.setVisibility(View.INVISIBLE);
                        }

                        finishEffect(ag, points[3], markChi, widthBai(3));
                        int widthAg = getWidthTextView(ag_user2.getText().toString(), ag_user2);
                        RelativeLayout.LayoutParams rp1 = (android.widget.RelativeLayout.LayoutParams) ag_user2
                                .getLayoutParams();
                        if (widthAg > width) {
                            rp1.leftMargin = detechWidth - widthAg;
                        } else {
                            rp1.leftMargin = detechWidth - width / 2 - widthAg / 2;
                        }
                        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ag_user2.setLayoutParams(rp1);
                    }
                }
                if (count2 == 2) {
                    soBai2.removeAllViews();
                    text_ketqua2.setText(null);
                    ag_user2.setVisibility(View.INVISIBLE);

                    text_ketqua2.setTextSize(UtilScreenBinh.getSizeTextView(24));
                    int left = drawCardUser2(imgChi22, soBai2);
                    int[] locations = new int[2];
                    imgChi22[0].getLocationOnScreen(locations);
                    points[4] = new Point(left, locations[1]);
                    trenTayChi12.setVisibility(View.INVISIBLE);
                    trenTayChi22.setVisibility(View.INVISIBLE);
                    trenTayChi32.setVisibility(View.INVISIBLE);
                    int markChi = GameDataBinh.getInstance().showFinish.get(i)
                            .getMark(GameDataBinh.getInstance().showFinish.get(i).trenTayChi2);
                    int textWidth;
                    if (markChi > 476) {
                        textWidth = getWidthTextView(text_ketqua2.getText()
                                .toString(), text_ketqua2);
                    } else {
                        textWidth = text_ketqua2.getWidth();
                    }
                    int width = detechWidth / 11;
                    width = width * 5 - width / 3 * 4;
                    int rightMargin = width / 2 + textWidth / 2;
                    RelativeLayout.LayoutParams rp = (android.widget.RelativeLayout.LayoutParams) text_ketqua2
                            .getLayoutParams();
                    rp.leftMargin = detechWidth - rightMargin;
                    System.out.println("rp.rightMargin2 ==> " + rp.leftMargin);
                    text_ketqua2.setLayoutParams(rp);
                    if (!isLung && chi21.size() > 0) {
                        String result = GameDataBinh.getInstance().showFinish
                                .get(i).sosanhChi2(chi21, GameDataBinh.getInstance().showFinish
                                        .get(i).trenTayChi2
                                );
                        int markchi21 = GameDataBinh.getInstance().showFinish
                                .get(i).getMark(chi21);
                        int special = 0;
                        if ((markchi21 > 340 || markChi > 340)) {
                            special = 1;
                        }
                        if (markchi21 > 408 || markChi > 408) {
                            special = 6;
                        }
                        if ((markchi21 > 476 || markChi > 476)) {
                            special = 8;
                        }
                        if (markchi21 > 340
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "cù lũ chi 2 (+1)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance().showFinish.get(indexLogical)
                                    .get_username() + "cù lũ chi 2 (-1)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 340
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "cù lũ chi 2 (-1)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "cù lũ chi 2 (+1)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 408
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + GameDataBinh.getInstance().showFinish.get(i).get_username() + "tứ quý chi 2 (+6)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance().showFinish.get(indexLogical).get_username()
                                    + "tứ quý chi 2 (-6)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 408
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "tứ quý chi 2 (-6)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username()
                                    + "tứ quý chi 2 (+6)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 476
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 2 (+8)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 2 (-8)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        } else if (markchi21 > 476
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 2 (-8)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username()
                                    + "thùng phá sảnh chi 2 (+8)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        int ag = resultAG(result, cuoc,
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getVip(), special);
                        ag_chi2_user2 = resultDeviceAg(result,
                                cuoc, isVip, special);
                        ag_user2.setVisibility(View.INVISIBLE);
                        if (LQ.languages == "la") {
                            img_ketqua2.setImageResource(getIDImage(markChi));
                            img_ketqua2.setVisibility(View.VISIBLE);
                        } else {
                            img_ketqua2.setVisibility(View.INVISIBLE);
                        }
                        finishEffect(ag, points[4], markChi, widthBai(5));
                        int textWidth1 = getWidthTextView(ag_user2.getText().toString(), ag_user2);
                        int rightMargin1 = width / 2 + textWidth1 / 2;
                        RelativeLayout.LayoutParams rp1 = (android.widget.RelativeLayout.LayoutParams) ag_user2
                                .getLayoutParams();
                        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rp1.leftMargin = detechWidth - rightMargin1;
                        ag_user2.setLayoutParams(rp1);
                    }

                }
                if (count2 == 3) {
                    soBai2.removeAllViews();
                    ag_user2.setVisibility(View.INVISIBLE);
                    text_ketqua2.setText(null);
                    int left = drawCardUser2(imgChi32, soBai2);
                    int[] locations = new int[2];
                    imgChi32[0].getLocationOnScreen(locations);
                    points[5] = new Point(left, locations[1]);
                    trenTayChi12.setVisibility(View.INVISIBLE);
                    trenTayChi22.setVisibility(View.INVISIBLE);
                    trenTayChi32.setVisibility(View.INVISIBLE);
                    int markChi = GameDataBinh.getInstance().showFinish.get(i).
                            getMark(GameDataBinh.getInstance().showFinish.get(i).trenTayChi3);
                    int textWidth;
                    if (markChi > 476) {
                        textWidth = getWidthTextView(text_ketqua2.getText()
                                .toString(), text_ketqua2);
                    } else {
                        textWidth = text_ketqua2.getWidth();
                    }
                    int width = detechWidth / 11;
                    width = width * 5 - width / 3 * 4;
                    int rightMargin = width / 2 + textWidth / 2;
                    RelativeLayout.LayoutParams rp = (android.widget.RelativeLayout.LayoutParams) text_ketqua2
                            .getLayoutParams();
                    rp.leftMargin = detechWidth - rightMargin;
                    System.out.println("rp.rightMargin2 ==> " + rp.leftMargin);
                    System.out.println("rp.rightMargin23 ==>" + textWidth);
                    text_ketqua2.setLayoutParams(rp);
                    if (!isLung && chi31.size() > 0) {
                        String result = GameDataBinh.getInstance().showFinish.get(i).sosanhChi2(chi31, GameDataBinh.getInstance().showFinish.get(i).trenTayChi3);
                        String result1 = GameDataBinh.getInstance().showFinish.get(i).sosanhChi1(chi11, GameDataBinh.getInstance().showFinish.get(i).trenTayChi1);
                        System.out.println("test21" + chi21);
                        System.out
                                .println("test22"
                                        + GameDataBinh.getInstance().showFinish.get(i).trenTayChi2);
                        String result2 = GameDataBinh.getInstance().showFinish.get(i).sosanhChi2(chi21, GameDataBinh.getInstance().showFinish.get(i).trenTayChi2);
                        int markchi31 = GameDataBinh.getInstance().showFinish
                                .get(i).getMark(chi31);
                        if (markchi31 > 408 && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "tứ quý chi 3 (+3)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 3 (-3)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi31 > 408 && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "tứ quý chi 3 (-3)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 3 (+3)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi31 > 476 && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 3 (+4)");
                            sbNote2.append("Thua "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "tứ quý chi 3 (-4)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        if (markchi31 > 476 && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append(result
                                    + " "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "thùng phá sảnh chi 3 (-4)");
                            sbNote2.append("Thắng "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username()
                                    + "thùng phá sảnh chi 3 (+4)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                        }
                        int special = 0;
                        if (markchi31 > 408 || markChi > 408) {
                            special = 3;
                        }
                        if (markchi31 > 476 || markChi > 476) {
                            special = 4;
                        }

                        int ag = resultAG(result, cuoc,
                                GameDataBinh.getInstance().showFinish
                                        .get(i).getVip(), special);
                        ag_chi3_user2 = resultDeviceAg(result,
                                cuoc, isVip, special);

                        int textWidth1 = getWidthTextView(ag_user2.getText().toString(),
                                ag_user2);
                        RelativeLayout.LayoutParams rp1 = (android.widget.RelativeLayout.LayoutParams) ag_user2
                                .getLayoutParams();
                        rp1.leftMargin = detechWidth - width / 2 - textWidth1 / 2;
                        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        // Winning or losing all three chis ("sap ham") gets its own delayed effect
                        if (result.equalsIgnoreCase(result1)
                                && result.equalsIgnoreCase(result2)
                                && result.equalsIgnoreCase("Thắng") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append("Thắng sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "(+5)");
                            sbNote2.append("Thua sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "(-5)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                            hxUIData.postDelayed(new Runnable() {
                                public void run() {
                                    ag_user2.setVisibility(View.INVISIBLE);
                                    finishEffect(ag, points[5], markChi, widthBai(5));
                                    img_ketqua2.setVisibility(View.VISIBLE);
                                    if (LQ.languages == "la") {
                                        img_ketqua2.setImageResource(R.drawable.new_thangsapham_c3lao);
                                    } else {
                                        img_ketqua2.setImageResource(R.drawable.new_thangsapham);
                                    }
                                }
                            }, 1000);
                            ag_user2.setLayoutParams(rp1);
                        } else if (result.equalsIgnoreCase(result1)
                                && result.equalsIgnoreCase(result2)
                                && result.equalsIgnoreCase("Thua") && LQ.gameApp != LQ.Game.c3lao) {
                            sbNote1.append("Thua sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(i).get_username()
                                    + "(-5)");
                            sbNote2.append("Thắng sập hầm "
                                    + GameDataBinh.getInstance()
                                    .showFinish.get(indexLogical)
                                    .get_username() + "(+5)");
                            GameDataBinh
                                    .getInstance().showFinish
                                    .get(indexLogical).getSbNote()
                                    .append(sbNote1);
                            GameDataBinh.getInstance().showFinish
                                    .get(i).getSbNote()
                                    .append(sbNote2);
                            sbNote1.delete(0, sbNote1.length());
                            sbNote2.delete(0, sbNote2.length());
                            hxUIData.postDelayed(new Runnable() {
                                public void run() {
                                    finishEffect(ag, points[5], markChi, widthBai(5));
                                    ag_user2.setVisibility(View.INVISIBLE);
                                    img_ketqua2.setVisibility(View.VISIBLE);
                                    if (LQ.languages == "la") {
                                        img_ketqua2.setImageResource(R.drawable.new_thuasapham_c3lao);
                                    } else {
                                        img_ketqua2.setImageResource(R.drawable.new_thuasapham);
                                    }
                                }
                            }, 1000);

                            ag_user2.setLayoutParams(rp1);
                        } else {
                            finishEffect(ag, points[5], markChi, widthBai(5));
                            ag_user2.setVisibility(View.INVISIBLE);
                            ag_user2.setLayoutParams(rp1);
                            if (LQ.languages == "la") {
                                img_ketqua2.setImageResource(getIDImage(markChi));
                                img_ketqua2.setVisibility(View.VISIBLE);
                            } else {
                                img_ketqua2.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                }
                if (count2 == 4) {
                    System.err.println(count2);
                    ag_user2.setVisibility(View.INVISIBLE);
                    soBai2.removeAllViews();
                    text_ketqua2.setVisibility(View.INVISIBLE);
                    img_ketqua2.setVisibility(View.INVISIBLE);
                    ketqua2_chi1.setVisibility(View.GONE);
                    trenTayChi12.setVisibility(View.VISIBLE);
                    trenTayChi22.setVisibility(View.VISIBLE);
                    trenTayChi32.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(runnable2);
                    if (timer2 != null) {
                        timer2.cancel();
                        timer2 = null;
                    }
                    return;

                }

            }
        }
    }

}
