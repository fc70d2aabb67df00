package com.selnovel.game.tala;

import org.json.JSONObject;

class GameNetworkTalaClosure15 implements Runnable {

    private final JSONObject jobject;
    GameNetworkTalaClosure15(JSONObject jobject) { this.jobject=jobject; }
    public void run() { GameNetworkTala.getPlayingTable().getHandler().post(new AnbaiPlayerTask(this, jobject)); }
}
