/*
 * Runnable posted by OaIdValidCallback that calls initConfig on the callback's SDK, passing that
 * SDK's own stored activity and saved instance state.
 */
package com.eltator.game.sdk.connect;

class InitConfigRunnable implements Runnable{
    private final OaIdValidCallback viewModelHolder;
    public InitConfigRunnable(OaIdValidCallback viewModelHolder) {
        this.viewModelHolder = viewModelHolder;
    }

    @Override
    public void run() {
        viewModelHolder.sdk.initConfig(viewModelHolder.sdk.mActivity, viewModelHolder.sdk.mSavedInstanceState);

    }
}
