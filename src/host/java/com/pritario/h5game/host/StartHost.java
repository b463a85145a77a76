package com.pritario.h5game.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import sdkserver.SdkServer;

/**
 * The start: the SDK server stand-in (unless one runs already), then the app in its Android host
 * (StartHostSession), driven by commands on stdin. The JVM needs the test classpath and the host setting (see the README).
 */
public final class StartHost {
    private StartHost() {
    }

    public static void main(String[] args) {
        // -Dsdkserver.external=true: the stand-in already runs on its own (a second install of the app talks to it)
        if (Boolean.getBoolean("sdkserver.external")) {
            SdkServer.useAndroidHostnameCheck();
        } else {
            SdkServer.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (System.getProperty("host.quit") == null) {
                HostScreen.print("[app] the app has ended its process (System.exit)");
            }
        }));
        Result result = new JUnitCore().run(StartHostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.setProperty("host.quit", "true");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
