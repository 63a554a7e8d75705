/*
 * Turns the statistics counts into a stats header item, appends it to the HomeFragment_old job
 * adapter and rebuilds the custom page.
 */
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
        // Nothing is added unless checkLoadContentList() passes, and the get(0) below runs only
        // after that check.
        if (!fragment.checkLoadContentList()) { return; }
        PageConfigData.ContentBean contentBean = fragment.mLoadContentList.get(0);
        HomeData.Stats statsHead = new HomeData.Stats();
        fragment.setBaseData(statsHead);
        // The minor color is copied only when a parsed config exists and is open; otherwise
        // minor_color is not set here.
        if (fragment.mHomePageData != null && fragment.mHomePageData.getIs_open()) {
            statsHead.minor_color = fragment.mHomePageData.getMinor_color();
        }
        // The icon comes from the first entry, which PageConfigCallback fills with a new, empty
        // ContentBean.
        statsHead.icon = contentBean.getIcon();
        statsHead.companyCount = data.getCompanyCount();
        statsHead.infoCount = data.getInfoCount();
        statsHead.resumeCount = data.getResumeCount();

        fragment.mJobAdapter.addData(statsHead);
        fragment.setCustomPage();
    }
}
