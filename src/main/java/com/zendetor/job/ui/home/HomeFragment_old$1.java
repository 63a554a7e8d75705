/*
 * Handles the switch-settings response for the home screen. It stores the switches globally and
 * then, unless mIsOpenCustomHome is set, fills mLoadContentList with default section configs built
 * by createDefaultConfig. After search and swipe, each section is added only when its switch
 * equals 1, except the two ad entries, which are added whenever this branch runs. The job section
 * holds up to four sub-tabs, one per job switch that is 1. The list is finished before
 * setCustomPage and cancelLoading run.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.bean.SwitchBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

class HomeFragment_old$1 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<SwitchBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$1(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(SwitchBean data) {
      SystemConst.setSwitch(data);
      // When a custom home page is open, only the global switches are stored, and neither
      // setCustomPage nor cancelLoading is called from here.
      if (!this.fragment.mIsOpenCustomHome) {
         // Entries are appended in a fixed sequence, so moving these lines changes the list order.
         // The second argument is passed through unchanged (-1, 0, 8 or 9 here).
         this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("search", -1));
         this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("swipe", 0));
         if (data.getShortcut_menu() == 1) {
            this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("entry", -1));
         }

         if (data.getHome_statistics_status() == 1) {
            this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("stats", -1));
         }

         if (data.getNotice_status() == 1) {
            this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("notice", -1));
         }

         this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("ad", 8));
         if (data.getSpecial_topic() == 1) {
            this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("topic", -1));
         }

         if (data.getInfo_category() == 1) {
            this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("cate", -1));
         }

         // The job section exists only if at least one of the four job switches is 1. For example,
         // with only near_jobs_status equal to 1, listData holds a single "nearby" entry.
         if (data.getQiyejipin_status() == 1 || data.getZuixinzhaopin_status() == 1 || data.getNear_jobs_status() == 1 || data.getInterested_position_status() == 1) {
            PageConfigData.ContentBean contentBean = this.fragment.createDefaultConfig("job", -1);
            List<PageConfigData.ContentBean.ListDataBean> listData = new ArrayList<>();
            PageConfigData.ContentBean.ListDataBean listDataBean;
            if (data.getQiyejipin_status() == 1) {
               listDataBean = new PageConfigData.ContentBean.ListDataBean();
               listDataBean.setType("urgent");
               listDataBean.setIs_show(true);
               listDataBean.setTitle("急聘");
               listData.add(listDataBean);
            }

            if (data.getZuixinzhaopin_status() == 1) {
               listDataBean = new PageConfigData.ContentBean.ListDataBean();
               listDataBean.setType("latest");
               listDataBean.setIs_show(true);
               listDataBean.setTitle("最新");
               listData.add(listDataBean);
            }

            if (data.getNear_jobs_status() == 1) {
               listDataBean = new PageConfigData.ContentBean.ListDataBean();
               listDataBean.setType("nearby");
               listDataBean.setIs_show(true);
               listDataBean.setTitle("附近");
               listData.add(listDataBean);
            }

            if (data.getInterested_position_status() == 1) {
               listDataBean = new PageConfigData.ContentBean.ListDataBean();
               listDataBean.setType("interested");
               listDataBean.setIs_show(true);
               listDataBean.setTitle("我关注");
               listData.add(listDataBean);
            }

            // The tab list is attached to the config before that config joins mLoadContentList.
            contentBean.setList(listData);
            this.fragment.mLoadContentList.add(contentBean);
         }

         this.fragment.mLoadContentList.add(this.fragment.createDefaultConfig("ad", 9));
         // An empty ContentBean is inserted at index 0 after all appends, so every other entry
         // moves down one place. The announcement callback reads index 0 of this list.
         this.fragment.mLoadContentList.add(0, new PageConfigData.ContentBean());
         this.fragment.setCustomPage();
         this.fragment.cancelLoading();
      }

   }
}
