package com.eltator.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * The SDK start through TwAPI, with the app's own Application (TWApplication): agreement request
 * chain, then the init sequence, against the server stand-in; and the retry dialog when it is down.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreInitSequenceTest {

    /** Before the first Application is made: the server also sets the JVM's host name check. */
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
    public void agreementThenInitSequenceReachesOnInitResult() throws Exception {
        SdkServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] initCode = {0};
        final TwSDKCallBack callBack = new TwSDKCallBack() {
            @Override
            public void onInitResult(int resultCode) {
                initCode[0] = resultCode;
            }

            @Override
            public void onLoginResult(TwUser user) {
            }

            @Override
            public void onLogoutResult(int resultCode) {
            }

            @Override
            public void onPayResult(int resultCode) {
            }

            @Override
            public void onExitResult(boolean isSuccess) {
            }

            @Override
            public void onExtension(ExtensionBean extensionBean) {
            }

            @Override
            public void onDeleteAccountResult(boolean isSuccess) {
            }
        };
        TwAPI.getInstance().showAgreement(activity, new TwSDKAgreementCallBack() {
            @Override
            public void onAccept() {
                TwAPI.getInstance().initSDK(activity, null, callBack);
            }
        });
        // domain, then init-before, then the UI plugin's initBeforeEvent opens the agreement
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("TwAgreementDialog") != null);
        assertNotNull(TwConnectSDK.getInstance().getInitBeforeBean().getData().getUserOnceDetail());

        // the UI plugin reports the agreement and permissions as accepted
        SDKPlugin.getInstance().getPluginResultListener().onAgreementAndPermissionSuccess();
        waitFor(() -> initCode[0] != 0);
        assertEquals(1, initCode[0]);
        // the sequence ran through OAID, install report and init data on the way
        assertNotNull(com.eltator.gamesdk.status.TwBaseInfo.gOAId);
        assertTrue(String.valueOf(SPUtils.get(activity, "INITLOGINDATA", "")).length() > 0);
        waitFor(() -> "yes".equals(SPUtils.get(activity, "tanwanflag1001", "no")));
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
