/*
 * Lazily created, process-wide singleton that hands out request builders and carries shared
 * request state. postV2 seeds a PostFormV2Builder with parameters from onCommonParamsListener, and
 * post seeds a PostFormBuilder from onOldCommonParamsListener. Both fall back to an empty map when
 * no listener is set. The fixed-URL post methods build a PostFormBuilder from a hard-coded address
 * only. The instance also holds a trace id generated once at creation and a business error-code
 * listener.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.status.TwBaseInfo;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

public class TwHttpUtils {


    public static final int DATAS_URLTYPE = 3;
    public static final int BASE_PAY_URLTYPE = 2;
    public static final int BASEURLYPE = 1;
    public OnCommonParamsListener onCommonParamsListener;
    /**
     * volatile makes the fully built instance, including its trace id, visible to threads that
     * skip the synchronized block.
     */
    public static volatile TwHttpUtils mInstance;
    public OnBusinessErrorCodeListener onBusinessErrorCodeListener;
    public String mTraceId;

    /**
     * 老接口使用的公共参数
     */
    public OnCommonParamsListener onOldCommonParamsListener;

    public OnBusinessErrorCodeListener getOnBusinessErrorCodeListener() {
        return onBusinessErrorCodeListener;
    }

    public void setOnBusinessErrorCodeListener(OnBusinessErrorCodeListener onBusinessErrorCodeListener) {
        this.onBusinessErrorCodeListener = onBusinessErrorCodeListener;
    }

    public void setTraceId(String mTraceId) {
        this.mTraceId = mTraceId;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public PostFormV2Builder postV2() {
        return postV2(true);
    }

    /**
     * The flag is passed through to the listener, which decides what it returns; the map it
     * returns becomes the builder's starting parameters.
     */
    public PostFormV2Builder postV2(boolean needCommonParams) {
        if (null != onCommonParamsListener) {
            return new PostFormV2Builder(onCommonParamsListener.getCommonParams(needCommonParams));
        }
        // IdentityHashMap compares keys by reference, so two separately built equal strings can
        // both be stored as keys.
        return new PostFormV2Builder(new IdentityHashMap());
    }

    public static interface OnBusinessErrorCodeListener {
        public void onErrorCodeNotice(int errorCode, String errormessage);
    }

    public static interface OnCommonParamsListener {
        public Map<String, String> getCommonParams(boolean needCommonParams);
    }

    public void setOnCommonParamsListener(OnCommonParamsListener onCommonParamsListener) {
        this.onCommonParamsListener = onCommonParamsListener;
    }

    public void setOnOldCommonParamsListener(OnCommonParamsListener onCommonParamsListener) {
        this.onOldCommonParamsListener = onCommonParamsListener;
    }

    /**
     * 单例，创建时生成 traceId
     */
    public static TwHttpUtils getInstance() {
        // Double-checked locking: the second null test stops two threads that both passed the
        // first test from creating two instances.
        if (null == mInstance) {
            synchronized (TwHttpUtils.class) {
                if (null == mInstance) {
                    TwHttpUtils instance = new TwHttpUtils();
                    // The trace id is the MD5 of the app key, the current time in milliseconds and
                    // a random number from 0 to 65534 joined as a string. For example, key "k",
                    // time 1000 and random 7 hash the string "k10007".
                    instance.setTraceId(MD5.getMD5String(TwBaseInfo.gAppKey + System.currentTimeMillis() + new Random().nextInt(0XFFFF)));
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Builders with fixed URLs take no common parameters from either listener.
     */
    public PostFormBuilder postDATAS_URL() {
        return new PostFormBuilder("https://www.gamesdk.example/api/mobile/sdk_passport.php");
    }

    public PostFormBuilder postBASE_PAY_URL() {
        return new PostFormBuilder("https://pay.gamesdk.example/api/sdk_v4/index.php");
    }

    public PostFormBuilder postBASE_URL() {
        return new PostFormBuilder("https://api.gamesdk.example/passport.php");
    }

    public PostFormBuilder postURL_GETTOKEN() {
        return new PostFormBuilder("https://api.gamesdk.example/user/getToken/");
    }

    public PostFormBuilder postURL_ORDER_URL() {
        return new PostFormBuilder("https://pay.gamesdk.example/pay/getOrderID/");
    }

    public PostFormBuilder post() {
        return post(true);
    }

    /**
     * Uses the old-interface listener, unlike postV2, which uses onCommonParamsListener.
     */
    public PostFormBuilder post(boolean useCommonParams) {
        if (null != onOldCommonParamsListener) {
            return new PostFormBuilder(onOldCommonParamsListener.getCommonParams(useCommonParams));
        }

        return new PostFormBuilder(new IdentityHashMap());
    }
}
