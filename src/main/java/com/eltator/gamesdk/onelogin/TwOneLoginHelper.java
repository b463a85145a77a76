package com.eltator.gamesdk.onelogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.carrier.onetap.OneTapAuth;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LogUtil;

/**
 * Fetches the SIM's number (pre-get) and its login token from the carrier service, and hands the
 * results to the listener that is set at the time.
 */
public class TwOneLoginHelper {
    public AbstractTwOneLoginListener listener;
    public boolean preGetTokenSuccess = false;

    private OneTapAuth auth() {
        Bundle metaData = TWSDK.getInstance().getMetaData();
        Context context = TwBaseInfo.gContext != null ? TwBaseInfo.gContext : TWSDK.getInstance().getApplication();
        return new OneTapAuth(context, metaData == null ? null : metaData.getString("ELTATOR_ONELOGIN_APPID"));
    }

    public void setAbstractTwOneLoginListener(AbstractTwOneLoginListener listener) {
        this.listener = listener;
    }

    public boolean isPreGetTokenSuccess() {
        return preGetTokenSuccess;
    }

    public void preGetToken() {
        preGetToken(false);
    }

    private void preGetToken(final boolean forToken) {
        auth().preGetNumber(new OneTapAuth.NumberCallback() {
            @Override
            public void onSuccess(String operator) {
                preGetTokenSuccess = true;
                if (listener != null) {
                    listener.onPreGetTokenSuccess(operator, forToken);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                preGetTokenSuccess = false;
                if (listener != null) {
                    listener.onPreGetTokenFail(code, msg);
                }
            }
        });
    }

    /**
     * Asks for the token. Without a pre-get first the number is fetched, and the listener is told
     * to ask again (onPreGetTokenSuccess with true).
     *
     * @param privacyUrl shown on the authorization page
     * @param regHidden  hides its register button
     * @param cancelable lets the page go back
     */
    public void requestToken(Activity activity, String privacyUrl, boolean regHidden, boolean cancelable) {
        LogUtil.i("one login requestToken " + privacyUrl + " " + regHidden + " " + cancelable);
        if (!preGetTokenSuccess) {
            preGetToken(true);
            return;
        }
        // the stand-in service signs in without an authorization page (no onAuthActivityCreate)
        auth().requestToken(activity, new OneTapAuth.TokenCallback() {
            @Override
            public void onSuccess(String operator, String accessCode, String token) {
                // a token is used once: the next login fetches the number again
                preGetTokenSuccess = false;
                if (listener != null) {
                    listener.onRequestTokenSuccess(operator, accessCode, token);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                preGetTokenSuccess = false;
                if (listener != null) {
                    listener.onRequestTokenFail(code, msg);
                }
            }
        });
    }
}
