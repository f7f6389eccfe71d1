// Stand-in for the app's backend: in-memory users, coin ledger, counters and the catalogue (catalogue.json).
package ringserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * All server state. Callers hold {@link #LOCK}.
 */
class Store {

    static final Object LOCK = new Object();
    /** Coins for one yuan. */
    static final int COIN_RATE = 10000;
    static final Random RANDOM = new Random();

    static final JsonObject CAT;
    static String catalogueSource;
    static volatile int dayOffset;

    static Map<Integer, User> users;
    static Map<String, String[]> sms;
    static Map<String, Integer> hotCounts;
    static Map<Integer, Integer> ringPlays;
    static Map<Integer, Integer> wallpaperSets;
    static int carveDay;
    static int carveTaken;
    static int nextUserId;

    static {
        CAT = loadCatalogue();
        reset();
    }

    static void reset() {
        users = new TreeMap<>();
        sms = new HashMap<>();
        hotCounts = new LinkedHashMap<>();
        ringPlays = new HashMap<>();
        wallpaperSets = new HashMap<>();
        carveTaken = 0;
        nextUserId = 10001;
    }

    static class Entry {
        long time;
        int coin;
        String reason;
    }

    static class Feedback {
        String content;
        String contact;
        String reply;
        long time;
        boolean read;
    }

    static class Withdraw {
        long time;
        String money;
        int status;
    }

    static class More {
        int status;
        long signupTime;
        long submitTime;
        String imgs;
        String fromId;
        String reason = "";
    }

    static class User {
        int id;
        String device;
        String inviteCode;
        String fromInviteCode = "";
        String nickName;
        String avatar;
        String phone;
        String aliCode;
        String aliName;
        String wxOpenid;
        String wxName;
        boolean ringSet;
        int coins;
        List<Entry> ledger = new ArrayList<>();
        long lastSign = -1;
        int signDays;
        boolean signDoubled;
        int lastSignCoin;
        int pendingDouble;
        String pendingKind;
        Set<Integer> newTaskClaimed = new HashSet<>();
        Map<Integer, int[]> daily = new HashMap<>();
        Map<Integer, Long> dailyLast = new HashMap<>();
        long lastRedPacket;
        long lastRandom;
        long lotteryDay = -1;
        int lotteryCount;
        long ringCoinDay = -1;
        int ringCoinCount;
        long carveListDay = -1;
        List<Integer> carveUids = new ArrayList<>();
        Map<Integer, More> more = new HashMap<>();
        Set<Integer> likedRings = new HashSet<>();
        Set<Integer> likedWallpapers = new HashSet<>();
        LinkedList<String> history = new LinkedList<>();
        List<Feedback> feedbacks = new ArrayList<>();
        List<Withdraw> withdraws = new ArrayList<>();
        Set<Integer> withdrawOptionsUsed = new HashSet<>();
    }

    static User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new IllegalArgumentException("no user " + id);
        }
        return u;
    }

    static User newUser(String device) {
        User u = new User();
        u.id = nextUserId++;
        u.device = device;
        u.inviteCode = newInviteCode();
        u.nickName = "用户" + u.id;
        u.avatar = "media/img/avatar" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    private static String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            }
            if (byInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    static User byInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    // ---- time ----

    static long now() {
        return System.currentTimeMillis() + dayOffset * 86400000L;
    }

    static long today() {
        return day(now());
    }

    static long day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    // ---- coins ----

    static String money(int coins) {
        return String.format("%.2f", coins / (double) COIN_RATE);
    }

    static void ledger(User u, int coin, String reason) {
        Entry e = new Entry();
        e.time = now();
        e.coin = coin;
        e.reason = reason;
        u.ledger.add(e);
        u.coins += coin;
        RingServer.log("user " + u.id + " " + (coin >= 0 ? "+" : "") + coin + " " + reason + " -> " + u.coins);
    }

    /** Credits a reward and answers a GoldBean; doubling offers the same amount once. */
    static Map<String, Object> reward(User u, int coin, String reason, boolean doublable) {
        ledger(u, coin, reason);
        if (doublable) {
            u.pendingDouble = coin;
            u.pendingKind = null;
        }
        return gold(u, coin);
    }

    static Map<String, Object> gold(User u, int got) {
        return map("getCoin", got, "coin", u.coins, "coinToBalance", money(u.coins));
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    static int todayCoin(User u) {
        int sum = 0;
        long today = today();
        for (Entry e : u.ledger) {
            if (e.coin > 0 && day(e.time) == today) {
                sum += e.coin;
            }
        }
        return sum;
    }

    // ---- catalogue ----

    static JsonArray arr(String key) {
        return CAT.getAsJsonArray(key);
    }

    static JsonObject find(String key, String idKey, int id) {
        for (JsonElement e : arr(key)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static int i(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String img(String name) {
        return RingServer.BASE + "media/img/" + name + ".png";
    }

    /** A ring item as the app's RingInfoListBean, with this user's like. */
    static Map<String, Object> ring(JsonObject r, User u) {
        int id = i(r, "ringId");
        int likers = 0;
        for (User other : users.values()) {
            likers += other.likedRings.contains(id) ? 1 : 0;
        }
        return map("ringId", id, "title", s(r, "title"), "audioUrl", RingServer.BASE + "media/ring/" + id + ".wav",
                "avatar", img("ring" + id), "tag", s(r, "tag"), "nickname", s(r, "nickname"),
                "playCnt", i(r, "playCnt") + ringPlays.getOrDefault(id, 0),
                "isLike", u != null && u.likedRings.contains(id) ? 1 : 0, "likeCnt", i(r, "likeCnt") + likers);
    }

    static List<Map<String, Object>> rings(List<JsonObject> list, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject r : list) {
            out.add(ring(r, u));
        }
        return out;
    }

    /** A wallpaper item as WallpaperBean.WallpaperListBean. */
    static Map<String, Object> wallpaper(JsonObject w, User u, int pageNo) {
        int id = i(w, "wallpaperId");
        int likers = 0;
        for (User other : users.values()) {
            likers += other.likedWallpapers.contains(id) ? 1 : 0;
        }
        return map("wallpaperId", id, "title", s(w, "title"), "tags", s(w, "tags"), "img", img("wp" + id),
                "likeCnt", i(w, "likeCnt") + likers, "isLike", u != null && u.likedWallpapers.contains(id) ? 1 : 0,
                "pageNo", pageNo);
    }

    /** One page (10 a page, pageNo from 1) of a list, with isNextPage put into the answer. */
    static <T> List<T> page(List<T> all, int pageNo, Map<String, Object> answer) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * 10);
        int to = Math.min(all.size(), from + 10);
        answer.put("isNextPage", to < all.size() ? 1 : 0);
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject loadCatalogue() {
        try {
            InputStream in = Store.class.getResourceAsStream("catalogue.json");
            catalogueSource = "catalogue from the class path";
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("ringserver: catalogue.json not found", e);
        }
    }
}
