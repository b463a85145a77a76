package proguard.com.com.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pritario.h5game.activity.MainActivity;
import com.pritario.h5game.host.HostScreen;
import com.pritario.h5game.x5WebView.BaseJsObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Device verification: a password login from a device new to the account (the stand-in flags it
 * and sends a code to the bound phone) reaches the game only once DeviceAuthDialog takes that code.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyADeviceVerifyTest {
    ActivityController<MainActivity> controller;
    HostScreen screen;
    WebView page;

    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The view with this id name on the topmost window that has one (the announcement may be on top). */
    View find(String id) {
        screen.report();
        List<Dialog> dialogs = HostScreen.dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = HostScreen.find(dialogs.get(i).getWindow().getDecorView(), id);
            if (v != null) {
                return v;
            }
        }
        return HostScreen.find(screen.topRoot(), id);
    }

    View view(String id) {
        View[] found = new View[1];
        assertTrue("no " + id, HostScreen.waitFor(() -> (found[0] = find(id)) != null, 15000));
        return found[0];
    }

    boolean pageCalled(String function) {
        return String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:window['" + function + "']");
    }

    @Test
    public void theStandInsCodeUnlocksALoginFromANewDevice() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        screen = new HostScreen(controller.get());
        view("eltator_btn_accept").performClick();
        for (int i = 0; i < 2; i++) {
            view("eltator_tv_dialog_right").performClick();
            assertTrue(HostScreen.waitFor(() -> screen.report() && screen.answerPermissions(true), 5000));
        }
        page = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(HostScreen.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("https://game-login.example"), 15000));

        String account = "dv" + System.nanoTime() % 100000000;
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        SdkServer.addAccount(account, "secret12", phone);
        ((BaseJsObject) shadowOf(page).getJavascriptInterface("Native")).login();
        View[] first = new View[1];
        // the phone page, or with saved accounts the quick page first
        assertTrue(HostScreen.waitFor(() -> (first[0] = find("eltator_phone_login_ev_phone")) != null
                || (first[0] = find("eltator_fast_login_tv_more_choose")) != null, 15000));
        if (!(first[0] instanceof EditText)) {
            first[0].performClick();
        }
        view("eltator_ll_account_login").performClick();
        ((EditText) view("eltator_account_login_ev")).setText(account);
        ((EditText) view("eltator_account_login_ev_pwd")).setText("secret12");
        ((CheckBox) view("eltator_cb_accept_agreement")).setChecked(true);
        view("eltator_phone_login_btn").performClick();

        // the dialog, with the code sent to the bound phone; the game has no login yet
        String tips = ((TextView) view("tv_tips")).getText().toString();
        assertTrue(tips, tips.contains(phone.substring(7)));
        String code = SdkServer.lastSmsCode(phone);
        assertFalse(pageCalled("loginSDK"));

        ((EditText) view("et_input_code")).setText(code.equals("000000") ? "111111" : "000000");
        view("btn_auth").performClick();
        assertTrue(HostScreen.waitFor(() -> screen.report() | true && "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(pageCalled("loginSDK"));

        ((EditText) view("et_input_code")).setText(code);
        view("btn_auth").performClick();
        assertTrue(HostScreen.waitFor(() -> screen.report() | true && pageCalled("loginSDK"), 15000));
        String url = shadowOf(page).getLastLoadedUrl();
        String arg = url.substring("javascript:window['loginSDK'](".length(), url.length() - 1);
        JSONObject user = new JSONObject((String) new JSONObject("{\"a\":" + arg + "}").get("a"));
        assertEquals(account, user.getString("username"));
    }
}
