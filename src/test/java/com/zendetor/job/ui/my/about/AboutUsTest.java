/*
 * Taps each row of the about screen, builds WebViewActivity from the intent each tap starts, and
 * records the row text, the loaded URL and the title shown.
 */
package com.zendetor.job.ui.my.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendetor.job.ui.tools.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The about screen's rows open their pages in the web view. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void eachRowOpensItsPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Rows are the children of the layout's root, each a TextView; each click is expected to
        // start exactly one activity.
        ViewGroup rows = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            // The page's own title shows only when no title was given.
            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "页面标题");
            // Each entry is row text, URL and title joined by spaces; e.g. 权限清单 gets 页面标题 as its
            // title, because that row gave none and the fired page title took over.
            shown.add(((TextView) rows.getChildAt(i)).getText() + " " + shadowOf(webView).getLastLoadedUrl() + " " + web.getTitle());
        }
        // The first two rows keep their own names as titles despite the fired page title; the
        // other three show it.
        assertEquals(List.of(
                "隐私政策 https://portal.example/seekwap/account/privacypolicy?from=shanyan 隐私政策",
                "用户协议 https://portal.example/seekwap/account/agreement?from=shanyan 用户协议",
                "权限清单 https://portal.example/seekwap/permission-list 页面标题",
                "个人信息收集清单 https://portal.example/seekwap/personal-information-list 页面标题",
                "第三方信息共享清单 https://portal.example/seekwap/third-share-list 页面标题"), shown);
    }
}
