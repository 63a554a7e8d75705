package com.zendetor.job.utils.http;

public interface OnGetSiteHostListener {
    /** The site's name and share host, both null when the lookup gave no answer. */
    void onSiteHost(String siteName, String host);
}
