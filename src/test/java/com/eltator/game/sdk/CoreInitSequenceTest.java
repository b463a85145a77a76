package com.eltator.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.utils.TwUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * The SDK start through TwAPI, with the app's own Application (TWApplication), when the server is
 * down: the agreement request chain fails and the retry dialog shows (the start that goes through
 * is ShellStartTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreInitSequenceTest {

    /**
     * Started once so that the hosts file points at this JVM's own address (another process may
     * hold 127.0.0.1), which the test then leaves without a server.
     */
    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    /** Runs the main looper (where answers arrive) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void failedInitBeforeShowsTheRetryDialog() throws Exception {
        SdkServer.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            TwAPI.getInstance().showAgreement(activity, null);
            waitFor(() -> activity.getFragmentManager().findFragmentByTag("initFailDialog") != null);
        } finally {
            SdkServer.start();
        }
        TwCommomDialog dialog = (TwCommomDialog) activity.getFragmentManager().findFragmentByTag("initFailDialog");
        TextView retry = dialog.getView().findViewById(TwUtils.addRInfo(activity, "id", "eltator_tv_dialog_lift"));
        assertEquals("点击重试", retry.getText().toString());
        TextView content = dialog.getView().findViewById(TwUtils.addRInfo(activity, "id", "eltator_tv_dialog_content"));
        assertTrue(content.getText().toString().startsWith("亲爱的玩家，您好！初始化异常"));
    }
}
