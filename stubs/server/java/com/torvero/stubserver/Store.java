// Part of the stand-in API server (stubs/server): the in-memory state, seeded from the JSON files of the data folder.
package com.torvero.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static class User {
        public String uid, phone, password, nickname, theFace, isVip, viptype, balance, wxOauth, qqOauth;
        public int loginNum;
        public String lastLoginTime, nowLoginTime;
        public String token, usersig;
        public List<String> collects = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        /** word id → "new" (word book) or "remember" (mastered) */
        public Map<String, String> words = new LinkedHashMap<>();
        public List<String> liveRecords = new ArrayList<>();
    }

    public static class Record {
        public String cid, vid;
        public int second;
        public long time;
    }

    public static class Order {
        public String id, uid, cid = "", vid = "", live = "", amount, payMethod, isUse = "0";
        /** the membership type ("2" or "3") a VIP order buys; "" for other orders */
        public String vip = "";
        public boolean paid;
        public long time;
    }

    public static class Booking {
        public String uid, cid, name, phone;
        public long time;
    }

    public static class Subject {
        public String id, title;
    }

    public static class Sort {
        public String id, pid, title;
    }

    public static class Banner {
        public String cid, content, picture, title, type, url;
    }

    public static class Course {
        public String id, oneSort, sort, title, picture, maxPicture, tag, isFree, oldPrice, newPrice;
        public String pathinfo, applicablePeople, lecturerIntroduction, description;
        public int allHits;
        public List<Chapter> chapters = new ArrayList<>();
        public List<Note> notes = new ArrayList<>();
        public Appoint appoint;
    }

    public static class Chapter {
        public String name;
        public List<Video> videos = new ArrayList<>();
    }

    public static class Video {
        public String id, title, isFree, thePrice, timeLength, file;
    }

    /** Lecture notes; the app asks for one by its sort, so sorts are unique. */
    public static class Note {
        public String id, sort, title, file;
    }

    /** Booking data of a course; times are days from the server's start. */
    public static class Appoint {
        public String teacher;
        public int classDays, orderFromDays, orderToDays;
    }

    public static class LiveType {
        public String id, title;
    }

    /** A live session; start is minutes from the server's start (negative: already begun). */
    public static class Live {
        public String id, cid, type, tid, title, url, pathinfo, price, promotion_price, trialtime, user_num, watchNum;
        public int startMinutes, lengthMinutes;
        public List<String> backurl = new ArrayList<>();
    }

    public static class Word {
        public String id, title, pronunciationEn, pronunciationUsa;
        public List<String> explain = new ArrayList<>(), otherNote = new ArrayList<>();
    }

    public static class Version {
        public String version, content, file;
    }

    public static class Page {
        public String title, content;
    }

    public static class Region {
        public String id, title;
    }

    /** A school of the guide (with its region) or a news article. */
    public static class Guide {
        public String id, region, title, picture, jianjie, content, addTime;
    }

    public static class VipPlan {
        public String title, price;
    }

    /** A row of the membership table: "1" where non-members, normal or super members have it. */
    public static class VipFeature {
        public String title, novip, avip, bvip;
    }

    private static class CourseSeed {
        List<Subject> subjects;
        List<Sort> sorts;
        List<Banner> banners;
        List<Course> courses;
    }

    private static class LiveSeed {
        List<LiveType> types;
        List<Live> lives;
    }

    private static class WordSeed {
        int groupSize;
        List<Word> words;
    }

    private static class AppSeed {
        Version version;
        Map<String, Page> pages;
    }

    private static class GuideSeed {
        List<Region> regions;
        List<Guide> schools;
        List<Guide> news;
        VipSeed vip;
    }

    private static class VipSeed {
        Map<String, VipPlan> plans;
        List<VipFeature> features;
    }

    private final SecureRandom random = new SecureRandom();
    /** Seconds since the epoch when the store was seeded; seed times count from it. */
    public final long startedAt = System.currentTimeMillis() / 1000;
    /** The folder the store was seeded from (other seed files are read from it too). */
    public final Path dataDir;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Booking> bookings = new ArrayList<>();
    /** phone → the SMS code last issued by /member/getCode */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<Subject> subjects;
    public final List<Sort> sorts;
    public final List<Banner> banners;
    public final List<Course> courses;
    public final List<LiveType> liveTypes;
    public final List<Live> lives;
    public final List<Word> words;
    public final int wordGroupSize;
    public Version version;
    public final Map<String, Page> pages;
    public final List<Region> regions;
    public final List<Guide> schools;
    public final List<Guide> news;
    /** membership type ("2" normal, "3" super) → its plan */
    public final Map<String, VipPlan> vipPlans;
    public final List<VipFeature> vipFeatures;

    public Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        Type userList = new TypeToken<List<User>>() { }.getType();
        Type orderList = new TypeToken<List<Order>>() { }.getType();
        for (User u : this.<List<User>>read(dataDir.resolve("users.json"), userList)) {
            users.put(u.uid, u);
        }
        orders.addAll(this.<List<Order>>read(dataDir.resolve("orders.json"), orderList));
        CourseSeed c = read(dataDir.resolve("courses.json"), CourseSeed.class);
        subjects = c.subjects;
        sorts = c.sorts;
        banners = c.banners;
        courses = c.courses;
        LiveSeed l = read(dataDir.resolve("lives.json"), LiveSeed.class);
        liveTypes = l.types;
        lives = l.lives;
        WordSeed w = read(dataDir.resolve("words.json"), WordSeed.class);
        words = w.words;
        wordGroupSize = w.groupSize;
        AppSeed a = read(dataDir.resolve("app.json"), AppSeed.class);
        version = a.version;
        pages = a.pages;
        GuideSeed g = read(dataDir.resolve("guides.json"), GuideSeed.class);
        regions = g.regions;
        schools = g.schools;
        news = g.news;
        vipPlans = g.vip.plans;
        vipFeatures = g.vip.features;
    }

    private <T> T read(Path file, Type type) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, type);
        }
    }

    /** A seed file of the data folder, read as type (for the endpoint classes that keep their own state). */
    public <T> T seed(String name, Class<T> type) {
        try {
            return read(dataDir.resolve(name), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long now() {
        return System.currentTimeMillis() / 1000;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks the code sent to the phone and uses it up. */
    public boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public User userByPhone(String phone) {
        if (phone.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User newUser(String phone, String password, String nickname, String theFace) {
        int max = 0;
        for (String uid : users.keySet()) {
            max = Math.max(max, Integer.parseInt(uid));
        }
        User u = new User();
        u.uid = String.valueOf(max + 1);
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        u.theFace = theFace;
        u.isVip = "0";
        u.viptype = "0";
        u.balance = "0.00";
        users.put(u.uid, u);
        return u;
    }

    /** Signs the user in: a new token and IM signature, and the login counters moved on. */
    public String newToken(User u) {
        u.token = hex(16);
        u.usersig = hex(24);
        u.loginNum++;
        u.lastLoginTime = u.nowLoginTime == null ? String.valueOf(now()) : u.nowLoginTime;
        u.nowLoginTime = String.valueOf(now());
        return u.token;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public Course course(String id) {
        for (Course c : courses) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public static List<Video> videos(Course c) {
        List<Video> all = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            all.addAll(ch.videos);
        }
        return all;
    }

    public static Video video(Course c, String vid) {
        for (Video v : videos(c)) {
            if (v.id.equals(vid)) {
                return v;
            }
        }
        return null;
    }

    public Live live(String id) {
        for (Live l : lives) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    public Word word(String id) {
        for (Word w : words) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        return null;
    }

    public Order newOrder(User u, String cid, String vid, String live, String amount, String payMethod, String isUse) {
        int max = 0;
        for (Order x : orders) {
            max = Math.max(max, Integer.parseInt(x.id));
        }
        Order o = new Order();
        o.id = String.valueOf(max + 1);
        o.uid = u.uid;
        o.cid = cid;
        o.vid = vid;
        o.live = live;
        o.amount = amount;
        o.payMethod = payMethod;
        o.isUse = isUse;
        o.time = now();
        orders.add(o);
        return o;
    }

    public Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** What a completed payment does: the order counts as bought; a wallet order takes what the balance covers. */
    public synchronized void markPaid(String orderId) {
        Order o = order(orderId);
        if (o == null || o.paid) {
            return;
        }
        o.paid = true;
        User u = users.get(o.uid);
        if ("1".equals(o.isUse) && u != null) {
            double balance = Double.parseDouble(u.balance);
            double used = Math.min(balance, Double.parseDouble(o.amount));
            u.balance = String.format("%.2f", balance - used);
        }
    }

    public boolean ownsCourse(User u, String cid) {
        return paid(u, cid, "", null);
    }

    public boolean ownsVideo(User u, String cid, String vid) {
        return ownsCourse(u, cid) || paid(u, cid, vid, null);
    }

    public boolean ownsLive(User u, String liveId) {
        return paid(u, null, null, liveId);
    }

    private boolean paid(User u, String cid, String vid, String live) {
        if (u == null) {
            return false;
        }
        for (Order o : orders) {
            if (o.paid && o.uid.equals(u.uid)
                    && (cid == null || cid.equals(o.cid)) && (vid == null || vid.equals(o.vid))
                    && (live == null || live.equals(o.live))) {
                return true;
            }
        }
        return false;
    }

    public boolean canWatch(User u, Course c, Video v) {
        return "1".equals(c.isFree) || "1".equals(v.isFree) || ownsVideo(u, c.id, v.id);
    }

    /** "1" when every video of the course may be watched by the user. */
    public String allBuy(User u, Course c) {
        if ("1".equals(c.isFree) || ownsCourse(u, c.id)) {
            return "1";
        }
        for (Video v : videos(c)) {
            if (!canWatch(u, c, v)) {
                return "0";
            }
        }
        return "1";
    }

    public long liveStart(Live l) {
        return startedAt + l.startMinutes * 60L;
    }

    /** "0" not started yet, "1" on air, "2" over (replay). */
    public String liveState(Live l) {
        long now = now();
        if (now < liveStart(l)) {
            return "0";
        }
        return now < liveStart(l) + l.lengthMinutes * 60L ? "1" : "2";
    }

    public Record record(User u, String cid, String vid) {
        for (Record r : u.records) {
            if (r.cid.equals(cid) && r.vid.equals(vid)) {
                return r;
            }
        }
        return null;
    }
}
