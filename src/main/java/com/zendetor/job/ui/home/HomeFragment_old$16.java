/*
 * Appends nearby-job items and a footer to the home list, then continues the chain through
 * loadJobData. All of this is gated on isAddItemJobBean.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.List;

class HomeFragment_old$16 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<JobBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$16(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(JobBean data) {
      if (this.fragment.isAddItemJobBean) {
         // mNearByPos is the adapter size before appending, which is the index of the first nearby
         // item, or of the footer when there are none.
         this.fragment.mNearByPos = this.fragment.mJobAdapter.getData().size();
         List<JobBean.Items> items = data.getItems();
         if (items != null && items.size() > 0) {
            for (JobBean.Items item : items) {
               item.setItemType("nearby");
               if (this.fragment.mHomePageData != null && this.fragment.mHomePageData.getIs_open()) {
                  item.setMinor_color(this.fragment.mHomePageData.getMinor_color());
               }
            }

            this.fragment.mJobAdapter.addData(items);
            // The footer's second argument reports whether anything was shown: 1 after a non-empty
            // list, 2 when items is null or empty.
            this.fragment.mJobAdapter.addData(new JobBottomBean(3, 1));
         } else {
            this.fragment.mJobAdapter.addData(new JobBottomBean(3, 2));
         }

         // loadJobData runs in both branches, so an empty result does not stop the chain.
         this.fragment.loadJobData();
      }

   }
}
