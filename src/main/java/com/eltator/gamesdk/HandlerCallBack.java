/*
 * Uses the same dispatch scheme as CallBackBaseListener, but the handler is an anonymous inner
 * Handler that calls onMessage instead of a separate forwarding class.
 */
package com.eltator.gamesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class HandlerCallBack {

    private static final String listenerTag = "TwCallBackBaseListener";
    private Handler handler;

    /**
     * With a handler, only the what code reaches onMessage, later on the looper thread; without
     * one, onMessage runs at once with a message carrying that code.
     */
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

    public HandlerCallBack() {
        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    onMessage(msg);
                }
            };
        }
    }

    public abstract void onMessage(Message message);

}
