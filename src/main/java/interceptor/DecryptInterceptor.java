/*
 * Decrypts response bodies before later code reads them, and passes non-200 responses through
 * untouched. The body is read into memory, its first 16 characters become the key for
 * SecurityUtils.nativeAes in mode 1, and the text from index 48 on is decrypted. If decryption
 * throws, or the result is not a JSON object, the response carries the original body text instead.
 */
package interceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.mrljdx.security.SecurityUtils;
import com.eltator.gamesdk.utils.LogUtil;

import java.io.IOException;

import org.json.JSONObject;

/*
这个是一个响应拦截器，对应的是加密的拦截器
 */

public class DecryptInterceptor implements Interceptor {

    @Override
    public Response intercept( Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.code() != 200) {
            return response;
        }

        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody.contentType();

        // bytes() consumes the body, so every path below rebuilds the response with a new body.
        // The String uses the platform default charset.
        byte[] resBytes = responseBody.bytes();
        String resString = new String(resBytes);
        LogUtil.e("拦截结果字符串 = " + resString);
        String decodeString = null;

        try {

            String xorString = resString.substring(0, 16);
            // Characters 16 to 47 are skipped. A body shorter than 48 characters throws here and
            // falls to the outer catch, which keeps the raw text.
            String message = resString.substring(48);
            LogUtil.e("待解密字符串 = " + message);
            decodeString = SecurityUtils.nativeAes(message, xorString, 1);
            LogUtil.e("拦截结果解密后数据 = " + decodeString);
            try {
                new JSONObject(decodeString);
            }catch (Exception e){
                e.printStackTrace();
                decodeString = resString;
            }

            ResponseBody decryptedBody = ResponseBody.create(contentType, decodeString);
            response = response.newBuilder().body(decryptedBody).build();

        } catch (Exception e) {

            responseBody = ResponseBody.create(contentType, resString);
            response = response.newBuilder().body(responseBody).build();
        }

        return response;
    }


}
