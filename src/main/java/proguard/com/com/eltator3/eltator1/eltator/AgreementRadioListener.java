/*
 * Switches the agreement WebView between the service and privacy URLs when the radio selection
 * changes.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.widget.RadioGroup;

import com.eltator.gamesdk.utils.TwUtils;

public class AgreementRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final AgreementFragment owner;

    public AgreementRadioListener(AgreementFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        // Checked ids are compared with ids looked up by name on each change; any other id leaves
        // the page unchanged.
        if (id == TwUtils.addRInfo(owner.getActivity(), "id", "eltator_rb_server_agreement")) {
            owner.webView.loadUrl(owner.serverUrl);
        } else if (id == TwUtils.addRInfo(owner.getActivity(), "id", "eltator_rb_privacy_agreement")) {
            owner.webView.loadUrl(owner.privacyUrl);
        }
    }
}
