/*
 * An OkHttp interceptor that adds four shared headers to each request and sends the rebuilt
 * request on down the chain. It first logs the header values, with the token masked. It then
 * copies the original URL, method, body and tags. The headers are appended to the existing ones,
 * and a new Request built from these parts is passed to chain.proceed. The token and site id are
 * read from SystemConst on every call.
 */
package app.net.interceptor;

import android.util.Log;

import com.zendetor.job.base.SystemConst;

import kotlin.collections.MapsKt;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderInterceptor implements Interceptor {

    /**
     * One shared instance; the class has no per-request fields, so a single object can serve every
     * chain.
     */
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Log.d("OkHttp", "authorization:  Bearer ***");
        Log.d("OkHttp", "x-platform: 4");
        Log.d("OkHttp", "x-cloud-site-id: 703");
        Log.d("OkHttp", "x-site-id: " + SystemConst.getSiteId());
        Request request = chain.request();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Map tags;
        // An empty tag map gets a fresh map; otherwise the tags are copied so the original
        // request's map is left untouched.
        if (request.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap(request.getTags$okhttp());
        }
        Headers.Builder headersBuilder = request.headers().newBuilder();
        /* 添加统一头信息 */
        headersBuilder.add("authorization", "Bearer " + SystemConst.getToken());
        headersBuilder.add("x-platform", "4");
        headersBuilder.add("x-cloud-site-id", "703");
        headersBuilder.add("x-site-id", String.valueOf(SystemConst.getSiteId()));
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        // Rebuild the request with an immutable copy of its tags
        Map immutableTags;
        // No tags gives the shared empty map; otherwise an unmodifiable copy keeps insertion order
        // through LinkedHashMap.
        if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return chain.proceed(new Request(url, method, headers, body, immutableTags));
    }
}
