/*
 * Computes pixel positions for the betting controls from the game area size and toggles between
 * the ThisTurn and OtherTurn panels built on this board, so that showing one hides the other.
 */
package com.welvivio.game.poker.actionboard;

import com.welvivio.game.GameActivity;
import com.welvivio.game.GameObject;
import com.welvivio.ui.langquat.SActivity;

public class ActionBoard {
    public int        STATUS_BTN_RAISE = 0;
    public ThisTurn   thisTurn;
    public OtherTurn  otherTurn;
    public GameObject gameObject;
    int               BTN_WIDTH;
    int               BTN_HEIGHT;
    public int        marginTop;
    public int        marginLeft0;
    public int        thumbx;
    public int        thumb100y;
    public int        thumb0y;

    public ActionBoard(GameObject gameObject) {
        this.gameObject = gameObject;

        BTN_WIDTH = SActivity.dpyToPx(110);
        BTN_HEIGHT = SActivity.dpyToPx(35);

        // Controls sit in three button-wide columns flush with the bottom-right corner of the game
        // area.
        marginTop = ((GameActivity) gameObject.gameView).GAME_HEIGHT - BTN_HEIGHT;
        marginLeft0 = ((GameActivity) gameObject.gameView).GAME_WIDTH - (BTN_WIDTH * 3);

        // The thumb is a BTN_HEIGHT-wide image centred in the third column; thumb0y is its top
        // margin at 0 % and thumb100y at 100 %, so a smaller margin means a larger bet.
        thumbx = marginLeft0 + (BTN_WIDTH * 5 / 2) - (BTN_HEIGHT / 2);
        thumb100y = ((GameActivity) gameObject.gameView).GAME_HEIGHT - (BTN_HEIGHT * 7) + (((GameActivity) gameObject.gameView).GAME_HEIGHT / 10);
        thumb0y = ((GameActivity) gameObject.gameView).GAME_HEIGHT - (((GameActivity) gameObject.gameView).GAME_HEIGHT / 5) - BTN_HEIGHT;

        // Geometry is assigned first, so it is set by the time the panels receive this board.
        thisTurn = new ThisTurn(this);
        otherTurn = new OtherTurn(this);
    }

    public void hideThisTurn() {
        thisTurn.hideThisTurn();
        // Hiding also returns the seek bar's thumb to the bottom and resets its amount.
        thisTurn.seekbar.hideBetSeekBar();

        otherTurn.showOtherTurn();
    }

    public void showThisTurn() {
        thisTurn.showThisTurn();
        otherTurn.hideOtherTurn();

        thisTurn.setTextBtnChip(gameObject.stake);
    }

    public void showOtherTurn() {
        otherTurn.showOtherTurn();
    }

    public void hideOtherTurn() {
        otherTurn.hideOtherTurn();
    }

}
