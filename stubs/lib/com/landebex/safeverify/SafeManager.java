// Stand-in for the environment check library com.landebex.safeverify (not served; reached by reflection from SafeLibUtil).
package com.landebex.safeverify;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Describes the run environment: emulator signs in the build fields, an su binary (root), an
 * attached debugger, and the device and package names.
 */
public class SafeManager {
    public interface CallBack {
        void onComplete(JSONObject env);
    }

    public static JSONObject env(Context context) {
        JSONObject env = new JSONObject();
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
        boolean root = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        try {
            env.put("simulator", emulator ? 1 : 0).put("root", root ? 1 : 0)
                    .put("debug", Debug.isDebuggerConnected() ? 1 : 0).put("brand", Build.BRAND)
                    .put("model", model).put("package", context.getPackageName());
        } catch (JSONException ignored) {
        }
        return env;
    }

    /** The check runs on its own thread; the callback gets the result there. */
    public static void env(final Context context, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onComplete(env(context));
            }
        }, "SafeManager").start();
    }
}
