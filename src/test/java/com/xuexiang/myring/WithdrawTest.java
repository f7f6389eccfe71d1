/*
 * Robolectric tests of withdrawing coins from the Me page and of binding the Alipay, WeChat and
 * phone accounts that a withdrawal needs, plus the withdrawal record list. Each test opens the Me
 * page through MePages and taps through the app. It checks both the screen and what RingServer
 * holds for the signed-in user id. RingServer is seeded before the pages open (coins, withdraw
 * records) and read back afterwards (coins, bindings, the last SMS code). Only the WeChat test
 * sets a JVM-wide system property pointing WeChat API calls at RingServer, so tearDown clears it
 * after every test.
 */
package com.xuexiang.myring;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xuexiang.myring.fragment.task.AlipayAccountFragment;
import com.xuexiang.myring.fragment.task.BindPhoneFragment;
import com.xuexiang.myring.fragment.task.WeChatAccountFragment;
import com.xuexiang.myring.fragment.task.WithDrawFragment;
import com.xuexiang.myring.fragment.task.WithDrawRecordFragment;
import com.xuexiang.myring.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import ringserver.RingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @After
    public void tearDown() {
        // System properties outlive a test, so without this, tests run after
        // bindWeChatThroughWeChatSignIn would still send WeChat calls to RingServer.
        System.clearProperty("wechat.api.base");
    }

    /** Me → balance → withdraw: the accounts must be bound (Alipay here), then 1.00 元 takes 10000 coins and shows in the records. */
    @Test
    public void withdrawAfterBindingAlipayLowersBalanceAndIsRecorded() {
        MePages me = new MePages().openMe();
        int uid = MePages.userId();
        // 12000 coins pay for one 1.00 元 withdrawal of 10000 coins and leave 2000, too few for a
        // second one, which the 金币不足 check below relies on.
        RingServer.addCoins(uid, 12000, "test");
        me.tap(R.id.withdrawBalance).waitPage(WithDrawFragment.class);
        assertTrue(me.waitText(R.id.with_gold_number, "12000"));
        // Before alipay_rl is tapped, the withdraw button is expected to answer with the
        // WeChat-not-bound toast.
        me.tapToast(R.id.Immediate_withdrawal, "微信未绑定");
        me.tap(R.id.alipay_rl);
        assertEquals(View.VISIBLE, me.view(R.id.no_bind_zfb).getVisibility());
        me.tapToast(R.id.Immediate_withdrawal, "支付宝未绑定");

        me.tap(R.id.no_bind_zfb).waitPage(AlipayAccountFragment.class);
        // The checks run in order: a malformed account such as "alipay" is refused before the name
        // is looked at, and a missing name before anything is bound.
        me.type(R.id.alipay_account_et, "alipay").tapToast(R.id.submit_tv, "请输入正确的支付宝账号");
        me.type(R.id.alipay_account_et, "pay@example.com").tapToast(R.id.submit_tv, "请输入真实姓名");
        me.type(R.id.real_name_et, "张三").tapToast(R.id.submit_tv, "绑定成功");
        me.waitPage(WithDrawFragment.class);
        assertEquals("pay@example.com", RingServer.binding(uid, "ali"));

        // Lets pending work run for 500 before the option is tapped again, so the new binding can
        // reach the withdraw page.
        me.phone.runFor(500);
        me.tap(R.id.alipay_rl);
        assertEquals(View.GONE, me.view(R.id.no_bind_zfb).getVisibility());
        // 12000 − 10000 leaves 2000 coins, checked first on the server and then on screen.
        me.tapToast(R.id.Immediate_withdrawal, "提现成功");
        assertEquals(2000, RingServer.coins(uid));
        assertTrue(me.waitText(R.id.with_gold_number, "2000"));
        // With 2000 coins a second withdrawal is refused and the server balance must not move.
        me.tap(R.id.alipay_rl).tapToast(R.id.Immediate_withdrawal, "金币不足");
        assertEquals(2000, RingServer.coins(uid));

        me.tap(R.id.title_tv_right).waitPage(WithDrawRecordFragment.class);
        RecyclerView list = (RecyclerView) me.view(R.id.with_draw_record_recycler);
        // Exactly one row is expected for the single withdrawal; 10000 is the limit passed to
        // runUntil.
        assertTrue(me.phone.runUntil(() -> list.getChildCount() == 1, 10000));
        assertTrue(Phone.texts(me.main).contains("1.00元"));
    }

    @Test
    public void noWithdrawalShowsTheNoDataView() {
        MePages me = new MePages().openMe();
        me.tap(R.id.withdrawBalance).waitPage(WithDrawFragment.class);
        me.tap(R.id.title_tv_right).waitPage(WithDrawRecordFragment.class);
        assertTrue(me.phone.runUntil(() -> me.view(R.id.no_data_layout).getVisibility() == View.VISIBLE, 10000));
        // With no records, the empty view shows and my_smart stays hidden.
        assertEquals(View.GONE, me.view(R.id.my_smart).getVisibility());
    }

    @Test
    public void aFailedLoadOfMoreRecordsLoadsThatPageNextTime() {
        MePages me = new MePages().openMe();
        // Eleven records are one more than the first load shows (10 items, as the wait below
        // requires), so one record is left for a second page.
        for (int i = 0; i < 11; i++) {
            RingServer.addWithdraw(MePages.userId(), "1.00");
        }
        me.tap(R.id.withdrawBalance).waitPage(WithDrawFragment.class);
        me.tap(R.id.title_tv_right).waitPage(WithDrawRecordFragment.class);
        RecyclerView list = (RecyclerView) me.view(R.id.with_draw_record_recycler);
        assertTrue(me.phone.runUntil(() -> list.getAdapter().getItemCount() == 10, 10000));
        // As the test name says, a failed load of that second page must lead to the same page
        // being asked for next time, so all 11 records can still arrive.
        me.phone.failedPageIsAskedForAgain(list, "getWithDrawRecord", 500, 11);
    }

    /** WeChat's sign-in answer is delivered to WXEntryActivity as WeChat would send it. */
    @Test
    public void bindWeChatThroughWeChatSignIn() throws Exception {
        // The reply at the end expects code CODE1234 to be bound as OPENID_CODE1234 through
        // RingServer.
        System.setProperty("wechat.api.base", RingServer.BASE);
        installWeChat();
        MePages me = new MePages().openMe();
        int uid = MePages.userId();
        me.tap(R.id.withdrawBalance).waitPage(WithDrawFragment.class);
        // fromWeChat builds its reply from WX_BIND_APP_ID, so the test waits until the app has set
        // it.
        assertTrue(me.phone.runUntil(() -> MyApp.WX_BIND_APP_ID != null, 10000));
        me.tap(R.id.no_bind_wx).waitPage(WeChatAccountFragment.class);
        me.tapToast(R.id.submit_tv, "请输入姓名");
        me.type(R.id.real_name_et, "李四");
        me.view(R.id.submit_tv).performClick();
        // Submitting a valid name must start an activity in the com.tencent.mm package.
        Intent toWeChat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE1234";
        // The name goes out as the auth state, so the reply carries it back with the code.
        resp.state = "李四";
        // The intent is started from the application context, not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        RuntimeEnvironment.getApplication().startActivity(fromWeChat(resp).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(me.phone.runUntil(() -> "OPENID_CODE1234".equals(RingServer.binding(uid, "wx")), 10000));
        me.waitPage(WithDrawFragment.class);
        assertTrue(me.phone.runUntil(() -> me.view(R.id.no_bind_wx).getVisibility() == View.GONE, 10000));
    }

    /** Reached from the new-person task "绑定手机号" of the task centre, which opens the page over MainActivity. */
    @Test
    public void bindPhoneWithTheSmsCode() {
        MePages me = new MePages().openMe();
        int uid = MePages.userId();
        me.main.openPage(BindPhoneFragment.class, null);
        me.waitPage(BindPhoneFragment.class);
        me.type(R.id.mobile_et, "1380013").tapToast(R.id.send_verify_tv, "手机号格式不正确");
        me.type(R.id.mobile_et, "13800138000").tapToast(R.id.send_verify_tv, "验证码已发送");
        assertTrue(me.phone.runUntil(() -> me.text(R.id.send_verify_tv).startsWith("剩余"), 5000));
        String code = RingServer.lastSmsCode("13800138000");
        // Types a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        me.type(R.id.code_et, code.equals("000000") ? "111111" : "000000").tapToast(R.id.bing_phone, "验证码错误");
        assertNull(RingServer.binding(uid, "phone"));
        me.type(R.id.code_et, code).tapToast(R.id.bing_phone, "绑定成功");
        assertEquals("13800138000", RingServer.binding(uid, "phone"));
    }

    /**
     * Registers a com.tencent.mm package in Robolectric's package manager, signed with the
     * signature the WeChat SDK compares against, which is read by reflection from a private static
     * field of WXApiImplComm.
     */
    static void installWeChat() throws Exception {
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) field.get(null))};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The intent WeChat sends back to the app's WXEntryActivity. */
    private static Intent fromWeChat(SendAuth.Resp resp) throws Exception {
        // Builds the reply as the SDK's message channel reads it: the response in the extras, then
        // content, SDK version and sending package, plus a checksum from the SDK's own static
        // method a on class a, invoked over those three values.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + MyApp.WX_BIND_APP_ID;
        // The same sdkVersion feeds the checksum and the extra, so the two agree when
        // WXEntryActivity's SDK checks them.
        int sdkVersion = 0x27000D00;
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdkVersion, "com.tencent.mm");
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum);
    }
}
