/*
 * Encrypts a string with the bundled RSA public key and returns Base64 text. Each call rebuilds
 * the key from DEFAULT_PUBLIC_KEY and cuts the UTF-8 bytes into slices no longer than
 * MAX_ENCRYPT_BLOCK. Each slice is encrypted on its own, and the cipher blocks are joined before
 * encoding.
 */
package com.eltator.gamesdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（上报的设备/运行环境信息 des_data）
 * <p>
 * RSA/ECB/PKCS1Padding，明文按 117 字节分段加密，密文拼接后 Base64（不换行）。
 */
public class TWRSAUtils {

    /** 默认公钥（X.509，1024 位），私钥由服务端持有 */
    public static final String DEFAULT_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDThaUiUFQUngNG6/0i3FPaoAF2vO56b0B6PIOBznE7Hi2AJe00bDWyl+sq9Mj5pWL2Fke34XfIXOh8yDnDaX1PAnxXWSuJmwCLunQGO/3QJ4LUfHFE8k5jzSWwjEuU6bhzERrL4SzfHrZtS655SBktUjU10YuE4n5plk0Chh6rfQIDAQAB";

    /**
     * With a 1024-bit key each RSA block is 128 bytes, and PKCS#1 v1.5 padding takes 11 of them,
     * leaving 117 for data. A longer slice makes doFinal throw.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * @return 用默认公钥加密后的 Base64 字符串；加密失败时为 null
     */
    public static String encryptWithDefault(String data) {
        try {
            byte[] keyBytes = Base64.decode(DEFAULT_PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 300-byte input goes in as 117 + 117 + 66 bytes. That gives three 128-byte cipher
            // blocks, 384 bytes, which Base64 writes as 512 characters. Empty input skips the loop
            // and returns an empty string.
            for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(plain, offset, Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("rsa encrypt error: " + e.getMessage());
            // Any failure, a null data argument included, is logged and returned as null, so
            // callers must check the result before sending it.
            return null;
        }
    }
}
