package com.eltator.gamesdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Dialog that holds its cancel and dismiss listeners weakly, so a listener (a fragment or view)
 * is not kept alive by a dialog message that outlives it.
 */
public class WeakDialog extends Dialog {

    public WeakDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        final WeakReference<OnCancelListener> ref = new WeakReference<>(listener);
        super.setOnCancelListener(listener == null ? null : new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OnCancelListener l = ref.get();
                if (l != null) {
                    l.onCancel(dialog);
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        final WeakReference<OnDismissListener> ref = new WeakReference<>(listener);
        super.setOnDismissListener(listener == null ? null : new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OnDismissListener l = ref.get();
                if (l != null) {
                    l.onDismiss(dialog);
                }
            }
        });
    }
}
