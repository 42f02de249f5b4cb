package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push service (JPush) that the app's REST backend (which can't be had) sends
 * its notifications through: nothing reaches a phone. Each notification for a district's staff is
 * kept, with the extras the app reads (action, actionType, registryId, releaseId, content), until
 * a tester or a test takes it and hands it to the app as the push service would: the JPush
 * stand-in's JPushMessageService.deliver(context, notificationMessage) with those extras as
 * notificationExtras. It is also printed on the server's console.
 */
public class PushGateway {

    private final List<JSONObject> waiting = new ArrayList<>();

    /** "Pushes" a notification to the district's staff: {districtId, extras (JSON text)}. */
    public synchronized void send(int districtId, JSONObject extras) {
        String json = extras.toJSONString();
        waiting.add(Store.record("districtId", districtId, "extras", json));
        System.out.println("[push to district " + districtId + "] " + json);
    }

    /** The notifications sent since the last take, oldest first; they are no longer kept. */
    public synchronized List<JSONObject> take() {
        List<JSONObject> sent = new ArrayList<>(waiting);
        waiting.clear();
        return sent;
    }

    synchronized void reset() {
        waiting.clear();
    }
}
