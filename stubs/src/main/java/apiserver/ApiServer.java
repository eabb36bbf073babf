// Stands in for the app's API server (config.ApiConfig.baseUrl), which can't be had: a plain
// com.sun.net.httpserver server on 127.0.0.1 that answers the 26 endpoints of api/ApiClient with
// the JSON that the app's callbacks read, {"status": "ok" or a code, "msg": ..., "data": ...},
// keeping its state in memory. vcode and source are accepted as sent. The base URL has a path
// ("http://127.0.0.1:PORT/api/") so that a path joined with a double slash still reaches it (the
// JDK server can't route a request line that starts with "//").
//
// Rules (as the callers read them):
// - A new user starts with a balance of 0 bananas; nothing can pay (androidcharge.php only makes
//   an unpaid order), so tests give money with setBalance.
// - "001" any refused request (unknown user, photo or album, bad value), with msg.
// - "002" photo_list.php: the album has no photos.
// - "011" photolog_add.php, "009" buycount_add.php: the balance is short.
// - Matching (type 1 photo: photomatch*, type 2 no-photo: nophotomatch*): a user waits in a queue
//   and is paired with a waiting user of the same city (the one setaddress.php stored) and the
//   other sex ("未知" pairs with anyone; photo matching needs a sex), neither having blacklisted
//   the other. Each user has one match a day across both kinds, then "034"; buycount_add.php buys
//   another try for 5 bananas. photomatch_add.php answers "035" while the sex is "未知" and "033"
//   while no 素颜 picture (update_pic1.php) is uploaded. Put in the queue: "032" with msg.
// - resulttype: 0 no match, 1 waiting, 2 matched (data holds the other user).
// - Uploaded pictures are served back at BASE + "pic/NAME". A photo's buyStatus is "已购买" for
//   its owner and its buyers, else "未购买"; photolog_add.php charges the photo's stored price.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final int MATCH_TRY_PRICE = 5;          // "继续匹配(5个香蕉每次)"
    static final String SUYAN = "素颜", MEIYAN = "美颜", UNKNOWN_SEX = "未知";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static String base;

    // State, all guarded by LOCK (pictures are also read unlocked to serve them).
    private static Map<String, User> users;
    private static Map<String, String> albums;     // album id -> owner uid
    private static Map<String, Photo> photos;
    private static Map<String, Picture> pictures;
    private static List<Match> matches;
    private static Set<String> blacklist;          // uid|type|blocked uid
    private static List<Map<String, Object>> feedback, cities, ads;
    private static Map<String, Object> version;
    private static int nextId, nextUid;

    static final class User {
        String uid, phone = "", qqOpenid = "", nickname, sex = UNKNOWN_SEX, age = "", city = "";
        String pic1 = "", pic2 = "", suyanAlbum, meiyanAlbum;
        int balance;
        LocalDate freeMatchDay;                    // the day the free match was used
        int boughtTries;
        final boolean[] waiting = new boolean[3];  // by match type 1, 2
        final User[] partner = new User[3];
    }

    static final class Photo {
        String id, albumId, pic;
        int price;
        final Set<String> buyers = new HashSet<>();
    }

    static final class Picture {
        byte[] bytes;
        String contentType;
    }

    static final class Match {
        User a, b;
        int type;
        String time;
    }

    /** Starts the server on a free port of 127.0.0.1 with empty state; returns "http://127.0.0.1:PORT/api/". */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return base;
        }
        synchronized (LOCK) {
            users = new LinkedHashMap<>();
            albums = new HashMap<>();
            photos = new LinkedHashMap<>();
            pictures = new ConcurrentHashMap<>();
            matches = new ArrayList<>();
            blacklist = new HashSet<>();
            feedback = new ArrayList<>();
            nextId = 1;
            nextUid = 1;
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
            loadData();
        }
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return base;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** A user's balance in bananas (test accessor); -1 for an unknown uid. */
    public static int getBalance(String uid) {
        synchronized (LOCK) {
            User u = users.get(uid);
            return u == null ? -1 : u.balance;
        }
    }

    /** Gives a user money, since nothing can pay (test accessor). */
    public static void setBalance(String uid, int balance) {
        synchronized (LOCK) {
            users.get(uid).balance = balance;
        }
    }

    /** The stored feedback entries (userid, content, weixin, time), oldest first (test accessor). */
    public static List<Map<String, Object>> getFeedback() {
        synchronized (LOCK) {
            return new ArrayList<>(feedback);
        }
    }

    /** Publishes another app version (test accessor): its package, served at its link, or null for none. */
    public static void setVersion(String versionCode, byte[] apk) {
        synchronized (LOCK) {
            version.put("version", versionCode);
            version.put("link", apk == null ? "" : storePicture(apk, "shushubuyue.apk", null));
        }
    }

    private static void loadData() throws IOException {
        cities = new ArrayList<>();
        for (String[] c : rows("cities.txt")) {
            cities.add(map("id", c[0], "name", c[1], "parentid", c[2], "mergername", c[3], "lng", c[4], "lat", c[5], "pinyin", c[6]));
        }
        ads = new ArrayList<>();
        for (String[] a : rows("ads.txt")) {
            try (InputStream in = ApiServer.class.getResourceAsStream(a[2])) {
                ads.add(map("id", a[0], "title", a[1], "pic", storePicture(in.readAllBytes(), a[2], null), "link", a.length > 3 ? a[3] : ""));
            }
        }
        Properties p = new Properties();
        try (InputStream in = ApiServer.class.getResourceAsStream("version.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        version = map("id", p.getProperty("id"), "version", p.getProperty("version"), "link", p.getProperty("link"),
                "description", p.getProperty("description"), "time", p.getProperty("time"));
    }

    private static List<String[]> rows(String resource) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(ApiServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.split("\\|", -1));
                }
            }
        }
        return rows;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/api/pic/")) {
                Picture pic = pictures.get(name);
                send(ex, pic == null ? 404 : 200, pic == null ? "text/plain" : pic.contentType, pic == null ? new byte[0] : pic.bytes);
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, Object[]> files = new HashMap<>();     // field -> {file name, bytes, content type}
            parseForm(ex.getRequestURI().getRawQuery(), form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, param(type, "boundary"), form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            Map<String, Object> answer;
            synchronized (LOCK) {
                answer = answer(name, form, files);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Object[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;             // past the delimiter and its CRLF ("--" ends)
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || body[start - 2] == '-') {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
            String field = param(headers, "name"), fileName = param(headers, "filename");
            if (fileName != null) {
                Matcher m = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)").matcher(headers);
                files.put(field, new Object[]{fileName, data, m.find() ? m.group(1) : null});
            } else if (field != null) {
                form.put(field, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** The value of a header parameter such as name="x" or boundary=x. */
    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- Endpoints ----

    private static Map<String, Object> answer(String endpoint, Map<String, String> form, Map<String, Object[]> files) {
        String userid = form.getOrDefault("userid", "");
        User u = users.get(endpoint.equals("buycount_add.php") || endpoint.equals("androidcharge.php") ? form.getOrDefault("uid", "") : userid);
        switch (endpoint) {
            case "user_registeror_login.php":
            case "qq_login.php": {
                boolean qq = endpoint.startsWith("qq");
                String key = form.getOrDefault(qq ? "qqopenid" : "phone", "").trim();
                if (key.isEmpty()) {
                    return fail("001", qq ? "QQ登录失败" : "手机号不能为空");
                }
                User user = null;
                for (User x : users.values()) {
                    if (key.equals(qq ? x.qqOpenid : x.phone)) {
                        user = x;
                    }
                }
                if (user == null) {
                    user = new User();
                    user.uid = String.valueOf(nextUid++);
                    user.nickname = "用户" + user.uid;
                    if (qq) {
                        user.qqOpenid = key;
                        String nick = form.getOrDefault("nickname", "").trim(), gender = form.getOrDefault("gender", "");
                        user.nickname = nick.isEmpty() ? user.nickname : nick;
                        user.sex = gender.equals("男") || gender.equals("女") ? gender : UNKNOWN_SEX;
                    } else {
                        user.phone = key;
                    }
                    users.put(user.uid, user);
                }
                return ok(map("uid", user.uid, "nickname", user.nickname, "phone", user.phone, "sex", user.sex));
            }
            case "update_nickname.php": {
                String nick = form.getOrDefault("nickname", "").trim();
                if (u == null || nick.isEmpty()) {
                    return fail("001", u == null ? "用户不存在" : "昵称不能为空");
                }
                u.nickname = nick;
                return ok("");
            }
            case "user_setsex_age.php": {
                String sex = form.getOrDefault("sex", ""), age = form.getOrDefault("age", "").trim();
                if (u == null || !(sex.equals("1") || sex.equals("2")) || !age.matches("-?\\d{1,3}")) {
                    return fail("001", u == null ? "用户不存在" : "性别或年龄有误");
                }
                u.sex = sex.equals("1") ? "男" : "女";
                u.age = age;
                return ok("");
            }
            case "getcity_list.php":
                return ok(cities);
            case "setaddress.php":
                if (u == null) {
                    return fail("001", "用户不存在");
                }
                u.city = form.getOrDefault("cityname", "");
                return ok("");
            case "album_init.php":
                if (u == null) {
                    return fail("001", "用户不存在");
                }
                initAlbums(u);
                return ok(List.of(map("id", u.suyanAlbum, "type", SUYAN), map("id", u.meiyanAlbum, "type", MEIYAN)));
            case "get_userphoto.php":
                return u == null ? fail("001", "用户不存在") : ok(map("pic1", u.pic1, "pic2", u.pic2));
            case "update_pic1.php":
            case "update_pic2.php": {
                boolean first = endpoint.equals("update_pic1.php");
                Object[] file = files.get(first ? "pic1" : "pic2");
                if (u == null || file == null) {
                    return fail("001", u == null ? "用户不存在" : "没有收到图片");
                }
                String url = storePicture((byte[]) file[1], (String) file[0], (String) file[2]);
                if (first) {
                    u.pic1 = url;
                } else {
                    u.pic2 = url;
                }
                return ok(map("pic", url));
            }
            case "photo_add.php": {
                String albumId = form.getOrDefault("albumid", ""), owner = albums.get(albumId);
                Object[] file = files.get("photo");
                if (owner == null || file == null) {
                    return fail("001", owner == null ? "相册不存在" : "没有收到图片");
                }
                Photo p = new Photo();
                p.id = String.valueOf(nextId++);
                p.albumId = albumId;
                p.pic = storePicture((byte[]) file[1], (String) file[0], (String) file[2]);
                photos.put(p.id, p);
                return ok(photo(p, owner));
            }
            case "photo_list.php": {
                List<Object> list = new ArrayList<>();
                for (Photo p : photos.values()) {
                    if (p.albumId.equals(form.getOrDefault("albumid", ""))) {
                        list.add(photo(p, form.getOrDefault("buyer_uid", "")));
                    }
                }
                return list.isEmpty() ? fail("002", "暂无照片") : page(list, form);
            }
            case "photo_price_set.php": {
                Photo p = photos.get(form.getOrDefault("photoid", ""));
                String price = form.getOrDefault("price", "");
                if (p == null || !price.matches("\\d{1,6}")) {
                    return fail("001", p == null ? "照片不存在" : "价格有误");
                }
                p.price = Integer.parseInt(price);
                return ok("");
            }
            case "photo_delete.php":
                return photos.remove(form.getOrDefault("photoid", "")) == null ? fail("001", "照片不存在") : ok("");
            case "photolog_add.php": {
                User buyer = users.get(form.getOrDefault("buyeruid", ""));
                Photo p = photos.get(form.getOrDefault("photoid", ""));
                if (buyer == null || p == null) {
                    return fail("001", buyer == null ? "用户不存在" : "照片不存在");
                }
                User owner = users.get(albums.get(p.albumId));
                if (owner == buyer || p.buyers.contains(buyer.uid)) {
                    return ok("");
                }
                if (buyer.balance < p.price) {               // the photo's own price is charged
                    return fail("011", "余额不足");
                }
                buyer.balance -= p.price;
                owner.balance += p.price;
                p.buyers.add(buyer.uid);
                return ok("");
            }
            case "photomatch_add.php":
            case "nophotomatch_add.php":
                return u == null ? fail("001", "用户不存在") : requestMatch(u, endpoint.startsWith("photo") ? 1 : 2);
            case "photomatchstatus_get.php":
            case "nophotomatchstatus_get.php": {
                if (u == null) {
                    return fail("001", "用户不存在");
                }
                int type = endpoint.startsWith("photo") ? 1 : 2;
                User other = u.partner[type];
                Map<String, Object> r = ok(other == null ? map() : matchUser(other));
                r.put("resulttype", other != null ? 2 : u.waiting[type] ? 1 : 0);
                return r;
            }
            case "photocancelmatch.php": {
                String type = form.getOrDefault("type", "");
                if (u == null || !(type.equals("1") || type.equals("2"))) {
                    return fail("001", u == null ? "用户不存在" : "类型有误");
                }
                u.waiting[Integer.parseInt(type)] = false;
                u.partner[Integer.parseInt(type)] = null;
                return ok("");
            }
            case "buycount_add.php":
                if (u == null) {
                    return fail("001", "用户不存在");
                }
                if (u.balance < MATCH_TRY_PRICE) {
                    return fail("009", "余额不足");
                }
                u.balance -= MATCH_TRY_PRICE;
                u.boughtTries++;
                return ok("");
            case "photomatchsuccess_list.php": {
                String type = form.getOrDefault("type", "");
                if (u == null) {
                    return fail("001", "用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (int i = matches.size() - 1; i >= 0; i--) {   // newest first
                    Match m = matches.get(i);
                    if (String.valueOf(m.type).equals(type) && (m.a == u || m.b == u)) {
                        User other = m.a == u ? m.b : m.a;
                        Map<String, Object> row = matchUser(other);
                        row.put("matchstatus", "匹配成功");
                        row.put("successtime", m.time);
                        row.put("addblack", blacklist.contains(u.uid + "|" + m.type + "|" + other.uid) ? 1 : 0);
                        list.add(row);
                    }
                }
                return page(list, form);
            }
            case "photoblacklist_add.php": {
                User other = null;
                for (User x : users.values()) {
                    if (("shushubuyue" + x.uid).equals(form.getOrDefault("username", ""))) {
                        other = x;
                    }
                }
                String type = form.getOrDefault("type", "");
                if (u == null || other == null || !(type.equals("1") || type.equals("2"))) {
                    return fail("001", u == null || other == null ? "用户不存在" : "类型有误");
                }
                blacklist.add(u.uid + "|" + type + "|" + other.uid);
                return ok("");
            }
            case "feedback_add.php": {
                String content = form.getOrDefault("content", "").trim();
                if (u == null || content.isEmpty()) {
                    return fail("001", u == null ? "用户不存在" : "内容不能为空");
                }
                feedback.add(map("userid", u.uid, "content", content, "weixin", form.getOrDefault("weixin", ""), "time", now()));
                return ok("");
            }
            case "get_app_version.php":
                return ok(version);
            case "get_remainmoney.php":
                return u == null ? fail("001", "用户不存在") : ok(map("remainmoney", String.valueOf(u.balance)));
            case "androidcharge.php": {
                String money = form.getOrDefault("money", "");
                if (u == null || !money.matches("[1-9]\\d{0,5}")) {
                    return fail("001", u == null ? "用户不存在" : "金额有误");
                }
                // An unpaid order: nothing is credited, since no payment can be made.
                String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextId++);
                return ok(map("out_trade_no", no));
            }
            case "all_list.php":
                return ok(ads);
            default:
                return null;
        }
    }

    private static Map<String, Object> requestMatch(User u, int type) {
        if (type == 1 && u.sex.equals(UNKNOWN_SEX)) {
            return fail("035", "请先设置性别和年龄");
        }
        if (type == 1 && u.pic1.isEmpty()) {
            return fail("033", "请先上传素颜照片");
        }
        if (!canMatch(u)) {
            return fail("034", "今天已经匹配过了");
        }
        u.partner[type] = null;
        for (User other : users.values()) {
            if (other != u && other.waiting[type] && canMatch(other) && sameCity(u.city, other.city)
                    && (u.sex.equals(UNKNOWN_SEX) || other.sex.equals(UNKNOWN_SEX) || !u.sex.equals(other.sex))
                    && !blacklist.contains(u.uid + "|" + type + "|" + other.uid)
                    && !blacklist.contains(other.uid + "|" + type + "|" + u.uid)) {
                Match m = new Match();
                m.a = other;
                m.b = u;
                m.type = type;
                m.time = now();
                matches.add(m);
                for (User x : new User[]{u, other}) {
                    x.waiting[type] = false;
                    if (!LocalDate.now().equals(x.freeMatchDay)) {
                        x.freeMatchDay = LocalDate.now();
                    } else {
                        x.boughtTries--;
                    }
                }
                u.partner[type] = other;
                other.partner[type] = u;
                return ok(matchUser(other));
            }
        }
        u.waiting[type] = true;
        return fail("032", "正在匹配中");
    }

    private static boolean canMatch(User u) {
        return !LocalDate.now().equals(u.freeMatchDay) || u.boughtTries > 0;
    }

    /** The located name ("广州市") and the list's name ("广州") are one city. */
    private static boolean sameCity(String a, String b) {
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    private static void initAlbums(User u) {
        if (u.suyanAlbum == null) {
            u.suyanAlbum = newAlbum(u);
            u.meiyanAlbum = newAlbum(u);
        }
    }

    private static String newAlbum(User u) {
        String id = String.valueOf(nextId++);
        albums.put(id, u.uid);
        return id;
    }

    /** The other user of a match as MatchUserBean reads it. */
    private static Map<String, Object> matchUser(User other) {
        initAlbums(other);
        return map("id", other.uid, "nickname", other.nickname, "sex", other.sex, "birthday", other.age, "chatusername", "shushubuyue" + other.uid,
                "suyanAlbumId", other.suyanAlbum, "meiyanAlbumId", other.meiyanAlbum, "pic", other.pic1);
    }

    /** A photo as PhotoBean reads it, seen by the given user (the owner counts as having bought it). */
    private static Map<String, Object> photo(Photo p, String viewer) {
        boolean bought = p.buyers.contains(viewer) || albums.get(p.albumId).equals(viewer);
        return map("id", p.id, "pic", p.pic, "price", p.price, "status", "已售" + p.buyers.size(), "buyStatus", bought ? "已购买" : "未购买");
    }

    private static Map<String, Object> page(List<Object> list, Map<String, String> form) {
        int page = Math.max(1, toInt(form.get("page"), 1)), size = Math.max(1, toInt(form.get("pagesize"), 10));
        int from = Math.min(list.size(), (page - 1) * size);
        Map<String, Object> r = ok(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        r.put("pagecount", (list.size() + size - 1) / size);
        return r;
    }

    private static String storePicture(byte[] bytes, String fileName, String contentType) {
        Matcher m = Pattern.compile("\\.(\\w{1,5})$").matcher(fileName);
        String ext = m.find() ? m.group(1).toLowerCase() : "jpg";
        Picture p = new Picture();
        p.bytes = bytes;
        p.contentType = contentType != null && contentType.startsWith("image/") ? contentType
                : ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg";
        String name = (nextId++) + "." + ext;
        pictures.put(name, p);
        return base + "pic/" + name;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", "ok", "msg", "成功", "data", data);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return map("status", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
