/*
 * Init-before callback for ConnectPresenter. Failure shows the init-fail dialog on the view's
 * activity with the last flag true. Success passes the bean to requestInitBeforeSuccess. Both do
 * nothing once the presenter reports the view inactive.
 */
package com.eltator.game.sdk.connect.callback;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.InitBeforeBean;

class InitBeforeCallback implements Contract.GetInitBeforeDataCallBack{
    private final ConnectPresenter viewModel;
    InitBeforeCallback(ConnectPresenter viewModel){
        this.viewModel = viewModel;
    }
    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg) {
        if (viewModel.isActive()){
            viewModel.view.get().showInitFailTipsDialog(viewModel.view.get().getActivity(), errorCode, errorMsg, true);
        }
    }

    @Override
    public void onInitBeforeDataLoad(InitBeforeBean result) {
        if (viewModel.isActive()){
            viewModel.view.get().requestInitBeforeSuccess(result);
        }
    }
}
