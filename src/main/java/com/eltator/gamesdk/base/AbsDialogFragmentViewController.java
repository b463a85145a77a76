package com.eltator.gamesdk.base;

import android.os.Bundle;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.base.dialog.TwLoadingDialog;

/**
 * 带 ViewModel 的 Dialog 基类：onCreate 时由 provide() 创建 viewModel
 */
public abstract class AbsDialogFragmentViewController<T extends AbsViewModel> extends BaseDialogFragment {
    protected T viewModel;
    private boolean destroyed;

    /**
     * The view model of this dialog, or null for a dialog without one.
     */
    public abstract T provide();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = provide();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * True once the dialog is destroyed, so late results are not shown on it.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    public void setLoadingIndicator(boolean active) {
        if (active) {
            TwLoadingDialog.showDialogForLoading(getActivity());
        } else {
            TwLoadingDialog.cancelDialogForLoading();
        }
    }
}
