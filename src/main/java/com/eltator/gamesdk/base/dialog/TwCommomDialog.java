/*
 * Implements a two-button message dialog kept as one lazily created shared instance. Callers chain
 * setters for title, content, button texts, listeners and display type, then call show. initView
 * copies this stored configuration into the views, and show re-runs initView when a view already
 * exists so a reused instance picks up new settings. Buttons without a listener dismiss the
 * dialog, and onStart replaces the base sizing with 75%/70% proportions.
 */
package com.eltator.gamesdk.base.dialog;

import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwUtils;

/**
 *
 * @describe: 公共 dialog
 */
public class TwCommomDialog extends BaseDialogFragment {
    /**
     * Setter values stay on this shared instance across shows until they are overwritten, because
     * onDestroyView clears only views and mContext.
     */
    private static TwCommomDialog defaultInstance;

    /**
     * Double-checked creation under the class lock.
     */
    public static TwCommomDialog getDefault() {
        if (null == defaultInstance) {
            synchronized (TwCommomDialog.class) {
                if (null == defaultInstance) {
                    defaultInstance = new TwCommomDialog();
                }
            }
        }
        return defaultInstance;
    }

    private TextView eltator_tv_dialog_title;

    private TextView eltator_tv_dialog_content;
    private TextView eltator_tv_dialog_lift;
    private TextView eltator_tv_dialog_right;
    private String content;
    private String title;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * -1 keeps the layout's own text size; any other value is applied in dp.
     */
    private int mContentSize = -1;
    private boolean isShowOneBtn = false;
    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;

    private View.OnClickListener eltator_Click_titleListern;
    /**
     * 显示类型，默认 0，横屏大尺寸模式 {@link TwCommomDialog#LANDSCAPE_BIG}
     */
    private int mType = 0;

    /**
     * 横屏 大
     */
    public static final int LANDSCAPE_BIG = 1;

    @Override
    public void dismiss() {
        // Skips the base class state check and always allows state loss.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void initView(View view) {

        // Defaults are written back into the fields, so they persist on the shared instance.
        if (TextUtils.isEmpty(leftBtnText)) {
            leftBtnText = "确定";
        }

        if (TextUtils.isEmpty(rightBtnText)) {
            rightBtnText = "取消";
        }

        eltator_tv_dialog_title = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_title"));
        // An empty title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(title)) {
            eltator_tv_dialog_title.setText(title);
        }
        if (eltator_Click_titleListern != null) {
            eltator_tv_dialog_title.setOnClickListener(eltator_Click_titleListern);
        }
        eltator_tv_dialog_content = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_content"));

        if (mContentSize != -1) {
            eltator_tv_dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContentSize);
        }
        eltator_tv_dialog_content.setText(content);
        // Lets long content scroll inside the TextView.
        eltator_tv_dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        eltator_tv_dialog_lift = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_lift"));
        eltator_tv_dialog_lift.setText(leftBtnText);
        if (liftClickListener != null) {
            eltator_tv_dialog_lift.setOnClickListener(liftClickListener);
        } else {
            // With no listener supplied, the left button just dismisses.
            eltator_tv_dialog_lift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwCommomDialog.this.dismiss();
                }
            });
        }
        eltator_tv_dialog_right = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_right"));

        eltator_tv_dialog_right.setText(rightBtnText);
        if (rightClickListener != null) {
            eltator_tv_dialog_right.setOnClickListener(rightClickListener);
        } else {
            // Same default dismiss behavior as the left button.
            eltator_tv_dialog_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwCommomDialog.this.dismiss();
                }
            });
        }

        // Hides only the right button, leaving the left one as the sole action.
        if (isShowOneBtn) {
            eltator_tv_dialog_right.setVisibility(View.GONE);
        }
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_commom";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here and set again by onAttach on the next show.
        mContext = null;
        eltator_tv_dialog_title = null;
        eltator_tv_dialog_content = null;
        eltator_tv_dialog_lift = null;
        eltator_tv_dialog_right = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // For example, on a 1920x1080 landscape screen the default type gives 810x756,
            // LANDSCAPE_BIG gives 1440x756, and 1080x1920 portrait gives 810x756.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                // 横屏
                if (mType == LANDSCAPE_BIG) {
                    getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.75), (int) (displayMetrics.heightPixels * 0.7));
                } else {
                    getDialog().getWindow().setLayout((int) (displayMetrics.heightPixels * 0.75), (int) (displayMetrics.heightPixels * 0.7));
                }
            } else {
                getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.75), (int) (displayMetrics.widthPixels * 0.7));
            }

        }
    }

    public TwCommomDialog setClickTitleListern(View.OnClickListener listern) {
        this.eltator_Click_titleListern = listern;
        return this;
    }

    public TwCommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwCommomDialog setContentTextSize(int size) {
        this.mContentSize = size;
        return this;
    }

    public TwCommomDialog setDiaCancelable(boolean cancel) {
        // Returns this so the call can be chained like the other setters.
        super.setCancelable(cancel);
        return this;
    }

    /**
     * @param type {@link #LANDSCAPE_BIG}
     */
    public TwCommomDialog setDisplayType(int type) {
        this.mType = type;
        return this;
    }

    public TwCommomDialog setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
        return this;
    }

    public TwCommomDialog setLiftClickListener(View.OnClickListener liftClickListener) {
        this.liftClickListener = liftClickListener;
        return this;
    }

    public TwCommomDialog setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
        return this;
    }

    public TwCommomDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public TwCommomDialog setShowOneBtn(boolean showOneBtn) {
        isShowOneBtn = showOneBtn;
        return this;
    }

    public TwCommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Refreshes an already created view with the current settings.
        if (getView() != null) {
            initView(getView());
        }

        // Adds only if this instance is not attached and no fragment holds the tag; otherwise it
        // logs.
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            // When getActivity() returns null the check is skipped and the add goes ahead.
            if (getActivity() != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) || getActivity().isFinishing())) {
                // Activity 已销毁或正在结束，不显示
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Commits synchronously, so isAdded is true on return and an immediate second
                    // show is rejected.
                    manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
                    // Before API 24, executing pending transactions gives the same synchronous
                    // effect.
                    manager.executePendingTransactions();
                }
            }
        } else {
            LogUtil.e("FragmentManager tag = " + tag + " is added");
        }
    }

}
