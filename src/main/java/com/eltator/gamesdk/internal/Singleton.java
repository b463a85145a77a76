/*
 * Lazy holder using double-checked locking. The volatile field makes the built instance visible to
 * other threads, and the lock keeps of() from running twice at once. If of() returns null, the
 * next create() calls it again.
 */
package com.eltator.gamesdk.internal;

/**
 * 延迟创建的单例：第一次 create() 时调用 of()，之后返回同一个实例
 */
public abstract class Singleton<T> {

    private volatile T instance;

    public abstract T of();

    public final T create() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = of();
                }
            }
        }
        return instance;
    }
}
