/*
 * Holds its view only weakly, so a pending request never keeps a closed page alive; each subclass
 * decides isActive.
 */
package com.eltator.gamesdk.base;

import java.lang.ref.WeakReference;

/**
 * ViewModel 基类：只弱引用视图，请求结果在视图仍有效（isActive）时才交给视图
 */
public abstract class AbsViewModel<T> {
    protected WeakReference<T> view;

    public AbsViewModel(T view) {
        this.view = new WeakReference<>(view);
    }

    protected abstract boolean isActive();
}
