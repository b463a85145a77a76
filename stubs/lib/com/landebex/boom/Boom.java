// Stand-in for the Boom event tracking library com.landebex.boom (not served): records named events.
package com.landebex.boom;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An event is opened by put or create, collects values, and is handed to the adapter given to
 * init when it ends. Events that end before init are dropped.
 */
public final class Boom {
    public interface Adapter {
        void onEvent(String name, JSONObject event);
    }

    private static Adapter adapter;
    private static final Map<String, JSONObject> OPEN = new HashMap<>();

    private Boom() {
    }

    public static synchronized void init(Context context, Adapter boomAdapter) {
        adapter = boomAdapter;
    }

    public static Event create(String name) {
        return new Event(name);
    }

    public static synchronized void put(String name, String key, String value) {
        try {
            open(name).put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void endEvent(String name) {
        endEvent(name, true, null);
    }

    public static synchronized void endEvent(String name, boolean status, String message) {
        JSONObject event = open(name);
        OPEN.remove(name);
        try {
            event.put("event", name).put("status", status).put("time", System.currentTimeMillis());
            if (message != null) {
                event.put("message", message);
            }
        } catch (JSONException ignored) {
        }
        if (adapter != null) {
            adapter.onEvent(name, event);
        }
    }

    private static JSONObject open(String name) {
        JSONObject event = OPEN.get(name);
        if (event == null) {
            event = new JSONObject();
            OPEN.put(name, event);
        }
        return event;
    }

    public static final class Event {
        private final String name;
        private boolean status = true;
        private String message;

        Event(String name) {
            this.name = name;
        }

        public Event status(boolean status) {
            this.status = status;
            return this;
        }

        public Event message(String message) {
            this.message = message;
            return this;
        }

        public void endEvent() {
            Boom.endEvent(name, status, message);
        }
    }
}
