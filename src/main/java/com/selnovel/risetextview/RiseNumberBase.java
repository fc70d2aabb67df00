/*
 * Contract whose number and duration setters return RiseNumberTextView so calls can chain, plus an
 * EndListener callback, start and stop.
 */
package com.selnovel.risetextview;

public interface RiseNumberBase {
	public RiseNumberTextView withNumber(float number);

	public RiseNumberTextView withNumber(int number1, int number2);

	public RiseNumberTextView setDuration(long duration);

	public void setOnEnd(RiseNumberTextView.EndListener callback);

	public void start();

	public void stop();
}
