// Stand-in for the app's backend: HTTP on 127.0.0.1:8637, RSA-decrypted requests, settings and state readers for tests.
package ringserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * The server: one POST path per APIService method (/getSplash ...), each body the Base64 RSA ciphertext of the
 * JSON parameter map; every answer is {"code":..,"msg":..,"data":..}. Also serves media, uploads and a WeChat
 * sign-in stand-in (see {@link Media}). Settings come from system properties (ringserver.*) or the setters.
 */
public class RingServer {

    public static final int PORT = 8637;
    public static final String BASE = "http://api.ringapp.example:8637/";

    /** PKCS8 private half of the key pair whose public half is in the app's RUtil. */
    private static final String PRIVATE_KEY = ""
            + "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAPDRqhnjqB4Rdr4X3DjyFSae30ZhGmHNrJxzqzLyfPLRXZyM37jF"
            + "g1HeHMgNoSdOFPIvNCdsf5qIPJSwMKBsMR8XsD7OzfMHw5/bm4Uw7OSMw3cdczVOwP+DLI0Uf75PcqayqS3hTBldIdKlVXjvjKyG"
            + "hwcPmo7LssovfGzKfTnxAgMBAAECgYAwIRcn+XHeIItkzov67ZcAkvv4quuE5IA8/HkYw5HpTaKx6Q3FdeQa9pM2AFNW8aoKBRkd"
            + "T/fowJWq+dOeHEFsnCIU5mQrAOcCSh3mxZccjhaT28KrTKD96hoeeYTT4AShDwSIplgQZneVoOrNPpoPN/pTXOmIK6+HZVIQHHjD"
            + "CQJBAPyuRtEkn+XOl5oVPsWwijDXMpmO/whsMyTAxzyQ9BqhmzY97z+aqh/b5NSbOnY/O3EWrA3bQuqSoZnceI5KUwsCQQDz+3+p"
            + "rOTMx6ok/DEp9TTZLxzLEFzoyIhyv0H2C7Bt9MqGgxiUd30bG93HVme5sn4jmS2jZ97Bbfcofw0qAURzAkEAzZvCZEy5D/abxfWj"
            + "rpmI2VVDB1EklWX19+ImPVJ2T3VRJ0IefFMOO/5ipd3qJG4voEYimuPf/6BxfxG3x5ETIQJARLVWxlnCNUklSTUcQ0yijWcPHMCG"
            + "6adPhcEGulugW9bMEgVpLqZXvQKj+jcDDvCNRUkl6RafTKnDKMxe0K16sQJADpZLN9qgOYLXeihriuuvmc2+ls3MxIfoZXvWZazv"
            + "we0T0xdRFtvw1CSeWVnQYzMdhvUAorNyhAWF9cS5xkvQYw==";

    /** A refused request: answered with this code and message and no data. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(4001, msg);
        }
    }

    /** One API method: gets the caller (null only for getSplash) and the params, returns the data. */
    interface Api {
        Object call(Store.User user, P p);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Api> APIS = new HashMap<>();
    /** Methods that need no known user. */
    static final java.util.Set<String> OPEN = new java.util.HashSet<>(List.of("getSplash", "getAdvertising", "getUpdateApp"));

    static {
        AccountApi.register(APIS);
        RingApi.register(APIS);
        TaskApi.register(APIS);
    }

    private static RingServer instance;
    private final HttpServer http;

    private RingServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized RingServer start() {
        if (instance == null) {
            String catalogue = Store.catalogueSource;
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.ringapp.example"), PORT), 50);
                http.createContext("/", RingServer::handle);
                // One request at a time, in the order they come, so that answers keep the app's order.
                http.setExecutor(Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "ringserver");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                instance = new RingServer(http);
                log("listening on " + http.getAddress() + ", " + catalogue);
            } catch (java.net.BindException e) {
                // another class loader of the same JVM (or another process) already serves the port
                log("port " + PORT + " is already served; using that server");
                instance = new RingServer(null);
            } catch (IOException e) {
                throw new IllegalStateException("ringserver cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null && instance.http != null) {
            instance.http.stop(0);
        }
        instance = null;
    }

    // ---- settings: system properties, which the setters write (so they hold across class loaders) ----

    /** 0: no ads (default), 1: ads and reward videos; answered by getSplash as asrSwitch. */
    public static void setAsrSwitch(int value) {
        System.setProperty("ringserver.asrSwitch", String.valueOf(value));
    }

    public static int asrSwitch() {
        return intProp("ringserver.asrSwitch", 0);
    }

    /** Ad platform of one ad place for getAdvertising: 0 none (default), 1 Pangle, 2 GDT; place 0 sets the default. */
    public static void setAdPlatform(int adPlaceId, int platform) {
        System.setProperty(adPlaceId == 0 ? "ringserver.ad" : "ringserver.ad." + adPlaceId, String.valueOf(platform));
    }

    public static int adPlatform(int adPlaceId) {
        return intProp("ringserver.ad." + adPlaceId, intProp("ringserver.ad", 0));
    }

    /** true: more-task screenshots and withdrawals pass review at once; false (default): after the review delay. */
    public static void setReviewPass(boolean pass) {
        System.setProperty("ringserver.review.pass", String.valueOf(pass));
    }

    static boolean reviewPass() {
        return Boolean.parseBoolean(System.getProperty("ringserver.review.pass", "false"));
    }

    /** Milliseconds until an upload or withdrawal passes review (default 5000). */
    public static void setReviewDelay(long ms) {
        System.setProperty("ringserver.review.delay", String.valueOf(ms));
    }

    static long reviewDelay() {
        return intProp("ringserver.review.delay", 5000);
    }

    /** getUpdateApp's verStatus: 0 no update (default), 1 update offered, 2 forced. */
    public static void setUpdateStatus(int status) {
        System.setProperty("ringserver.update", String.valueOf(status));
    }

    static int updateStatus() {
        return intProp("ringserver.update", 0);
    }

    /**
     * Until reset, the method answers code (not 200, no data), or with HTTP 500 (a failed call) when code is 500.
     * "multifile" is the upload, which answers the code with no data; "apk" the apk downloads, which fail.
     */
    public static void refuse(String method, int code) {
        System.setProperty("ringserver.refuse." + method, String.valueOf(code));
    }

    /** The code that refuse set for the method, upload or download, or 0. */
    static int refused(String method) {
        return intProp("ringserver.refuse." + method, 0);
    }

    /** Moves the server's clock by whole days (sign-in, daily limits). */
    public static void shiftDays(int days) {
        Store.dayOffset += days;
    }

    private static int intProp(String name, int def) {
        String v = System.getProperty(name);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- state readers for tests ----

    private static <T> T read(java.util.function.Supplier<T> get) {
        synchronized (Store.LOCK) {
            return get.get();
        }
    }

    /** Credits (or, negative, debits) the user's coins with a ledger line. */
    public static void addCoins(int userId, int coin, String reason) {
        read(() -> {
            Store.ledger(Store.user(userId), coin, reason);
            return null;
        });
    }

    /** Records a withdrawal of the money for the user, as a granted request would. */
    public static void addWithdraw(int userId, String money) {
        read(() -> {
            Store.Withdraw w = new Store.Withdraw();
            w.time = Store.now();
            w.money = money;
            Store.user(userId).withdraws.add(w);
            return null;
        });
    }

    public static int coins(int userId) {
        return read(() -> Store.user(userId).coins);
    }

    /** Ledger lines "time coin reason", oldest first. */
    public static List<String> ledger(int userId) {
        return read(() -> {
            List<String> out = new java.util.ArrayList<>();
            for (Store.Entry e : Store.user(userId).ledger) {
                out.add(Store.format(e.time) + " " + e.coin + " " + e.reason);
            }
            return out;
        });
    }

    /** The user made for a device number, or -1. */
    public static int userIdOfDevice(String deviceNumber) {
        return read(() -> Store.users.values().stream().filter(u -> deviceNumber.equals(u.device)).mapToInt(u -> u.id).findFirst().orElse(-1));
    }

    public static String inviteCode(int userId) {
        return read(() -> Store.user(userId).inviteCode);
    }

    /** The last SMS code sent to a phone number and not used yet, or null. */
    public static String lastSmsCode(String phone) {
        return read(() -> Store.sms.containsKey(phone) ? Store.sms.get(phone)[0] : null);
    }

    public static int signDays(int userId) {
        return read(() -> Store.user(userId).signDays);
    }

    public static int moreTaskStatus(int userId, int taskMoreId) {
        return read(() -> TaskApi.more(Store.user(userId), taskMoreId).status);
    }

    /** How many searches, by all users, asked for the keyword. */
    public static int searches(String keyword) {
        return read(() -> Store.hotCounts.getOrDefault(keyword, 0));
    }

    public static boolean ringLiked(int userId, int ringId) {
        return read(() -> Store.user(userId).likedRings.contains(ringId));
    }

    /** The user likes the ring, as a tap on its heart would. */
    public static void likeRing(int userId, int ringId) {
        read(() -> Store.user(userId).likedRings.add(ringId));
    }

    public static boolean wallpaperLiked(int userId, int wallpaperId) {
        return read(() -> Store.user(userId).likedWallpapers.contains(wallpaperId));
    }

    /** How often a wallpaper was reported set (getWallpaperSet type 2). */
    public static int wallpaperSets(int wallpaperId) {
        return read(() -> Store.wallpaperSets.getOrDefault(wallpaperId, 0));
    }

    /** kind "phone", "ali" or "wx": the bound number, account or openid, null when unbound. */
    public static String binding(int userId, String kind) {
        return read(() -> {
            Store.User u = Store.user(userId);
            return "phone".equals(kind) ? u.phone : "ali".equals(kind) ? u.aliCode : u.wxOpenid;
        });
    }

    /** Forgets all users, counters and refusals; the catalogue stays. */
    public static void reset() {
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("ringserver.refuse.")).forEach(System::clearProperty);
        read(() -> {
            Store.reset();
            return null;
        });
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                Media.get(ex, path);
            } else if (path.equals("/upload/multifile")) {
                Media.upload(ex);
            } else {
                api(ex, path.substring(path.lastIndexOf('/') + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String method) throws IOException {
        Api api = APIS.get(method);
        if (api == null) {
            send(ex, 404, "text/plain", ("no method " + method).getBytes(StandardCharsets.UTF_8));
            return;
        }
        int refused = refused(method);
        if (refused == 500) {
            send(ex, 500, "text/plain", ("refused " + method).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            if (refused != 0) {
                throw new Fail(refused, "服务繁忙");
            }
            P p = new P(decrypt(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object data;
            synchronized (Store.LOCK) {
                Store.User user = Store.users.get(p.num("userId", -1));
                if (user == null && !OPEN.contains(method)) {
                    throw new Fail("用户不存在");
                }
                data = api.call(user, p);
            }
            out.put("code", 200);
            out.put("msg", "success");
            out.put("data", data == null ? new LinkedHashMap<>() : data);
            log(method + " " + p.json);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
            log(method + " refused: " + f.code + " " + f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Base64 of concatenated 128-byte RSA/PKCS1 blocks back to the JSON text; plain JSON is taken as is. */
    static JsonObject decrypt(String body) {
        String text = body.trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (!text.startsWith("{")) {
            try {
                byte[] key = Base64.getDecoder().decode(PRIVATE_KEY);
                PrivateKey pk = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pk);
                byte[] in = Base64.getMimeDecoder().decode(text);
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                for (int off = 0; off < in.length; off += 128) {
                    plain.write(cipher.doFinal(in, off, Math.min(128, in.length - off)));
                }
                text = plain.toString(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new Fail(4000, "参数解密失败");
            }
        }
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(4000, "参数格式错误");
        }
    }

    static void log(String line) {
        System.out.println("[ringserver] " + line);
    }

    /** The request's parameter map; numbers may arrive as JSON numbers or strings. */
    static class P {
        final JsonObject json;

        P(JsonObject json) {
            this.json = json;
        }

        String str(String key) {
            return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString().trim() : "";
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
