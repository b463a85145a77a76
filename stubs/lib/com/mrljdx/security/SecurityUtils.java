// Stand-in for the native library com.mrljdx.security (not served): the AES of the request/response protocol, in Java.
package com.mrljdx.security;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with the 16-character key as key and IV. Encrypting (mode 0) gives lower-case
 * hex; decrypting (mode 1) takes that hex and gives the UTF-8 text back.
 */
public class SecurityUtils {

    public static String nativeAes(String data, String key, int mode) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            if (mode == 0) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            }
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("aes " + (mode == 0 ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
