/*
 * Callbacks for app and Activity lifecycle events and three payment steps. FrameworkLifecycleProxy
 * forwards each call to the observers registered with Lifecycle, in the order they were
 * registered. Arguments such as the Intention reach each observer exactly as the caller passed
 * them, null included.
 */
package com.eltator.gamesdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.eltator.gamesdk.model.bo.Intention;

/**
 * 框架生命周期与支付节点的观察者，通过 Lifecycle.registerObservers 注册
 */
public interface FrameworkLifecycleObserver {
    void attachBaseContext(Context context);

    void onApp(Application application);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity);

    /** 渠道支付下单 */
    void onRequestPurchase(Activity activity, Intention intention);

    /** 打开收银台 */
    void onCheckout(Intention intention);

    /** 支付完成 */
    void onPurchase(Intention intention);
}
