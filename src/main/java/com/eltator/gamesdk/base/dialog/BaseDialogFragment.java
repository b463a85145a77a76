/*
 * Provides an abstract dialog base class that inflates a layout looked up by name through
 * TwUtils.addRInfo, makes the dialog window transparent and fullscreen, and sizes it from the
 * shorter screen side in onStart. Both show and dismiss check whether the FragmentManager has
 * already saved its state, and if so they commit in a way that tolerates state loss. Subclasses
 * supply getLayoutId and initView. onAttach stores the activity in mContext, which onCreateView
 * needs to resolve resources. Inner global-layout listeners send a log report once the fragment is
 * visible after a layout pass.
 */
package com.eltator.gamesdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Dialog 基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and used by onCreateView for resource lookup, so it must not be cleared
     * before the view is created.
     */
    public Activity mContext;

    /**
     * Returns a layout resource name, not an id. onCreateView resolves it under the "layout" type.
     */
    public abstract String getLayoutId();

    /**
     * Called from onCreateView with the freshly inflated root view.
     */
    public abstract void initView(View view);

    /**
     * mReportNow stays false here, so each title goes through onIntervalReport.
     */
    protected void addViewInflateFinishReport(View view, String... actionTitle) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewGlobalLayoutListener(view, actionTitle));
    }

    /**
     * Returns true when the manager is null or when the reflective read fails. Either case sends
     * callers down the state-loss-tolerant path. API 26 and later use the public isStateSaved.
     * Older versions read the private "mStateSaved" field.
     */
    private boolean isStateSaved(FragmentManager fragmentManager) {
        boolean mStateSaved = true;
        if (fragmentManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mStateSaved = fragmentManager.isStateSaved();
            } else {
                try {
                    Field mStateSavedField = fragmentManager.getClass().getDeclaredField("mStateSaved");
                    mStateSavedField.setAccessible(true);
                    mStateSaved = mStateSavedField.getBoolean(fragmentManager);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }
        return mStateSaved;
    }

    @Override
    public void dismiss() {
        // After state is saved, a plain dismiss commit throws IllegalStateException, so the
        // state-loss variant is used instead.
        if (isStateSaved(getFragmentManager())) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // With no dialog, turning off showsDialog stops the superclass from putting the view into
        // a null dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        // Exceptions from the superclass are only printed, so the lifecycle continues.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from the host activity and the fragment's theme.
        return new WeakDialog(getActivity(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is ignored; the layout inflated below is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (null != window) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The window animation style is looked up by name and applied only on API 29
                    // and later.
                    window.setWindowAnimations(TwUtils.addRInfo(mContext, "style", "eltator_sec_dialog_animations"));
                }
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and later the window may extend past the screen's layout limits
                    // and into short-edge display cutouts.
                    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    final WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(lp);
                }
            }

            // This must be requested before the dialog receives content, which the superclass does
            // later, in onActivityCreated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Because container is passed as the root, inflate returns the container when it is
        // non-null and the inflated layout otherwise.
        View rootView = inflater.inflate(TwUtils.addRInfo(mContext, "layout", getLayoutId()), container);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Size is based on the shorter side. For example, a 1920x1080 landscape screen gives
            // 972x756, and a 1080x1920 portrait screen gives the same 972x756.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.9), (int) (dm.heightPixels * 0.7));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.widthPixels * 0.7));
            }

        }
    }

    /**
     * 显示
     */
    public void show(Activity activity, String tag) {
        // Showing is skipped while the activity is finishing.
        if (!activity.isFinishing()) {
            show(activity.getFragmentManager(), tag);
        }
    }

    /**
     * 页面加载完成上报
     * @param view        dialog的根view
     * @param actionTitle 数据上报 actionType 标识
     */
    protected void addViewInflateFinishReport(@NonNull View view, boolean isNow, String... actionTitle) {
        // If isNow is true, each title is sent at once through onReport with null params;
        // otherwise it goes through onIntervalReport.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewGlobalLayoutListener(view, isNow, actionTitle));
    }

    /**
     * 页面加载完成上报
     * @param view        dialog的根view
     * @param actionTitle 数据上报 actionType 标识
     */
    protected void addViewInflateFinishReport(@NonNull View view, String actionTitle, JSONObject paramsJsObj) {
        // Sends one title with JSON params, through the interval path.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewGlobalLayoutListenerWithExt(view, actionTitle, paramsJsObj));
    }

    /**
     * 页面加载完成上报
     * @param view        dialog的根view
     * @param actionTitle 数据上报 actionType 标识
     */
    protected void addViewInflateFinishReport(@NonNull View view, boolean isNow, String actionTitle, JSONObject paramsJsObj) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewGlobalLayoutListenerWithExt(view, isNow, actionTitle,
                paramsJsObj));
    }

    /**
     * 隐藏
     */
    public void dismiss(boolean isRemove) {
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // After state is saved, the fragment is added with commitAllowingStateLoss instead of the
        // superclass commit, which would throw.
        if (isStateSaved(manager)) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    /**
     * 布局完成后上报
     */
    private class ViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The titles to report, each sent separately.
         */
        String[] mAction;
        View mView;
        /**
         * Marks that a report was sent. It is only checked below API 16, where the listener is
         * never removed.
         */
        boolean mIsReport;
        boolean mReportNow = false;

        ViewGlobalLayoutListener(@NonNull View view, String... action) {
            this.mView = view;
            this.mAction = action;
        }

        ViewGlobalLayoutListener(@NonNull View view, boolean reportNow, String... action) {
            this.mView = view;
            this.mAction = action;
            this.mReportNow = reportNow;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            //判断Fragment是否可见
            if (isVisible()) {
                // removeOnGlobalLayoutListener only exists from API 16, so older versions stay
                // registered and rely on mIsReport to report once. Layout passes made before the
                // fragment is visible are ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    if (!mIsReport) {
                        for (String anAction : mAction) {
                            if (mReportNow) {
                                LogReportUtils.getDefault().onReport(anAction, null);
                            } else {
                                LogReportUtils.getDefault().onIntervalReport(anAction);
                            }
                        }
                    }
                } else {
                    // On API 16 and later the listener reports and then unregisters itself, so it
                    // fires once.
                    for (String anAction : mAction) {
                        if (mReportNow) {
                            LogReportUtils.getDefault().onReport(anAction, null);
                        } else {
                            LogReportUtils.getDefault().onIntervalReport(anAction);
                        }
                    }

                    if (mView != null) {
                        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

                // Set in both branches, but only read by the pre-API-16 branch.
                mIsReport = true;
            }
        }
    }

    /**
     * 布局完成后上报（带参数）
     */
    private class ViewGlobalLayoutListenerWithExt implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Passed unchanged to both report calls together with the single action.
         */
        JSONObject mParamsJsObj;
        String mAction;
        View mView;
        boolean mIsReport;
        boolean mReportNow = false;

        public ViewGlobalLayoutListenerWithExt(@NonNull View view, String action, JSONObject paramsJsObj) {
            this.mView = view;
            this.mAction = action;
            this.mParamsJsObj = paramsJsObj;
        }

        public ViewGlobalLayoutListenerWithExt(@NonNull View view, boolean reportNow, String action,
                                               JSONObject paramsJsObj) {
            this.mView = view;
            this.mReportNow = reportNow;
            this.mAction = action;
            this.mParamsJsObj = paramsJsObj;
        }


        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            //判断Fragment是否可见
            if (isVisible()) {
                // Same once-only logic as the multi-title listener, for a single action with
                // params.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    if (!mIsReport) {
                        if (mReportNow) {
                            LogReportUtils.getDefault().onReport(mAction, mParamsJsObj);
                        } else {
                            LogReportUtils.getDefault().onIntervalReport(mAction, mParamsJsObj);
                        }
                    }
                } else {
                    if (mReportNow) {
                        LogReportUtils.getDefault().onReport(mAction, mParamsJsObj);
                    } else {
                        LogReportUtils.getDefault().onIntervalReport(mAction, mParamsJsObj);
                    }

                    if (mView != null) {
                        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

                mIsReport = true;
            }
        }
    }
}
