/*
 * Encrypts a JSON text with the SDK's default key and decrypts it here with the matching PKCS#8
 * private key, requiring the exact text back. The text is long enough that the ciphertext must
 * span several RSA blocks, and the test decrypts them one by one.
 */
package com.eltator.gamesdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** des_data (the environment report) is real RSA that the holder of the project's private key reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRsaTest {

    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgUYIzWBNWNCzQJVEVBtO2lm/NAoV9xtAEy01pzfGPj9x6DHnJstCDDe0GRyGgTQ0nu5fOxbHfVDH6bqg4yj1LpYFiZbcG4FmUqMW3txLEr0yFO6/hTvekH1vADuFyRSVtMTD2HptTPMFehrGO1btt7QplmQEZ1PTVRZe8FpgutYPRMSTfn9XeYGHYDThOThRSxZru1sSxq/JYU3cvhBvrSzcpZ2EFC7FUvtg0+iR2hyGweX32t+9msH6oR07ubMH5YFaX9qngMC7RNTo8rzaAjflh/8vHgVXqhkpT2gUTzT+uLyVvWeqvXE/EPlHKcWeqb+gdqPWz0NVpojb7Vpbr3ewYF5nOqfURM+pQYnTERJLTfw6Fp22hwhtYa7FSD/dBHgNg5gbtgZtlbpWNEuB1h1zpRpB/DPHBE2JdxsRIJ+G21VK85xcYZoTrNnziOcbcPPLIBoLspaZGi8m8a6JWkmByoA4j8qun0PCL82vx/XRymxiBlcE4MafymYdJLZfg+DAC9/Bgc+GVUJD0BBdvc6UdhuEqLO3xLhfIpzXFwjhiwMj/m2hDNC3fH0DDeNC7//rA5bWw3iFElzT1SacwmVA5pWBtIz3YUzV1xwtQqeV20BTo85MeH0Na+1YRF/Ppoyf9HBzuPYflFPaPFDFFkxLVULnavVfofEjVj0G5etUOsoo0QgJmIAMBv00hnhaAKxYn2GxvdMTwCDhYCwImc8hphBIQugvm5SP3kDkOOCUM6UfvIREeYUGVRgWvKZ3/sI9dbbAaOGOaPxa3+CjOM6pK9g43n69gmNLV==";

    @Test
    public void desDataDecryptsWithProjectKey() throws Exception {
        StringBuilder env = new StringBuilder("{");
        // Forty pairs of 10 or 12 characters, plus the brace and the end field, make 469 bytes.
        // That is more than the 117 bytes one PKCS#1 block of a 128-byte key can carry, so at
        // least five blocks are needed.
        for (int i = 0; i < 40; i++) env.append("\"k").append(i).append("\":\"v").append(i).append("\",");
        String plain = env.append("\"end\":1}").toString();

        byte[] cipherText = Base64.decode(TWRSAUtils.encryptWithDefault(plain), Base64.NO_WRAP);
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte slice is decrypted on its own and the plaintexts are appended in order; a
        // ciphertext length not divisible by 128 makes the last doFinal fail.
        for (int i = 0; i < cipherText.length; i += 128) out.write(cipher.doFinal(cipherText, i, 128));
        assertEquals(plain, new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
