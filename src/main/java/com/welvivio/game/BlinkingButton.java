/*
 * Button that, once started, flips its background between two drawables about every 350 ms. It
 * does this by checking elapsed time on each draw and requesting another draw while blinking.
 * startBlinking starts the flipping, and stopBlinking halts it and restores the unselected
 * drawable. Both drawables are picked from the current LQ.gameApp value, and in the c3gold case
 * also from User.gameId.
 */
package com.welvivio.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.gamebai52fun.xocdia.R;

public class BlinkingButton extends Button {
    /**
     * Time of the last flip, or of startBlinking, in ms; onDraw measures the interval from here.
     */
    long startTime;
    int deltaTime;
    boolean blinking = false;
    /**
     * atvbg records which drawable the last flip set, with true meaning unselected. startBlinking
     * does not reset it, so a restart continues from the previous phase.
     */
    boolean atvbg = false;

    public BlinkingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        invalidate();
    }

    public BlinkingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        invalidate();
    }

    public BlinkingButton(Context context) {
        super(context);
        invalidate();
    }

    public void startBlinking() {
        blinking = true;
        startTime = System.currentTimeMillis();
        deltaTime = 0;
        invalidate();
    }

    public void stopBlinking() {
        blinking = false;

        // Restores the unselected drawable so the button does not stay on the selected one after
        // blinking stops.
        setBackgroundResource(getDrawableUnSelected());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While blinking, each draw checks elapsed time and calls invalidate, so the view keeps
        // redrawing until stopBlinking clears the flag. For example, a draw 400 ms after startTime
        // flips the background and restarts the interval.
        if (blinking) {
            deltaTime = (int) (System.currentTimeMillis() - startTime);
            if (deltaTime > 350) {
                changeActiveBg();
                startTime = System.currentTimeMillis();
                deltaTime = 0;
            }
            invalidate();
        }
        super.onDraw(canvas);
    }

    private void changeActiveBg() {
        atvbg = !atvbg;
        if (atvbg) {
            setBackgroundResource(getDrawableUnSelected());
        } else {
            setBackgroundResource(getDrawableSelected());
        }
    }

    /**
     * Picks the highlighted background per game variant; any value other than the four listed
     * LQ.Game values falls through to btn_bo_3c.
     */
    int getDrawableSelected() {
        return LQ.gameApp == LQ.Game.langquat ? R.drawable.btn_bg_selected
                : LQ.gameApp == LQ.Game.dautruong ? R.drawable.dnhap_dautruong
                : LQ.gameApp == LQ.Game.fun52 ? R.drawable.bg_button_52fun
                : LQ.gameApp == LQ.Game.c3gold ? User.gameId == 8013 ? R.drawable.c3gold_bg_bt_xocdia2
                : R.drawable.c3gold_bg_button_huy : R.drawable.btn_bo_3c;
    }
    int getDrawableUnSelected() {
        return LQ.gameApp == LQ.Game.langquat ? R.drawable.btn_bg_3
                : LQ.gameApp == LQ.Game.dautruong ? R.drawable.lb_choingay_dautruong
                : LQ.gameApp == LQ.Game.fun52 ? R.drawable.btnchon_52fun
                : LQ.gameApp == LQ.Game.c3gold ? User.gameId == 8013  ? R.drawable.c3gold_bg_bt_xocdia
                : R.drawable.c3gold_bg_button_ok : R.drawable.btn_danh_3c;
    }
}
