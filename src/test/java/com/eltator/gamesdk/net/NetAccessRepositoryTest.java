package com.eltator.gamesdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.net.model.BackupDomainUrlBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.net.service.BaseService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

/**
 * Register and login through AccessRepository reach the server stand-in (which takes these only
 * encrypted) and come back through the Contract callbacks. The app (its common parameters, with request_id) runs, and the backup domains
 * are loaded first as at start, so DomainInterceptor checks each answer's request_id.
 */
@RunWith(RobolectricTestRunner.class)
public class NetAccessRepositoryTest {

    @BeforeClass
    public static void startServer() {
        SdkServer.start();
    }

    @Before
    public void loadBackupDomains() throws Exception {
        AtomicReference<Object> domains = new AtomicReference<>();
        BusinessRepository.provide().loadDomainData(new com.eltator.gamesdk.data.source.business.Contract.GetDomainDataCallBack() {
            @Override
            public void onLoadDomainDataSuccess(BackupDomainUrlBean bean) {
                domains.set(bean);
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                domains.set(code + " " + msg);
            }
        });
        BaseService.setBackupDomainUrlBean(RuntimeEnvironment.getApplication(), await(domains, BackupDomainUrlBean.class));
    }

    /** Backup domains are static: other tests' requests should not be retried on them. */
    @After
    public void dropBackupDomains() {
        BaseService.setBackupDomainUrlBean(null, null);
    }

    /** Runs the main looper (where answers are delivered) until the result is set; a failure's text fails the test. */
    static <T> T await(AtomicReference<Object> result, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(result.get()), type.isInstance(result.get()));
        return type.cast(result.get());
    }

    static final class Login implements Contract.LoginCallback {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onLoginSuccess(LoginInfoBean bean) {
            result.set(bean);
        }

        @Override
        public void onLoginFail(int code, String msg, String data1, String data2) {
            result.set(code + " " + msg);
        }
    }

    /** A wrong password reaches onLoginFail with the server's refusal; the right one comes back with its session. */
    @Test
    public void registerThenLoginComesBackWithTheServersSession() throws Exception {
        String account = "net" + System.nanoTime() % 100000000;
        AtomicReference<Object> registered = new AtomicReference<>();
        AccessRepository.provide().register(account, "secret12", new Contract.RegisterCallback() {
            @Override
            public void onRegistered(RegisterBean bean) {
                registered.set(bean);
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                registered.set(code + " " + msg);
            }
        });
        assertEquals(account, await(registered, RegisterBean.class).getData().getUname());

        Login wrong = new Login();
        AccessRepository.provide().loginByAccount(account, "wrong123", wrong);
        assertEquals("30030002 密码错误", await(wrong.result, String.class));

        Login login = new Login();
        AccessRepository.provide().loginByAccount(account, "secret12", login);
        LoginInfoBean bean = await(login.result, LoginInfoBean.class);
        assertEquals(account, bean.getData().getUname());
        assertEquals(account, SdkServer.sessionAccount(bean.getData().getSessionId()));
    }
}
