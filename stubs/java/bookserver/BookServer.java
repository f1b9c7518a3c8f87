/*
 * Stand-in for the app's book server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers every endpoint BookApis names (multipart POSTs of text parts to <host>/<segment>/<name>),
 * the web pages the app loads (<host>/<segment>/app/<page>?op=...) and the files they point to.
 * Replies are computed from State. Start alone with: java bookserver.BookServer [port]
 */
package bookserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import bookserver.State.Book;
import bookserver.State.Chapter;
import bookserver.State.ShelfItem;
import bookserver.State.User;

public class BookServer {

    /** The 57 endpoint names of BookApis. */
    public static final Set<String> ENDPOINTS = Set.of("onechapter", "bookcasebooks", "buychapter", "batchbuy",
            "feedback", "thirdlogin", "addbookcase", "bookcase", "login", "freebook", "article", "signin", "checkins",
            "theme", "autobuy", "bookdownload", "welcomepic", "themecount", "version", "remainingchapterinfo",
            "getnonebookreadlog", "delbookcase", "receivenewuseraward", "addinterest", "saveuserinfo", "merger",
            "invitecode", "addzan", "articlereview", "catlog", "guessyourlike", "batchbuychapters", "wholesale",
            "pushuser", "hotsearchword", "loadconfig", "dayfree", "block", "top", "myfreelycoin", "addtask",
            "finishtask", "checktask", "updateremind", "vote", "votedetail", "booktopinfo", "subjectbooks",
            "tingbooks", "readdetail", "couponlist", "checkisbuy", "logout", "tips", "switch", "kaigong", "seckill");

    /** A reply: status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json;charset=utf-8",
                    JSONObject.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String url) {
            Reply r = new Reply(302, "text/plain", new byte[0]);
            r.location = url;
            return r;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;

    private BookServer(HttpServer http, ExecutorService pool, State state) {
        this.http = http;
        this.pool = pool;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data set from State.dataPath(). */
    public static BookServer start(int port) throws IOException {
        return start(port, State.load(State.dataPath()));
    }

    public static BookServer start(int port, State state) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bookserver");
            t.setDaemon(true);
            return t;
        });
        BookServer server = new BookServer(http, pool, state);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(http::start, "bookserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/ireader/"; }

    public State state() { return state; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Book server stand-in at " + server.baseUrl()
                + "  (app: -Dbookos.apiHost=" + server.baseUrl() + ", pages: " + server.baseUrl() + "app/bookstore?op=tuijian)");
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> p = params(ex);
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) seg.add(decode(s));
            String host = ex.getRequestHeaders().getFirst("Host");
            String root = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            synchronized (state) {
                reply = route(seg, p, root, ex.getRequestMethod());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(List<String> seg, Map<String, String> p, String root, String method) {
        int files = seg.indexOf("files");
        if (files >= 0) return Pages.file(state, seg.subList(files + 1, seg.size()));
        int app = seg.indexOf("app");
        if (app >= 0) {
            String prefix = root + join(seg.subList(0, app));
            return Pages.page(this, state, app + 1 < seg.size() ? seg.get(app + 1) : "index", p, root, prefix + "app/", prefix, method);
        }
        if (!seg.isEmpty() && ENDPOINTS.contains(seg.get(seg.size() - 1))) {
            String base = root + join(seg.subList(0, seg.size() - 1));
            return Reply.json(api(seg.get(seg.size() - 1), p, base));
        }
        if ("yhq".equals(p.get("controller")) || (!seg.isEmpty() && "ment".equals(seg.get(0)))) {
            return Pages.page(this, state, "coupon", p, root, root + "ireader/app/", root + "ireader/", method);
        }
        // the user agreement (<segment>/resources/android/page2.0/agreement.jsp) and the privacy policy (/api/ysxy.html)
        if (seg.contains("resources") && seg.get(seg.size() - 1).equals("agreement.jsp") || seg.equals(List.of("api", "ysxy.html"))) {
            return Pages.page(this, state, seg.get(seg.size() - 1), p, root, root + "ireader/app/", root + "ireader/", method);
        }
        return new Reply(404, "text/plain;charset=utf-8", ("no such page: /" + join(seg)).getBytes(StandardCharsets.UTF_8));
    }

    private static String join(List<String> seg) {
        StringBuilder sb = new StringBuilder();
        for (String s : seg) sb.append(s).append('/');
        return sb.toString();
    }

    /** Query parameters, then the body's (multipart/form-data text parts or url-encoded form). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return p;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            String boundary = null;
            for (String s : type.split(";")) {
                s = s.trim();
                if (s.startsWith("boundary=")) boundary = s.substring(9).replace("\"", "");
            }
            if (boundary != null) parseMultipart(body, boundary, p);
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), p);
        }
        return p;
    }

    static void parseQuery(String q, Map<String, String> p) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    /** URL-decodes as UTF-8; raw non-ASCII bytes that arrived as Latin-1 characters are read as UTF-8 too. */
    static String decode(String s) {
        boolean raw = false;
        for (char c : s.toCharArray()) raw |= c > 127 && c < 256;
        if (raw) s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;   // drop the CRLF before the delimiter
            String name = null;
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                for (String a : line.split(";")) {
                    a = a.trim();
                    if (a.startsWith("name=")) name = a.substring(5).replace("\"", "");
                }
            }
            if (name != null) p.put(name, new String(body, headEnd + 4, end - headEnd - 4, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON helpers --------------------------------------------------------------------------

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject ok(Object message) { return o("code", "0000", "message", message); }

    static JSONObject err(String code, String message) { return o("code", code, "message", message); }

    static JSONObject needLogin() { return err("0001", "请先登录"); }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(page, 1) * size - size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String cover(String base, Book b) { return base + "files/cover/" + b.articleid + ".png"; }

    /** A book in the shape BookEntity.parse reads (org.json names, numbers as text where it parses text). */
    JSONObject bookJson(Book b, String base) {
        State.Category c = state.category(b.sortid);
        Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
        int words = state.words(b);
        return o("articleid", "" + b.articleid, "txtarticleid", "" + b.txtarticleid, "articlename", b.articlename,
                "author", b.author, "intro", b.intro, "sort", c == null ? "" : c.name, "sortid", "" + b.sortid,
                "cover", cover(base, b), "lastupdate", "" + b.lastupdate, "size_c", "" + words,
                "size_w", String.format("%.1f万字", words / 10000.0), "vote", "" + b.stats.getOrDefault("vote", 0),
                "visit", "" + b.visit, "goodnum", "" + state.collect(b), "fullflag", b.fullflag,
                "lastchapterid", last == null ? 0 : last.chapterid, "chapters", b.chapters.size(),
                "lastchapterorder", last == null ? 0 : last.chapterorder, "lastchapter", last == null ? "" : last.chaptername,
                "reward", "" + b.stats.getOrDefault("reward", 0), "vipvote", "" + b.stats.getOrDefault("vipvote", 0),
                "permission_tag", "", "display", "0", "booktype", b.booktype,
                "saleprice", "" + (last == null ? 0 : last.saleprice), "wholesale", b.wholesale,
                "sumprice", "" + state.sumPrice(b), "pdfurl", b.booktype == 2 ? base + "files/pdf/" + b.articleid + ".pdf" : "");
    }

    JSONObject books(List<Book> list, String base) {
        if (list.isEmpty()) return err("0500", "没有更多数据");
        JSONArray a = new JSONArray();
        for (Book b : list) a.add(bookJson(b, base));
        return ok(a);
    }

    List<Book> booksWhere(Predicate<Book> keep) {
        List<Book> out = new ArrayList<>();
        for (Book b : state.books.values()) if (keep.test(b)) out.add(b);
        return out;
    }

    List<Book> listed(String list) {
        List<Book> out = new ArrayList<>();
        for (Integer id : state.lists.getOrDefault(list, List.of())) if (state.books.containsKey(id)) out.add(state.books.get(id));
        return out;
    }

    /** The account fields LoginBean reads. */
    JSONObject loginBean(User u, String base) {
        state.refreshDayVotes(u);
        int spent = state.spent(u);
        return o("uname", u.uname, "name", u.name, "pass", u.pass, "uid", "" + u.uid,
                "avatar", u.avatar.isEmpty() ? base + "files/avatar/" + u.uid + ".png" : u.avatar,
                "egold", "" + u.coins, "issign", state.signedToday(u) ? "1" : "0", "vip", u.vip,
                "honor", "" + (1 + spent / 1000), "sex", u.sex, "newpeople", u.newpeople, "iscompletion", u.iscompletion,
                "monthvotes", u.monthvotes, "dayvotes", u.dayvotes,
                "monthpollvotes", state.cast(u, "vipvote", true), "daypollvotes", state.cast(u, "vote", false),
                "freelycoin", "" + state.usableGift(u), "experience", "" + spent, "score", "" + u.signins.size(),
                "wxNickname", u.wxNickname, "qqNickname", u.qqNickname, "wbNickname", u.wbNickname,
                "address", u.address, "mobile", u.mobile, "email", u.email, "born", u.born, "invitecode", u.inviteCode);
    }

    private JSONObject chapterText(Book b, Chapter c, String base) {
        String content = b.booktype == 1 ? base + "files/audio/" + b.articleid + "/" + c.chapterid + ".wav" : c.content;
        return o("code", "0000", "articleid", "" + b.articleid, "message", List.of(o("chapterid", c.chapterid,
                "chapterorder", c.chapterorder, "chaptername", c.chaptername, "content", content, "paytype", c.paytype,
                "size_c", "" + c.content.length(), "saleprice", "" + c.saleprice, "jsfree", 0)));
    }

    private JSONObject chapterPrice(Book b, Chapter c, User u) {
        List<Chapter> rest = state.unbought(u, b);
        int all = 0;
        for (Chapter x : rest) all += x.saleprice;
        return o("code", "0100", "articleid", "" + b.articleid, "message", List.of(o("chapterid", c.chapterid,
                "chapterorder", c.chapterorder, "chaptername", c.chaptername, "saleprice", c.saleprice,
                "size_c", "" + c.content.length(), "jsfree", 0, "paytype", 1, "dischpegold", "" + c.saleprice,
                "shuquan", "0", "egold", "" + (u == null ? 0 : u.coins), "esilver", "0",
                "vip", u == null ? 0 : vipLevel(u), "discount", 1,
                "salepriceAl", "" + all, "salepriceAf", "" + state.batchPrice(rest), "chapters", rest.size())));
    }

    static int vipLevel(User u) {
        String n = u.vip.replaceAll("\\D", "");
        return n.isEmpty() ? 0 : Integer.parseInt(n);
    }

    private static final Map<String, String> MIDS = Map.of("1", "reward", "2", "vipvote", "3", "vote");

    // ---- the endpoints -------------------------------------------------------------------------

    JSONObject api(String name, Map<String, String> p, String base) {
        State s = state;
        User u = s.caller(p);
        Book b = s.book(str(p, "articleid"));
        int page = num(p, "page", 1), size = num(p, "pagesize", 10);
        switch (name) {
            // accounts
            case "login": {
                User x = s.users.get(str(p, "username"));
                if (x == null && str(p, "username").isEmpty()) x = s.byUid(str(p, "uid"));
                if (x == null || !x.pass.equals(p.get("pass"))) return err("0002", "用户名或密码错误");
                return ok(loginBean(x, base));
            }
            case "thirdlogin": {
                String type = str(p, "type"), openid = str(p, "openid");
                if (!Set.of("qq", "wechat", "sina").contains(type) || openid.isEmpty()) return err("0001", "第三方授权信息不完整");
                return ok(loginBean(s.thirdParty(type, openid, str(p, "username"), str(p, "avatar")), base));
            }
            case "merger": {
                if (u == null) return needLogin();
                String type = str(p, "type"), openid = str(p, "openid");
                if (!Set.of("qq", "wechat", "sina").contains(type) || openid.isEmpty()) return err("0001", "第三方授权信息不完整");
                User owner = s.ownerOf(type, openid);
                if (owner != null && owner != u) return err("0500", "该第三方账号已绑定其他用户");
                s.bind(u, type, openid, str(p, "username"));
                return ok("绑定成功");
            }
            case "saveuserinfo": {
                if (u == null) return needLogin();
                String email = str(p, "email"), sex = str(p, "sex"), born = str(p, "born");
                if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("0001", "邮箱格式不正确");
                if (!sex.isEmpty() && !Set.of("0", "1", "2").contains(sex)) return err("0001", "性别取值不正确");
                if (!born.isEmpty()) u.born = born;
                if (!sex.isEmpty()) u.sex = sex;
                u.address = str(p, "address");
                u.email = email;
                if (!str(p, "wxNickname").isEmpty()) u.wxNickname = str(p, "wxNickname");
                if (!str(p, "qqNickname").isEmpty()) u.qqNickname = str(p, "qqNickname");
                if (!str(p, "wbNickname").isEmpty()) u.wbNickname = str(p, "wbNickname");
                u.iscompletion = 1;
                return ok("保存成功");
            }
            case "addinterest": {
                if (u == null) return needLogin();
                List<String> ids = new ArrayList<>();
                for (String id : str(p, "sortid").split("[^0-9]+")) {
                    if (id.isEmpty()) continue;
                    if (s.category(Integer.parseInt(id)) == null) return err("0001", "分类不存在：" + id);
                    ids.add(id);
                }
                if (ids.isEmpty()) return err("0001", "请选择感兴趣的分类");
                u.interests = String.join(",", ids);
                u.iscompletion = 1;
                return ok("设置成功");
            }
            case "logout": {
                if (u == null) return needLogin();
                s.deleteUser(u);
                return ok("账号已注销");
            }
            case "pushuser": {
                if (str(p, "device_token").isEmpty()) return err("0001", "缺少设备号");
                s.deviceTokens.add(str(p, "device_token"));
                if (u != null && !u.deviceTokens.contains(str(p, "device_token"))) u.deviceTokens.add(str(p, "device_token"));
                return ok("已登记");
            }
            case "feedback": {
                if (str(p, "content").isEmpty()) return err("0001", "请填写反馈内容");
                State.Feedback f = new State.Feedback();
                f.uname = u == null ? "" : u.uname;
                f.content = str(p, "content");
                f.contact = str(p, "contact");
                f.time = s.now();
                s.feedback.add(f);
                return ok("感谢您的反馈");
            }
            // rewards, tasks, coupons, invites
            case "signin": {
                if (u == null) return needLogin();
                if (s.signedToday(u)) return err("0001", "今天已经签到过了");
                u.signins.add(s.today());
                u.taskDone.put(1, s.today());
                int coin = s.config.getIntValue("signinGift");
                s.gift(u, coin, "1", "签到");
                return ok("签到成功，获得" + coin + "赠币");
            }
            case "checkins": {
                if (u == null) return needLogin();
                String month = s.today().substring(0, 8);
                List<String> days = new ArrayList<>();
                for (String d : u.signins) if (d.startsWith(month)) days.add(d.substring(8));
                int run = 0;
                java.time.LocalDate d = java.time.LocalDate.now(s.clock);
                if (!u.signins.contains(d.toString())) d = d.minusDays(1);
                while (u.signins.contains(d.toString())) {
                    run++;
                    d = d.minusDays(1);
                }
                return ok(o("days", String.join(",", days), "continuousdays", "" + run, "tdays", "" + u.signins.size()));
            }
            case "addtask":
            case "finishtask":
            case "checktask": {
                if (u == null) return needLogin();
                State.Task t = null;
                for (State.Task x : s.tasks) if (x.taskid == num(p, "taskid", -1)) t = x;
                if (t == null) return err("0001", "任务不存在");
                boolean done = s.today().equals(u.taskDone.get(t.taskid)) || (t.taskid == 1 && s.signedToday(u));
                if (name.equals("checktask")) return done ? ok("已完成") : err("0500", "未完成");
                if (done) return err("0500", "今日任务已完成");
                if (name.equals("addtask") && t.accept) {
                    u.taskAccepted.put(t.taskid, s.today());
                    return ok("任务已领取");
                }
                if (name.equals("finishtask") && t.accept && !s.today().equals(u.taskAccepted.get(t.taskid))) return err("0500", "请先领取任务");
                u.taskDone.put(t.taskid, s.today());
                s.gift(u, t.reward, "2", t.name);
                return ok("任务完成，获得" + t.reward + "赠币");
            }
            case "receivenewuseraward": {
                if (u == null) return needLogin();
                if (u.newpeople.isEmpty()) return err("0500", "已领取过新手奖励");
                u.newpeople = "";
                int coin = s.config.getIntValue("newUserGift");
                s.gift(u, coin, "3", "新手奖励");
                return ok("领取成功，获得" + coin + "赠币");
            }
            case "invitecode": {
                if (u == null) return needLogin();
                User owner = null;
                for (User x : s.users.values()) if (x.inviteCode.equalsIgnoreCase(str(p, "code"))) owner = x;
                if (owner == null) return err("0001", "邀请码不存在");
                if (owner == u) return err("0001", "不能填写自己的邀请码");
                if (u.invitedBy != null) return err("0001", "已经填写过邀请码");
                u.invitedBy = owner.uid;
                owner.friends.add(u.uid);
                int coin = s.config.getIntValue("inviteGift");
                s.gift(u, coin, "3", "填写邀请码");
                s.gift(owner, coin, "3", "邀请好友 " + u.name);
                return ok("邀请码填写成功，获得" + coin + "赠币");
            }
            case "myfreelycoin": {
                if (u == null) return needLogin();
                boolean expired = "2".equals(str(p, "f"));
                List<JSONObject> rows = new ArrayList<>();
                for (State.GiftCoin g : u.gifts) {
                    if ((g.enddate != 0 && g.enddate < s.now()) != expired) continue;
                    rows.add(0, o("coin", "" + g.coin, "usablecoin", expired ? "0" : "" + g.coin, "type", g.type,
                            "begindate", "" + g.begindate, "enddate", "" + g.enddate, "note", g.note));
                }
                return ok(slice(rows, page, size));
            }
            case "couponlist": {
                if (u == null) return needLogin();
                int f = num(p, "f", 1);
                List<JSONObject> rows = new ArrayList<>();
                for (State.Coupon c : u.coupons) {
                    int kind = c.used ? 2 : c.enddate < s.now() ? 3 : 1;
                    if (kind != f) continue;
                    rows.add(0, o("id", "" + c.id, "uid", "" + u.uid, "type", c.template, "payid", "", "amount", "" + c.amount,
                            "minimums", "" + c.minimums, "exp", "" + (c.enddate - c.begindate) / 86400, "begindate", "" + c.begindate,
                            "enddate", "" + c.enddate, "adddate", "" + c.adddate, "modifydate", "" + c.modifydate));
                }
                return ok(o("rows", slice(rows, page, 10), "url_jumppage", base + "app/pay?vip=" + u.vip, "f", "" + f,
                        "page", "" + page, "totalpage", (rows.size() + 9) / 10));
            }
            case "kaigong":
            case "seckill": {
                if (u == null) return needLogin();
                State.CouponTemplate t = s.couponTemplates.get(name);
                String key = name.equals("kaigong") ? name : name + ":" + s.today();
                if (u.grabbed.contains(key)) return err("0500", name.equals("kaigong") ? "您已领取过开工红包" : "今天已经抢过了，明天再来");
                if (t.stock <= 0) return err("0500", "优惠券已抢完");
                t.stock--;
                u.grabbed.add(key);
                s.grantCoupon(u, t);
                return ok("领取成功，获得" + t.name + "（满" + t.minimums / 100 + "减" + t.amount / 100 + "元）");
            }
            case "vote": {
                if (u == null) return needLogin();
                if (b == null) return err("0007", "书籍不存在");
                String mid = MIDS.get(str(p, "pricetype"));
                int n = num(p, "num", 0);
                if (mid == null || n <= 0) return err("0001", "投票参数不正确");
                s.refreshDayVotes(u);
                if (mid.equals("reward")) {
                    if (u.coins < n) return err("0200", "余额不足，请先充值");
                    u.coins -= n;
                } else if (mid.equals("vipvote")) {
                    if (u.monthvotes < n) return err("0001", "月票不足");
                    u.monthvotes -= n;
                } else {
                    if (u.dayvotes < n) return err("0001", "推荐票不足");
                    u.dayvotes -= n;
                }
                State.Vote v = new State.Vote();
                v.mid = mid;
                v.articleid = b.articleid;
                v.num = n;
                v.addtime = s.now();
                u.votes.add(v);
                b.stats.merge(mid, n, Integer::sum);
                return ok(mid.equals("reward") ? "打赏成功" : "投票成功");
            }
            case "votedetail": {
                if (u == null) return needLogin();
                List<JSONObject> rows = new ArrayList<>();
                for (State.Vote v : u.votes) {
                    if (v.mid.equals(str(p, "mid"))) rows.add(0, o("articlename", s.books.get(v.articleid).articlename,
                            "stat", "" + v.num, "addtime", s.dateTime(v.addtime)));
                }
                return ok(slice(rows, page, size));
            }
            case "booktopinfo": {
                if (b == null) return err("0007", "书籍不存在");
                String mid = "vipvote".equals(str(p, "mid")) ? "vipvote" : "vote";
                List<Book> rank = new ArrayList<>(s.books.values());
                rank.sort(Comparator.comparingInt((Book x) -> -x.stats.getOrDefault(mid, 0)));
                int i = rank.indexOf(b);
                int stat = b.stats.getOrDefault(mid, 0);
                int prev = i == 0 ? stat : rank.get(i - 1).stats.getOrDefault(mid, 0);
                return ok(o("current", o("pm", "" + (i + 1), "stat", "" + stat), "prev", o("stat", "" + prev)));
            }
            // catalogs and chapters
            case "article":
                return b == null ? err("0007", "书籍不存在") : ok(List.of(bookJson(b, base)));
            case "catlog": {
                if (b == null) return err("0007", "书籍不存在");
                List<Chapter> chs = new ArrayList<>(b.chapters);
                if (num(p, "order", 0) == 1) Collections.reverse(chs);
                if (size <= 0) size = 50;
                JSONArray list = new JSONArray();
                for (Chapter c : slice(chs, page, size)) {
                    list.add(o("chapterid", "" + c.chapterid, "chapterorder", "" + c.chapterorder, "chaptername", c.chaptername,
                            "paytype", s.canRead(u, b, c) ? "0" : "1", "size_c", "" + c.content.length(),
                            "saleprice", "" + c.saleprice, "chaptertype", "0", "isvip", "" + c.paytype, "display", "0"));
                }
                return ok(o("articleid", "" + b.articleid, "articlename", b.articlename, "sumchp", "" + chs.size(),
                        "sumpage", (chs.size() + size - 1) / size, "chplist", list));
            }
            case "onechapter":
            case "bookdownload": {
                if (b == null) return err("0007", "书籍不存在或已下架");
                Chapter cur = s.chapterById(b, num(p, "chapterid", -1));
                if (cur == null) cur = s.chapterByOrder(b, num(p, "chapterorder", 0));
                int order = num(p, "order", 0);
                Chapter c = cur == null ? (order == 1 || b.chapters.isEmpty() ? null : b.chapters.get(0))
                        : order == 1 ? s.chapterByOrder(b, cur.chapterorder - 1)
                        : order == 2 ? s.chapterByOrder(b, cur.chapterorder + 1) : cur;
                if (c == null) return err("0017", b.chapters.isEmpty() ? "本章无内容" : order == 1 ? "已是第一章" : "已是最后一章");
                if (b.booktype != 1 && c.content.isBlank()) return err("0017", "本章无内容");
                if (!s.canRead(u, b, c)) {
                    boolean auto = u != null && u.autobuy.contains(b.articleid) && s.buy(u, b, List.of(c), c.saleprice) == null;
                    if (!auto) return chapterPrice(b, c, u);
                }
                return chapterText(b, c, base);
            }
            case "remainingchapterinfo": {
                if (b == null) return err("0007", "书籍不存在");
                List<Chapter> rest = s.unbought(u, b);
                int all = 0;
                for (Chapter c : rest) all += c.saleprice;
                return ok(o("chapters", "" + rest.size(), "salepriceAf", "" + s.batchPrice(rest), "salepriceAl", "" + all,
                        "firstchapterorder", rest.isEmpty() ? "0" : "" + rest.get(0).chapterorder,
                        "firstchapterid", rest.isEmpty() ? "0" : "" + rest.get(0).chapterid));
            }
            case "buychapter":
            case "batchbuy":
            case "batchbuychapters":
            case "wholesale": {
                if (u == null) return needLogin();
                if (b == null) return err("0007", "书籍不存在");
                if (name.equals("wholesale")) {
                    int price = b.wholesale.matches("\\d+") ? Integer.parseInt(b.wholesale) : 0;
                    if (price <= 0) return err("0001", "本书不支持整本购买");
                    if (u.boughtBooks.contains(b.articleid)) return ok("已购买整本");
                    String why = s.buyBook(u, b, price);
                    return why == null ? ok("购买成功，已扣除" + price + "书海币") : err("0200", why);
                }
                List<Chapter> chs = new ArrayList<>();
                if (name.equals("batchbuy")) chs = s.unbought(u, b);
                else {
                    String ids = name.equals("buychapter") ? str(p, "chapterid") : str(p, "cids");
                    for (String id : ids.split("[^0-9]+")) {
                        Chapter c = id.isEmpty() ? null : s.chapterById(b, Integer.parseInt(id));
                        if (c == null && name.equals("buychapter")) return err("0017", "章节不存在");
                        if (c != null && !s.canRead(u, b, c) && !chs.contains(c)) chs.add(c);
                    }
                    if (chs.isEmpty() && name.equals("buychapter")) return ok("该章节无需购买");
                }
                if (chs.isEmpty()) return err("0500", "没有需要购买的章节");
                int cost = 0;
                for (Chapter c : chs) cost += c.saleprice;
                if (name.equals("batchbuy")) cost = s.batchPrice(chs);
                String why = s.buy(u, b, chs, cost);
                return why == null ? ok("购买成功，共" + chs.size() + "章，扣除" + cost + "书海币") : err("0200", why);
            }
            case "checkisbuy": {
                if (b == null) return err("0007", "书籍不存在");
                Chapter c = s.chapterById(b, num(p, "chapterid", -1));
                boolean bought = u != null && (c == null ? u.boughtBooks.contains(b.articleid) : s.bought(u, b, c));
                return bought ? ok("已购买") : err("0500", "未购买");
            }
            case "autobuy": {
                if (u == null) return needLogin();
                if (b == null) return err("0007", "书籍不存在");
                // isauto 2 only asks whether it is on
                if ("2".equals(str(p, "isauto"))) return u.autobuy.contains(b.articleid) ? ok("已开启自动订阅") : err("0500", "未开启自动订阅");
                if ("1".equals(str(p, "isauto"))) u.autobuy.add(b.articleid);
                else u.autobuy.remove(b.articleid);
                return ok(u.autobuy.contains(b.articleid) ? "已开启自动订阅" : "已关闭自动订阅");
            }
            case "updateremind": {
                if (u == null) return needLogin();
                if (b == null) return err("0007", "书籍不存在");
                int f = num(p, "f", 3);
                if (f == 1) u.remind.add(b.articleid);
                if (f == 2) u.remind.remove(b.articleid);
                if (f == 2) return ok("已取消追更提醒");
                return u.remind.contains(b.articleid) ? ok("已设置追更提醒") : err("0500", "未设置追更提醒");
            }
            // shelf and reading
            case "addbookcase": {
                if (u == null) return needLogin();
                if (b == null) return err("0007", "书籍不存在");
                ShelfItem it = u.shelf.get(b.articleid);
                if (it == null) {
                    it = new ShelfItem();
                    it.articleid = b.articleid;
                    it.addtime = s.now();
                    u.shelf.put(b.articleid, it);
                }
                it.articlename = b.articlename;
                it.lastreadchapterid = num(p, "lastreadchapterid", 0);
                it.lastreadchapterorder = num(p, "lastreadchapterorder", 0);
                long t;
                try {
                    t = Long.parseLong(str(p, "lastreadtime"));
                } catch (NumberFormatException e) {
                    t = s.now();
                }
                it.lastreadtime = t;
                Chapter c = s.chapterById(b, it.lastreadchapterid);
                it.lastreadchaptername = c == null ? "" : c.chaptername;
                if (c != null) readAt(u, b, c, t);
                return ok("同步成功");
            }
            case "bookcase": {
                if (u == null) return needLogin();
                List<ShelfItem> items = new ArrayList<>(u.shelf.values());
                items.sort(Comparator.comparingLong((ShelfItem x) -> -x.lastreadtime).thenComparingLong(x -> -x.addtime));
                JSONArray a = new JSONArray();
                for (ShelfItem it : slice(items, page, size)) {
                    JSONObject j = bookJson(s.books.get(it.articleid), base);
                    j.put("lastreadchapterid", it.lastreadchapterid);
                    j.put("lastreadchapterorder", it.lastreadchapterorder);
                    j.put("lastreadtime", "" + it.lastreadtime);
                    a.add(j);
                }
                return a.isEmpty() ? err("0500", "没有更多数据") : ok(a);
            }
            case "delbookcase": {
                if (u == null) return needLogin();
                int n = 0;
                for (String id : str(p, "articleid").split("[^0-9]+")) if (!id.isEmpty() && u.shelf.remove(Integer.parseInt(id)) != null) n++;
                return n > 0 ? ok("已从书架删除" + n + "本") : err("0500", "书架中没有这本书");
            }
            case "getnonebookreadlog": {
                if (u == null) return needLogin();
                ShelfItem r = b == null ? null : u.readlog.get(b.articleid);
                if (r == null) return err("0500", "暂无阅读记录");
                return ok(o("readtime", "" + r.lastreadtime, "uid", "" + u.uid, "articleid", "" + r.articleid,
                        "lastreadchapterid", "" + r.lastreadchapterid, "lastreadchaptername", r.lastreadchaptername,
                        "lastreadchapterorder", "" + r.lastreadchapterorder));
            }
            case "readdetail": {
                if (u == null) return needLogin();
                State.ReadDetail rd = s.readDetails.get(num(p, "readdetailid", -1));
                if (rd == null || rd.uid != u.uid) {
                    rd = new State.ReadDetail();
                    rd.id = s.id();
                    rd.uid = u.uid;
                    rd.start = s.now();
                    s.readDetails.put(rd.id, rd);
                }
                rd.last = s.now();
                Book rb = s.book(str(p, "aid"));
                Chapter rc = rb == null ? null : s.chapterById(rb, num(p, "cid", -1));
                if (rc != null) {
                    rd.articleid = rb.articleid;
                    rd.chapterid = rc.chapterid;
                    readAt(u, rb, rc, rd.last);
                }
                return ok(o("readdetailid", "" + rd.id, "tip", ""));
            }
            // lists
            case "bookcasebooks": {
                String ch = "1".equals(str(p, "sex")) ? "boy" : "2".equals(str(p, "sex")) ? "girl" : "";
                List<Book> list = booksWhere(x -> x.booktype == 0 && (ch.isEmpty() || ch.equals(s.channel(x))));
                list.sort(Comparator.comparingInt((Book x) -> -x.visit));
                JSONArray a = new JSONArray();
                for (Book x : list.subList(0, Math.min(list.size(), Math.max(size, 0)))) {
                    Chapter last = x.chapters.isEmpty() ? null : x.chapters.get(x.chapters.size() - 1);
                    a.add(o("articleId", x.articleid, "articleName", x.articlename, "author", x.author, "cover", cover(base, x),
                            "intro", x.intro, "bookType", x.booktype, "fullFlag", x.fullflag, "chapters", x.chapters.size(),
                            "lastChapterId", last == null ? 0 : last.chapterid, "lastChapterName", last == null ? "" : last.chaptername,
                            "lastUpdateTime", x.lastupdate, "sortid", "" + x.sortid, "display", "0", "wholesale", x.wholesale));
                }
                return ok(o("list", a));
            }
            case "freebook":
            case "dayfree":
                return books(slice(listed("free"), page, size), base);
            case "block":
                return books(slice(listed("block" + str(p, "bid")), page, size), base);
            case "subjectbooks":
                return books(slice(listed("subject"), page, size), base);
            case "tingbooks":
                return books(booksWhere(x -> x.booktype == 1), base);
            case "top": {
                int sortid = num(p, "sortid", 0), type = num(p, "type", 2);
                String full = str(p, "fullflag");
                List<Book> list = booksWhere(x -> x.booktype == 0 && (sortid == 13 ? "boy".equals(s.channel(x)) : sortid == 14 ? "girl".equals(s.channel(x))
                        : sortid <= 0 || x.sortid == sortid) && (full.isEmpty() || full.equals("" + x.fullflag)));
                list.sort(Comparator.comparingInt((Book x) -> -s.rankValue(x, type)));
                return books(slice(list, page, size), base);
            }
            case "guessyourlike": {
                int type = num(p, "booktype", b == null ? 0 : b.booktype);
                String sort = str(p, "sort");
                List<Book> list = booksWhere(x -> x != b && x.booktype == type);
                list.sort(Comparator.comparingInt((Book x) -> (b != null && x.sortid == b.sortid) || sort.equals("" + x.sortid)
                        || (s.category(x.sortid) != null && sort.equals(s.category(x.sortid).name)) ? 0 : 1)
                        .thenComparingInt(x -> -x.visit));
                JSONArray a = new JSONArray();
                for (Book x : slice(list, page, size)) {
                    JSONObject j = bookJson(x, base);
                    j.put("articleid", x.articleid);
                    j.put("fullflag", "" + x.fullflag);
                    j.put("chapters", "" + x.chapters.size());
                    j.put("lastchapterid", "" + j.get("lastchapterid"));
                    j.put("booktype", "" + x.booktype);
                    a.add(j);
                }
                return ok(a);
            }
            case "articlereview": {
                if (b == null) return err("0007", "书籍不存在");
                List<JSONObject> rows = new ArrayList<>();
                for (State.Review r : s.reviews) {
                    if (r.articleid != b.articleid) continue;
                    User poster = s.users.get(r.poster);
                    rows.add(0, o("topicid", "" + r.topicid, "postid", "" + r.topicid, "avatar", base + "files/avatar/0.png",
                            "poster", r.poster, "vip", poster == null ? "vip0" : poster.vip, "honor", "1", "posttext", r.posttext,
                            "posttime", "" + r.posttime, "replies", "" + r.replies, "dianzan", "" + r.dianzan));
                }
                return ok(slice(rows, page, size));
            }
            case "addzan": {
                if (u == null) return needLogin();
                for (State.Review r : s.reviews) {
                    if (!String.valueOf(r.topicid).equals(str(p, "postid"))) continue;
                    if (!r.likes.add(u.uname)) return err("0500", "你已经点过赞了");
                    r.dianzan++;
                    return ok("点赞成功");
                }
                return err("0001", "评论不存在");
            }
            // site data
            case "hotsearchword":
                return ok(String.join("|", s.hotwords));
            case "tips": {
                JSONArray a = new JSONArray();
                for (String t : s.tips.getOrDefault(str(p, "bid"), List.of())) a.add(o("title", t));
                return ok(a);
            }
            case "switch":
                return ok(s.switches.getOrDefault(str(p, "fname"), "off"));
            case "loadconfig": {
                JSONObject c = s.config.getJSONObject("client");
                String path = base.replaceFirst("^https?://[^/]+", "");
                return ok(o("defaultUserAvatar", path + "files/avatar/0.png", "defaultBookCover", path + "files/cover/0.png",
                        "AndroidBasePageSize", c.getString("AndroidBasePageSize"), "AndroidCacheNumber", c.getString("AndroidCacheNumber"),
                        "IosCacheNumber", c.getString("IosCacheNumber"), "IosBasePageSize", c.getString("IosBasePageSize")));
            }
            case "version": {
                JSONObject v = s.version;
                if (v.getIntValue("versioncode") <= num(p, "version", 0)) return err("0500", "已是最新版本");
                return o("code", "0000", "message", "发现新版本" + v.getString("versionname"),
                        "autouploadflag", v.getIntValue("autouploadflag"),
                        "version", o("versioncode", v.getString("versioncode"), "versionname", v.getString("versionname"),
                                "url", base + v.getString("url"), "versionlog", v.getString("versionlog")));
            }
            case "welcomepic": {
                JSONObject sp = s.splash;
                if (sp.getLongValue("time_end") <= s.now()) return err("0500", "暂无闪屏");
                String go = sp.getString("goto_url");
                return ok(o("splashid", sp.getString("splashid"), "time_end", sp.getLongValue("time_end"),
                        "img_url", base + "files/splash/" + sp.getString("splashid") + ".png", "type", sp.getString("type"),
                        "goto_url", go.startsWith("http") ? go : base + go));
            }
            case "theme":
            case "themecount": {
                String id = str(p, "themeid");
                if (!s.themes.containsKey(id)) return err("0001", "主题不存在");
                if (name.equals("themecount")) return ok("" + s.themeCounts.merge(id, 1, Integer::sum));
                return o("code", "0000", "message", s.themes.get(id), "url", base + "files/theme/" + id + ".skin");
            }
            default:
                return err("0001", "未知接口");
        }
    }

    /** Keeps the user's last read position in a book, for getnonebookreadlog. */
    private void readAt(User u, Book b, Chapter c, long time) {
        ShelfItem r = u.readlog.computeIfAbsent(b.articleid, k -> new ShelfItem());
        if (time < r.lastreadtime) return;
        r.articleid = b.articleid;
        r.articlename = b.articlename;
        r.lastreadchapterid = c.chapterid;
        r.lastreadchapterorder = c.chapterorder;
        r.lastreadchaptername = c.chaptername;
        r.lastreadtime = time;
    }
}
