package com.zendetor.job.utils.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import app.net.sitehost.SiteHostFetcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpUtils {
    /** The app's API server. */
    public static final String API_URL = "https://api.example";
    /**
     * The one setting that points every request of the app at another server: the system property
     * job.server, such as http://127.0.0.1:8090. Each request then keeps its path and query and
     * goes to that server, whatever host its address names.
     */
    public static final String SERVER_PROPERTY = "job.server";

    private static OkHttpClient client;

    private HttpUtils() {
    }

    /** The client every request of the app goes through. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
                if (server != null) {
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host())
                            .port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return client;
    }

    /** Asks the cloud for this site's share host, off the main thread. */
    public static void getSiteHost(OnGetSiteHostListener listener) {
        new Thread(new SiteHostFetcher(listener)).start();
    }

    /** GETs the address with the given headers; the body, or "" when there is no good answer. */
    public static String getUrl(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            String body = response.body().string();
            return response.isSuccessful() && !TextUtils.isEmpty(body) ? body : "";
        } catch (IOException e) {
            return "";
        }
    }
}
