/*
 * Finds the player named by key N and passes the int under C to bocbai. Any exception, including a
 * JSONException for an absent key, is printed and the update is skipped.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class BocbaiPlayerTask implements Runnable {

    private final JSONObject jobject;
    BocbaiPlayerTask(GameNetworkTalaBocbai outer, JSONObject jobject) { this.jobject=jobject; }
    public void run() {
        try {
            PlayingTableTala.Player player = GameNetworkTala.getPlayingTable().getPlayer(jobject.getString("N"));
            player.bocbai(jobject.getInt("C"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
