/*
 * Builds a vertical bet slider from three views in controller_layer: a background, a draggable
 * thumb and a label showing the amount held in the static CONTENT. Thumb position maps to a
 * progress of 0 to 100, and the amount grows with the triangular number progress*(progress+1)/2,
 * so the low end moves in small steps; showBetSeekBar2 inverts that curve to place the thumb for a
 * given amount. ThumbTouch updates CONTENT and the label while the thumb is dragged.
 */
package com.welvivio.game.poker.actionboard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.util.UtilGame;
import com.welvivio.game.GameActivity;
import com.gamebai52fun.xocdia.R;

public class BetSeekBar {
    public ImageView    bgBet;
    public ImageView    thumb;
    public TextView     view_bet;
    public ActionBoard  aBoard;
    public int          progress = 0;

    public ThumbTouch   thumbtouch;

    /**
     * Static, so every instance shares the latest amount; hideBetSeekBar resets it to minBet.
     */
    public static int CONTENT;

    public BetSeekBar(ActionBoard aBoard) {
        this.aBoard = aBoard;

        // Created before initThumb so the listener attached there is not null.
        thumbtouch = new ThumbTouch();

        // Views are added in this order, so the label and thumb draw over the background.
        initBgBet();
        initViewBet();
        initThumb();

    }



    public void setTextViewBet(int content) {
        if (view_bet != null) {
            String tv = UtilGame.formatAG(content);
            view_bet.setText("$" + tv);
        }
    }

    public void initBgBet() {
        bgBet = new ImageView(aBoard.gameObject.gameView);
        bgBet.setBackgroundResource(R.drawable.poker_bgbet);
        // Height is (int) GAME_HEIGHT * 3 / 4 in integer arithmetic; the background and label
        // share the top margin GAME_HEIGHT - 7 * BTN_HEIGHT.
        aBoard.gameObject.gameView.controller_layer.addView(bgBet, aBoard.BTN_WIDTH, (int) ((GameActivity) aBoard.gameObject.gameView).GAME_HEIGHT * 3 / 4);
        ((RelativeLayout.LayoutParams) bgBet.getLayoutParams()).leftMargin = aBoard.marginLeft0 + (aBoard.BTN_WIDTH * 2);
        ((RelativeLayout.LayoutParams) bgBet.getLayoutParams()).topMargin = ((GameActivity) aBoard.gameObject.gameView).GAME_HEIGHT - aBoard.BTN_HEIGHT * 7;
        bgBet.setVisibility(View.INVISIBLE);
    }

    public void initThumb() {
        thumb = new ImageView(aBoard.gameObject.gameView);
        thumb.setBackgroundResource(R.drawable.poker_betmark);
        aBoard.gameObject.gameView.controller_layer.addView(thumb, aBoard.BTN_HEIGHT, ((GameActivity) aBoard.gameObject.gameView).GAME_HEIGHT / 5);
        ((RelativeLayout.LayoutParams) thumb.getLayoutParams()).leftMargin = aBoard.thumbx;
        ((RelativeLayout.LayoutParams) thumb.getLayoutParams()).topMargin = aBoard.thumb0y;
        thumb.setVisibility(View.INVISIBLE);
        thumb.setOnTouchListener(thumbtouch);
    }

    @SuppressLint("NewApi")
    public void initViewBet() {
        view_bet = new TextView(aBoard.gameObject.gameView);

        view_bet.setTextColor(Color.WHITE);
        setTextViewBet(CONTENT);
        view_bet.setGravity(Gravity.CENTER);
        aBoard.gameObject.gameView.controller_layer.addView(view_bet, aBoard.BTN_WIDTH, aBoard.BTN_HEIGHT);
        ((RelativeLayout.LayoutParams) view_bet.getLayoutParams()).leftMargin = aBoard.marginLeft0 + (aBoard.BTN_WIDTH * 2);
        ((RelativeLayout.LayoutParams) view_bet.getLayoutParams()).topMargin = ((GameActivity) aBoard.gameObject.gameView).GAME_HEIGHT - aBoard.BTN_HEIGHT * 7;
        view_bet.setVisibility(View.INVISIBLE);
    }

    public void hideBetSeekBar() {
        if (bgBet != null)
            bgBet.setVisibility(View.INVISIBLE);

        if (thumb != null) {
            thumb.setVisibility(View.INVISIBLE);
            ((RelativeLayout.LayoutParams) thumb.getLayoutParams()).topMargin = aBoard.thumb0y;
        }
        // Reset even without a label, so the next showBetSeekBar starts from minBet.
        CONTENT = aBoard.gameObject.minBet;
        if (view_bet != null) {
            view_bet.setVisibility(View.INVISIBLE);

            setTextViewBet(CONTENT);
        }
    }

    public void showBetSeekBar() {
        if (bgBet != null) {
            bgBet.setVisibility(View.VISIBLE);
        }

        // Opening puts the thumb at the bottom, thumb0y, and shows the current CONTENT.
        if (thumb != null) {
            thumb.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) thumb.getLayoutParams()).topMargin = aBoard.thumb0y;
        }
        if (view_bet != null) {

            setTextViewBet(CONTENT);
            view_bet.setVisibility(View.VISIBLE);
        }
        progress = 0;
    }

    public void showBetSeekBar2(float beginValue) {
        // Inverse of showValueRaisePoker: p*(p+1) = beginValue * 10100 / (ag - stake), solved by
        // the quadratic formula. With beginValue a quarter of ag - stake, 2525 gives sqrt(10101) ≈
        // 100.5 and delta0 ≈ 49.75, about halfway up.
        float progress = ((float) beginValue * 10100) / (aBoard.gameObject.thisPlayer.ag - aBoard.gameObject.stake);
        float delta0 = (float) ((Math.sqrt((4 * progress) + 1) - 1) / 2);
        float topMargin = aBoard.thumb0y - (((aBoard.thumb0y - aBoard.thumb100y) * delta0) / 100);
        // Amounts at or above ag - stake pin the thumb to thumb100y; if ag - stake is 0, float
        // division raises no exception and a non-negative beginValue lands here.
        if (beginValue >= (aBoard.gameObject.thisPlayer.ag - aBoard.gameObject.stake)) {
            topMargin = aBoard.thumb100y;
        }

        if (bgBet != null) {
            bgBet.setVisibility(View.VISIBLE);
        }

        if (thumb != null) {
            thumb.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) thumb.getLayoutParams()).topMargin = (int) topMargin;
        }
        if (view_bet != null) {
            // Below 100, the label shows beginValue itself, overwriting the value
            // showValueRaisePoker just computed; otherwise CONTENT becomes ag - minBet.
            if (delta0 < 100) {
                thumbtouch.showValueRaisePoker((int) delta0);
                CONTENT = (int) beginValue;
                setTextViewBet(CONTENT);
            } else {
                thumbtouch.showValueRaisePoker(aBoard.gameObject.thisPlayer.ag - aBoard.gameObject.minBet);
                CONTENT = aBoard.gameObject.thisPlayer.ag - aBoard.gameObject.minBet;
                setTextViewBet(CONTENT);
            }
            view_bet.setVisibility(View.VISIBLE);
        }
        // Assigns the field; the local progress above shadows it.
        this.progress = 0;
    }

    class ThumbTouch implements View.OnTouchListener {
        private int _yDelta;

        public void showValueRaisePoker(int progress) {
            // (progress + 1) * progress / 2 is exact in int because one factor is even, and
            // reaches 5050 at 100, giving minBet + (ag - minBet) = ag. With ag 10100 and minBet
            // 100, progress 50 gives 1275/5050 * 10000 ≈ 2524.75, so CONTENT is 2624.
            float delta0 = (progress + 1) * progress / 2 / 5050f * (aBoard.gameObject.thisPlayer.ag - aBoard.gameObject.minBet);
            CONTENT = (int) (aBoard.gameObject.minBet + delta0);
            if (view_bet != null) {
                setTextViewBet(CONTENT);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Offset between the finger and the thumb's top, so the thumb keeps its grip
                    // point instead of jumping to the finger.
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    RelativeLayout.LayoutParams lParams5 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // ratio is 0 at thumb0y and 1 at thumb100y; only release stores the progress
                    // field.
                    float ratio = (float) (aBoard.thumb0y - lParams5.topMargin) / (aBoard.thumb0y - aBoard.thumb100y);
                    progress = (int) (ratio * 100);
                    showValueRaisePoker(progress);
                    break;
                case MotionEvent.ACTION_MOVE:

                    RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    int topMargin = Y - _yDelta;
                    if (topMargin >= aBoard.thumb100y && topMargin <= aBoard.thumb0y) {
                        lParams2.topMargin = topMargin;
                        view.setLayoutParams(lParams2);
                    } else if (topMargin < aBoard.thumb100y) {
                        lParams2.topMargin = aBoard.thumb100y;
                        view.setLayoutParams(lParams2);
                    } else if (topMargin > aBoard.thumb0y) {
                        lParams2.topMargin = aBoard.thumb0y;
                        view.setLayoutParams(lParams2);
                    }

                    // E.g. a 200 px track with the thumb 50 px above thumb0y gives 0.25, progress
                    // 25 and 325/5050 of the range above minBet.
                    float moveRatio = (float) (aBoard.thumb0y - lParams2.topMargin) / (aBoard.thumb0y - aBoard.thumb100y);
                    showValueRaisePoker((int) (moveRatio * 100));
                    break;
            }

            ((View) view.getParent()).invalidate();
            // Returning true consumes ACTION_DOWN so that the later MOVE and UP events reach this
            // listener.
            return true;
        }
    }

}
