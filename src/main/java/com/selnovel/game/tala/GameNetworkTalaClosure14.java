package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaClosure14 implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaClosure14(JSONObject jobject) { this.jobject=jobject; }
    public void run() {
        try {
            GameNetworkTala.getPlayingTable().getHandler().post(new BocbaiPlayerTask(this, jobject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
