package proguard.com.com.eltator3.eltator1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.utils.TwUtils;
import com.pritario.h5game.activity.MainActivity;
import com.pritario.h5game.host.HostScreen;
import com.pritario.h5game.x5WebView.BaseJsObject;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

/**
 * Test helper: the start (agreement and permissions accepted, the game page loaded), then an
 * account made on the login dialog's register page and logged in to the game; the user centre's
 * jobs go on from there.
 */
public final class UserCentreSession {
    public MainActivity activity;
    public HostScreen screen;
    public WebView page;
    public String account;
    public String password = "secret12";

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

    public static UserCentreSession startLoggedIn() throws Exception {
        final UserCentreSession s = new UserCentreSession();
        SdkServer.start();
        s.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        s.screen = new HostScreen(s.activity);
        s.page = (WebView) ((ViewGroup) s.activity.findViewById(android.R.id.content)).getChildAt(0);
        // the agreement and each permission (asked on a first start only) are accepted, then the game page loads
        waitFor(() -> {
            s.screen.report();
            s.screen.answerPermissions(true);
            View root = s.screen.topRoot();
            View accept = HostScreen.find(root, "eltator_btn_accept");
            if (accept != null || (accept = HostScreen.find(root, "eltator_tv_dialog_right")) != null) {
                accept.performClick();
            }
            return String.valueOf(shadowOf(s.page).getLastLoadedUrl()).startsWith("https://game-login.example");
        });
        ((BaseJsObject) shadowOf(s.page).getJavascriptInterface("Native")).login();
        // saved accounts (from an earlier start) open the quick-login page: its "other ways" leads to the register link
        View[] link = new View[1];
        waitFor(() -> {
            s.screen.report();
            View login = s.dialog("logindialog") == null ? null : s.dialog("logindialog").getView();
            if (login != null && (link[0] = HostScreen.find(login, "eltator_fast_login_tv_more_choose")) != null) {
                link[0].performClick();
            }
            return login != null && (link[0] = HostScreen.find(login, "tanwna_ll_register")) != null;
        });
        link[0].performClick();
        View login = s.dialog("logindialog").getView();
        waitFor(() -> HostScreen.find(login, "eltator_account_register_ev") != null
                && ((EditText) HostScreen.find(login, "eltator_account_register_ev")).length() > 0);
        s.account = "uc" + System.nanoTime() % 100000000;
        ((EditText) HostScreen.find(login, "eltator_account_register_ev")).setText(s.account);
        ((EditText) HostScreen.find(login, "eltator_account_register_password")).setText(s.password);
        ((CheckBox) HostScreen.find(login, "eltator_cb_accept_agreement")).setChecked(true);
        HostScreen.find(login, "eltator_account_register_btn").performClick();
        waitFor(() -> s.pageCalled("loginSDK") && s.ball() != null);
        return s;
    }

    /** Whether the game page's last call from the app was this JavaScript function. */
    public boolean pageCalled(String function) {
        return String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:window['" + function + "']");
    }

    /** Whether the stand-in lets this account log in with this password (the next login's request). */
    public static boolean canLogIn(String name, String pwd) throws Exception {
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
        return result.get() instanceof LoginInfoBean;
    }

    public static View find(View root, String idName) {
        return root.findViewById(TwUtils.addRInfo(root.getContext(), "id", idName));
    }

    public DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The float ball on the game's page, or null. */
    public View ball() {
        return activity.findViewById(TwUtils.addRInfo(activity, "id", "eltator_float_ball"));
    }
}
