/*
 * Runs a Runnable once on a Handler's thread after a delay. A worker thread sleeps for the given
 * time, then posts the Runnable unless stopRunning was called first.
 */
package com.selnovel.game.bacay;

import android.os.Handler;

public class CountDownThread extends Thread {
	private Handler handler;
	private volatile boolean isAlowToRun;
	private long time;
	private Runnable runnable;
	
	/**
	 * Starts the thread at once, so the delay counts from construction.
	 */
	CountDownThread(Handler handler, Runnable runnable, long time)
	{
		this.handler = handler;
		isAlowToRun = true;
		this.time = time;
		this.runnable = runnable;
		start();
	}
	
	/**
	 * Only stops the post if it is called before the sleep ends; once the Runnable has been
	 * posted, this has no effect.
	 */
	public void stopRunning()
	{
		isAlowToRun = false;
	}
	
	@Override
	public void run()
	{
		try {
			sleep(this.time);
			// An interrupt during sleep goes to the catch below, so the Runnable is not posted.
			if(isAlowToRun) handler.post(runnable);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
