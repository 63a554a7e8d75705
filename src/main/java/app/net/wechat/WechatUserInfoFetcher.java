/*
 * A Runnable that turns a WeChat authorization code into the user's profile in two calls. The
 * first call exchanges the code for an access token and openid, and the second call fetches the
 * user info with them. The result is passed to the listener as a WechatUserInfoBean, or as null on
 * any failure.
 */
package app.net.wechat;

import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.utils.wechat.OnGetWechatUserInfoListener;
import com.zendetor.job.utils.wechat.WeChatUtils;

import org.json.JSONObject;

public final class WechatUserInfoFetcher implements Runnable {

    /**
     * Authorization code placed into the token-exchange URL.
     */
    public final String code;
    public final OnGetWechatUserInfoListener listener;

    public WechatUserInfoFetcher(String code, OnGetWechatUserInfoListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
            String strResponse = WeChatUtils.getUrl(url);
            JSONObject object = new JSONObject(strResponse);
            final String access_token = object.getString("access_token");
            final String openid = object.getString("openid");
            // The second request can only be made with the access_token and openid parsed from the
            // first reply.
            String url2 = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
            String strResponse2 = WeChatUtils.getUrl(url2);
            JSONObject object2 = new JSONObject(strResponse2);
            final String nickname = object2.getString("nickname");
            // sex is read with getInt, so a missing or non-numeric value throws and the whole call
            // reports null.
            final int sex = object2.getInt("sex");
            final String headimgurl = object2.getString("headimgurl");
            final String country = object2.getString("country");
            final String province = object2.getString("province");
            final String city = object2.getString("city");
            final String unionid = object2.getString("unionid");
            // openid comes from the token reply rather than the userinfo reply, and it is passed
            // last to the bean.
            WechatUserInfoBean wechatUserInfoBean = new WechatUserInfoBean(nickname, sex, headimgurl, country, province, city, unionid, openid);
            if (listener != null) {
                listener.onGetWechatUserInfo(wechatUserInfoBean);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onGetWechatUserInfo(null);
            }
            e.printStackTrace();
        }
    }
}
