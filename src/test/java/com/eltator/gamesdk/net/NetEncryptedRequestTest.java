package com.eltator.gamesdk.net;

import static com.eltator.gamesdk.net.NetAccessRepositoryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

/**
 * The SMS login as PhoneLoginPresenter sends it (setEncrypt(true)): the stand-in refuses these
 * requests in clear, so an answer means it decrypted the request, and a parsed bean means the app
 * decrypted the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NetEncryptedRequestTest {

    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    static <T> BaseCallback<T> into(Class<T> type, AtomicReference<Object> result) {
        return new BaseCallback<T>(type) {
            @Override
            public void onNext(T t) {
                result.set(t);
            }

            @Override
            public void onError(int code, String msg, String url, String response) {
                result.set(code + " " + msg);
            }
        };
    }

    @Test
    public void smsLoginRoundTripIsEncrypted() throws Exception {
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        AtomicReference<Object> sent = new AtomicReference<>();
        TwHttpUtils.getInstance().postV2().url("https://sdkapi.mobilegame.example/v2022/get_login_phone_code")
                .setEncrypt(true).addParams("phone", phone).build().execute(into(BaseDataV2.class, sent));
        BaseDataV2 sentAnswer = await(sent, BaseDataV2.class);
        assertEquals(sentAnswer.getErrorMessage(), 0, sentAnswer.getErrorCode());
        assertNotNull(sentAnswer.getSessionId());

        AtomicReference<Object> login = new AtomicReference<>();
        TwHttpUtils.getInstance().postV2().url("https://sdkapi.mobilegame.example/v2022/check_login_phone_code")
                .setEncrypt(true).addParams("phone", phone).addParams("code", SdkServer.lastSmsCode(phone))
                .addParams("sessionid", sentAnswer.getSessionId()).build().execute(into(LoginInfoBean.class, login));
        LoginInfoBean bean = await(login, LoginInfoBean.class);
        assertEquals(bean.getErrorMessage(), 0, bean.getErrorCode());
        assertEquals(1, bean.getData().getReg());
        assertEquals(bean.getData().getUname(), SdkServer.sessionAccount(bean.getData().getSessionId()));
    }
}
