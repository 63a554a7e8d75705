/*
 * Handles the resume response. It stores the resume on the fragment and, for person accounts with
 * a photo URL, saves that URL as the cached user's avatar. It then shows at most one bottom tip: a
 * closed-resume notice or a resume-completion prompt. When isUpdateTabJob is set, it pushes the
 * resume's category data into JobTab rows.
 */
package com.zendetor.job.ui.home;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;
import com.zendetor.job.utils.MyUtils;

import java.util.List;

class HomeFragment_old$4 extends BaseFragment<MainViewModel, FragmentHomeBinding>.OnCallback<ResumeBean> {
   final HomeFragment_old fragment;

   HomeFragment_old$4(final HomeFragment_old fragment) {
      fragment.super();
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(ResumeBean data) {
      this.fragment.mResumeBean = data;
      // The avatar is updated only for person accounts whose resume has a photo with a non-empty
      // URL. The user info is read, changed and written back.
      if (this.fragment.isPersonAccount() && data.getUser_photo() != null && !TextUtils.isEmpty(data.getUser_photo().getUrl())) {
         UserInfoBean userInfoBean = SystemConst.getUserInfoBean();
         userInfoBean.setAvatar(data.getUser_photo().getUrl());
         SystemConst.setUserInfoBean(userInfoBean);
      }

      // A privacy value of 100 shows the closed-resume tip. Its button opens the basic info screen
      // and hides the tip.
      if (data.getPrivacy() == 100) {
         this.fragment.binding.bottomTips.csl.setVisibility(View.VISIBLE);
         this.fragment.binding.bottomTips.tvTipsTitle.setText("您的简历当前为关闭状态");
         this.fragment.binding.bottomTips.tvTipsContent.setText("关闭状态的简历无法投递且无法被查看");
         this.fragment.binding.bottomTips.btTips.setText("去修改");
         this.fragment.binding.bottomTips.ivTipsClose.setOnClickListener((v) -> {
            this.fragment.binding.bottomTips.csl.setVisibility(View.GONE);
         });
         this.fragment.binding.bottomTips.btTips.setOnClickListener((v) -> {
            BasicPersonInfoActivity.skipTo(this.fragment, 2, 3);
            this.fragment.binding.bottomTips.csl.setVisibility(View.GONE);
         });
      } else if (data.getScore() < 0.8 && SystemConst.showHomeTipsComplete()) {
         // This prompt appears only when the score is below 0.8 and showHomeTipsComplete allows
         // it. For example, a score of 0.75 qualifies, while 0.8 does not.
         this.fragment.binding.bottomTips.csl.setVisibility(View.VISIBLE);
         this.fragment.binding.bottomTips.tvTipsTitle.setText("完善简历，让好工作主动找你！");
         SpannableStringBuilder ssb = new SpannableStringBuilder();
         ssb.append("填写完整简历，可将求职时间缩短47%");
         // The span covers offsets 13 to 16, since the end is exclusive. Editing the text means
         // recounting these offsets.
         ssb.setSpan(new HomeFragment_old$4$1(this), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         // LinkMovementMethod lets the text view dispatch the span. A transparent highlight colour
         // keeps taps from tinting the text.
         this.fragment.binding.bottomTips.tvTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
         this.fragment.binding.bottomTips.tvTipsContent.setHighlightColor(MyUtils.parseColor("#00FFFFFF"));
         this.fragment.binding.bottomTips.tvTipsContent.setText(ssb);
         this.fragment.binding.bottomTips.btTips.setText("去完善");
         this.fragment.binding.bottomTips.ivTipsClose.setOnClickListener((v) -> {
            this.fragment.binding.bottomTips.csl.setVisibility(View.GONE);
         });
         this.fragment.binding.bottomTips.btTips.setOnClickListener((v) -> {
            MyResumeActivity.skipTo(this.fragment, 3);
            this.fragment.binding.bottomTips.csl.setVisibility(View.GONE);
         });
         // Marks the completion prompt as shown, so the check at showHomeTipsComplete can suppress
         // it next time.
         SystemConst.setHomeTipsComplete();
      }

      if (this.fragment.isUpdateTabJob) {
         // The flag is cleared first, so later resume responses skip the JobTab update until it is
         // set again.
         this.fragment.isUpdateTabJob = false;
         HomeData.JobTab jobTab = null;
         List list = this.fragment.mJobAdapter.getData();

         // Every JobTab row gets the category data and is redrawn. jobTab ends up as the last one
         // found.
         for(int i = 0; i < list.size(); ++i) {
            if (list.get(i) instanceof HomeData.JobTab) {
               jobTab = (HomeData.JobTab)this.fragment.mJobAdapter.getData().get(i);
               jobTab.infoCateforyArrObj = this.fragment.mResumeBean.getInfoCateforyArrObj();
               this.fragment.mJobAdapter.notifyItemChanged(i);
            }
         }

         // setTabJobCatefory runs only if at least one JobTab row exists, using the last one
         // found.
         if (jobTab != null) {
            this.fragment.setTabJobCatefory(jobTab);
         }
      }

   }
}
