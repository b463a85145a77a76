/*
 * A click listener that dismisses the NewsDialog it was created with.
 */
package proguard.com.com.tanwan1;

import android.view.View;

public class NewsCloseClickListener implements View.OnClickListener {
    public final NewsDialog dialog;

    public NewsCloseClickListener(NewsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
