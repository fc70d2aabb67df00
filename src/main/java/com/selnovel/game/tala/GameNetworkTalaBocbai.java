/*
 * Posts a BocbaiPlayerTask for the message to the playing table's Handler. An exception while
 * getting the table or posting is printed instead of thrown.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaBocbai implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaBocbai(JSONObject jobject) { this.jobject=jobject; }
    public void run() {
        try {
            GameNetworkTala.getPlayingTable().getHandler().post(new BocbaiPlayerTask(this, jobject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
