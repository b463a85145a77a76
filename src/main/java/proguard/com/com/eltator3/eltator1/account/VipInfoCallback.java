/*
 * Returns the VIP info that VipInfoViewModel.loadVipInfo loaded to AccountFragment. Each handler
 * drops the reply unless the fragment is still referenced and not destroyed. It then hides the
 * loading indicator before showing either the VIP data or the error code and message.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.VipInfoBean;

/**
 * VIP 信息数据回调
 */
public class VipInfoCallback implements Contract.GetVipInfoCallBack {

    public final VipInfoViewModel viewModel;

    public VipInfoCallback(VipInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        if (!viewModel.isActive()) {
            return;
        }
        VipInfoViewModel.getVipInfoErrorLoadingView(viewModel).get().setLoadingIndicator(false);
        VipInfoViewModel.getVipInfoErrorView(viewModel).get().showError(code, msg);
    }

    @Override
    public void onVipInfoSuccess(VipInfoBean data) {
        if (!viewModel.isActive()) {
            return;
        }
        // Both paths clear the indicator, since loadVipInfo turned it on before making the
        // request.
        VipInfoViewModel.getVipInfoSuccessLoadingView(viewModel).get().setLoadingIndicator(false);
        VipInfoViewModel.getVipInfoSuccessView(viewModel).get().showVipInfo(data);
    }
}
