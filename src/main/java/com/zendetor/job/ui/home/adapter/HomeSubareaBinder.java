/*
 * Shows the subarea block as a list of subarea names under a heading. The list can also hold an
 * add entry, whose tap is sent on LiveEventBus so that a listener elsewhere can react.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.HomeSubareaBean;

import java.util.List;

/** The cate block: the subareas, then the add tile, whose tap is posted on the bus. */
public class HomeSubareaBinder extends HomeBlockBinder<HomeData.Subarea> {
    @Override
    protected String title(HomeData.Subarea data) {
        return "分类";
    }

    @Override
    protected List<?> items(HomeData.Subarea data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        // Any item that is not a HomeSubareaBean shows the add label.
        return item instanceof HomeSubareaBean ? ((HomeSubareaBean) item).getName() : "+ 添加分类";
    }

    @Override
    protected void onItemClick(View view, Object item) {
        // Taps on subarea names do nothing here; only the add item is posted, as the same object.
        if (item instanceof HomeSubareaAddBean) {
            LiveEventBus.get(HomeSubareaAddBean.class).post((HomeSubareaAddBean) item);
        }
    }
}
