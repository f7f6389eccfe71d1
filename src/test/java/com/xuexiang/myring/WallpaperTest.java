/*
 * Robolectric tests that launch the app, open tab 1 (the TrendingFragment) and walk its flows
 * through the on-screen views, with RingServer as the server. Its static switches are set to turn
 * ads on or off, choose an ad platform per place, refuse a method with a code, or count sets and
 * likes. Helpers find the tab's views by fragment, tap items, drag with synthetic touch events and
 * step the app's clock through Phone, so each test is a chain of user actions followed by waits on
 * counts, ids, toasts or dialogs. Paging is checked by adapter item counts, and the tests for late
 * answers also check the Rx errors caught after a screen is taken down.
 */
package com.xuexiang.myring;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.activity.PreviewActivity;
import com.xuexiang.myring.adapter.ListVideoAdapter;
import com.xuexiang.myring.adapter.entity.QQCustomViewHolder;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.fragment.trending.TrendingFragment;
import com.xuexiang.myring.fragment.wallpaper.TabActivity;
import com.xuexiang.myring.fragment.wallpaper.WallpaperDetailsActivity;
import com.xuexiang.myring.fragment.wallpaper.WallpaperSearchActivity;
import com.xuexiang.myring.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The wallpaper tab, from the app's start: tag tabs and grids, feed ads, the detail pager, set as
 * wallpaper, like, preview, share and the wallpaper search.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();

    /**
     * The RingServer switches are static and outlive a test, so every value the tests change is
     * put back to 0: the switch, place 0, and places 30, 35 and 36.
     */
    @After
    public void tearDown() {
        RingServer.setAsrSwitch(0);
        RingServer.setAdPlatform(0, 0);
        for (int place : new int[]{30, 35, 36}) {
            RingServer.setAdPlatform(place, 0);
        }
    }

    /** Starts the app, taps the wallpaper tab and waits for the first tag's grid. */
    private MainActivity openTab() {
        phone.launch();
        MainActivity main = phone.waitFor(MainActivity.class, 20000);
        main.showTab(1);
        // grid is null until tag 0's page fragment has a view, so the null check must come before
        // getAdapter.
        assertTrue(phone.runUntil(() -> grid(main, 0) != null && grid(main, 0).getAdapter().getItemCount() > 0, 10000));
        phone.runFor(300);
        return main;
    }

    /** The wallpaper tab's own view (other tabs use the same ids). */
    private static View tab(MainActivity main) {
        // Several fragments share view ids, so the tab's view is found by its fragment type; null
        // means the tab has not been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendingFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The grid of one tag's tab. */
    private static RecyclerView grid(MainActivity main, int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendingFragment) {
                // FragmentPagerAdapter tags each page it creates as "android:switcher:" plus the
                // pager id plus the page index, which gives a tag's page here without the adapter.
                Fragment page = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_home_vp + ":" + tab);
                // Null while the ViewPager has not yet made that tag's page or its view, so
                // callers poll with a null check.
                return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.with_draw_record_recycler);
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached rows are read, so this lists what is in view; rows with no
        // item_wallpaper_tv are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.item_wallpaper_tv);
            if (tv != null) {
                titles.add(tv.getText().toString());
            }
        }
        return titles;
    }

    /** Scrolls a list to its end, as a finger would, which asks for more. */
    private void scrollToEnd(RecyclerView list) {
        // 100000 px is far past any list's height, so the list stops at its last row; the run and
        // settle then let the page that asks for land.
        list.scrollBy(0, 100000);
        phone.runFor(300);
        phone.settle();
    }

    /** Taps the item at the adapter position, scrolling it into view first. */
    private void tapItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and a 300 ms run come first.
        list.scrollToPosition(position);
        phone.runFor(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger drag over the view: up (next page) or down (previous page / pull-down). */
    static void drag(Phone phone, View v, boolean up) {
        // Every event carries the same down time t, and later events add to it, as one gesture
        // would.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Up runs from 80% to 10% of the height, down the other way; for a height of 1000 an up
        // drag goes from y 800 to y 100.
        float from = v.getHeight() * (up ? 0.8f : 0.1f);
        float to = v.getHeight() * (up ? 0.1f : 0.8f);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 16 ms apart cover the path in equal steps; at height 1000, step 5 of an up
        // drag is at 800 + (100 - 800) * 5 / 10 = 450.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The up event comes at 170 ms, after the last move at 160 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 170, MotionEvent.ACTION_UP, x, to, 0));
        // One second lets the snap and any load that the drag started finish before callers read
        // the page.
        phone.runFor(1000);
        // A pull-down that leaves the refresh spinner spinning: a phone ends the spinner's view
        // animation with View.onAnimationEnd, which Robolectric's animation runner leaves out.
        if (v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing()) {
            ReflectionHelpers.callInstanceMethod(((SwipeRefreshLayout) v).getChildAt(1), "onAnimationEnd");
            // A second run lets the work that follows the ended animation finish.
            phone.runFor(1000);
        }
    }

    private WallpaperDetailsActivity openDetails(RecyclerView grid, int position) {
        tapItem(grid, position);
        WallpaperDetailsActivity details = phone.waitFor(WallpaperDetailsActivity.class, 5000);
        assertNotNull(details);
        // The wait's result is not asserted here; a pager that never fills fails later, when the
        // pages are read.
        phone.runUntil(() -> pager(details).getAdapter().getItemCount() > 0, 5000);
        phone.runFor(500);
        return details;
    }

    /** Opens the wallpaper search from the tab and waits for its 4 tag rows. */
    private WallpaperSearchActivity openSearch() {
        // The search button is on the tab, so the tab is opened and filled first.
        openTab().findViewById(R.id.wa_search).performClick();
        WallpaperSearchActivity search = phone.waitFor(WallpaperSearchActivity.class, 5000);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        assertTrue(phone.runUntil(() -> rows.getAdapter().getItemCount() == 4, 5000));
        phone.runFor(300);
        return search;
    }

    /** Opens the search's first tag row in full (查看更多) and waits for its first page. */
    private TabActivity openTagPage() {
        RecyclerView rows = openSearch().findViewById(R.id.recyclerView);
        // Taps the more action of the first tag row, which opens the tag's full page.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
        TabActivity tag = phone.waitFor(TabActivity.class, 5000);
        RecyclerView tagGrid = tag.findViewById(R.id.with_draw_record_recycler);
        // Ten items is the first page of that tag.
        assertTrue(phone.runUntil(() -> tagGrid.getAdapter().getItemCount() == 10, 5000));
        phone.runFor(300);
        return tag;
    }

    /**
     * The system takes the finished screen down at once; then the answers on their way land. Answers
     * the crashes that their handling met, which would end the app on a phone.
     */
    private List<Throwable> takeDownAndSettle(Activity screen) {
        // Pause, stop and destroy are run at once in that order, before settle lets any pending
        // answer land, so each answer meets a destroyed screen.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors that have nowhere to go are collected here rather than thrown; the finally
        // block puts back the default handler so later tests are not affected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            phone.settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        return crashes;
    }

    /**
     * Binds the Pangle ad row at the position to one new holder, then to another, as a recycled row
     * of the same kind would be; answers the second.
     */
    @SuppressWarnings("unchecked")
    private static QQCustomViewHolder bindTwice(RecyclerView list, int position) {
        // View type 2 is the type found at the feed ad rows. Both holders are new and get the same
        // position, and the caller checks that the second container holds one child.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        adapter.bindViewHolder(adapter.createViewHolder(list, 2), position);
        QQCustomViewHolder second = (QQCustomViewHolder) adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(second, position);
        return second;
    }

    /** Drags the pager from its second-last row of the first ten on, which asks for the next page. */
    private void pullNextPage(Activity details) {
        // Rows 0 to 9 are the first ten, so 8 is the second-last and the up drag lands on the last
        // one, which asks for the next page.
        pager(details).scrollToPosition(8);
        phone.runFor(300);
        drag(phone, details.findViewById(R.id.my_smart), true);
        phone.settle();
    }

    private static RecyclerView pager(Activity details) {
        return details.findViewById(R.id.with_draw_record_recycler);
    }

    /** The wallpaper of the page in view. */
    private static WallpaperBean.WallpaperListBean shown(Activity details) {
        RecyclerView pager = pager(details);
        // Falls back to the first child; the loop keeps the last child whose top is at 0.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getTop() == 0) {
                page = pager.getChildAt(i);
            }
        }
        // The bean comes straight from the adapter's listBeans at the page's adapter position,
        // cast to a wallpaper; a non-wallpaper entry there fails the cast.
        return (WallpaperBean.WallpaperListBean) ((ListVideoAdapter) pager.getAdapter()).listBeans.get(pager.getChildAdapterPosition(page));
    }

    private static View pageView(Activity details, int id) {
        RecyclerView pager = pager(details);
        // Looks only inside the page at top 0, since the next page shares the same ids; null if no
        // page has settled.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getTop() == 0) {
                return pager.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void tagTabsShowTheTagsGridsThatPageUntilTheServerHasNoMore() {
        MainActivity main = openTab();
        SlidingTabLayout tabs = tab(main).findViewById(R.id.card_table);
        // Four tags, and the first one's first page holds ten wallpapers.
        assertEquals(4, tabs.getTabCount());
        assertEquals("风景", tabs.getTitleView(0).getText().toString());
        RecyclerView grid = grid(main, 0);
        assertEquals(10, grid.getAdapter().getItemCount());
        assertTrue(titles(grid).contains("雪山日出"));

        // The first scroll adds the three items of page 2 (10 to 13); a second scroll keeps 13, so
        // the grid stops asking once the server has nothing more.
        scrollToEnd(grid);
        assertEquals(13, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        assertEquals(13, grid.getAdapter().getItemCount());

        ((ViewPager) tab(main).findViewById(R.id.main_home_vp)).setCurrentItem(1);
        // Selecting ViewPager page 1 makes the second tag's page fragment, whose grid is awaited
        // with five items.
        assertTrue(phone.runUntil(() -> grid(main, 1) != null && grid(main, 1).getAdapter().getItemCount() == 5, 5000));
        assertTrue(titles(grid(main, 1)).contains("夏日祭"));
    }

    /** The pager's second page, refused by the server with the code, shows nothing; the next pull asks for it again. */
    private void failedPullIsAskedForAgain(Activity details, String method, int code) {
        // The method is refused with the code until refuse is called with 0, which comes before
        // the pull that must succeed.
        RingServer.refuse(method, code);
        pullNextPage(details);
        // The refused page adds nothing, so the first ten stay.
        assertEquals(10, pager(details).getAdapter().getItemCount());
        RingServer.refuse(method, 0);
        pullNextPage(details);
        assertTrue(phone.runUntil(() -> pager(details).getAdapter().getItemCount() == 13, 5000));
    }

    @Test
    public void aTagTabPageThatFailsIsAskedForAgainByTheNextScroll() {
        // The same path is checked with both refusal codes the tests use, 500 here and 5000 in the
        // full tag page.
        phone.failedPageIsAskedForAgain(grid(openTab(), 0), "getWallpaperList", 500, 13);
    }

    @Test
    public void aFullTagPageThatFailsIsAskedForAgainByTheNextScroll() {
        phone.failedPageIsAskedForAgain(openTagPage().findViewById(R.id.with_draw_record_recycler), "getWallpaperList", 5000, 13);
    }

    @Test
    public void aFullTagPageClosedWhileItsNextPageLoadsDropsTheLateAnswer() {
        // Switch 1 is set in the tests where ads appear.
        RingServer.setAsrSwitch(1);
        TabActivity tag = openTagPage();
        // The next page's ad answer, landing late too, names the GDT platform.
        RingServer.setAdPlatform(35, 2);
        ((RecyclerView) tag.findViewById(R.id.with_draw_record_recycler)).scrollBy(0, 100000);
        List<Throwable> crashes = takeDownAndSettle(tag);
        // The crash list is the message, so a failure names what was caught.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aTagTabTakenDownWhileItsNextPageLoadsDropsTheLateAnswer() {
        RingServer.setAsrSwitch(1);
        MainActivity main = openTab();
        RingServer.setAdPlatform(35, 2);
        grid(main, 0).scrollBy(0, 100000);
        List<Throwable> crashes = takeDownAndSettle(main);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aDetailPageClosedBeforeItsAnswersDropsThem() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(0, 2);
        MainActivity main = openTab();
        // Answers are held until the latch counts down; the details screen opens with its answers
        // held, then they are let go just before the screen is taken down.
        CountDownLatch held = phone.holdAnswers();
        tapItem(grid(main, 0), 0);
        WallpaperDetailsActivity details = phone.waitFor(WallpaperDetailsActivity.class, 5000);
        held.countDown();
        List<Throwable> crashes = takeDownAndSettle(details);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** Opens the wallpaper tab with Pangle feed ads (place 35); waits for the first tag's 10 wallpapers and 2 ads. */
    private MainActivity openTabWithFeedAds() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(35, 1);
        // The tab asks for its list, then for the ad; one I/O thread keeps the answers in that order.
        phone.answersInOrder();
        MainActivity main = openTab();
        // Twelve items are the first page's ten wallpapers plus two ads.
        assertTrue(phone.runUntil(() -> grid(main, 0).getAdapter().getItemCount() == 12, 5000));
        return main;
    }

    @Test
    public void feedAdsOfPlace35GoWhereTheCodePutsThem() {
        MainActivity main = openTabWithFeedAds();
        RecyclerView grid = grid(main, 0);
        // The first ad goes to the last even index of the 10 rows, the second 8 rows before the end.
        assertEquals(2, grid.getAdapter().getItemViewType(3));
        assertEquals(2, grid.getAdapter().getItemViewType(9));
        // A tag with fewer than 8 wallpapers takes its ads too.
        assertTrue(phone.runUntil(() -> grid(main, 1) != null && grid(main, 1).getAdapter().getItemCount() == 7, 5000));
        // The other platform's one ad goes to one row, after the next page (3 more).
        RingServer.setAdPlatform(35, 2);
        scrollToEnd(grid);
        // 12 plus the three wallpapers of page 2 and one ad from platform 2 gives 16, with that ad
        // at row 14 as type 1.
        assertTrue(phone.runUntil(() -> grid.getAdapter().getItemCount() >= 16, 5000));
        phone.runFor(500);
        assertEquals(16, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(14));
    }

    @Test
    public void aFeedAdBoundToAnotherHolderMovesThere() {
        // One child in the second holder's container means the ad view went there and was not
        // added twice.
        assertEquals(1, bindTwice(grid(openTabWithFeedAds(), 0), 3).container.getChildCount());
    }

    @Test
    public void detailPagerOpensOnTheTappedWallpaperAndPagesBothWays() {
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 2);
        View pull = details.findViewById(R.id.my_smart);
        // Grid row 2 opens the pager on wallpaper 303; rows 0 and 1 hold 301 and 302.
        assertEquals(303, shown(details).getWallpaperId());
        drag(phone, pull, true);
        assertEquals(304, shown(details).getWallpaperId());
        drag(phone, pull, false);
        assertEquals(303, shown(details).getWallpaperId());
        // Reaching the last page of the first ten loads the next page.
        pager(details).scrollToPosition(8);
        phone.runFor(300);
        drag(phone, pull, true);
        RecyclerView pager = pager(details);
        // The pager grows from ten to thirteen with the tag's second page.
        assertTrue(phone.runUntil(() -> pager.getAdapter().getItemCount() == 13, 5000));
        phone.runFor(300);
        assertEquals(323, shown(details).getWallpaperId());

        // Opened on page 2 of the tag, a pull-down puts page 1 before it, in order.
        details.finish();
        RecyclerView grid = grid(main, 0);
        scrollToEnd(grid);
        // After scrollToEnd the grid holds 13, and row 11 is on page 2, so the pager opens on that
        // page alone.
        details = openDetails(grid, 11);
        assertEquals(325, shown(details).getWallpaperId());
        pull = details.findViewById(R.id.my_smart);
        drag(phone, pull, false);
        assertEquals(324, shown(details).getWallpaperId());
        drag(phone, pull, false);
        // The second pull-down loads page 1 in front, 10 + 3 = 13, instead of paging, so the shown
        // wallpaper stays 324; only the third drag moves back to 323.
        assertEquals(13, pager(details).getAdapter().getItemCount());
        assertEquals(324, shown(details).getWallpaperId());
        drag(phone, pull, false);
        assertEquals(323, shown(details).getWallpaperId());

        // In a tag of three pages, opened on page 2: a pull-down puts page 1 in front, and paging
        // on past the end then asks for page 3, not page 2 again.
        details.finish();
        ((ViewPager) tab(main).findViewById(R.id.main_home_vp)).setCurrentItem(3);
        assertTrue(phone.runUntil(() -> grid(main, 3) != null && grid(main, 3).getAdapter().getItemCount() == 10, 5000));
        RecyclerView plain = grid(main, 3);
        scrollToEnd(plain);
        // Twenty items are the third tag's first two full pages.
        assertTrue(phone.runUntil(() -> plain.getAdapter().getItemCount() == 20, 5000));
        details = openDetails(plain, 11);
        assertEquals(331, shown(details).getWallpaperId());
        RecyclerView pages = pager(details);
        drag(phone, details.findViewById(R.id.my_smart), false);
        drag(phone, details.findViewById(R.id.my_smart), false);
        // Two pull-downs put page 1 in front of page 2, giving 20.
        assertTrue(phone.runUntil(() -> pages.getAdapter().getItemCount() == 20, 5000));
        pages.scrollToPosition(18);
        phone.runFor(300);
        drag(phone, details.findViewById(R.id.my_smart), true);
        // From row 18 an up drag asks for the next page; 21 means page 3 with one item was added
        // and not page 2's ten again.
        assertTrue(phone.runUntil(() -> pages.getAdapter().getItemCount() == 21, 5000));
        phone.runFor(500);
        assertEquals(21, pages.getAdapter().getItemCount());
    }

    @Test
    public void aDetailPageThatFailsIsAskedForAgainByTheNextPull() {
        MainActivity main = openTab();
        // The pager's next-page request is refused with 5000, then asked for again.
        failedPullIsAskedForAgain(openDetails(grid(main, 0), 2), "getWallpaperList", 5000);
    }

    @Test
    public void aDrawAdBoundToAnotherHolderMovesThere() {
        RingServer.setAsrSwitch(1);
        // Place 36 gets platform 1; here the ad joins the pager's list after the list has arrived.
        RingServer.setAdPlatform(36, 1);
        // The pager asks for its list, then for the ad, which joins a list that is there.
        phone.answersInOrder();
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 0);
        // Eleven items are ten wallpapers plus the ad, which sits at position 10, the one bound
        // twice below.
        assertTrue(phone.runUntil(() -> pager(details).getAdapter().getItemCount() == 11, 5000));
        assertEquals(1, bindTwice(pager(details), 10).container.getChildCount());
    }

    @Test
    public void setAsWallpaperSetsTheShownWallpaperAndReportsIt() {
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 0);
        // The server's count for wallpaper 301 carries over between tests, so the check compares
        // it with the value taken before the tap.
        int sets = RingServer.wallpaperSets(301);
        pageView(details, R.id.set_wallpaper_layout).performClick();
        assertTrue(phone.runUntil(() -> "设置壁纸成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Robolectric's wallpaper shadow keeps a bitmap for each flag, so both the home and the
        // lock screen must have been set.
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(sets + 1, RingServer.wallpaperSets(301));
    }

    @Test
    public void aRefusedSetReportStillEndsTheLoader() {
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 0);
        // The set report is refused, yet the loading dialog must still close.
        RingServer.refuse("getWallpaperSet", 5000);
        pageView(details, R.id.set_wallpaper_layout).performClick();
        assertTrue(phone.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
        Dialog loader = ShadowDialog.getLatestDialog();
        // Up to ten seconds for the refused report to close the progress dialog.
        assertTrue(phone.runUntil(() -> !loader.isShowing(), 10000));
    }

    @Test
    public void withAdsTheRewardVideoOfEitherPlatformComesFirstThenTheWallpaperIsSet() {
        RingServer.setAsrSwitch(1);
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 0);
        // Platforms 1 and 2 of place 30 in turn; each time the ask dialog must come first and the
        // count must stay until setting_ring is tapped.
        for (int platform = 1; platform <= 2; platform++) {
            RingServer.setAdPlatform(30, platform);
            int sets = RingServer.wallpaperSets(301);
            pageView(details, R.id.set_wallpaper_layout).performClick();
            phone.runFor(500);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("看视频设置壁纸", ((TextView) ask.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(sets, RingServer.wallpaperSets(301));
            ask.findViewById(R.id.setting_ring).performClick();
            assertTrue("platform " + platform, phone.runUntil(() -> RingServer.wallpaperSets(301) == sets + 1, 10000));
            // The server's answer brings the invite dialog.
            assertTrue(phone.runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.share_tv) != null, 5000));
            Dialog done = ShadowDialog.getLatestDialog();
            // The invite dialog is closed, so the next pass's dialog is the latest one.
            done.findViewById(R.id.btn_close).performClick();
        }
    }

    @Test
    public void likeChangesTheCountAndIconAndTheServerKeepsIt() {
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 0);
        // The saved user id is parsed to an int to ask the server whether that user liked 301.
        int userId = Integer.parseInt(SettingUtils.getUerID(RuntimeEnvironment.getApplication()));
        int count = Integer.parseInt(((TextView) pageView(details, R.id.item_like_number)).getText().toString());
        // like is 1 on the first tap (liked, count + 1) and 0 on the second (unliked, count back
        // to the start).
        for (int like = 1; like >= 0; like--) {
            pageView(details, R.id.like_layout).performClick();
            assertTrue(phone.runUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // Without the reset, the next wait would see the old toast and pass at once.
            ShadowToast.reset();
            phone.runFor(300);
            assertEquals(count + like, Integer.parseInt(((TextView) pageView(details, R.id.item_like_number)).getText().toString()));
            ImageView icon = (ImageView) pageView(details, R.id.like_iv);
            assertEquals(like == 1 ? R.mipmap.list_like_icon : R.mipmap.list_no_like_icon, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(like == 1, RingServer.wallpaperLiked(userId, 301));
        }
    }

    @Test
    public void previewShowsTheWallpaperFullScreen() {
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 1);
        pageView(details, R.id.preview_layout).performClick();
        PreviewActivity preview = phone.waitFor(PreviewActivity.class, 5000);
        assertNotNull(preview);
        ImageView image = preview.findViewById(R.id.preview_iv);
        assertTrue(phone.runUntil(() -> image.getDrawable() != null, 10000));
        // Full screen means the image is as wide as the window's decor view.
        assertEquals(preview.getWindow().getDecorView().getWidth(), image.getWidth());
    }

    @Test
    public void shareOpensTheShareSheet() {
        RingServer.setAsrSwitch(1);
        MainActivity main = openTab();
        WallpaperDetailsActivity details = openDetails(grid(main, 0), 0);
        View share = pageView(details, R.id.item_share_layout);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        phone.runFor(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Each of the four share targets must show as text somewhere in the sheet's window.
        for (String item : new String[]{"微信", "微信群", "朋友圈", "QQ"}) {
            ArrayList<View> found = new ArrayList<>();
            sheet.getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(item, !found.isEmpty());
        }
    }

    @Test
    public void searchShowsTagRowsTheirFullPagesAndTypedKeywordsInAPagedGrid() {
        WallpaperSearchActivity search = openSearch();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // Each tag row offers a more link.
        assertTrue(Phone.texts(search).contains("查看更多>>"));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
        TabActivity tag = phone.waitFor(TabActivity.class, 5000);
        RecyclerView tagGrid = tag.findViewById(R.id.with_draw_record_recycler);
        assertTrue(phone.runUntil(() -> tagGrid.getAdapter().getItemCount() == 10, 5000));
        assertEquals("风景", ((TextView) tag.findViewById(R.id.title_tv_title)).getText().toString());
        WallpaperDetailsActivity details = openDetails(tagGrid, 1);
        // Row 1 of the tag's grid is 302, and the pager holds only the ten of page 1.
        assertEquals(302, shown(details).getWallpaperId());
        assertEquals(10, pager(details).getAdapter().getItemCount());
        details.finish();
        tag.finish();

        EditText keyword = search.findViewById(R.id.search_et);
        RecyclerView results = search.findViewById(R.id.with_draw_record_recycler);
        // The keyword is typed in two steps, each settled, so "风景" is the query whose results are
        // checked.
        keyword.setText("风");
        phone.settle();
        keyword.setText("风景");
        phone.settle();
        assertEquals(10, results.getAdapter().getItemCount());
        scrollToEnd(results);
        assertEquals(13, results.getAdapter().getItemCount());
        // After the scroll the results hold 13, and row 12 is on page 2, so the pager holds just
        // that page's 3 and shows 326.
        details = openDetails(results, 12);
        assertEquals(326, shown(details).getWallpaperId());
        assertEquals(3, pager(details).getAdapter().getItemCount());
        details.finish();
        // A new keyword pages again after the last one's end.
        keyword.setText("简约");
        phone.settle();
        scrollToEnd(results);
        // The new keyword starts its own paging: two pages reach 20.
        assertEquals(20, results.getAdapter().getItemCount());

        // "搜索" reloads the tag rows, which then stand once each.
        search.findViewById(R.id.search_tv).performClick();
        keyword.setText("");
        phone.settle();
        // After the reload and clearing the keyword, four rows remain, one for each tag.
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void keywordPagesThatFailAreAskedForAgainInTheGridAndThePager() {
        WallpaperSearchActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.with_draw_record_recycler);
        ((EditText) search.findViewById(R.id.search_et)).setText("风景");
        phone.settle();
        // The keyword grid is refused with 5000 and must reach 13 on a later scroll.
        phone.failedPageIsAskedForAgain(results, "getGetWallpaperResult", 5000, 13);
        // Then the pager opened from the first result is refused with 500 and asked for again.
        failedPullIsAskedForAgain(openDetails(results, 0), "getGetWallpaperResult", 500);
    }
}
