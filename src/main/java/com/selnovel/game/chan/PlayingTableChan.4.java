package com.selnovel.game.chan;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import java.util.ArrayList;

import org.json.JSONArray;

public class PlayingTableChan extends SPlayingTable{

    int stake, ag_min, v_min;
    int denlang;
    int huongdan;

    public void virtualDealing(final String name, final int code, final String nname, final JSONArray jcards){

        tableInfo.setVisibility(View.INVISIBLE);

        final RelativeLayout surface = (RelativeLayout)findViewById(R.id.surface);
        surface.setVisibility(View.VISIBLE);
        final Player pl = getPlayer(name);
        final Player spl = getPlayer(nname);
        int p1x = getDisplayMetrics().widthPixels/2;
        int p1y = getDisplayMetrics().heightPixels/2;
        // Deal 50 face-down cards from the table centre, round-robin over the five seats
        final ObjectAnimator[] anim = new ObjectAnimator[150];
        int dealingPos = pl.seat_no;
        for (int i=0;i<50;i++){
            CCard card = new CCard(this);

            surface.addView(card, mconst.myCW, mconst.myCH);
            ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = p1x-mconst.myCW/2;
            ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = p1y-mconst.myCH/2;

            anim[i*3] = ObjectAnimator.ofFloat(card, "x", getDealingLocation(dealingPos)[0]-mconst.myCW/2);
            anim[i*3+1] = ObjectAnimator.ofFloat(card, "y", getDealingLocation(dealingPos)[1]-mconst.myCH/2);
            anim[i*3+2] = ObjectAnimator.ofFloat(card, "rotation", ((i/5)%10)*36);
            anim[i*3].setStartDelay(i*50);
            anim[i*3+1].setStartDelay(i*50);
            anim[i*3+2].setStartDelay(i*50);
            dealingPos++;
            dealingPos%=5;
        }
        final AnimatorSet animset = new AnimatorSet();
        animset.setDuration(200);
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.playTogether(anim);
        animset.setStartDelay(100);
        animset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                btnStartGame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                View card = new CCard(code, PlayingTableChan.this);
                surface.addView(card, mconst.myCW, mconst.myCH);
                ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = getDealingLocation(pl.seat_no)[0]-mconst.myCW/2;
                ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = getDealingLocation(pl.seat_no)[1]-mconst.myCH/2;
                // Rotate the table so the starting player's seat comes round
                int deltaDegree =  getPosDegree(spl.seat_no) - getPosDegree(pl.seat_no);
                if (deltaDegree<0) deltaDegree+=360;
                ObjectAnimator objanim = ObjectAnimator.ofFloat(surface, "rotation", deltaDegree);
                objanim.setInterpolator(new AccelerateDecelerateInterpolator());
                objanim.setDuration(1200);
                objanim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (Player player: players){
                            player.startGame(jcards);
                        }
                        updateReadyStatus();
                        getPlayer(nname).startTurnCounting(2);
                        surface.removeAllViews();

                        synchronized (monitor){
                            monitor.notify();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                objanim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animset.start();
    }

    @Override
    public void show_setting_dialog(int oldStake, int min_ag) {
        if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp== LQ.Game.fun52|| LQ.gameApp== LQ.Game.c3kh|| LQ.gameApp== LQ.Game.c3lao|| LQ.gameApp== LQ.Game.c3gold){
            SettingDialogV4 settingDialog = new SettingDialogV4(this, stake, v_min, ag_min, type, denlang, huongdan);
            settingDialog.show();
        }else {
            SettingDialogV2 settingV2 = new SettingDialogV2(this, stake, v_min, ag_min);
            settingV2.show();
        }
    }

    @Override
    public void updateVip(){
        try {
            thisPlayer.ag = User.getInstance().get_ag();
            thisPlayer.v_ag.setText(""+thisPlayer.ag);
            thisPlayer.vip = User.getInstance().get_vip();
            if (LQ.gameApp==LQ.Game.langquat) thisPlayer.setVip();
            else if (LQ.gameApp==LQ.Game.dautruong) thisPlayer.v_vip_text.setText(""+thisPlayer.getVip());
        }catch (Exception e){}
    }
    public void fly(final View viewFrom, View view){
        final RelativeLayout rootView = (RelativeLayout)findViewById(R.id.rootView);
        int[] chip = new int[3];
        for(int i=0;i<chip.length;i++) chip[i] = R.drawable.coin_normal;
        int[] locationTien = new int[2];
        view.getLocationOnScreen(locationTien);
        int[] locationFrom = new int[2];
        viewFrom.getLocationOnScreen(locationFrom);
        final Point pos1 = new Point(locationTien[0], locationTien[1]);
        final Point pos2 = new Point(locationFrom[0], locationFrom[1]);
        final ImageView wcoin = new ImageView(this);
        wcoin.setImageResource(R.drawable.coin_light);
        wcoin.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(40), SActivity.dpyToPx(40));
        params.leftMargin = pos1.x;
        params.topMargin = pos1.y;
        rootView.addView(wcoin, params);
        wcoin.setVisibility(View.INVISIBLE);
        final ArrayList<ImageView> coins = new ArrayList<ImageView>();
        for (int i=0;i<chip.length;i++){
            ImageView coin = new ImageView(this);
            coin.setImageResource(chip[i]);
            coin.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(SActivity.dpyToPx(40), SActivity.dpyToPx(40));
            param.leftMargin = pos2.x;
            param.topMargin = pos2.y;
            rootView.addView(coin, param);
            coins.add(coin);
        }
        ObjectAnimator[] animlist = new ObjectAnimator[coins.size()*2];
        for (int i=0;i<coins.size();i++){
            animlist[i*2] = ObjectAnimator.ofFloat(coins.get(i), "x", new float[]{pos1.x});
            animlist[i*2+1] = ObjectAnimator.ofFloat(coins.get(i), "y", new float[]{pos1.y});
            animlist[i*2].setDuration(800);
            animlist[i*2+1].setDuration(800);
        }
        AnimatorSet animset = new AnimatorSet();
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.playTogether(animlist);
        animset.setStartDelay(320);
        animset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (View coin:coins){
                    rootView.removeView(coin);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animset.start();

        ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha", 0.5f, 1f, 0f).setDuration(900);
        animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
        animwinner.setStartDelay(1100);
        animwinner.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                wcoin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animationn) {
                rootView.removeView(wcoin);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animwinner.start();

    }
    public enum State{
        S0,
        S1,
        S3
    }
    public State state;
    public ThisPlayer thisPlayer;
    TextView tableInfo;
    Button btnStartGame;
    public ArrayList<Player> players;
    class Const{

        final int myCH = (int)(getDisplayMetrics().heightPixels*0.2f);
        final int myCW = (int)(0.3f*myCH) ;
        final int fCH = (int)(getDisplayMetrics().heightPixels*0.23f);
        final int fCW = (int)(0.3f*fCH);
        final int profileHeight = ((dpyToPx(82)*9)/10);
        final int profileWidth = ((dpyToPx(62)*9)/10);
        final int myX =  (profileWidth*11)/10;
        final int myY = (getDisplayMetrics().heightPixels-myCH);
        final int deltaHeight = (int)(0.1f*myCH);
        final int CH = (int)(myCH*0.9f);
        final int CW = (int)(CH*0.3f);
        final int MAX_COL = 7;
        final int deltaY = (int)((CH*0.325f));
    }
    Const mconst;
    int id;
    String name;
    int type;

    class CuocUAdapter extends ArrayAdapter<String>{
        String[] objects;
        public CuocUAdapter(Context context, int resource,
                            String[] objects) {
            super(context, resource, objects);
            this.objects = objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null)
            {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.cuoculist, parent, false);
            }
            TextView cuocuitem = (TextView)row.findViewById(R.id.cuocuitem);
            cuocuitem.getLayoutParams().height = getDisplayMetrics().heightPixels / 10;
            float size = UtilGame.pixelsToSp(PlayingTableChan.this, getDisplayMetrics().heightPixels / 24f);
            cuocuitem.setTextSize(size);
            cuocuitem.setText(objects[position]);
            return row;
        }
    }

    class OnDoubleClickListener extends GestureDetector.SimpleOnGestureListener {
        String name;
        public OnDoubleClickListener(String name){
            this.name = name;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            showShortToast("DOUBLE CLICKED");
            if (thisPlayer.isHost){
                if (state==State.S0){
                    final SDialog sdialog = new SDialog(PlayingTableChan.this);
                    sdialog.setContent("Bạn có chắc chắn muốn kick "+name+" ?");
                    sdialog.setPositiveText("  KICK  ");
                    sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog){
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Player pl = getPlayer(OnDoubleClickListener.this.name);
                            if (pl!=null){
                                // Only a higher VIP, or an equal VIP with at least five times the gold, may kick
                                boolean b1 = thisPlayer.vip>pl.vip,
                                        b2 = thisPlayer.vip==pl.vip, b3 = thisPlayer.ag>=pl.ag*5;
                                if ((b1||(b2&&b3)) && pl.ik==0)PlayingTableChan.this.thisPlayer.send_kick(OnDoubleClickListener.this.name);
                                else showShortToast("Bạn không thể kick "+OnDoubleClickListener.this.name);
                            }
                        }
                    });
                    sdialog.setNegativeText(" KHÔNG ");
                    sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog){
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    sdialog.show();
                }
            }
            return super.onDoubleTap(e);
        }
    }


}
