/*
 * Drives MainActivity's home page under Robolectric and checks its daily popup ad,
 * pull-to-refresh, site and user-type switches, search, subscribe, job-intent and add-tile
 * controls. Each test starts the activity, or a controller when it must pause, resume or destroy
 * it, and waits until HomePageTest.built sees a filled page. It then clicks a view and checks the
 * next started Intent, the latest AlertDialog, LiveEventBus events or the requests the stub server
 * received. A rebuild is detected by the adapter object changing, so mJobAdapter must be captured
 * before the action that rebuilds. The helpers idle the main looper after each click so posted
 * work and dialogs settle before the next assertion.
 */
package com.zendetor.job.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.AppTest;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.stub.Screen;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.home.search.SearchActivity;
import com.zendetor.job.ui.home.subareachoose.HomeSubareaChooseActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The popup ad and the controls of the home page. */
public class ControlsTest extends AppTest {

    /**
     * Runs the main-looper tasks that fall due within the next 100 ms, so posted UI work, dialog
     * shows and short delays have run before the caller inspects the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Idles first because a click only posts the dialog's show; Robolectric keeps the latest
     * dialog across calls, so if the click showed none an earlier dialog of the same test comes
     * back.
     */
    private static AlertDialog alert() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes one of the DialogInterface.BUTTON_* constants and idles after the click, so whatever
     * the button starts, an activity or a bus post, is recorded before the test reads it.
     */
    private static void press(int button) {
        alert().getButton(button).performClick();
        idle();
    }

    /**
     * Row 0 of the built page is the search block, so the city, change, search and subscribe
     * controls are found inside it; row scrolls it into view first so its views are bound.
     */
    private static void clickSearchBlock(HomeFragment_old home, int id) {
        HomePageTest.row(home, 0).findViewById(id).performClick();
        idle();
    }

    /**
     * Pops the next recorded start, so two calls in a row read two different starts; with nothing
     * started it fails on getComponent of null.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** How many times the page asked for its config. */
    private int configRequests() {
        // Counts over the whole test, since server.received keeps every request; one build asks
        // for the config once, so start, refresh and site change give 1, 2 and 3.
        return (int) server.received.stream().filter(r -> r.path().equals("/api/config")).count();
    }

    /**
     * A rebuild replaces mJobAdapter with a new object, so the wait compares identity with the
     * adapter captured before the action, then also needs rows and an empty mLoadContentList; an
     * adapter captured after the action leaves the condition unmet until another rebuild.
     */
    private static HomeFragment_old rebuilt(MainActivity activity, BinderAdapter before) {
        HomeFragment_old home = home(activity);
        await(() -> home.mJobAdapter != before && home.mJobAdapter.getData().size() > 0 && home.mLoadContentList.isEmpty());
        return home;
    }

    /**
     * Removing the firstDailyAD key makes SystemConst.isFirstDaily report a first load again;
     * commit writes synchronously, so the page that starts next already sees it.
     */
    private static void popupOnFirstLoadOfTheDay() {
        RuntimeEnvironment.getApplication().getSharedPreferences("system_const", 0).edit().remove("firstDailyAD").commit();
    }

    @Test
    public void dailyPopupOpensItsLinkAndClosesByItself() throws Exception {
        popupOnFirstLoadOfTheDay();
        MainActivity activity = startMain();
        HomePageTest.built(activity);
        // The popup opens only after the page is built, so it is waited for rather than read at
        // once.
        await(() -> Screen.dialog() != null);
        Dialog popup = Screen.dialog();
        popup.findViewById(R.id.iv_ad_dialog).performClick();
        // Tapping the ad image starts WebViewActivity with the ad's link and title from the stub
        // data.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/daily", web.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("每日推荐", web.getStringExtra(WebViewActivity.EXTRA_TITLE));
        // Showing the popup uses up the day's first load.
        assertFalse(SystemConst.isFirstDaily("firstDailyAD"));
        // The test never closes the popup after the tap, so it must dismiss itself within the wait
        // given here.
        Screen.waitUntil(() -> !popup.isShowing(), 15000);
        assertFalse(popup.isShowing());
    }

    @Test
    public void dailyPopupClosesOnItsControlAndWithThePage() {
        popupOnFirstLoadOfTheDay();
        ActivityController<MainActivity> controller = mainController();
        HomePageTest.built(controller.get());
        await(() -> Screen.dialog() != null);
        Screen.dialog().findViewById(R.id.iv_ad_close).performClick();
        // After the close control, Screen.dialog reports no dialog.
        assertNull(Screen.dialog());

        // A site change reloads the page, and with the flag cleared again a second popup opens;
        // destroying the activity must dismiss it.
        popupOnFirstLoadOfTheDay();
        LiveEventBus.get(SiteChangeEvent.class).post(new SiteChangeEvent());
        await(() -> Screen.dialog() != null);
        Dialog popup = Screen.dialog();
        controller.pause().stop().destroy();
        assertFalse(popup.isShowing());
    }

    @Test
    public void noPopupWithoutAds() {
        popupOnFirstLoadOfTheDay();
        // Under site 2 the banners are still requested and the daily flag is used up, yet with no
        // ad no dialog opens.
        SystemConst.setSiteId(2);
        HomePageTest.built(startMain());
        assertFalse(SystemConst.isFirstDaily("firstDailyAD"));
        assertTrue(server.received.stream().anyMatch(r -> r.path().equals("/api/banners")));
        assertNull(Screen.dialog());
    }

    @Test
    public void pullToRefreshAndSiteChangeRebuildThePage() throws Exception {
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener field and calls onRefresh as a pull would, without playing the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        BinderAdapter before = home.mJobAdapter;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.binding.srl)).onRefresh();
        // One more config request than the start proves the refresh reloaded the page from its
        // config.
        rebuilt(activity, before);
        assertEquals(2, configRequests());
        before = home.mJobAdapter;
        List<String> rows = HomePageTest.rowKinds(home);
        // The event is posted without changing the site id, so the rebuilt page must hold the same
        // row kinds.
        LiveEventBus.get(SiteChangeEvent.class).post(new SiteChangeEvent());
        assertEquals(rows, HomePageTest.rowKinds(rebuilt(activity, before)));
        assertEquals(3, configRequests());
    }

    @Test
    public void cityPickerSwitchesTheSite() {
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        BinderAdapter before = home.mJobAdapter;
        clickSearchBlock(home, R.id.csl_city);
        // The city control opens a list dialog of sites; item 1 is the second one.
        AlertDialog picker = alert();
        assertEquals("城东分站", picker.getListView().getAdapter().getItem(1));
        // Choosing position 1 sets site id 2, rebuilds the page into site 2's single Menu row, and
        // from then on requests carry x-site-id 2.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals(2, SystemConst.getSiteId());
        assertEquals(List.of("Menu"), HomePageTest.rowKinds(rebuilt(activity, before)));
        assertEquals("2", server.received.get(server.received.size() - 1).headers().getFirst("x-site-id"));
    }

    @Test
    public void changeControlSwitchesTheUserTypeAndReloads() {
        login("1", SystemConst.USER_TYPE_PERSON);
        ActivityController<MainActivity> controller = mainController();
        HomeFragment_old home = HomePageTest.built(controller.get());
        BinderAdapter before = home.mJobAdapter;
        // The change control does not switch in place but starts MainActivity with the switch
        // code, so the Intent is fed back through newIntent to the running activity.
        clickSearchBlock(home, R.id.csl_change);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.CODE_SWITCH_USER_TYPE, intent.getIntExtra("code", 0));
        controller.newIntent(intent);
        // The fragment is looked up again from the activity after newIntent rather than reusing
        // the earlier reference.
        home = rebuilt(controller.get(), before);
        List<String> kinds = HomePageTest.rowKinds(home);
        assertEquals(2, SystemConst.getUserType());
        // After the switch to type 2 the job tab row appears once and can be scrolled to and
        // bound.
        assertEquals(1, Collections.frequency(kinds, "JobTab"));
        assertNotNull(HomePageTest.row(home, kinds.indexOf("JobTab")));
    }

    @Test
    public void searchControlOpensSearch() {
        MainActivity activity = startMain();
        clickSearchBlock(HomePageTest.built(activity), R.id.search);
        assertEquals(SearchActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void subscribeDependsOnTheAccount() {
        MainActivity activity = startMain();
        List<InnerJumpBean> jumps = new ArrayList<>();
        // Collects every InnerJumpBean posted while the activity lives, in order, so the company
        // case can read the first one.
        LiveEventBus.get(InnerJumpBean.class).observe(activity, jumps::add);
        HomeFragment_old home = HomePageTest.built(activity);

        // Guest: the dialog leads to login (6); a person who logged in goes on to subscribe.
        clickSearchBlock(home, R.id.csl_subscribe);
        // Positive on the guest dialog starts LoginActivity for a result; the pop below means
        // later reads see only newer starts.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The account is stored before RESULT_OK is delivered, so the page finds a person when it
        // carries on with the subscribe action.
        login("1", SystemConst.USER_TYPE_PERSON);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(SubscribeActivity.class.getName(), startedClass(activity));

        // Person: straight to subscribe.
        clickSearchBlock(home, R.id.csl_subscribe);
        assertEquals(SubscribeActivity.class.getName(), startedClass(activity));

        // Company: the dialog offers to switch to the personal account.
        login("2", 2);
        clickSearchBlock(home, R.id.csl_subscribe);
        // For a company the positive button starts no activity but posts an in-app jump to /mine
        // with an empty param.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("/mine", jumps.get(0).path);
        assertEquals("", jumps.get(0).param);
    }

    @Test
    public void jobIntentOfAGuestLogsInThenRefreshes() {
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        BinderAdapter before = home.mJobAdapter;
        // The add button on the sticky tab bar asks a guest to log in first.
        home.binding.tabRl.ivTabAdd.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login("2", 2);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // Logging in as type 2 and returning RESULT_OK makes the page rebuild with a new adapter.
        assertNotSame(before, rebuilt(activity, before).mJobAdapter);
    }

    @Test
    public void jobIntentOfAPersonIsChosenSavedAndFetchedAgain() {
        login("1", SystemConst.USER_TYPE_PERSON);
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        // The add button works from the loaded resume, so the test waits until it is there.
        await(() -> home.mResumeBean != null);
        home.binding.tabRl.ivTabAdd.performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser opens in type 1 with the resume's current ids preselected, left 1 and right
        // 11 from the stub.
        assertEquals(1, choose.getIntExtra(MultiChooseActivity.EXTRA_TYPE, 0));
        assertEquals("1", choose.getStringExtra(MultiChooseActivity.EXTRA_LEFT_IDS));
        assertEquals("11", choose.getStringExtra(MultiChooseActivity.EXTRA_RIGHT_IDS));
        // Returning left 2 and right 21,22 saves the resume; the page fetches it again and reads
        // the labels of 21 and 22 joined by a comma.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra(MultiChooseActivity.EXTRA_LEFT_IDS, "2").putExtra(MultiChooseActivity.EXTRA_RIGHT_IDS, "21,22"));
        await(() -> "2".equals(home.mResumeBean.getInfo_subarea()));
        assertEquals("电话销售,大客户", home.mResumeBean.getInfoCategoryLabel());
    }

    @Test
    public void resumeTipShowsDuringARebuildAndOpensTheIntentChoice() {
        login("1", SystemConst.USER_TYPE_PERSON);
        ActivityController<MainActivity> controller = mainController();
        HomeFragment_old home = HomePageTest.built(controller.get());
        View tip = home.binding.bottomTips.csl;
        // The tip stays hidden after a plain build; a refresh followed by a pause and resume must
        // bring it up.
        assertEquals(View.GONE, tip.getVisibility());
        home.onRefresh();
        controller.pause().resume();
        await(() -> tip.getVisibility() == View.VISIBLE);
        // The label shows the resume's two labels separated by two spaces.
        assertEquals("计算机  软件开发", home.binding.bottomTips.tvLabel.getText().toString());
        // A tap hides the tip and opens the intent chooser for a result.
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(MultiChooseActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A company's resume is not fetched and the tip stays hidden.
        login("2", 2);
        // Counted after the login as a company, so the check below proves the resume adds no
        // /api/resume request.
        int resumes = (int) server.received.stream().filter(r -> r.path().equals("/api/resume")).count();
        controller.pause().resume();
        // Idles rather than awaits, because nothing is expected to change.
        idle();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(resumes, server.received.stream().filter(r -> r.path().equals("/api/resume")).count());
    }

    /**
     * The add tile is the last child of the Subarea row's ll_list; the row is found by its kind,
     * so other blocks can move without breaking this.
     */
    private static void tapAddTile(HomeFragment_old home) {
        View row = HomePageTest.row(home, HomePageTest.rowKinds(home).indexOf("Subarea"));
        ViewGroup lines = row.findViewById(R.id.ll_list);
        lines.getChildAt(lines.getChildCount() - 1).performClick();
        idle();
    }

    @Test
    public void addTileLetsAGuestEditOfflineOrLogInFirst() {
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        tapAddTile(home);
        // Negative lets a guest edit the subareas offline: the chooser opens with no login.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent offline = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeSubareaChooseActivity.class.getName(), offline.getComponent().getClassName());

        tapAddTile(home);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login("1", SystemConst.USER_TYPE_PERSON);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // After login and RESULT_OK the pending add goes on and opens the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeSubareaChooseActivity.class.getName(), chooser.getComponent().getClassName());

        // Logged in: the chooser at once; its OK rebuilds the page.
        BinderAdapter before = home.mJobAdapter;
        tapAddTile(home);
        Intent direct = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeSubareaChooseActivity.class.getName(), direct.getComponent().getClassName());
        shadowOf(activity).receiveResult(direct, Activity.RESULT_OK, null);
        // The chooser's RESULT_OK must replace the adapter; the rebuilt wait is what checks it.
        rebuilt(activity, before);
    }
}
