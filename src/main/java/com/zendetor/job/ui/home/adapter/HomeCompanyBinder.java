/*
 * Lists each VIP company in the block data by name, under a fixed heading in the shared block
 * layout. text casts every item to CompaniesVipBean.Items, and taps do nothing.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.CompaniesVipBean;
import com.zendetor.job.bean.HomeData;

import java.util.List;

/** The company block: the site's VIP companies. */
public class HomeCompanyBinder extends HomeBlockBinder<HomeData.CompaniesVip> {
    @Override
    protected String title(HomeData.CompaniesVip data) {
        return "名企招聘";
    }

    @Override
    protected List<?> items(HomeData.CompaniesVip data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        return ((CompaniesVipBean.Items) item).name;
    }
}
