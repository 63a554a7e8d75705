package app.net.interceptor;

import android.util.Log;

import com.zendetor.job.base.SystemConst;

import h.o.b_2;
import h.o.f_2;

import j.f0;
import j.i0;
import j.j0;
import j.n0.c_2;
import j.x;
import j.y;
import j.z;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderInterceptor implements z {

    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public final j0 intercept(z.a_2 chain) throws IOException {
        Log.d("OkHttp", "authorization:  Bearer ***");
        Log.d("OkHttp", "x-platform: 4");
        Log.d("OkHttp", "x-cloud-site-id: 703");
        Log.d("OkHttp", "x-site-id: " + SystemConst.getSiteId());
        f0 request = chain.S();
        new LinkedHashMap<>();
        y url = request.b;
        String method = request.c;
        i0 body = request.e;
        Map tags;
        if (request.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = b_2.p(request.f_3);
        }
        x.a_2 headersBuilder = request.d.c();
        /* 添加统一头信息 */
        headersBuilder.a("authorization", "Bearer " + SystemConst.getToken());
        headersBuilder.a("x-platform", "4");
        headersBuilder.a("x-cloud-site-id", "703");
        headersBuilder.a("x-site-id", String.valueOf(SystemConst.getSiteId()));
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        x headers = headersBuilder.d();
        byte[] emptyBytes = c_2.a;
        // Rebuild the request with an immutable copy of its tags
        Map immutableTags;
        if (tags.isEmpty()) {
            b_2.b();
            immutableTags = f_2.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return chain.d(new f0(url, method, headers, body, immutableTags));
    }
}
