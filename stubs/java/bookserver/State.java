/*
 * Stand-in for the app's book server, which can't be had: the data set (read from data.json) and
 * everything the calls change (users, shelves, purchases, sign-ins, tasks, votes, coupons, gift
 * coins, invites, feedback, read logs), kept in memory as plain objects a test may read or set.
 */
package bookserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class State {

    // ---- the data set -------------------------------------------------------------------------

    public static class Category { public int sortid; public String name, channel; }

    public static class Chapter {
        public int chapterid, chapterorder, paytype, saleprice, seconds;
        public String chaptername, content = "";
    }

    public static class Book {
        public int articleid, sortid, booktype, fullflag, visit, sales, collect, txtarticleid;
        public long lastupdate;
        public String articlename, author, intro, keywords = "", wholesale = "0";
        public List<String> pdftext = new ArrayList<>();
        public List<Chapter> chapters = new ArrayList<>();
        /** Ticket and reward totals by kind ("vote", "vipvote", "reward"): the data's start values plus what users cast. */
        public Map<String, Integer> stats = new HashMap<>();
    }

    public static class Review {
        public int topicid, articleid, replies;
        public String poster, posttext;
        public long posttime;
        public Set<String> likes = new HashSet<>();
        public int dianzan;
    }

    public static class Task { public int taskid, reward; public String name; public boolean accept; }
    public static class CouponTemplate { public String id, name; public int amount, minimums, days, stock; }
    public static class PayOption { public int id, amount, coins; }
    /** A gift of the tip page, bought with its price in coins. */
    public static class Gift { public String name; public int price; }

    // ---- what the calls change -----------------------------------------------------------------

    public static class ShelfItem {
        public int articleid, lastreadchapterid, lastreadchapterorder;
        public String articlename, lastreadchaptername = "";
        public long lastreadtime, addtime;
    }
    public static class GiftCoin { public int coin; public String type, note; public long begindate, enddate; }
    public static class Coupon {
        public int id, amount, minimums;
        public String template;
        public long begindate, enddate, adddate, modifydate;
        public boolean used;
    }
    public static class Vote { public String mid; public int articleid, num; public long addtime; }
    public static class Purchase { public int articleid, chapterid, cost; public long time; }
    public static class Order { public int id, amount, coins; public String status = "unpaid"; public long addtime; }
    public static class ReadDetail { public int id, uid, articleid, chapterid; public long start, last; }
    public static class Feedback { public String uname, content, contact; public long time; }

    public static class User {
        public int uid;
        public String uname, pass, name, avatar = "", sex = "0", born = "0000-00-00", address = "", email = "",
                mobile = "", wxNickname = "", qqNickname = "", wbNickname = "", vip = "vip0", interests = "",
                newpeople = "1", inviteCode, dayvotesDay = "";
        /** Coins (书海币) to spend on chapters and rewards. Only code sets them: no call grants coins. */
        public int coins;
        public int monthvotes, dayvotes, iscompletion;
        public Integer invitedBy;
        public final Map<String, String> openids = new HashMap<>();
        public final Set<String> boughtChapters = new HashSet<>();      // "articleid:chapterid"
        public final Set<Integer> boughtBooks = new HashSet<>(), autobuy = new HashSet<>(), remind = new HashSet<>();
        public final Map<Integer, ShelfItem> shelf = new LinkedHashMap<>();
        public final Map<Integer, ShelfItem> readlog = new HashMap<>();
        public final TreeSet<String> signins = new TreeSet<>();          // yyyy-MM-dd
        public final Map<Integer, String> taskAccepted = new HashMap<>(), taskDone = new HashMap<>(); // taskid -> day
        public final List<GiftCoin> gifts = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Vote> votes = new ArrayList<>();
        public final List<Purchase> purchases = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Integer> friends = new ArrayList<>();
        public final Set<String> grabbed = new HashSet<>();             // coupon grabs: "kaigong", "seckill:<day>"
        public final List<String> deviceTokens = new ArrayList<>();
    }

    public final Map<Integer, Book> books = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final Map<String, List<Integer>> lists = new HashMap<>();
    public final List<String> hotwords = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    public final Map<String, CouponTemplate> couponTemplates = new LinkedHashMap<>();
    public final List<PayOption> payOptions = new ArrayList<>();
    public final Map<String, String> switches = new HashMap<>();
    public final Map<String, List<String>> tips = new HashMap<>();
    public final Map<String, String> themes = new LinkedHashMap<>();
    public final Map<String, Integer> themeCounts = new HashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    /** The plain-text pages (user agreement, privacy policy): title and paragraphs by name. */
    public JSONObject documents;
    public final List<Review> reviews = new ArrayList<>();
    public JSONObject version, splash, config;

    /** Accounts by user name. A test gives coins with {@code state.users.get("name").coins = 100}. */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Every device token pushuser was given, with or without an account, oldest first. */
    public final List<String> deviceTokens = new ArrayList<>();
    public final Map<Integer, ReadDetail> readDetails = new HashMap<>();
    /** Time source for "today" and time stamps; a test may swap it. */
    public Clock clock = Clock.systemDefaultZone();

    private int nextUid = 10001, nextId = 1;
    private final SecureRandom random = new SecureRandom();

    // ---- loading -------------------------------------------------------------------------------

    public static Path dataPath() {
        return Path.of(System.getProperty("bookserver.data", "stubs/bookserver/data.json"));
    }

    public static State load(Path file) throws IOException {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        State s = new State();
        for (Object o : d.getJSONArray("categories")) s.categories.add(((JSONObject) o).toJavaObject(Category.class));
        for (Object o : d.getJSONArray("books")) {
            JSONObject j = (JSONObject) o;
            Book b = new Book();
            b.articleid = j.getIntValue("articleid");
            b.articlename = j.getString("articlename");
            b.author = j.getString("author");
            b.intro = j.getString("intro");
            b.keywords = j.getString("keywords") == null ? "" : j.getString("keywords");
            b.sortid = j.getIntValue("sortid");
            b.booktype = j.getIntValue("booktype");
            b.fullflag = j.getIntValue("fullflag");
            b.visit = j.getIntValue("visit");
            b.sales = j.getIntValue("sales");
            b.collect = j.getIntValue("collect");
            b.txtarticleid = j.getIntValue("txtarticleid");
            b.lastupdate = j.getLongValue("lastupdate");
            if (j.containsKey("wholesale")) b.wholesale = j.getString("wholesale");
            if (j.containsKey("pdftext")) b.pdftext = j.getJSONArray("pdftext").toJavaList(String.class);
            for (String k : new String[]{"vote", "vipvote", "reward"}) b.stats.put(k, j.getIntValue(k));
            JSONArray chs = j.getJSONArray("chapters");
            for (int i = 0; chs != null && i < chs.size(); i++) {
                JSONObject c = chs.getJSONObject(i);
                Chapter ch = new Chapter();
                ch.chapterorder = i + 1;
                ch.chapterid = c.containsKey("chapterid") ? c.getIntValue("chapterid") : b.articleid * 1000 + i + 1;
                ch.chaptername = c.getString("chaptername");
                ch.paytype = c.getIntValue("paytype");
                ch.saleprice = c.getIntValue("saleprice");
                ch.seconds = c.getIntValue("seconds");
                Object text = c.get("content");
                ch.content = text instanceof JSONArray ? String.join("\n", ((JSONArray) text).toJavaList(String.class))
                        : text == null ? "" : text.toString();
                b.chapters.add(ch);
            }
            s.books.put(b.articleid, b);
        }
        JSONObject lists = d.getJSONObject("lists");
        for (String k : lists.keySet()) s.lists.put(k, lists.getJSONArray(k).toJavaList(Integer.class));
        s.hotwords.addAll(d.getJSONArray("hotwords").toJavaList(String.class));
        for (Object o : d.getJSONArray("tasks")) s.tasks.add(((JSONObject) o).toJavaObject(Task.class));
        for (Object o : d.getJSONArray("coupons")) {
            CouponTemplate t = ((JSONObject) o).toJavaObject(CouponTemplate.class);
            s.couponTemplates.put(t.id, t);
        }
        for (Object o : d.getJSONArray("payoptions")) s.payOptions.add(((JSONObject) o).toJavaObject(PayOption.class));
        JSONObject sw = d.getJSONObject("switches");
        for (String k : sw.keySet()) s.switches.put(k, sw.getString(k));
        JSONObject tips = d.getJSONObject("tips");
        for (String k : tips.keySet()) s.tips.put(k, tips.getJSONArray(k).toJavaList(String.class));
        JSONObject themes = d.getJSONObject("themes");
        for (String k : themes.keySet()) s.themes.put(k, themes.getString(k));
        for (Object o : d.getJSONArray("gifts")) s.gifts.add(((JSONObject) o).toJavaObject(Gift.class));
        s.documents = d.getJSONObject("documents");
        for (Object o : d.getJSONArray("reviews")) {
            JSONObject j = (JSONObject) o;
            Review r = new Review();
            r.topicid = s.nextId++;
            r.articleid = j.getIntValue("articleid");
            r.poster = j.getString("poster");
            r.posttext = j.getString("posttext");
            r.posttime = j.getLongValue("posttime");
            r.replies = j.getIntValue("replies");
            r.dianzan = j.getIntValue("dianzan");
            s.reviews.add(r);
        }
        s.version = d.getJSONObject("version");
        s.splash = d.getJSONObject("splash");
        s.config = d.getJSONObject("config");
        return s;
    }

    // ---- time ----------------------------------------------------------------------------------

    public long now() { return clock.millis() / 1000; }
    public String today() { return LocalDate.now(clock).toString(); }
    public int id() { return nextId++; }

    /** A time stamp (seconds) as date-time text, yyyy-MM-dd HH:mm:ss, in the clock's zone. */
    public String dateTime(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), clock.getZone()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- users ---------------------------------------------------------------------------------

    public User byUid(String uid) {
        for (User u : users.values()) if (String.valueOf(u.uid).equals(uid)) return u;
        return null;
    }

    /** The account a call comes from: the common "uid" part if it names one, else "username". */
    public User caller(Map<String, String> p) {
        User u = byUid(p.get("uid"));
        return u != null ? u : users.get(p.get("username") == null ? "" : p.get("username").trim());
    }

    /** Creates an account; throws IllegalArgumentException with the message to show. */
    public User register(String uname, String pass, String name) {
        uname = uname == null ? "" : uname.trim();
        if (!uname.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,20}")) throw new IllegalArgumentException("用户名须为2-20位字母、数字、下划线或汉字");
        if (pass == null || pass.length() < 6) throw new IllegalArgumentException("密码至少6位");
        if (users.containsKey(uname)) throw new IllegalArgumentException("用户名已存在");
        User u = new User();
        u.uid = nextUid++;
        u.uname = uname;
        u.pass = pass;
        u.name = name == null || name.isBlank() ? uname : name.trim();
        u.inviteCode = "Q" + u.uid;
        users.put(uname, u);
        return u;
    }

    /** The account bound to a third-party openid, made (and bound) on first use. */
    public User thirdParty(String type, String openid, String nickname, String avatar) {
        User bound = ownerOf(type, openid);
        if (bound != null) return bound;
        String pass = Long.toString((random.nextLong() & Long.MAX_VALUE) | (1L << 60), 36);
        String uname = type + nextUid;
        while (users.containsKey(uname)) uname = type + nextUid++;
        User u = register(uname, pass, nickname);
        bind(u, type, openid, nickname);
        if (avatar != null && !"null".equals(avatar)) u.avatar = avatar;
        return u;
    }

    public void bind(User u, String type, String openid, String nickname) {
        u.openids.put(type, openid);
        String nick = nickname == null || "null".equals(nickname) ? "" : nickname;
        if ("wechat".equals(type)) u.wxNickname = nick;
        else if ("qq".equals(type)) u.qqNickname = nick;
        else u.wbNickname = nick;
    }

    public User ownerOf(String type, String openid) {
        for (User u : users.values()) if (openid.equals(u.openids.get(type))) return u;
        return null;
    }

    public void deleteUser(User u) {
        users.remove(u.uname);
    }

    public boolean signedToday(User u) { return u.signins.contains(today()); }

    /** Recommend tickets come back to the daily allowance on a user's first call of a day. */
    public void refreshDayVotes(User u) {
        if (!today().equals(u.dayvotesDay)) {
            u.dayvotesDay = today();
            u.dayvotes = config.getIntValue("dailyRecommendVotes");
        }
    }

    /** Gift coins are a record of rewards (sign-in, tasks, invites). They are not spent on chapters. */
    public void gift(User u, int coin, String type, String note) {
        GiftCoin g = new GiftCoin();
        g.coin = coin;
        g.type = type;
        g.note = note;
        g.begindate = now();
        g.enddate = now() + config.getLongValue("giftDays") * 86400;
        u.gifts.add(g);
    }

    public int usableGift(User u) {
        int sum = 0;
        for (GiftCoin g : u.gifts) if (g.enddate == 0 || g.enddate >= now()) sum += g.coin;
        return sum;
    }

    public Coupon grantCoupon(User u, CouponTemplate t) {
        Coupon c = new Coupon();
        c.id = id();
        c.template = t.id;
        c.amount = t.amount;
        c.minimums = t.minimums;
        c.adddate = c.modifydate = c.begindate = now();
        c.enddate = now() + t.days * 86400L;
        u.coupons.add(c);
        return c;
    }

    /** Tickets of one kind ("vote", "vipvote") the user cast today, or this month. */
    public int cast(User u, String mid, boolean month) {
        String when = month ? today().substring(0, 8) : today();
        int n = 0;
        for (Vote v : u.votes) if (mid.equals(v.mid) && dateTime(v.addtime).startsWith(when)) n += v.num;
        return n;
    }

    public int spent(User u) {
        int sum = 0;
        for (Purchase p : u.purchases) sum += p.cost;
        for (Vote v : u.votes) if ("reward".equals(v.mid)) sum += v.num;
        return sum;
    }

    // ---- books and chapters --------------------------------------------------------------------

    public Book book(String id) {
        try {
            return books.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Category category(int sortid) {
        for (Category c : categories) if (c.sortid == sortid) return c;
        return null;
    }

    public String channel(Book b) {
        Category c = category(b.sortid);
        return c == null ? "" : c.channel;
    }

    public Chapter chapterById(Book b, int id) {
        for (Chapter c : b.chapters) if (c.chapterid == id) return c;
        return null;
    }

    public Chapter chapterByOrder(Book b, int order) {
        return order >= 1 && order <= b.chapters.size() ? b.chapters.get(order - 1) : null;
    }

    public boolean limitFree(Book b) {
        return lists.getOrDefault("free", List.of()).contains(b.articleid);
    }

    public boolean bought(User u, Book b, Chapter c) {
        return u != null && (u.boughtBooks.contains(b.articleid) || u.boughtChapters.contains(b.articleid + ":" + c.chapterid));
    }

    /** Free chapter, limited-free book, or bought (alone or with the whole book). */
    public boolean canRead(User u, Book b, Chapter c) {
        return c.paytype == 0 || limitFree(b) || bought(u, b, c);
    }

    public List<Chapter> unbought(User u, Book b) {
        List<Chapter> out = new ArrayList<>();
        for (Chapter c : b.chapters) if (!canRead(u, b, c)) out.add(c);
        return out;
    }

    public int batchPrice(List<Chapter> chs) {
        int sum = 0;
        for (Chapter c : chs) sum += c.saleprice;
        return (int) Math.round(sum * config.getDoubleValue("batchDiscount"));
    }

    /** Pays {@code cost} coins for the chapters; null when done, else the reason it failed. */
    public String buy(User u, Book b, List<Chapter> chs, int cost) {
        if (u.coins < cost) return "余额不足，请先充值";
        u.coins -= cost;
        int left = cost;
        for (int i = 0; i < chs.size(); i++) {
            Chapter c = chs.get(i);
            u.boughtChapters.add(b.articleid + ":" + c.chapterid);
            Purchase p = new Purchase();
            p.articleid = b.articleid;
            p.chapterid = c.chapterid;
            p.cost = i == chs.size() - 1 ? left : Math.min(left, c.saleprice);
            left -= p.cost;
            p.time = now();
            u.purchases.add(p);
        }
        b.sales += chs.size();
        return null;
    }

    public String buyBook(User u, Book b, int cost) {
        if (u.coins < cost) return "余额不足，请先充值";
        u.coins -= cost;
        u.boughtBooks.add(b.articleid);
        Purchase p = new Purchase();
        p.articleid = b.articleid;
        p.cost = cost;
        p.time = now();
        u.purchases.add(p);
        b.sales++;
        return null;
    }

    public int words(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) n += b.booktype == 1 ? 0 : c.content.replaceAll("\\s", "").length();
        return n;
    }

    public int sumPrice(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) if (c.paytype == 1) n += c.saleprice;
        return n;
    }

    /** How many shelves hold the book, on top of the data's start value. */
    public int collect(Book b) {
        int n = b.collect;
        for (User u : users.values()) if (u.shelf.containsKey(b.articleid)) n++;
        return n;
    }

    /** The ranking value of one book: 1 sales, 2 recommend tickets, 3 shelves, 4 clicks, 6 words. */
    public int rankValue(Book b, int type) {
        switch (type) {
            case 1: return b.sales;
            case 3: return collect(b);
            case 4: return b.visit;
            case 6: return words(b);
            default: return b.stats.getOrDefault("vote", 0);
        }
    }

    /** Case-insensitive match of every word of the query against name, author, category, keywords and intro. */
    public List<Book> search(String query) {
        List<Book> out = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase();
        if (q.isEmpty()) return out;
        for (Book b : books.values()) {
            Category c = category(b.sortid);
            String hay = (b.articlename + " " + b.author + " " + (c == null ? "" : c.name) + " " + b.keywords + " " + b.intro).toLowerCase();
            boolean all = true;
            for (String w : q.split("\\s+")) all &= hay.contains(w);
            if (all) out.add(b);
        }
        return out;
    }
}
