package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.utils.LogUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * For the old interfaces' answers {"ret":1,"msg":..,...}: ret 1 parses the answer into T for
 * onNext (fields such as code then tell the caller the business outcome); any other ret is a
 * refusal and goes, with the server's msg, to onError, as do a failed request and an answer that
 * can't be read. Every refusal and failure then also goes to onErrorData.
 */
public abstract class Callback<T> extends CommomCallBack {
    private final Type type;

    public Callback(Type type) {
        this.type = type;
    }

    protected abstract void onNext(T t);

    protected void onError(int code, String msg) {
        LogUtil.e("request error: " + code + " " + msg);
    }

    /**
     * @param data the answer's data field, if any
     * @param response the whole answer (empty when no answer came)
     */
    public void onErrorData(int code, String msg, String data, String response) {
    }

    @Override
    public void onSucceed(String result, String url, TwHttpRequest request) {
        int ret;
        String msg;
        String data;
        T t = null;
        try {
            JSONObject json = new JSONObject(result);
            ret = json.optInt("ret");
            msg = json.optString("msg");
            data = json.optString("data");
            if (ret == 1) {
                t = new Gson().fromJson(result, type);
            }
        } catch (Exception e) {
            ret = -1;
            msg = "数据解析错误";
            data = "";
        }
        if (t != null) {
            onNext(t);
        } else {
            onError(ret, msg);
            onErrorData(ret, msg, data, result);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        onError(code, msg);
        onErrorData(code, msg, "", "");
    }
}
