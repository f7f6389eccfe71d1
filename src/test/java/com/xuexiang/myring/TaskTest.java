/*
 * Robolectric tests of the task tab, each of which opens the app on a simulated Phone and switches
 * to the task centre. They drive sign-in, coin results, lottery, red packets, red-packet rain,
 * carve gold, new-person tasks and daily tasks, checking screen texts against the coins the
 * RingServer has recorded. The helpers share the phone and main fields, so openTasks or
 * openFailedTasks must run before any text, rowButton, signIn or taskPage lookup. tearDown puts ad
 * places back to platform 0, resets the server and clears the cached user, so every test starts
 * from the reset state.
 */
package com.xuexiang.myring;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.myring.activity.CarveGoldActivity;
import com.xuexiang.myring.activity.DoubleAwardActivity;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.activity.RedPacketActivity;
import com.xuexiang.myring.fragment.task.TaskFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Kept across openTasks calls in one test, so a second open relaunches the same phone;
     * openFailedTasks replaces it.
     */
    private Phone phone;
    /**
     * Set by the latest open; every view lookup in the helpers goes through it.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        RingServer.setAsrSwitch(0);
        RingServer.setAdPlatform(0, 0);
        // Covers the ad places the tests switch to platform 1, plus place 4.
        for (int place : new int[]{2, 4, 5, 26, 29, 30}) {
            RingServer.setAdPlatform(place, 0);
        }
        RingServer.reset();
        MyApp.userBean = null;
    }

    /** Starts the app and opens the task tab; returns once the task centre has loaded. */
    private void openTasks() {
        // The phone is created only on the first call, so a second openTasks in a test acts like
        // the user coming back to the app.
        if (phone == null) {
            phone = new Phone();
        }
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        assertNotNull(main);
        main.findViewById(R.id.nav_task).performClick();
        // A non-empty progress label is taken as the sign that the task centre loaded, and the
        // further 300 ms lets queued posts run.
        assertTrue(phone.runUntil(() -> text(main, R.id.task_progress).length() > 0, 10000));
        phone.runFor(300);
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view gives an empty string rather than failing, so pollers can ask before the
        // page exists.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private int coins() {
        // Reads the server's count for the current user, so a launch must have set MyApp.userBean
        // first.
        return RingServer.coins(MyApp.userBean.getUserId());
    }

    private boolean toasted(String text) {
        // Polls for up to 5 s until the latest toast equals the text exactly; a later toast with
        // other text hides an earlier match.
        return phone.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** The button of the task row whose title starts with the text. */
    private View rowButton(int recyclerId, String title) {
        RecyclerView list = main.findViewById(recyclerId);
        // Only rows the RecyclerView currently has as children are searched, so a row that is not
        // laid out fails like a missing one. Prefix matching lets a short title find a row whose
        // title has a reward suffix.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_name)).getText().toString().startsWith(title)) {
                return row.findViewById(R.id.item_gold);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private TaskFragment taskPage() {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof TaskFragment) {
                return (TaskFragment) page;
            }
        }
        throw new AssertionError("no task page");
    }

    /** Taps today's sign-in cell and answers the coin result that opens. */
    private DoubleAwardActivity signIn() {
        // gold_1 is today's cell, and the 200 ms lets the coin result fill its texts.
        main.findViewById(R.id.gold_1).performClick();
        DoubleAwardActivity award = phone.waitFor(DoubleAwardActivity.class, 5000);
        assertNotNull(award);
        phone.runFor(200);
        return award;
    }

    @Test
    public void taskCentreShowsSignInCoinsAndTasks() {
        openTasks();
        // A fresh user has no signed days, 20 coins offered on day two, zero coins worth 0.00
        // yuan, and 0 of 15 tasks done.
        assertEquals("0", text(main, R.id.sing_day_number));
        assertEquals("20", text(main, R.id.gold_day2));
        assertEquals("0", text(main, R.id.task_my_3000_tv));
        assertEquals("≈0.00元", text(main, R.id.task_my_3));
        assertEquals("任务进度0/15", text(main, R.id.task_progress));
        assertEquals("去完成", ((TextView) rowButton(R.id.welfare_recycler, "绑定手机号+300")).getText());
        assertEquals("0/5", ((TextView) ((ViewGroup) rowButton(R.id.daily_recycler, "看视频领金币").getParent()).findViewById(R.id.task_num)).getText());
        assertTrue(Phone.texts(main).contains("注册体验App"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.random_gold).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView6).getVisibility());
    }

    @Test
    public void signInOnceADay() {
        openTasks();
        // Tomorrow's cell is refused; only today's cell signs in, crediting 10 coins and one sign
        // day.
        main.findViewById(R.id.gold_day2).performClick();
        assertTrue(toasted("未到签到时间"));
        DoubleAwardActivity award = signIn();
        // Without the video switch the button just confirms, and the coins are already credited
        // before it is tapped; 10 / 10000 shows as 0.00.
        assertEquals("10≈0.00元", text(award, R.id.coinToBalance));
        assertEquals("确认", text(award, R.id.draw_gold));
        assertEquals(10, coins());
        assertEquals(1, RingServer.signDays(MyApp.userBean.getUserId()));
        award.findViewById(R.id.draw_gold).performClick();
        assertNotNull(phone.waitFor(MainActivity.class, 3000));

        // After returning to main, a second tap on today's cell is refused and the coins stay at
        // 10.
        phone.runFor(600);
        main.findViewById(R.id.gold_1).performClick();
        assertTrue(toasted("当天已签到"));
        assertEquals(10, coins());
    }

    @Test
    public void coinResultDoublesAfterTheVideo() {
        // asr switch 1 with place 5 on platform 1 makes the coin result offer a doubling video, so
        // the 10 sign-in coins become 20.
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(5, 1);
        openTasks();
        DoubleAwardActivity award = signIn();
        assertTrue(text(award, R.id.award_gold_numebr).contains("签到 获得10金币"));
        assertEquals("点击领取 x2 倍", text(award, R.id.draw_gold));
        award.findViewById(R.id.draw_gold).performClick();
        assertTrue(toasted("领取成功"));
        assertEquals(20, coins());
        assertTrue(phone.runUntil(award::isFinishing, 3000));

        main.findViewById(R.id.random_gold).performClick();
        DoubleAwardActivity lottery = phone.waitFor(DoubleAwardActivity.class, 5000);
        phone.runFor(200);
        // The prize is whatever the lottery added beyond 20, and the doubling tap adds it again: a
        // prize of 30 gives 20 + 60 = 80.
        int prize = coins() - 20;
        assertTrue(text(lottery, R.id.award_gold_numebr).contains("抽奖金币 获得" + prize + "金币"));
        lottery.findViewById(R.id.draw_gold).performClick();
        assertTrue(phone.runUntil(() -> coins() == 20 + 2 * prize, 5000));
    }

    @Test
    public void signInExtraAwardAfterTheVideo() {
        RingServer.setAdPlatform(26, 1);
        openTasks();
        // Closing without doubling leaves 10 coins, and the extra award with place 26 on platform
        // 1 brings the total to 20.
        signIn().findViewById(R.id.close).performClick();
        // The user comes back to the app: the task centre now offers the extra award.
        openTasks();
        main.findViewById(R.id.answer_one_layout).performClick();
        assertTrue(toasted("领取成功"));
        assertEquals(20, coins());
    }

    @Test
    public void signInCellOfATaskCentreThatFailedToLoadDoesNothing() {
        openFailedTasks();
        main.findViewById(R.id.gold_1).performClick();
        phone.runFor(300);
        assertTrue(phone.top() == main);
    }

    @Test
    public void extraAwardOfATaskCentreThatFailedToLoadDoesNothing() {
        openFailedTasks();
        main.findViewById(R.id.answer_one_layout).performClick();
        phone.runFor(300);
        assertEquals(0, coins());
    }

    /** Starts the app and opens the task tab, whose load the server refuses. */
    private void openFailedTasks() {
        phone = new Phone();
        // Refusing getTask for 5 s keeps the task data from loading, and settle lets main show the
        // empty page; its taps must open nothing and credit nothing.
        RingServer.refuse("getTask", 5000);
        phone.launch();
        main = phone.waitFor(MainActivity.class, 20000);
        main.findViewById(R.id.nav_task).performClick();
        phone.settle();
    }

    @Test
    public void lotteryAndRandomRedPacketCreditCoins() {
        RingServer.setAdPlatform(2, 1);
        openTasks();
        main.findViewById(R.id.random_gold).performClick();
        DoubleAwardActivity lottery = phone.waitFor(DoubleAwardActivity.class, 5000);
        phone.runFor(200);
        // Coins start at 0 here, so the total is the prize; for example, 200 coins show as
        // 200≈0.02元 after dividing by 10000.
        int prize = coins();
        assertTrue(prize > 0);
        assertEquals(prize + "≈" + String.format("%.2f", prize / 10000.0) + "元", text(lottery, R.id.coinToBalance));
        lottery.findViewById(R.id.draw_gold).performClick();
        assertNotNull(phone.waitFor(MainActivity.class, 3000));
        phone.runFor(300);

        main.findViewById(R.id.imageView6).performClick();
        assertTrue(phone.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("恭喜获得"), 5000));
        // The random red packet's toast names the coins added on top of the lottery prize, which
        // must be at least 20.
        assertEquals("恭喜获得" + (coins() - prize) + "积分", ShadowToast.getTextOfLatestToast());
        assertTrue(coins() - prize >= 20);
    }

    @Test
    public void redPacketRainCreditsTheTappedCoins() {
        openTasks();
        main.findViewById(R.id.imageView7).performClick();
        RedPacketActivity rain = phone.waitFor(RedPacketActivity.class, 3000);
        assertNotNull(rain);
        // The rain view's first child holds the falling packet images.
        ViewGroup sky = (ViewGroup) ((ViewGroup) rain.findViewById(R.id.giftrain_view)).getChildAt(0);
        // Taps each packet as it falls, until the round's result opens.
        phone.runUntil(() -> {
            for (int i = 0; i < sky.getChildCount(); i++) {
                // Only packets already moved down (translationY above 0) are tapped, one per poll,
                // and returning false keeps polling until the result is on top.
                if (sky.getChildAt(i) instanceof ImageView && sky.getChildAt(i).getTranslationY() > 0) {
                    sky.getChildAt(i).performClick();
                    return false;
                }
            }
            return phone.top() instanceof DoubleAwardActivity;
        }, 20000);
        DoubleAwardActivity award = phone.waitFor(DoubleAwardActivity.class, 1000);
        assertNotNull(award);
        // The rain's loot counter must equal the credited coins, and the rain activity is already
        // finishing behind the result.
        int sum = Integer.parseInt(text(rain, R.id.loot_gold_tv));
        assertTrue(sum > 0);
        assertEquals(sum, coins());
        assertTrue(rain.isFinishing());
        // Back on the refreshed task centre, the next rain is not ready yet.
        award.findViewById(R.id.draw_gold).performClick();
        // Calling onResume directly refreshes the page the way a return to the front would.
        taskPage().onResume();
        phone.settle();
        main.findViewById(R.id.imageView7).performClick();
        assertTrue(toasted("红包雨暂未准备好"));
    }

    @Test
    public void leavingTheRainDuringTheCountdownEndsIt() {
        openTasks();
        main.findViewById(R.id.imageView7).performClick();
        RedPacketActivity rain = phone.waitFor(RedPacketActivity.class, 3000);
        // Left in the countdown's last second.
        ImageView count = rain.findViewById(R.id.iv_count_timer);
        // Waits for the countdown's count_1 frame, then finishes the activity and runs
        // performDestroy by reflection so the destroy step happens at once. Four seconds later no
        // coins may have been credited.
        assertTrue(phone.runUntil(() -> Shadows.shadowOf(count.getDrawable()).getCreatedFromResId() == R.mipmap.count_1, 5000));
        rain.finish();
        ReflectionHelpers.callInstanceMethod(Activity.class, rain, "performDestroy");
        phone.runFor(4000);
        assertEquals(0, coins());
    }

    @Test
    public void carveGoldCreditsThePickedShare() {
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(29, 1);
        openTasks();
        main.findViewById(R.id.task_carve_gold).performClick();
        CarveGoldActivity carve = phone.waitFor(CarveGoldActivity.class, 3000);
        assertNotNull(carve);
        // Once loaded, the title shows the pool of 100000, and the five share cells are visible
        // before a pick.
        assertTrue(phone.runUntil(() -> text(carve, R.id.title_iv_right).equals("100000"), 5000));
        assertEquals(View.VISIBLE, carve.findViewById(R.id.carve_five_layout).getVisibility());
        carve.findViewById(R.id.carve_one_layout).performClick();
        assertTrue(phone.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the picked share, and the pool shrinks by it: a share of 300 leaves
        // 99700. The share cells are hidden after the pick.
        int got = Integer.parseInt(((TextView) dialog.findViewById(R.id.item_gold)).getText().toString());
        assertEquals(got, coins());
        assertTrue(phone.runUntil(() -> text(carve, R.id.title_iv_right).equals(100000 - got + ""), 5000));
        assertEquals(View.GONE, carve.findViewById(R.id.carve_five_layout).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void newPersonTasksOpenTheirStepsAndClaimOnce() {
        openTasks();
        // The ringtone row's button switches main to the home tab.
        rowButton(R.id.welfare_recycler, "首次设置铃声").performClick();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        assertTrue(phone.runUntil(() -> tabs.getSelectedItemId() == R.id.nav_home, 3000));
        main.findViewById(R.id.nav_task).performClick();
        rowButton(R.id.welfare_recycler, "绑定手机号").performClick();
        // bing_phone appearing marks the bind page, and its disappearance after submitting marks
        // the bind as done.
        assertTrue(phone.runUntil(() -> main.findViewById(R.id.bing_phone) != null, 3000));
        ((EditText) main.findViewById(R.id.mobile_et)).setText("13800138000");
        main.findViewById(R.id.send_verify_tv).performClick();
        assertTrue(toasted("验证码已发送"));
        ((EditText) main.findViewById(R.id.code_et)).setText(RingServer.lastSmsCode("13800138000"));
        main.findViewById(R.id.bing_phone).performClick();
        assertTrue(phone.runUntil(() -> main.findViewById(R.id.bing_phone) == null, 5000));

        openTasks();
        // After binding, the row offers the claim; claiming marks it claimed and credits 300
        // coins.
        assertTrue(phone.runUntil(() -> "立即领取".equals(((TextView) rowButton(R.id.welfare_recycler, "绑定手机号")).getText().toString()), 5000));
        rowButton(R.id.welfare_recycler, "绑定手机号").performClick();
        assertTrue(phone.runUntil(() -> "已领取".equals(((TextView) rowButton(R.id.welfare_recycler, "绑定手机号")).getText().toString()), 5000));
        assertEquals(300, coins());
        // A second claim of the same task is refused.
        taskPage().getTaskGather(1, "绑定手机号");
        assertTrue(toasted("任务未完成"));
        assertEquals(300, coins());
    }

    @Test
    public void dailyVideoTaskCreditsItsTask() {
        RingServer.setAdPlatform(30, 1);
        openTasks();
        // The page comes back to the front, which refreshes it, and the user taps at once.
        taskPage().onResume();
        rowButton(R.id.daily_recycler, "看视频领金币").performClick();
        // With place 30 on platform 1 the video credits 100 coins and counts one of the 15 tasks.
        assertTrue(phone.runUntil(() -> coins() == 100, 5000));
        assertTrue(phone.runUntil(() -> "任务进度1/15".equals(text(main, R.id.task_progress)), 5000));
        phone.runFor(300);
        // The button then shows a wait in hh:mm:ss form with minutes 00 or 01.
        assertTrue(((TextView) rowButton(R.id.daily_recycler, "看视频领金币")).getText().toString().matches("00:0[01]:\\d\\d"));
    }
}
