/*
 * Drives the task tab's more-task flow under Robolectric. A Phone launches the app, and each test
 * opens a task's detail page from the grid, taps its buttons, then checks both the screen and the
 * task state that RingServer records for the logged-in user. The helpers work together in a set
 * order: openDetail taps a tile found by row and waits for the detail texts, click taps and then
 * lets 100 ms pass, and backToTasks pauses and resumes MainActivity so the grid reloads and shows
 * the new status label. pick answers the image picker's result listener directly with PNG files
 * written here, and uploaded finds the copies the server stored so their bytes can be compared.
 */
package com.xuexiang.myring;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.activity.MoreTaskDetailActivity;
import com.xuexiang.myring.activity.PhotoActivity;
import com.xuexiang.myring.activity.UpdaloadActivity;
import com.xuexiang.myring.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import ringserver.RingServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreTaskTest {

    /**
     * A new Phone is built in each setUp. It resets the app's static state and keeps the list of
     * started activities that waitFor and top read.
     */
    private Phone phone;
    private MainActivity main;
    /**
     * Read from the app's saved settings once the main screen is up, so this is the id the app is
     * using. RingServer.coins and RingServer.moreTaskStatus are queried with it.
     */
    private int userId;

    /** Starts the app and opens the task tab with its more-task grid. */
    @Before
    public void setUp() {
        // The Phone constructor starts and resets the server again. Every test then begins only
        // after the grid has exactly three tiles.
        RingServer.reset();
        phone = new Phone();
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        userId = Integer.parseInt(SettingUtils.getUerID(RuntimeEnvironment.getApplication()));
        // Switching to the task tab is what fills the more-task grid. runUntil triples its
        // timeout, so this wait can last up to 30 s of real time.
        main.findViewById(R.id.nav_task).performClick();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertTrue(phone.runUntil(() -> grid.getChildCount() == 3, 10000));
    }

    @After
    public void tearDown() {
        // The review delay goes back to 5000 ms because signUpUploadReviewAndReward lowers it to
        // 300. Clearing MyApp.userBean keeps this test's user out of the next test's app.
        RingServer.setReviewDelay(5000);
        RingServer.reset();
        MyApp.userBean = null;
    }

    @Test
    public void signUpUploadReviewAndReward() throws Exception {
        // Coins are read first so the final check can expect exactly 800 more, whatever the
        // starting balance.
        int coins = RingServer.coins(userId);
        Activity detail = openDetail("关注公众号", "立即报名");
        // For this task the sign-up tap finishes the detail page and toasts 报名成功. The server then
        // holds status 1 for task 2, which the tile shows as 待上传.
        click(detail, R.id.textView);
        assertTrue(phone.runUntil(detail::isFinishing, 10000));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RingServer.moreTaskStatus(userId, 2));
        backToTasks("关注公众号", "待上传");

        detail = openDetail("关注公众号", "上传截图");
        click(detail, R.id.upload_screenshot);
        UpdaloadActivity upload = phone.waitFor(UpdaloadActivity.class, 5000);
        List<File> files = pick(upload, 2);
        ((EditText) upload.findViewById(R.id.dialog_user_id)).setText("wx_2048");
        click(upload, R.id.upload);
        // detail is copied into a final local so the lambda can capture it, because detail is
        // reassigned later.
        Activity shown = detail;
        // A successful upload finishes both the upload page and the detail page under it. The 15 s
        // limit becomes 45 s once runUntil stretches it.
        assertTrue(phone.runUntil(() -> shown.isFinishing() && upload.isFinishing(), 15000));
        assertEquals(2, RingServer.moreTaskStatus(userId, 2));
        // Each picked file must match, byte for byte, the copy the server stored under a name
        // ending in that file's name.
        for (File file : files) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(uploaded(file.getName()).toPath()));
        }
        backToTasks("关注公众号", "待审核");

        // With a 300 ms review delay and 400 ms of run time, the task moves past 待审核. The tile
        // shows 待领奖 only after backToTasks reloads the grid.
        RingServer.setReviewDelay(300);
        phone.runFor(400);
        backToTasks("关注公众号", "待领奖");
        detail = openDetail("关注公众号", "领取奖励");
        // At this stage the same upload_screenshot button claims the reward. The status becomes 5
        // and the balance grows by 800, and the tab's coin label must show the new total.
        click(detail, R.id.upload_screenshot);
        Activity last = detail;
        assertTrue(phone.runUntil(last::isFinishing, 10000));
        assertEquals(5, RingServer.moreTaskStatus(userId, 2));
        assertEquals(coins + 800, RingServer.coins(userId));
        backToTasks("关注公众号", "已完成");
        assertEquals(String.valueOf(coins + 800), ((TextView) main.findViewById(R.id.task_my_3000_tv)).getText().toString());
    }

    @Test
    public void signUpWithUrlOpensIt() {
        // This task's sign-up button reads 立即下载. Tapping it opens a download link in another app,
        // finishes the detail page and records status 1 for task 1.
        Activity detail = openDetail("注册体验App", "立即下载");
        detail.findViewById(R.id.textView).performClick();
        Intent view = null;
        // The started-activity queue is polled here instead of through phone.runUntil, because run
        // would move this intent (it has no in-app component) into phone.outside. Each poll steps
        // the main looper by 10 ms, for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(RingServer.BASE + "media/apk/demo-1.apk", view.getDataString());
        assertTrue(detail.isFinishing());
        assertEquals(1, RingServer.moreTaskStatus(userId, 1));
    }

    @Test
    public void uploadWantsAnIdAndAnImage() throws Exception {
        Activity detail = openUpload();
        UpdaloadActivity upload = phone.waitFor(UpdaloadActivity.class, 5000);
        // With neither an id nor an image, the id check fails first. Filling in the id then brings
        // up the image check. Neither refusal closes a page.
        click(upload, R.id.upload);
        assertEquals("请填写第三方应用ID", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.dialog_user_id)).setText("wx_2048");
        click(upload, R.id.upload);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!upload.isFinishing() && !detail.isFinishing());
    }

    @Test
    public void uploadRefusedByTheServerKeepsThePages() throws Exception {
        Activity detail = openUpload();
        UpdaloadActivity upload = phone.waitFor(UpdaloadActivity.class, 5000);
        pick(upload, 2);
        ((EditText) upload.findViewById(R.id.dialog_user_id)).setText("wx_2048");
        // The server refuses multifile with code 5000, so the upload fails. Both pages must stay
        // open, and the task keeps status 1.
        RingServer.refuse("multifile", 5000);
        click(upload, R.id.upload);
        // settle waits until OkHttp has no running calls, so the refused answer has landed before
        // the pages are checked.
        phone.settle();
        assertTrue(!upload.isFinishing() && !detail.isFinishing());
        assertEquals(1, RingServer.moreTaskStatus(userId, 2));
    }

    @Test
    public void buttonsOfADetailThatFailedToLoadDoNothing() {
        // The request fails (a failed network call), so the page stays open without its detail.
        RingServer.refuse("getMoreTaskDetails", 500);
        row("关注公众号").performClick();
        Activity detail = phone.waitFor(MoreTaskDetailActivity.class, 5000);
        phone.settle();
        // With no detail loaded, neither button may finish the page or start an activity. click
        // lets run start any requested activity, so top still being the detail shows that nothing
        // was opened.
        click(detail, R.id.textView);
        click(detail, R.id.upload_screenshot);
        assertTrue(!detail.isFinishing() && phone.top() == detail);
    }

    @Test
    public void exampleImageOpensTheViewerAndATapClosesIt() {
        Activity detail = openDetail("关注公众号", "立即报名");
        RecyclerView examples = detail.findViewById(R.id.recycler_layout);
        // The page has two example images. Tapping the second must pass the user's base URL plus
        // media/img/example2b.png to the viewer.
        assertTrue(phone.runUntil(() -> examples.getChildCount() == 2, 5000));
        examples.getChildAt(1).performClick();
        PhotoActivity photo = phone.waitFor(PhotoActivity.class, 5000);
        assertEquals(MyApp.userBean.getBaseurl() + "media/img/example2b.png", photo.getIntent().getStringExtra("image_url"));
        ImageView picture = photo.findViewById(R.id.content_pv);
        assertTrue(phone.runUntil(() -> picture.getDrawable() != null, 10000));
        assertEquals(ImageView.ScaleType.MATRIX, picture.getScaleType());
        // A down and an up 50 ms apart at the picture's centre make a single tap, which must
        // finish the viewer.
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(phone.runUntil(photo::isFinishing, 10000));
    }

    /** Signs up for the official-account task and taps its screenshot upload; answers the detail page. */
    private Activity openUpload() {
        // Signing up has to come first, because only a signed-up task shows 上传截图. Tapping it
        // starts UpdaloadActivity when the caller next lets time run.
        Activity detail = openDetail("关注公众号", "立即报名");
        click(detail, R.id.textView);
        backToTasks("关注公众号", "待上传");
        detail = openDetail("关注公众号", "上传截图");
        click(detail, R.id.upload_screenshot);
        return detail;
    }

    /** Taps the task's tile in the task tab's more-task grid; returns the detail once it shows the texts. */
    private Activity openDetail(String title, String... texts) {
        row(title).performClick();
        Activity detail = phone.waitFor(MoreTaskDetailActivity.class, 5000);
        // Both the title and every given text must be visible. Phone.texts skips views that are
        // not shown, so a hidden label does not count.
        assertTrue(phone.runUntil(() -> Phone.texts(detail).contains(title) && Phone.texts(detail).containsAll(Arrays.asList(texts)), 10000));
        return detail;
    }

    private View row(String title) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The tile's app_name must equal the title exactly. Only children attached to the grid
            // are searched, so a tile that is not laid out ends in the AssertionError below.
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no more-task " + title);
    }

    /** The phone shows the task tab again, which reloads; the task's tile shows the label. */
    private void backToTasks(String title, String label) {
        // Activity's hidden performPause and performResume are called by reflection so that
        // MainActivity goes through its resume path again. The false flag and the "back" string
        // fill that method's two parameters.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        // row is looked up again on each poll because the reload may rebind or replace the tile
        // views.
        assertTrue(phone.runUntil(() -> label.equals(((TextView) row(title).findViewById(R.id.item_gold)).getText().toString()), 10000));
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 100 ms lets the tap's posted work and any activity start run before the caller
        // checks anything.
        phone.runFor(100);
    }

    /**
     * Taps the add tile and answers as the picker would: compressed copies of real images.
     */
    private List<File> pick(UpdaloadActivity upload, int count) throws Exception {
        RecyclerView grid = upload.findViewById(R.id.recycler);
        // An empty picture grid has one child, the add tile. That tile is the last child, so it is
        // the one tapped.
        assertTrue(phone.runUntil(() -> grid.getChildCount() == 1, 3000));
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The picker itself is the phone's part: its start is taken here and its answer given below.
        Intent picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.getComponent().getClassName());
        List<LocalMedia> result = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // System.nanoTime keeps file names distinct across calls, which matters because
            // uploaded matches files by name suffix.
            File file = new File(upload.getCacheDir(), "proof" + System.nanoTime() + ".png");
            // The widths 60, 61, … and a pixel set at (i, i) make each image's bytes differ, so
            // the byte comparison can tell the uploads apart.
            BufferedImage image = new BufferedImage(60 + i, 80, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xFF8800);
            ImageIO.write(image, "png", file);
            LocalMedia media = new LocalMedia();
            // Paths are content URIs with ids from 100. Marking the item compressed makes the
            // compress path, like the Android Q path, point at the PNG on disk.
            media.setPath("content://media/external/images/media/" + (100 + i));
            media.setMimeType("image/png");
            media.setCompressed(true);
            media.setCompressPath(file.getAbsolutePath());
            media.setAndroidQToPath(file.getAbsolutePath());
            result.add(media);
            files.add(file);
        }
        // The result goes in through PictureSelectionConfig's static listener, which is how the
        // page receives the picker's answer. The grid must then hold exactly count children.
        PictureSelectionConfig.listener.onResult(result);
        assertTrue(phone.runUntil(() -> grid.getChildCount() == count, 3000));
        return files;
    }

    /** The server's stored copy of an uploaded file. */
    private static File uploaded(String name) {
        // Searches each temp-directory folder whose name starts with ringserver-upload and returns
        // the first file there whose name ends with an underscore plus the given name.
        File[] dirs = new File(System.getProperty("java.io.tmpdir")).listFiles((d, n) -> n.startsWith("ringserver-upload"));
        for (File dir : dirs) {
            File[] hits = dir.listFiles((d, n) -> n.endsWith("_" + name));
            if (hits != null && hits.length > 0) {
                return hits[0];
            }
        }
        throw new AssertionError("not uploaded: " + name + " " + Arrays.toString(dirs));
    }
}
