/*
 * Deprecated lazy singleton around a pay plugin. init loads plugin 2 through the plugin manager,
 * and the other methods forward to it. Until init runs, isSupport returns false and pay does
 * nothing.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.PluginManager;
import com.eltator.game.sdk.TWPay;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.impl.PayPluginImpl;

/**
 * 该类废弃
 */
@Deprecated
public class EltatorPay {
    private TWPay payPlugin;

    private EltatorPay() {
    }

    public void init() {
        // 2: pay plugin
        this.payPlugin = (TWPay) PluginManager.getInstance().initPlugin(2);
        // A null from the loader falls back to the built-in PayPluginImpl, so after init the field
        // is never null.
        if (this.payPlugin == null) {
            this.payPlugin = new PayPluginImpl();
        }
    }

    public boolean isSupport(String pluginMethod) {
        if (this.payPlugin == null) {
            return false;
        }
        return this.payPlugin.isSupportMethod(pluginMethod);
    }

    public void pay(TWPayParams payParams) {
        if (this.payPlugin != null) {
            this.payPlugin.pay(payParams);
        }
    }

    private static EltatorPay instance;

    public static EltatorPay getInstance() {
        if (instance == null) {
            instance = new EltatorPay();
        }
        return instance;
    }
}
