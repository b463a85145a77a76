package com.eltator.gamesdk.base.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * PopupWindow 基类：initData 按 getLayoutId 的布局名加载内容并交给 initView
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract String getLayoutId();

    public abstract void initView(View view);

    /**
     * Builds the content; call it once the fields initView reads are set.
     */
    public void initData() {
        View view = LayoutInflater.from(activity).inflate(TwUtils.addRInfo(activity, "layout", getLayoutId()), null);
        setContentView(view);
        initView(view);
    }
}
