/*
 * Adds a CompaniesVip row to the home list when the response has items and checkLoadContentList
 * passes, then asks the fragment to refresh.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.CompaniesVipBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

class HomeFragment_old$12 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<CompaniesVipBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$12(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(CompaniesVipBean data) {
      // An empty item list skips the row but still reaches setCustomPage. A failed
      // checkLoadContentList returns before setCustomPage is called.
      if (data.getItems().size() > 0) {
         if (!this.fragment.checkLoadContentList()) {
            return;
         }
         HomeData.CompaniesVip companiesVip = new HomeData.CompaniesVip();
         this.fragment.setBaseData(companiesVip);
         companiesVip.list = data.getItems();
         this.fragment.mJobAdapter.addData(companiesVip);
      }

      this.fragment.setCustomPage();
   }
}
