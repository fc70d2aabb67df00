package com.selnovel.game.binh;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.game.bacay.SilProgressBar;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.AImageView;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.LogUtil;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SxAvatar;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

public class PlayingTableBinh extends SPlayingTable {

    private Button btnSoBai;
    private Button btnXepBai;
    private Button btnXepLai;

    private CountDownTimer countDownTimer;
    public static int detechWidth = SActivity.displaymetrics.widthPixels;
    public static int detechHeight = SActivity.displaymetrics.heightPixels;
    private boolean timerHasStarted;
    int left, cuoc;
    SxAvatar savatar;
    RelativeLayout progressBarRegion;
    SilProgressBar silProgressBar;

    private LinearLayout trenTayChi11;
    private LinearLayout trenTayChi21;
    private LinearLayout trenTayChi31;

    private AImageView[] baitrentay;
    private RelativeLayout baitrentay1ContainerOk;
    long lcTime;

    private Handler hxUIData;

    ArrayList<PlayingCard> baiTemp;


    private void countDownProgressBar2(long milisecs) {
        long secs = milisecs / 1000;
        System.out.println("chay chua ===> " + secs);
        progressBarRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) progressBarRegion
                .getLayoutParams();
        rp.width = dpyToPx(32);
        rp.height = dpyToPx(32);
        progressBarRegion.setLayoutParams(rp);

        progressBarRegion.removeAllViews();

        if (silProgressBar == null) {
            silProgressBar = new SilProgressBar(this, secs,
                    dpyToPx(32));
        }
        progressBarRegion.addView(silProgressBar);
        silProgressBar.setDuration(secs);
        silProgressBar.stopRunning();
        silProgressBar.startRunning();
    }


    public class MyCountDownTimer extends CountDownTimer {
        TextView text;

        public MyCountDownTimer(long startTime, long interval, TextView text) {
            super(startTime, interval);
            this.text = text;
        }

        @Override
        public void onFinish() {
            btnReadyGame.setEnabled(false);
            CubeiaClient.getInstance().sendLeaveTable();
            text.setText("");
            Log.e("onFinish", "onFinish");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            text.setText("" + millisUntilFinished / 1000);
        }
    }

    public void countDownSanSang() {
        if (!timerHasStarted) {
            countDownTimer = new MyCountDownTimer(20000, 1000, new TextView(
                    this));
            countDownTimer.start();
            timerHasStarted = true;
            savatar.start(20);

        }
    }

    public void chuyenChuPhong() {
        if (timerHasStarted) {
            countDownTimer.cancel();
            countDownTimer = null;
            timerHasStarted = false;
        }

        if (GameDataBinh.getInstance().lookupIndexPlayer(
                User.getInstance().getInGameName()) == 0) {
            GameDataBinh.getInstance().players.get(
                    User.currentIndexPlayer).sansang();
            savatar.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lcTime > 0) {
            countDownProgressBar2(90000 - (System.currentTimeMillis() - lcTime));
        }
    }

    public void habai() {

        if (!isAViewer()) {

            baitrentay1ContainerOk.removeAllViews();
            baitrentay = new AImageView[GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size()];
            for (int jy = 0; jy <= GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size() - 1; jy++) {
                AImageView img = new AImageView(this);
                img.setImageResource(0);
                img.setImageResource(GameDataBinh.getInstance().players
                        .get(User.currentIndexPlayer).baitrentay
                        .get(jy).getImageResourceId());
                img.setVisibility(View.VISIBLE);
                baitrentay[jy] = img;
            }

            HandUINewUtil.getInstance().updateCardForContainerNewBinh2(
                    baitrentay, baitrentay1ContainerOk,
                    false, false,
                    UtilScreenBinh.getSizeRelative(45),
                    UtilScreenBinh.getLeft(170),
                    UtilScreenBinh.getMarginLeftRelative(45),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopOtherRelative(50));

            for (int i = 0; i < baitrentay.length; i++) {
                baitrentay[i].setEnabled(false);
            }
        } else {

            baitrentay1ContainerOk.removeAllViews();
            baitrentay = new AImageView[GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size()];
            for (int jy = 0; jy <= GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .size() - 1; jy++) {
                AImageView img = new AImageView(this);
                img.setImageResource(0);
                img.setImageResource(GameDataBinh.getInstance().players
                        .get(User.currentIndexPlayer).baitrentay
                        .get(jy).getImageResourceId());
                img.setVisibility(View.VISIBLE);
                baitrentay[jy] = img;
            }

            HandUINewUtil.getInstance().updateCardForContainerNewBinh2(
                    baitrentay, baitrentay1ContainerOk,
                    false, false,
                    UtilScreenBinh.getSizeRelative(45),
                    UtilScreenBinh.getLeft(170),
                    UtilScreenBinh.getMarginLeftRelative(45),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopRelative(150),
                    UtilScreenBinh.getTopOtherRelative(50));

            for (int i = 0; i < baitrentay.length; i++) {
                baitrentay[i].setEnabled(false);
            }
        }

    }

    public void xeplai() {

        int detechWidth = UtilGame.widthScreen;
        int heightScreen = UtilGame.heightScreen;
        setAlphaButton(btnSoBai, 1f, true);
        setAlphaButton(btnXepBai, 1f, true);
        setAlphaButton(btnXepLai, 1f, true);

        trenTayChi11.removeAllViews();
        trenTayChi21.removeAllViews();
        trenTayChi31.removeAllViews();
        baitrentay1ContainerOk.removeAllViews();

        baitrentay = new AImageView[GameDataBinh.getInstance().players
                .get(User.currentIndexPlayer).baitrentay
                .size()];
        for (int jy = 0; jy <= GameDataBinh.getInstance().players
                .get(User.currentIndexPlayer).baitrentay
                .size() - 1; jy++) {
            AImageView img = new AImageView(this);
            img.setImageResource(0);
            img.setImageResource(GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay
                    .get(jy).getImageResourceId());
            img.setVisibility(View.VISIBLE);
            baitrentay[jy] = img;
        }

        HandUINewUtil.getInstance().updateCardForContainerNewBinh(
                baitrentay, baitrentay1ContainerOk,
                false, false,
                UtilScreenBinh.getSizeRelative(45),
                UtilScreenBinh.getLeft(170),
                UtilScreenBinh.getMarginLeftRelative(45),
                UtilScreenBinh.getTopRelative(150),
                UtilScreenBinh.getTopRelative(150),
                UtilScreenBinh.getTopOtherRelative(50));

        initDragable(baitrentay);

    }


    class SortTmp {
        private int indexChild = 0;
        private int marginLeftChild = 0;
        private int marginTopChild = 0;
        private View view;

        public SortTmp(int indexChild, int marginLeftChild,
                       int marginTopChild, View view) {
            this.indexChild = indexChild;
            this.marginLeftChild = marginLeftChild;
            this.marginTopChild = marginTopChild;
            this.view = view;
        }

        public int getIndexChild() {
            return indexChild;
        }

        public void setIndexChild(int indexChild) {
            this.indexChild = indexChild;
        }

        public int getMarginLeftChild() {
            return marginLeftChild;
        }

        public void setMarginLeftChild(int marginLeftChild) {
            this.marginLeftChild = marginLeftChild;
        }

        public int getMarginTopChild() {
            return marginTopChild;
        }

        public void setMarginTopChild(int marginTopChild) {
            this.marginTopChild = marginTopChild;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

    }

    ;

    public ArrayList<Integer> checkIP() {
        ArrayList<Integer> store = new ArrayList<Integer>();
        for (int i = 0; i <= GameDataBinh.getInstance().players.size() - 1; i++) {
            for (int j = i + 1; j < GameDataBinh.getInstance().players.size(); j++) {
                if (GameDataBinh.getInstance().players.get(i).get_ip()
                        .equalsIgnoreCase(
                                GameDataBinh.getInstance().players.get(j)
                                        .get_ip())) {
                    store.add(i);
                    store.add(j);
                    break;
                }
            }
        }
        if (store.size() <= 0)
            store = null;
        return store;
    }

    @Override
    public Handler getHandler() {
        return hxUIData;
    }

    @Override
    public void onBackPressed() {
    }

    // Works out the hand index at which the dragged card jx should be placed, from the card margins.
    int setAlphaCard(int jx, int iLeftaaaaaa, int iTopaaaaaaaaaaa) {
        baiTemp = new ArrayList<>();
        baiTemp.clear();
        int marginDistanceLeft = detechWidth * 10 / 47;// margin left mac dinh
        int marginDistanceLeftOther = detechWidth / 28 * 3;// khoang cach margin
        // Left giua cac
        // card

        int marginDistanceTop = detechHeight * 31 / 100;// margin top mac dinh
        int marginDistanceTopOther = detechHeight / 27 * 5
                + detechHeight / 45;// khoang cach margin top giua cac chi
        int test = jx;
        ArrayList<SortTmp> lstChild = new ArrayList<>();
        LogUtil.getInstance().Log("child",
                "===>" + baitrentay1ContainerOk.getChildCount());

        if (jx == 12) {

            for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {
                int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                        .getChildAt(j).getLayoutParams()).leftMargin;
                int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                        .getChildAt(j).getLayoutParams()).topMargin;
                lstChild.add(new SortTmp(j, iLeftMargin, iTopMargin,
                        baitrentay1ContainerOk.getChildAt(j)));
            }
        } else {
            // data cu
            for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {

                if (j > jx) {
                    int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                            .getChildAt(j - 1).getLayoutParams()).leftMargin;
                    int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                            .getChildAt(j - 1).getLayoutParams()).topMargin;
                    lstChild.add(new SortTmp(j, iLeftMargin, iTopMargin,
                            baitrentay1ContainerOk.getChildAt(j)));
                } else if (j == jx) {
                    lstChild.add(new SortTmp(
                            jx,
                            ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                    .getChildAt(12).getLayoutParams()).leftMargin,
                            ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                    .getChildAt(12).getLayoutParams()).topMargin,
                            baitrentay1ContainerOk.getChildAt(jx)));

                } else if (j != jx) {

                    if (j < 12) {

                        int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                .getChildAt(j).getLayoutParams()).leftMargin;
                        int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                .getChildAt(j).getLayoutParams()).topMargin;
                        lstChild.add(new SortTmp(j, iLeftMargin, iTopMargin,
                                baitrentay1ContainerOk.getChildAt(j)));
                    } else {

                        if (j == 12) {

                            int iLeftMargin12 = lstChild.get(11).marginLeftChild
                                    + marginDistanceLeftOther;
                            lstChild.add(new SortTmp(
                                    12,
                                    iLeftMargin12,
                                    ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
                                            .getChildAt(11).getLayoutParams()).topMargin,
                                    baitrentay1ContainerOk.getChildAt(12)));
                        }

                    }

                }

            }
        }

        int leftMax1 = marginDistanceLeft + marginDistanceLeftOther * 4;
        int leftMin1 = marginDistanceLeft;
        int leftChi1 = marginDistanceLeft + marginDistanceLeftOther * 2;

        int topMax1 = marginDistanceTop;
        int topMax2 = marginDistanceTop + marginDistanceTopOther;
        int topMax3 = marginDistanceTop + marginDistanceTopOther * 2;

        int w = (int) HandUINewUtil.getInstance().getWidthPx(
                lstChild.get(jx).getView().getMeasuredWidth());
        int h = (int) HandUINewUtil.getInstance().getWidthPx(
                lstChild.get(jx).getView().getMeasuredHeight());

        if (lstChild.get(jx).marginLeftChild > leftMax1 + w) {
            test = jx;
        } else {
            if (lstChild.get(jx).marginTopChild < topMax1) {
                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    if (left < 0) {
                        test = i;
                        break;
                    }
                    if (left > 0
                            && lstChild.get(jx).marginLeftChild > leftChi1) {
                        test = 2;
                        break;
                    }
                    if (left > 0 && left < marginDistanceLeftOther) {
                        test = i;
                        break;
                    }
                }
            }
            else if (lstChild.get(jx).getMarginLeftChild() < leftMin1
                    && lstChild.get(jx).marginTopChild < topMax1) {
                test = 0;
            }
            else if (lstChild.get(jx).getMarginLeftChild() > leftMax1
                    && lstChild.get(jx).marginTopChild < topMax2) {
                test = 7;
            } else if (lstChild.get(jx).marginTopChild > (topMax1 - h / 2)
                    && lstChild.get(jx).marginTopChild < topMax1) {
                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;

                    if (left > 0 && left < marginDistanceLeftOther) {
                        test = i;
                        break;
                    }
                }

            }
            else if (lstChild.get(jx).marginTopChild > topMax3
                    && (topMax3 + h) > lstChild.get(jx).marginTopChild) {

                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    int top = lstChild.get(jx).marginTopChild
                            - lstChild.get(i).marginTopChild;
                    if (left > 0 && left < marginDistanceLeftOther
                            && top < marginDistanceTopOther) {
                        test = i;
                        break;
                    }
                }
            }

            else if (lstChild.get(jx).marginTopChild > (topMax3 + h)) {
                test = jx;
            }
            else if (lstChild.get(jx).marginTopChild > topMax2
                    && lstChild.get(jx).marginTopChild < topMax3) {

                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    int top = lstChild.get(jx).marginTopChild
                            - lstChild.get(i).marginTopChild;
                    if (left > 0 && left < marginDistanceLeftOther && top > 0
                            && top < h / 4) {
                        test = i;
                        break;
                    }
                    if (left > 0 && left < marginDistanceLeftOther && top < 0) {
                        test = i;
                        break;
                    }
                }
            } else if (lstChild.get(jx).marginTopChild > topMax1
                    && lstChild.get(jx).marginTopChild < topMax2) {

                for (int i = 0; i < lstChild.size(); i++) {
                    int left = lstChild.get(jx).marginLeftChild
                            - lstChild.get(i).marginLeftChild;
                    int top = lstChild.get(jx).marginTopChild
                            - lstChild.get(i).marginTopChild;
                    if (left > 0 && left < marginDistanceLeftOther && top > 0
                            && top < h / 4) {
                        test = i;
                        break;
                    }
                    if (left > 0 && left < marginDistanceLeftOther && top < 0) {
                        test = i;
                        break;
                    }
                }
            } else if (lstChild.get(jx).marginLeftChild < leftMin1
                    && lstChild.get(jx).marginTopChild < topMax2
                    && lstChild.get(jx).marginTopChild > topMax1) {
                test = 3;
            }
        }
        return test;
    }

    private void showSettingsDialog() {

        boolean isHost = false;
        if (GameDataBinh.getInstance().lookupIndexPlayer(
                User.getInstance().getInGameName()) == 0
                && GameDataBinh.getInstance().isNotStart()
                && cuoc != 5) {
            isHost = true;
        }
        Intent intent = new Intent(this, YanivPreferencesScreen.class);

        boolean canLogout = false;
        if (GameDataBinh.getInstance().isNotStart()) {
            canLogout = true;
        }
        if (isAViewer()) {
            canLogout = true;
        }
        intent.putExtra("canLogout", canLogout);
        intent.putExtra("ingame", true);
        intent.putExtra("setting_visible", isHost);
        startActivity(intent);

    }

}
