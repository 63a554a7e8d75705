/*
 * A Runnable that asks the site-host endpoint for cloud site 703's site name and host and hands
 * both to the listener. run calls HttpUtils.getUrl in place and then parses the reply's data
 * object.
 */
package app.net.sitehost;

import android.text.TextUtils;

import com.zendetor.job.utils.http.HttpUtils;
import com.zendetor.job.utils.http.OnGetSiteHostListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SiteHostFetcher implements Runnable {

    public final OnGetSiteHostListener listener;

    public SiteHostFetcher(OnGetSiteHostListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        HashMap<String, String> param = new HashMap<>();
        // The site id is sent as a request parameter, with the same value the interceptor puts in
        // its header.
        param.put("x-cloud-site-id", "703");
        String strResponse = HttpUtils.getUrl("https://cloud.example/api/site-host", param);
        String siteName = null;
        String host = null;
        try {
            // A null or empty reply skips parsing, so both values stay null.
            if (!TextUtils.isEmpty(strResponse)) {
                JSONObject object = new JSONObject(strResponse);
                JSONObject data = object.getJSONObject("data");
                // If "host" is missing, getString throws after siteName is already set, so the
                // listener gets a name with a null host.
                siteName = data.getString("site_name");
                host = data.getString("host");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called once whatever the answer was: an empty or malformed answer reaches the listener
        // without a host.
        listener.onSiteHost(siteName, host);
    }
}
