/*
 * Forwards the message to the playing table's Handler as a ChuyenbaidanhPlayerTask, so the player
 * update runs on that handler's thread.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaChuyenbaidanh implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaChuyenbaidanh(JSONObject jobject) {
        this.jobject=jobject;
    }
    public void run() {
        GameNetworkTala.getPlayingTable().getHandler().post(new ChuyenbaidanhPlayerTask(this, jobject));
    }
}
