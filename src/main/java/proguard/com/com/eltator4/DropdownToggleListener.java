/*
 * Click handler that makes RegisterQuickView load accounts through its static startLoadAccount
 * method.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class DropdownToggleListener implements View.OnClickListener {
    public final RegisterQuickView owner;

    public DropdownToggleListener(RegisterQuickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RegisterQuickView.startLoadAccount(owner);
    }
}
