/*
 * Turns an announcement response into a notice row on the home list, but only when
 * checkLoadContentList returns true. It then asks the fragment to refresh through setCustomPage.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

class HomeFragment_old$10 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<AnnouncementBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$10(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(AnnouncementBean data) {
      if (this.fragment.checkLoadContentList()) {
         HomeData.Notice notice = new HomeData.Notice();
         // Index 0 of mLoadContentList supplies the notice icon. This read happens only after the
         // guard above has passed.
         PageConfigData.ContentBean contentBean = this.fragment.mLoadContentList.get(0);
         this.fragment.setBaseData(notice);
         notice.icon = contentBean.getIcon();
         notice.list = data.getItems();
         this.fragment.mJobAdapter.addData(notice);
         // If the guard fails, setCustomPage is skipped along with the row.
         this.fragment.setCustomPage();
      }
   }
}
