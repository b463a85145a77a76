package proguard.com.com.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pritario.h5game.GameSession;
import com.pritario.h5game.host.HostScreen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Device verification: a password login from a device new to the account (the stand-in flags it
 * and sends a code to the bound phone) reaches the game only once DeviceAuthDialog takes that code.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyDeviceVerifyTest extends GameSession {
    @After
    public void closeActivity() {
        close();
    }

    @Test
    public void theStandInsCodeUnlocksALoginFromANewDevice() throws Exception {
        startGame();

        String account = "dv" + System.nanoTime() % 100000000;
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        SdkServer.addAccount(account, "secret12", phone);
        // the phone page, or with saved accounts the quick page first; then the account page
        submitAccountLogin(account, "secret12");

        // the dialog, with the code sent to the bound phone; the game has no login yet
        String tips = ((TextView) view("tv_tips")).getText().toString();
        assertTrue(tips, tips.contains(phone.substring(7)));
        String code = SdkServer.lastSmsCode(phone);
        assertFalse(pageCalled("loginSDK"));

        type("et_input_code", code.equals("000000") ? "111111" : "000000");
        view("btn_auth").performClick();
        assertTrue(HostScreen.waitFor(() -> "验证码错误".equals(lastToast()), 15000));
        assertFalse(pageCalled("loginSDK"));

        type("et_input_code", code);
        view("btn_auth").performClick();
        JSONObject user = pageCall("loginSDK");
        assertEquals(account, user.getString("username"));
    }
}
