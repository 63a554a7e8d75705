/*
 * Appends urgent-job items and a footer to the home list, then moves on to the next job load
 * through loadJobData. Nothing happens unless isAddImmediateJobBeanItems is set.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.List;

class HomeFragment_old$14 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<ImmediateJobBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$14(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(ImmediateJobBean data) {
      if (this.fragment.isAddImmediateJobBeanItems) {
         // mImmediatePos records the adapter size before appending, so it is the index of the
         // first urgent item, or of the footer when no items arrive.
         this.fragment.mImmediatePos = this.fragment.mJobAdapter.getData().size();
         List<ImmediateJobBean.Items> items = data.getItems();
         if (items != null && items.size() > 0) {
            for (ImmediateJobBean.Items item : items) {
               item.getJobInfo().setItemType("urgent");
               // The minor colour is copied onto each job only when home page data exists and
               // getIs_open() returns true.
               if (this.fragment.mHomePageData != null && this.fragment.mHomePageData.getIs_open()) {
                  item.getJobInfo().setMinor_color(this.fragment.mHomePageData.getMinor_color());
               }
            }

            this.fragment.mJobAdapter.addData(items);
         }

         // The footer JobBottomBean(1, 1) is added even when items is null or empty. The nearby
         // and interested callbacks use a second code in that case.
         this.fragment.mJobAdapter.addData(new JobBottomBean(1, 1));
         this.fragment.loadJobData();
      }
   }
}
