/*
 * Click handler for the error dialog's button that dismisses the shared TwCommomDialog instance.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.view.View;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;

public class DismissListener implements View.OnClickListener {

    public final BaseLoginView owner;

    public DismissListener(BaseLoginView baseLoginView) {
        owner = baseLoginView;
    }

    @Override
    public void onClick(View v) {
        // An exception from dismissing is printed and swallowed, so it does not propagate out of
        // the click.
        try {
            TwCommomDialog.getDefault().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
