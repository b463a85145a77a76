/*
 * Runs on the UI thread and forwards a pay result code to the game's callback. For 10,
 * ResultCallback's CODE_PAY_SUCCESS, it then offers the bind-phone dialog with argument 3.
 */
package com.eltator.game.sdk.connect;

import com.eltator.gamesdk.bindphone.BindPhoneManager;

class PayResultRunnable implements Runnable{
    private final int code;
    private final ResultCallback callback;
    PayResultRunnable(ResultCallback callback,int code){
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        TwConnectSDK.mSDKCallBack.onPayResult(code);
        if (this.code == 10) {
            BindPhoneManager.getInstance().showBindPhoneDialogIfNeeded(callback.sdk.mActivity, 3);
        }
    }
}
