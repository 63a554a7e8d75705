/*
 * Opens the third-party information sharing list page in WebViewActivity when the bound view is
 * tapped.
 */
package app.ui.about.links;

import android.view.View;

import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;

/**
 * 第三方信息共享清单 点击事件监听器
 */
public final class ThirdShareClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public ThirdShareClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Uses the activity's context, an empty title and false as the last argument, the same
        // form as the permission list listener.
        WebViewActivity.skipTo(activity.getContext(), "https://portal.example/seekwap/third-share-list", "", false);
    }
}
