package com.eltator.gamesdk.onelogin;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * Results of the one-tap (carrier number) login. Subclasses override what they need.
 */
public abstract class AbstractTwOneLoginListener {

    /**
     * @param vendor     operator of the SIM
     * @param needAuthorize true when the number was fetched for a pending token request, which
     *                   the listener is to send again now
     */
    public void onPreGetTokenSuccess(String vendor, boolean needAuthorize) {
        LogUtil.i("one login preGetToken success " + vendor);
    }

    public void onPreGetTokenFail(int code, String msg) {
        LogUtil.e("one login preGetToken fail " + code + " " + msg);
    }

    public void onRequestTokenSuccess(String vendor, String accessCode, String token) {
    }

    /**
     * No token for this SIM: the login falls back to the phone number page (LoginEvent 2).
     */
    public void onRequestTokenFail(int code, String msg) {
        LogUtil.e("one login requestToken fail " + code + " " + msg);
        EventBus.getDefault().post(new LoginEvent(msg, 2));
    }

    /**
     * Buttons of the authorization page: 1 other login, 2 register, 3 phone login, 4 back, 5 close.
     */
    public void onOperationEvent(int type) {
    }

    public void onAuthActivityCreate() {
    }
}
