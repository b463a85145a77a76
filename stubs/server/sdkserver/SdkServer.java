// Stand-in for the game SDK's server (not available): one small HTTP+HTTPS server, on ports 80 and 443 of this
// machine, that answers every request the app sends to the *.example hosts (old passport.php/sdk_passport.php
// actions, the v2022 interfaces, orders and pay, reports, pages). Accounts, passwords, sessions, SMS codes, phone
// bindings, real-name records, orders (never paid) and the SDK config live in memory (Store); each answer is
// computed from the request (Api). Requests sent encrypted (interceptor.EncryptInterceptor) are decrypted and
// answered encrypted (what interceptor.DecryptInterceptor reads).
package sdkserver;

import com.eltator.gamesdk.internal.MD5;
import com.google.gson.GsonBuilder;
import com.mrljdx.security.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start and stop (both idempotent) and what tests may look at. The host names reach this server
 * through the JVM's -Djdk.net.hosts.file (the pom writes target/sdk-hosts mapping them to
 * 127.0.0.1); TLS uses the certificate of -Djavax.net.ssl.trustStore (target/sdkserver.p12, made by
 * keytool at build time). When another process already holds 127.0.0.1:80, the server takes the next
 * free 127.0.0.x and rewrites that hosts file to match.
 */
public final class SdkServer {
    static final String KEY_PASSWORD = "changeit";
    private static HttpServer http;
    private static HttpsServer https;
    static final Store STORE = new Store();

    static {
        STORE.updateType = System.getProperty("sdkserver.updateType");
        STORE.onceLoginStatus = Integer.getInteger("sdkserver.onceLoginStatus", 0);
        STORE.passportCheck = Integer.getInteger("sdkserver.passportCheck", 0);
    }

    private SdkServer() {
    }

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            SSLContext ssl = sslContext();
            for (int last = 1; last < 64 && http == null; last++) {
                InetAddress address = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last});
                try {
                    http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                    https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                } catch (BindException busy) {
                    if (http != null) {
                        http.stop(0);
                        http = null;
                    }
                    continue;
                }
                pointHostsFileAt(address.getHostAddress());
            }
            if (http == null) {
                throw new IllegalStateException("no free 127.0.0.x with ports 80 and 443");
            }
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            useAndroidHostnameCheck();
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", SdkServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "sdk-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            log("listening on " + http.getAddress() + " and " + https.getAddress());
            String qrToken = "qrlogin-" + Store.random(16, Api.ALNUM);
            STORE.qrTokens.put(qrToken, 102);
            Pages.writeQr(qrToken, qrLoginImage());
            log("QR login token " + qrToken + " issued, its QR code: " + qrLoginImage().toAbsolutePath());
        } catch (IOException | java.security.GeneralSecurityException e) {
            stop();
            throw new IllegalStateException("SDK server stand-in could not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        http = null;
        https = null;
    }

    /**
     * The app checks host names with the platform's default verifier
     * (interceptor.SystemHostnameVerifier, which keeps it from its first use): on Android that
     * checks the certificate's names, on the JVM it refuses every host. This gives the JVM
     * Android's check; tests get it before any test runs (HostSetting), a start host before it
     * makes the app.
     */
    public static void useAndroidHostnameCheck() {
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    /** The last SMS code sent (to any phone), or null. */
    public static String lastSmsCode() {
        return STORE.lastCode;
    }

    /** role_id@server_id of the last role report, or null. */
    public static String lastRoleReport() {
        return STORE.lastRole;
    }

    /** The SMS code last sent to this phone, or null. */
    public static String lastSmsCode(String phone) {
        return STORE.sentCodes.get(phone);
    }

    /** The account name a session belongs to, or null when the session is unknown or ended. */
    public static String sessionAccount(String sessionId) {
        Store.Account account = sessionId == null ? null : STORE.sessions.get(sessionId);
        return account == null ? null : account.uname;
    }

    /**
     * Makes the update check answer "update needed" with this type ("1" silent, "2" optional, "3"
     * forced); null = none. Starts from -Dsdkserver.updateType.
     */
    public static void setUpdateType(String updateType) {
        STORE.updateType = updateType;
    }

    /** The PNG of the QR login token issued at the start (one login): qr-login.png beside the trust store. */
    public static Path qrLoginImage() {
        return Paths.get(System.getProperty("javax.net.ssl.trustStore", "target/sdkserver.p12")).resolveSibling("qr-login.png");
    }

    /** Makes an account with this bound phone, seen on no device yet: its first password login asks to verify the device. */
    public static void addAccount(String uname, String pwd, String phone) {
        STORE.create(uname, pwd).phone = phone;
    }

    /** For a person: runs until killed, printing each SMS code. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[sdk-server] " + line);
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        String file = System.getProperty("javax.net.ssl.trustStore", "target/sdkserver.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD).toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, new SecureRandom());
        return context;
    }

    private static void pointHostsFileAt(String address) throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null) {
            return;
        }
        Path path = Paths.get(file);
        String hosts = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        String pointed = hosts.replaceAll("(?m)^127\\.0\\.0\\.\\d+", address);
        if (!pointed.equals(hosts)) {
            Files.write(path, pointed.getBytes(StandardCharsets.UTF_8));
            log("hosts now point at " + address + " (written to " + file + ")");
        }
    }

    /** One request as the handlers see it: its parameters are the query's and the (decrypted) form's. */
    static final class Req {
        final String host;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final String remote;
        boolean encrypted;

        Req(String host, String path, String remote) {
            this.host = host;
            this.path = path;
            this.remote = remote;
        }

        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    /** A non-JSON answer. */
    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Page html(String title, String body) {
            return new Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }

        static Page text(String text) {
            return new Page("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            Req req = new Req(host, exchange.getRequestURI().getPath(), exchange.getRemoteAddress().getAddress().getHostAddress());
            parseForm(req, exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (isEncrypted(body)) {
                String plain = SecurityUtils.nativeAes(body.substring(48), body.substring(0, 16), 1);
                if (!MD5.getMD5String(plain).equalsIgnoreCase(body.substring(16, 48))) {
                    throw new IllegalArgumentException("encrypted body fails its MD5");
                }
                req.encrypted = true;
                body = plain;
            }
            parseForm(req, body);
            Object answer = Api.answer(req);
            byte[] bytes;
            String type;
            if (answer instanceof Page) {
                bytes = ((Page) answer).body;
                type = ((Page) answer).type;
            } else {
                @SuppressWarnings("unchecked")
                Map<String, Object> json = (Map<String, Object>) answer;
                if (!req.p("request_id").isEmpty()) {
                    json.put("request_id", req.p("request_id"));
                }
                String text = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(json);
                log(req.host + req.path + (req.params.containsKey("do") ? " do=" + req.p("do") : "")
                        + (req.encrypted ? " (encrypted)" : "") + " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
                if (req.encrypted) {
                    String key = Store.random(16, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                    text = key + MD5.getMD5String(text) + SecurityUtils.nativeAes(text, key, 0);
                }
                bytes = text.getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            log("bad request " + exchange.getRequestURI() + ": " + e);
            byte[] bytes = ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** EncryptInterceptor's format: 16-character key, MD5 of the plain text (32 hex), AES hex. */
    private static boolean isEncrypted(String body) {
        return body.length() > 48 && !body.contains("=") && body.substring(16).matches("[0-9a-fA-F]+");
    }

    private static void parseForm(Req req, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
