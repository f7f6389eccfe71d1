// Stand-in for the app's backend: start-up users, "me" page, invite codes, bindings with SMS codes, withdrawals, feedback, ads, updates.
package ringserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ringserver.RingServer.Api;
import ringserver.RingServer.Fail;
import ringserver.Store.User;

import static ringserver.Store.map;

class AccountApi {

    static void register(Map<String, Api> apis) {
        apis.put("getSplash", AccountApi::splash);
        apis.put("getMeIndex", (u, p) -> {
            int unread = 0;
            for (Store.Feedback f : u.feedbacks) {
                unread += f.read ? 0 : 1;
            }
            return map("nickName", u.nickName, "avatar", u.avatar, "inviteCode", u.inviteCode,
                    "fromInviteCode", u.fromInviteCode, "coin", u.coins, "todayCoin", Store.todayCoin(u),
                    "withdrawBalance", Store.money(u.coins), "qq", cat("qq"), "isRead", unread,
                    "businessContacts", cat("businessContacts"));
        });
        apis.put("getAddCode", (u, p) -> {
            if (!u.fromInviteCode.isEmpty()) {
                throw new Fail("已填写过邀请码");
            }
            invite(u, p.str("inviteCode"));
            return null;
        });
        apis.put("getCode", (u, p) -> {
            String phone = p.str("telphone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("手机号格式不正确");
            }
            String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
            Store.sms.put(phone, new String[]{code, String.valueOf(Store.now()), String.valueOf(u.id)});
            RingServer.log("SMS to " + phone + ": 验证码 " + code);
            return null;
        });
        apis.put("getBingPhone", (u, p) -> {
            String phone = p.str("telphone");
            String[] sms = Store.sms.get(phone);
            if (sms == null || !sms[2].equals(String.valueOf(u.id)) || Store.now() - Long.parseLong(sms[1]) > 600000) {
                throw new Fail("请先获取验证码");
            }
            if (!sms[0].equals(p.str("code"))) {
                throw new Fail("验证码错误");
            }
            for (User other : Store.users.values()) {
                if (other != u && phone.equals(other.phone)) {
                    throw new Fail("该手机号已绑定其他账号");
                }
            }
            Store.sms.remove(phone);
            u.phone = phone;
            return null;
        });
        apis.put("getBindAli", (u, p) -> {
            if (p.str("aliCode").isEmpty() || p.str("name").isEmpty()) {
                throw new Fail("请填写支付宝账号和姓名");
            }
            u.aliCode = p.str("aliCode");
            u.aliName = p.str("name");
            return null;
        });
        apis.put("getBingWx", (u, p) -> {
            if (p.str("openid").isEmpty()) {
                throw new Fail("微信授权失败");
            }
            u.wxOpenid = p.str("openid");
            u.wxName = p.str("name");
            u.nickName = p.str("nickName").isEmpty() ? u.nickName : p.str("nickName");
            u.avatar = p.str("avatar").isEmpty() ? u.avatar : p.str("avatar").replace(RingServer.BASE, "");
            return null;
        });
        apis.put("getWithdraw", (u, p) -> {
            List<Object> options = new ArrayList<>();
            for (JsonObject o : Store.list("withdrawList")) {
                if (!o.has("once") || !u.withdrawOptionsUsed.contains(Store.i(o, "withdrawId"))) {
                    options.add(map("withdrawId", Store.i(o, "withdrawId"), "coin", Store.i(o, "coin"), "money", Store.s(o, "money")));
                }
            }
            return map("isBindAli", u.aliCode != null ? 1 : 0, "isBindWx", u.wxOpenid != null ? 1 : 0, "coin", u.coins,
                    "withdrawBalance", Store.money(u.coins), "withdrawList", options,
                    "appID", cat("wxAppId"), "appSecret", cat("wxAppSecret"));
        });
        apis.put("getUserWithDraw", AccountApi::userWithdraw);
        apis.put("getWithDrawRecord", (u, p) -> {
            List<Object> all = new ArrayList<>();
            for (int i = u.withdraws.size() - 1; i >= 0; i--) {
                Store.Withdraw w = u.withdraws.get(i);
                if (w.status == 0 && (RingServer.reviewPass() || Store.now() - w.time >= RingServer.reviewDelay())) {
                    w.status = 1;
                }
                all.add(map("time", Store.format(w.time), "status", w.status, "money", w.money));
            }
            Map<String, Object> out = map();
            out.put("withdrawRecordList", Store.page(all, p.num("pageNo", 1), out));
            return out;
        });
        apis.put("getFeedBack", (u, p) -> {
            if (p.str("content").isEmpty()) {
                throw new Fail("请输入反馈内容");
            }
            Store.Feedback f = new Store.Feedback();
            f.content = p.str("content");
            f.contact = p.str("contact");
            f.time = Store.now();
            f.reply = "您好，您的反馈已收到，我们会尽快处理。";
            u.feedbacks.add(f);
            return null;
        });
        apis.put("getFeedBackMsg", (u, p) -> {
            List<Object> list = new ArrayList<>();
            for (int i = u.feedbacks.size() - 1; i >= 0; i--) {
                Store.Feedback f = u.feedbacks.get(i);
                f.read = true;
                list.add(map("content", f.content, "reply", f.reply, "time", Store.format(f.time)));
            }
            return map("feedbackList", list);
        });
        apis.put("getAdvertising", (u, p) -> map("adPlaceId", p.num("adPlaceId", 0),
                "adPlatform", RingServer.adPlatform(p.num("adPlaceId", 0))));
        apis.put("getUpdateApp", (u, p) -> {
            String version = Store.s(Store.CAT.getAsJsonObject("appVersion"), "versionName");
            return map("verStatus", RingServer.updateStatus(), "downUrl", RingServer.BASE + "media/apk/ring-" + version + ".apk");
        });
    }

    private static String cat(String key) {
        return Store.CAT.get(key).getAsString();
    }

    /** Finds the caller by user id (done by the server) or device number, else makes a new user. */
    private static Object splash(User u, RingServer.P p) {
        String device = p.str("deviceNumber");
        for (User other : Store.users.values()) {
            if (u == null && !device.isEmpty() && device.equals(other.device)) {
                u = other;
            }
        }
        if (u == null) {
            u = Store.newUser(device);
            if (Store.byInviteCode(p.str("inviteCode")) != null && Store.byInviteCode(p.str("inviteCode")) != u) {
                invite(u, p.str("inviteCode"));
            }
            RingServer.log("new user " + u.id + " device " + device + " invite code " + u.inviteCode);
        }
        return map("userId", u.id, "asrSwitch", RingServer.asrSwitch(), "baseurl", RingServer.BASE,
                "inviteCode", u.inviteCode, "shareTitle", cat("shareTitle"), "shareDesc", cat("shareDesc"),
                "shareUrl", RingServer.BASE + "share/invite/" + u.inviteCode);
    }

    /** Binds an inviter; both sides get their invite reward. */
    private static void invite(User u, String code) {
        User inviter = Store.byInviteCode(code);
        if (inviter == null || inviter == u) {
            throw new Fail(4050, "邀请码错误");
        }
        u.fromInviteCode = inviter.inviteCode;
        JsonObject reward = Store.CAT.getAsJsonObject("inviteReward");
        Store.ledger(u, Store.i(reward, "invitee"), "填写邀请码奖励");
        Store.ledger(inviter, Store.i(reward, "inviter"), "邀请好友奖励");
    }

    private static Object userWithdraw(User u, RingServer.P p) {
        int type = p.num("type", 0);
        JsonObject option = Store.find("withdrawList", "withdrawId", p.num("withdrawId", -1));
        if (option == null) {
            throw new Fail("请选择提现金额");
        }
        if (type != 1 && type != 2) {
            throw new Fail("请选择提现方式");
        }
        if (type == 1 ? u.wxOpenid == null : u.aliCode == null) {
            throw new Fail(type == 1 ? "请先绑定微信" : "请先绑定支付宝");
        }
        int id = Store.i(option, "withdrawId");
        if (option.has("once") && u.withdrawOptionsUsed.contains(id)) {
            throw new Fail("该档位仅限提现一次");
        }
        int coin = Store.i(option, "coin");
        if (u.coins < coin) {
            throw new Fail("金币不足");
        }
        u.withdrawOptionsUsed.add(id);
        Store.ledger(u, -coin, "提现" + Store.s(option, "money") + "元到" + (type == 1 ? "微信" : "支付宝"));
        Store.Withdraw w = new Store.Withdraw();
        w.time = Store.now();
        w.money = Store.s(option, "money");
        u.withdraws.add(w);
        return Store.gold(u, -coin);
    }
}
