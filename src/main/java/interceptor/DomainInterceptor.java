/*
 * Retries a call against backup hosts from BaseService.getUrlList when the original host fails or
 * answers for a different request. The request is first tried as is, with errors swallowed, and a
 * 405 is returned at once. With no response, the backups are tried in list order until one
 * answers. The request_id query parameter is then compared with the request_id in the body, and
 * backups are tried again while the two differ. buildDomainUrl swaps only the scheme and host, so
 * the path and query carry over to every retry.
 */
package interceptor;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.UrlUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
这儿是一个请求拦截器
 */

public class DomainInterceptor implements Interceptor {

    public final String tag = "eltator";

    public List<String> urlList = new ArrayList<>();

    /**
     * Recomputed on each intercept call from the size of the backup list for the request's URL.
     */
    public int domainCount = 0;

    //尝试去执行一次初始请求
    private Response proceedQuietly(Chain chain, Request request) {

        // Any failure yields null instead of an exception, so intercept treats a network error
        // like a missing response and moves on to the backups.
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
        }

        return response;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = proceedQuietly(chain, request);

        //响应码为405时直接返回响应
        if (response != null && response.code() == 405) {
            return response;
        }

        String url = request.url().toString();
        //获取到所有备用域名链接数量
        domainCount = BaseService.getUrlList(url).size();
        LogUtil.e("备用域名大小 = " + domainCount);

        // Stays empty, or becomes null when the query has no request_id. Either case turns the
        // request_id check below off.
        String requestId = "";
        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);
        if (urlEntity != null) {
            Map<String, String> params = urlEntity.params;
            if (params != null && params.size() > 0) {
                requestId = params.get("request_id");
            }
        }
        //原始链接无法返回正确的响应,表示域名出现拦截
        for (int i = 0; response == null && i < domainCount; i++) {
            LogUtil.e(tag, "DomainInterceptor:Request is not successful - " + i);
            Request.Builder builder = request.newBuilder();

            // With three backups and a dead original host, indexes 0, 1 and 2 are tried in turn.
            // The loop stops at the first one that returns any response, and backups that throw
            // are skipped.
            HttpUrl httpUrl = buildDomainUrl(request, i);
            try {
                response = chain.proceed(builder.url(httpUrl).build());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //校验返回的request_id，不一致时依次切换备用域名重试，并重新写入响应体
        if (response!=null){
            // Reading bytes() consumes the body, hence the fresh ResponseBody built from the saved
            // bytes after the loop.
            byte[] bytes = response.body().bytes();
            String returnRequestid = JsonUtils.getValue(new String(bytes), "request_id");
            if (TextUtils.isEmpty(requestId)) {
                Log.e("eltator", "麻烦记录一下这里缺么request_id,并记录接口");
            }
            int i = 0;
            // Restarts from backup 0 whichever backup answered earlier, and gives up after
            // domainCount tries even if the ids still differ. Unlike the first loop, an
            // IOException here reaches the caller.
            while (!TextUtils.isEmpty(requestId) && !requestId.equals(returnRequestid)) {
                if (i < domainCount) {
                    response = chain.proceed(request.newBuilder().url(buildDomainUrl(request, i)).build());
                    bytes = response.body().bytes();
                    returnRequestid = JsonUtils.getValue(new String(bytes), "request_id");
                    LogUtil.e(tag, "DomainInterceptor:returnRequestid is not successful - " + i);
                    i++;
                } else {
                    break;
                }
            }
            ResponseBody responseBody = ResponseBody.create(response.body().contentType(), bytes);
            response = response.newBuilder().body(responseBody).build();
        }

        // Reached when no attempt produced a response, including an empty backup list. This last
        // call lets its error propagate.
        if(response == null) {
            return chain.proceed(request);
        }
        return response;
    }


    //为新的请求打包好新的链接
    private HttpUrl buildDomainUrl(Request request, int index) {

        HttpUrl oldUrl = request.url();
        String tag = (String) request.tag();

        LogUtil.e(this.tag, "DomainInterceptor:域名失效的链接为 - " + request.url().toString());

        HttpUrl newUrl = oldUrl;
        try {

            // If the backup URL is malformed, the old URL comes back unchanged, so that attempt
            // repeats the original host.
            URL backupUrl = new URL(BaseService.getUrlList(request.url().toString()).get(index));
            URI backupUri = backupUrl.toURI();

            newUrl = oldUrl.newBuilder().scheme(backupUri.getScheme())
                    .host(backupUri.getHost())
                    .build();

            LogUtil.e(this.tag, "DomainInterceptor:域名切换的链接为 - " + newUrl.url().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return newUrl;
    }


}
