// Stand-in for the OAID library com.u2020.sdk.env (not served): hands back a per-install id as the OAID.
package com.u2020.sdk.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Gets the device's advertising id (OAID). Without the vendors' id services, the id is made once per
 * install and kept in the app's preferences, so every call hands back the same id.
 */
public class Tattoo {
    public static boolean DEBUG;

    public interface O {
        void valid(String oaid);
    }

    public static void o(Context context, O callback) {
        SharedPreferences sp = context.getSharedPreferences("tattoo", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        if (DEBUG) {
            Log.d("Tattoo", "oaid = " + oaid);
        }
        callback.valid(oaid);
    }
}
