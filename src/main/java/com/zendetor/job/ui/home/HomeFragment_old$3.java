/*
 * Ignores its payload and, on any success, asks the view model to fetch the resume. With the raw
 * OnCallback type, the data arrives as Object.
 */
package com.zendetor.job.ui.home;

import com.zendetor.job.base.BaseFragment;

class HomeFragment_old$3 extends BaseFragment.OnCallback {
   final HomeFragment_old fragment;

   HomeFragment_old$3(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(Object data) {
      this.fragment.mViewModel.getResume();
   }
}
