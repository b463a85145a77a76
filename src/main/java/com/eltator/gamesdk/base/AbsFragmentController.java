package com.eltator.gamesdk.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.eltator.gamesdk.base.dialog.TwLoadingDialog;
import com.eltator.gamesdk.logreport.LogReportUtils;

/**
 * 带 ViewModel 的 Fragment 基类（用户中心各页）：onCreate 时由 provide() 创建 viewModel
 */
public abstract class AbsFragmentController<T extends AbsViewModel> extends Fragment {
    protected T viewModel;
    private boolean destroyed;

    /**
     * The view model of this page, or null for a page without one.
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

    /**
     * Reports each action once, when the view is first laid out while the page is visible.
     */
    protected void addViewInflateFinishReport(final View view, final String... actions) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isVisible()) {
                    for (String action : actions) {
                        LogReportUtils.getDefault().onIntervalReport(action);
                    }
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
