/*
 * Mutable holder with chainable setters. of() builds a new instance on each call, unlike the
 * shared instance returned by FrameworkLifecycleProxy.of().
 */
package com.eltator.gamesdk.model.bo;

/**
 * 交给 FrameworkLifecycleProxy 的一次业务意图：obj 为业务对象（如支付参数），ext 为附加信息（如支付方式）
 */
public class Intention {

    private Object obj;
    private String ext;

    public static Intention of() {
        return new Intention();
    }

    public Intention setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public Intention setExt(String ext) {
        this.ext = ext;
        return this;
    }
}
