// Stand-in for the app's backend: generated media (PNG, WAV, APK), file upload, share pages and a WeChat sign-in stand-in.
package ringserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static ringserver.Store.map;

class Media {

    private static Path uploadDir;

    static void get(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/media/img/")) {
            boolean tall = name.startsWith("wp");
            RingServer.send(ex, 200, "image/png", png(tall ? 360 : 240, tall ? 640 : 240, name.hashCode()));
        } else if (path.startsWith("/media/ring/")) {
            int id = number(name);
            synchronized (Store.LOCK) {
                Store.ringPlays.merge(id, 1, Integer::sum);
            }
            RingServer.send(ex, 200, "audio/wav", wav(330 + (id % 12) * 40));
        } else if (path.startsWith("/media/apk/") && RingServer.refused("apk") != 0) {
            RingServer.send(ex, 500, "text/plain", "refused apk".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/apk/")) {
            RingServer.send(ex, 200, "application/vnd.android.package-archive", apk(name));
        } else if (path.startsWith("/upload/") && uploadDir != null && Files.isRegularFile(uploadDir.resolve(name))) {
            RingServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(uploadDir.resolve(name)));
        } else if (path.startsWith("/share/")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                    + Store.CAT.get("shareTitle").getAsString() + " " + path + "</body></html>";
            RingServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/sns/")) {
            wechat(ex, path, query(ex.getRequestURI().getRawQuery()));
        } else {
            RingServer.send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** WeChat OAuth stand-in: the token, openid and profile are derived from the sign-in code. */
    private static void wechat(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        // Any non-empty code is accepted, can be reused and never expires, and appid, secret and
        // openid are ignored. WeChat's service checks the app's appid and secret, takes each code
        // once within a few minutes, and issues tokens and openids that are not derived from the
        // code.
        String code = q.getOrDefault("code", q.getOrDefault("access_token", "").replaceFirst("^TOKEN_", ""));
        Object out = map("errcode", 40029, "errmsg", "invalid code");
        if (path.equals("/sns/oauth2/access_token") && !code.isEmpty()) {
            out = map("access_token", "TOKEN_" + code, "expires_in", 7200, "refresh_token", "REFRESH_" + code,
                    "openid", "OPENID_" + code, "scope", "snsapi_userinfo");
        } else if (path.equals("/sns/userinfo") && q.getOrDefault("access_token", "").startsWith("TOKEN_")) {
            out = map("openid", "OPENID_" + code, "nickname", "微信用户" + code.substring(Math.max(0, code.length() - 4)),
                    "sex", 1, "province", "", "city", "", "country", "CN",
                    "headimgurl", RingServer.BASE + "media/img/wx" + Math.abs(code.hashCode()) + ".png",
                    "privilege", new ArrayList<>(), "unionid", "UNION_" + code);
        }
        RingServer.log("wechat " + path + " " + q);
        json(ex, out);
    }

    private static void json(HttpExchange ex, Object out) throws IOException {
        RingServer.send(ex, 200, "application/json; charset=utf-8", RingServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Multipart upload: each "fileupload" part is kept; the answer lists their paths under the base URL. */
    static void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        int refused = RingServer.refused("multifile");
        if (refused != 0) {
            json(ex, map("code", refused, "msg", "服务繁忙"));
            return;
        }
        List<String> paths = new ArrayList<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            synchronized (Media.class) {
                if (uploadDir == null) {
                    uploadDir = Files.createTempDirectory("ringserver-upload");
                }
            }
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                if (head.contains("name=\"fileupload\"") && head.contains("filename=\"")) {
                    String file = head.substring(head.indexOf("filename=\"") + 10);
                    file = file.substring(0, file.indexOf('"')).replaceAll("[^A-Za-z0-9._-]", "_");
                    String stored = UUID.randomUUID().toString().substring(0, 8) + "_" + file;
                    byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    Files.write(uploadDir.resolve(stored), data);
                    paths.add("upload/" + stored);
                }
                pos = next;
            }
        }
        RingServer.log("upload " + paths + (uploadDir == null ? "" : " in " + uploadDir));
        json(ex, paths.isEmpty() ? map("code", 4001, "msg", "没有收到文件")
                : map("code", 200, "msg", "success", "data", map("filePath", String.join(",", paths))));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static int number(String name) {
        String digits = name.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(0, Math.min(9, digits.length())));
    }

    /** A solid-colour RGB PNG; the colour comes from the seed. */
    static byte[] png(int w, int h, int seed) throws IOException {
        byte[] rgb = {(byte) (96 + (seed & 0x7f)), (byte) (96 + ((seed >> 8) & 0x7f)), (byte) (96 + ((seed >> 16) & 0x7f))};
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                System.arraycopy(rgb, 0, raw, y * (w * 3 + 1) + 1 + x * 3, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** Two seconds of a 16-bit mono 8 kHz sine tone as WAV. */
    static byte[] wav(int hz) {
        int rate = 8000;
        int samples = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1, Math.min(i, samples - i) / 400.0);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * fade));
        }
        return b.array();
    }

    /** A zip laid out like an APK (manifest, dex, resources); not installable. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"stand.in\" versionName=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex\n035\0".getBytes(StandardCharsets.ISO_8859_1));
            zip.putNextEntry(new ZipEntry("resources.arsc"));
            zip.write(new byte[64]);
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
