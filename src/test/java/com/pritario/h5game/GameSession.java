package com.pritario.h5game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.utils.TwUtils;
import com.pritario.h5game.activity.MainActivity;
import com.pritario.h5game.host.HostScreen;
import com.pritario.h5game.x5WebView.BaseJsObject;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

/**
 * Test helper: the app as a person meets it. The start (agreement and permissions accepted, the
 * game page loaded), the page's Native.login, the login dialog's pages and the page's javascript:
 * calls, against the server stand-in. Tests that drive one app each extend it; startLoggedIn() gives
 * one with an account logged in.
 */
public class GameSession {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public HostScreen screen;
    public WebView page;
    /** The account startLoggedIn() made, and its password. */
    public String account;
    public String password = "secret12";

    /** The server stand-in, for the test classes that extend this. */
    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    /** The start: agreement and permissions accepted, the game page loaded. */
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        screen = new HostScreen(activity);
        view("eltator_btn_accept").performClick();
        for (int i = 0; i < 2; i++) {
            view("eltator_tv_dialog_right").performClick();
            assertTrue(HostScreen.waitFor(() -> screen.report() && screen.answerPermissions(true), 5000));
        }
        page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(HostScreen.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("https://game-login.example"), 15000));
    }

    /** The start, then an account made on the login dialog's register page and logged in to the game. */
    public static GameSession startLoggedIn() throws Exception {
        final GameSession s = new GameSession();
        s.startGame();
        s.openPhonePage();
        s.account = "uc" + System.nanoTime() % 100000000;
        s.registerOnDialog(s.account, s.password);
        waitFor(() -> s.pageCalled("loginSDK") && s.ball() != null);
        return s;
    }

    /** The screens of the test go with its activity (their EventBus registrations too). */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Native.login, then the phone page: first with no saved account, else behind "其他登录方式". */
    public void openPhonePage() {
        pageLogin();
        View[] found = new View[1];
        assertTrue(HostScreen.waitFor(() -> (found[0] = find("eltator_phone_login_ev_phone")) != null
                || (found[0] = find("eltator_fast_login_tv_more_choose")) != null, 15000));
        if (found[0] instanceof TextView && !(found[0] instanceof EditText)) {
            found[0].performClick();
        }
    }

    /** The page's Native.login, as a player taps it (the SDK ignores taps 300 ms apart). */
    public void pageLogin() {
        screen.settle(400, 400);
        nativeObject().login();
    }

    public BaseJsObject nativeObject() {
        return (BaseJsObject) shadowOf(page).getJavascriptInterface("Native");
    }

    /** From the phone page, the register page: an account made with these. */
    public void registerOnDialog(String name, String pwd) {
        view("tanwna_ll_register").performClick();
        // the page offers a random account first
        assertTrue(HostScreen.waitFor(() -> ((EditText) view("eltator_account_register_ev")).length() > 0, 15000));
        type("eltator_account_register_ev", name);
        type("eltator_account_register_password", pwd);
        check("eltator_cb_accept_agreement");
        view("eltator_account_register_btn").performClick();
    }

    /** The account page, these typed in and sent (the answer comes later). */
    public void submitAccountLogin(String name, String pwd) {
        openPhonePage();
        view("eltator_ll_account_login").performClick();
        type("eltator_account_login_ev", name);
        type("eltator_account_login_ev_pwd", pwd);
        check("eltator_cb_accept_agreement");
        view("eltator_phone_login_btn").performClick();
    }

    /** The visible view with this id name, on the topmost window that has one. */
    public View find(String id) {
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

    /** Waits for the view with this id name to appear. */
    public View view(String id) {
        View[] found = new View[1];
        assertTrue("no " + id, HostScreen.waitFor(() -> (found[0] = find(id)) != null, 15000));
        return found[0];
    }

    public void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public void check(String id) {
        ((CheckBox) view(id)).setChecked(true);
    }

    public String lastToast() {
        screen.report();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the game page's last call from the app was this JavaScript function. */
    public boolean pageCalled(String function) {
        return String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:window['" + function + "']");
    }

    /** Waits for the page's next call of this JavaScript function and gives its argument. */
    public JSONObject pageCall(String function) throws Exception {
        String prefix = "javascript:window['" + function + "'](";
        assertTrue("page got no " + function, HostScreen.waitFor(() -> screen.report() | true
                && String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(prefix), 15000));
        String url = shadowOf(page).getLastLoadedUrl();
        String arg = (String) new JSONObject("{\"a\":" + url.substring(prefix.length(), url.length() - 1) + "}").get("a");
        page.loadUrl("about:blank");
        return new JSONObject(arg);
    }

    public DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The float ball on the game's page, or null. */
    public View ball() {
        return activity.findViewById(TwUtils.addRInfo(activity, "id", "eltator_float_ball"));
    }

    /** Any view under root with this id name, shown or not. */
    public static View find(View root, String idName) {
        return root.findViewById(TwUtils.addRInfo(root.getContext(), "id", idName));
    }

    /** Runs the main looper (where answers and delayed steps arrive) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", HostScreen.waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 20000));
    }

    public static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    /** An account made at the stand-in beforehand (not through the dialog). */
    public static void register(String name, String pwd) {
        boolean[] done = {false};
        AccessRepository.provide().register(name, pwd, new Contract.RegisterCallback() {
            @Override
            public void onRegistered(RegisterBean bean) {
                done[0] = true;
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
            }
        });
        assertTrue(HostScreen.waitFor(() -> done[0], 15000));
    }

    /** The stand-in's answer to a login with these (the next login's request): its LoginInfoBean, or the refusal. */
    public static Object loginAnswer(String name, String pwd) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        AccessRepository.provide().loginByAccount(name, pwd, new Contract.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginInfoBean bean) {
                result.set(bean);
            }

            @Override
            public void onLoginFail(int code, String msg, String data1, String data2) {
                result.set(msg);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Whether the stand-in lets this account log in with this password. */
    public static boolean canLogIn(String name, String pwd) throws Exception {
        return loginAnswer(name, pwd) instanceof LoginInfoBean;
    }
}
