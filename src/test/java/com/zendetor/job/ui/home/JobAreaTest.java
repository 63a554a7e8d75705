/*
 * Checks the job part of the home page: how the urgent, latest, nearby and interested sections
 * fill and order their rows, what a tap on a job or a bottom row opens, how the sticky tab bar
 * follows scrolling and jumps to sections, and the return from location settings. Location is
 * faked by granting the permission and giving Robolectric's LocationManager a GPS fix before the
 * page loads. jobRows turns the adapter into section:id strings so order is compared as one list.
 * The scrolling tests send real touch events into the RecyclerView and check the sticky bar after
 * each drag.
 */
package com.zendetor.job.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.AppTest;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.home.adapter.ImmediateJobListActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The job sections, their taps, the tabs, back from location settings. */
public class JobAreaTest extends AppTest {

    private static void allowLocation(double lat, double lng) {
        // Grants fine location and turns on GPS with a last known fix; the nearby section and the
        // nearby jump use these coordinates, so tests call this before the page loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Each job row as "section:id" and each bottom row as "bottom:section", in adapter order. */
    static List<String> jobRows(HomeFragment_old home) {
        List<String> rows = new ArrayList<>();
        for (Object row : home.mJobAdapter.getData()) {
            // Rows of other kinds are skipped, so positions in this list are offsets from the
            // first job row, not adapter positions.
            if (row instanceof ImmediateJobBean.Items) {
                rows.add(((ImmediateJobBean.Items) row).getItemType() + ":" + ((ImmediateJobBean.Items) row).getInfo_id());
            } else if (row instanceof JobBean.Items) {
                rows.add(((JobBean.Items) row).getItemType() + ":" + ((JobBean.Items) row).getId());
            } else if (row instanceof JobBottomBean) {
                rows.add("bottom:" + ((JobBottomBean) row).getJob());
            }
        }
        return rows;
    }

    private static int firstVisible(HomeFragment_old home) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Idles first so a scroll has been laid out; with a null home it only idles and returns 0,
        // which drag uses to settle the list.
        return home == null ? 0 : ((LinearLayoutManager) home.binding.rl.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static String selectedLabel(HomeFragment_old home) {
        // The title of the first selected label in the sticky bar; fails when none is selected.
        return ((HomeData.JobTab.TabBean) home.binding.tabRl.lvJobType.getSelectLabelDatas().get(0)).title;
    }

    @Test
    public void sectionsLoadInTabOrderNearestFirst() {
        // At 30.0, 120.58 nearby orders 101, 103, 102, 104 nearest first; urgent holds 101 and
        // 103, latest lists 104 down to 101, and bottom rows 1 to 4 close the sections in tab
        // order.
        allowLocation(30.0, 120.58);
        login("1", SystemConst.USER_TYPE_PERSON);
        HomeFragment_old home = HomePageTest.built(startMain());
        assertEquals(List.of("urgent:101", "urgent:103", "bottom:1", "latest:104", "latest:103", "latest:102",
                "latest:101", "bottom:2", "nearby:101", "nearby:103", "nearby:102", "nearby:104", "bottom:3",
                "interested:102", "interested:104", "bottom:4"), jobRows(home));
    }

    @Test
    public void withoutLocationNearbyClosesEmptyAndGuestsUseLocalSubareas() {
        // A guest with local subarea 3 gets interested job 103; with no location nearby adds no
        // job rows, so from offset 7 (2 urgent, bottom:1, 4 latest) bottom:3 follows bottom:2.
        SystemConst.setLocalSubareaIdsStr("3");
        HomeFragment_old home = HomePageTest.built(startMain());
        List<String> rows = jobRows(home);
        assertEquals(List.of("bottom:2", "bottom:3", "interested:103", "bottom:4"), rows.subList(7, rows.size()));
    }

    @Test
    public void tapsOpenTheJobAndTheSectionLists() {
        allowLocation(30.0, 120.58);
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        List<InnerJumpBean> jumps = new ArrayList<>();
        LiveEventBus.get(InnerJumpBean.class).observe(activity, jumps::add);
        List<String> rows = jobRows(home);
        // Only the final Ad row comes after the job rows, so the first job's position is data size
        // minus the jobRows count minus one, and jobRows offsets map onto adapter positions from
        // it.
        int firstJob = home.mJobAdapter.getData().size() - rows.size() - 1;

        HomePageTest.row(home, firstJob).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row is urgent job 101, which opens its detail.
        assertEquals(101, detail.getIntExtra(JobDetailActivity.EXTRA_ID, 0));

        // The urgent bottom row opens the urgent list screen.
        HomePageTest.row(home, firstJob + rows.indexOf("bottom:1")).performClick();
        assertEquals(ImmediateJobListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The latest and nearby bottom rows post /job jumps instead; only the nearby one carries
        // the coordinates, as strings.
        HomePageTest.row(home, firstJob + rows.indexOf("bottom:2")).performClick();
        HomePageTest.row(home, firstJob + rows.indexOf("bottom:3")).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("/job", jumps.get(0).path);
        assertEquals(null, jumps.get(0).lat);
        assertEquals("/job", jumps.get(1).path);
        assertEquals("30.0", jumps.get(1).lat);
        assertEquals("120.58", jumps.get(1).lng);
    }

    /** True when the row at the position is shown in the top half of the list. */
    private static boolean nearTop(HomeFragment_old home, int position) {
        firstVisible(home);
        View view = home.binding.rl.getLayoutManager().findViewByPosition(position);
        // Near the top means the top edge is on screen and above half the list's height; a row not
        // laid out gives null and fails.
        return view != null && view.getTop() >= 0 && view.getTop() < home.binding.rl.getHeight() / 2;
    }

    /** A finger drags the list up by dy pixels, slowly enough that it does not fling. */
    private static void drag(RecyclerView list, int dy) {
        // Ten moves of dy/10 at 100 ms steps keep the speed low, so the list follows the finger
        // and does not fling on ACTION_UP; a negative dy drags down and scrolls back up.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - dy, 0));
        // Idles only, so the scroll listeners have moved the sticky bar before the caller checks
        // it.
        firstVisible(null);
    }

    /** Checks the sticky bar and label against the row under the first one; notes section changes. */
    private static void checkTabFollows(HomeFragment_old home, List<String> seen) {
        LinearLayoutManager layout = (LinearLayoutManager) home.binding.rl.getLayoutManager();
        // The bar covers the row after the first visible one, so that row decides whether it shows
        // and which label it selects.
        Object under = home.mJobAdapter.getItem(layout.findFirstVisibleItemPosition() + 1);
        boolean jobRow = under instanceof JobBean.Items || under instanceof ImmediateJobBean.Items
                || under instanceof JobBottomBean;
        assertEquals(jobRow ? View.VISIBLE : View.GONE, home.binding.tabRl.getRoot().getVisibility());
        String type = under instanceof JobBean.Items ? ((JobBean.Items) under).getItemType()
                : under instanceof ImmediateJobBean.Items ? ((ImmediateJobBean.Items) under).getItemType() : "";
        // Only urgent and latest have labels checked; seen gets an entry only when the section
        // changes, so many rows of one section count once.
        if (type.equals("urgent") || type.equals("latest")) {
            assertEquals(type.equals("urgent") ? "急聘" : "最新", selectedLabel(home));
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(type)) {
                seen.add(type);
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h480dp-xxhdpi")
    public void tabsFollowTheScrollAndScrollToTheirSection() {
        // Enough latest jobs that each section can scroll to the top.
        for (int i = 1; i <= 8; i++) {
            // Each copy gets id 300 + i, 301 to 308, and urgent false, so it joins latest but not
            // urgent.
            JsonObject job = server.data.getAsJsonObject("sites").getAsJsonObject("1").getAsJsonArray("jobs")
                    .get(0).getAsJsonObject().deepCopy();
            job.addProperty("id", 300 + i);
            job.addProperty("urgent", false);
            server.data.getAsJsonObject("sites").getAsJsonObject("1").getAsJsonArray("jobs").add(job);
        }
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        RecyclerView list = home.binding.rl;
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        View tabBar = home.binding.tabRl.getRoot();

        // Dragging down the page, then back up: the sticky bar shows once job rows are under the first
        // row, and the label follows the section of that row, urgent and latest alike.
        List<String> seen = new ArrayList<>();
        // Drags in 120 px steps until the last row is fully on screen.
        while (layout.findLastCompletelyVisibleItemPosition() < home.mJobAdapter.getData().size() - 1) {
            drag(list, 120);
            checkTabFollows(home, seen);
        }

        // A tap on a sticky label, or on the list's own tab row, scrolls to that section.
        home.binding.tabRl.lvJobType.getChildAt(0).performClick();
        assertTrue(nearTop(home, home.mImmediatePos));
        // The list's own tab row sits just above the first job row; its child 1 jumps to latest,
        // whose first row is latest:308.
        ViewGroup listTabs = (ViewGroup) ((ViewGroup) HomePageTest.row(home, home.mImmediatePos - 1)).getChildAt(0);
        listTabs.getChildAt(1).performClick();
        assertTrue(nearTop(home, home.mImmediatePos + jobRows(home).indexOf("latest:308")));

        while (layout.findFirstVisibleItemPosition() > 0) {
            drag(list, -120);
            checkTabFollows(home, seen);
        }
        // Going down then back up switches section once each way, so seen is urgent, latest,
        // urgent.
        assertEquals(List.of("urgent", "latest", "urgent"), seen);
    }

    /**
     * A 220dp tall window with double font scale; NATIVE graphics measures the text at its real
     * size, so the footer grows about as tall as the list.
     */
    @Test
    @Config(qualifiers = "w411dp-h220dp-xxhdpi", fontScale = 2.0f)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickyBarHidesAtTheListsEndInASmallWindow() {
        // Large text in a split-screen window: the footer is about as tall as the list, so at the
        // end only the footer is under the first visible row.
        HomeFragment_old home = HomePageTest.built(startMain());
        // Scrolling far past the content stops at the end, where the first visible row is the last
        // data row or later and only the footer lies under it, so the bar must hide.
        home.binding.rl.scrollBy(0, 100000);
        assertTrue(((LinearLayoutManager) home.binding.rl.getLayoutManager()).findFirstVisibleItemPosition()
                >= home.mJobAdapter.getData().size() - 1);
        assertEquals(View.GONE, home.binding.tabRl.getRoot().getVisibility());
    }

    @Test
    public void followedCategoryTabPostsItsSubareaAndSelectsFollowAgain() {
        login("1", SystemConst.USER_TYPE_PERSON);
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        List<HomeSubareaBean> picked = new ArrayList<>();
        LiveEventBus.get(HomeSubareaBean.class).observe(activity, picked::add);
        TabLayout tabs = home.binding.tabRl.tab;
        // Tab 0 is the follow tab and tab 1 a followed category; selecting tab 1 posts subarea 1
        // with category 11, then the page selects tab 0 again so the tab acts as a button.
        assertEquals("关注", tabs.getTabAt(0).getText());
        assertEquals("软件开发", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, picked.get(0).getId());
        assertEquals(11, picked.get(0).getCatefory_id());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void backFromLocationSettingsReloadsNearbyThenRebuilds() {
        MainActivity activity = startMain();
        HomeFragment_old home = HomePageTest.built(activity);
        BinderAdapter before = home.mJobAdapter;
        // The user turned location on and allowed it in the settings screen.
        allowLocation(30.0, 120.58);
        Intent settings = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started through the fragment so the result comes back to it with REQUEST_LOC_SETTING.
        home.startActivityForResult(settings, HomeFragment_old.REQUEST_LOC_SETTING);
        Intent started = shadowOf(activity).getNextStartedActivity();

        // The result is RESULT_CANCELED, as from a settings screen left with back; the page
        // reloads anyway, and since location is now allowed the rebuilt page has nearby rows.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        firstVisible(home);
        await(() -> home.mJobAdapter != before && home.mJobAdapter.getData().size() > 0 && home.mLoadContentList.isEmpty());
        assertTrue(jobRows(home).contains("nearby:101"));
        assertNotSame(before, home.mJobAdapter);
    }
}
