/*
 * Robolectric tests for the SDK's older jobs once the app has started. They cover the log switch
 * broadcast, and the crash handler when its upload fails, using a SecurityManager to catch the
 * process exit. They also check that the set-password dialog is restored after a recreate, that
 * two error tips share one dialog, and how the square layout measures. Each test that stops
 * SdkServer starts it again in a finally block, so the tests that run after it have a server.
 */
package com.eltator.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.eltator.gamesdk.ui.EltatorUIPlugin;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import proguard.com.com.eltator4.SquareLinearLayout;
import proguard.com.com.proguard.MessageDialog;
import proguard.com.com.tanwan1.SetPasswordDialog;
import sdkserver.SdkServer;

/**
 * Jobs only the older parts offer, as the app's own Application joins them:
 * the log switch broadcast (manifest receiver) and the crash handler with its error upload;
 * then their dialogs and views on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {

    @Test
    public void logPrintBroadcastTurnsTheSdkLogOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Set false first, so the assertion shows that the broadcast itself turned logging on.
        LogUtil.DEBUG = false;
        app.sendBroadcast(new Intent(app.getPackageName() + ".eltator.LOG_PRINT"));
        // Runs the main looper so the receiver gets the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LogUtil.DEBUG);
    }

    /** Upload fails (stand-in down): the report is kept in crash_log.ini, then the process ends. */
    @Test
    public void uncaughtExceptionIsReportedAndKeptWhenTheUploadFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app's start installed the CrashHandler singleton as the default handler; the test
        // calls that handler directly.
        assertSame(CrashHandler.getInstance(), handler);
        // Mounted storage lets the handler write its report file under the external files
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the server stopped, the error upload fails and the report is kept on disk instead.
        SdkServer.stop();
        SecurityManager previous = System.getSecurityManager();
        // Turns the handler's System.exit into a SecurityException, so the test thread survives
        // and can check the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("legacyB crash"));
            fail("the handler ends the process");
        } catch (SecurityException expected) {
            // The handler is expected to exit with status 1.
            assertTrue(expected.getMessage(), expected.getMessage().equals("exit 1"));
        } finally {
            // Restored in finally so later tests can exit normally and have a server again.
            System.setSecurityManager(previous);
            SdkServer.start();
        }
        File log = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "crash_log.ini");
        String report = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("legacyB crash") && report.contains("versionName="));
        assertTrue(SPUtils.contains(app, "ERRORLOGTIME"));
        // The shadow records that the handler also killed its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The set-password dialog that the system brings back after a recreate keeps its account. */
    @Test
    public void setPasswordDialogComesBackWithItsAccountAfterARecreate() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The dialog is shown with a tag so it can be found again after the activity is rebuilt.
        new SetPasswordDialog("player1", "sid1", null).show(controller.get().getFragmentManager(), "password");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the fragment manager brings the dialog back
        // as a new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored instance must still hold the account it was created with.
        assertEquals("player1", ((SetPasswordDialog) controller.get().getFragmentManager().findFragmentByTag("password")).account);
    }

    /** Two error tips at once (two failed requests) open the one shared dialog once. */
    @Test
    public void twoErrorTipsAtOnceShowOneDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new EltatorUIPlugin().showErrorDialogTips(activity, "网络错误");
        // The second call comes before the looper runs, while the first show is still pending.
        new EltatorUIPlugin().showErrorDialogTips(activity, "网络错误");
        shadowOf(Looper.getMainLooper()).idle();
        // Both calls use the one MessageDialog instance, which ends up added.
        assertTrue(MessageDialog.getInstance().isAdded());
    }

    /** The square layout takes the screen's shorter side as both its width and height. */
    @Test
    public void squareLayoutMeasuresASquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareLinearLayout layout = new SquareLinearLayout(activity, null);
        // Limits of 300 wide and 100 high, set to show that the layout ignores the given measure
        // specs.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // The expected side is the shorter screen dimension, which the layout uses for both width
        // and height.
        int side = (int) Math.min(TwUtils.getScreenWidth(activity), TwUtils.getScreenHeight(activity));
        assertEquals(side, layout.getMeasuredWidth());
        assertEquals(side, layout.getMeasuredHeight());
    }
}
