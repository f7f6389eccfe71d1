package com.xuexiang.myring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.music.player.lib.manager.MusicPlayerManager;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xutil.app.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import ringserver.RingServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab and its ring lists, run from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Phone phone;
    private MainActivity main;

    @Before
    public void setUp() {
        // A new start, as a phone's process would begin: no user yet.
        MyApp.userBean = null;
        phone = new Phone();
        for (int id = 101; id <= 130; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RingServer.BASE + "media/ring/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
    }

    @After
    public void tearDown() {
        RingServer.setAsrSwitch(0);
        for (int place : new int[]{30, 32, 33}) {
            RingServer.setAdPlatform(place, 0);
        }
        // The screen goes away with the test, so the next test's start draws only its own.
        if (main != null) {
            main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        }
        MusicPlayerManager.getInstance().pause();
    }

    /** Starts the app and waits for the first ring list of the home tab. */
    private RecyclerView home() {
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        assertTrue(phone.runUntil(() -> row(0) != null, 20000));
        return list();
    }

    /** The ring list of the pager's current tab. */
    private RecyclerView list() {
        ViewPager pager = main.findViewById(R.id.main_home_vp);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView() == null ? null : page.getView().findViewById(R.id.with_draw_record_recycler);
    }

    private View row(int position) {
        RecyclerView list = list();
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A view of a row, once the list has laid the row out. */
    private View view(int position, int id) {
        assertTrue(phone.runUntil(() -> row(position) != null, 3000));
        return row(position).findViewById(id);
    }

    private boolean shown(int position, int id) {
        return row(position) != null && row(position).findViewById(id).isShown();
    }

    private String text(int position, int id) {
        return row(position) == null ? "" : ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private int userId() {
        return Integer.parseInt(SettingUtils.getUerID(RuntimeEnvironment.getApplication()));
    }

    /** Taps the view that shows the text, in the latest dialog. */
    private void tapInDialog(String text) {
        assertTrue(text, phone.runUntil(() -> inDialog(text) != null, 3000));
        assertTrue(inDialog(text).performClick());
    }

    private static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheServersCategoriesAndThemes() {
        home();
        List<String> texts = Phone.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门", "抖音", "经典", "搞笑", "抖音最火", "5.2万")));
        assertTrue(MyApp.audioShareUrl.startsWith(RingServer.BASE));
    }

    @Test
    public void loadingMoreAppendsPagesUntilTheLast() {
        RecyclerView list = home();
        assertEquals(10, count(list));
        list.scrollBy(0, 100000);
        assertTrue(phone.runUntil(() -> count(list) == 16, 10000));
        list.scrollBy(0, 100000);
        phone.runFor(1000);
        assertEquals(16, count(list));
    }

    @Test
    public void playAndPauseChangeTheRow() {
        home();
        view(0, R.id.item_play).performClick();
        assertTrue(phone.runUntil(() -> shown(0, R.id.linearLayout2), 10000));
        assertEquals(View.VISIBLE, view(0, R.id.item__ring_layout).getVisibility());
        assertEquals(View.GONE, view(1, R.id.linearLayout2).getVisibility());
        assertEquals("00:30", text(0, R.id.play_time));
        assertTrue(MusicPlayerManager.mBinder.isPlaying());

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
        int before = Integer.parseInt(text(0, R.id.item_like_number));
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
        view(0, R.id.item_play).performClick();
        assertTrue(phone.runUntil(() -> shown(0, R.id.item__ring_layout), 10000));
        view(0, R.id.item__ring_layout).performClick();
        tapInDialog(item);
    }

    /** The bytes of the phone's default ring of the type, read through the media store; null when unset. */
    private static byte[] defaultRing(int type) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), type);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /** The ring that the list's player plays, as the app downloaded it. */
    private static byte[] downloaded() throws Exception {
        String title = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getTitle();
        return Files.readAllBytes(new File(PathUtils.getAppExtMusicPath(), title).toPath());
    }

    private static void grantWriteSettings(boolean granted) {
        Shadows.shadowOf((android.app.AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode(android.app.AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                        RuntimeEnvironment.getApplication().getPackageName(),
                        granted ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void setAsRingtoneAsksForTheSettingThenMakesTheDownloadTheDefault() throws Exception {
        home();
        grantWriteSettings(false);
        setRing("来电铃声");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要修改系统设置权限,请开启权限", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.dismiss();

        grantWriteSettings(true);
        view(0, R.id.item__ring_layout).performClick();
        tapInDialog("来电铃声");
        assertTrue(phone.runUntil(() -> "设置来电铃声成功!".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertArrayEquals(downloaded(), defaultRing(RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void withAdsTheAlarmIsSetAfterTheRewardVideo() throws Exception {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(30, 1);
        home();
        grantWriteSettings(true);
        setRing("系统闹钟");
        tapInDialog("立即设置");
        assertTrue(phone.runUntil(() -> inDialog("分享给好友") != null, 15000));
        assertArrayEquals(downloaded(), defaultRing(RingtoneManager.TYPE_ALARM));
        assertEquals(null, defaultRing(RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void ownAdRowGivesCoins() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(32, 1);
        RecyclerView list = home();
        assertTrue(phone.runUntil(() -> count(list) > 10, 10000));
        int coins = RingServer.coins(userId());
        int mine = -1;
        for (int i = 0; i < count(list); i++) {
            if (list.getAdapter().getItemViewType(i) == 3) {
                mine = i;
            }
        }
        list.scrollToPosition(mine);
        view(mine, R.id.express_ad_container_iv).performClick();
        assertTrue(phone.runUntil(() -> RingServer.coins(userId()) == coins + 30, 10000));
        assertTrue(phone.runUntil(() -> "获得30金币".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
