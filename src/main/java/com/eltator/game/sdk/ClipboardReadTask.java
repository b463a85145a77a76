/*
 * Callable that reads the current clipboard contents as a String through the activity's legacy
 * text clipboard service.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import java.util.concurrent.Callable;

class ClipboardReadTask implements Callable<String> {
    final Activity activity;

    ClipboardReadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String call() {
        ClipboardManager clipboardManager =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no text on the clipboard the result is the empty string rather than null.
        if (clipboardManager.hasText()) {
            return clipboardManager.getText().toString();
        }
        return "";
    }
}
