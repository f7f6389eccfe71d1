/*
 * Robolectric tests that start the app from its launcher and drive the home tab against
 * RingServer, whose answers, ad switches, coins and likes the tests set and read. Each test gets a
 * fresh Phone and no user. home() reaches MainActivity and the first laid-out row, and the view
 * helpers poll the current tab's list, dialogs and windows until something appears.
 * MyApp.userBean, RingServer's switches and the MusicPlayerManager singleton outlive a test, so
 * setUp and tearDown reset them and remove the floating windows the app added.
 */
package com.xuexiang.myring;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.content.Context;
import android.widget.ImageView;
import android.app.AlertDialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.music.player.lib.manager.MusicPlayerManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xuexiang.myring.activity.PhoneActivity;
import com.xuexiang.myring.constant.Constant;
import com.xuexiang.myring.suspend.FloatingLayer;
import com.xuexiang.myring.suspend.MusicSuspendActivity;
import com.xuexiang.myring.wxapi.WXEntryActivity;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xutil.app.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ringserver.RingServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab and its ring lists, run from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Launches the app, waits for activities, runs the looper until conditions hold, and collects
     * the intents sent outside the app.
     */
    private Phone phone;
    /**
     * Set once MainActivity is reached; tearDown closes its windows only when it is non-null,
     * because a test may fail before that.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // A new start, as a phone's process would begin: no user yet.
        MyApp.userBean = null;
        phone = new Phone();
        // Each ring id from 101 to 130 gets a 30000 ms clip with no prepare delay at its server
        // URL, so playing a row prepares at once and the row shows "00:30".
        for (int id = 101; id <= 130; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RingServer.BASE + "media/ring/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
    }

    @After
    public void tearDown() {
        // Only the switches these tests change are reset: asrSwitch, and the ad platform of places
        // 30, 32, 33 and 38, all go back to 0.
        RingServer.setAsrSwitch(0);
        for (int place : new int[]{30, 32, 33, 38}) {
            RingServer.setAdPlatform(place, 0);
        }
        // The screen goes away with the test, so the next test's start draws only its own.
        if (main != null) {
            // The music bar and the floating layer are windows of their own, so they are closed
            // before the activity's decor view is removed.
            MusicSuspendActivity.getInstance(main).close();
            FloatingLayer.getInstance(main).close();
            main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        }
        // The player singleton keeps playing across tests; pausing it makes the next test's
        // isPlaying start from false.
        MusicPlayerManager.getInstance().pause();
    }

    /** Starts the app and waits for the first ring list of the home tab. */
    private RecyclerView home() {
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        // 20 s covers the splash and the first list answer; row 0 being laid out means the list is
        // filled and drawn.
        assertTrue(phone.runUntil(() -> row(0) != null, 20000));
        return list();
    }

    /** The ring list of the pager's current tab. */
    private RecyclerView list() {
        ViewPager pager = main.findViewById(R.id.main_home_vp);
        // Null while the pager or its adapter is not ready yet, so polling callers see null
        // instead of an exception.
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        // Asks the adapter for the fragment at the current position; its view is null until the
        // fragment has created it.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView() == null ? null : page.getView().findViewById(R.id.with_draw_record_recycler);
    }

    private View row(int position) {
        RecyclerView list = list();
        // findViewHolderForAdapterPosition answers null for a position that is not laid out, for
        // example one scrolled off screen.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A view of a row, once the list has laid the row out. */
    private View view(int position, int id) {
        // Fails the test if the row is not laid out within 3 s.
        assertTrue(phone.runUntil(() -> row(position) != null, 3000));
        return row(position).findViewById(id);
    }

    private boolean shown(int position, int id) {
        // isShown is true only when the view and every ancestor are visible, so the children of a
        // hidden panel count as not shown.
        return row(position) != null && row(position).findViewById(id).isShown();
    }

    private String text(int position, int id) {
        // An empty text for a missing row lets polling comparisons return false instead of
        // throwing.
        return row(position) == null ? "" : ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private int userId() {
        // The app stores the user id as a string, while RingServer takes the int for its coins and
        // likes.
        return Integer.parseInt(SettingUtils.getUerID(RuntimeEnvironment.getApplication()));
    }

    /** Taps the view that shows the text, in the latest dialog. */
    private void tapInDialog(String text) {
        assertTrue(text, phone.runUntil(() -> Phone.inDialog(text) != null, 3000));
        View view = Phone.inDialog(text);
        // The text's own view may have no listener, so climbing to the nearest ancestor that has
        // one reaches the clickable item.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    @Test
    public void homeShowsTheServersCategoriesAndThemes() {
        home();
        List<String> texts = Phone.texts(main);
        // These strings come from RingServer's home answer: the tab titles, plus a count shown in
        // units of ten thousand.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门", "抖音", "经典", "搞笑", "抖音最火", "5.2万")));
        // The share URL must start with RingServer's base, so it was taken from the server's
        // answer.
        assertTrue(MyApp.audioShareUrl.startsWith(RingServer.BASE));
    }

    @Test
    public void loadingMoreAppendsPagesUntilTheLast() {
        RecyclerView list = home();
        // The first page brings 10 rows, and scrolling to the end asks for the next page, which
        // brings 6 for a total of 16. A further scroll adds none, so 16 is where the list ends.
        assertEquals(10, count(list));
        list.scrollBy(0, 100000);
        assertTrue(phone.runUntil(() -> count(list) == 16, 10000));
        list.scrollBy(0, 100000);
        phone.runFor(1000);
        assertEquals(16, count(list));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        // 16 is the full list's length, as in loadingMoreAppendsPagesUntilTheLast.
        phone.failedPageIsAskedForAgain(home(), "getRingList", 500, 16);
    }

    @Test
    public void aRefusedHomeAnswerTakesTheLoaderDown() {
        // With getHome refused, the splash still hands over to MainActivity, and once the looper
        // settles no loader may remain shown.
        RingServer.refuse("getHome", 5000);
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        phone.settle();
        assertFalse(Phone.loaderShown());
    }

    @Test
    public void aFailedPullStopsTheSpinner() throws Exception {
        home();
        RingServer.refuse("getHome", 500);
        // A pull: the spinner shows and the listener is called.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swip_layout);
        // SwipeRefreshLayout does not call its listener when refreshing is set from code, so the
        // private mListener field is fetched by reflection and invoked.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(phone.runUntil(() -> !swipe.isRefreshing(), 5000));
    }

    @Test
    public void aTabPageLeftBehindIsDetached() {
        home();
        ViewPager pager = main.findViewById(R.id.main_home_vp);
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // A swipe to the next tab, twice.
        pager.setCurrentItem(1);
        phone.runFor(300);
        pager.setCurrentItem(2);
        assertTrue(phone.runUntil(first::isDetached, 5000));
    }

    @Test
    public void playAndPauseChangeTheRow() {
        home();
        view(0, R.id.item_play).performClick();
        assertTrue(phone.runUntil(() -> shown(0, R.id.linearLayout2), 10000));
        // Only the playing row opens its panel: row 1's panel stays gone, and the time shows the
        // 30000 ms clip registered in setUp.
        assertEquals(View.VISIBLE, view(0, R.id.item__ring_layout).getVisibility());
        assertEquals(View.GONE, view(1, R.id.linearLayout2).getVisibility());
        assertEquals("00:30", text(0, R.id.play_time));
        assertTrue(MusicPlayerManager.mBinder.isPlaying());

        // A second tap on the same row pauses playback, and the panel stays open.
        view(0, R.id.item_play).performClick();
        phone.runFor(500);
        assertFalse(MusicPlayerManager.mBinder.isPlaying());
        assertEquals(View.VISIBLE, view(0, R.id.linearLayout2).getVisibility());
    }

    @Test
    public void likeTogglesOnTheServer() {
        home();
        view(0, R.id.item_play).performClick();
        assertTrue(phone.runUntil(() -> shown(0, R.id.item_like_layout), 10000));
        // The like count before the taps: for example, 52, then 53 after the first tap and 52
        // again after the second. In before + 1 + "", the addition happens before the string is
        // made.
        int before = Integer.parseInt(text(0, R.id.item_like_number));
        // The id of the ring being played, which RingServer's like records are keyed by.
        int ringId = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId();

        view(0, R.id.item_like_layout).performClick();
        assertTrue(phone.runUntil(() -> RingServer.ringLiked(userId(), ringId), 10000));
        assertTrue(phone.runUntil(() -> text(0, R.id.item_like_number).equals(before + 1 + ""), 5000));

        view(0, R.id.item_like_layout).performClick();
        assertTrue(phone.runUntil(() -> !RingServer.ringLiked(userId(), ringId), 10000));
        assertTrue(phone.runUntil(() -> text(0, R.id.item_like_number).equals(before + ""), 5000));
    }

    /** Plays the first row and picks an item of its "设置铃声" dialog. */
    private void setRing(String item) {
        // Playing the row first makes its ring button shown; the dialog item is then tapped by its
        // text.
        view(0, R.id.item_play).performClick();
        assertTrue(phone.runUntil(() -> shown(0, R.id.item__ring_layout), 10000));
        view(0, R.id.item__ring_layout).performClick();
        tapInDialog(item);
    }

    /** The bytes of the phone's default ring of the type, read through the media store; null when unset. */
    private static byte[] defaultRing(int type) {
        // getActualDefaultRingtoneUri answers null when no default is set; read then fails to open
        // it and returns null.
        return read(RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), type));
    }

    private static byte[] read(Uri uri) {
        // Any failure, including a null uri or a missing file, makes the result null instead of
        // failing the test.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /** The ring that the list's player plays, as the app downloaded it into the folder. */
    private static byte[] downloaded(String folder) throws Exception {
        // The download is named by the ring's title inside the folder.
        String title = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getTitle();
        return Files.readAllBytes(new File(folder, title).toPath());
    }

    private static void grantWriteSettings(boolean granted) {
        // Sets the app's OP_WRITE_SETTINGS mode to allowed or errored, which decides whether the
        // app finds it may write system settings.
        Shadows.shadowOf((android.app.AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode(android.app.AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                        RuntimeEnvironment.getApplication().getPackageName(),
                        granted ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void setAsRingtoneAsksForTheSettingThenMakesTheDownloadTheDefault() throws Exception {
        home();
        grantWriteSettings(false);
        // Without the setting, choosing 来电铃声 shows a confirm dialog asking for it instead of
        // setting the ring.
        setRing("来电铃声");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要修改系统设置权限,请开启权限", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.dismiss();

        grantWriteSettings(true);
        // With the setting granted, the same item is chosen again; success means the toast, and a
        // default ringtone holding the downloaded bytes.
        view(0, R.id.item__ring_layout).performClick();
        tapInDialog("来电铃声");
        assertTrue(phone.runUntil(() -> "设置来电铃声成功!".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertArrayEquals(downloaded(PathUtils.getAppExtMusicPath()), defaultRing(RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void withAdsTheAlarmIsSetAfterTheRewardVideoAndTheBannerFitsTheScreen() throws Exception {
        // asrSwitch 1 turns ads on and gives places 30 and 38 platform 1, so the alarm is set only
        // after the reward video that 立即设置 leads to.
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(30, 1);
        RingServer.setAdPlatform(38, 1);
        home();
        grantWriteSettings(true);
        setRing("系统闹钟");
        tapInDialog("立即设置");
        assertTrue(phone.runUntil(() -> Phone.inDialog("分享给好友") != null, 15000));
        assertArrayEquals(downloaded(PathUtils.getAppExtMusicPath()), defaultRing(RingtoneManager.TYPE_ALARM));
        // Only the alarm's default changes; the ringtone default stays unset.
        assertEquals(null, defaultRing(RingtoneManager.TYPE_RINGTONE));
        assertTrue(phone.runUntil(() -> Phone.inDialog("AD") != null, 5000));
        // The banner, which is the view showing "AD" in the dialog, must be no wider in pixels
        // than the screen at xxhdpi.
        assertTrue(Phone.inDialog("AD").getLayoutParams().width <= main.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void ownAdRowGivesCoins() {
        ownAdRowGivesCoins(1);
    }

    @Test
    public void ownAdRowGivesCoinsWithGdtFeedAds() {
        RingServer.setAdPlatform(33, 2);
        ownAdRowGivesCoins(2);
    }

    /** With feed ads of the platform, the home list's own-ad row is there and its tap gives 30 coins. */
    private void ownAdRowGivesCoins(int platform) {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(32, platform);
        // The tab asks for its list, then for the ad; an ad answered first finds no rows to join.
        phone.answersInOrder();
        RecyclerView list = home();
        // More than 10 rows means the ad rows have joined the first page.
        assertTrue(phone.runUntil(() -> count(list) > 10, 10000));
        int coins = RingServer.coins(userId());
        int mine = -1;
        // The loop keeps the last row of view type 3; mine > 0 shows that one was found below the
        // top row.
        for (int i = 0; i < count(list); i++) {
            if (list.getAdapter().getItemViewType(i) == 3) {
                mine = i;
            }
        }
        assertTrue(mine > 0);
        // The row may be off screen, so the list scrolls to it before view() waits for its layout.
        list.scrollToPosition(mine);
        view(mine, R.id.express_ad_container_iv).performClick();
        // The tap adds exactly 30 coins on RingServer, and the toast names the same amount.
        assertTrue(phone.runUntil(() -> RingServer.coins(userId()) == coins + 30, 10000));
        assertTrue(phone.runUntil(() -> "获得30金币".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The newest window that the activity or the app added and that holds a view of the id. */
    private View window(int id) {
        List<View> views = new ArrayList<>();
        // The mini bar and the goody bag may be added through the activity's or the application's
        // window manager, so both shadows' views are gathered.
        for (Object wm : new Object[]{main.getWindowManager(), RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE)}) {
            views.addAll(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        }
        // Scanning from the end finds the most recently added window that holds the id; the result
        // is null when none does.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) {
                return views.get(i);
            }
        }
        return null;
    }

    private static int image(View view, int id) {
        // The resource id the drawable was created from lets the test tell the playing icon from
        // the paused one.
        return Shadows.shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void miniBarFollowsThePlayerAndRecPagesAskForTheOverlay() {
        home();
        view(0, R.id.item_play).performClick();
        // The mini bar appears as its own window once playback starts; its title is the ring's
        // title followed by "-".
        assertTrue(phone.runUntil(() -> window(R.id.tv_play_bar_title) != null && MusicPlayerManager.mBinder.isPlaying(), 10000));
        View bar = window(R.id.tv_play_bar_title);
        String title = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getTitle();
        assertTrue(phone.runUntil(() -> ((TextView) bar.findViewById(R.id.tv_play_bar_title)).getText().toString().startsWith(title + "-"), 3000));
        assertEquals(R.mipmap.icon_playing, image(bar, R.id.iv_play_bar_play));

        bar.findViewById(R.id.iv_play_bar_play).performClick();
        phone.runFor(300);
        assertFalse(MusicPlayerManager.mBinder.isPlaying());
        assertEquals(R.mipmap.ic_music_play_pre, image(bar, R.id.iv_play_bar_play));
        bar.findViewById(R.id.v_play_bar_playlist).performClick();
        // The playlist control moves the bar to the next ring, whose title is row 1's.
        assertTrue(phone.runUntil(() -> ((TextView) bar.findViewById(R.id.tv_play_bar_title)).getText().toString().startsWith(text(1, R.id.item_title) + "-"), 5000));

        // A Rec page without the overlay permission: MainActivity asks for it.
        main.findViewById(R.id.recommended_daily_layout).performClick();
        assertTrue(phone.runUntil(() -> main.findViewById(R.id.play_all_layout) != null && main.findViewById(R.id.play_all_layout).isShown(), 10000));
        phone.runFor(1000);
        main.findViewById(R.id.play_all_layout).performClick();
        // Robolectric records the started intent instead of opening a screen, so its action is
        // checked directly.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void readyGoodyBagTapClaimsTheRandomRedPacket() {
        RingServer.setAsrSwitch(1);
        home();
        assertTrue(phone.runUntil(() -> window(R.id.progressBar) != null, 5000));
        View bag = window(R.id.progressBar);
        // A ready bag reads "0s". The tap claims coins in an amount RingServer picks, and the
        // toast names that amount; for example, 25 coins gives "获得25金币".
        assertEquals("0s", ((TextView) bag.findViewById(R.id.time)).getText().toString());
        int coins = RingServer.coins(userId());
        bag.performClick();
        assertTrue(phone.runUntil(() -> RingServer.coins(userId()) > coins, 10000));
        assertTrue(phone.runUntil(() -> ("获得" + (RingServer.coins(userId()) - coins) + "金币").equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After a claim, the countdown starts over from 119s.
        assertTrue(phone.runUntil(() -> ((TextView) bag.findViewById(R.id.time)).getText().toString().equals("119s"), 3000));
    }

    /** The ready goody bag of the home page (ads on). */
    private View goodyBag() {
        RingServer.setAsrSwitch(1);
        home();
        assertTrue(phone.runUntil(() -> window(R.id.progressBar) != null, 5000));
        phone.runFor(500);
        return window(R.id.progressBar);
    }

    /** A finger on the goody bag: down, one move by dx, up. */
    private static void drag(View bag, float dx) {
        // All three events share the down time t; the move and the up come 16 and 32 ms later, at
        // x 30 + dx and y 30 within the view.
        long t = SystemClock.uptimeMillis();
        bag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        bag.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 30 + dx, 30, 0));
        bag.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, 30 + dx, 30, 0));
    }

    private static int x(View bag) {
        // The bag is a window, so its place is the x of its window layout params, and the snap
        // test waits for this to be 0.
        return ((WindowManager.LayoutParams) bag.getLayoutParams()).x;
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number, so this counts the live
        // timers; a snap left running would keep one alive.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void draggingTheReadyGoodyBagDoesNotClaimIt() {
        View bag = goodyBag();
        int coins = RingServer.coins(userId());
        // 30 px of movement makes this a drag, so no claim reaches RingServer and the coins stay
        // the same.
        drag(bag, 30);
        phone.settle();
        assertEquals(coins, RingServer.coins(userId()));
    }

    @Test
    public void goodyBagReleasedNearTheLeftEdgeSnapsToIt() {
        View bag = goodyBag();
        drag(bag, 5);
        // A release 5 px from the start lands near the left edge, and the snap moves the window's
        // x to 0.
        assertTrue(phone.runUntil(() -> x(bag) == 0, 3000));
    }

    @Test
    public void goodyBagReleasedTwiceEndsBothSnaps() {
        View bag = goodyBag();
        long timers = timerThreads();
        // A drag of 100 followed by a release without movement starts two snaps, and the timer
        // count must fall back to what it was before both.
        drag(bag, 100);
        drag(bag, 0);
        assertTrue(phone.runUntil(() -> timerThreads() == timers, 3000));
    }

    @Test
    public void goodyBagClosedWhileItSnapsIsGone() {
        View bag = goodyBag();
        drag(bag, 100);
        // Closing the layer mid-snap must not let the snap add it back: after 500 ms, no window
        // holds the bag.
        FloatingLayer.getInstance(main).close();
        phone.runFor(500);
        assertNull(window(R.id.progressBar));
    }

    @Test
    public void wechatMomentsShareCarriesTheRingsUrlAndCoverAndTheResultShows() throws Exception {
        RingServer.setAsrSwitch(1);
        // WeChat is on the phone, signed with its certificate, which the SDK checks.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        // installPackage makes the package manager report this package and its signature when the
        // SDK looks WeChat up.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        home();
        view(0, R.id.item_play).performClick();
        assertTrue(phone.runUntil(() -> shown(0, R.id.item_share_layout), 10000));
        view(0, R.id.item_share_layout).performClick();
        // Cleared so that the first intent sent outside the app after the tap is the one to
        // WeChat.
        phone.outside.clear();
        tapInDialog("朋友圈");
        assertTrue(phone.runUntil(() -> !phone.outside.isEmpty(), 10000));
        Intent toWeChat = phone.outside.get(0);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The card carries the ring's cover as its thumbnail.
        assertNotNull(req.message.thumbData);
        int ringId = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId();
        // The shared page is RingServer's share page of the played ring; for example, ring 101
        // gives BASE + "share/ring/101".
        assertEquals(RingServer.BASE + "share/ring/" + ringId, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // WeChat answers the app, as it does after a share.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=" + Constant.WX_APP_ID;
        // The intent carries the extras that WeChat's replies carry, so WXEntryActivity's SDK
        // takes it as WeChat's answer. These are the token, the content URI with the app id, the
        // SDK version, the package, the command type and the checksum.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm"));
        main.startActivity(intent);
        // ERR_OK makes the app show its share success toast.
        assertTrue(phone.runUntil(() -> "微信分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aChosenContactGetsTheRingAndAnotherDoesNot() throws Exception {
        setTheRingForTheFirstContact("设置成功");
        // Contact 1, the first row, gets a ringtone URI that reads back the bytes downloaded into
        // the ringtones folder; contact 11 was not chosen and keeps none.
        assertNotNull(ringOf(1));
        assertArrayEquals(downloaded(PathUtils.getExtRingtonesPath()), read(Uri.parse(ringOf(1))));
        assertEquals(null, ringOf(11));
    }

    @Test
    public void aContactRingThatTheMediaStoreDidNotTakeIsNotToldAsSet() throws Exception {
        // A media store that keeps no file, as on a permission error: its insert answers null.
        Robolectric.setupContentProvider(Contacts.class, MediaStore.AUTHORITY);
        setTheRingForTheFirstContact("设置来电铃声失败");
        phone.settle();
        // Neither success toast may show, and contact 1 keeps no ring.
        assertTrue(!ShadowToast.showedToast("设置来电铃声成功!"));
        assertTrue(!ShadowToast.showedToast("设置成功"));
        assertEquals(null, ringOf(1));
    }

    /** Gives the first row's ring to the first of the phone's contacts, until the toast shows. */
    private void setTheRingForTheFirstContact(String toast) {
        // The in-memory Contacts provider below serves the contacts authority. The app also gets
        // the contact permissions and the write-settings mode it checks.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        grantWriteSettings(true);
        home();
        setRing("指定联系人");
        // The contact list may come either as a window holding contact_rv or as PhoneActivity on
        // top; either way the test reads it from the top activity.
        assertTrue(phone.runUntil(() -> window(R.id.contact_rv) != null || phone.top() instanceof PhoneActivity, 5000));
        Activity page = phone.top();
        assertTrue(phone.runUntil(() -> ((RecyclerView) page.findViewById(R.id.contact_rv)).findViewHolderForAdapterPosition(0) != null, 5000));
        ((RecyclerView) page.findViewById(R.id.contact_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0, which is contact 1 by the provider's _id order, is chosen, and setting_tv then
        // confirms the choice.
        page.findViewById(R.id.setting_tv).performClick();
        assertTrue(phone.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    private static String ringOf(int contactId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                null, "_id=" + contactId, null, null)) {
            // A null custom_ringtone column reads back as null, which the tests take to mean no
            // ring.
            c.moveToFirst();
            return c.getString(c.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
        }
    }

    /** The phone's contacts: contact 1 and contact 11, in SQLite, as the contacts provider keeps them. */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
            // starts with the same two contacts and no ring.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
            // Two contacts, with ids 1 and 11, and neither has a custom ringtone.
            db.execSQL("INSERT INTO contacts (_id, display_name) VALUES (1, 'Alice'), (11, 'Bob')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored and rows are sorted by _id, so contact 1 comes first.
            return db.query("contacts", projection, selection, args, null, null, "_id");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates go straight to the table, which is how a set ring reaches custom_ringtone.
            return db.update("contacts", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** WeChat's public signing certificate. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";
}
