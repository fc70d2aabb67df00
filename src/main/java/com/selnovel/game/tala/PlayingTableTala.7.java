package com.selnovel.game.tala;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.SPlayer;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.SoundPlayer;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SxAvatar;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {
    public Player lastPlayer;
    public ArrayList<Player> players ;

    
    public ThisPlayer thisPlayer ;
    TextView deckImg;
    RelativeLayout rootView;
    
    int topMargin;
    int stake,id;
    int remainingCards;
    
    CountDownTimer startGameCountDown;
    
    MyRect myRect = new MyRect();
    List<ImgCard> noBelongPlayerCards = new ArrayList<>();

    public abstract class Player extends SPlayer {
        int rank;
        int diem;
        int anbai_count ;

        SxAvatar savatar;
        public TextView v_ag;
        private ImageView v_readyState;

        public List<ImgCard> baiha;
       public List<ImgCard> cards;
        public List<ImgCard> baidadanh;

        float habai_margin_hor = 0.4f, habai_margin_ver = 40 / 72f;

        public Player(String nname, int aag, int llevel, int vvip, boolean sstart, int savtIndex, String savatarUrl, String aip) {
            super(nname, aag, llevel, vvip, sstart, savtIndex, savatarUrl, aip);
        }

        public List<List<Card>> phoms = new ArrayList<>();

        // an bai
        public void anbai(int cardindex) {
            anbai_count++;
            if(savatar != null){
                savatar.stop();
            }

            int bai_ranh = 0;
            for (Player p : players) {
                if (p.baidadanh != null) bai_ranh += p.baidadanh.size();
            }

            int k = anbai_count;
            if (bai_ranh >= players.size() * 3 || (thisPlayer.viewing && bai_ranh >= (players.size() - 1) * 3)) {
                // khong con bai ranh
                k = 4; // them so tien an bai
            }

            int anbai_fee = k * stake;
            if (lastPlayer != null) {
                if (lastPlayer instanceof ThisPlayer) User.getInstance().plus_ag(-anbai_fee);
                lastPlayer.ag -= anbai_fee;
                lastPlayer.v_ag.setText(UtilGame.formatAG(lastPlayer.ag));
                lastPlayer.showWinnings3s(-anbai_fee);

                ag += (int)(anbai_fee * getTaxRate(vip));
                v_ag.setText(UtilGame.formatAG(ag));
                showWinnings3s((int)(anbai_fee * getTaxRate(vip)));

                SoundPlayer.playSoundTala(PlayingTableTala.this, 5);
            }
        }

        float getTaxRate(int vip) {
            float taxRate = 0.93f;
            if (vip == 10) taxRate = 0.98f;
            else if (vip == 9) taxRate = 0.97f;
            else if (vip == 8) taxRate = 0.96f;
            else if (vip == 7) taxRate = 0.95f;
            else if (vip == 6 || vip == 5) taxRate = 0.94f;
            return taxRate;
        }

        public void bocbai(int cardid) {
            if(savatar != null){
                savatar.stop();
            }
            if(thisPlayer.viewing)
            startTurnCounting(2);
            else {
                if (lastPlayer.baidadanh.size() >= 4) {
                    for (ImgCard mm : lastPlayer.baidadanh) {
                        mm.setColorFilter(-6705762, PorterDuff.Mode.MULTIPLY);
                    }
                }

                remainingCards--;
                deckImg.setText("" + remainingCards);

                checkhabai();
            }
        }

        abstract void checkhabai();
        
        public void startGame(JSONArray jcards, boolean withAnimation){
            diem = -1;
            rank = 0;
            for (ImgCard child: noBelongPlayerCards ) {
                rootView.removeView(child);
            }
            if(baidadanh!= null)
                for (ImgCard child: baidadanh) {
                    rootView.removeView(child);
                }

            if(baiha!= null)
                for (ImgCard child: baiha) {
                    rootView.removeView(child);
                }

            if(cards!= null)
                for (ImgCard child: cards) {
                    rootView.removeView(child);
                }
            anbai_count = 0;
            cards = new ArrayList<ImgCard>();
            baidadanh = new ArrayList<ImgCard>();
            baiha = new ArrayList<>();
            phoms.clear();
            v_readyState.setVisibility (View.INVISIBLE);
            v_ag.setText(UtilGame.formatAG(ag));

            setDeckCardVisible();

        }

        public abstract void setHost();

        public void chuyenbaidanh(String targetName, int cnt) {
            if (baidadanh.size() < 1) return;
            ImgCard cardImg = baidadanh.get(baidadanh.size() - 1);
            baidadanh.remove(cardImg);

            for (ImgCard d : baidadanh) {
                d.setColorFilter(null);
            }

            Player p = getPlayer(targetName);
            p.baidadanh.add(cardImg);
            if (p.baidadanh.size() == 4) {
                for (ImgCard mm : p.baidadanh) {
                    mm.setColorFilter(-6705762, PorterDuff.Mode.MULTIPLY);
                }
            }

            cardImg.bringToFront();
            cardImg.requestLayout();

            // animation
            ArrayList<Animator> animSet = new ArrayList<Animator>();
            int cardW = getCardWidth();
            int cardH = (int)(cardW * 1.375f);

            float f = 40f/60f; // khoang cach giua cac quan bai
            if (getDisplayMetrics().heightPixels < 321) f = 20f/60f;

            int[] posXY = {myRect.getX(), myRect.getY()};
            if (p.getSeatNo() == 0) {
                posXY[0] += (myRect.getWidth() - (cardW + (p.baidadanh.size() - 1) * cardW * f ));
                posXY[1] += myRect.getHeight() - cardH;
            } else if (p.getSeatNo() == 1) {
                posXY[0] += (myRect.getWidth() - (cardW + (p.baidadanh.size() - 1) * cardW * f));
            } else if (p.getSeatNo() == 2) {

            } else if (p.getSeatNo() == 3) {
                posXY[1] += myRect.getHeight() - cardH;
            }

            if (getSeatNo() == 1) {
                {
                    float x = posXY[0] + (p.baidadanh.size() - 1) * cardW * f ;

                    animSet.add(ObjectAnimator.ofFloat(cardImg, "x", x));
                    animSet.add(ObjectAnimator.ofFloat(cardImg, "y", posXY[1]));

                    for (int i = 0; i < p.baidadanh.size() - 1; i ++) {
                        ImgCard cardI = p.baidadanh.get(i);
                        animSet.add(ObjectAnimator.ofFloat(cardI, "x", posXY[0] + i * cardW * f));
                    }
                }
            } else {
                int x = (int) (posXY[0] + (p.baidadanh.size() - 1) * cardW * f );
                int y = posXY[1];

                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) cardImg.getLayoutParams();
                parms.leftMargin = x;
                parms.topMargin = y;

                {
                    float x1 = posXY[0] + (p.baidadanh.size() - 1) * cardW * f ;

                    animSet.add(ObjectAnimator.ofFloat(cardImg, "x", x1));
                    animSet.add(ObjectAnimator.ofFloat(cardImg, "y", posXY[1]));
                }
            }

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animSet);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setStartDelay(200);
            anim.setDuration(300);
            anim.start();
        }

        public void habai(JSONArray garr) {
            ArrayList<Card> cards1 = new ArrayList<Card>();

            for (int i = 0; i < garr.length(); i++) {
                try {
                    cards1.add(Card.decode(garr.getInt(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            phoms.add(cards1);

            SoundPlayer.playSoundTala(PlayingTableTala.this,7);
        }
        public void guibai(JSONArray jsonArray) {
            SoundPlayer.playSoundTala(PlayingTableTala.this,6);
        }

        void getHabaiPos(int[] cardspos, int phom_order) { // phom_order la thu tu phom khi ha bai
            int cardW = getCardWidth();
            int cardH = (int)(cardW * 1.375f);
            int posX, posY;

            posX = myRect.getX();
            posY = myRect.getY();

            if (getSeatNo() == 0) { // this player
                posX = (int) (getDisplayMetrics().widthPixels / 2 - cardW * 3 * habai_margin_hor);
                posY =  (int)(getDisplayMetrics().heightPixels  - (cards.get(0).getHeight() + (3.2f * habai_margin_ver * cardH + cardH)/2) );
            } else if (getSeatNo() == 1) {
                posX = (int) (posX + (myRect.getWidth() - (cardW + cardW * 3 * habai_margin_hor)));
                posY = getCardBoundHeight() - myRect.getHeight()/2;
                posY -= cardH * 0.9f;

            } else if (getSeatNo() == 2) {
                posX = (int) (posX + (myRect.getWidth() / 2 - (cardW + cardW * 3 * habai_margin_hor) / 2));
                posY += (-cardW * 0.7f);
            } else if (getSeatNo() == 3){
                posY =   getCardBoundHeight() - myRect.getHeight()/2;
                posY -= cardH * 0.9f;
            }

            posY +=  (int) (phom_order * habai_margin_ver * cardH);

            cardspos[0] = posX;
            cardspos[1] = posY;
        }
    }

    public enum State {
        S0,
        S1,
        S3
    }

    public class ThisPlayer extends Player {
        public boolean viewing = false;
        Button btn_danhbai;
        Button btn_habai;
        Button btn_guibai;
        Button btn_xepbai;

        public ThisPlayer(String nname, int aag, int llevel, int vvip, boolean sstart, int savtIndex, String savatarUrl, String aip) {
            super(nname, aag, llevel, vvip, sstart, savtIndex, savatarUrl,aip);

            btn_danhbai = (Button) findViewById(R.id.btnDanhbai);
            btn_danhbai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_danhbai();

                }
            });
            btn_habai = (Button) findViewById(R.id.btnHabai);
            btn_habai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_habai();
                }
            });

            btn_guibai = (Button) findViewById(R.id.btnGuibai);
            btn_guibai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_guibai();
                }
            });

            btn_xepbai = (Button) findViewById(R.id.btnXepbai);
            btn_xepbai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_xepbai();
                    SoundPlayer.playSoundTala(PlayingTableTala.this,8);
                }
            });

            findViewById(R.id.deckCardBg).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_bocbai();
                }
            });

            int btHeight = (int)(0.12f * getDisplayMetrics().heightPixels);            
            int size = (int)(btHeight * 0.42f);            
            size = (int) UtilGame.pixelsToSp(PlayingTableTala.this.getApplicationContext(),(float) size);
            
            btn_danhbai.getLayoutParams().width = -1;
            btn_danhbai.getLayoutParams().height = btHeight;
            btn_danhbai.setTextSize(size);         
            btn_danhbai.setVisibility(View.GONE);
            
            btn_habai.getLayoutParams().width = -1;
            btn_habai.getLayoutParams().height = btHeight;
            btn_habai.setTextSize(size);         
            btn_habai.setVisibility(View.GONE);
            
            btn_guibai.getLayoutParams().width = -1;
            btn_guibai.getLayoutParams().height = btHeight;
            btn_guibai.setTextSize(size);         
            btn_guibai.setVisibility(View.GONE);
            
            btn_xepbai.getLayoutParams().width = -1;
            btn_xepbai.getLayoutParams().height = btHeight;
            btn_xepbai.setTextSize(size);         
            btn_xepbai.setVisibility(View.GONE);
        }

        public void send_requestFriends(String cname) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("evt", "rFriends");
                obj.put("name", cname);
            	CubeiaClient.getInstance().sendServicePacket(obj.toString());
            }catch (Exception e) {
				e.printStackTrace();
			}

        }

        public void send_sansang() {

            JSONObject obj = new JSONObject();
            try {
                obj.put("evt", "rtable");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(obj);
        }

        public void send_start() {
            if (startGameCountDown != null) {
                startGameCountDown.cancel();
                if (savatar != null) {
                    savatar.stop();
                }
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("evt", "sgame");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(obj);
        }

        public void send_kick(String uname) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("evt", "ktable");
                obj.put("Name", uname);
                CubeiaClient.getInstance().sendDataGame(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void send_leaveTable() {
            CubeiaClient.getInstance().sendLeaveTable();
            if (startGameCountDown != null) {
                startGameCountDown.cancel();
            }
        }

        protected ImgCard selectedCard = null;

        Comparator<ImgCard> compareByValue = new Comparator<ImgCard>() {
            @Override
			public int compare(ImgCard plhs, ImgCard prhs) {
                Card lhs = plhs.card;
                Card rhs = prhs.card;
                int vl = lhs.getN_tienlen(), vr;
                if (vl == 15) vl = 2; // special rules for 'xi to' and 'xi lo'
                else if (vl == 14) vl = 1;

                vr = rhs.getN_tienlen();
                if (vr == 15) vr = 2;
                else if (vr == 14) vr = 1;
                return (vl > vr || (vl == vr && lhs.getS() > rhs.getS())) ? 1 : ((vl == vr && lhs.getS() == rhs.getS()) ? 0 : -1);
            }
        };
        Comparator<ImgCard> compareBySuit = new Comparator<ImgCard>() {
            @Override
			public int compare(ImgCard plhs, ImgCard prhs) {
                Card lhs = plhs.card;
                Card rhs = prhs.card;
                int vl = lhs.getN_tienlen(), vr;
                if (vl == 15) vl = 2; // special rules for 'xi to' and 'xi lo'
                else if (vl == 14) vl = 1;

                vr = rhs.getN_tienlen();
                if (vr == 15) vr = 2;
                else if (vr == 14) vr = 1;

                return (lhs.getS() > rhs.getS() || (lhs.getS() == rhs.getS() && vl > vr)) ? 1 : ((lhs.getS() == rhs.getS() && vl == vr) ? 0 : -1);
            }
        };
        Comparator<ImgCard> comparator = compareByValue;
        public void send_xepbai() {
            if (comparator.equals((Object)compareByValue)){
                comparator = compareBySuit;
            } else{
                comparator = compareByValue;
            }
            reDrawMyCards(comparator);
        }

        SDialog habai_sdialog;
        boolean multiSelect;
        float  myMargin;
        int[] cardspos = new int[10];
    }


    class SAvatar extends View {


        boolean counting;

        int top, height, width, left, round,thick_top, totalTime = 20;
        long startTime;
        float deltaTime, deltaAngel;

        Canvas modifyingCanvas;
        Bitmap bitmap, bitmapOrg;

        Paint paint;
        RectF rectf,rectf_in,rectf_img;
        Path mPath;

        public SAvatar(Context context, Bitmap bmp, RelativeLayout root) {
            super(context);
            height =  root.getHeight();
            width = root.getWidth();
            left = (root.getWidth() - root.getHeight()) / 2;
            if (left < 0) left = 0;

            round = height / 10;
            thick_top = height /15;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.bitmapOrg = bmp;

            paint = new Paint();
            paint.setColor(0xff00ff00);
            paint.setAntiAlias(true);
            rectf = new RectF(-thick_top * 5, -thick_top * 5, width + thick_top * 5, height + thick_top * 5);
            rectf_in = new RectF(0, 0, width, height);
            rectf_img = new RectF(thick_top, thick_top, width-thick_top, height-thick_top);


            mPath = new Path();
            
            modifyingCanvas = new Canvas(bitmap);
            root.addView(this);
        }

        public void start() {
            start(20);
        }
        public void start(int ltotalTime) {
            totalTime = ltotalTime;
            if(counting == false){

                counting = true;
                startTime = System.currentTimeMillis();
                deltaAngel = 0f;
            }
            invalidate();
        }

        public void stop() {
            counting = false;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            //clear all
            modifyingCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            if (counting) {
                // calcualte how far we are

                deltaTime = ((float) (System.currentTimeMillis() - startTime)) / 1000;
                float ratio = deltaTime / totalTime;
                deltaAngel = 360f * ratio;
                if (deltaAngel > 360f) {
                    deltaAngel = 360f;
                    counting = false;
                }

                mPath.reset();
                mPath.addRoundRect(rectf_in, round, round, Path.Direction.CCW);

                //cut rectangle
                modifyingCanvas.clipPath(mPath);

                int r = (int) (ratio * 255f * 2);
                if (r > 255) r = 255;
                int g = (int) ((1 - ratio) * 255 * 2);
                if (g > 255) g = 255;
                paint.setColor(Color.rgb(r, g, 0));
                modifyingCanvas.drawArc(rectf, deltaAngel - 90f, (360f - deltaAngel), true, paint);
            }
            canvas.drawBitmap(bitmap, 0, 0, paint);

            //draw avatar
            canvas.drawBitmap(bitmapOrg, null, rectf_img, paint);


            if (counting) {
                invalidate();
            }
        }


        public int dpToPx(int dp, Context ctx) {
            Resources resources = ctx.getApplicationContext().getResources();
            float px = dp *resources.getDisplayMetrics().density;

            return Math.round(px);
        }

    }
}
