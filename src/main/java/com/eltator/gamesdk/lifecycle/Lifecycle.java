package com.eltator.gamesdk.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期观察者的注册表
 */
public final class Lifecycle {
    private static final List<FrameworkLifecycleObserver> OBSERVERS = new ArrayList<>();

    private Lifecycle() {
    }

    /**
     * An observer already registered is not added again.
     */
    public static synchronized void registerObservers(FrameworkLifecycleObserver... observers) {
        for (FrameworkLifecycleObserver observer : observers) {
            if (observer != null && !OBSERVERS.contains(observer)) {
                OBSERVERS.add(observer);
            }
        }
    }

    /**
     * A copy, so an observer may register another while being notified.
     */
    static synchronized List<FrameworkLifecycleObserver> observers() {
        return new ArrayList<>(OBSERVERS);
    }
}
