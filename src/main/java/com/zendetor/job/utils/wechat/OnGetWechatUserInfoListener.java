package com.zendetor.job.utils.wechat;

import com.zendetor.job.bean.WechatUserInfoBean;

public interface OnGetWechatUserInfoListener {
    /** The signed-in WeChat user, or null when any step failed. */
    void onGetWechatUserInfo(WechatUserInfoBean bean);
}
