package proguard.com.com.tanwan;

import proguard.com.com.floatball.FloatBallManager;

/**
 * The float ball as the old user centre (MainMenuDialog) and its hide hint see it: the ball is
 * hidden while the centre is open, shows again when it closes, and can be set to hide when the
 * phone is turned over. The ball itself is the one FloatBallManager keeps.
 */
public class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public void onDialogShown() {
        FloatBallManager.getInstance().onHomeMenuShow();
    }

    public void onDialogDismissed() {
        FloatBallManager.getInstance().onHomeMenuDestroy();
    }

    public void setHideFloatEnabled(boolean enabled) {
        FloatBallManager.getInstance().setSensorHide(enabled);
    }
}
