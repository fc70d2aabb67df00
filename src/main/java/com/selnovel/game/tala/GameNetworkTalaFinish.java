/*
 * Applies the end-of-round results and plays the payout animation. The game is ended first, and
 * then each known player in the result array gets its result through finish. A coin is placed on
 * chats_layer over each loser, and the single highlight coin over a winning player. If there is a
 * winner, the losers' coins slide to it while the highlight fades, and two listeners remove the
 * views afterwards.
 */
package com.selnovel.game.tala;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameNetworkTalaFinish implements Runnable {

    private final JSONArray jfinisharr;
    GameNetworkTalaFinish(JSONArray jfinisharr) {
        this.jfinisharr = jfinisharr;
    }
    public void run() {
        try {
            // finishThisGame runs before any result is applied, and specialFinish is reset
            // straight after it.
            GameNetworkTala.getPlayingTable().finishThisGame();

            GameNetworkTala.getPlayingTable().specialFinish=false;

            List<ImageView> coins = new ArrayList();

            ImageView wcoin = null;
            int coin_size=50;
            PlayingTableTala.Player winner=null;
            // Only one highlight view is made, before the loop, and it is placed for whichever
            // player has positive winnings.
            wcoin = new ImageView(GameNetworkTala.getPlayingTable());
            wcoin.setImageResource(R.drawable.coin_light);
            wcoin.setScaleType(ImageView.ScaleType.FIT_CENTER);
            for(int i=0; i<jfinisharr.length(); i++) {
                JSONObject jobj  = jfinisharr.getJSONObject(i);
                String name   = jobj.getString("N");
                int winnings = jobj.getInt("M");
                int v = jobj.getInt("V");
                int d = jobj.getInt("D");
                int ag = jobj.getInt("AG");
                JSONArray jcards = jobj.getJSONArray("ArrCard");
                PlayingTableTala.Player player = GameNetworkTala.getPlayingTable().getPlayer(name);
                // Entries whose name matches no player on the table are skipped without error.
                if(player==null) continue;
                player.setReady(false);
                if(player instanceof PlayingTableTala.ThisPlayer)
                    System.out.println("thisPlayer");
                player.finish( v,  d,  ag,  winnings, jcards);

                // losers get a coin on their avatar, the winner gets the highlight coin
                if(winnings<0) {
                    ImageView coin = new ImageView(GameNetworkTala.getPlayingTable());
                    coin.setImageResource(R.drawable.coin_normal);
                    coin.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(coin_size), SActivity.dpyToPx(coin_size));
                    // Centres the coin on the point 31 right and 41 down from the avatar position.
                    // With coin_size 50, the left margin is pos.x + px(31) - px(25).
                    params.leftMargin=player.pos.x+SActivity.dpyToPx(31)-SActivity.dpyToPx(coin_size/2);
                    params.topMargin =player.pos.y+SActivity.dpyToPx(41)-SActivity.dpyToPx(coin_size/2);
                    GameNetworkTala.getPlayingTable().chats_layer.addView(coin, params);
                    coins.add(coin);
                } else if(winnings>0) {
                    winner=player;
                    // The 62-square highlight is centred on the same point, so its left margin
                    // works out to pos.x and its top margin to pos.y + px(41) - px(31).
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(62), SActivity.dpyToPx(62));
                    params.leftMargin=player.pos.x+SActivity.dpyToPx(31)-SActivity.dpyToPx(31);
                    params.topMargin =player.pos.y+SActivity.dpyToPx(41)-SActivity.dpyToPx(31);
                    GameNetworkTala.getPlayingTable().chats_layer.addView(wcoin, params);
                    wcoin.setVisibility(View.INVISIBLE);
                }
            }
            // With no positive winner there is no target, so nothing is animated.
            if(winner==null) return;

            // Coins slide to the winner's position, offset by 6 and 16 after dpyToPx conversion.
            int targetx=winner.pos.x+SActivity.dpyToPx(6);
            int targety=winner.pos.y+SActivity.dpyToPx(16);

            // move the losers' coins to the winner
            ObjectAnimator[] animlist = new ObjectAnimator[coins.size()*2];
            for(int i=0; i<coins.size(); i++) {
                ImageView coin = coins.get(i);

                animlist[i*2] = ObjectAnimator.ofFloat(coin, "x", targetx);
                animlist[i*2+1] = ObjectAnimator.ofFloat(coin, "y", targety);
                animlist[i*2].setDuration(800);
                animlist[i*2+1].setDuration(800);
            }
            AnimatorSet animset = new AnimatorSet();
            animset.setInterpolator(new AccelerateDecelerateInterpolator());
            animset.playTogether(animlist);
            // Coins start at 320 ms and take 800 ms, arriving at 1120 ms, just after the highlight
            // fade starts at 1100 ms.
            animset.setStartDelay(320);
            animset.addListener(new FinishCoinsAnimatorListener(this, coins));
            animset.start();

            // Alpha goes from 0.5 to 1 to 0 over 900 ms, so with its 1100 ms delay the highlight
            // is gone at 2000 ms.
            ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha", 0.5f, 1f, 0f).setDuration(900);
            animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
            animwinner.setStartDelay(1100);
            animwinner.addListener(new FinishWinnerAnimatorListener(this, wcoin));
            animwinner.start();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
