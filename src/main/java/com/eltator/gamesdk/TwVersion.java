/*
 * Fixed version values: code 501 for the app-SDK protocol, name "5.0.1" for release.
 */
package com.eltator.gamesdk;

public class TwVersion {

    /*
     * app和SDK 交互 协议版本
     */
    public static int getVersionCode() {
        return 501;
    }

    /*
     * 对外发布版本
     */
    public static String getVersionName() {
        return "5.0.1";
    }
}
