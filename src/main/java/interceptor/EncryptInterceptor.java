/*
 * Replaces each request body with an encrypted string before it is sent. The body is copied to a
 * buffer, decoded with its declared charset or UTF-8, and encrypted by SecurityUtils.nativeAes in
 * mode 0 with xorString as key. It is sent as key, then MD5 of the plain text, then cipher text.
 * DecryptInterceptor reads responses key first, with cipher text from index 48.
 */
package interceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import com.mrljdx.security.SecurityUtils;
import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncryptInterceptor implements Interceptor {


    public EncryptInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();

        try {

            // Only this call is guarded. A request without a body still fails at contentType()
            // below.
            requestBody.writeTo(buffer);
        } catch (Exception e) {

            e.printStackTrace();
        }

        Charset charset = StandardCharsets.UTF_8;

        MediaType contentType = requestBody.contentType();

        String requestString = buffer.readString(contentType != null ? contentType.charset(StandardCharsets.UTF_8) : charset);

        LogUtil.e("拦截请求字符串 = " + requestString);
        String aesHex = SecurityUtils.nativeAes(requestString, xorString, 0);

        LogUtil.e("加密后字符串 = " + aesHex);

        String encryptedRequest = xorString + MD5.getMD5String(requestString) + aesHex;

        LogUtil.e("拦截处理后请求字符串 = " + encryptedRequest);

        Request.Builder builder = request.newBuilder();
        // post() makes the forwarded request a POST whatever the original method, and keeps the
        // original content type.
        builder.post(RequestBody.create(contentType, encryptedRequest));
        return chain.proceed(builder.build());
    }


    /**
     * Serves both as the nativeAes key and as the leading 16 characters of every encrypted body.
     */
    private final String xorString = "abcdefghijklmnop";

}
