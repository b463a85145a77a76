/*
 * Delivers callback messages to a subclass's onMessage, posting them through a handler on the
 * constructing thread's looper when one exists and otherwise calling onMessage directly on the
 * caller's thread.
 */
package com.eltator.gamesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class CallBackBaseListener {

    private static final String listenerTag = "TwCallBackBaseListener";
    private Handler handler;

    public void dispatchEmpty(int what) {
        Message message = Message.obtain();
        message.what = what;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        } else {
            onMessage(message);
        }
    }

    public void dispatchMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        } else {
            onMessage(message);
        }
    }

    /**
     * Only a thread with a Looper gets a handler; a listener built elsewhere runs every dispatch
     * synchronously.
     */
    public CallBackBaseListener() {
        if (Looper.myLooper() != null) {
            handler = new ForwardingHandler(this);
        }
    }

    public abstract void onMessage(Message message);

}
