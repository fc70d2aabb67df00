/*
 * Drives the winner's highlight coin: it is made visible when its animation starts and removed
 * from the table's chats_layer when the animation ends.
 */
package com.selnovel.game.tala;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

class FinishWinnerAnimatorListener implements Animator.AnimatorListener {

    private final ImageView wcoin;
    FinishWinnerAnimatorListener(GameNetworkTalaFinish outer, ImageView wcoin) {
        this.wcoin=wcoin;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The coin is added INVISIBLE, so it stays hidden through the animation's start delay
        // until this callback runs.
        wcoin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        GameNetworkTala.getPlayingTable().chats_layer.removeView(wcoin);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
