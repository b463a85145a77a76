package com.eltator.gamesdk.onelogin;

/**
 * Entry of the one-tap login; the helper talks to the carrier service.
 */
public class TwOneLoginManager {
    private static TwOneLoginManager instance;
    public TwOneLoginHelper helper;

    public static synchronized TwOneLoginManager getInstance() {
        if (instance == null) {
            instance = new TwOneLoginManager();
        }
        return instance;
    }

    public synchronized TwOneLoginHelper getHelper() {
        if (helper == null) {
            helper = new TwOneLoginHelper();
        }
        return helper;
    }
}
