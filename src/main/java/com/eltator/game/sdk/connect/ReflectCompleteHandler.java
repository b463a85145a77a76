/*
 * Dynamic proxy handler in which every call returns null. Only a method named onComplete with a
 * non-null argument array does any work. The encrypted text is stored in gDes before the report is
 * requested, so the report step sees it. An empty array or a null first argument throws inside the
 * try; the exception is only printed and nothing is stored.
 */
package com.eltator.game.sdk.connect;

import android.content.Context;

import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TWRSAUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ReflectCompleteHandler implements InvocationHandler{
    private final TwConnectSDK sdk;
    private final Context context;
    ReflectCompleteHandler(TwConnectSDK sdk,Context context){
        this.sdk = sdk;
        this.context = context;
    }

    // 代理回调 onComplete 时加密其首个参数并上报模拟器信息
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onComplete") && args!=null){
            try {
                TwBaseInfo.gDes = TWRSAUtils.encryptWithDefault(args[0].toString());
                sdk.mConnectSDKViewModel.reportSimulator2(context);
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
        return null;
    }

}
