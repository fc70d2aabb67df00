/*
 * Stores the arguments of a resumeAuthorization call at construction and replays them against the
 * AuthorizeThread's base when run, so the call can be posted to another thread, such as the UI
 * thread.
 */
package com.android.zing;

import android.app.Activity;

final class ResumeAuthRunnable implements Runnable {
    private final Activity activity;
    private final String[] permissions;
    private final String state;
    private final ZME_DialogListener listener;
    final AuthorizeThread thread;
    private final boolean zme;

    ResumeAuthRunnable(AuthorizeThread thread, Activity activity, String[] permissions, String state, ZME_DialogListener listener, boolean zme) {
        this.thread = thread;
        this.activity = activity;
        this.permissions = permissions;
        this.state = state;
        this.listener = listener;
        this.zme = zme;
    }

    @Override
    public void run() {

        // Reads base through the thread at run time rather than holding it directly.
        thread.base.resumeAuthorization(activity,permissions, state, listener,zme);
    }
}
