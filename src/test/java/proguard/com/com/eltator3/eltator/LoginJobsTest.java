/*
 * Drives each login path end to end through the login dialog's views, using the inherited session
 * helpers, to the page's loginSDK call or to a refusal. The paths are register and relogin from
 * the saved list, password errors, phone-code login, reset by SMS, kept auto-login, session expiry
 * and its countdown, the tap captcha and one-tap SIM login. What the dialog showed is
 * cross-checked against server state such as SMS codes and sessions. closeActivity runs after
 * every test, so no screen or popup outlives its activity.
 */
package proguard.com.com.eltator3.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.defineview.TapVerificationView;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.pritario.h5game.GameSession;

import proguard.com.com.eltator3.eltator.eltator.login.FastLoginView;
import proguard.com.com.eltator3.eltator.eltator.login.OneLoginView;
import com.pritario.h5game.host.HostScreen;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * The login jobs from the start: the page's Native.login opens the login dialog, and each job is
 * driven through the dialog's own views against the server stand-in, to the page's loginSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends GameSession {
    /** The screens of this test go with its activity (their EventBus registrations too). */
    @After
    public void closeActivity() {
        // Destroying the activity first ends its screens; nulling the instance afterwards stops
        // the next test from reaching a popup bound to it.
        close();
        // the singleton keeps its popup, made on this activity
        LoginManager.instance = null;
    }

    @Test
    public void registerLogoutAndLogInAgainReachTheGame() throws Exception {
        startGame();
        openPhonePage();
        // nanoTime modulo 10^8 keeps up to eight digits, e.g. a reading ending in 1234567890 gives
        // lg34567890, so accounts from repeated runs in one JVM differ.
        String account = "lg" + System.nanoTime() % 100000000;
        registerOnDialog(account, "secret12");
        // pageCall waits for the javascript: URL and then loads about:blank, so each later
        // pageCall waits for a new call instead of seeing this one again.
        JSONObject user = pageCall("loginSDK");
        assertEquals(user.toString(), account, user.getString("username"));
        // The session id the SDK keeps must map, at the server, to the same account the page was
        // told about.
        assertEquals(account, SdkServer.sessionAccount(TwBaseInfo.gSessionObj.getSessionid()));
        // the register report carries the account's uid
        String reports = new String(java.nio.file.Files.readAllBytes(new java.io.File(activity.getFilesDir(), "eltator_report.log").toPath()), "UTF-8");
        // Reads the whole report log from the app's files dir; the register event must carry the
        // userID the page received, quoted as a string.
        assertTrue(reports, reports.contains("\"event\":\"register\"") && reports.contains("\"uid\":\"" + user.getInt("userID") + "\""));

        nativeObject().logout();
        pageCall("receiveLogout");

        // pageLogin settles 400 ms first, past the SDK's 300 ms guard on repeated taps.
        pageLogin();
        // the saved account, also in the drop-down
        view("eltator_fast_login_ll_v1").performClick();
        // The fast-login page is the first child of the dialog's controlLayout; its accountPopup
        // holds the drop-down rows, searched by the account name.
        FastLoginView fast = (FastLoginView) ((LoginDialog) activity.getFragmentManager().findFragmentByTag("logindialog")).controlLayout.getChildAt(0);
        View[] row = new View[1];
        // The popup fills in after the click, so the row is polled for up to 5 seconds.
        assertTrue(HostScreen.waitFor(() -> (row[0] = HostScreen.find(fast.accountPopup.getContentView(), account)) != null, 5000));
        row[0].performClick();
        assertEquals(account, ((TextView) view("eltator_fast_login_tv_selected")).getText().toString());
        check("eltator_cb_accept_agreement");
        view("eltator_fast_login_btn").performClick();
        user = pageCall("loginSDK");
        assertEquals(account, user.getString("username"));
        assertEquals(account, SdkServer.sessionAccount(TwBaseInfo.gSessionObj.getSessionid()));
    }

    /** An account made at the stand-in beforehand (not through the dialog). */
    static String registered(String password) {
        String account = "lg" + System.nanoTime() % 100000000;
        register(account, password);
        return account;
    }

    boolean loginDialogShowing() {
        LoginDialog dialog = (LoginDialog) activity.getFragmentManager().findFragmentByTag("logindialog");
        // The fragment can exist before its Dialog does, so each step is null-checked before
        // asking whether it shows.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void accountPageRefusesEmptyFieldsUncheckedAgreementAndAWrongPassword() throws Exception {
        startGame();
        String account = registered("secret12");
        openPhonePage();
        view("eltator_ll_account_login").performClick();
        view("eltator_phone_login_btn").performClick();
        // Both fields are empty and the agreement is unchecked, yet the empty-field toast comes
        // out, so emptiness is checked before the agreement.
        assertEquals("请确认账号或密码不为空~", lastToast());

        type("eltator_account_login_ev", account);
        type("eltator_account_login_ev_pwd", "wrong123");
        view("eltator_phone_login_btn").performClick();
        assertEquals("请先阅读并同意用户及隐私协议", lastToast());

        check("eltator_cb_accept_agreement");
        view("eltator_phone_login_btn").performClick();
        TextView refusal = (TextView) view("eltator_tv_dialog_content");
        // The refusal dialog's text ends with 密码错误; the login dialog stays up and the page never
        // received loginSDK.
        assertTrue(refusal.getText().toString(), refusal.getText().toString().endsWith("密码错误"));
        assertTrue(loginDialogShowing());
        assertFalse(String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("loginSDK"));
    }

    /** Types into the code boxes' own field. */
    void typeCode(String code) {
        // The code widget is a ViewGroup whose second child is the EditText that takes the input.
        ViewGroup boxes = (ViewGroup) view("eltator_phone_login_ev_code");
        ((EditText) boxes.getChildAt(1)).setText(code);
    }

    /** Phone page to the code page; gives the code the stand-in printed. */
    String askCode(String phone) {
        type("eltator_phone_login_ev_phone", phone);
        check("eltator_cb_accept_agreement");
        view("eltator_phone_login_btn_next").performClick();
        // The server records each SMS code it sends; polling it is how the test reads the code a
        // person would get.
        assertTrue(HostScreen.waitFor(() -> SdkServer.lastSmsCode(phone) != null, 15000));
        return SdkServer.lastSmsCode(phone);
    }

    @Test
    public void phoneLoginTakesThePrintedCodeAndRefusesAWrongOne() throws Exception {
        startGame();
        openPhonePage();
        String phone = newPhone();
        String code = askCode(phone);
        // Picks a six-digit code sure to differ from the real one: 111111 only when the real code
        // is 000000.
        typeCode(code.equals("000000") ? "111111" : "000000");
        assertTrue(HostScreen.waitFor(() -> "验证码错误".equals(lastToast()), 15000));

        // Clears the field first so the right code is entered as a new change after the wrong one.
        typeCode("");
        typeCode(code);
        JSONObject user = pageCall("loginSDK");
        assertEquals(phone, TwBaseInfo.gSessionObj.getPhone());
        assertEquals(user.getString("username"), SdkServer.sessionAccount(TwBaseInfo.gSessionObj.getSessionid()));
    }

    @Test
    public void resetPasswordLetsTheNewOneInAndRefusesTheOldOne() throws Exception {
        startGame();
        openPhonePage();
        String phone = newPhone();
        typeCode(askCode(phone));
        JSONObject user = pageCall("loginSDK");
        String account = user.getString("username");
        // The phone login made the account with a password the test never typed; it is read from
        // the session so it can be tried after the reset.
        String old = TwBaseInfo.gSessionObj.getInfoBean().getData().getPwd();
        nativeObject().logout();
        pageCall("receiveLogout");

        pageLogin();
        // A saved account now exists, so the dialog opens on the fast page and the phone page is
        // behind this link.
        view("eltator_fast_login_tv_more_choose").performClick();
        view("eltator_ll_account_login").performClick();
        type("eltator_account_login_ev", account);
        view("eltator_account_login_tv_reset_pwd").performClick();
        assertEquals(account, ((EditText) view("eltator_view_reset_password_account_verify_ev")).getText().toString());
        view("eltator_view_reset_password_account_verify_ev_btn_next").performClick();
        view("eltator_reset_pwd_phone_verify_btn_send").performClick();
        // Waits until the code was sent and the send button shows its countdown, which ends in 秒.
        assertTrue(HostScreen.waitFor(() -> SdkServer.lastSmsCode(phone) != null && ((TextView) view("eltator_reset_pwd_phone_verify_btn_send")).getText().toString().endsWith("秒"), 15000));
        type("eltator_reset_pwd_phone_verify_ev_phone_code", SdkServer.lastSmsCode(phone));
        view("eltator_reset_pwd_phone_verify_btn_next").performClick();
        type("eltator_view_reset_password_ev_new", "newpass88");
        type("eltator_view_reset_password_ev_new_repeat", "newpass88");
        view("eltator_view_reset_password_btn_next").performClick();

        // back on the account page
        type("eltator_account_login_ev", account);
        // After the reset the old password must fail.
        type("eltator_account_login_ev_pwd", old);
        check("eltator_cb_accept_agreement");
        view("eltator_phone_login_btn").performClick();
        assertTrue(((TextView) view("eltator_tv_dialog_content")).getText().toString().endsWith("密码错误"));
        // Closes the refusal dialog with its left button so the account page takes input again.
        view("eltator_tv_dialog_lift").performClick();
        type("eltator_account_login_ev_pwd", "newpass88");
        view("eltator_phone_login_btn").performClick();
        assertEquals(account, pageCall("loginSDK").getString("username"));
    }

    /** The account page, logged in with these; gives the page's loginSDK argument. */
    JSONObject accountLogin(String account, String password) throws Exception {
        submitAccountLogin(account, password);
        return pageCall("loginSDK");
    }

    @Test
    public void aKeptLoginComesBackByItselfUnlessTheAccountIsSwitched() throws Exception {
        startGame();
        String account = registered("secret12");
        accountLogin(account, "secret12");

        pageLogin();
        // After a kept login, Native.login shows the auto-login popup naming the account and then
        // logs in without any tap.
        assertTrue(HostScreen.waitFor(() -> LoginManager.getInstance().loginPopup != null && LoginManager.getInstance().loginPopup.isShowing(), 5000));
        TextView notice = (TextView) HostScreen.find(LoginManager.getInstance().loginPopup.getContentView(), "eltator_tv_auto_login_account");
        assertTrue(notice.getText().toString().endsWith(account));
        assertEquals(account, pageCall("loginSDK").getString("username"));

        pageLogin();
        assertTrue(HostScreen.waitFor(() -> LoginManager.getInstance().loginPopup != null && LoginManager.getInstance().loginPopup.isShowing(), 5000));
        // Switching cancels the automatic login: the popup hides and the fast page comes up with
        // the same account selected.
        HostScreen.find(LoginManager.getInstance().loginPopup.getContentView(), "eltator_btn_auto_login_switch").performClick();
        assertEquals(account, ((TextView) view("eltator_fast_login_tv_selected")).getText().toString());
        assertFalse(LoginManager.getInstance().loginPopup.isShowing());
    }

    @Test
    public void anExpiredSessionShowsTheCountdownAndLogsOut() throws Exception {
        startGame();
        String account = registered("secret12");
        accountLogin(account, "secret12");
        String session = TwBaseInfo.gSessionObj.getSessionid();
        // the session ends at the server; the next answer about it says so (30060009)
        AccessRepository.provide().sdkLogout(session, new Contract.OnCommonCallback() {
            @Override
            public void onRequestSuccess(BaseDataV2 data) {
                AccessRepository.provide().loadLoginInfoData(session, new Contract.LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginInfoBean bean) {
                    }

                    @Override
                    public void onLoginFail(int code, String msg, String data1, String data2) {
                    }
                });
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
            }
        });
        // Tapping it sends receiveLogout to the page.
        view("eltator_tv_back_login").performClick();
        pageCall("receiveLogout");
    }

    @Test
    public void theCountdownEndsAtZeroAndLogsOut() throws Exception {
        startGame();
        accountLogin(registered("secret12"), "secret12");
        // Calls the overdue path directly instead of ending a session.
        SDKPlugin.getInstance().loginOverdue(activity);
        TextView label = (TextView) view("eltator_tv_back_login");
        // the timer ticks on its own thread while the main thread is busy
        Thread.sleep(4500);
        pageCall("receiveLogout");
        assertEquals("返回登录(0s)", label.getText().toString());
    }

    /** Changes a switch of the init config the SDK keeps (uiConfig, as the server sent it). */
    void uiConfig(String key, Object value) throws Exception {
        // answers still on their way (init data) land first
        screen.settle(1000, 5000);
        // INITLOGINDATA holds the init answer as JSON text, with the switches under data.uiConfig.
        JSONObject init = new JSONObject((String) SPUtils.get(activity, "INITLOGINDATA", ""));
        JSONObject ui = init.getJSONObject("data").getJSONObject("uiConfig");
        // onceLoginStatus sits one level deeper. uiConfig("passportCheck", 1) sets
        // data.uiConfig.passportCheck to 1, while uiConfig("onceLoginStatus", 1) sets
        // data.uiConfig.onceLoginData.onceLoginStatus.
        if (key.equals("onceLoginStatus")) {
            ui.getJSONObject("onceLoginData").put(key, value);
        } else {
            ui.put(key, value);
        }
        // Written back as text so the SDK's next read of the init data sees the change.
        SPUtils.put(activity, "INITLOGINDATA", init.toString());
    }

    static void tap(View v, float x, float y) {
        // Down and up at the same point, 50 ms apart and dispatched straight to the view, make one
        // tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theCaptchaGateLetsTheLoginOnOnlyAfterTheCharactersAreTappedInOrder() throws Exception {
        startGame();
        uiConfig("passportCheck", 1);
        String account = registered("secret12");
        submitAccountLogin(account, "secret12");
        TapVerificationView gate = (TapVerificationView) view("tapVerificationView");
        // Waits until the gate has placed its four characters.
        assertTrue(HostScreen.waitFor(() -> gate.charPoints.size() == 4, 5000));
        for (int i = 0; i < 4; i++) {
            // Four taps at (0,0) make a full sequence, which the next lines expect to count as a
            // miss.
            tap(gate, 0, 0);
        }
        // a miss: other characters, no login
        assertTrue(HostScreen.waitFor(() -> gate.taps.isEmpty(), 5000));
        assertFalse(String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("loginSDK"));
        // Iterates a copy so a tap that changes charPoints cannot disturb the loop; tapping the
        // points in list order must let the login through.
        for (PointF p : new ArrayList<>(gate.charPoints)) {
            tap(gate, p.x, p.y);
        }
        assertEquals(account, pageCall("loginSDK").getString("username"));
    }

    @Test
    public void oneTapLoginSignsInTheSimsNumber() throws Exception {
        startGame();
        // Turns one-tap login on in the kept config before any login request.
        uiConfig("onceLoginStatus", 1);
        // a dialog the SDK opened by itself at the start (an earlier login request) goes, read before the switch
        LoginDialog early = (LoginDialog) activity.getFragmentManager().findFragmentByTag("logindialog");
        if (early != null) {
            early.dismiss();
            screen.settle(300, 1000);
        }
        String phone = newPhone();
        // The SIM's number, as TelephonyManager reports it, is what one-tap login must sign in
        // with.
        shadowOf((TelephonyManager) activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        pageLogin();
        OneLoginView[] oneTap = new OneLoginView[1];
        // Each poll taps the fast page's link to other ways if it shows, until the dialog's first
        // child is the one-tap page.
        assertTrue(HostScreen.waitFor(() -> {
            View more = find("eltator_fast_login_tv_more_choose");
            if (more != null) {
                more.performClick();
            }
            LoginDialog dialog = (LoginDialog) activity.getFragmentManager().findFragmentByTag("logindialog");
            View shown = dialog == null || dialog.controlLayout == null ? null : dialog.controlLayout.getChildAt(0);
            return (oneTap[0] = shown instanceof OneLoginView ? (OneLoginView) shown : null) != null;
        }, 15000));
        // the platform tells a page it became visible (Robolectric's windows never do)
        oneTap[0].onVisibilityAggregated(true);
        pageCall("loginSDK");
        // The session's phone must be the number set on the SIM.
        assertEquals(phone, TwBaseInfo.gSessionObj.getPhone());
    }
}
