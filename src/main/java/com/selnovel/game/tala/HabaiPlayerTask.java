/*
 * Looks up the player by the stored name and calls habai with the stored card array. Any exception
 * thrown while doing so is printed and ignored, so that card update is skipped.
 */
package com.selnovel.game.tala;

import org.json.JSONArray;

class HabaiPlayerTask implements Runnable {

    private final JSONArray jcards;
    HabaiPlayerTask(GameNetworkTalaHabai outer, String name, JSONArray jcards) {
        this.name=name;
        this.jcards = jcards;
    }
    private final String name;

    @Override
    public void run() {
        try {
            PlayingTableTala.Player player = GameNetworkTala.getPlayingTable().getPlayer(name);
            player.habai(jcards);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
