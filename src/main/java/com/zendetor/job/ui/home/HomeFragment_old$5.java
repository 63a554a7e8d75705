/*
 * Stores the fetched app config globally and on the fragment, offers an update dialog built from
 * the Android version fields, then asks the view model for the dictionary.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.AppUpdateUtils;

class HomeFragment_old$5 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<ConfigBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$5(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(ConfigBean data) {
      SystemConst.setConfig(data);
      this.fragment.mConfigBean = data;
      // The dialog receives the version number, the forced-update flag and the download URL, all
      // read from the same config.
      AppUpdateUtils.showUpdateDialog(this.fragment.getActivity(), data.getApp_android_version_number(), data.isApp_forced_to_update(), data.getApp_android_download_url());
      // The dictionary request is made only after the config is stored, so it follows config
      // loading.
      this.fragment.mViewModel.getDict();
   }
}
