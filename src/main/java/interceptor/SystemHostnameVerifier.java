/*
 * Hostname check that rejects a null hostname or session and otherwise defers to the platform's
 * default HTTPS verifier.
 */
package interceptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SystemHostnameVerifier implements HostnameVerifier {

    /**
     * The default is captured once, when the class loads.
     */
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        //交由系统默认的主机名校验
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
