/*
 * Checks WeChat login under Robolectric, using the server, await and startMain members it inherits
 * from AppTest. The first test drives the three WXEntryActivity callback screens and collects what
 * they post on the LiveEventBus WechatRespEvent channel. The second follows a subscribe tap on the
 * home page through login, a bad code and a good code, and ends in SubscribeActivity. The third
 * calls WechatUserInfoFetcher directly against the server's data.
 */
package com.zendetor.job.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zendetor.job.AppTest;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.zendetor.job.stub.Screen;
import com.zendetor.job.stub.WeChat;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.home.HomeFragment_old;
import com.zendetor.job.ui.home.HomePageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net.wechat.WechatUserInfoFetcher;

/** WeChat's answer reaches the app, and the login completes. */
public class WechatLoginTest extends AppTest {
    /**
     * Three callback screens from different packages that must behave alike; the loop and the
     * expected codes both follow this order.
     */
    private static final List<Class<? extends Activity>> CALLBACK_SCREENS = List.of(
            com.lanriza.wxapi.WXEntryActivity.class, com.briberia.www.wxapi.WXEntryActivity.class,
            com.obnelio.rc.wxapi.WXEntryActivity.class);

    @Test
    public void eachCallbackScreenPostsTheAuthCodeAndCloses() {
        // Codes collect in posting order; the forever observer needs no lifecycle owner and is
        // removed at the end so it does not outlive this test.
        List<String> codes = new ArrayList<>();
        Observer<WechatRespEvent> observer = event -> codes.add(event.getCode());
        LiveEventBus.get(WechatRespEvent.class).observeForever(observer);
        for (Class<? extends Activity> screen : CALLBACK_SCREENS) {
            // Each screen gets a code made from its class name, e.g.
            // code-com.lanriza.wxapi.WXEntryActivity, so the final list shows which screen posted
            // what.
            Activity callback = Robolectric.buildActivity(screen,
                    WeChat.answer(RuntimeEnvironment.getApplication(), screen, WeChat.auth("code-" + screen.getName()))).setup().get();
            assertTrue(callback.isFinishing());
            // Any other answer closes the screen without posting.
            Activity other = Robolectric.buildActivity(screen,
                    WeChat.answer(RuntimeEnvironment.getApplication(), screen, new SendMessageToWX.Resp())).setup().get();
            assertTrue(other.isFinishing());
            // So does a login the user cancelled in WeChat.
            SendAuth.Resp cancelled = WeChat.auth(null);
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            Activity cancel = Robolectric.buildActivity(screen,
                    WeChat.answer(RuntimeEnvironment.getApplication(), screen, cancelled)).setup().get();
            assertTrue(cancel.isFinishing());
        }
        // One code per screen, in list order: the message answer and the cancelled login posted
        // nothing.
        assertEquals(List.of("code-com.lanriza.wxapi.WXEntryActivity", "code-com.briberia.www.wxapi.WXEntryActivity",
                "code-com.obnelio.rc.wxapi.WXEntryActivity"), codes);
        LiveEventBus.get(WechatRespEvent.class).removeObserver(observer);
    }

    @Test
    public void loginFromTheHomePageCompletesWithWechatsAnswer() {
        MainActivity main = startMain();
        HomeFragment_old home = HomePageTest.built(main);
        // The subscribe tap asks for login; the dialog's positive button starts the login screen
        // for a result, and since Robolectric does not launch it, the captured intent is built
        // into LoginActivity by hand.
        HomePageTest.row(home, 0).findViewById(R.id.csl_subscribe).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // WeChat is not installed on this device: the request can't be sent, and the screen says so.
        await(() -> ShadowToast.getLatestToast() != null
                && Screen.visibleTexts(ShadowToast.getLatestToast().getView()).contains("请先安装微信"));

        // A bad code leaves the user logged out, on the login screen.
        Robolectric.buildActivity(com.lanriza.wxapi.WXEntryActivity.class, WeChat.answer(login,
                com.lanriza.wxapi.WXEntryActivity.class, WeChat.auth("bad-code"))).setup();
        // Waiting for the token request shows the bad code reached the server; checking the login
        // state sooner could pass before the app had reacted.
        await(() -> server.received.stream().anyMatch(r -> r.path().equals("/sns/oauth2/access_token")));
        assertFalse(login.isFinishing());
        assertFalse(SystemConst.isLogin());

        // The test expects code-li to log in user 1 as a person account and close the login screen
        // with RESULT_OK.
        Robolectric.buildActivity(com.obnelio.rc.wxapi.WXEntryActivity.class, WeChat.answer(login,
                com.obnelio.rc.wxapi.WXEntryActivity.class, WeChat.auth("code-li"))).setup();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", SystemConst.getUserId());
        assertTrue(SystemConst.isPersonAccount());
        // Robolectric does not deliver the result itself; once main gets it, the subscribe action
        // that asked for login goes on to SubscribeActivity.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertEquals(SubscribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starting from a placeholder bean means a null afterwards shows the fetcher passed null to
     * its callback rather than never calling it; run() is called on the test thread, and the test
     * relies on the callback having fired when it returns.
     */
    private WechatUserInfoBean fetch(String code) {
        AtomicReference<WechatUserInfoBean> user = new AtomicReference<>(new WechatUserInfoBean(null, 0, null, null, null, null, null, null));
        new WechatUserInfoFetcher(code, user::set).run();
        return user.get();
    }

    @Test
    public void fetcherGivesTheUserOrNullOnAnyError() {
        assertNull(fetch("bad-code"));
        assertEquals("李明", fetch("code-li").nickname);
        // A code is good once.
        assertNull(fetch("code-li"));
        // With another secret stored for YOUR_WECHAT_APP_ID, the secret the fetcher sends no
        // longer matches, so even an unused code gives null.
        server.data.getAsJsonObject("wechat").getAsJsonObject("apps").addProperty("YOUR_WECHAT_APP_ID", "other-secret");
        assertNull(fetch("code-new"));
    }
}
