/*
 * Opens a URL in a WebView built in code, started from either a Context or a Fragment through one
 * shared intent builder. When showTitle is true the title is set once at creation. Otherwise it
 * stays blank until the page reports its own.
 */
package com.zendetor.job.ui.tools.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

/** Shows a link: with the given title when showTitle is true, else with the page's own title. */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_TITLE = "showTitle";

    /**
     * Packs the three extras that onCreate reads back; both start paths go through it, so the keys
     * are used in one place.
     */
    private static Intent intent(Context context, String url, String title, boolean showTitle) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SHOW_TITLE, showTitle);
    }

    public static void skipTo(Context context, String url, String title, boolean showTitle) {
        context.startActivity(intent(context, url, title, showTitle));
    }

    public static void skipTo(Fragment fragment, String url, String title, boolean showTitle) {
        fragment.startActivity(intent(fragment.requireContext(), url, title, showTitle));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag counts as false, so the page's own title is used.
        boolean showTitle = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, false);
        setTitle(showTitle ? getIntent().getStringExtra(EXTRA_TITLE) : "");
        WebView webView = new WebView(this);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // showTitle is captured from onCreate, so the choice holds for every page loaded
                // later in this screen.
                if (!showTitle) {
                    setTitle(title);
                }
            }
        });
        setContentView(webView);
        // Loading starts only after both clients are set, so the first page's title is reported
        // too.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
