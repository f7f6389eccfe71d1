/*
 * Tests the me tab and the pages it opens, running the app under Robolectric against RingServer.
 * Each test sets RingServer's switches, refusals and coins before or while driving the screens
 * through MePages. It then checks shown text, toasts, started intents, dialogs and the server's
 * coin balances. Settings that change what the me page shows are set before openMe, because the
 * page reads them when it loads. tearDown sets the three switches back to 0 after every test.
 */
package com.xuexiang.myring;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.myring.activity.FeedBackActivity;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.activity.RelationActivity;
import com.xuexiang.myring.core.webview.AgentWebActivity;
import com.xuexiang.myring.fragment.AboutFragment;
import com.xuexiang.myring.fragment.SettingsFragment;
import com.xuexiang.myring.fragment.me.AddCodeFragment;
import com.xuexiang.myring.fragment.me.FeedBackMsgFragment;
import com.xuexiang.myring.fragment.me.InviteFriendsFragment;
import com.xuexiang.myring.fragment.me.MeFragment;
import com.xuexiang.myring.fragment.me.PermissionFragment;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Sets back the ASR switch, the ad setting keyed 39 and the update status that tests below
     * change, so a test that turns one on does not leave it on for the next.
     */
    @After
    public void tearDown() {
        RingServer.setAsrSwitch(0);
        RingServer.setAdPlatform(39, 0);
        RingServer.setUpdateStatus(0);
    }

    /**
     * Removes and returns the oldest activity start Robolectric recorded for the application, or
     * null when none is left, so each call reads the next start in order.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mePageShowsTheProfileAndCoinsAndHidesRowsWithAsrSwitch0() throws Exception {
        MePages me = new MePages().openMe();
        int uid = MePages.userId();
        assertEquals("用户" + uid, me.text(R.id.me_name_tv));
        assertEquals("ID：" + uid, me.text(R.id.me_id_tv));
        assertEquals("邀请码：" + RingServer.inviteCode(uid), me.text(R.id.me_invitation_code_tv));
        // The coins are added after the profile has loaded, so only the pull's reload can show
        // them; pull settles the answers still on their way first, so a late onResume answer
        // cannot write the old balance over the new one.
        RingServer.addCoins(uid, 1500, "test");
        me.pull(R.id.my_smart);
        assertTrue(me.waitText(R.id.my_gold, "1500"));
        assertTrue(me.waitText(R.id.receiveCoin, "1500"));
        // The expected figure is the 1500 coins divided by 10000, which gives 0.15.
        assertEquals("0.15", me.text(R.id.todayCoin));
        // These four rows stay hidden while the ASR switch is 0, the value tearDown leaves.
        for (int id : new int[]{R.id.my_invite_friends_layout, R.id.my_feedback_layout, R.id.me_add_code, R.id.audit_layout1}) {
            assertEquals(View.GONE, me.view(id).getVisibility());
        }
    }

    @Test
    public void asrSwitch1ShowsTheRowsAndTheBanner() {
        // Both settings are set before openMe, because the me page reads them as it loads.
        RingServer.setAsrSwitch(1);
        RingServer.setAdPlatform(39, 1);
        MePages me = new MePages().openMe();
        for (int id : new int[]{R.id.my_invite_friends_layout, R.id.my_feedback_layout, R.id.me_add_code}) {
            assertEquals(View.VISIBLE, me.view(id).getVisibility());
        }
        FrameLayout banner = (FrameLayout) me.view(R.id.express_container);
        // The banner is filled after the page shows, so the test waits for a child instead of
        // checking at once.
        assertTrue(me.phone.runUntil(() -> banner.getChildCount() > 0, 10000));
    }

    /** The app's process came back without the user that the splash keeps (as after the system ended it). */
    @Test
    public void mePageOpensWithoutTheKeptUser() {
        // openMe cannot be used here, because the kept user must be cleared between the launch and
        // the tap on the me tab; the name must still come from the stored user ID.
        MePages me = new MePages();
        me.phone.launch();
        me.main = me.phone.waitFor(MainActivity.class, 20000);
        MyApp.userBean = null;
        me.main.findViewById(R.id.nav_me).performClick();
        assertTrue(me.waitText(R.id.me_name_tv, "用户" + MePages.userId()));
    }

    @Test
    public void contactUsBeforeTheProfileLoadedOpensNothing() {
        MePages me = new MePages();
        // The profile request is refused, so the me page has no profile yet when contact us is
        // tapped.
        RingServer.refuse("getMeIndex", 5000);
        me.phone.launch();
        me.main = me.phone.waitFor(MainActivity.class, 20000);
        me.main.findViewById(R.id.nav_me).performClick();
        me.tap(R.id.my_service_layout);
        // Gives any activity start from the tap time to happen before checking that MainActivity
        // is still on top.
        me.phone.runFor(300);
        assertTrue(me.phone.top() == me.main);
    }

    @Test
    public void contactUsShowsQqAndOpensAQqChat() {
        MePages me = new MePages().openMe();
        me.view(R.id.my_service_layout).performClick();
        RelationActivity relation = me.phone.waitFor(RelationActivity.class, 5000);
        assertNotNull(relation);
        me.phone.runFor(200);
        assertTrue(Phone.texts(relation).contains("联系客服： QQ 800012345"));
        assertTrue(Phone.texts(relation).contains("商务合作 ：business@ringapp.example"));
        // No activity yet resolves the chat link, so the tap only shows the install toast.
        me.tapToast(R.id.clear_cache_tv, "请先安装QQ");

        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        // Registers an app for exactly this link, so the same tap now starts it; only the link's
        // data is compared, since the started intent need not equal this one.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(chat, qq);
        me.view(R.id.clear_cache_tv).performClick();
        assertEquals(chat.getData(), nextStarted().getData());
        me.phone.runFor(50);
    }

    @Test
    public void inviteFriendsCopiesTheCodeAndSharesToWeChat() throws Exception {
        RingServer.setAsrSwitch(1);
        // Makes the share target resolvable, so the tap below starts an activity that nextStarted
        // can read.
        WithdrawTest.installWeChat();
        MePages me = new MePages().openMe();
        String code = RingServer.inviteCode(MePages.userId());
        me.tap(R.id.my_invite_friends_layout).waitPage(InviteFriendsFragment.class);
        assertEquals(code, me.text(R.id.code_tv));
        me.tapToast(R.id.copy, "复制成功");
        ClipboardManager clipboard = (ClipboardManager) me.main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        me.view(R.id.wx_share_layout).performClick();
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The share URL comes from the profile kept in MyApp.userBean, which openMe loaded.
        assertTrue(toWeChat.getExtras().toString().contains(MyApp.userBean.getShareUrl()));
        // Clicked only to run the handler; nothing is checked, and runFor lets its queued work
        // finish.
        me.view(R.id.share_qq_layout).performClick();
        me.phone.runFor(50);
    }

    @Test
    public void inviterCodeIsBoundOnceWithCoinsForBoth() {
        RingServer.setAsrSwitch(1);
        MePages me = new MePages().openMe();
        int inviter = MePages.userId();
        // A second phone: another device, no stored user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        SettingUtils.saveUserID(RuntimeEnvironment.getApplication(), "");
        MyApp.userBean = null;
        me.openMe();
        int invitee = MePages.userId();
        assertTrue(invitee != inviter);
        me.tap(R.id.me_add_code).waitPage(AddCodeFragment.class);
        // The three submits walk the cases in order: empty, unknown code, then the inviter's code.
        me.tapToast(R.id.add_submit, "邀请码为空");
        me.type(R.id.add_code, "WRONG999").tapToast(R.id.add_submit, "邀请码错误");
        me.type(R.id.add_code, RingServer.inviteCode(inviter)).tapToast(R.id.add_submit, "绑定成功");
        // Binding pays both sides: 200 coins to the invitee and 500 to the inviter.
        assertEquals(200, RingServer.coins(invitee));
        assertEquals(500, RingServer.coins(inviter));
        me.tap(R.id.title_layout_back).waitPage(MeFragment.class);
        // Once a code is bound, the add-code row is hidden, so it cannot be bound again.
        assertTrue(me.phone.runUntil(() -> me.view(R.id.me_add_code).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void feedbackIsSentAndItsReplyShowsWithTheBadge() throws Exception {
        RingServer.setAsrSwitch(1);
        MePages me = new MePages().openMe();
        me.view(R.id.my_feedback_layout).performClick();
        assertNotNull(me.phone.waitFor(FeedBackActivity.class, 5000));
        me.phone.runFor(200);
        me.type(R.id.input_et2, "铃声很好听");
        // The counter shows the five characters typed against a limit of 60.
        assertEquals("5/60", me.text(R.id.count_tv2));
        // A five-digit number is rejected; the eleven-digit number below is accepted, and the page
        // then returns to MainActivity.
        me.type(R.id.mobile_et, "12345").tapToast(R.id.submit_feed, "手机号格式不正确");
        me.type(R.id.mobile_et, "13900139000").tapToast(R.id.submit_feed, "提交成功，等待反馈");
        assertNotNull(me.phone.waitFor(MainActivity.class, 5000));

        // The reply reaches the me page only through a reload, and it shows as a badge of 1 on the
        // feedback row.
        me.pull(R.id.my_smart);
        SuperTextView feedback = (SuperTextView) me.view(R.id.my_feedback_layout);
        assertTrue(me.phone.runUntil(() -> feedback.getRightTextView().isShown() && "1".contentEquals(feedback.getRightTextView().getText()), 10000));
        me.tap(R.id.my_feedback_layout).waitPage(FeedBackMsgFragment.class);
        RecyclerView list = (RecyclerView) me.view(R.id.feed_back_msg_recycler);
        assertTrue(me.phone.runUntil(() -> list.getChildCount() == 1, 10000));
        assertTrue(Phone.texts(me.main).contains("铃声很好听"));
    }

    @Test
    public void permissionsShowTheirStateAndOpenTheSystemScreens() {
        MePages me = new MePages().openMe();
        me.tap(R.id.my_permission_layout).waitPage(PermissionFragment.class);
        // Overlay drawing starts off under Robolectric, so the row offers to turn it on.
        assertEquals("去开启", me.text(R.id.permission));
        me.view(R.id.permission).performClick();
        Intent overlay = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.xuexiang.myring", overlay.getDataString());
        me.phone.runFor(50);
        me.view(R.id.permission2).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());

        // Grants overlay drawing, then leaves the page and reopens it, so the page reads the
        // permission state again and shows it as on and no longer tappable.
        ShadowSettings.setCanDrawOverlays(true);
        me.main.onBackPressed();
        me.phone.runFor(300);
        // The two waits let the page close and any delayed work from the back press finish before
        // the row is tapped again.
        me.phone.runFor(2500);
        me.tap(R.id.my_permission_layout).waitPage(PermissionFragment.class);
        assertEquals("已开启", me.text(R.id.permission));
        assertTrue(!me.view(R.id.permission).isEnabled());
    }

    @Test
    public void settingsCleanTheCacheShowThePoliciesCheckForUpdatesAndAbout() throws Exception {
        MePages me = new MePages().openMe();
        me.tap(R.id.my_setting_layout).waitPage(SettingsFragment.class);
        me.tapToast(R.id.menu_common, "清理完成");
        // After the clean, the cache size on the row reads zero.
        assertEquals("0.0Byte", ((SuperTextView) me.view(R.id.menu_common)).getRightTextView().getText().toString());

        me.view(R.id.menu_privacy).performClick();
        AgentWebActivity web = me.phone.waitFor(AgentWebActivity.class, 5000);
        // The page's WebView is read as the first child of the activity's content view.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/agree_private.html", Shadows.shadowOf(page).getLastLoadedUrl());
        // Checks that the loaded asset file exists, not only that its URL was asked for.
        assertNotNull(web.getAssets().open("agree_private.html"));
        web.finish();
        me.view(R.id.private_agree_tv2).performClick();
        web = me.phone.waitFor(AgentWebActivity.class, 5000);
        page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/agree_user.html", Shadows.shadowOf(page).getLastLoadedUrl());
        web.finish();
        me.phone.runFor(100);

        assertEquals("1.0.0", ((SuperTextView) me.view(R.id.menu_helper)).getRightTextView().getText().toString());
        me.tapToast(R.id.menu_helper, "已是最新版本");
        // Lets the toast and the earlier tap's work pass before the next tap on the same row.
        me.phone.runFor(2500);
        // With update status 1 a dialog opens with no_update visible; tapping update downloads and
        // the dialog closes, with its button showing 100%.
        RingServer.setUpdateStatus(1);
        me.view(R.id.menu_helper).performClick();
        assertTrue(me.phone.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no_update).getVisibility());
        // The stand-in's file is not this app signed as this app, so it is not installed.
        dialog.findViewById(R.id.update_tv).performClick();
        assertTrue(me.phone.runUntil(() -> !dialog.isShowing(), 10000));
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.update_tv)).getText().toString());
        me.phone.runFor(2500);
        RingServer.setUpdateStatus(2);
        me.view(R.id.menu_helper).performClick();
        // Waits for a new dialog, since the latest one would otherwise still be the one just
        // closed.
        assertTrue(me.phone.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 10000));
        // With update status 2 the no_update view is invisible in the new dialog.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.no_update).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        me.tap(R.id.menu_about).waitPage(AboutFragment.class);
        assertEquals("版本号：1.0.0", me.text(R.id.tv_version));
        assertTrue(me.text(R.id.tv_copyright).contains("炫铃声"));
    }

    @Test
    public void aFailedForcedUpdateCanBeTappedAgain() {
        // Both settings are set before openMe: the update is forced and the APK download is
        // refused, so the tap on update fails.
        RingServer.setUpdateStatus(2);
        MePages me = new MePages();
        RingServer.refuse("apk", 500);
        me.openMe();
        me.tap(R.id.my_setting_layout).waitPage(SettingsFragment.class);
        me.view(R.id.menu_helper).performClick();
        assertTrue(me.phone.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.update_tv);
        update.performClick();
        // After the failed download the update button is enabled again, so it can be tapped once
        // more.
        assertTrue(me.phone.runUntil(update::isEnabled, 10000));
    }
}
