package com.eltator.game.sdk.connect.callback;

import com.eltator.game.sdk.connect.TwConnectSDK;

import java.lang.ref.WeakReference;

/**
 * The view side the result callbacks of this package report to: a weak hold on TwConnectSDK,
 * active while it is still referenced (as ConnectViewModel).
 */
class ConnectPresenter {
    final WeakReference<TwConnectSDK> view;

    ConnectPresenter(TwConnectSDK view) {
        this.view = new WeakReference<>(view);
    }

    boolean isActive() {
        return view.get() != null;
    }
}
