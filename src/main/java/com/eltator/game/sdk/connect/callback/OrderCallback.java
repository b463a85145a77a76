/*
 * Order-request callback for ConnectPresenter. It keeps the pay params so that success can hand
 * them back with the result. A plain request failure passes its own code and message to
 * getOrderFail. A server failure shows the limit dialog only for the dialog shape; otherwise it
 * goes to getOrderFail with the result's error fields. Nothing reaches the view after isActive
 * turns false.
 */
package com.eltator.game.sdk.connect.callback;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.data.source.order.Contract;
import com.eltator.gamesdk.net.model.AntiOauthContent;
import com.eltator.gamesdk.net.model.GetOrderResult;

class OrderCallback implements Contract.LoadOrderCallback{
    private final ConnectPresenter viewModel;
    private final TWPayParams twPayParams;
    OrderCallback(ConnectPresenter viewModel,TWPayParams twPayParams){
        this.viewModel = viewModel;
        this.twPayParams = twPayParams;
    }
    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg) {
        if (viewModel.isActive()){
            viewModel.view.get().getOrderFail(errorCode,errorMsg);
        }
    }

    @Override
    public void onGetOrderFailData(GetOrderResult result) {
        if (viewModel.isActive()){
            // The dialog check compares the constant first, so a null value is treated as no
            // dialog. Both else branches fall back to the plain failure path.
            if (result.getData() != null && result.getData().getDialogData() != null && "dialog".equals(result.getData().getDialogData().getPlayero())) {
                if (result.getData().getDialogData().getData() != null) {
                    AntiOauthContent content = result.getData().getDialogData().getData().getButton();
                    viewModel.view.get().getOrderLimit(content,result.getData().getDialogData().getData().getMsge());
                } else {
                    viewModel.view.get().getOrderFail(result.getErrorCode(),result.getErrorMessage());
                }
            } else {
                viewModel.view.get().getOrderFail(result.getErrorCode(),result.getErrorMessage());
            }
        }
    }

    @Override
    public void onGetOrderSuccess(GetOrderResult result) {
        if (viewModel.isActive()){
            viewModel.view.get().getOrderSuccess(twPayParams,result);
        }
    }
}
