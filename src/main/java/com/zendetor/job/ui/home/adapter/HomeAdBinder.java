package com.zendetor.job.ui.home.adapter;

import android.view.View;

import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.tools.web.WebViewActivity;

import java.util.List;

/** The ad block: its ads (group 24, or 25 for style 9); a tap opens the ad's link. */
public class HomeAdBinder extends HomeBlockBinder<HomeData.Ad> {
    /** The page's ViewModel is handed in as for the other blocks that load; ads need no request. */
    public HomeAdBinder(MainViewModel viewModel) {
    }

    @Override
    protected String title(HomeData.Ad data) {
        return "";
    }

    @Override
    protected List<?> items(HomeData.Ad data) {
        return data.list;
    }

    @Override
    protected String text(Object item) {
        return "广告：" + ((BannerBean.Ads.Ad) item).getTitle();
    }

    @Override
    protected void onItemClick(View view, Object item) {
        BannerBean.Ads.Ad ad = (BannerBean.Ads.Ad) item;
        if (ad.getUrl() != null && ad.getUrl().startsWith("http")) {
            WebViewActivity.skipTo(view.getContext(), ad.getUrl(), ad.getTitle(), true);
        }
    }
}
