/*
 * Shows the menu block's entries as text lines with no heading, taking each title from whichever
 * of two item types the list holds.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.PageConfigData;

import java.util.List;

/** The entry block: the configured entries, or the site's icons. */
public class HomeMenuBinder extends HomeBlockBinder<HomeData.Menu> {
    @Override
    protected String title(HomeData.Menu data) {
        return "";
    }

    @Override
    protected List<?> items(HomeData.Menu data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        // The list may hold site icons or configured entries. Any item that is not an Icon is cast
        // to ListDataBean, so any other type throws ClassCastException.
        if (item instanceof HomeData.Icon) {
            return ((HomeData.Icon) item).title;
        }
        return ((PageConfigData.ContentBean.ListDataBean) item).getTitle();
    }
}
