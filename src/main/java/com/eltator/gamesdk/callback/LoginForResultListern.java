/*
 * Second login check outcome: a GetTokenResult on success, else an error code and message.
 */
package com.eltator.gamesdk.callback;

import com.eltator.gamesdk.net.model.GetTokenResult;

/**
 * 登录二次认证结果（已废弃，见 TwAPI.setLoginForResultListern）
 */
public interface LoginForResultListern {
    void onSucceed(GetTokenResult result);

    void onError(int code, String msg);
}
