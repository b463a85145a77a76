/*
 * Receives any broadcast it is registered for, sets the shared LogUtil debug flag to true, and
 * logs the received intent's action under the GameSdk tag.
 */
package com.eltator.gamesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltator.gamesdk.logging.LogPrinter;
import com.eltator.gamesdk.utils.LogUtil;

public class LogPrintBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.DEBUG = true;
        LogPrinter.log("GameSdk", "intent 广播 = "+intent.getAction());
    }
}
