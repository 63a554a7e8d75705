package com.zendetor.job.utils.wechat;

import com.zendetor.job.utils.http.HttpUtils;

import java.io.IOException;

import app.net.wechat.WechatUserInfoFetcher;
import okhttp3.Request;
import okhttp3.Response;

public final class WeChatUtils {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private WeChatUtils() {
    }

    /** Turns a login code into the WeChat user, off the main thread. */
    public static void getUserInfo(String code, OnGetWechatUserInfoListener listener) {
        new Thread(new WechatUserInfoFetcher(code, listener)).start();
    }

    /** GETs one of WeChat's addresses; WeChat answers errors in the body. */
    public static String getUrl(String url) throws IOException {
        try (Response response = HttpUtils.client().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
