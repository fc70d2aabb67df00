/*
 * Keeps a player name and card array, then posts a HabaiPlayerTask with both to the playing
 * table's Handler so habai runs on its thread.
 */
package com.selnovel.game.tala;

import org.json.JSONArray;

class GameNetworkTalaHabai implements Runnable {

    private final JSONArray jcards;
    GameNetworkTalaHabai(String name, JSONArray jcards) {
        this.name=name;
        this.jcards = jcards;
    }
    private final String name;

    @Override
    public void run() { GameNetworkTala.getPlayingTable().getHandler().post(new HabaiPlayerTask(this, name, jcards)); }
}
