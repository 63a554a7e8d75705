/*
 * Fills the shared block layout with one text line per ad in the banner data, showing each ad's
 * title with no heading; a tap on an item does nothing.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.HomeData;

import java.util.List;

/** The swipe block: its ads (group 23). */
public class HomeBannerBinder extends HomeBlockBinder<HomeData.Banner> {
    @Override
    protected String title(HomeData.Banner data) {
        return "";
    }

    @Override
    protected List<?> items(HomeData.Banner data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        return ((BannerBean.Ads.Ad) item).getTitle();
    }
}
