/*
 * Checks the saved-login store across its readers. Three saves, with one name saved twice, must
 * read back the same ordered list from all three getters and keep the last name for auto-login. A
 * server-style list must then be resolved and deduplicated, and a delete must drop the name. Each
 * assertion compares user/password strings in order, so position and password both count.
 */
package com.eltator.gamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltator.gamesdk.net.model.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saved logins: written on login, read back by the login screens, newest last, one entry per name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsLoginInfoTest {

    /**
     * Turns each entry into "user/password" so one ordered list comparison checks both fields and
     * their order.
     */
    private static List<String> names(List<LoginInfo> list) {
        List<String> names = new ArrayList<>();
        for (LoginInfo info : list) names.add(info.getU() + "/" + info.getP());
        return names;
    }

    @Test
    public void savedLoginsReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        LoginInfoUtils.addLoginInfoToSDCard(app, "alice", "p1", true);
        LoginInfoUtils.addLoginInfoToSDCard(app, "bob", "p2", true);
        // The second save of alice replaces the p1 entry and moves it behind bob, which is why the
        // expected list is bob/p2 then alice/p3, not three entries.
        LoginInfoUtils.addLoginInfoToSDCard(app, "alice", "p3", false);

        List<String> expected = Arrays.asList("bob/p2", "alice/p3");
        assertEquals(expected, names(LoginInfoUtils.getLoginInfoFormSDCard(app)));
        assertEquals(expected, names(LoginInfoUtils.getPackageLoginInfoFormSDCard(app)));
        assertEquals(expected, names(LoginInfoUtils.getInnerLoginInfo(app)));
        assertTrue(LoginInfoUtils.isHaveAccountFormSDCard(app, "alice"));
        // the last login is kept for auto-login; its password only when remembered
        assertEquals("alice", TwUtils.getStringKeyForValue(app, "eltator_account"));
        // Empty because the last save, alice/p3, passed false for remembering.
        assertEquals("", TwUtils.getStringKeyForValue(app, "eltator_password"));

        // the newest of a server list (newest first) that this app logged into
        List<LoginInfo> offered = new ArrayList<>(LoginInfoUtils.getLoginInfoFormSDCard(app));
        // Puts bob at the front again, so offered is bob/p2, bob/p2, alice/p3; alice is still the
        // expected pick, and the dedupe keeps first occurrences in their order.
        offered.add(0, offered.get(0));
        assertEquals("alice", LoginInfoUtils.getLastLoginInfo(app, offered).getU());
        assertEquals(Arrays.asList("bob/p2", "alice/p3"), names(LoginInfoUtils.removeRepartLoginInfoNew(offered)));

        LoginInfoUtils.delAccountFormSDCard(app, "alice");
        assertFalse(LoginInfoUtils.isHaveAccountFormSDCard(app, "alice"));
        assertEquals(Arrays.asList("bob/p2"), names(LoginInfoUtils.getInnerLoginInfo(app)));
    }
}
