/*
 * Pairs an event name with its JSON payload in a mutable holder; the constructor sets both, and
 * each accessor reads or replaces one of them.
 */
package com.selnovel.game.binh;

import org.json.JSONObject;

public class SavaState {
    String event;
    JSONObject oData;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public JSONObject getoData() {
        return oData;
    }

    public void setoData(JSONObject oData) {
        this.oData = oData;
    }
    public SavaState(String event, JSONObject oData) {
        this.event = event;
        this.oData = oData;
    }
}
