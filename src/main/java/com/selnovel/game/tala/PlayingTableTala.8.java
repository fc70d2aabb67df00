package com.selnovel.game.tala;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {
    public CountDownTimer countDownTimer;
    int stake;
    TextView tableInfo;
    public ArrayList<Player> players;
    public State state;
    TextView deckImg;
    RelativeLayout rootView;
    ImageView guide1;
    ImageView guide2;

    int remainingCards;

    public enum State {
        S0, S1, S3
    }

    MyRect myRect = new MyRect();

    public class ThisPlayer extends Player {
        protected ImgCard selectedCard = null;
        Comparator<ImgCard> comparator = compareByValue;
        float myMargin;

        public void send_danhbai() {
            List<ImgCard> scards = new ArrayList<ImgCard>();

            for (ImgCard card : cards) {
                if (card.selected)
                    scards.add(card);
            }

            if (scards.size() != 1) {
                showShortToast("Chọn 1 cây bài để đánh");
            } else {
                final ImgCard scard = scards.get(0);
                new Thread(new Runnable() {

                    public void run() {
                        try {
                            JSONObject o = new JSONObject();
                            o.put("evt", "dc");
                            o.put("C", scard.card.encode());
                            Log.d("dc", o.toString());
                            CubeiaClient.getInstance().sendDataGame(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

        }

        public void send_anbai(int code) {
            try {
                JSONObject o = new JSONObject();
                o.put("evt", "ac");
                o.put("C", code);
                Log.d("dc", o.toString());
                CubeiaClient.getInstance().sendDataGame(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        protected void send_bocbai() {
            JSONObject o = new JSONObject();
            try {
                o.put("evt", "bc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(o);
        }

        public void send_habai() {
            final JSONArray jarr = new JSONArray();
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i).card;
                if (card.isSelected())
                    list.add(card.encode());
            }
            Collections.sort(list);
            for (Integer i : list) {
                jarr.put(i);
            }
            new Thread(new Runnable() {
                public void run() {

                    try {
                        JSONObject o = new JSONObject();
                        o.put("evt", "hc");
                        o.put("Arr", new JSONArray().put(jarr));
                        Log.d("hc", o.toString());
                        CubeiaClient.getInstance().sendDataGame(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }

        protected void send_guibai() {
            final JSONArray jarr = new JSONArray();
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i).card;
                if (card.isSelected())
                    list.add(card.encode());
            }
            Collections.sort(list);
            for (Integer i : list) {
                jarr.put(i);
            }
            if (list.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("evt", "gc1");
                            obj.put("Arr", jarr);
                            Log.d("gc1", obj.toString());
                            CubeiaClient.getInstance().sendDataGame(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject o = new JSONObject();
                            o.put("evt", "autoa");
                            CubeiaClient.getInstance().sendDataGame(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

        }

        int[] cardspos = new int[10];

        @Override
        public void startGame(final JSONArray jcardsx, boolean flyingCard) {
            super.startGame(jcardsx, flyingCard);
            System.out.println("rjtable ===> hien quan bai");
            showStaticServerMsg();
            if (flyingCard) {
                remainingCards = players.size() * 4 - 1;
                deckImg.setText("" + remainingCards);
            }
            multiSelect = false;
            int[] startPoint = new int[2];
            int[] endPoint = new int[2];
            setDeckCardVisible();
            deckImg.getLocationOnScreen(startPoint);

            int length = jcardsx.length();
            if (length > 10)
                length = 10;
            final List<Integer> jcards = new ArrayList<Integer>();
            try {
                for (int i = 0; i < length; i++) {
                    jcards.add(jcardsx.getInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int height = (int) (getDisplayMetrics().heightPixels * 0.255f);
            int width = (int) (getDisplayMetrics().widthPixels * 0.66f);
            int cw, ch;
            int padding = (int) (0.2 * height);
            ch = height - padding;
            cw = (int) (ch * 0.73f);
            int maxCardWidth = cw;
            myMargin = (width - padding - maxCardWidth) / (9f * maxCardWidth);
            if (myMargin > 0.75f)
                myMargin = 0.75f;
            int rx = (int) (getDisplayMetrics().widthPixels * 0.19f);
            int ry = getDisplayMetrics().heightPixels - height + padding;
            topMargin = ry;
            deltaHeight = (int) (0.2f * ch);
            for (int i = 0; i < length; i++) {
                ImgCard imgCard = null;
                // codes above 100 are cards drawn with their own bitmap
                if (jcards.get(i) > 100) {
                    imgCard = new ImgCard(PlayingTableTala.this, Card
                            .decode(jcards.get(i) - 100));
                    imgCard.setImageBitmap(drawS(cw, ch,
                            imgCard.card.getImageResourceId()));
                } else {
                    imgCard = new ImgCard(PlayingTableTala.this, Card
                            .decode(jcards.get(i)));
                }
                imgCard.setOnTouch();
                cards.add(imgCard);
                rootView.addView(imgCard, cw, ch);
                endPoint[0] = (int) (rx + i * maxCardWidth * myMargin);
                endPoint[1] = (int) ry;

                ((RelativeLayout.LayoutParams) (imgCard.getLayoutParams())).leftMargin = endPoint[0];
                ((RelativeLayout.LayoutParams) (imgCard.getLayoutParams())).topMargin = endPoint[1];
                imgCard.order = i;
                cardspos[imgCard.order] = (int) (rx + i * maxCardWidth
                        * myMargin);

                if (flyingCard) {
                    imgCard.setVisibility(View.INVISIBLE);
                    cardFlyingEffect(imgCard, startPoint, endPoint, cw, ch, 20
                            + i * 80);
                } else {
                    imgCard.setVisibility(View.VISIBLE);
                }
            }
            cardspos[9] = (int) (rx + 9 * maxCardWidth * myMargin);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reDrawMyCards(compareByValue);
                }
            }, 2000);
            btn_xepbai.setVisibility(View.VISIBLE);

        }

        void reOrderAllCards(int order) {
            for (ImgCard imgCard : cards) {
                if (imgCard.order > order) {
                    imgCard.order--;
                }
            }
        }

        Button btn_danhbai = (Button) findViewById(R.id.btnDanhbai);
        Button btn_habai, btn_guibai;
        SDialog habai_sdialog;
        Button btn_xepbai;

        @Override
        public void danhbai(int code, String nname, int cardsleft)
                throws JSONException {
            super.danhbai(code, nname, cardsleft);
            selectedCard = null;
            ImgCard imgCard = findImgCard(code);

            cards.remove(imgCard);
            imgCard.setOnTouchListener(null);
            imgCard.setOnClickListener(null);
            reOrderAllCards(imgCard.order);
            baidadanh.add(imgCard);
            final int[] endPoint = new int[2];
            endPoint[0] = myRect.getX();
            endPoint[1] = myRect.getY();
            float xRatio = 2.0f / 3;
            if (getDisplayMetrics().heightPixels < 321)
                xRatio = 1.0f / 3;
            final float experimentalRatio = xRatio;

            int cw = getCardWidth();
            int ch = (int) (cw * 1.375f);

            int rx = (int) (endPoint[0] + myRect.getWidth() - (cw + (baidadanh
                    .size() - 1) * cw * experimentalRatio));
            int ry = endPoint[1] + myRect.getHeight();

            imgCard.bringToFront();
            imgCard.getLayoutParams().width = cw;
            imgCard.getLayoutParams().height = ch;

            ObjectAnimator[] animlist = new ObjectAnimator[baidadanh.size() + 1];
            animlist[0] = ObjectAnimator
                    .ofFloat(imgCard, "x", rx + (baidadanh.size() - 1) * cw
                            * experimentalRatio);
            animlist[1] = ObjectAnimator.ofFloat(imgCard, "y", ry - ch);

            for (int i = 0; i < baidadanh.size() - 1; i++) {
                ImgCard card = baidadanh.get(i);
                animlist[i + 2] = ObjectAnimator.ofFloat(card, "x", rx + i * cw
                        * experimentalRatio);
            }

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animlist);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            anim.start();

            reDrawMyCards(null);
            btn_danhbai.setVisibility(View.GONE);
            btn_habai.setVisibility(View.GONE);
            btn_guibai.setVisibility(View.GONE);

        }

        @Override
        public void baidadanh(final JSONArray jcards) throws JSONException {
            super.baidadanh(jcards);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < jcards.length(); i++) {
                        try {
                            ImgCard imgCard = new ImgCard(
                                    PlayingTableTala.this, Card.decode(jcards
                                            .getInt(i)));
                            baidadanh.add(imgCard);
                            int cw = getCardWidth();
                            int ch = (int) (cw * 1.375f);
                            rootView.addView(imgCard);
                            imgCard.getLayoutParams().width = cw;
                            imgCard.getLayoutParams().height = ch;
                            imgCard.bringToFront();
                            final int[] endPoint = new int[2];
                            endPoint[0] = myRect.getX();
                            endPoint[1] = myRect.getY();
                            float xRatio = 2.0f / 3;
                            if (getDisplayMetrics().heightPixels < 321)
                                xRatio = 1.0f / 3;
                            final float experimentalRatio = xRatio;

                            int rx = (int) (endPoint[0] + myRect.getWidth() - (cw + (jcards
                                    .length()
                                    - i - 1)
                                    * cw
                                    * experimentalRatio));
                            int ry = endPoint[1] + myRect.getHeight() - ch;

                            ((RelativeLayout.LayoutParams) (imgCard
                                    .getLayoutParams())).leftMargin = rx;
                            ((RelativeLayout.LayoutParams) (imgCard
                                    .getLayoutParams())).topMargin = ry;

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

        }

        @Override
        public void baidaan(JSONArray jcards) throws JSONException {
            super.baidaan(jcards);
        }

        @Override
        public void baidaha(final JSONArray jcards, final int action)
                throws JSONException {
            if (jcards.length() < 1)
                return;
            super.baidaha(jcards, action);

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    int oldCw = cards.get(0).getWidth();
                    int cw = getCardWidth();
                    int ch = (int) (cw * 1.375f);
                    final float experimentalRatio = (float) cw / oldCw;
                    int[] endPoint = new int[2];
                    getHabaiPos(endPoint, phom_ha);
                    phom_ha++;

                    for (int i = 0; i < jcards.length(); i++) {
                        try {
                            ImgCard imgCard = new ImgCard(
                                    PlayingTableTala.this, Card.decode(jcards
                                            .getInt(i)));
                            imgCard.bringToFront();
                            rootView.addView(imgCard, cw, ch);
                            cards.remove(imgCard);
                            baiha.add(imgCard);
                            ViewHelper.setX(imgCard,
                                    (endPoint[0] + i * habai_margin_hor * cw - cw
                                            * (1.0f / experimentalRatio - 1.0f) / 2));
                            ViewHelper.setY(imgCard,
                                    (endPoint[1] - ch
                                            * (1.0f / experimentalRatio - 1.0f) / 2));
                            if (Build.VERSION.SDK_INT < 11) {
                                ViewHelper.setX(imgCard, endPoint[0] + i
                                        * habai_margin_hor * cw);
                                ViewHelper.setY(imgCard, endPoint[1]);
                                ViewHelper.setScaleX(imgCard,
                                        experimentalRatio);
                                ViewHelper.setScaleY(imgCard,
                                        experimentalRatio);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    if (guibaiable() || action == 2) {
                        btn_guibai.setVisibility(View.VISIBLE);
                        btn_xepbai.setVisibility(View.GONE);
                    } else {
                        btn_guibai.setVisibility(View.GONE);
                    }
                }
            });
        }

        boolean multiSelect;

        private void reDrawMyCards(Comparator<ImgCard> c) {
            final int rx;
            int cw, ch;
            int length = cards.size();
            if (length < 1)
                return;
            int height = (int) (getDisplayMetrics().heightPixels * 0.255f);
            int padding = (int) (0.2 * height);
            ch = height - padding;
            cw = (int) (ch * 0.73f);
            rx = (int) (getDisplayMetrics().widthPixels * 0.19f);

            AnimatorSet anim;
            ObjectAnimator[] alist = new ObjectAnimator[length];
            if (c != null) {
                Collections.sort(cards, c);
            }
            for (int i = 0; i < length; i++) {
                ImgCard card = cards.get(i);
                card.order = i;
                if (Build.VERSION.SDK_INT <= 15) {
                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).leftMargin = (int) (rx
                            + i * cw * myMargin);
                }
                alist[i] = ObjectAnimator.ofFloat(card, "x", rx + i
                        * cw * myMargin);
                card.bringToFront();
                card.requestLayout();
            }
            anim = new AnimatorSet();
            anim.playTogether(alist);
            anim.setDuration(150).setInterpolator(new DecelerateInterpolator());
            anim.start();
        }

        private ImgCard findImgCard(int code) {
            for (ImgCard imgCard : cards) {
                if (imgCard.card.encode() == code)
                    return imgCard;
            }
            return null;
        }

        private ImgCard findImgCardByOrder(int order) {
            for (ImgCard imgCard : cards) {
                if (imgCard.order == order)
                    return imgCard;
            }
            return null;
        }

        @Override
        public void finish(int id, int endtype, int ag, int mark, JSONArray jcards) {
            if (stake != 5)
                User.getInstance().set_ag(ag);
            if (isHost)
                send_sansang();
            else
                startCountingQuitGame();
            btn_danhbai.setVisibility(View.GONE);
            btn_xepbai.setVisibility(View.GONE);
            btn_habai.setVisibility(View.GONE);
            btn_guibai.setVisibility(View.GONE);
            guide1.setVisibility(View.GONE);
            guide2.setVisibility(View.GONE);
            if (habai_sdialog != null)
                habai_sdialog.dismiss();

            for (ImgCard imgCard : this.cards) {
                imgCard.setColorFilter(0xFF99AD9E,
                        PorterDuff.Mode.MULTIPLY);
            }
            super.finish(id, endtype, ag, mark, jcards);
        }

        @Override
        public void setReady(boolean ready) {
            super.setReady(ready);
            if (ready) {
                tableInfo.setVisibility(View.VISIBLE);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                if (isHost) {
                    String you = UtilGame
                            .getlocalstring("<vi>Bạn</vi><en>You</en>");
                    tableInfo.setText(getString(R.string.common_changehost)
                            .replace("/name/", you));

                } else {
                    tableInfo.setText("...");
                    tableInfo.bringToFront();
                    tableInfo.requestLayout();
                    countDownTimer = new CountDownTimer(3000, 3000) {

                        @Override
                        public void onTick(long arg0) {
                        }

                        @Override
                        public void onFinish() {
                            if (state == State.S0)
                                setTextTableInfo("");
                        }
                    };
                    countDownTimer.start();
                }
            }
        }

        @Override
        public void setHost() {
            isHost = true;
            setReady(true);
            updateReadyStatus();

        }
    }

    int topMargin;
    int deltaHeight;
}
