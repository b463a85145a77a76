/*
 * Deprecated lazy singleton that forwards user actions to a user plugin, such as login, logout,
 * exit, the account center, extra data and gift codes. create must run first: it loads plugin 1
 * through the plugin manager and falls back to the built-in UserPluginImpl. Until then, each
 * forwarding method does nothing and isSupport returns false. The no-argument init and login also
 * log a line before forwarding.
 */
package com.eltator.game.sdk.plugin;

import android.util.Log;

import com.eltator.game.sdk.PluginManager;
import com.eltator.game.sdk.TWUser;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.impl.UserPluginImpl;

/**
 * 该类废弃
 */
@Deprecated
public class EltatorUser {

    private TWUser userPlugin;

    private EltatorUser() {
    }

    /**
     * Each call reloads the plugin from the manager and replaces the field, so calling it again
     * swaps in whatever the loader now returns.
     */
    public void create() {
        // 1: user plugin
        this.userPlugin = (TWUser) PluginManager.getInstance().initPlugin(1);
        if (this.userPlugin == null) {
            this.userPlugin = new UserPluginImpl();
        }
    }

    public void exit() {
        if (this.userPlugin != null) {
            this.userPlugin.exit();
        }
    }

    /**
     * This does not load a plugin. It only forwards to one that create has already set.
     */
    public void init() {
        if (this.userPlugin != null) {
            Log.i("eltator", "t login now");
            this.userPlugin.init();
        }
    }

    public boolean isSupport(String pluginMethod) {
        if (this.userPlugin == null) {
            return false;
        }
        return this.userPlugin.isSupportMethod(pluginMethod);
    }

    public void login() {
        if (this.userPlugin != null) {
            Log.i("eltator", "t login now");
            this.userPlugin.login();
        }
    }

    public void logout() {
        if (this.userPlugin != null) {
            this.userPlugin.logout();
        }
    }

    public void showAccountCenter() {
        if (this.userPlugin != null) {
            this.userPlugin.showAccountCenter();
        }
    }


    public void submitExtraData(TWUserExtraData extraData) {
        if (this.userPlugin != null) {
            this.userPlugin.submitExtraData(extraData);
        }
    }

    public void switchLogin() {
        if (this.userPlugin != null) {
            this.userPlugin.switchLogin();
        }
    }

    /**
     * The custom-data overload calls the plugin's loginCustom instead of login and writes no log
     * line.
     */
    public void login(String customData) {
        if (this.userPlugin != null) {
            this.userPlugin.loginCustom(customData);
        }
    }

    public void startGameCenter(String param) {
        if (this.userPlugin != null) {
            this.userPlugin.startGameCenter(param);
        }
    }

    public void postGiftCode(String giftCode) {
        if (this.userPlugin != null) {
            this.userPlugin.postGiftCode(giftCode);
        }

    }

    private static EltatorUser instance;

    public static EltatorUser getInstance() {
        if (instance == null) {
            instance = new EltatorUser();
        }
        return instance;
    }
}
