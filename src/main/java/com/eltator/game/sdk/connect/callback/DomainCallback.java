/*
 * Domain-request callback for ConnectPresenter with the same behaviour as
 * ConnectViewModel.loadDomain. Failure clears the backup domain bean. Success stores the bean and
 * caches its JSON under localDomaintag. Both call requestDomainSuccess while the presenter's view
 * is active, so startup goes on either way.
 */
package com.eltator.game.sdk.connect.callback;

import android.content.Context;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BackupDomainUrlBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

class DomainCallback implements Contract.GetDomainDataCallBack{
    private final ConnectPresenter viewModel;
    private final Context context;
    DomainCallback(ConnectPresenter viewModel,Context context){
        this.viewModel = viewModel;
        this.context = context;
    }
    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg) {
        BaseService.setBackupDomainUrlBean(context, null);
        if (viewModel.isActive()){
            viewModel.view.get().requestDomainSuccess();
        }

    }

    @Override
    public void onLoadDomainDataSuccess(BackupDomainUrlBean result) {
        BaseService.setBackupDomainUrlBean(context, result);
        // This key must match ConnectViewModel's domainTagKey, or the two paths cache the JSON
        // under different entries.
        SPUtils.put(context, "localDomaintag", JsonUtils.toJson(result));
        if (viewModel.isActive()){
            viewModel.view.get().requestDomainSuccess();
        }
    }
}
