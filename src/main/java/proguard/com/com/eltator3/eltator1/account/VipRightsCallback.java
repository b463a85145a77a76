/*
 * Delivers VIP rights from VipRightsViewModel.loadVipRights to VipInfoFragment. Both handlers
 * first confirm that the view model is active, then hide the loading indicator. Failures go to
 * showToast with the code and message, and successes go to showRights with the returned data.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.VipRightsBean;

/**
 * VIP 权益数据回调
 */
public class VipRightsCallback implements Contract.GetVipRightsCallBack {

    public final VipRightsViewModel viewModel;

    public VipRightsCallback(VipRightsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if(!viewModel.isActive()) {
            return;
        }
        VipRightsViewModel.getVipRightsErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        VipRightsViewModel.getVipRightsErrorView(viewModel).get().showToast(code, msg);
    }

    @Override
    public void onVipRights(VipRightsBean data) {
        if (!viewModel.isActive()) {
            return;
        }
        VipRightsViewModel.getVipRightsSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        VipRightsViewModel.getVipRightsSuccessView(viewModel).get().showRights(data);
    }
}
