/*
 * The steps span three parties. The click only hands a request to the WeChat app, and its code
 * comes back later through the event bus. The user lookup runs on its own thread, so its callback
 * hops back to the UI thread before it touches the ViewModel. The account observer then closes the
 * screen, but only on success.
 */
package com.zendetor.job.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.wechat.WeChatUtils;

/**
 * Logs in with WeChat: asks WeChat for auth, turns its code into the WeChat user, logs in through
 * the API with it, saves the account and answers RESULT_OK.
 */
public class LoginActivity extends BaseActivity {
    private MainViewModel mViewModel;

    /**
     * Started for a result, so the caller learns of a login through onActivityResult with this
     * requestCode; path travels along as an extra.
     */
    public static void skipTo(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("path", path), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        Button wechatLogin = new Button(this);
        wechatLogin.setText("微信登录");
        wechatLogin.setOnClickListener(v -> sendAuth());
        setContentView(wechatLogin);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Observing with this screen as owner ties the bus subscription to its lifecycle.
        LiveEventBus.get(WechatRespEvent.class).observe(this, event -> WeChatUtils.getUserInfo(event.getCode(),
                bean -> runOnUiThread(() -> {
                    // A null user means some lookup step failed, and no login call is made.
                    if (bean == null) {
                        ToastUtils.showShort("微信登录失败");
                    } else {
                        mViewModel.login(bean);
                    }
                })));
        mViewModel.getAccountLiveData().observe(this, resource -> {
            // The account is saved before RESULT_OK is set, so the caller sees it once it resumes;
            // on failure the screen stays open for another try.
            if (resource.success) {
                mViewModel.saveAccount(resource.data);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShort(resource.message);
            }
        });
    }

    private void sendAuth() {
        // The API object is created and registered afresh on every click, so nothing is kept
        // between attempts.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WeChatUtils.APP_ID, true);
        api.registerApp(WeChatUtils.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // False is taken to mean WeChat is not installed; true only means the request went out,
        // and the answer arrives later through the bus.
        if (!api.sendReq(req)) {
            ToastUtils.showShort("请先安装微信");
        }
    }
}
