/*
 * Opens the user agreement page in WebViewActivity with its own title when the bound view is
 * tapped.
 */
package app.ui.about.links;

import android.view.View;

import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;

/**
 * 用户协议 点击事件监听器
 */
public final class UserAgreementClickListener implements View.OnClickListener {

    public final AboutUsActivity activity;

    public UserAgreementClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes the activity itself, a non-empty title and true as the last argument, the same
        // form as the privacy policy listener.
        WebViewActivity.skipTo(activity, "https://portal.example/seekwap/account/agreement?from=shanyan", "用户协议", true);
    }
}
