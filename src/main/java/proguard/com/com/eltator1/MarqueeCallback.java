/*
 * Fills the notice strip of a PayDialogFragment from a marquee lookup. A null result hides the
 * strip but keeps its space. A loaded marquee clears the icon background, starts the notice
 * animation, shows the strip and sets the marquee title as its text. Failures are only logged.
 */
package proguard.com.com.eltator1;

import android.os.Build;
import android.view.View;

import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.model.vo.Marquee;
import com.eltator.gamesdk.utils.LogUtil;

public class MarqueeCallback implements Contract.GetMarqueeCallback {
    public final PayDialogFragment dialog;

    public MarqueeCallback(PayDialogFragment payDialogFragment) {
        dialog = payDialogFragment;
    }

    @Override
    public void onDataNotAvailable(int code, String error) {
        LogUtil.e(error);
    }

    @Override
    public void onMarqueeLoaded(Marquee marquee) {
        if (marquee == null) {
            PayDialogFragment.getNotifyLayout(dialog).setVisibility(View.INVISIBLE);
        } else {
            // setBackground exists only above API 15, so older versions get a transparent
            // background color instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                PayDialogFragment.getNotifyIcon(dialog).setBackground(null);
            } else {
                PayDialogFragment.getNotifyIcon(dialog).setBackgroundColor(dialog.getResources().getColor(android.R.color.transparent));
            }
            PayDialogFragment.getNotifyAnimation(dialog).start();
            PayDialogFragment.getNotifyLayout(dialog).setVisibility(View.VISIBLE);
            PayDialogFragment.getNotifyText(dialog).setText(marquee.getTitle());
            // A TextView in marquee mode scrolls only while it holds focus, which is why the text
            // is made focusable here.
            PayDialogFragment.getNotifyText(dialog).setFocusable(true);
            PayDialogFragment.getNotifyText(dialog).setFocusableInTouchMode(true);
        }
    }
}
