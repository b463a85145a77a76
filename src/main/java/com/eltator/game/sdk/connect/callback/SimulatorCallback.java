/*
 * Simulator-report callback for ConnectPresenter. Only success writes SIMULATOR under the key
 * ConnectViewModel.reportSimulator2 checks before reporting. A failure writes nothing, so a later
 * report can try again.
 */
package com.eltator.game.sdk.connect.callback;

import android.content.Context;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.utils.SPUtils;

class SimulatorCallback implements Contract.GetSimulatorCallBack{
    private final ConnectPresenter viewModel;
    private final Context context;
    SimulatorCallback(ConnectPresenter viewModel,Context context){
        this.viewModel = viewModel;
        this.context = context;
    }
    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg) {

    }

    @Override
    public void onReportSuccess(BaseDataV2 result) {
        SPUtils.put(context, "SIMULATOR", "SIMULATOR");
    }
}
