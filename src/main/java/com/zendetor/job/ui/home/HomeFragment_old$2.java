/*
 * Converts a list of icon entries into a Menu row for the home list. Each IconBean becomes a
 * ListDataBean carrying its title, image URL and a LinkBean with the inner-link flag and target
 * URL. Unlike the section callbacks, it adds the row without consulting checkLoadContentList.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.IconBean;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

class HomeFragment_old$2 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<List<IconBean>> {
   final HomeFragment_old fragment;

   HomeFragment_old$2(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(List<IconBean> data) {
      // With a null or empty list no menu is added, but setCustomPage is still called.
      if (data != null && data.size() > 0) {
         List<PageConfigData.ContentBean.ListDataBean> listData = new ArrayList<>();

         for (IconBean iconBean : data) {
            PageConfigData.ContentBean.ListDataBean bean = new PageConfigData.ContentBean.ListDataBean();
            bean.setTitle(iconBean.getTitle());
            // Each IconBean needs a non-null icon image, because getUrl is called on it directly.
            bean.setImage(iconBean.getIcon_image().getUrl());
            PageConfigData.ContentBean.ListDataBean.LinkBean linkBean = new PageConfigData.ContentBean.ListDataBean.LinkBean();
            linkBean.setInner_link(iconBean.isInnerLink());
            linkBean.setUrl(iconBean.getUrl());
            bean.setLink(linkBean);
            listData.add(bean);
         }

         HomeData.Menu menu = new HomeData.Menu();
         menu.margin_bottom = 1.0F;
         // style is 1 when the stored config enables multiple home entry rows, and 0 otherwise.
         menu.style = SystemConst.getConfig().isMobile_home_entry_multiple_row() ? 1 : 0;
         menu.list = listData;
         this.fragment.mJobAdapter.addData(menu);
      }

      this.fragment.setCustomPage();
   }
}
