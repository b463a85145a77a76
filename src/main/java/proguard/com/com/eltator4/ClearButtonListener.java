/*
 * Empties RegisterQuickView's password field when the custom edit text reports a delete action.
 */
package proguard.com.com.eltator4;

import com.eltator.gamesdk.widget.CustomEditText;

/** Clear password button */
public class ClearButtonListener implements CustomEditText.OnDeleteTextListener {
    public final RegisterQuickView owner;

    public ClearButtonListener(RegisterQuickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        RegisterQuickView.getPasswordInput(owner).setText("");
    }
}
