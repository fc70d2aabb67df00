/*
 * Looks up the player named by key N and calls anbai with the int under C; any exception, such as
 * a missing key, is only printed.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class AnbaiPlayerTask implements Runnable {

    private final JSONObject jobject;
    AnbaiPlayerTask(GameNetworkTalaAnbai outer, JSONObject jobject) { this.jobject=jobject; }
    public void run() {
        try {
            PlayingTableTala.Player player = GameNetworkTala.getPlayingTable().getPlayer(jobject.getString("N"));
            player.anbai(jobject.getInt("C"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
