/*
 * Receives an anbai message and posts an AnbaiPlayerTask to the table's Handler, which runs it on
 * that handler's thread.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaAnbai implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaAnbai(JSONObject jobject) { this.jobject=jobject; }
    public void run() { GameNetworkTala.getPlayingTable().getHandler().post(new AnbaiPlayerTask(this, jobject)); }
}
