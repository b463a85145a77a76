/*
 * Receives WeChat's callback intents and routes them through WeChatQqLoginPlatform.wxApi to onReq
 * or onResp. An accepted sign-in is packed into a JSON login parameter and passed to
 * WeChatQqLoginPlatform.onLoginResult. That parameter holds the auth code, the device uuid, the
 * agent and site ids and tencent_type "WX". Failures other than a user cancel are logged and shown
 * as a toast. Both onReq and onResp end with finish(), and handle finishes when it cannot dispatch
 * the intent.
 */
package com.ysqq.mobile.fgcq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import login.WeChatQqLoginPlatform;

/**
 * WeChat answers the sign-in request (WeChatQqLoginPlatform.doWxLogin) here: the code of an
 * accepted sign-in goes on to the SDK login like the QQ result.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback when this activity instance
        // is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // If wxApi is null or does not recognise the intent, the activity closes here instead of
        // waiting for a callback.
        if (WeChatQqLoginPlatform.wxApi == null || !WeChatQqLoginPlatform.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            TwBaseInfo.gTencentLoginType = 2;
            JSONObject loginParam = new JSONObject();
            try {
                loginParam.put("code", ((SendAuth.Resp) resp).code);
                loginParam.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));
                loginParam.put("agent_id", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext));
                loginParam.put("site_id", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext));
                //微信标识
                loginParam.put("tencent_type", "WX");
            } catch (Exception e) {
                // When a put fails, the keys after it are left out, but the partly filled object
                // is still sent on the next line.
                e.printStackTrace();
            }
            WeChatQqLoginPlatform.getInstance().onLoginResult(loginParam.toString());
        } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            // A user cancel stays silent. Any other non-OK code is logged with its errCode and
            // errStr and gets the generic failure toast. An OK response that is not a
            // SendAuth.Resp takes this branch too.
            Log.e("wxlogin", "onResp: " + resp.errCode + " " + resp.errStr);
            ToastUtils.toastShow(TwBaseInfo.gContext, "微信授权登录失败！");
        }
        finish();
    }
}
