/*
 * Receives the one-click login callbacks for a OneLoginView. A successful pre-fetch with enable
 * set asks TwOneLoginManager's helper for a token. That request uses the owner's Activity,
 * BaseService.XIEYIHTML and the owner's register-hidden and cancelable flags. A received token is
 * handed to the owner's doLogin. Operation events switch screens through EventBus login events,
 * and creating the authorization activity shrinks the owner's "logindialog" fragment.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.app.Activity;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;
import com.eltator.gamesdk.onelogin.TwOneLoginManager;
import com.eltator.gamesdk.utils.LogUtil;
import de.greenrobot.event.EventBus;

/**
 * 一键登录结果监听
 */
public class OneLoginListener extends AbstractTwOneLoginListener {

    public final OneLoginView owner;

    public OneLoginListener(OneLoginView oneLoginView) {
        owner = oneLoginView;
    }

    @Override
    public void onPreGetTokenSuccess(String vendor, boolean enable) {
        LogUtil.e("预取号成功 = " + vendor + " 是否需要拉起授权 = " + enable);
        // With enable false no token is requested and the flow stops here.
        if (!enable) {
            return;
        }
        TwOneLoginManager.getInstance().getHelper().requestToken((Activity) OneLoginView.getActivityRef(owner).get(),
                BaseService.XIEYIHTML, OneLoginView.isRegHidden(owner), OneLoginView.isCancelable(owner));
    }

    @Override
    public void onRequestTokenSuccess(String vendor, String accessCode, final String token) {
        OneLoginView.doLogin(owner, vendor, accessCode, token);
    }

    @Override
    public void onRequestTokenFail(int errorCode, String msg) {
        super.onRequestTokenFail(errorCode, msg);
    }

    /**
     * Types 1 to 4 restore the dialog and then post codes 12, 13, 11 and 19. Type 5 posts code 1
     * without restoring, and any other type is ignored.
     */
    @Override
    public void onOperationEvent(int type) {
        // 闪验内部事件
        if (type == 1) {
            OneLoginView.restoreDialog(owner);
            EventBus.getDefault().post(new LoginEvent("account login", 12));
        } else if (type == 2) {
            OneLoginView.restoreDialog(owner);
            EventBus.getDefault().post(new LoginEvent("account register", 13));
        } else if (type == 3) {
            OneLoginView.restoreDialog(owner);
            EventBus.getDefault().post(new LoginEvent("phone login", 11));
        } else if (type == 4) {
            OneLoginView.restoreDialog(owner);
            EventBus.getDefault().post(new LoginEvent("back", 19));
        } else if (type == 5) {
            EventBus.getDefault().post(new LoginEvent("dismiss", 1));
        }
    }

    @Override
    public void onPreGetTokenFail(int erroCode, String msg) {
        LogUtil.e("预取号失败");
    }

    @Override
    public void onAuthActivityCreate() {
        // When no fragment is found under the tag "logindialog", nothing is shrunk.
        BaseDialogFragment dialogFragment = (BaseDialogFragment) OneLoginView.getFragmentManager(owner).findFragmentByTag("logindialog");
        if (dialogFragment != null) {
            OneLoginView.shrinkDialog(owner, dialogFragment);
        }
    }
}
