/*
 * Lets the request through and adds a HostAddress header with the connected socket's IP address.
 * The header is skipped when no connection, socket or address is available. Header errors are only
 * printed. Errors from the call itself are rethrown unchanged, so intercept can leave out the
 * checked IOException.
 */
package interceptor;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Response;
import com.eltator.gamesdk.okhttp3.OkHttpManger;

public class HostAddressInterceptor implements Interceptor {


    public final OkHttpManger okHttpManager;

    public HostAddressInterceptor(OkHttpManger okHttpManager) {

        this.okHttpManager = okHttpManager;

    }

    @Override
    public Response intercept(Chain chain) {


        Response response = null;
        try {
            response = chain.proceed(chain.request());

            try {
                //加入到 header 里
                if (chain != null && chain.connection() != null && chain.connection().socket() != null &&
                        chain.connection().socket().getInetAddress() != null &&
                        !TextUtils.isEmpty(chain.connection().socket().getInetAddress().getHostAddress())) {
                    response = response
                            .newBuilder()
                            .addHeader("HostAddress", chain.connection().socket().getInetAddress().getHostAddress())
                            .build();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

        return response;
    }

    //不声明受检异常，原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic erasure makes this cast a no-op, so the exact original throwable is thrown; the
        // return type only lets callers write throw.
        throw (T) throwable;
    }
}
