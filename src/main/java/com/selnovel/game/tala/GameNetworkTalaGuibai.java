/*
 * Posts a GuibaiPlayerTask carrying the message to the playing table's Handler, deferring the
 * player update to that handler's thread.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaGuibai implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaGuibai(JSONObject jobject) { this.jobject=jobject; }
    public void run() { GameNetworkTala.getPlayingTable().getHandler().post(new GuibaiPlayerTask(this, jobject)); }
}
