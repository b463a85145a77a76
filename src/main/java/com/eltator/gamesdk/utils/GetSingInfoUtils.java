/*
 * Hashes the app's first signing certificate and formats the result as uppercase hex pairs joined
 * by colons, such as "AB:01:…". The three public methods differ only in the algorithm name given
 * to MessageDigest, and any failure becomes an empty string.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名证书的摘要（十六进制大写，冒号分隔）
 */
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return digest(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return digest(context, "SHA1");
    }

    public static String signatureSHA256(Context context) {
        return digest(context, "SHA256");
    }

    /**
     * @return 第一个签名证书的摘要；拿不到签名时为空串
     */
    private static String digest(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // MD5 yields 16 bytes, SHA1 20 and SHA256 32. With colons that makes strings of 47, 59
            // or 95 characters.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                if (sb.length() > 0) sb.append(':');
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "FF" and not as a sign-extended value.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null context, a missing package and an unsupported algorithm name all end here as
            // "".
            return "";
        }
    }
}
