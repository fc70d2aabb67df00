package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaClosure16 implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaClosure16(JSONObject jobject) { this.jobject=jobject; }
    public void run() { GameNetworkTala.getPlayingTable().getHandler().post(new GuibaiPlayerTask(this, jobject)); }
}
