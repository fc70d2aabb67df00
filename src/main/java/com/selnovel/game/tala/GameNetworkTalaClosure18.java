package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaClosure18 implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaClosure18(JSONObject jobject) {
        this.jobject=jobject;
    }
    public void run() {
        GameNetworkTala.getPlayingTable().getHandler().post(new ChuyenbaidanhPlayerTask(this, jobject));
    }
}
