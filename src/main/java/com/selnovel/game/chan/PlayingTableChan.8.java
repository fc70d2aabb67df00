package com.selnovel.game.chan;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableChan extends SPlayingTable {
    RelativeLayout rootView;
    TextView deckImg;
    public Player lastPlayer;
    public CCard lastCard;
    Const mconst;

    int id;

    public class ThisPlayer extends Player {
        SDialog habai_sdialog;
        protected CCard selectedCard = null;

        public boolean viewing = false;
        Button btn_danhbai = (Button) findViewById(R.id.btnDanhbai);

        Button btn_chiubai;
        Button btn_anbai;
        Button btn_duoibai;
        Button btn_bocbai;


        public void send_sansang() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "rtable");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }

        public void send_start() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "sgame");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }

        public void send_kick(String uname) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("evt", "ktable");
                jo.put("Name", uname);
                CubeiaClient.getInstance().sendDataGame(jo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void send_leaveTable() {
            CubeiaClient.getInstance().sendLeaveTable();
        }

        public ThisPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP) {
            super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
            btn_danhbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_danhbai();
                }
            });
            btn_chiubai = (Button) findViewById(R.id.btnChiubai);
            btn_chiubai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("evt", "cc");
                        Log.d("cc", jo.toString());
                        CubeiaClient.getInstance().sendDataGame(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_anbai = (Button) findViewById(R.id.btnAnbai);
            btn_anbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCard != null) {
                        send_anbai(selectedCard.code);
                    } else {
                        showShortToast("Hãy chọn một cây bài trên bộ bài của bạn.");
                    }
                }
            });

            btn_duoibai = (Button) findViewById(R.id.btnDuoibai);
            btn_duoibai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_duoibai();
                }
            });
            btn_bocbai = (Button) findViewById(R.id.btnBocbai);
            btn_bocbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_bocbai();
                }
            });

            int bH = (int) (getDisplayMetrics().heightPixels * 0.12f);
            int bTs = (int) (bH * 0.5f);
            bTs = (int) UtilGame.pixelsToSp(getApplicationContext(), bTs);
            if (bTs < 15)
                bTs = 15;
            btn_danhbai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_danhbai.getLayoutParams().height = bH;
            ((Button) btn_danhbai).setTextSize(bTs);
            btn_danhbai.setVisibility(View.GONE);

            btn_chiubai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_chiubai.getLayoutParams().height = bH;
            ((Button) btn_chiubai).setTextSize(bTs);
            btn_chiubai.setVisibility(View.GONE);

            btn_anbai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_anbai.getLayoutParams().height = bH;
            ((Button) btn_anbai).setTextSize(bTs);
            btn_anbai.setVisibility(View.GONE);

            btn_duoibai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_duoibai.getLayoutParams().height = bH;
            ((Button) btn_duoibai).setTextSize(bTs);
            btn_duoibai.setVisibility(View.GONE);

            btn_bocbai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_bocbai.getLayoutParams().height = bH;
            ((Button) btn_bocbai).setTextSize(bTs);
            btn_bocbai.setVisibility(View.GONE);
        }

        private void send_danhbai() {
            if (selectedCard != null) {

                try {
                    JSONObject jo = new JSONObject();
                    jo.put("evt", "dc");
                    jo.put("C", selectedCard.code);

                    Log.d("dc", jo.toString());
                    CubeiaClient.getInstance().sendDataGame(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void send_anbai(int code) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("evt", "ac");
                jo.put("C", code);

                Log.d("dc", jo.toString());
                CubeiaClient.getInstance().sendDataGame(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void send_bocbai() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "bc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }

        private void send_duoibai() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "np");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }


        @Override
        public void startGame(JSONArray jcards) {
            super.startGame(jcards);

            showStaticServerMsg();

            int[] startPoint = new int[2];
            int[] endPoint = new int[2];

            deckImg.setVisibility(View.VISIBLE);
            deckImg.getLocationOnScreen(startPoint);

            int count = jcards.length();
            for (int i = 0; i < count; i++) {
                try {
                    CCard card = new CCard(jcards.getInt(i), PlayingTableChan.this);
                    card.setVisibility(View.INVISIBLE);
                    cards.add(card);
                    rootView.addView(card, mconst.myCW, mconst.myCH);
                    endPoint[0] = mconst.myX + mconst.myCW * i;
                    endPoint[1] = mconst.myY;

                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).leftMargin = endPoint[0];
                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).topMargin = endPoint[1];
                    cardFlyingEffect(card, startPoint, endPoint, mconst.myCW, mconst.myCH, i * 80 + 20);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            reOrderCard(1500 + 120);

            selectedCard = null;
            for (int i = 0; i < count; i++) {
                cards.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (selectedCard == null) {
                            selectedCard = (CCard) v;
                            ViewHelper.setY(selectedCard, mconst.myY - mconst.deltaHeight);
                        } else {
                            if (selectedCard.code == ((CCard) v).code) {
                                ViewHelper.setY((CCard) v, mconst.myY);
                                selectedCard = null;
                            } else {
                                ViewHelper.setY(selectedCard, mconst.myY);

                                selectedCard = (CCard) v;
                                ViewHelper.setY(selectedCard, mconst.myY - mconst.deltaHeight);
                            }
                        }
                    }
                });
            }
            findViewById(R.id.bg_cuocu).setOnClickListener(null);
            findViewById(R.id.xuongu_p1).setOnClickListener(null);
        }

        // Sorts the hand into groups (identical pairs, same-number pairs, triples, rest) and slides the cards into place.
        public void reOrderCard(int delay) {
            Collections.sort(cards);
            List<CCard> scards = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                scards.add(cards.get(i));
            }
            cards.clear();
            List<CCard> chan_cards = new ArrayList<>();
            List<CCard> badau_cards = new ArrayList<>();
            List<CCard> ca_cards = new ArrayList<>();

            CCard cur_card = null;

            // pairs with the same number and suit
            cur_card = scards.get(0);
            for (int i = 1; i < scards.size(); i++) {
                CCard pro_card = scards.get(i);
                if ((pro_card.N == cur_card.N) && (pro_card.S == cur_card.S)) {
                    chan_cards.add(cur_card);
                    chan_cards.add(pro_card);
                    i++;
                    if (i < scards.size())
                        cur_card = scards.get(i);
                } else {
                    cur_card = pro_card;
                }
            }
            for (CCard card : chan_cards) {
                scards.remove(card);
            }

            // three cards with the same number
            if (scards.size() > 0) {
                cur_card = scards.get(0);
                for (int i = 1; i < scards.size(); i++) {
                    CCard pro_card_1 = scards.get(i);
                    if (pro_card_1.N == cur_card.N) {
                        if (i + 1 > scards.size() - 1)
                            break;
                        CCard pro_card_2 = scards.get(i + 1);
                        if (pro_card_1.N == pro_card_2.N) {
                            badau_cards.add(cur_card);
                            badau_cards.add(pro_card_1);
                            badau_cards.add(pro_card_2);

                            i += 2;
                            if (i < scards.size())
                                cur_card = scards.get(i);
                        } else {
                            i++;
                            if (i < scards.size())
                                cur_card = scards.get(i);
                        }
                    } else {
                        cur_card = pro_card_1;
                    }
                }
                for (CCard card : badau_cards) {
                    scards.remove(card);
                }
            }

            // pairs with the same number
            if (scards.size() > 0) {
                cur_card = scards.get(0);
                for (int i = 1; i < scards.size(); i++) {
                    CCard pro_card = scards.get(i);
                    if (pro_card.N == cur_card.N) {


                        ca_cards.add(cur_card);
                        ca_cards.add(pro_card);

                        i++;
                        if (i < scards.size())
                            cur_card = scards.get(i);
                    } else {
                        cur_card = pro_card;
                    }
                }
                for (CCard card : ca_cards) {
                    scards.remove(card);
                }
            }

            cards.addAll(chan_cards);
            cards.addAll(ca_cards);
            cards.addAll(badau_cards);
            cards.addAll(scards);

            Animator[] animList = new ObjectAnimator[cards.size()];
            for (int i = 0; i < cards.size(); i++) {
                CCard card = cards.get(i);
                card.bringToFront();
                card.requestLayout();
                if (Build.VERSION.SDK_INT <= 15)
                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).leftMargin = mconst.myX + mconst.myCW * i;
                animList[i] = ObjectAnimator.ofFloat(card, "x", mconst.myX + mconst.myCW * i);
            }
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animList);
            anim.setStartDelay(delay);
            anim.setDuration(150).setInterpolator(new DecelerateInterpolator());
            anim.start();
        }

        @Override
        public void danhbai(int t, int code, int mcode, String nname, String nd) throws JSONException {
            super.danhbai(t, code, mcode, nname, nd);
            CCard card = findCard(code, cards);
            lastCard = card;
            Player pl = getPlayer(nd);
            List<CCard> cards_2 = pl.cards2;
            cards_2.add(card);
            cards.remove(card);
            card.setOnClickListener(null);
            if (selectedCard == card) {
                selectedCard = null;
            }
            if (cards_2.size() > 1) {
                ObjectAnimator.ofFloat(cards_2.get(cards_2.size() - 2), "scaleX", 1.0f).start();
                ObjectAnimator.ofFloat(cards_2.get(cards_2.size() - 2), "scaleY", 1.0f).start();
            }
            card.getLayoutParams().width = mconst.CW;
            card.getLayoutParams().height = mconst.CH;

            ObjectAnimator[] animlist = new ObjectAnimator[3 + (cards_2.size())];
            animlist[0] = ObjectAnimator.ofFloat(card, "x", pl.getCard2PosX(cards_2.size() - 1, cards_2.size()));
            animlist[1] = ObjectAnimator.ofFloat(card, "y", pl.getCard2PosY(cards_2.size() - 1, cards_2.size()));
            animlist[2] = ObjectAnimator.ofFloat(card, "scaleX", (float) mconst.myCW / (float) mconst.CW);
            animlist[3] = ObjectAnimator.ofFloat(card, "scaleY", (float) mconst.myCH / (float) mconst.CH);

            for (int i = 0; i < cards_2.size() - 1; i++) {
                CCard ccard = cards_2.get(i);
                animlist[4 + i] = ObjectAnimator.ofFloat(ccard, "x", pl.getCard2PosX(i, cards_2.size()));
            }

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animlist);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            anim.start();

            reOrderCard(200);

            btn_danhbai.setVisibility(View.GONE);
            btn_chiubai.setVisibility(View.GONE);
            btn_anbai.setVisibility(View.GONE);
            btn_duoibai.setVisibility(View.GONE);
            btn_bocbai.setVisibility(View.GONE);

        }


        @Override
        public void duoibai(String nn, int acode) {
            if (selectedCard != null) {
                ViewHelper.setY(selectedCard, mconst.myY);
            }
            selectedCard = null;
            super.duoibai(nn, acode);

            btn_danhbai.setVisibility(View.GONE);
            btn_chiubai.setVisibility(View.GONE);
            btn_anbai.setVisibility(View.GONE);
            btn_duoibai.setVisibility(View.GONE);
            btn_bocbai.setVisibility(View.GONE);
        }

        @Override
        public void anbai(int cc1, int cc2) {
            super.anbai(cc1, cc2);
            CCard card_1;
            CCard card_2;
            CCard last_card = lastCard;
            if (last_card.code == cc1) {
                card_1 = last_card;
                card_2 = findCard(cc2, cards);
            } else if (last_card.code == cc2) {
                card_1 = last_card;
                card_2 = findCard(cc1, cards);
            } else {
                card_1 = findCard(cc1, cards);
                card_2 = findCard(cc2, cards);
                card_1.setOnClickListener(null);
                card_1.getLayoutParams().width = mconst.CW;
                card_1.getLayoutParams().height = mconst.CH;
                cards.remove(card_1);
            }

            if (selectedCard == card_2) {
                selectedCard = null;
            }
            if (selectedCard == card_1) {
                selectedCard = null;
            }

            card_2.setOnClickListener(null);
            card_2.getLayoutParams().width = mconst.CW;
            card_2.getLayoutParams().height = mconst.CH;
            cards.remove(card_2);
            if (cards2.contains(card_1)) {
                cards2.remove(card_1);
            } else if (lastPlayer.cards2.contains(card_1)) {
                lastPlayer.cards2.remove(card_1);
            }
            cards1.add(card_1);
            cards1.add(card_2);

            ObjectAnimator.ofFloat(card_1, "scaleX", 1.0f).start();
            ObjectAnimator.ofFloat(card_1, "scaleY", 1.0f).start();
            ObjectAnimator[] animlist = new ObjectAnimator[3 + cards1.size()];
            animlist[0] = ObjectAnimator.ofFloat(card_1, "x", getCard1PosX(cards1.size() - 2, cards1.size()));
            animlist[1] = ObjectAnimator.ofFloat(card_1, "y", getCard1PosY(cards1.size() - 2, cards1.size()));
            animlist[2] = ObjectAnimator.ofFloat(card_2, "x", getCard1PosX(cards1.size() - 1, cards1.size()));
            animlist[3] = ObjectAnimator.ofFloat(card_2, "y", getCard1PosY(cards1.size() - 1, cards1.size()));


            for (int i = 0; i < cards1.size() - 1; i++) {
                CCard ccard = cards1.get(i);
                animlist[4 + i] = ObjectAnimator.ofFloat(ccard, "x", getCard1PosX(i, cards1.size()));
                ccard.bringToFront();
            }
            card_1.bringToFront();
            card_2.bringToFront();

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animlist);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            anim.setStartDelay(20);
            anim.start();

            reOrderCard(20);
        }

        @Override
        public void chiu(int ci) {
            super.chiu(ci);
            int cc = (int) ((ci - 1) / 4) * 4;

            anbai(cc + 1, cc + 2);
            anbai(cc + 3, cc + 4);

        }

        @Override
        public void kg(int type, JSONArray marks, String first, String second, int gain) {
            super.kg(type, marks, first, second, gain);


            findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
            findViewById(R.id.btn_tdxuong).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_xuong).setVisibility(View.INVISIBLE);
        }

    }

}
