// Stand-in for the app's backend: home page, ring lists, song lists, search with history and hot words, likes, wallpapers.
package ringserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ringserver.RingServer.Api;
import ringserver.RingServer.Fail;
import ringserver.Store.User;

import static ringserver.Store.i;
import static ringserver.Store.map;
import static ringserver.Store.s;

class RingApi {

    static void register(Map<String, Api> apis) {
        apis.put("getHome", (u, p) -> {
            List<Object> banners = new ArrayList<>();
            for (JsonObject b : Store.list("banners")) {
                banners.add(map("img", Store.img("banner" + i(b, "bannerId")), "type", i(b, "type"), "link", s(b, "link")));
            }
            List<Object> classify = new ArrayList<>();
            for (JsonObject c : Store.list("categories")) {
                classify.add(map("claId", i(c, "claId"), "title", s(c, "title")));
            }
            List<Object> popular = popular();
            return map("bannerList", banners, "popularList", popular.subList(0, Math.min(6, popular.size())),
                    "ringClassifyList", classify, "audioShareUrl", RingServer.BASE + "share/ring/",
                    "wallpaperShareUrl", RingServer.BASE + "share/wallpaper/",
                    "isGoodyBagReward", TaskApi.randomReady(u) ? 1 : 0);
        });
        apis.put("getPopularMore", (u, p) -> map("popularList", popular()));
        apis.put("getRingSongList", (u, p) -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : Store.list("songCategories")) {
                list.add(map("ringSongId", i(c, "ringSongId"), "title", s(c, "title")));
            }
            return map("songListList", list);
        });
        apis.put("getRingSongListDetails", (u, p) -> {
            List<Object> all = new ArrayList<>();
            for (JsonObject song : Store.list("songLists")) {
                if (i(song, "ringSongId") == p.num("ringSongId", -1)) {
                    all.add(songList(song));
                }
            }
            Map<String, Object> out = map();
            out.put("ringSongList", Store.page(all, p.num("pageNo", 1), out));
            return out;
        });
        apis.put("getRingList", (u, p) -> {
            JsonObject category = Store.find("categories", "claId", p.num("claId", -1));
            List<JsonObject> all = Store.list("rings");
            if (category != null && category.has("all")) {
                all.sort(Comparator.comparingInt(r -> -plays(r)));
            } else {
                all.removeIf(r -> i(r, "claId") != p.num("claId", -1));
            }
            Map<String, Object> out = map();
            out.put("ringInfoList", Store.rings(Store.page(all, p.num("pageNo", 1), out), u));
            return out;
        });
        apis.put("getSonglistDetail", (u, p) -> {
            JsonObject song = Store.find("songLists", "songId", p.num("songId", -1));
            if (song == null) {
                throw new Fail("歌单不存在");
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement id : song.getAsJsonArray("rings")) {
                all.add(Store.find("rings", "ringId", id.getAsInt()));
            }
            return map("img", Store.img("song" + i(song, "songId")), "title", s(song, "title"),
                    "ringInfoList", Store.rings(Store.page(all, p.num("pageNo", 1), map()), u));
        });
        apis.put("getRingRec", (u, p) -> {
            int type = p.num("type", 1);
            List<JsonObject> all = Store.list("rings");
            if (type == 3) {
                all.removeIf(r -> !u.likedRings.contains(i(r, "ringId")));
            } else {
                all.sort(Comparator.comparingInt(r -> type == 2 ? -i(r, "ringId") : -plays(r)));
            }
            return map("img", Store.img("rec" + type), "title", type == 3 ? "我的喜欢" : type == 2 ? "最新铃声" : "热门推荐",
                    "ringInfoList", Store.rings(all.subList(0, Math.min(10, all.size())), u));
        });
        apis.put("getSearchEt", (u, p) -> {
            String key = p.str("keyword");
            if (key.isEmpty()) {
                throw new Fail("请输入搜索内容");
            }
            u.history.remove(key);
            u.history.addFirst(key);
            if (u.history.size() > 10) {
                u.history.removeLast();
            }
            Store.hotCounts.merge(key, 1, Integer::sum);
            List<JsonObject> found = Store.list("rings");
            found.removeIf(r -> !(s(r, "title") + " " + s(r, "tag") + " " + s(r, "nickname")).toLowerCase().contains(key.toLowerCase()));
            return map("isNextPage", 0, "ringInfoList", Store.rings(found, u));
        });
        apis.put("getSearch", (u, p) -> {
            Map<String, Integer> counts = new LinkedHashMap<>(Store.hotCounts);
            for (JsonElement w : Store.arr("hotWords")) {
                counts.putIfAbsent(w.getAsString(), 0);
            }
            List<String> hot = new ArrayList<>(counts.keySet());
            hot.sort(Comparator.comparingInt(w -> -counts.get(w)));
            return map("hisList", new ArrayList<>(u.history), "hotList", hot.subList(0, Math.min(10, hot.size())));
        });
        apis.put("getSearchDelete", (u, p) -> {
            u.history.clear();
            return null;
        });
        apis.put("getRingLike", (u, p) -> {
            int id = ringId(p);
            if (!u.likedRings.remove(id)) {
                u.likedRings.add(id);
            }
            return null;
        });
        apis.put("getSettingRing", (u, p) -> {
            ringId(p);
            u.ringSet = true;
            return null;
        });
        apis.put("getWallpaperTags", (u, p) -> map("tags", tags()));
        apis.put("getWallpaperList", (u, p) -> wallpapers(u, p, p.str("tags"), false));
        apis.put("getGetWallpaperResult", (u, p) -> wallpapers(u, p, p.str("keyword"), true));
        apis.put("getWallSearch", (u, p) -> {
            List<Object> groups = new ArrayList<>();
            for (String tag : tags()) {
                List<Object> items = new ArrayList<>();
                for (JsonObject w : Store.list("wallpapers")) {
                    if (items.size() < 6 && hasTag(w, tag)) {
                        items.add(Store.wallpaper(w, u, 1));
                    }
                }
                groups.add(map("tags", tag, "wallpaperList", items));
            }
            return map("wallpaperList", groups);
        });
        apis.put("getWallpaperSet", (u, p) -> {
            int id = p.num("wallpaperId", -1);
            if (Store.find("wallpapers", "wallpaperId", id) == null) {
                throw new Fail("壁纸不存在");
            }
            if (p.num("type", 0) != 1) {
                Store.wallpaperSets.merge(id, 1, Integer::sum);
            } else if (!u.likedWallpapers.remove(id)) {
                u.likedWallpapers.add(id);
            }
            return null;
        });
    }

    private static int ringId(RingServer.P p) {
        if (Store.find("rings", "ringId", p.num("ringId", -1)) == null) {
            throw new Fail("铃声不存在");
        }
        return p.num("ringId", -1);
    }

    private static int plays(JsonObject ring) {
        return i(ring, "playCnt") + Store.ringPlays.getOrDefault(i(ring, "ringId"), 0);
    }

    private static List<Object> popular() {
        List<Object> list = new ArrayList<>();
        for (JsonObject song : Store.list("songLists")) {
            if (song.has("popular")) {
                list.add(songList(song));
            }
        }
        return list;
    }

    /** A song list as HomeBean.PopularListBean; its plays grow with its rings' plays. */
    private static Object songList(JsonObject song) {
        int plays = i(song, "playCnt");
        for (JsonElement id : song.getAsJsonArray("rings")) {
            plays += Store.ringPlays.getOrDefault(id.getAsInt(), 0);
        }
        return map("songId", i(song, "songId"), "img", Store.img("song" + i(song, "songId")), "title", s(song, "title"), "playCnt", plays);
    }

    private static List<String> tags() {
        List<String> tags = new ArrayList<>();
        for (JsonElement t : Store.arr("wallpaperTags")) {
            tags.add(t.getAsString());
        }
        return tags;
    }

    private static boolean hasTag(JsonObject w, String tag) {
        return List.of(s(w, "tags").split(",")).contains(tag);
    }

    /** Wallpapers of one tag (empty: all), or those whose title or tags contain a keyword; 10 a page. */
    private static Object wallpapers(User u, RingServer.P p, String filter, boolean keyword) {
        List<JsonObject> all = Store.list("wallpapers");
        all.removeIf(w -> !filter.isEmpty() && !(keyword ? (s(w, "title") + "," + s(w, "tags")).contains(filter) : hasTag(w, filter)));
        int pageNo = p.num("pageNo", 1);
        Map<String, Object> out = map();
        List<Object> items = new ArrayList<>();
        for (JsonObject w : Store.page(all, pageNo, out)) {
            items.add(Store.wallpaper(w, u, pageNo));
        }
        out.put("wallpaperList", items);
        return out;
    }
}
