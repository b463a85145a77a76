/*
 * Implements the crash library's exception callback and keeps the connect SDK instance passed in
 * at construction.
 */
package com.eltator.game.sdk.connect;

import com.zeda.crash.HandleExceptionCallback;

class CrashCallback implements HandleExceptionCallback{
    private final TwConnectSDK sdk;
    CrashCallback(TwConnectSDK sdk){
        this.sdk = sdk;
    }

    @Override
    public void onHandleException(Throwable throwable) {

    }
}
