/*
 * Receives the intent WeChat opens this activity with, turns a successful login reply into a
 * WechatRespEvent holding the authorization code, and posts it on LiveEventBus to the screen that
 * started the login. onCreate builds the API object and hands it the launching intent, which the
 * SDK routes to onReq or onResp here. Only onResp acts, and it always closes the activity
 * afterwards.
 */
package com.briberia.www.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID" );
        // Passing this activity as the handler is what routes the SDK's reply into onResp below.
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat are dropped and, unlike replies, do not finish the activity.
     */
    @Override
    public final void onReq(BaseReq baseReq) {

    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // 微信登录返回的resp 需要进行强转 ，读取code字段就可以得到code值。
        // A cancelled or denied login carries an error code and no code, and posts nothing.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            String code = authResp.code;
            WechatRespEvent event=new WechatRespEvent();
            event.setLoginSuccess(code);
            LiveEventBus.get(WechatRespEvent.class).post(event);
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
