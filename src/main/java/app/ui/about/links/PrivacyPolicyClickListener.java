/*
 * Opens the privacy policy page in WebViewActivity with its own title when the bound view is
 * tapped.
 */
package app.ui.about.links;

import android.view.View;

import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;

/**
 * 隐私政策 点击事件监听器
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final AboutUsActivity activity;

    public PrivacyPolicyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes the activity itself instead of getContext(), a non-empty title and true as the
        // last argument.
        WebViewActivity.skipTo(activity, "https://portal.example/seekwap/account/privacypolicy?from=shanyan", "隐私政策", true);
    }
}
