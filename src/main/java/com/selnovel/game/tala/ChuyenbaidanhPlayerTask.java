/*
 * Finds the player named by key N and calls chuyenbaidanh with the string under NN and the int
 * under C. Any exception, such as an absent key, is printed and ignored.
 */
package com.selnovel.game.tala;

import org.json.JSONObject;

class ChuyenbaidanhPlayerTask implements Runnable {

    private final JSONObject jobject;
    ChuyenbaidanhPlayerTask(GameNetworkTalaChuyenbaidanh outer, JSONObject jobject) {
        this.jobject=jobject;
    }
    public void run() {
        try {
            PlayingTableTala.Player player = GameNetworkTala.getPlayingTable().getPlayer(jobject.getString("N"));
            player.chuyenbaidanh(jobject.getString("NN"), jobject.getInt("C"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
