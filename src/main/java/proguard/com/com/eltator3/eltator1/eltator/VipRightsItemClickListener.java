/*
 * Toggles the VIP rights explanation popup from grid taps.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.view.View;
import android.widget.AdapterView;

import com.eltator.gamesdk.utils.LogUtil;

/**
 * VIP 权益列表的 item 点击事件
 */
public class VipRightsItemClickListener implements AdapterView.OnItemClickListener {

    public final VipInfoFragment fragment;

    public VipRightsItemClickListener(VipInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("position = " + position);
        // While the popup is open, any item tap only closes it, even a tap on a different item.
        // The next tap opens the description of the tapped item, read from the adapter by
        // position.
        if (VipInfoFragment.getExplainPopup(fragment) != null && VipInfoFragment.getExplainPopup(fragment).isShowing()) {
            VipInfoFragment.getExplainPopup(fragment).dismiss();
        } else {
            fragment.showExplainPopup(view, position, VipInfoFragment.getRightsAdapter(fragment).getItems().get(position).getDesc());
        }
    }
}
