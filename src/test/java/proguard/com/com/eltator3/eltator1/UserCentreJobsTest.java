/*
 * Drives the user centre end to end under Robolectric, with each test starting a freshly logged-in
 * GameSession against the SdkServer started once for the class. Each test opens the centre from
 * the float ball and steps through its views, found by resource-id name. The static helpers
 * openCentre, click, type and text are shared with UserCentreMenuTest and UserCentreRulesTest.
 * Pages and server replies arrive asynchronously, so every step that depends on them polls with
 * waitFor. Results are checked three ways: the toasts captured by ShadowToast, the shared session
 * in TwBaseInfo.gSessionObj, and the server's own records (SMS codes, sessions, and whether
 * credentials still log in).
 */
package proguard.com.com.eltator3.eltator1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pritario.h5game.GameSession.find;
import static com.pritario.h5game.GameSession.newPhone;
import static com.pritario.h5game.GameSession.waitFor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.data.source.order.Contract;
import com.eltator.gamesdk.data.source.order.OrderRepository;
import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;
import com.eltator.gamesdk.net.model.GetOrderResult;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.pritario.h5game.GameSession;

import proguard.com.com.eltator3.eltator1.eltator.AccountRefreshListener;
import proguard.com.com.proguard.QrLoginDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import sdkserver.SdkServer;

/** The user centre's jobs, each from the start, logged in with an account made at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    /**
     * Runs once before any test in this class; the tests then depend on SdkServer for login, SMS
     * codes, orders and QR tokens.
     */
    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    /** The centre opened from the float ball; its view. */
    static View openCentre(GameSession s) throws Exception {
        s.ball().performClick();
        // Clicking the ball only adds the dialog fragment, and its view is created later, so the
        // wait checks both the fragment and its view before returning the view.
        waitFor(() -> s.dialog("HomeMenuDialogFragment") != null && s.dialog("HomeMenuDialogFragment").getView() != null);
        return s.dialog("HomeMenuDialogFragment").getView();
    }

    /**
     * The view is looked up by name again on each poll and clicked only once it exists and is
     * shown, so a view that is present but hidden is never clicked.
     */
    static void click(View root, String id) throws Exception {
        waitFor(() -> find(root, id) != null && find(root, id).isShown());
        find(root, id).performClick();
    }

    /**
     * Uses the same wait as click, then replaces the text directly on the EditText without sending
     * key events.
     */
    static void type(View root, String id, String text) throws Exception {
        waitFor(() -> find(root, id) != null && find(root, id).isShown());
        ((EditText) find(root, id)).setText(text);
    }

    /**
     * Reads the text at once without waiting, so callers wrap it in waitFor whenever the text is
     * filled in asynchronously.
     */
    static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /** Binds a phone through the centre's bind page, with the code the stand-in printed. */
    static void bindPhone(GameSession s, View centre, String phone) throws Exception {
        click(centre, "eltator_rl_binding_phone");
        type(centre, "eltator_et_phone", phone);
        click(centre, "eltator_tv_get_code");
        // The code can be read only after the server has recorded an SMS for this number, so this
        // wait must come before reading it.
        waitFor(() -> SdkServer.lastSmsCode(phone) != null);
        type(centre, "eltator_et_verify_code", SdkServer.lastSmsCode(phone));
        click(centre, "eltator_btn_ok");
        // Binding counts as finished only when the session's phone equals the number, so later
        // steps that need a bound phone start from a refreshed session.
        waitFor(() -> phone.equals(TwBaseInfo.gSessionObj.getPhone()));
    }

    @Test
    public void ballShowsAfterLoginAndOpensTheCentre() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        // The ball is visible right after login, is hidden while the centre is open, and must show
        // again after the close button.
        assertEquals(View.VISIBLE, s.ball().getVisibility());
        View centre = openCentre(s);
        assertEquals(View.GONE, s.ball().getVisibility());
        assertEquals(s.account, text(centre, "eltator_tv_user_name"));
        // The VIP label is filled in asynchronously; a fresh account reads level VIP0.
        waitFor(() -> text(centre, "eltator_tv_vip").equals("当前等级VIP0"));
        click(centre, "eltator_iv_close");
        waitFor(() -> s.ball().getVisibility() == View.VISIBLE);
    }

    @Test
    public void bindPhoneRefusesAWrongCodeAndShowsTheBoundNumberAfterTheRefresh() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        assertEquals("绑定手机", text(centre, "eltator_tv_bind_phone"));
        click(centre, "eltator_rl_binding_phone");
        // A five-digit number fails the client-side check before any request is made, so the toast
        // is already there and the next assert needs no wait.
        type(centre, "eltator_et_phone", "12345");
        click(centre, "eltator_tv_get_code");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        type(centre, "eltator_et_phone", phone);
        // A fixed wrong code is sent; the server refuses it, the toast starts with the error-code
        // prefix, and the session's bind flag stays 0.
        type(centre, "eltator_et_verify_code", "000000");
        click(centre, "eltator_btn_ok");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误码："));
        assertEquals(0, TwBaseInfo.gSessionObj.getBindPhone());
        // the printed code binds the number
        click(centre, "eltator_tv_get_code");
        waitFor(() -> SdkServer.lastSmsCode(phone) != null);
        type(centre, "eltator_et_verify_code", SdkServer.lastSmsCode(phone));
        click(centre, "eltator_btn_ok");
        waitFor(() -> phone.equals(TwBaseInfo.gSessionObj.getPhone()));
        // The label switches to the rebind text only after the session refresh, so it is polled on
        // its own after the phone check.
        waitFor(() -> find(centre, "eltator_tv_bind_phone") != null && text(centre, "eltator_tv_bind_phone").equals("换绑手机"));
        click(centre, "eltator_rl_binding_phone");
        waitFor(() -> find(centre, "eltator_frame_layout_step_content") != null);
        // The rebind page shows the number masked by TwUtils.hideNumberForPhone, not the raw
        // number.
        assertEquals(TwUtils.hideNumberForPhone(phone), text(centre, "eltator_et_phone"));
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        String phone = newPhone();
        // Changing the password first needs a bound phone to receive the verification code.
        bindPhone(s, centre, phone);
        click(centre, "eltator_rl_update_password");
        click(centre, "eltator_tv_get_code");
        // bindPhone already left a code for this phone, so the null check alone would pass at
        // once; waiting for the sent toast as well ties the code to this request.
        waitFor(() -> SdkServer.lastSmsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(centre, "eltator_et_verify_code", SdkServer.lastSmsCode(phone));
        click(centre, "eltator_btn_next");
        type(centre, "eltator_et_old_password", s.password);
        type(centre, "eltator_et_new_password", "newpass34");
        click(centre, "eltator_btn_submit");
        // A successful change logs the account out, which shows up as the page's receiveLogout
        // call.
        waitFor(() -> s.pageCalled("receiveLogout"));
        // canLogIn asks the server directly, so the old password must now fail and the new one
        // succeed.
        assertFalse(GameSession.canLogIn(s.account, "secret12"));
        assertTrue(GameSession.canLogIn(s.account, "newpass34"));
    }

    @Test
    public void upgradedAccountLogsInUnderItsNewName() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        String phone = newPhone();
        bindPhone(s, centre, phone);
        click(centre, "eltator_rl_account_upgrade");
        click(centre, "eltator_tv_get_code");
        // As in the password test, a code from the bind already exists, so the wait also needs the
        // get-code button to turn unclickable, which happens once this request has started.
        waitFor(() -> SdkServer.lastSmsCode(phone) != null && !find(centre, "eltator_tv_get_code").isClickable());
        type(centre, "eltator_et_verify_code", SdkServer.lastSmsCode(phone));
        click(centre, "eltator_btn_next");
        // The new name is derived from the account, e.g. account abc becomes upabc.
        String name = "up" + s.account;
        type(centre, "eltator_et_new_account", name);
        type(centre, "eltator_et_new_password", "upgrade56");
        click(centre, "eltator_btn_submit");
        waitFor(() -> s.pageCalled("receiveLogout"));
        assertTrue(GameSession.canLogIn(name, "upgrade56"));
    }

    @Test
    public void realNameReachesTheCallbackAndEmptyFieldsAreRefused() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        // The value -1 means no callback has arrived yet; only the success callback overwrites it.
        final int[] adult = {-1};
        // The callback is registered before waiting for the form, because the form opens on its
        // own after login.
        TwAPI.getInstance().setAuthenticationCallBack(new AuthenticationCallBack() {
            @Override
            public void realNameAuthenticatSucc(int code, String msg) {
                adult[0] = code;
            }

            @Override
            public void realNameAuthenticatError(int code, String msg) {
            }
        });
        // the plugin opens the form after the login of an account not yet real-named
        waitFor(() -> s.dialog("TwAuthenticationDialog") != null && s.dialog("TwAuthenticationDialog").getView() != null);
        View dialog = s.dialog("TwAuthenticationDialog").getView();
        // Confirming with both fields empty is refused locally with a toast, so the assert needs
        // no wait.
        click(dialog, "eltator_authentication_info_confirm");
        assertEquals("实名信息为空~", ShadowToast.getTextOfLatestToast());
        type(dialog, "eltator_authentication_info_ev_name", "张三");
        type(dialog, "eltator_authentication_info_ev_verification_number", "110101199003071233");
        click(dialog, "eltator_authentication_info_confirm");
        // The success callback must report code 1, after which the session's fcm value reads "1".
        waitFor(() -> adult[0] == 1);
        assertEquals("1", TwBaseInfo.gSessionObj.getFcm());
    }

    @Test
    public void recordsListTheAccountsOrdersOfThePickedMonth() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        // A pay request of price 6 is built from JSON, and an order is created straight through
        // OrderRepository so the records page has one order in the current month.
        TWPayParams params = JsonUtils.fromJson("{\"price\":6,\"productName\":\"钻石x60\"}", TWPayParams.class);
        // Holds whichever callback answers: the result on success or on fail-data, or the message
        // when no data is available. The wait only needs a non-null value, so the test goes on
        // even if the order failed.
        final Object[] order = {null};
        OrderRepository.provide().loadOrder(TwBaseInfo.gSessionObj.getUid(), s.account, params, new Contract.LoadOrderCallback() {
            @Override
            public void onGetOrderSuccess(GetOrderResult result) {
                order[0] = result;
            }

            @Override
            public void onGetOrderFailData(GetOrderResult result) {
                order[0] = result;
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                order[0] = msg;
            }
        });
        waitFor(() -> order[0] != null);
        View centre = openCentre(s);
        click(centre, "eltator_tv_recharge_record");
        // The list must hold exactly one row for this account, and the total must show the price
        // of 6.
        waitFor(() -> find(centre, "eltator_list_view") != null && ((ListView) find(centre, "eltator_list_view")).getCount() == 1);
        assertEquals("累计充值 ¥6", text(centre, "eltator_tv_all_price"));
        Calendar now = Calendar.getInstance();
        // The page opens on the current month; Calendar.MONTH is zero-based, so month index 2 is
        // shown as 3.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(centre, "eltator_tv_date"));

        click(centre, "eltator_ll_date");
        waitFor(() -> s.dialog("TwDatePickerDialog") != null);
        View picker = s.dialog("TwDatePickerDialog").getView();
        ((WheelView) find(picker, "eltator_wheel_view_year")).setDefaultValue(String.valueOf(now.get(Calendar.YEAR) - 1));
        click(picker, "eltator_tv_ok");
        // After confirming, the label starts with last year, the list is empty and the no-data tip
        // is shown.
        waitFor(() -> text(centre, "eltator_tv_date").startsWith((now.get(Calendar.YEAR) - 1) + "年"));
        assertEquals(0, ((ListView) find(centre, "eltator_list_view")).getCount());
        assertEquals(View.VISIBLE, find(centre, "eltator_tv_nodata_tips").getVisibility());
    }

    @Test
    public void deletedAccountIsLoggedOutAndCanNoLongerLogIn() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        click(centre, "eltator_rl_account_delete");
        click(centre, "eltator_btn_ok");
        // The success dialog appears with the centre already closed, so the centre's fragment
        // lookup returns null.
        waitFor(() -> s.dialog("deleteSuccess") != null && s.dialog("deleteSuccess").getView() != null);
        assertNull(s.dialog("HomeMenuDialogFragment"));
        // Confirming on the success dialog is what leads to logout, and the server then refuses
        // the old credentials.
        click(s.dialog("deleteSuccess").getView(), "eltator_tv_dialog_lift");
        waitFor(() -> s.pageCalled("receiveLogout"));
        assertFalse(GameSession.canLogIn(s.account, s.password));
    }

    @Test
    public void deleteThroughTheApiReportsTheResult() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        // Deleting through the API shows a tips dialog; the test agrees and then only waits for
        // the logout.
        TwAPI.getInstance().deleteAccount(s.activity);
        waitFor(() -> s.dialog("TwDeleteAccountTipsDialog") != null);
        click(s.dialog("TwDeleteAccountTipsDialog").getView(), "eltator_delete_account_tv_agree");
        waitFor(() -> s.pageCalled("receiveLogout"));
        assertFalse(GameSession.canLogIn(s.account, s.password));
    }

    @Test
    public void scanWithoutACodeAsksAgainAndAScannedCodeLogsTheOtherScreenIn() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        // the camera sees no code: only the ask to scan again
        click(centre, "eltator_tv_scan");
        assertEquals("未识别到二维码，请重新扫码", ShadowToast.getTextOfLatestToast());
        assertNull(s.dialog("QrLoginDialog"));
        // the camera sees the QR code of the token the stand-in issued
        System.setProperty("eltator.camera.image", SdkServer.qrLoginImage().toString());
        // The session id is saved before scanning because the login on the other screen ends this
        // phone's session, which SdkServer.sessionAccount then reports as null.
        String session = TwBaseInfo.gSessionObj.getSessionid();
        click(centre, "eltator_tv_scan");
        waitFor(() -> s.dialog("QrLoginDialog") != null);
        click(s.dialog("QrLoginDialog").getView(), "eltator_btn_qr_login");
        waitFor(() -> "扫码登录成功，本机账号已退出登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SdkServer.sessionAccount(session));
        // this phone's account is logged out: the centre closes and the page hears of it
        waitFor(() -> s.pageCalled("receiveLogout"));
        // Once the page hears of the logout, the centre must already be closed.
        assertNull(s.dialog("HomeMenuDialogFragment"));
    }

    @Test
    public void aRefusedQrCodeClosesTheLoading() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        // The dialog is built by hand with a token the server never issued, so confirming must be
        // refused.
        QrLoginDialog dialog = new QrLoginDialog();
        Bundle args = new Bundle();
        args.putString(QrLoginDialog.ARG_QR_TOKEN, "not-issued");
        dialog.setArguments(args);
        dialog.show(s.activity.getFragmentManager(), "QrLoginDialog");
        waitFor(() -> dialog.getView() != null);
        click(dialog.getView(), "eltator_btn_qr_login");
        // The loading dialog is read right after the click, while the request runs, and must be
        // hidden again once the refusal toast appears.
        Dialog loading = dialog.loadingDialog;
        waitFor(() -> "错误信息：二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }

    @Test
    public void logoutFromTheCentreRemovesTheBall() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        click(centre, "eltator_rl_account_logout");
        waitFor(() -> s.pageCalled("receiveLogout"));
        assertNull(s.dialog("HomeMenuDialogFragment"));
        // After logout the ball is removed, not just hidden, so s.ball() returns null.
        assertNull(s.ball());
    }

    @Test
    public void theAccountPanelRefreshesThroughOneListenerUntilTheCentreCloses() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        // After leaving the panel for the agreement page and coming back, the panel must still be
        // registered exactly once.
        click(centre, "eltator_rl_server_agreement");
        click(centre, "eltator_iv_back");
        waitFor(() -> find(centre, "eltator_rl_server_agreement") != null && find(centre, "eltator_rl_server_agreement").isShown());
        // The panel is whichever fragment currently sits in the centre's content container.
        Object panel = s.dialog("HomeMenuDialogFragment").getChildFragmentManager()
                .findFragmentById(find(centre, "eltator_fl_content").getId());
        assertEquals(1, sessionListenersOf(panel));
        click(centre, "eltator_iv_close");
        waitFor(() -> s.ball().getVisibility() == View.VISIBLE);
        // Closing the centre must unregister the panel, leaving no listener for it.
        assertEquals(0, sessionListenersOf(panel));
    }

    /**
     * Reads the session's private updateListeners list by reflection and counts the
     * AccountRefreshListener entries whose accountFragment is this very panel, compared by
     * identity. getDeclaredField looks only at the runtime class and throws NoSuchFieldException
     * if the field is not declared there.
     */
    private static int sessionListenersOf(Object panel) throws Exception {
        Field field = TwBaseInfo.gSessionObj.getClass().getDeclaredField("updateListeners");
        field.setAccessible(true);
        int count = 0;
        for (Object listener : (List<?>) field.get(TwBaseInfo.gSessionObj)) {
            if (listener instanceof AccountRefreshListener && ((AccountRefreshListener) listener).accountFragment == panel) {
                count++;
            }
        }
        return count;
    }
}
