/*
 * Shows each announcement title under a fixed heading. It reads the Notice's items field rather
 * than a list field, and a null items leaves only the heading.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.HomeData;

import java.util.List;

/** The notice block: the latest announcements. */
public class HomeNoticeBinder extends HomeBlockBinder<HomeData.Notice> {
    @Override
    protected String title(HomeData.Notice data) {
        return "公告";
    }

    @Override
    protected List<?> items(HomeData.Notice data) {
        return data.items;
    }

    @Override
    protected String text(Object item) {
        return ((HomeData.Notice.Item) item).title;
    }
}
