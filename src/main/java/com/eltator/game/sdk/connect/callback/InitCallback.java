/*
 * Handles the outcome of SDK initialisation. On success it caches the init data as JSON in shared
 * preferences and may update the global privacy-page URL. It then tells the active view to
 * continue with login type "1". On failure it asks the active view for an init-failure dialog.
 */
package com.eltator.game.sdk.connect.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

class InitCallback implements Contract.GetInitCallBack {
    final ConnectPresenter presenter;
    final Activity activity;

    InitCallback(ConnectPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onInitSuccess(final InitBean initCenterBean) {
        try {
            // The cache write comes before the null checks below, so it is stored even when the
            // data or UI config section is missing.
            SPUtils.put(activity, "INITLOGINDATA", JsonUtils.toJson(initCenterBean));
            if (initCenterBean != null && initCenterBean.getData() != null
                    && initCenterBean.getData().getUiConfig() != null) {
                // A missing data or UI config section skips the privacy URL but not the
                // login-type call.
                if (!TextUtils.isEmpty(initCenterBean.getData().getUiConfig().getUserPrivacyUrl())) {
                    // Only a non-empty URL replaces the static value, so an empty one leaves the
                    // previous value in place.
                    BaseService.XIEYIHTML = initCenterBean.getData().getUiConfig().getUserPrivacyUrl();
                }
            }

            if (presenter.isActive()) {
                presenter.view.get().loginTypeResult("1", activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataNotAvailable(int errorCode, String msg) {
        if (presenter.isActive()) {
            presenter.view.get().showInitFailTipsDialog(activity, errorCode, msg, false);
        }
    }
}
