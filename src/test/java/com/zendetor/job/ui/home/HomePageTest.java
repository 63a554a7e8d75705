/*
 * Checks that MainActivity opens on the home page and that the page is built from the stub
 * server's data: site 1's custom page with its block order and values, site 2's closed page, empty
 * blocks, a failed site-host lookup and the headers sent with requests. It also holds the helpers
 * the other home tests use to wait for a built page, bring a row into view and list rows by class.
 * Rows are read from the adapter's data list, so they are checked without drawing them, while row
 * binds a real view through the RecyclerView.
 */
package com.zendetor.job.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendetor.job.AppTest;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.stub.Screen;
import com.zendetor.job.stub.StubServer;
import com.zendetor.job.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start, the custom and default home pages, the request headers. */
public class HomePageTest extends AppTest {

    /**
     * Built means the adapter holds rows and mLoadContentList is empty, no section still loading;
     * it does not check that the adapter is new, so it also passes on a page still showing its old
     * rows.
     */
    public static HomeFragment_old built(MainActivity activity) {
        HomeFragment_old home = home(activity);
        await(() -> home.mJobAdapter.getData().size() > 0 && home.mLoadContentList.isEmpty());
        return home;
    }

    /** The row at the position, scrolled into view. */
    public static View row(HomeFragment_old home, int position) {
        // RecyclerView binds only rows near the screen, so it scrolls first and idles for layout;
        // findViewByPosition gives null if the row is still not laid out.
        home.binding.rl.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home.binding.rl.getLayoutManager().findViewByPosition(position);
    }

    static List<String> rowKinds(HomeFragment_old home) {
        List<String> kinds = new ArrayList<>();
        for (Object row : home.mJobAdapter.getData()) {
            // Nested bean classes give short names such as Menu or JobTab, in adapter order.
            kinds.add(row.getClass().getSimpleName());
        }
        return kinds;
    }

    static String footer(HomeFragment_old home) {
        return String.join(" | ", Screen.visibleTexts(home.mJobAdapter.getFooterLayout()));
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Empty when no toast was shown, so contains checks can be awaited without a null check.
        return toast == null ? "" : String.join(" ", Screen.visibleTexts(toast.getView()));
    }

    @Test
    public void startShowsHomeAndSavesSiteHost() {
        HomeFragment_old home = built(startMain());
        assertTrue(home.isVisible());
        // The site host is saved after the page shows, so it is awaited.
        await(() -> "https://share.example".equals(SystemConst.getSiteUrl()));
    }

    @Test
    public void siteHostFailureShowsToast() {
        // Without cloud site 703 the host request fails.
        server.data.getAsJsonObject("cloud").remove("703");
        built(startMain());
        await(() -> toastText().contains("获取域名配置失败，分享链接可能失效"));

        // An answer that lacks its fields is a failure too.
        ShadowToast.reset();
        // reset drops the first toast so the second await proves a new one; an empty object for
        // 703 must raise it too.
        server.data.getAsJsonObject("cloud").add("703", new JsonObject());
        built(startMain());
        await(() -> toastText().contains("获取域名配置失败，分享链接可能失效"));
    }

    @Test
    public void customPageBuildsShownBlocksInOrderWithTheirData() {
        HomeFragment_old home = built(startMain());
        assertEquals(List.of("Search", "Banner", "Menu", "Stats", "Notice", "Ad", "Image", "Menu", "Subarea",
                "Special", "CompaniesVip", "JobTab", "Items", "Items", "JobBottomBean", "Items", "Items", "Items",
                "Items", "JobBottomBean", "JobBottomBean", "JobBottomBean", "Ad"), rowKinds(home));
        List<Object> rows = home.mJobAdapter.getData();
        // The indices below follow that order: 4 Notice, 5 and 22 Ad, 7 the second Menu, 10
        // CompaniesVip.
        assertEquals("搜索职位或公司", ((HomeData.Search) rows.get(0)).placeholder);
        assertEquals("春季招聘月", ((HomeData.Banner) rows.get(1)).list.get(0).getTitle());
        assertEquals(3, ((HomeData.Notice) rows.get(4)).items.size());
        // Ad blocks take group 24, and group 25 for style 9.
        assertEquals("简历刷新送曝光", ((HomeData.Ad) rows.get(5)).list.get(0).getTitle());
        assertEquals("企业入驻优惠", ((HomeData.Ad) rows.get(22)).list.get(0).getTitle());
        assertEquals("全职", ((HomeData.Icon) ((HomeData.Menu) rows.get(7)).list.get(0)).title);
        assertEquals(2, ((HomeData.CompaniesVip) rows.get(10)).list.size());
        assertEquals("版权所有：示例招聘网   浙ICP备00000001号 | 公网安备 33060202000001 | 增值电信经营许可证: 浙B2-20000001",
                footer(home));
    }

    @Test
    public void emptyBlocksAddNoRowAndTheChainGoesOn() {
        JsonObject site = server.data.getAsJsonObject("sites").getAsJsonObject("1");
        // Removes group 24, the first Ad, and empties the VIP and special lists, so Subarea is
        // followed directly by JobTab.
        site.getAsJsonObject("banners").remove("24");
        site.add("companies_vip", new JsonArray());
        site.add("specials", new JsonArray());
        HomeFragment_old home = built(startMain());
        List<String> kinds = rowKinds(home);
        assertEquals(List.of("Search", "Banner", "Menu", "Stats", "Notice", "Image", "Menu", "Subarea", "JobTab"),
                kinds.subList(0, 9));
        // The last Ad still loads, so later blocks are not stopped by the empty ones.
        assertEquals("Ad", kinds.get(kinds.size() - 1));
    }

    @Test
    public void closedPageShowsIconMenu() {
        // Site 2 builds one Menu row of three icons and shows its own footer.
        SystemConst.setSiteId(2);
        HomeFragment_old home = built(startMain());
        assertEquals(List.of("Menu"), rowKinds(home));
        assertEquals(3, ((HomeData.Menu) home.mJobAdapter.getData().get(0)).list.size());
        assertEquals("版权所有：示例招聘网城东分站   浙ICP备00000002号 | 人力资源服务许可证: (浙)人服证字[2020]第0000号",
                footer(home));
    }

    @Test
    public void everyRequestCarriesTheHeaders() {
        login("1", SystemConst.USER_TYPE_PERSON);
        // Read after login and before start; the config request must carry it as a Bearer token
        // with platform 4, cloud site 703 and site 1.
        String token = SystemConst.getToken();
        built(startMain());
        StubServer.Received config = server.received.stream().filter(r -> r.path().equals("/api/config")).findFirst().get();
        assertEquals("Bearer " + token, config.headers().getFirst("authorization"));
        assertEquals("4", config.headers().getFirst("x-platform"));
        assertEquals("703", config.headers().getFirst("x-cloud-site-id"));
        assertEquals("1", config.headers().getFirst("x-site-id"));
    }
}
