/*
 * Plays WeChat, which can't be had here: builds the intent with which WeChat answers an app's
 * request, as the WeChat SDK's handleIntent reads it (its token key, message fields and the SDK's
 * own checksum). Written for this project.
 */
package com.zendetor.job.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChat {
    private static final String PACKAGE = "com.tencent.mm";
    private static final int SDK_VERSION = 0x28000000;

    private WeChat() {
    }

    /** WeChat's answer to an auth request: the login code. */
    public static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "login";
        return resp;
    }

    /** The intent that starts the app's callback screen with the answer. */
    public static Intent answer(Context context, Class<?> callbackScreen, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(context, callbackScreen).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", SDK_VERSION)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", b.a(content, SDK_VERSION, PACKAGE));
    }
}
