/*
 * Robolectric tests that drive one game session from start to result. Each test calls startGame,
 * most then log in with logIn, and then make a call as the page would, through nativeObject, TwAPI
 * or the data repository. The checks read what the person or the page would see: view texts,
 * toasts, the pay sheet fragment, started activities and services, and the JSON of calls the page
 * receives through pageCall. Helpers share the activity field and the view lookup of GameSession.
 * Tests that set an update type on SdkServer reset it in a finally block so later tests start
 * without one.
 */
package proguard.com.com.eltator3.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.activity.TwWebReActivity;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.FcmBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.service.TwDownLoadService;
import com.eltator.gamesdk.sql.utils.OrderDbUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.versionupdates.DownloadStatusObserver;
import com.pritario.h5game.GameSession;
import com.pritario.h5game.host.HostScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import proguard.com.com.eltator3.com.com.PayDialog;
import sdkserver.PayOrders;
import sdkserver.SdkServer;

/**
 * Pay, order limits, error tips, announcements, update and exit from the start: the game page's
 * Native calls and the init/login sequence against the server stand-in, to what the page gets.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends GameSession {
    /**
     * gSessionObj is a static field reached through the class, so without this reset a login from
     * an earlier test in the same run would carry into the next start.
     */
    @Override
    public void startGame() {
        // a new process holds no session
        TwBaseInfo.gSessionObj.setInfoBean(RuntimeEnvironment.getApplication(), null);
        super.startGame();
    }

    /** A new account at the stand-in, logged in as the login pages report it; gives its name. */
    String logIn() throws Exception {
        // nanoTime modulo 100000000 leaves at most eight digits, so each call registers a fresh
        // account (for example 123456789012 gives "py56789012") and tests do not share an account.
        String name = "py" + System.nanoTime() % 100000000;
        register(name, "secret12");
        TwBaseInfo.gSessionObj.setInfoBean(activity, (LoginInfoBean) loginAnswer(name, "secret12"));
        JSONObject json = new JSONObject().put("openid", name).put("sessionid", TwBaseInfo.gSessionObj.getSessionid())
                .put("uuid", "").put("agent_id", "").put("site_id", "").put("platflag", "1");
        // The second argument "1" and the JSON fields, including platflag "1", are the values the
        // listener receives after a login page succeeds.
        SDKPlugin.getInstance().getPluginResultListener().onLoginSuccess(json.toString(), "1");
        // Callers continue only after the page's loginSDK call has been read.
        pageCall("loginSDK");
        return name;
    }

    /** A person picks a pay way on the sheet (later than the pay call's 300 ms double-tap guard). */
    PayDialog pick(String id) throws Exception {
        // The view is found before the pause, so the sleep counts from a sheet that is already on
        // screen.
        View way = view(id);
        Thread.sleep(350);
        way.performClick();
        // The sheet is looked up right after the click; callers read the order id from its
        // payParams.
        return (PayDialog) activity.getFragmentManager().findFragmentByTag("twPayDialog");
    }

    String text(String id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    String payJson(Object userId, int price) throws Exception {
        // String.valueOf lets callers pass either the SDK user's id or a plain int such as 1;
        // price stays a number, so payJson(1, 6) carries userId "1" and price 6.
        return new JSONObject().put("userId", String.valueOf(userId)).put("price", price).put("productName", "60元宝")
                .put("roleName", "剑客").put("serverName", "一区").toString();
    }

    /** The page's pay call for the logged-in user. */
    void pay(int price) throws Exception {
        // Using the logged-in user's id passes the account check that payGuardsStopTheOrder trips
        // on purpose with id 1.
        nativeObject().pay(payJson(TWSDK.getInstance().getUser().getUserID(), price));
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager lets the SDK find it installed,
        // which selects the app-based pay paths and lets the download service run.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    String toastAfter(Runnable action) {
        // Counting first means a toast shown earlier cannot satisfy the wait; if no new toast
        // appears within 15000 ms the assertion fails.
        int before = ShadowToast.shownToastCount();
        action.run();
        assertTrue(HostScreen.waitFor(() -> ShadowToast.shownToastCount() > before, 15000));
        return ShadowToast.getTextOfLatestToast();
    }

    boolean paySheetShown() {
        // The sheet counts as shown while a fragment tagged twPayDialog is attached to the
        // activity.
        return activity.getFragmentManager().findFragmentByTag("twPayDialog") != null;
    }

    @Test
    public void paySheetShowsTheAmountAndClosingItGives33() throws Exception {
        startGame();
        logIn();
        pay(6);
        // Price 6 is shown as "6元", and the server name is shown in square brackets.
        assertEquals("6元", text("eltator_dialog_pay_tv_price"));
        assertEquals("[一区]", text("eltator_dialog_pay_tv_service_name"));
        view("eltator_dialog_pay_img_close").performClick();
        // Closing the sheet without paying reports code 33 to the page.
        assertEquals(33, pageCall("onPayResult").getInt("code"));
    }

    @Test
    public void alipayAppEndsUnpaidAndTheWorkerQueriesTheOrderAgain() throws Exception {
        startGame();
        logIn();
        // With this package installed, the Alipay row opens the app payment.
        install("com.eg.android.AlipayGphone");
        // the official build (ELTATOR_CHANNEL_CONFIG 1) pays with the Alipay app
        pay(6);
        String orderId = pick("eltator_dialog_pay_ll_zfbpay").payParams.getOrderID();
        // the Alipay stand-in fails the payment, the server's order stays unpaid
        assertEquals(11, pageCall("onPayResult").getInt("code"));
        // The sheet closes on its own after the unpaid result.
        assertTrue(HostScreen.waitFor(() -> !paySheetShown(), 15000));
        // The order stays in the local database while the server still calls it unpaid.
        assertNotNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(activity, orderId, 0));
        // TwWorker asks again 5 s later: paid by then, the local copy goes
        PayOrders.markPaid(orderId);
        // Six seconds is past the worker's five-second wait, so its second query runs inside this
        // idle.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(HostScreen.waitFor(() -> OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(activity, orderId, 0) == null, 15000));
    }

    @Test
    public void wechatPagePayEndsUnpaid() throws Exception {
        startGame();
        logIn();
        install("com.tencent.mm");
        pay(6);
        String orderId = pick("eltator_dialog_pay_ll_wxpay").payParams.getOrderID();
        // One-slot arrays let the waitFor lambdas store the intent they found, because captured
        // locals must be effectively final.
        Intent[] started = new Intent[1];
        assertTrue(HostScreen.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 15000));
        assertEquals(TwWebReActivity.class.getName(), started[0].getComponent().getClassName());
        // The extra bg is "wei" for the WeChat page.
        assertEquals("wei", started[0].getStringExtra("bg"));
        Activity payPage = Robolectric.buildActivity(TwWebReActivity.class, started[0]).setup().get();
        // The web view is taken as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) payPage.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("order=" + orderId));
        payPage.onBackPressed();
        assertTrue(payPage.isFinishing());
        // Robolectric does not carry a result back from a separately built activity, so
        // receiveResult hands the pay page's result code to the game activity.
        shadowOf(activity).receiveResult(started[0], shadowOf(payPage).getResultCode(), null);
        // back from the page the sheet asks the server, which answers unpaid
        assertEquals(11, pageCall("onPayResult").getInt("code"));
    }

    @Test
    public void qrPayShowsTheCodeAndEndsUnpaidWhenItRunsOut() throws Exception {
        startGame();
        logIn();
        pay(6);
        // Unlike wechatPagePayEndsUnpaid, no WeChat package is installed here, so the same row
        // leads to the QR code instead of the web pay page.
        pick("eltator_dialog_pay_ll_wxpay");
        assertTrue(text("eltator_dialog_pay_qr_tv_select").contains("微信 扫码，支付 6 元"));
        assertEquals("剑客", text("eltator_dialog_pay_qr_role_name"));
        // Moving the main looper 121 seconds forward lets the QR countdown run out without real
        // waiting.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals(11, pageCall("onPayResult").getInt("code"));
    }

    @Test
    public void payGuardsStopTheOrder() throws Exception {
        startGame();
        logIn();
        // Id 1 is not the logged-in user's id, so the account check refuses the order. run turns
        // the checked exception of pay into an AssertionError, because a Runnable cannot throw
        // one.
        assertEquals("账户信息异常，请重新登录", toastAfter(() -> run(() -> nativeObject().pay(payJson(1, 6)))));
        assertTrue(!paySheetShown());
        TWPayParams params = JsonUtils.fromJson(payJson(TWSDK.getInstance().getUser().getUserID(), 6), TWPayParams.class);
        TwAPI.getInstance().payV2(activity, params);
        // The wait is past the 300 ms double-tap guard, so the toast that follows comes from the
        // order still being fetched and not from that guard.
        Thread.sleep(350);
        assertEquals("订单获取中，请勿重复下单", toastAfter(() -> TwAPI.getInstance().payV2(activity, params)));
        // Waits for the first order's sheet before closing it.
        view("eltator_dialog_pay_tv_price");
        view("eltator_dialog_pay_img_close").performClick();
        // Reads the close's onPayResult, so only the logout result is left for the next call.
        pageCall("onPayResult");
        nativeObject().logout();
        pageCall("receiveLogout");
        // After logout the same pay call stops on the not-logged-in check instead of the account
        // check.
        assertEquals("用户未登录", toastAfter(() -> run(() -> nativeObject().pay(payJson(1, 6)))));
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Wraps a Step so lambdas that throw checked exceptions can be used where a Runnable is
     * needed.
     */
    static void run(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void orderLimitForAMinorShowsTheServerText() throws Exception {
        startGame();
        logIn();
        // Holds the bean on success or the message on failure; the wait requires a FcmBean, so a
        // failure times out the wait instead of passing.
        AtomicReference<Object> fcm = new AtomicReference<>();
        AccessRepository.provide().accountFcm("110101201501010011", "张小明", new Contract.OnFcmCallback() {
            @Override
            public void onFcmSuccess(FcmBean bean) {
                fcm.set(bean);
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                fcm.set(msg);
            }
        });
        assertTrue(HostScreen.waitFor(() -> fcm.get() instanceof FcmBean, 15000));
        // 68 is above the 50 yuan single-payment limit that the refusal text states for minors.
        pay(68);
        assertTrue(text("eltator_dialog_authentication_refuse_tv_content").startsWith("根据国家规定，未满18周岁的用户单次充值不得超过50元"));
        view("eltator_iv_close").performClick();
        // The refusal dialog is searched from the top root, so the check ends once it has left the
        // screen.
        assertTrue(HostScreen.waitFor(() -> HostScreen.find(screen.topRoot(), "eltator_dialog_authentication_refuse_tv_content") == null, 5000));
        assertTrue(!paySheetShown());
    }

    @Test
    public void roleReportSendsTheRolesOwnIdsAndAnEmptyCallIsIgnored() throws Exception {
        startGame();
        logIn();
        // The empty call is sent first; the check below accepts only the report carrying the
        // role's own ids.
        nativeObject().submitExtendData("");
        nativeObject().submitExtendData(new JSONObject().put("dataType", 3).put("roleID", "r7788").put("roleName", "剑客")
                .put("serverID", "s01").put("serverName", "一区").toString());
        // SdkServer records the last report as roleID@serverID, here "r7788@s01".
        assertTrue(HostScreen.waitFor(() -> "r7788@s01".equals(SdkServer.lastRoleReport()), 15000));
    }

    @Test
    public void orderFailureShowsTheErrorTips() throws Exception {
        startGame();
        logIn();
        // A price of 0 makes the order fail, and the tip ends with the server's reason.
        pay(0);
        assertTrue(text("eltator_tv_dialog_content").startsWith("亲爱的玩家，您好！下单异常"));
        assertTrue(text("eltator_tv_dialog_content").endsWith("金额有误"));
        // The left button closes the tip, and no pay sheet follows.
        view("eltator_tv_dialog_lift").performClick();
        assertTrue(!paySheetShown());
    }

    @Test
    public void announcementsShowAfterInitAndAfterLogin() throws Exception {
        startGame();
        // The announcement is already shown after the start, before any login.
        assertEquals("公告", text("eltator_tv_top_title"));
        String before = shadowOf((WebView) view("eltator_webview_notice")).getLastLoadedUrl();
        String name = logIn();
        // After login the notice URL changes to one that carries the account name.
        assertTrue(HostScreen.waitFor(() -> shadowOf((WebView) view("eltator_webview_notice")).getLastLoadedUrl().contains(name), 15000));
        String after = shadowOf((WebView) view("eltator_webview_notice")).getLastLoadedUrl();
        // Both URLs are fetched from the test server to check the page bodies.
        assertTrue(fetch(before).contains("<p>"));
        assertTrue(fetch(after).contains(name));
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" matches only the start of input, so next returns the whole body; an empty body
            // throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** The start, with the stand-in's update check answering this update type. */
    void startGameWithUpdate(String updateType) {
        SdkServer.setUpdateType(updateType);
        try {
            startGame();
        } finally {
            // The finally block clears the update type even when startGame throws.
            SdkServer.setUpdateType(null);
        }
    }

    @Test
    public void updateOfType2ShowsTheDialogAndStartsTheDownload() throws Exception {
        startGameWithUpdate("2");
        assertEquals("新版本：修复已知问题，优化游戏体验。", text("eltator_tv_version_upgrade"));
        view("eltator_tv_confirm").performClick();
        assertEquals("新版本：修复已知问题，优化游戏体验。", text("eltator_tv_download_tip"));
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(TwDownLoadService.class.getName(), service.getComponent().getClassName());
        // The downloads provider package is registered before the service runs.
        install("com.android.providers.downloads");
        // The started intent is replayed into a service built here, with flags 0 and start id 1.
        Robolectric.buildService(TwDownLoadService.class, service).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals("https://sdkapi.example/download/game.apk", request.getUri().toString());
        // the download completes: the package is installed through the FileProvider
        Files.write(new File(request.getDestination().getPath()).toPath(), new byte[]{'P', 'K'});
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent[] install = new Intent[1];
        // Started activities without a MIME type are skipped until the install intent appears.
        assertTrue(HostScreen.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null
                && install[0].getType() != null, 15000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install URI goes through the FileProvider authority, not a file path.
        assertEquals("content://com.ysqq.mobile.fgcq.eltator.FileProvider/eltator_download/game.apk", install[0].getData().toString());
    }

    @Test
    public void fullProgressBeforeTheCompletionKeepsTheService() throws Exception {
        startGameWithUpdate("2");
        view("eltator_tv_confirm").performClick();
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        install("com.android.providers.downloads");
        TwDownLoadService download = Robolectric.buildService(TwDownLoadService.class, service).create().startCommand(0, 1).get();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        // Total size and bytes so far are both 2, so the progress is 100 percent before any
        // completion.
        request.setTotalSize(2);
        request.setBytesSoFar(2);
        // The progress message is sent straight to the service's handler instead of waiting for
        // the observer.
        download.progressHandler.sendEmptyMessage(DownloadStatusObserver.MSG_PROGRESS);
        ShadowLooper.idleMainLooper();
        // the install waits for the completion broadcast, which the service still listens for
        assertFalse(shadowOf(download).isStoppedBySelf());
    }

    @Test
    public void forcedUpdateDownloadStaysOnTheBackKey() throws Exception {
        // Type 3 is the forced update.
        startGameWithUpdate("3");
        view("eltator_tv_confirm").performClick();
        view("eltator_tv_download_tip");
        android.app.Dialog download = dialog("downLoadDialog").getDialog();
        // Both key actions are sent, as a real back press delivers a down and an up.
        download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(download.isShowing());
    }

    @Test
    public void silentUpdateOfType1DownloadsWithoutADialog() throws Exception {
        // The type is set inline because the service start is awaited after startGame, so the type
        // stays set until the assertions finish.
        SdkServer.setUpdateType("1");
        try {
            startGame();
            Intent[] service = new Intent[1];
            assertTrue(HostScreen.waitFor(() -> (service[0] = shadowOf(activity.getApplication()).getNextStartedService()) != null, 15000));
            // downloadTaskType "1" marks the silent task.
            assertEquals("1", service[0].getStringExtra("downloadTaskType"));
            // A silent update shows no dialog tagged twUpdateDialog.
            assertNull(activity.getFragmentManager().findFragmentByTag("twUpdateDialog"));
        } finally {
            SdkServer.setUpdateType(null);
        }
    }

    @Test
    public void exitDialogSurvivesARecreate() throws Exception {
        startGame();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The controller builds a new instance, so the activity field is taken again from it
        // before the dialog text is read.
        controller.recreate();
        activity = controller.get();
        assertEquals("确定要退出游戏吗？", text("eltator_tv_dialog_content"));
    }

    @Test
    public void backKeyAsksAndConfirmingTellsThePageOnExitGame() throws Exception {
        startGame();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出游戏吗？", text("eltator_tv_dialog_content"));
        SecurityManager before = System.getSecurityManager();
        AtomicReference<Integer> exit = new AtomicReference<>();
        // The manager turns System.exit into a SecurityException and records the status.
        // checkPermission is left empty so every other operation, including restoring the old
        // manager, is still allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit.set(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view("eltator_tv_dialog_lift").performClick();
            pageCall("onExitGame");
        } finally {
            // The old manager is restored even if the click or the page call fails.
            System.setSecurityManager(before);
        }
        // Confirming exits with status 0 and finishes the activity.
        assertEquals(Integer.valueOf(0), exit.get());
        assertTrue(activity.isFinishing());
    }
}
