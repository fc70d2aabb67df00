/*
 * Animation listener that removes every coin view it was given from the table's chats_layer once
 * the losers' coin animation set ends. The start, cancel and repeat callbacks do nothing.
 */
package com.selnovel.game.tala;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

import java.util.List;

class FinishCoinsAnimatorListener implements Animator.AnimatorListener {

    private final List coins;
    FinishCoinsAnimatorListener(GameNetworkTalaFinish outer, List coins) {
        this.coins=coins;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Each element is cast to ImageView, so the list must hold only views.
        for(final Object pcoin:coins) {
            final ImageView coin = (ImageView)pcoin;
            GameNetworkTala.getPlayingTable().chats_layer.removeView(coin);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
