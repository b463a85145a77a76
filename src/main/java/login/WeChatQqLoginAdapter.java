/*
 * Drives WeChat and QQ login through the Tencent SDKs, as a lazily created singleton. initQqLogin
 * builds the WeChat API and the Tencent client. doWxLogin and doQqLogin create them on demand if
 * that step was skipped. QQ results arrive through login or onActivityResult at QqAuthListener. On
 * ret 0, the listener packs the openid, access token, device and channel ids into JSON for TWSDK.
 * onLoginResult passes its string straight to TWSDK.onLoginResult.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class WeChatQqLoginAdapter extends LoginPlatformAdapter{


    private static WeChatQqLoginAdapter instance;

    /**
     * One listener serves both login() and onActivityResult(), so QQ results reach the same
     * handler however they arrive.
     */
    private final IUiListener qqListener = new QqAuthListener();

    /**
     * Static, so once created it outlives this instance and is reused by every later doWxLogin.
     */
    public static IWXAPI wxApi;


    public static WeChatQqLoginAdapter getInstance() {
        if (instance == null) {
            instance = new WeChatQqLoginAdapter();
        }
        return instance;
    }


    /**
     * Null until initQqLogin or doQqLogin creates it; onActivityResult only logs it.
     */
    public Tencent tencent;
    private void createTencent(Activity activity) {
        String gQQAppId = TwBaseInfo.gQQAppId;
        Log.i("qqlogin","getQQInstance  qqappid : " + gQQAppId);
        // Reads TwBaseInfo.gQQAppId at call time, so that field must be set before login starts.
        tencent = Tencent.createInstance(gQQAppId, activity);
    }


    private void createWxApi(Activity activity) {
        String appId = TWHttpUtils.getStringFromMateData(activity,"ELTATOR_WXAPPID");
        wxApi = WXAPIFactory.createWXAPI(activity , TwBaseInfo.gWXAppId,true);
        // The API is created with TwBaseInfo.gWXAppId and registered with the ELTATOR_WXAPPID
        // meta-data value.
        wxApi.registerApp(appId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("qqlogin","onQQActivityResult  mTencent : " + tencent);
        // Hands the activity result to the Tencent SDK, which reports the outcome to qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }


    //微信登录
    @Override
    public void doWxLogin(Activity context) {

        SendAuth.Req req = new SendAuth.Req();
        // Requests the WeChat user-info scope. The state string goes out with the request and
        // comes back with the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        // Lazy creation lets WeChat login work even when initQqLogin was never called.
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
    public void initQqLogin(Activity context) {
        // Sets up the WeChat API as well as QQ, and calling it again replaces both.
        createWxApi(context);
        createTencent(context);
    }

    public void doQqLogin(Activity context){

        if (tencent == null) {
            createTencent(context);
        }

        Log.i("qqlogin","doQQLogin  mTencent : " + tencent );

        // Starts QQ login with scope "all". The outcome reaches qqListener directly or through
        // onActivityResult.
        tencent.login(context, "all", qqListener);
    }
    private class QqAuthListener implements IUiListener {

        @Override
        public void onCancel() {
            Log.i("qqlogin","onCancel");
        }

        @Override
        public void onComplete(Object response) {
            // A null or empty result counts as failure and is only logged, so neither the SDK nor
            // the user hears of it.
            if (response == null) {
                Log.e("qqlogin", "登录失败，返回值为空");
                return;
            }
            // The response must be a JSONObject, or the cast throws.
            JSONObject jsonObject = (JSONObject) response;
            if (jsonObject != null && jsonObject.length() == 0) {
                Log.e("qqlogin", "登录失败，返回值为空");
                return;
            }
            Log.i("qqlogin", "登录成功");
            handleLoginResult(jsonObject);
        }

        protected void handleLoginResult(JSONObject result) {

            Log.e("qqlogin", "doComplete: " + result.toString());

            // optInt returns 0 when ret is missing, so a result without ret is treated as success.
            int ret = result.optInt("ret");
            if (ret == 0) {
                // Missing fields become empty strings through optString and are still sent on.
                String openId = result.optString("openid");
                String accessToken = result.optString("access_token");
                String loginParam = buildLoginParam(openId, accessToken);
                TWSDK.getInstance().onWXQQLoginResult(loginParam, TwBaseInfo.gTencentMtype);
            } else {
                ToastUtils.toastShow(TwBaseInfo.gContext, "QQ授权登录失败！");
            }
        }


        protected String buildLoginParam(String openId, String accessToken) {
            // Every build also sets the shared gTencentLoginType to 1.
            TwBaseInfo.gTencentLoginType = 1;
            JSONObject loginParam = new JSONObject();

            // A failed put is only printed, so the returned JSON may lack the fields after it.
            try {


                loginParam.put("openid", openId);
                loginParam.put("access_token", accessToken);
                loginParam.put("uuid", Util.getDeviceParams( TwBaseInfo.gContext));
                loginParam.put("agent_id", CommonFunctionUtils.getAgentId( TwBaseInfo.gContext));
                loginParam.put("site_id", CommonFunctionUtils.getSiteId( TwBaseInfo.gContext));
                loginParam.put("tencent_type", "QQ");



            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("qqlogin", "loginParam = " + loginParam.toString());
            return loginParam.toString();
        }

        @Override
        public void onError(UiError e) {
            // Errors only get logged here, as does onCancel, so the caller gets no callback.
            Log.e("qqlogin","onError: " + e.errorDetail);
        }


    }

}
