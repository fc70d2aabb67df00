/*
 * Contract for a number display whose setDuration and withNumber return the RiseNumberTextView, so
 * calls chain before start.
 */
package com.selnovel.game.roulette;

public interface RiseNumberBase {

    RiseNumberTextView setDuration(long duration);

    void start();

    void setOnEnd(RiseNumberTextView.EndListener callback);

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView withNumber(int number, int flag);
}
