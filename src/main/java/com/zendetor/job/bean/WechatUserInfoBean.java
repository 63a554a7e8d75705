/*
 * Immutable WeChat profile: every field is final and is set once by the constructor.
 */
package com.zendetor.job.bean;

/** The WeChat user that signed in. */
public class WechatUserInfoBean {
    public final String nickname;
    public final int sex;
    public final String headimgurl;
    public final String country;
    public final String province;
    public final String city;
    public final String unionid;
    public final String openid;

    /**
     * Seven of the eight arguments are Strings in a fixed order, so callers must pass them exactly
     * in this order; a swapped pair still compiles.
     */
    public WechatUserInfoBean(String nickname, int sex, String headimgurl, String country, String province,
                              String city, String unionid, String openid) {
        this.nickname = nickname;
        this.sex = sex;
        this.headimgurl = headimgurl;
        this.country = country;
        this.province = province;
        this.city = city;
        this.unionid = unionid;
        this.openid = openid;
    }
}
