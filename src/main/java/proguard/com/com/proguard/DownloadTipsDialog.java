/*
 * Inflates a named layout resource as a tip dialog and binds its confirm view so that tapping it
 * closes the dialog.
 */
package proguard.com.com.proguard;

import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

public class DownloadTipsDialog extends BaseDialogFragment{
    public TextView confirmView;

    @Override
    public void initView(View view) {
        confirmView=view.findViewById(TwUtils.addRInfo( "id","eltator_tv_confirm"));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed means a tap that arrives after the host saved
                // its state still closes the dialog.
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_download_tips";
    }
}
