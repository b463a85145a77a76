// Part of the SDK server stand-in (see SdkServer): its JVM setting for the tests, as a JUnit RunListener that the
// pom's surefire configuration registers, so it is in place before any test makes the app.
package sdkserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM Android's host-name check before the first test runs (see
 * SdkServer.useAndroidHostnameCheck).
 */
public class HostSetting extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        SdkServer.useAndroidHostnameCheck();
    }
}
