/*
 * Runnable that replaces the clipboard contents with the given text, using the legacy text
 * ClipboardManager obtained from the stored activity's system service.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

class ClipboardCopyTask implements Runnable {
    final Activity activity;
    final String text;

    ClipboardCopyTask(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }
}
