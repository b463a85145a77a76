/*
 * Covers the centre's tabs, menu rows and side pages, using the helpers of UserCentreJobsTest plus
 * two of its own. page returns the fragment currently shown in the centre's content container.
 * item clicks a row of a list or grid once its adapter holds enough rows. Each test logs in fresh
 * against the SdkServer and opens the centre or a plugin dialog. It then checks the page shown,
 * any started activity, toasts, the ball's visibility or the session.
 */
package proguard.com.com.eltator3.eltator1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.click;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.openCentre;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.text;
import static proguard.com.com.eltator3.eltator1.UserCentreJobsTest.type;
import static com.pritario.h5game.GameSession.find;
import static com.pritario.h5game.GameSession.newPhone;
import static com.pritario.h5game.GameSession.waitFor;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.AdapterView;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.pritario.h5game.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import proguard.com.com.eltator3.eltator1.dialog.HomeMenuDialog;
import proguard.com.com.eltator3.eltator1.eltator.ChildPageWebViewFragment;
import proguard.com.com.eltator3.eltator1.eltator.VipInfoFragment;
import sdkserver.SdkServer;

/** The centre's tabs, its server menu, the VIP page, hiding the ball and the plugin's bind prompt. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreMenuTest {

    /**
     * Runs once per class, so every test here can log in and receive SMS codes.
     */
    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    /**
     * Casts the centre dialog to HomeMenuDialog and looks up the child fragment by the container's
     * id; the result is null while nothing is there yet, which the instanceof waits tolerate.
     */
    static Fragment page(GameSession s) {
        HomeMenuDialog centre = (HomeMenuDialog) s.dialog("HomeMenuDialogFragment");
        return centre.getChildFragmentManager().findFragmentById(centre.contentContainer.getId());
    }

    /**
     * Waits until the adapter has more than position rows, e.g. position 1 needs a count of 2.
     * getChildAt counts visible children, so the clicked child matches the adapter position only
     * while the list shows its first row; the id passed is the position as well.
     */
    static void item(View root, String id, int position) throws Exception {
        waitFor(() -> find(root, id) != null && ((AdapterView<?>) find(root, id)).getCount() > position);
        AdapterView<?> list = (AdapterView<?>) find(root, id);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void menuPagesOpenInTheCentreAndTheActivityWaitsForARole() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        // The first menu row is refused with a toast before a game role is entered, while the
        // second opens the gift page inside the centre and hides the title bar.
        item(centre, "twanan_list_view_menu", 0);
        assertEquals("请先进入游戏", ShadowToast.getTextOfLatestToast());
        item(centre, "twanan_list_view_menu", 1);
        waitFor(() -> page(s) instanceof ChildPageWebViewFragment);
        assertTrue(page(s).getArguments().getString("url").endsWith("/page/gift.html"));
        assertEquals(View.GONE, find(centre, "eltator_rl_title_bar").getVisibility());
    }

    @Test
    public void announcementTabOpensTheNoticePage() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        click(centre, "eltator_rb_announcement");
        // The first notice opens in the centre's web page fragment under the notice-details title,
        // with its URL in the fragment's arguments.
        item(centre, "eltator_list_view_announcement", 0);
        waitFor(() -> page(s) instanceof ChildPageWebViewFragment);
        assertEquals("公告详情", text(centre, "eltator_tv_title"));
        assertTrue(page(s).getArguments().getString("url").endsWith("/notice/1.html"));
    }

    @Test
    public void serviceTabOpensTheOnlineService() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        click(centre, "eltator_rb_server");
        click(centre, "eltator_rl_online_service");
        // The shadow activity records the started intent rather than launching it, so the
        // online-service page can be checked through its class and url extra.
        Intent intent = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(TwCommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/page/kf.html"));
        assertEquals(View.VISIBLE, find(centre, "eltator_rl_phone_service").getVisibility());
    }

    @Test
    public void vipPageListsTheRightsAndExplainsOne() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        View centre = openCentre(s);
        // Waits for the VIP label to load before opening the rights page.
        waitFor(() -> text(centre, "eltator_tv_vip").startsWith("当前等级"));
        click(centre, "eltator_tv_check_equity");
        item(centre, "eltator_grid_view_vip_rights", 0);
        VipInfoFragment vip = (VipInfoFragment) page(s);
        // Clicking the first right opens a popup whose content view carries the explanation text.
        assertTrue(vip.explainPopup.isShowing());
        assertEquals("VIP1及以上可享一对一专属客服。", text(vip.explainPopup.getContentView(), "eltator_tv_explain"));
    }

    @Test
    public void turningThePhoneOverHidesTheBallOnceEnabled() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        SensorManager sensors = (SensorManager) s.activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric offers no accelerometer until one is added to the shadow SensorManager, so
        // it is added before the feature is switched on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        View centre = openCentre(s);
        click(centre, "eltator_rl_hide_float_view");
        click(centre, "eltator_btn_start_hide");
        assertEquals("开启隐藏悬浮球功能", ShadowToast.getTextOfLatestToast());
        click(centre, "eltator_iv_back");
        click(centre, "eltator_iv_close");
        waitFor(() -> s.ball().getVisibility() == View.VISIBLE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A face-up reading (z = 9.8) followed by a face-down one (z = -9.8) is the turn-over that
        // must hide the ball once the feature is on.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, -9.8f}).build());
        waitFor(() -> s.ball().getVisibility() == View.GONE);
    }

    @Test
    public void pluginBindPromptBindsAndRefreshesTheSession() throws Exception {
        GameSession s = GameSession.startLoggedIn();
        // The plugin's own bind dialog must update both the session's phone and its bind flag to
        // 1.
        SDKPlugin.getInstance().showBindPhoneDialog(s.activity);
        waitFor(() -> s.dialog("twBindingPhoneDialog") != null && s.dialog("twBindingPhoneDialog").getView() != null);
        View dialog = s.dialog("twBindingPhoneDialog").getView();
        String phone = newPhone();
        type(dialog, "eltator_account_phone", phone);
        click(dialog, "eltator_btn_get_code");
        waitFor(() -> SdkServer.lastSmsCode(phone) != null);
        type(dialog, "eltator_et_input_code", SdkServer.lastSmsCode(phone));
        click(dialog, "eltator_btn_bind_phone");
        waitFor(() -> phone.equals(TwBaseInfo.gSessionObj.getPhone()) && TwBaseInfo.gSessionObj.getBindPhone() == 1);
    }
}
