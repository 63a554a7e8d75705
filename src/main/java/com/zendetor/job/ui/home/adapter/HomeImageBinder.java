/*
 * Shows each configured image of the block as a text line, a prefix followed by the image's title,
 * with no heading. text casts every item to ListDataBean.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.PageConfigData;

import java.util.List;

/** The image block: its configured images. */
public class HomeImageBinder extends HomeBlockBinder<HomeData.Image> {
    @Override
    protected String title(HomeData.Image data) {
        return "";
    }

    @Override
    protected List<?> items(HomeData.Image data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        return "图片：" + ((PageConfigData.ContentBean.ListDataBean) item).getTitle();
    }
}
