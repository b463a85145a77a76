/*
 * Handler bound to the creating thread's looper that passes each received message to the
 * listener's onMessage.
 */
package com.eltator.gamesdk;

import android.os.Handler;
import android.os.Message;

class ForwardingHandler extends Handler {

    final CallBackBaseListener listener;
    ForwardingHandler(CallBackBaseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        listener.onMessage(msg);
    }
}
