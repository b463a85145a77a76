// Stand-in for com.landebex.boomextension (not served): writes each finished Boom event, with the SDK values, to a local log.
package com.landebex.boomextension;

import android.content.Context;
import android.util.Log;

import com.landebex.boom.Boom;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Adds the SDK values and the delegate's current values to each event and appends it as one JSON
 * line to files/boom_events.log.
 */
public class BoomAdapter implements Boom.Adapter {
    /** Supplies values that change while the app runs (user, device ids). */
    public interface Delegate {
        Map<String, String> getParams();
    }

    private final Context context;
    private final Delegate delegate;
    private final SDKParam param;

    public BoomAdapter(Context context, Delegate delegate, SDKParam param) {
        this.context = context;
        this.delegate = delegate;
        this.param = param;
    }

    @Override
    public void onEvent(String name, JSONObject event) {
        try {
            event.put("platform", param.platform).put("game_id", param.gameId).put("agent_id", param.agentId)
                    .put("site_id", param.siteId).put("channel_id", param.channelId).put("sdk_version", param.sdkVersion);
            if (delegate != null && delegate.getParams() != null) {
                for (Map.Entry<String, String> entry : delegate.getParams().entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException ignored) {
        }
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "boom_events.log"), true)) {
            writer.write(event.toString());
            writer.write('\n');
        } catch (IOException e) {
            Log.w("Boom", "event not written: " + name, e);
        }
    }
}
