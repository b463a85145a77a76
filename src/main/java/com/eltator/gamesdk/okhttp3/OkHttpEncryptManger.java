package com.eltator.gamesdk.okhttp3;

import interceptor.DecryptInterceptor;
import interceptor.DomainInterceptor;
import interceptor.EncryptHostAddressInterceptor;
import interceptor.EncryptInterceptor;
import okhttp3.OkHttpClient;

/**
 * Sends the requests built with setEncrypt(true): the form body goes out AES-encrypted
 * (EncryptInterceptor) and the answer is decrypted (DecryptInterceptor) before the backup-domain
 * check and the caller see it.
 */
public class OkHttpEncryptManger extends OkHttpManger {
    private static OkHttpEncryptManger mInstance;

    public static synchronized OkHttpEncryptManger getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpEncryptManger();
        }
        return mInstance;
    }

    private OkHttpEncryptManger() {
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new DomainInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(new DecryptInterceptor())
                .addNetworkInterceptor(new EncryptHostAddressInterceptor(this));
    }
}
