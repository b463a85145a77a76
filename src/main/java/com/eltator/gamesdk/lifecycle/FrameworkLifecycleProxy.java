/*
 * Singleton fan-out of every FrameworkLifecycleObserver call. Each method asks Lifecycle for the
 * current observers and invokes the same method on each, in registration order, with the same
 * arguments. Registration skips duplicates, so an observer is called once per event. No state is
 * kept here apart from the instance itself. An exception thrown by one observer escapes the loop,
 * and the observers after it are not called for that event.
 */
package com.eltator.gamesdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.eltator.gamesdk.model.bo.Intention;

/**
 * 把框架生命周期与支付节点分发给 Lifecycle 中注册的全部观察者
 */
public final class FrameworkLifecycleProxy implements FrameworkLifecycleObserver {
    /**
     * Created eagerly when the class loads, so of() needs no locking.
     */
    private static final FrameworkLifecycleProxy INSTANCE = new FrameworkLifecycleProxy();

    private FrameworkLifecycleProxy() {
    }

    /**
     * Always returns the same instance.
     */
    public static FrameworkLifecycleProxy of() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Context context) {
        // Lifecycle.observers() returns a fresh copy on each call. An observer registered during
        // this loop therefore causes no concurrent-modification failure; it is simply left out of
        // this event and called from the next one on.
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.attachBaseContext(context);
    }

    @Override
    public void onApp(Application application) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onApp(application);
    }

    @Override
    public void onStart(Activity activity) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are passed unchanged, so each observer must check for
        // itself whether the requestCode is one it started.
        for (FrameworkLifecycleObserver observer : Lifecycle.observers())
            observer.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers())
            observer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onConfigurationChanged(activity);
    }

    @Override
    public void onRequestPurchase(Activity activity, Intention intention) {
        // The same Intention object goes to every observer, so any observer that changes it
        // through its setters affects the ones called after it.
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onRequestPurchase(activity, intention);
    }

    @Override
    public void onCheckout(Intention intention) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onCheckout(intention);
    }

    @Override
    public void onPurchase(Intention intention) {
        for (FrameworkLifecycleObserver observer : Lifecycle.observers()) observer.onPurchase(intention);
    }
}
