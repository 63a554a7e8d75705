/*
 * Filters a special-topic response down to the usable items and adds them to the home list as a
 * Special row. Afterwards it asks the fragment to refresh through setCustomPage.
 */
package com.zendetor.job.ui.home;

import android.text.TextUtils;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

class HomeFragment_old$11 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<SpecialBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$11(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(SpecialBean data) {
      List<SpecialBean.Items> items = new ArrayList<>();

      for (SpecialBean.Items item : data.getItems()) {
         // An item is kept only if its pic_type is non-zero and its special_url is non-empty. For
         // example, an item with pic_type 0 is dropped whatever its URL.
         if (item.getPic_type() != 0 && !TextUtils.isEmpty(item.getSpecial_url())) {
            items.add(item);
         }
      }

      // If no item survives the filter, no row is added but setCustomPage still runs. If items
      // survive but checkLoadContentList fails, the method returns without calling setCustomPage.
      if (items.size() > 0) {
         if (!this.fragment.checkLoadContentList()) {
            return;
         }
         HomeData.Special special = new HomeData.Special();
         this.fragment.setBaseData(special);
         special.list = items;
         this.fragment.mJobAdapter.addData(special);
      }

      this.fragment.setCustomPage();
   }
}
