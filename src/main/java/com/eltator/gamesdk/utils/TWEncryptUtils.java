/*
 * Passes a string to MD5.getMD5String and returns its digest text unchanged.
 */
package com.eltator.gamesdk.utils;

import com.eltator.gamesdk.internal.MD5;

/**
 * 签名用的摘要
 */
public class TWEncryptUtils {

    /** @return 32 位十六进制 MD5 */
    public static String md5(String s) {
        return MD5.getMD5String(s);
    }
}
