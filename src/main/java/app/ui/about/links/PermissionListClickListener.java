/*
 * Opens the permission list page in WebViewActivity when the bound view is tapped.
 */
package app.ui.about.links;

import android.view.View;

import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;

/**
 * 权限清单 点击事件监听器
 */
public final class PermissionListClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public PermissionListClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes the activity's context, an empty title and false, whereas the privacy policy and
        // agreement listeners pass the activity itself, a title and true.
        WebViewActivity.skipTo(activity.getContext(), "https://portal.example/seekwap/permission-list", "", false);
    }
}
