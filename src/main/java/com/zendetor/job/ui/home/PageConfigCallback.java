/*
 * Parses the home-page configuration JSON into a HomeFragment_old and rebuilds that fragment's
 * content list and job adapter from it. Counts of shown urgent, latest, nearby and interested
 * items in visible job sections go into the fragment's count fields before the custom page is
 * built. mViewModel.getSwitch() runs after every successful response, whether the config is open
 * or not.
 */
package com.zendetor.job.ui.home;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;

class PageConfigCallback
        extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<String> {

    final HomeFragment_old fragment;

    PageConfigCallback(final HomeFragment_old fragment) {
        // OnCallback is an inner class of BaseFragment, so the qualified super call binds this
        // callback to the given fragment as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        Gson gson = GsonFactory.getSingletonGson();
        fragment.mHomePageData = gson.fromJson(data, PageConfigData.class);
        // The block below uses the same test; short-circuiting keeps getContent() from being
        // called on a null parse result or a closed config.
        fragment.mIsOpenCustomHome =
                fragment.mHomePageData != null
                        && fragment.mHomePageData.getIs_open()
                        && fragment.mHomePageData.getContent().size() > 0;
        // Old content and adapter items are dropped even when the config is closed, so a closed
        // config leaves both empty.
        fragment.mLoadContentList.clear();
        fragment.mJobAdapter.setList(new ArrayList<>());
        if (fragment.mHomePageData != null
                && fragment.mHomePageData.getIs_open()
                && fragment.mHomePageData.getContent().size() > 0) {
            // Pick up the configured counts of the visible job sections
            for (int i = 0; i < fragment.mHomePageData.getContent().size(); i++) {
                if (fragment.mHomePageData.getContent().get(i).getList() != null
                        && fragment.mHomePageData.getContent().get(i).getList().size() > 0
                        && fragment.mHomePageData.getContent().get(i).getType().equals("job")
                        && fragment.mHomePageData.getContent().get(i).isIs_show()) {
                    for (int i1 = 0; i1 < fragment.mHomePageData.getContent().get(i).getList().size(); i1++) {
                        // Only the first matching branch applies to each item. If two shown items
                        // share a type, the later count wins, and types that are not found keep
                        // their previous counts.
                        if (fragment.mHomePageData.getContent().get(i).getList().get(i1).getType().equals("urgent")
                                && fragment.mHomePageData.getContent().get(i).getList().get(i1).getIs_show()) {
                            fragment.urgentCount = fragment.mHomePageData.getContent().get(i).getList().get(i1).getCount();
                        } else if (fragment.mHomePageData.getContent().get(i).getList().get(i1).getType().equals("latest")
                                && fragment.mHomePageData.getContent().get(i).getList().get(i1).getIs_show()) {
                            fragment.latestCount = fragment.mHomePageData.getContent().get(i).getList().get(i1).getCount();
                        } else if (fragment.mHomePageData.getContent().get(i).getList().get(i1).getType().equals("nearby")
                                && fragment.mHomePageData.getContent().get(i).getList().get(i1).getIs_show()) {
                            // The nearby entry is marked hidden in the parsed config once it is
                            // matched, but its count is still stored in nearbyCount.
                            fragment.mHomePageData.getContent().get(i).getList().get(i1).setIs_show(false);
                            fragment.nearbyCount = fragment.mHomePageData.getContent().get(i).getList().get(i1).getCount();
                        } else if (fragment.mHomePageData.getContent().get(i).getList().get(i1).getType().equals("interested")
                                && fragment.mHomePageData.getContent().get(i).getList().get(i1).getIs_show()) {
                            fragment.interestedCount = fragment.mHomePageData.getContent().get(i).getList().get(i1).getCount();
                        }
                    }
                }
            }

            // An empty ContentBean goes at index 0 ahead of the configured sections, so three
            // sections give four entries; StatisticsCallback reads its icon from this first slot.
            fragment.mLoadContentList.add(new PageConfigData.ContentBean());
            fragment.mLoadContentList.addAll(fragment.mHomePageData.getContent());
            fragment.setCustomPage();
            fragment.cancelLoading();
        }

        fragment.mViewModel.getSwitch();
    }
}
