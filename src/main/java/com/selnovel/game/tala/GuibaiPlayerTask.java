/*
 * Finds the player named by key N and calls guibai with the array under Arr. Any exception, such
 * as a missing key, is printed and the update is dropped.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class GuibaiPlayerTask implements Runnable {

    private final JSONObject jobject;
    GuibaiPlayerTask(GameNetworkTalaGuibai outer, JSONObject jobject) { this.jobject=jobject; }
    public void run() {
        try {
            PlayingTableTala.Player player = GameNetworkTala.getPlayingTable().getPlayer(jobject.getString("N"));
            player.guibai(jobject.getJSONArray("Arr"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
