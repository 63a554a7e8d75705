package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.bean.StatisticsBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

class StatisticsCallback
        extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<StatisticsBean> {

    final HomeFragment_old fragment;

    StatisticsCallback(final HomeFragment_old fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatisticsBean data) {
        // Stops unless the fragment's check on mLoadContentList passes.
        if (!fragment.checkLoadContentList()) { return; }
        // Slot 0 is the blank header bean added when the config loaded.
        PageConfigData.ContentBean contentBean = fragment.mLoadContentList.get(0);
        HomeData.Stats starHead = new HomeData.Stats();
        fragment.setBaseData(starHead);
        // minor_color is copied only while the custom home is open.
        if (fragment.mHomePageData != null && fragment.mHomePageData.getIs_open()) {
            starHead.minor_color = fragment.mHomePageData.getMinor_color();
        }
        starHead.icon = contentBean.getIcon();
        starHead.companyCount = data.getCompanyCount();
        starHead.infoCount = data.getInfoCount();
        starHead.resumeCount = data.getResumeCount();

        fragment.mJobAdapter.addData(starHead);
        fragment.setCustomPage();
    }
}
