/*
 * Implements LoginPlatform directly for WeChat and QQ login, as a lazily created singleton.
 * initQqLogin creates both the WeChat API and the Tencent client, and the login methods create
 * whichever is missing first. QQ outcomes go to QqLoginListener, from login() or from
 * onActivityResult. A ret of 0 turns openid, token and device and channel ids into a JSON string
 * for TWSDK.onWXQQLoginResult. onLoginResult forwards its data unchanged to TWSDK.onLoginResult.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 微信登录QQ登录实现类
 */
public class WeChatQqLoginPlatform implements LoginPlatform {

    private static WeChatQqLoginPlatform instance;

    /**
     * Shared by login() and onActivityResult(), so both paths end in the same handler.
     */
    private final IUiListener qqListener = new QqLoginListener();


    /**
     * Static, separate from WeChatQqLoginAdapter's own wxApi, and kept after its first creation.
     */
    public static IWXAPI wxApi;


    public static WeChatQqLoginPlatform getInstance() {
        if (instance == null) {
            instance = new WeChatQqLoginPlatform();
        }
        return instance;
    }


    /**
     * Stays null until initQqLogin or doQqLogin builds it.
     */
    public Tencent tencent;
    private void createTencent(Activity activity) {
        String gQQAppId = TwBaseInfo.gQQAppId;
        Log.i("qqlogin","getQQInstance  qqappid : " + gQQAppId);
        // Uses TwBaseInfo.gQQAppId as it stands at this moment, so that value must be set
        // beforehand.
        tencent = Tencent.createInstance(gQQAppId, activity);
    }


    private void createWxApi(Activity activity) {
        String appId = TWHttpUtils.getStringFromMateData(activity,"ELTATOR_WXAPPID");
        wxApi = WXAPIFactory.createWXAPI(activity , TwBaseInfo.gWXAppId,true);
        // Created with TwBaseInfo.gWXAppId, registered with the ELTATOR_WXAPPID meta-data value
        // from the activity.
        wxApi.registerApp(appId);
    }


    @Override
    public void initQqLogin(Activity context) {
        // Builds the WeChat API too, replacing any existing one along with the Tencent client.
        createWxApi(context);
        createTencent(context);
    }

    public void doQqLogin(Activity context){

        // Creates the client on demand when initQqLogin was skipped.
        if (tencent == null) {
            createTencent(context);
        }

        Log.i("qqlogin","doQQLogin  mTencent : " + tencent );

        // Opens QQ login with scope "all"; qqListener receives the outcome.
        tencent.login(context, "all", qqListener);
    }

    //微信登录
    @Override
    public void doWxLogin(Activity context) {

        SendAuth.Req req = new SendAuth.Req();
        // Requests the WeChat user-info scope, and the state string is echoed back with the
        // authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        // Lazy creation keeps WeChat login usable without a prior initQqLogin.
        if (wxApi == null) {
            createWxApi(context);
        }

        wxApi.sendReq(req);
    }

    @Override
    public void onLoginResult(String data) {
        TWSDK.getInstance().onLoginResult(data, TwBaseInfo.gTencentMtype);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("qqlogin","onQQActivityResult  mTencent : " + tencent);
        // The Tencent SDK parses the result intent and calls qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                qqListener);
    }

    private class QqLoginListener implements IUiListener {


        @Override
        public void onError(UiError error) {

            // Errors, and cancellation in onCancel, are only logged; no callback reaches the
            // caller.
            Log.e("qqlogin","onError: " + error.errorDetail);
        }

        @Override
        public void onComplete(Object response) {
            // A null or empty JSON result is logged as a failure and nothing else happens.
            if (response == null) {
                Log.e("qqlogin", "登录失败，返回值为空");
            } else {
                // The cast requires a JSONObject and throws for any other type.
                JSONObject jsonobj = (JSONObject) response;
                if (jsonobj != null && jsonobj.length() == 0) {
                    Log.e("qqlogin", "登录失败，返回值为空");
                } else {
                    Log.i("qqlogin", "登录成功");
                    handleLoginResult(jsonobj);
                }
            }
        }

        protected void handleLoginResult(JSONObject result) {
            Log.e("qqlogin", "doComplete: " + result.toString());
            // A missing ret reads as 0 through optInt and is treated as success.
            int ret = result.optInt("ret");
            if (ret == 0) {
                // Absent fields come back as empty strings from optString and are passed on as
                // such.
                String openId = result.optString("openid");
                String accessToken = result.optString("access_token");
                String loginParam = buildLoginParam(openId, accessToken);
                TWSDK.getInstance().onWXQQLoginResult(loginParam, TwBaseInfo.gTencentMtype);
            } else {
                ToastUtils.toastShow(TwBaseInfo.gContext, "QQ授权登录失败！");
            }
        }


        @Override
        public void onCancel() {
            Log.i("qqlogin","onCancel");
        }


        protected String buildLoginParam(String openId, String accessToken) {
            // Sets the shared gTencentLoginType to 1 whenever parameters are built.
            TwBaseInfo.gTencentLoginType = 1;
            JSONObject loginParam = new JSONObject();

            // An exception from any put is only printed, so fields after it may be missing from
            // the result.
            try {


                loginParam.put("openid", openId);
                loginParam.put("access_token", accessToken);
                loginParam.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));
                loginParam.put("agent_id", CommonFunctionUtils.getAgentId( TwBaseInfo.gContext));
                loginParam.put("site_id", CommonFunctionUtils.getSiteId( TwBaseInfo.gContext));
                //QQ标识
                loginParam.put("tencent_type", "QQ");


            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("qqlogin", "loginParam = " + loginParam.toString());
            return loginParam.toString();
        }


    }

}
