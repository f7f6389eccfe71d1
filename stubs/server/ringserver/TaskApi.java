// Stand-in for the app's backend: sign-in, new/daily/more tasks, red packets, lottery, carve gold and reward doubling.
package ringserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ringserver.RingServer.Api;
import ringserver.RingServer.Fail;
import ringserver.Store.More;
import ringserver.Store.User;

import static ringserver.Store.i;
import static ringserver.Store.map;
import static ringserver.Store.s;

class TaskApi {

    static void register(Map<String, Api> apis) {
        apis.put("getTask", TaskApi::task);
        apis.put("getClock", (u, p) -> {
            if (u.lastSign == Store.today()) {
                throw new Fail(4037, "当天已签到");
            }
            u.signDays = streak(u) + 1;
            u.lastSign = Store.today();
            u.signDoubled = false;
            u.lastSignCoin = signCoin((u.signDays - 1) % 7);
            Object gold = Store.reward(u, u.lastSignCoin, "第" + u.signDays + "天签到", true);
            u.pendingKind = "sign";
            return gold;
        });
        apis.put("getSigninDouble", (u, p) -> signDouble(u));
        apis.put("getGoldDouble", (u, p) -> {
            if (u.pendingDouble <= 0) {
                throw new Fail("奖励已翻倍");
            }
            int coin = u.pendingDouble;
            u.signDoubled |= "sign".equals(u.pendingKind);
            u.pendingDouble = 0;
            return Store.reward(u, coin, "奖励翻倍", false);
        });
        apis.put("getTaskGather", (u, p) -> {
            JsonObject t = Store.find("newTasks", "taskId", p.num("taskId", -1));
            if (t == null || newTaskStatus(u, t) != 1) {
                throw new Fail("任务未完成");
            }
            u.newTaskClaimed.add(i(t, "taskId"));
            return Store.reward(u, i(t, "coin"), s(t, "title"), true);
        });
        apis.put("getUpdateTask", (u, p) -> {
            int id = p.num("taskId", Integer.MIN_VALUE);
            JsonObject t = Store.find("dailyTasks", "taskId", id);
            if (id == 0) {
                signDouble(u);
            } else if (id == -1) {
                random(u);
            } else if (t == null) {
                throw new Fail("任务不存在");
            } else if (daily(u, id)[1] >= i(t, "totalNum")) {
                throw new Fail("今日任务已完成");
            } else if (wait(u, t) > 0) {
                throw new Fail("任务冷却中，请稍后再来");
            } else {
                daily(u, id)[1]++;
                u.dailyLast.put(id, Store.now());
                Store.reward(u, i(t, "coin"), s(t, "title"), false);
            }
            return null;
        });
        apis.put("getRandom", (u, p) -> random(u));
        apis.put("getHomeLottery", (u, p) -> {
            if (lotteryLeft(u) <= 0) {
                throw new Fail("今日抽奖次数已用完");
            }
            u.lotteryCount++;
            int prizes = Store.arr("lotteryPrizes").size();
            return Store.reward(u, Store.arr("lotteryPrizes").get(Store.RANDOM.nextInt(prizes)).getAsInt(), "抽奖", true);
        });
        apis.put("getRedPacket", (u, p) -> {
            if (redPacketWait(u) > 0) {
                throw new Fail("红包雨暂未准备好");
            }
            int coin = Math.min(p.num("coin", 0), num("redPacketMax"));
            if (coin <= 0) {
                throw new Fail("没有抢到红包");
            }
            u.lastRedPacket = Store.now();
            return Store.reward(u, coin, "红包雨", true);
        });
        apis.put("getRingCoin", (u, p) -> {
            if (u.ringCoinDay != Store.today()) {
                u.ringCoinDay = Store.today();
                u.ringCoinCount = 0;
            }
            if (u.ringCoinCount >= num("ringCoinPerDay")) {
                throw new Fail("今日铃声奖励已领完");
            }
            u.ringCoinCount++;
            return Store.reward(u, num("ringCoin"), "设置铃声奖励", false);
        });
        apis.put("getCarveGold", (u, p) -> {
            List<Object> list = new ArrayList<>();
            for (int uid : carveList(u)) {
                list.add(map("uid", uid, "avatar", "media/img/avatar" + uid + ".png"));
            }
            return map("coin", carveLeft(), "carveUserList", list);
        });
        apis.put("getAddCarve", (u, p) -> {
            if (!carveList(u).remove((Integer) p.num("uid", -1))) {
                throw new Fail("该红包已被领取");
            }
            int coin = Math.min(carveLeft(), 20 + Store.RANDOM.nextInt(61));
            if (coin <= 0) {
                throw new Fail("今日金币已被瓜分完");
            }
            Store.carveTaken += coin;
            return Store.reward(u, coin, "瓜分金币", false);
        });
        apis.put("getMoreTask", (u, p) -> map("moreTaskList", moreList(u)));
        apis.put("getMoreTaskDetails", (u, p) -> moreItem(u, moreTask(p)));
        apis.put("getMoreTaskDetail", (u, p) -> {
            More m = more(u, i(moreTask(p), "taskMoreId"));
            if (m.status != 0) {
                throw new Fail("已报名该任务");
            }
            for (More other : u.more.values()) {
                if (other.status == 1 || other.status == 2) {
                    throw new Fail("有任务正在进行中");
                }
            }
            m.status = 1;
            m.signupTime = Store.now();
            return null;
        });
        apis.put("getUpLoadText", (u, p) -> {
            int id = i(moreTask(p), "taskMoreId");
            More m = more(u, id);
            if (m.status != 0 && m.status != 1) {
                throw new Fail("当前任务状态不能上传");
            }
            if (p.str("imgs").isEmpty()) {
                throw new Fail("请上传截图");
            }
            m.status = 2;
            m.submitTime = Store.now();
            m.imgs = p.str("imgs");
            m.fromId = p.str("fromId");
            more(u, id);
            return null;
        });
        apis.put("getReceiveMoreTask", (u, p) -> {
            JsonObject t = moreTask(p);
            More m = more(u, i(t, "taskMoreId"));
            if (m.status != 4) {
                throw new Fail("任务未通过审核");
            }
            m.status = 5;
            return Store.reward(u, i(t, "coin"), s(t, "title"), false);
        });
    }

    private static Object task(User u, RingServer.P p) {
        int streak = streak(u);
        boolean signed = u.lastSign == Store.today();
        int inCycle = signed ? (streak - 1) % 7 + 1 : streak % 7;
        int todayIndex = signed ? inCycle - 1 : inCycle;
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            days.add(map("day", d + 1, "coin", signCoin(d), "isToday", d == todayIndex ? 1 : 0, "isClock", d < inCycle ? 1 : 0));
        }
        List<Object> newTasks = new ArrayList<>();
        for (JsonObject t : Store.list("newTasks")) {
            newTasks.add(map("taskId", i(t, "taskId"), "icon", "media/img/task" + i(t, "taskId") + ".png", "title", s(t, "title"),
                    "coin", i(t, "coin"), "type", i(t, "type"), "status", newTaskStatus(u, t)));
        }
        List<Object> dailyTasks = new ArrayList<>();
        int done = 0;
        int total = 0;
        for (JsonObject t : Store.list("dailyTasks")) {
            int num = daily(u, i(t, "taskId"))[1];
            dailyTasks.add(map("taskId", i(t, "taskId"), "icon", "media/img/task" + i(t, "taskId") + ".png", "title", s(t, "title"),
                    "coin", i(t, "coin"), "status", num >= i(t, "totalNum") ? -1 : 0, "num", num,
                    "totalNum", i(t, "totalNum"), "time", wait(u, t)));
            done += num;
            total += i(t, "totalNum");
        }
        return map("signClockData", map("days", streak, "tomoCoin", signCoin((todayIndex + 1) % 7), "dayList", days),
                "lastRedPacketTime", redPacketWait(u), "moreTaskList", moreList(u), "newTaskList", newTasks,
                "taskList", dailyTasks, "coin", u.coins, "coinToBalance", Store.money(u.coins),
                "appID", Store.CAT.get("wxAppId").getAsString(), "appSecret", Store.CAT.get("wxAppSecret").getAsString(),
                "taskNum", done, "taskTotalNum", total, "isRandom", randomReady(u) ? 1 : 0,
                "isLottery", lotteryLeft(u) > 0 ? 1 : 0, "isExtraAward", signed && !u.signDoubled ? 1 : 0);
    }

    private static int num(String key) {
        return Store.CAT.get(key).getAsInt();
    }

    /** Days signed in a row up to today or yesterday; 0 when the row is broken. */
    private static int streak(User u) {
        return u.lastSign >= Store.today() - 1 ? u.signDays : 0;
    }

    private static int signCoin(int index) {
        return Store.arr("signCoins").get(index).getAsInt();
    }

    private static Object signDouble(User u) {
        if (u.lastSign != Store.today() || u.signDoubled) {
            throw new Fail(u.signDoubled ? "签到奖励已翻倍" : "今日还未签到");
        }
        u.signDoubled = true;
        u.pendingDouble = "sign".equals(u.pendingKind) ? 0 : u.pendingDouble;
        return Store.reward(u, u.lastSignCoin, "签到翻倍", false);
    }

    private static int lotteryLeft(User u) {
        if (u.lotteryDay != Store.today()) {
            u.lotteryDay = Store.today();
            u.lotteryCount = 0;
        }
        return num("lotteryPerDay") - u.lotteryCount;
    }

    static boolean randomReady(User u) {
        return u == null || Store.now() - u.lastRandom >= num("randomInterval") * 1000L;
    }

    private static Object random(User u) {
        if (!randomReady(u)) {
            throw new Fail("随机红包暂未准备好");
        }
        u.lastRandom = Store.now();
        return Store.reward(u, 20 + Store.RANDOM.nextInt(81), "随机红包", true);
    }

    private static int redPacketWait(User u) {
        long left = num("redPacketInterval") * 1000L - (Store.now() - u.lastRedPacket);
        return (int) Math.max(0, (left + 999) / 1000);
    }

    /** 1 done and not claimed, -1 claimed, 0 not done. */
    private static int newTaskStatus(User u, JsonObject t) {
        int type = i(t, "type");
        boolean done = type == 6 ? u.phone != null : type == 7 ? !u.withdraws.isEmpty() : type == 11 ? u.wxOpenid != null : type == 23 && u.ringSet;
        return u.newTaskClaimed.contains(i(t, "taskId")) ? -1 : done ? 1 : 0;
    }

    /** {day, count} of a daily task, reset each day. */
    private static int[] daily(User u, int taskId) {
        int[] count = u.daily.get(taskId);
        if (count == null || count[0] != Store.today()) {
            count = new int[]{(int) Store.today(), 0};
            u.daily.put(taskId, count);
        }
        return count;
    }

    /** Seconds until a daily task can be done again. */
    private static long wait(User u, JsonObject t) {
        Long last = u.dailyLast.get(i(t, "taskId"));
        long left = last == null ? 0 : i(t, "interval") * 1000L - (Store.now() - last);
        return Math.max(0, (left + 999) / 1000);
    }

    /** Today's five carve slots: other users first, then made-up helpers. */
    private static List<Integer> carveList(User u) {
        if (u.carveListDay != Store.today()) {
            u.carveListDay = Store.today();
            u.carveUids.clear();
            for (User other : Store.users.values()) {
                if (other != u && u.carveUids.size() < 5) {
                    u.carveUids.add(other.id);
                }
            }
            for (int k = 1; u.carveUids.size() < 5; k++) {
                u.carveUids.add(900000 + k);
            }
        }
        return u.carveUids;
    }

    /** Coins left in today's pool shared by all users. */
    private static int carveLeft() {
        if (Store.carveDay != Store.today()) {
            Store.carveDay = (int) Store.today();
            Store.carveTaken = 0;
        }
        return Math.max(0, num("carvePool") - Store.carveTaken);
    }

    private static JsonObject moreTask(RingServer.P p) {
        JsonObject t = Store.find("moreTasks", "taskMoreId", p.num("taskMoreId", -1));
        if (t == null) {
            throw new Fail("任务不存在");
        }
        return t;
    }

    /** A user's state of one more-task; review and the time limit move it on when read. */
    static More more(User u, int taskMoreId) {
        More m = u.more.computeIfAbsent(taskMoreId, id -> new More());
        JsonObject t = Store.find("moreTasks", "taskMoreId", taskMoreId);
        if (m.status == 1 && t != null && Store.now() - m.signupTime > i(t, "limit") * 1000L) {
            m.status = 0;
        }
        if (m.status == 2 && (RingServer.reviewPass() || Store.now() - m.submitTime >= RingServer.reviewDelay())) {
            boolean ok = m.fromId != null && !m.fromId.isEmpty();
            m.status = ok ? 4 : 3;
            m.reason = ok ? "审核通过，请领取奖励" : "审核未通过：未填写注册账号";
        }
        return m;
    }

    private static List<Object> moreList(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonObject t : Store.list("moreTasks")) {
            list.add(moreItem(u, t));
        }
        return list;
    }

    /** A more-task as TaskBean.MoreTaskListBean for this user. */
    private static Object moreItem(User u, JsonObject t) {
        int id = i(t, "taskMoreId");
        More m = more(u, id);
        return map("taskMoreId", id, "icon", "media/img/more" + id + ".png", "title", s(t, "title"), "status", m.status,
                "coin", i(t, "coin"), "reason", m.reason, "flow", s(t, "flow"),
                "exampleImgs", "media/img/example" + id + "a.png,media/img/example" + id + "b.png", "url", s(t, "url"),
                "time", m.status == 1 ? Math.max(0, i(t, "limit") - (Store.now() - m.signupTime) / 1000) : 0);
    }
}
