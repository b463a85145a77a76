/*
 * Groups small static helpers for the SDK's screens, none of which keeps state. They cover
 * resource lookup by name, screen size and dp conversion from display metrics, and string settings
 * stored through SPUtils. They also check and mask phone numbers and parse a saved account list
 * with Gson.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源查找、屏幕尺寸、本地保存的字符串等常用方法
 */
public class TwUtils {

    /**
     * 按名字查找本应用的资源 id（布局、控件、字符串、图片...），使用 Application 或当前 Activity 的 Context
     *
     * @param type 资源类型，如 "layout"、"id"、"string"、"drawable"
     * @param name 资源名
     * @return 资源 id；找不到时为 0
     */
    public static int addRInfo(String type, String name) {
        Context context = ContextHolder.getContext();
        // ContextHolder's context is preferred, and TwBaseInfo.gContext is the fallback when it
        // has none.
        return addRInfo(context != null ? context : TwBaseInfo.gContext, type, name);
    }

    /**
     * 按名字查找 context 所在应用的资源 id
     *
     * @return 资源 id；找不到时为 0
     */
    public static int addRInfo(Context context, String type, String name) {
        if (context == null) {
            return 0;
        }
        // The lookup is by name in the hosting package. A missing name gives 0, which is logged
        // and returned.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            LogUtil.e("resource not found: " + type + "/" + name);
        }
        return id;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static double getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static double getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 2.625 is 7.875, giving 8. Negative values round toward zero, so -3 dp gives -7.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    /**
     * @return SharedPreferences 中保存的字符串，没有时为空串
     */
    public static String getStringKeyForValue(Context context, String key) {
        // If the key was saved as another type, this cast or SPUtils's read throws
        // ClassCastException.
        return (String) SPUtils.get(context, key, "");
    }

    public static void setSharePreferences(Context context, String key, String value) {
        // A null value is stored as an empty string, which matches the getter's empty-string
        // default.
        SPUtils.put(context, key, value == null ? "" : value);
    }

    /**
     * @return 是否为 11 位的大陆手机号
     */
    public static boolean isMobileNumber(String number) {
        // The number must be a 1, then a digit from 3 to 9, then nine more digits. "13812345678"
        // passes; "12345678901" and any 12-digit number fail.
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 显示为 138****5678；不足 11 位时原样返回
     */
    public static String hideNumberForPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Masking works by position, so a longer input such as "+8613812345678" becomes
        // "+86****2345678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 解析旧版本保存在 "eltator_info" 中的历史账号（LoginInfo 的 JSON 数组）
     *
     * @return 账号列表；无法解析时为空列表
     */
    public static List<LoginInfo> getLoginInfo(Context context, String info) {
        try {
            List<LoginInfo> list = new Gson().fromJson(info, new TypeToken<List<LoginInfo>>() {
            }.getType());
            // Gson returns null for null or empty text, so that case falls through to the empty
            // list, just as malformed JSON does.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            LogUtil.e("getLoginInfo error: " + e.getMessage());
        }
        return new ArrayList<>();
    }
}
