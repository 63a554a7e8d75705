/*
 * Lists each special's title from the block data under a fixed heading. text casts every item to
 * SpecialBean.Items, and taps do nothing.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.SpecialBean;

import java.util.List;

/** The topic block: the site's specials. */
public class HomeSpecialBinder extends HomeBlockBinder<HomeData.Special> {
    @Override
    protected String title(HomeData.Special data) {
        return "专题";
    }

    @Override
    protected List<?> items(HomeData.Special data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        return ((SpecialBean.Items) item).title;
    }
}
