package com.pritario.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltator.gamesdk.utils.SPUtils;
import com.pritario.h5game.activity.MainActivity;
import com.pritario.h5game.host.HostScreen;
import com.pritario.h5game.x5WebView.BaseJsObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import sdkserver.SdkServer;

/**
 * The app's start as a person meets it: MainActivity, the agreement from the server's init-before
 * config, the permission prompts, then the SDK's init sequence and the game page with its Native
 * object; or the refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
    private static final String GAME_PAGE = "https://game-login.example/login/login";

    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    /** Waits for a dialog holding the view with this id name and returns that view. */
    private static View dialogView(HostScreen screen, String id) {
        View[] found = new View[1];
        assertTrue("no dialog with " + id, HostScreen.waitFor(() -> {
            screen.report();
            found[0] = HostScreen.dialogs().isEmpty() ? null : HostScreen.find(screen.topRoot(), id);
            return found[0] != null;
        }, 15000));
        return found[0];
    }

    @Test
    public void acceptingTheAgreementAndPermissionsLoadsTheGamePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostScreen screen = new HostScreen(activity);
        View accept = dialogView(screen, "eltator_btn_accept");
        assertEquals("用户协议及隐私政策", ((TextView) HostScreen.find(screen.topRoot(), "eltator_tv_title")).getText().toString());
        accept.performClick();
        // Phone state, then storage: the SDK's own prompt, then the system's.
        for (int i = 0; i < 2; i++) {
            dialogView(screen, "eltator_tv_dialog_right").performClick();
            assertTrue(HostScreen.waitFor(() -> {
                screen.report();
                return screen.answerPermissions(true);
            }, 5000));
        }
        // The page loads once the SDK's init sequence reports 1; on the way it kept the init data and sent the install report.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(HostScreen.waitFor(() -> GAME_PAGE.equals(shadowOf(page).getLastLoadedUrl()), 15000));
        assertTrue(shadowOf(page).getJavascriptInterface("Native") instanceof BaseJsObject);
        assertTrue(String.valueOf(SPUtils.get(activity, "INITLOGINDATA", "")).length() > 0);
        assertTrue(HostScreen.waitFor(() -> "yes".equals(SPUtils.get(activity, "tanwanflag1001", "no")), 15000));
    }

    @Test
    public void refusingTheAgreementEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View refuse = dialogView(new HostScreen(activity), "eltator_btn_no_accept");
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            refuse.performClick();
            fail("the process went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
