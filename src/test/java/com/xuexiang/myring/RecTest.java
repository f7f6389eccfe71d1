/*
 * Exercises the pages reached from the home tab: recommendations, the newest-rings rank, liked
 * rings, themes, song-list tabs, the popular-theme page and ring search. It runs on a 2000dp-tall
 * screen so that lists bind many rows at once. setUp registers 30-second media for ring ids 101 to
 * 116, allows writing settings and drawing overlays, launches the app and waits for the home theme
 * grid. Tests open a page by tapping a home view. Helpers then read the fragment on top (page),
 * its lists, rows and texts, and tap rows or dialog items, with Phone letting the looper run
 * between steps. Server ad switches set in a test reach the app only after a relaunch, and
 * tearDown pauses playback and sets those switches back to 0.
 */
package com.xuexiang.myring;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.manager.MusicPlayerManager;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.fragment.SearchFragment;
import com.xuexiang.myring.fragment.news.MoreFragment;
import com.xuexiang.myring.fragment.news.SongListFragment;
import com.xuexiang.myring.fragment.news.rec.Rec2Fragment;
import com.xuexiang.myring.fragment.news.rec.Rec3Fragment;
import com.xuexiang.myring.fragment.news.rec.RecFragment;
import com.xuexiang.myring.fragment.news.rec.RecLikeFragment;
import com.xuexiang.myring.fragment.wallpaper.WallpaperSearchActivity;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.utils.SettingUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Recommendations, song lists, the "more" page and ring search, each reached from the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecTest {

    private Phone phone;
    private MainActivity main;

    @Before
    public void setUp() {
        phone = new Phone();
        // ShadowMediaPlayer needs media info for each URL it is asked to prepare. Registering ids
        // 101 to 116 with a 30000 ms duration lets the rings these tests play prepare and start.
        for (int id = 101; id <= 116; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RingServer.BASE + "media/ring/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
        // Allowing OP_WRITE_SETTINGS for the app's uid and package lets it write the alarm and
        // ringtone settings that the tests read back.
        Shadows.shadowOf((AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                        RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The user has let the app draw over other apps: the mini player is the overlay bar.
        ShadowSettings.setCanDrawOverlays(true);
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        RecyclerView grid = main.findViewById(R.id.home_song_list_recycler);
        // The home tab counts as ready once the theme grid's adapter has rows. The 20000 ms limit
        // becomes up to 60 s in runUntil.
        assertTrue(phone.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20000));
    }

    @After
    public void tearDown() {
        // The player manager is a shared instance that lives past this test, so its playback is
        // paused. The ad switch and the ad platform entries 0 and 30 are all set back to 0.
        MusicPlayerManager.getInstance().pause();
        RingServer.setAsrSwitch(0);
        RingServer.setAdPlatform(0, 0);
        RingServer.setAdPlatform(30, 0);
    }

    /** The page on top of the main screen. */
    private Fragment page() {
        // Pages are fragments placed in android.R.id.content over MainActivity, so the fragment
        // found there is the page on top.
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps a view of the home tab and waits for the page it opens to show rows in its list. */
    private <T extends Fragment> T open(View tap, Class<T> cls, int listId) {
        assertTrue(tap.performClick());
        // Waits until the page has the given class, has a view, and its list with listId has at
        // least one row. A missing list or adapter counts as zero rows through count.
        assertTrue(phone.runUntil(() -> cls.isInstance(page()) && page().getView() != null
                && count(page().getView().findViewById(listId)) > 0, 15000));
        return cls.cast(page());
    }

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private RecyclerView list(int id) {
        return page().getView().findViewById(id);
    }

    private View row(int id, int position) {
        // Only rows bound to a view holder are found. A row that is off screen or being rebound
        // gives null.
        RecyclerView.ViewHolder holder = list(id).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps a view of the page; its bound clicks take one tap a frame. */
    private void click(int id) {
        assertTrue(page().getView().findViewById(id).performClick());
        // The 50 ms lets a frame pass so the next click on the page is not dropped.
        phone.runFor(50);
    }

    /** Whether the row shows the view (false while the list is rebinding). */
    private boolean shows(int listId, int position, int viewId) {
        View row = row(listId, position);
        // row can be null while the adapter rebinds after a play or a like, so tests poll this
        // helper rather than asserting it once.
        return row != null && row.findViewById(viewId).isShown();
    }

    /** Lets the list bind its rows again, then taps the view of a row. */
    private void tap(int listId, int position, int viewId) {
        // The row is looked up again after the wait, because a rebind may have replaced the holder
        // found during the wait.
        assertTrue(phone.runUntil(() -> row(listId, position) != null, 5000));
        assertTrue(row(listId, position).findViewById(viewId).performClick());
    }

    private String text(int id) {
        return ((TextView) page().getView().findViewById(id)).getText().toString();
    }

    /** The titles of the rows of a ring list. */
    private List<String> titles(int id) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(id);
        // Waits until the last row is bound, then reads every row's title in order. It relies on
        // the tall screen to keep all rows of these short lists bound together.
        assertTrue(phone.runUntil(() -> row(id, count(list) - 1) != null, 5000));
        for (int i = 0; i < count(list); i++) {
            titles.add(((TextView) row(id, i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    private int userId() {
        return Integer.parseInt(SettingUtils.getUerID(RuntimeEnvironment.getApplication()));
    }

    private void tapInDialog(String text) {
        // Polled because the dialog appears only after a frame. inDialog searches the latest
        // dialog only.
        assertTrue(phone.runUntil(() -> Phone.inDialog(text) != null, 5000));
        assertTrue(Phone.inDialog(text).performClick());
    }

    /** Plays a row of the page's list and picks an item of its "设置铃声" dialog. */
    private void setRing(int position, String item) {
        // A row shows its set-ring layout only while it plays, so the row is played first. The
        // dialog item is picked by its exact text.
        tap(R.id.rec_recycler, position, R.id.item_play);
        assertTrue(phone.runUntil(() -> shows(R.id.rec_recycler, position, R.id.item__ring_layout), 10000));
        tap(R.id.rec_recycler, position, R.id.item__ring_layout);
        tapInDialog(item);
    }

    /** Starts the app again, so that the server's ad switch reaches it. */
    private void relaunch() {
        // The old MainActivity is finished first so that top, and with it waitFor, returns the new
        // one. The home tab counts as built once rank_list_layout exists.
        main.finish();
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertTrue(phone.runUntil(() -> main.findViewById(R.id.rank_list_layout) != null, 20000));
    }

    private boolean alarmSet() {
        // Any stored ALARM_ALERT counts as set. The video test compares the values instead, to
        // tell two alarms apart.
        return Settings.System.getString(main.getContentResolver(), Settings.System.ALARM_ALERT) != null;
    }

    private List<Integer> playing() {
        List<Integer> ids = new ArrayList<>();
        // Reads ring ids from the player's current play list in order, so tests can check both
        // which rings were queued and in what sequence.
        for (RingInfoListBean bean : MusicPlayerManager.getInstance().getCurrentPlayList()) {
            ids.add(bean.getRingId());
        }
        return ids;
    }

    @Test
    public void dailyRecommendPlaysLikesAndSetsARing() {
        // The daily page lists 10 rings, headed by 魔性舞曲. Playing row 1 must start ring 106 and
        // reveal that row's like and set-ring controls.
        open(main.findViewById(R.id.recommended_daily_layout), RecFragment.class, R.id.rec_recycler);
        assertEquals("热门推荐", text(R.id.rec_title));
        List<String> titles = titles(R.id.rec_recycler);
        assertEquals(10, titles.size());
        assertEquals("魔性舞曲", titles.get(0));

        tap(R.id.rec_recycler, 1, R.id.item_play);
        assertTrue(phone.runUntil(() -> shows(R.id.rec_recycler, 1, R.id.item_like_layout), 10000));
        assertTrue(MusicPlayerManager.mBinder.isPlaying());
        assertEquals(106, MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId());

        tap(R.id.rec_recycler, 1, R.id.item_like_layout);
        // The like is checked on the server for this user and ring 106, not on screen.
        assertTrue(phone.runUntil(() -> RingServer.ringLiked(userId(), 106), 10000));

        tap(R.id.rec_recycler, 1, R.id.item__ring_layout);
        tapInDialog("系统闹钟");
        // The latest toast is passed as the failure message, so a wrong toast text shows in the
        // report.
        assertTrue(ShadowToast.getTextOfLatestToast(), phone.runUntil(() -> "设置闹钟铃声成功!".equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    @Test
    public void aRefusedRecommendationTakesTheLoaderDown() {
        // With getRingRec refused with code 5000, the page opens anyway, and its progress loader
        // must be gone once the failed answer has landed.
        RingServer.refuse("getRingRec", 5000);
        assertTrue(main.findViewById(R.id.recommended_daily_layout).performClick());
        assertTrue(phone.runUntil(() -> page() instanceof RecFragment, 10000));
        phone.settle();
        assertFalse(Phone.loaderShown());
    }

    @Test
    public void withGdtListAdsTheDailyPageShowsItsAdOnce() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(0, 2);
        // The page asks for its list, then for the ad; an ad answered first finds no rows to join.
        phone.answersInOrder();
        // The single I/O thread is chosen before the relaunch, so every request of the new app
        // instance runs on it.
        relaunch();
        open(main.findViewById(R.id.recommended_daily_layout), RecFragment.class, R.id.rec_recycler);
        assertTrue(phone.runUntil(() -> count(list(R.id.rec_recycler)) > 10, 10000));
        phone.settle();
        // Ten rings plus one ad row make 11. Checking after settle shows the ad is joined once,
        // not once per answer.
        assertEquals(11, count(list(R.id.rec_recycler)));
    }

    @Test
    public void withAdsAFailedAdAnswerStillSetsTheLikedRing() {
        RingServer.setAsrSwitch(1);
        relaunch();
        // Ring 116 is liked on the server so the liked page has a row 0. The ad request is refused
        // with 500 only from here on, after start-up.
        RingServer.likeRing(userId(), 116);
        RingServer.refuse("getAdvertising", 500);
        open(main.findViewById(R.id.home_you_like_layout), RecLikeFragment.class, R.id.rec_recycler);
        setRing(0, "系统闹钟");
        // The alarm must still be written even though the ad answer failed.
        assertTrue(phone.runUntil(this::alarmSet, 15000));
    }

    @Test
    public void rankListsTheNewestAndForYouListsTheLikedRingsOnce() {
        open(main.findViewById(R.id.rank_list_layout), Rec2Fragment.class, R.id.rec_recycler);
        assertEquals("最新铃声", text(R.id.rec_title));
        assertEquals("温柔短信", titles(R.id.rec_recycler).get(0));
        // On the newest list, rows 0 and 1 are rings 116 and 115 (116 - i), so each like is
        // checked by that id.
        for (int i : new int[]{0, 1}) {
            tap(R.id.rec_recycler, i, R.id.item_play);
            assertTrue(phone.runUntil(() -> shows(R.id.rec_recycler, i, R.id.item_like_layout), 10000));
            tap(R.id.rec_recycler, i, R.id.item_like_layout);
            assertTrue(phone.runUntil(() -> RingServer.ringLiked(userId(), 116 - i), 10000));
        }
        // The 300 ms after going back lets the rank page finish leaving before the home view is
        // tapped.
        click(R.id.title_layout_back);
        phone.runFor(300);

        // The liked page must list the two liked rings once each, 萌宠叫声 then 温柔短信. The extra 1000
        // ms gives any second load time to add duplicates before the titles are read.
        open(main.findViewById(R.id.home_you_like_layout), RecLikeFragment.class, R.id.rec_recycler);
        phone.runFor(1000);
        assertEquals(Arrays.asList("萌宠叫声", "温柔短信"), titles(R.id.rec_recycler));
    }

    @Test
    public void editModePlaysTheChosenRingsOrTheWholeList() {
        open(main.findViewById(R.id.recommended_daily_layout), RecFragment.class, R.id.rec_recycler);
        // Edit mode swaps each row's play button for a check box. Play-all with nothing chosen
        // only toasts 暂无选择音乐.
        click(R.id.compile_layout);
        assertTrue(phone.runUntil(() -> shows(R.id.rec_recycler, 0, R.id.check_box), 5000));
        assertFalse(row(R.id.rec_recycler, 0).findViewById(R.id.item_play).isShown());

        click(R.id.play_all_layout);
        assertTrue(phone.runUntil(() -> "暂无选择音乐".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Rows are chosen in the order 2 then 0, and the queue comes out as 108, 105, so it keeps
        // the order of choosing. The wait between taps lets the list rebind after the first
        // choice.
        row(R.id.rec_recycler, 2).performClick();
        assertTrue(phone.runUntil(() -> row(R.id.rec_recycler, 0) != null, 5000));
        row(R.id.rec_recycler, 0).performClick();
        click(R.id.play_all_layout);
        assertTrue(phone.runUntil(() -> MusicPlayerManager.mBinder != null && MusicPlayerManager.mBinder.isPlaying(), 10000));
        assertEquals(Arrays.asList(108, 105), playing());

        // Leaving edit mode makes play-all queue the whole list of 10 and start with row 0, ring
        // 105.
        click(R.id.compile_layout);
        click(R.id.play_all_layout);
        assertTrue(phone.runUntil(() -> playing().size() == 10, 10000));
        assertEquals(105, MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId());
    }

    @Test
    public void themeGridAndBannerOpenTheThemesRings() {
        RecyclerView grid = main.findViewById(R.id.home_song_list_recycler);
        // Cell 1 of the home theme grid opens 起床必备 with three rings, and play-all queues them in
        // list order: 102, 112, 101.
        assertTrue(phone.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 5000));
        open(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image), Rec3Fragment.class, R.id.rec_recycler);
        assertEquals("起床必备", text(R.id.title_tv_title));
        assertEquals(Arrays.asList("清晨闹钟", "八音盒", "夏日海风"), titles(R.id.rec_recycler));

        click(R.id.play_all_layout);
        assertTrue(phone.runUntil(() -> MusicPlayerManager.mBinder.isPlaying(), 10000));
        assertEquals(Arrays.asList(102, 112, 101), playing());
        click(R.id.title_layout_back);
        assertTrue(phone.runUntil(() -> !(page() instanceof Rec3Fragment), 5000));

        // The first banner is of type 2 and names the theme "抖音最火"; it stays while the test taps it.
        Banner banner = main.findViewById(R.id.banner);
        // The banner's auto-turn is stopped so the page under test stays put, and item 1 is chosen
        // without animation.
        banner.stop();
        ViewPager2 pager = banner.getViewPager2();
        pager.setCurrentItem(1, false);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The current item's
        // holder therefore gives the banner view to tap.
        RecyclerView banners = (RecyclerView) pager.getChildAt(0);
        assertTrue(phone.runUntil(() -> banners.findViewHolderForAdapterPosition(pager.getCurrentItem()) != null, 5000));
        open(banners.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView, Rec3Fragment.class, R.id.rec_recycler);
        assertEquals("抖音最火", text(R.id.title_tv_title));
        assertEquals(Arrays.asList("魔性舞曲", "洗脑神曲", "卡点节拍", "热门BGM"), titles(R.id.rec_recycler));
    }

    @Test
    public void aFailedThemeAnswerTakesTheLoaderDown() {
        // Refusing getSonglistDetail with 500 makes the theme page's request fail. Its loader must
        // still be gone once that answer lands.
        RingServer.refuse("getSonglistDetail", 500);
        RecyclerView grid = main.findViewById(R.id.home_song_list_recycler);
        assertTrue(phone.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 5000));
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        assertTrue(phone.runUntil(() -> page() instanceof Rec3Fragment, 10000));
        phone.settle();
        assertFalse(Phone.loaderShown());
    }

    @Test
    public void withGdtListAdsAThemeShowsItsAdOnce() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(0, 2);
        // I/O runs in request order so that the theme's rings arrive before its list ad.
        phone.answersInOrder();
        relaunch();
        RecyclerView grid = main.findViewById(R.id.home_song_list_recycler);
        assertTrue(phone.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 20000));
        open(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image), Rec3Fragment.class, R.id.rec_recycler);
        assertTrue(phone.runUntil(() -> count(list(R.id.rec_recycler)) > 3, 10000));
        phone.settle();
        // Three theme rings plus one ad make 4. Settling first would reveal a second insertion.
        assertEquals(4, count(list(R.id.rec_recycler)));
    }

    @Test
    public void withAdsAFailedAdAnswerStillSetsTheThemesRing() {
        RingServer.setAsrSwitch(1);
        relaunch();
        // The refusal is set only after the relaunch, so it applies from the theme page's requests
        // on.
        RingServer.refuse("getAdvertising", 500);
        RecyclerView grid = main.findViewById(R.id.home_song_list_recycler);
        assertTrue(phone.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 20000));
        open(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image), Rec3Fragment.class, R.id.rec_recycler);
        setRing(0, "系统闹钟");
        assertTrue(phone.runUntil(this::alarmSet, 15000));
    }

    /** The grid of the song-list page's current tab. */
    private RecyclerView tabGrid() {
        ViewPager pager = page().getView().findViewById(R.id.main_home_vp);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        // Asks the pager's adapter for the fragment at the current position and reads that
        // fragment's grid. The result is null until the fragment has a view.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.with_draw_record_recycler);
    }

    @Test
    public void songListTabsPageTheirThemesAndACellOpensIt() {
        main.findViewById(R.id.song_list_layout).performClick();
        // The first tab shows four themes. The fourth, 节奏控, is drawn in white on a background of
        // the rec_header colour.
        assertTrue(phone.runUntil(() -> page() instanceof SongListFragment && count(tabGrid()) > 0, 15000));
        assertEquals("歌单", text(R.id.title_tv_title));
        assertTrue(Phone.texts(main).containsAll(Arrays.asList("精选", "心情")));
        assertTrue(phone.runUntil(() -> count(tabGrid()) == 4 && tabGrid().findViewHolderForAdapterPosition(3) != null, 10000));
        TextView name = tabGrid().findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_title);
        assertEquals("节奏控", name.getText().toString());
        // The white names stand on the song-list page's dark background.
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        View behind = name;
        // Walks up from the name to the first ancestor with a background. That ancestor's colour
        // is what the white text stands on.
        while (behind.getBackground() == null) {
            behind = (View) behind.getParent();
        }
        assertEquals(main.getColor(R.color.rec_header), ((ColorDrawable) behind.getBackground()).getColor());

        ((ViewPager) page().getView().findViewById(R.id.main_home_vp)).setCurrentItem(1);
        assertTrue(phone.runUntil(() -> count(tabGrid()) == 3 && tabGrid().findViewHolderForAdapterPosition(0) != null, 10000));
        open(tabGrid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image), Rec3Fragment.class, R.id.rec_recycler);
        assertEquals("开心一刻", text(R.id.title_tv_title));
        assertEquals(Arrays.asList("搞笑来电", "老板来电", "萌宠叫声"), titles(R.id.rec_recycler));
    }

    @Test
    public void leavingTheSongListsBeforeTheirAnswerLeavesTheAnswerUnused() {
        // An empty list means the song-list page's late answers reached RxJava's global error
        // handler with no error.
        assertEquals(new ArrayList<Throwable>(), leaveBeforeTheAnswers(main.findViewById(R.id.song_list_layout), SongListFragment.class));
    }

    @Test
    public void leavingARecPageBeforeItsGdtListAdAnswerLeavesTheAnswerUnused() {
        // With the switch on and list ads on platform entry 0, each page also asks for an ad. All
        // four pages are left before their answers arrive.
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(0, 2);
        relaunch();
        assertEquals(new ArrayList<Throwable>(), leaveBeforeTheAnswers(main.findViewById(R.id.recommended_daily_layout), RecFragment.class));
        assertEquals(new ArrayList<Throwable>(), leaveBeforeTheAnswers(main.findViewById(R.id.rank_list_layout), Rec2Fragment.class));
        assertEquals(new ArrayList<Throwable>(), leaveBeforeTheAnswers(main.findViewById(R.id.home_you_like_layout), RecLikeFragment.class));
        RecyclerView grid = main.findViewById(R.id.home_song_list_recycler);
        assertTrue(phone.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 20000));
        assertEquals(new ArrayList<Throwable>(), leaveBeforeTheAnswers(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image), Rec3Fragment.class));
    }

    /**
     * Taps a view that opens the page while the app's I/O waits on its one thread, goes back, then
     * lets the page's answers land; answers the errors that reached no one, which would end the app
     * on a phone.
     */
    private List<Throwable> leaveBeforeTheAnswers(View tap, Class<? extends Fragment> cls) {
        List<Throwable> crashes = new ArrayList<>();
        // Errors no subscriber handles go to RxJavaPlugins' handler. Collecting them here turns a
        // would-be crash into a list the test can compare with an empty one.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // While the latch holds, the single I/O thread is blocked, so the page's requests wait in
        // its queue until after the page has been left.
        CountDownLatch held = phone.holdAnswers();
        tap.performClick();
        assertTrue(phone.runUntil(() -> cls.isInstance(page()), 10000));
        click(R.id.title_layout_back);
        assertTrue(phone.runUntil(() -> !cls.isInstance(page()), 5000));
        held.countDown();
        // The thread's next task runs once the page's request has had its answer.
        CountDownLatch answered = new CountDownLatch(1);
        // The single scheduler runs tasks in order, so this task runs only after the page's queued
        // work. settle then covers the answer reaching the main thread.
        Schedulers.single().scheduleDirect(answered::countDown);
        assertTrue(phone.runUntil(() -> answered.getCount() == 0, 10000));
        phone.settle();
        // The handler is cleared so later tests get RxJava's default handling again.
        RxJavaPlugins.setErrorHandler(null);
        return crashes;
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aFailedSongListPageIsAskedForAgain() {
        main.findViewById(R.id.song_list_layout).performClick();
        assertTrue(phone.runUntil(() -> page() instanceof SongListFragment && count(tabGrid()) > 0, 15000));
        ((ViewPager) page().getView().findViewById(R.id.main_home_vp)).setCurrentItem(2);
        assertTrue(phone.runUntil(() -> count(tabGrid()) == 10, 10000));
        phone.failedPageIsAskedForAgain(tabGrid(), "getRingSongListDetails", 500, 11);
    }

    @Test
    public void moreShowsEveryPopularThemeAndACellOpensIt() {
        // tv_action opens a page of seven popular themes. Its seventh cell, position 6, opens 节奏控.
        open(main.findViewById(R.id.tv_action), MoreFragment.class, R.id.home_song_list_recycler);
        assertEquals("人气主题", text(R.id.title_tv_title));
        RecyclerView grid = list(R.id.home_song_list_recycler);
        assertEquals(7, count(grid));
        assertTrue(phone.runUntil(() -> grid.findViewHolderForAdapterPosition(6) != null, 5000));
        grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv_image).performClick();
        assertTrue(phone.runUntil(() -> page() instanceof Rec3Fragment && "节奏控".equals(text(R.id.title_tv_title)), 10000));
    }

    @Test
    public void searchListsResultsHotWordsAndHistoryAndDeletesIt() {
        open(main.findViewById(R.id.linearLayout), SearchFragment.class, R.id.recycler_hot);
        assertEquals(View.GONE, page().getView().findViewById(R.id.history_rl).getVisibility());
        EditText input = page().getView().findViewById(R.id.search_et);
        // Two inputs in a row make two searches, and both later appear in the history. 来电 matches
        // three rings.
        input.setText("来");
        input.setText("来电");
        assertTrue(phone.runUntil(() -> "3".equals(text(R.id.result_number_tv)), 10000));
        phone.runFor(500);
        assertEquals(Arrays.asList("心动来电", "搞笑来电", "老板来电"), titles(R.id.content_rv));

        input.setText("");
        assertTrue(phone.runUntil(() -> page().getView().findViewById(R.id.recycler_hot).isShown(), 5000));
        RecyclerView hot = list(R.id.recycler_hot);
        assertTrue(phone.runUntil(() -> hot.findViewHolderForAdapterPosition(2) != null, 5000));
        TextView word = hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_view);
        assertEquals("闹钟", word.getText().toString());
        // Tapping the third hot word, 闹钟, searches it. The server must count exactly one search
        // for it.
        word.performClick();
        assertTrue(phone.runUntil(() -> "1".equals(text(R.id.result_number_tv)), 10000));
        phone.runFor(500);
        assertEquals(Arrays.asList("清晨闹钟"), titles(R.id.content_rv));
        assertEquals(1, RingServer.searches("闹钟"));

        click(R.id.search_tv);
        assertTrue(phone.runUntil(() -> page().getView().findViewById(R.id.history_rl).getVisibility() == View.VISIBLE, 10000));
        List<String> history = new ArrayList<>();
        ViewGroup flow = page().getView().findViewById(R.id.search_fv);
        for (int i = 0; i < flow.getChildCount(); i++) {
            history.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        // The history lists the newest search first: 闹钟, 来电, 来.
        assertEquals(Arrays.asList("闹钟", "来电", "来"), history);

        // Deleting asks for confirmation. After 确定 the history block hides, and it stays hidden
        // when search_tv is tapped again.
        click(R.id.detele_his_iv);
        tapInDialog("确定");
        assertTrue(phone.runUntil(() -> page().getView().findViewById(R.id.history_rl).getVisibility() == View.GONE, 10000));
        click(R.id.search_tv);
        phone.runFor(1000);
        assertEquals(View.GONE, page().getView().findViewById(R.id.history_rl).getVisibility());
    }

    @Test
    public void aSearchResultBecomesTheRingtone() {
        open(main.findViewById(R.id.linearLayout), SearchFragment.class, R.id.recycler_hot);
        EditText input = page().getView().findViewById(R.id.search_et);
        input.setText("搞");
        input.setText("搞笑");
        assertTrue(phone.runUntil(() -> "2".equals(text(R.id.result_number_tv)), 10000));
        // Row 1 of the two 搞笑 results is ring 114. Setting it as 来电铃声 must toast success and write
        // RINGTONE.
        tap(R.id.content_rv, 1, R.id.item_play);
        assertTrue(phone.runUntil(() -> shows(R.id.content_rv, 1, R.id.item__ring_layout), 10000));
        assertEquals(114, MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId());
        tap(R.id.content_rv, 1, R.id.item__ring_layout);
        tapInDialog("来电铃声");
        assertTrue(ShadowToast.getTextOfLatestToast(), phone.runUntil(() -> "设置来电铃声成功!".equals(ShadowToast.getTextOfLatestToast()), 15000));
        String ring = Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE);
        assertNotNull(ring);
    }

    /** Whether the overlay mini player shows. */
    private boolean barShown() {
        try {
            // The mini player's view is MusicSuspend's private mContentView, read by reflection.
            // The bar counts as shown only when that view exists and is VISIBLE.
            java.lang.reflect.Field field = MusicSuspend.class.getDeclaredField("mContentView");
            field.setAccessible(true);
            View bar = (View) field.get(MusicSuspend.getInstance(main));
            return bar != null && bar.getVisibility() == View.VISIBLE;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void leavingSearchBringsTheMiniPlayerBack() {
        open(main.findViewById(R.id.recommended_daily_layout), RecFragment.class, R.id.rec_recycler);
        click(R.id.play_all_layout);
        assertTrue(phone.runUntil(() -> MusicPlayerManager.mBinder.isPlaying() && barShown(), 10000));
        click(R.id.title_layout_back);
        assertTrue(phone.runUntil(() -> !(page() instanceof RecFragment), 5000));

        // Both ways out of the ring search, its back button and search_tv, must bring the bar
        // back. The 1000 ms before each round lets the previous page finish leaving.
        for (int exit : new int[]{R.id.title_layout_back, R.id.search_tv}) {
            phone.runFor(1000);
            open(main.findViewById(R.id.linearLayout), SearchFragment.class, R.id.recycler_hot);
            assertFalse(barShown());
            click(exit);
            assertTrue(phone.runUntil(() -> !(page() instanceof SearchFragment), 5000));
            assertTrue(barShown());
        }
        // The wallpaper search hides it too, and its "取消" brings it back.
        main.showTab(1);
        phone.runFor(1000);
        main.findViewById(R.id.wa_search).performClick();
        WallpaperSearchActivity wallpapers = phone.waitFor(WallpaperSearchActivity.class, 5000);
        phone.runFor(300);
        assertFalse(barShown());
        wallpapers.findViewById(R.id.search_tv).performClick();
        assertTrue(phone.runUntil(wallpapers::isFinishing, 5000));
        assertTrue(barShown());
    }

    @Test
    public void withGdtVideosTheRankPageSetsAnAlarmAfterEachVideo() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(30, 2);
        // The app is relaunched by hand here, and the new user bean must carry switch 1 before the
        // rank page opens.
        main.finish();
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertTrue(phone.runUntil(() -> main.findViewById(R.id.rank_list_layout) != null, 20000));
        assertEquals(1, MyApp.userBean.getAsrSwitch());
        open(main.findViewById(R.id.rank_list_layout), Rec2Fragment.class, R.id.rec_recycler);
        List<String> alarms = new ArrayList<>();
        for (int i : new int[]{0, 1}) {
            tap(R.id.rec_recycler, i, R.id.item_play);
            assertTrue(phone.runUntil(() -> shows(R.id.rec_recycler, i, R.id.item__ring_layout), 10000));
            tap(R.id.rec_recycler, i, R.id.item__ring_layout);
            tapInDialog("系统闹钟");
            assertTrue(phone.runUntil(() -> {
                String alarm = Settings.System.getString(main.getContentResolver(), Settings.System.ALARM_ALERT);
                // Each alarm must be a value not seen before. Because add returns true, the
                // condition both checks and records it, so the second round must write a second,
                // different alarm.
                return alarm != null && !alarms.contains(alarm) && alarms.add(alarm);
            }, 15000));
            // With the switch on, the server's answer brings the invite dialog instead of a toast.
            assertTrue(phone.runUntil(() -> Phone.inDialog("分享给好友") != null, 5000));
        }
    }
}
