/*
 * Reflection bridge to optional classes. It asks an external safe-verify manager for an
 * environment JSON object, either directly or through a dynamic-proxy callback, reads a MAC
 * address once and caches it, and gives game engine activities a resume or window-focus call. Each
 * method catches every Exception, so when a class or method is absent the result is null or the
 * call does nothing.
 */
package com.eltator.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public final class SafeLibUtil {

    /**
     * 获取MacAddress
     */
    private static String MAC_ADDRESS;

    public static JSONObject env(Context context) {
        JSONObject jsonObject = null;
        try {
            Class<?> smCls = Class.forName("com.landebex.safeverify.SafeManager");
            Method envMethod = smCls.getDeclaredMethod("env", Context.class);
            // setAccessible allows a non-public method; passing a null target means the method
            // must be static, otherwise invoke throws and null is returned.
            envMethod.setAccessible(true);
            jsonObject = (JSONObject)envMethod.invoke(null, context);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Asynchronous variant: every call the library makes on the callback interface reaches the
     * given handler, and the proxy is defined in the given class loader, which must be able to see
     * that interface.
     */
    public static void env(Context context, InvocationHandler invocationHandler, ClassLoader classLoader) {
        try {
            Class smCls = Class.forName("com.landebex.safeverify.SafeManager");
            Class callBackCls = Class.forName("com.landebex.safeverify.SafeManager$CallBack");
            Method envMethod = smCls.getMethod("env", Context.class, callBackCls);
            Object proxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{callBackCls}, invocationHandler);
            envMethod.invoke(null, context,proxyInstance);
        } catch (Exception ignored) {
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // The reflective lookup runs only while nothing is cached.
            if (MAC_ADDRESS == null) {
                Class<?> macAddressUtils = Class.forName("com.landebex.safeverify.device.macaddress.MacAddressUtils");
                Method macAddressMethod = macAddressUtils.getDeclaredMethod("getMacAddress", Context.class);
                MAC_ADDRESS = (String) macAddressMethod.invoke(null, context);
            }
        } catch (Exception ignored) {
        }
        return MAC_ADDRESS;
    }

    /**
     * 兼容 Unity Player 恢复
     *
     * @param activity 游戏主要的Activity
     */
    @Deprecated(since = "5.0.0")
    public static void resumeUnityPlayer(Activity activity) {
        try {
            if (activity != null) {
                // Throws ClassNotFoundException when the engine's activity class is absent, which
                // ends the method before any field lookup.
                Class.forName("com.unity3d.player.UnityPlayerActivity");
                Field unityPlayer = null;
                Class<?> aClass = activity.getClass();
                // Walks up from the activity's runtime class until some class declares the field;
                // reaching Object leaves unityPlayer null, and nothing else happens.
                while (aClass != Object.class) {
                    try {
                        unityPlayer = aClass.getDeclaredField("mUnityPlayer");
                        break;
                    } catch (Exception exception) {
                        aClass = aClass.getSuperclass();
                    }
                }
                if (unityPlayer != null) {
                    unityPlayer.setAccessible(true);
                    // The player's public no-argument resume is invoked first, then a focus gain
                    // is delivered to the activity.
                    Object playerObject = unityPlayer.get(activity);
                    Method resume = playerObject.getClass().getMethod("resume");
                    resume.invoke(playerObject);
                    activity.onWindowFocusChanged(true);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 兼容 Cocos2dx 恢复
     *
     * @param activity 游戏主要的Activity
     */
    public static void resumeCocos2dx(Activity activity) {
        try {
            Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            // Only an activity without window focus gets the call, so a focused activity receives
            // no extra focus event.
            if (activity != null && !activity.hasWindowFocus()) {
                activity.onWindowFocusChanged(true);
            }
        } catch (Exception ignored) {
        }
    }
}
