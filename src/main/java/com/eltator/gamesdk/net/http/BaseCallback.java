package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.utils.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * For the v2 answers {"errorCode":0,"errorMessage":..,"data":..}: the answer parsed into T goes to
 * onNext, refusals too (the caller reads errorCode); a non-zero errorCode is also told to
 * TwHttpUtils' business error listener. A failed request or an answer that is not T goes to
 * onError.
 */
public abstract class BaseCallback<T> extends CommomCallBack {
    private final Type type;

    public BaseCallback(Type type) {
        this.type = type;
    }

    public abstract void onNext(T t);

    /**
     * @param url the request's url, if it got an answer
     * @param response the answer that could not be read, if any
     */
    public void onError(int code, String msg, String url, String response) {
        LogUtil.e("request error: " + code + " " + msg);
    }

    @Override
    public void onSucceed(String result, String url, TwHttpRequest request) {
        T t;
        try {
            t = new Gson().fromJson(result, type);
        } catch (Exception e) {
            t = null;
        }
        if (t == null) {
            onError(-1, "数据解析错误", url, result);
            return;
        }
        if (t instanceof BaseDataV2) {
            noticeBusinessError((BaseDataV2) t);
        }
        onNext(t);
    }

    @Override
    public void onFailure(int code, String msg) {
        onError(code, msg, "", "");
    }

    public static void noticeBusinessError(BaseDataV2 data) {
        TwHttpUtils.OnBusinessErrorCodeListener listener = TwHttpUtils.getInstance().getOnBusinessErrorCodeListener();
        if (data.getErrorCode() != 0 && listener != null) {
            listener.onErrorCodeNotice(data.getErrorCode(), data.getErrorMessage());
        }
    }
}
