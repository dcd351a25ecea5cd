// Part of the stand-in API server (stubs/server): courses, videos, notes, history, favourites, orders and bookings.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;
import com.torvero.stubserver.Store.Course;
import com.torvero.stubserver.Store.User;
import com.torvero.stubserver.Store.Video;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Courses {
    private Courses() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("/Course/courseIndex", Courses::courseIndex);
        apis.put("/Course/courseList", Courses::courseList);
        apis.put("/Course/getCourseSort", Courses::getCourseSort);
        apis.put("/Course/courseSearch", Courses::courseSearch);
        apis.put("/Course/courseShowOne", Courses::courseShowOne);
        apis.put("/Course/videoList", Courses::videoList);
        apis.put("/Course/isBuy", Courses::isBuy);
        apis.put("/Course/courseNoteList", Courses::courseNoteList);
        apis.put("/Course/downloadNote", Courses::downloadNote);
        apis.put("/Course/playRecord", Courses::playRecord);
        apis.put("/Course/recordList", Courses::recordList);
        apis.put("/Course/del", Courses::del);
        apis.put("/Course/collect", Courses::collect);
        apis.put("/Member/courseCollect", Courses::courseCollect);
        apis.put("/Course/share", Courses::share);
        apis.put("/Course/courseInfo", Courses::courseInfo);
        apis.put("/Buy/buyxjy", Courses::buy);
        apis.put("/Member/haveBuy", Courses::haveBuy);
        apis.put("/Course/appointInfo", Courses::appointInfo);
        apis.put("/Course/appoint", Courses::appoint);
    }

    static Course course(Req r, String field) {
        Course c = r.store.course(r.p(field));
        if (c == null) {
            throw new Fail("课程不存在");
        }
        return c;
    }

    private static Video video(Course c, String vid) {
        Video v = Store.video(c, vid);
        if (v == null) {
            throw new Fail("视频不存在");
        }
        return v;
    }

    static Map<String, Object> courseRow(Course c, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("title", c.title);
        m.put("picture", c.picture);
        m.put("maxPicture", c.maxPicture);
        m.put("tag", c.tag);
        m.put("isFree", c.isFree);
        m.put("oldPrice", c.oldPrice);
        m.put("newPrice", c.newPrice);
        m.put("classes", String.valueOf(Store.videos(c).size()));
        m.put("allHits", String.valueOf(c.allHits));
        m.put("pathinfo", c.pathinfo);
        m.put("applicablePeople", c.applicablePeople);
        m.put("lecturerIntroduction", c.lecturerIntroduction);
        m.put("description", c.description);
        m.put("is_collect", u != null && u.collects.contains(c.id) ? "1" : "0");
        return m;
    }

    private static List<Map<String, Object>> rows(List<Course> courses, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Course c : courses) {
            rows.add(courseRow(c, u));
        }
        return rows;
    }

    /** Banners, then one section per subject with a page of its courses. */
    private static Answer courseIndex(Req r) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", b.cid);
            m.put("content", b.content);
            m.put("picture", b.picture);
            m.put("title", b.title);
            m.put("type", b.type);
            m.put("url", b.url.startsWith("/") ? r.base + b.url : b.url);
            banners.add(m);
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Store.Subject sub : r.store.subjects) {
            List<Course> items = new ArrayList<>();
            for (Course c : r.store.courses) {
                if (c.oneSort.equals(sub.id)) {
                    items.add(c);
                }
            }
            items = r.page(items);
            if (!items.isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", sub.title);
                m.put("item", rows(items, null));
                sections.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", sections);
        return Answer.ok("获取成功", data).with("banner", banners);
    }

    /** A subject's courses, narrowed to one sub-category unless sort is empty or "0". */
    private static Answer courseList(Req r) {
        String sort = r.p("sort");
        List<Course> found = new ArrayList<>();
        for (Course c : r.store.courses) {
            if (c.oneSort.equals(r.p("oneSort")) && (sort.isEmpty() || sort.equals("0") || sort.equals(c.sort))) {
                found.add(c);
            }
        }
        return Answer.ok("获取成功", rows(r.page(found), null));
    }

    private static Answer getCourseSort(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Sort s : r.store.sorts) {
            if (s.pid.equals(r.p("pid"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("title", s.title);
                list.add(m);
            }
        }
        return Answer.ok("获取成功", list);
    }

    private static Answer courseSearch(Req r) {
        String key = r.p("keywords");
        if (key.isEmpty()) {
            throw new Fail("请输入搜索内容");
        }
        List<Course> found = new ArrayList<>();
        for (Course c : r.store.courses) {
            if (c.title.contains(key) || c.description.contains(key)) {
                found.add(c);
            }
        }
        return Answer.ok("获取成功", rows(found, null));
    }

    private static Answer courseShowOne(Req r) {
        User u = r.userOrGuest();
        Course c = course(r, "id");
        c.allHits++;
        return Answer.ok("获取成功", courseRow(c, u)).with("allBuy", r.store.allBuy(u, c));
    }

    /** Chapters with their videos; a video's file is given only to those who may watch it. */
    private static Answer videoList(Req r) {
        User u = r.userOrGuest();
        Course c = course(r, "id");
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (Store.Chapter ch : c.chapters) {
            List<Map<String, Object>> videos = new ArrayList<>();
            for (int i = 0; i < ch.videos.size(); i++) {
                Video v = ch.videos.get(i);
                boolean watch = r.store.canWatch(u, c, v);
                Store.Record rec = u == null ? null : r.store.record(u, c.id, v.id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v.id);
                m.put("title", v.title);
                m.put("sort", String.valueOf(i + 1));
                m.put("isFree", "1".equals(c.isFree) ? "1" : v.isFree);
                m.put("isBuy", r.store.ownsVideo(u, c.id, v.id) ? "1" : "0");
                m.put("thePrice", v.thePrice);
                m.put("timeLength", v.timeLength);
                m.put("watchSecond", String.valueOf(rec == null ? 0 : rec.second));
                m.put("fileHost", r.base + "/files");
                m.put("filePath", watch ? "/" + v.file : "");
                videos.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", ch.name);
            m.put("content", videos);
            chapters.add(m);
        }
        return Answer.ok("获取成功", chapters).with("allBuy", r.store.allBuy(u, c));
    }

    private static Answer isBuy(Req r) {
        User u = r.user();
        Course c = course(r, "id");
        Video v = video(c, r.p("vid"));
        if (!r.store.canWatch(u, c, v)) {
            throw new Fail("您未购买该视频，请先购买");
        }
        return Answer.ok("可以播放", "").with("fileHost", r.base + "/files").with("filePath", "/" + v.file);
    }

    private static Map<String, Object> noteRow(Req r, Store.Note n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("sort", n.sort);
        m.put("title", n.title);
        m.put("fileHost", r.base + "/files");
        m.put("filePath", "/" + n.file);
        return m;
    }

    private static Answer courseNoteList(Req r) {
        r.userOrGuest();
        Course c = course(r, "id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Note n : c.notes) {
            list.add(noteRow(r, n));
        }
        return Answer.ok("获取成功", list);
    }

    /** The app sends the note's sort as id; the notes of a free or bought course may be downloaded. */
    private static Answer downloadNote(Req r) {
        User u = r.user();
        for (Course c : r.store.courses) {
            for (Store.Note n : c.notes) {
                if (n.sort.equals(r.p("id"))) {
                    if (!"1".equals(c.isFree) && !r.store.ownsCourse(u, c.id)) {
                        throw new Fail("请先购买课程后再下载讲义");
                    }
                    return Answer.ok("可以下载", noteRow(r, n));
                }
            }
        }
        throw new Fail("讲义不存在");
    }

    private static Answer playRecord(Req r) {
        User u = r.user();
        Course c = course(r, "cid");
        Video v = video(c, r.p("vid"));
        int second = r.num("second", -1);
        if (second < 0) {
            throw new Fail("播放进度不正确");
        }
        Store.Record rec = r.store.record(u, c.id, v.id);
        if (rec == null) {
            rec = new Store.Record();
            rec.cid = c.id;
            rec.vid = v.id;
            u.records.add(rec);
        }
        rec.second = second;
        rec.time = r.store.now();
        return Answer.ok("记录成功", "");
    }

    /** The user's watch history, latest first. */
    private static Answer recordList(Req r) {
        User u = r.user();
        List<Store.Record> recs = new ArrayList<>(u.records);
        recs.sort(Comparator.comparingLong((Store.Record x) -> x.time).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Record rec : r.page(recs)) {
            Course c = r.store.course(rec.cid);
            Video v = c == null ? null : Store.video(c, rec.vid);
            if (v == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", c.id);
            m.put("vid", v.id);
            m.put("title", v.title);
            m.put("picture", c.picture);
            m.put("watchSecond", String.valueOf(rec.second));
            m.put("timeLength", v.timeLength);
            m.put("filePath", "/" + v.file);
            list.add(m);
        }
        return Answer.ok("获取成功", list).with("fileHost", r.base + "/files");
    }

    private static Answer del(Req r) {
        User u = r.user();
        Store.Record rec = r.store.record(u, r.p("cid"), r.p("vid"));
        if (rec == null) {
            throw new Fail("记录不存在");
        }
        u.records.remove(rec);
        return Answer.ok("删除成功", "");
    }

    private static Answer collect(Req r) {
        User u = r.user();
        Course c = course(r, "id");
        if (u.collects.remove(c.id)) {
            return Answer.ok("已取消收藏", "");
        }
        u.collects.add(c.id);
        return Answer.ok("收藏成功", "");
    }

    private static Answer courseCollect(Req r) {
        User u = r.user();
        List<Course> list = new ArrayList<>();
        for (String id : u.collects) {
            Course c = r.store.course(id);
            if (c != null) {
                list.add(c);
            }
        }
        return Answer.ok("获取成功", rows(r.page(list), u));
    }

    private static Answer share(Req r) {
        r.user();
        Course c = course(r, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", c.title);
        m.put("description", c.description);
        return Answer.ok("获取成功", m).with("url", r.base + "/share/course?id=" + c.id);
    }

    /** What an order would buy: the course, or one video of it when vid is given; root wallet = the balance. */
    private static Answer courseInfo(Req r) {
        User u = r.user();
        Course c = course(r, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("picture", c.picture);
        m.put("title", c.title);
        m.put("tag", c.tag);
        m.put("classes", String.valueOf(Store.videos(c).size()));
        if (r.p("vid").isEmpty()) {
            m.put("oldPrice", c.oldPrice);
            m.put("v_title", "");
        } else {
            Video v = video(c, r.p("vid"));
            m.put("oldPrice", v.thePrice);
            m.put("v_title", v.title);
        }
        return Answer.ok("获取成功", m).with("wallet", u.balance);
    }

    /** Makes an unpaid order; sign is this server's pay page for it. Status 2 when it is already owned. */
    private static Answer buy(Req r) {
        User u = r.user();
        Course c = course(r, "cid");
        String vid = r.p("vid");
        String amount;
        if (vid.isEmpty()) {
            if ("1".equals(r.store.allBuy(u, c))) {
                throw new Fail(2, "您已购买过该课程");
            }
            amount = c.oldPrice;
        } else {
            Video v = video(c, vid);
            if (r.store.canWatch(u, c, v)) {
                throw new Fail(2, "您已购买过该视频");
            }
            amount = v.thePrice;
        }
        if (r.p("payMethod").isEmpty()) {
            throw new Fail("请选择支付方式");
        }
        Store.Order o = r.store.newOrder(u, c.id, vid, "", amount, r.p("payMethod"), r.p("is_use"));
        return Answer.ok("下单成功", "").with("sign", r.base + "/pay/page?order=" + o.id);
    }

    /** The courses of the user's paid orders (whole course or a video of it). */
    private static Answer haveBuy(Req r) {
        User u = r.user();
        List<Course> list = new ArrayList<>();
        for (Store.Order o : r.store.orders) {
            Course c = r.store.course(o.cid);
            if (o.paid && o.uid.equals(u.uid) && c != null && !list.contains(c)) {
                list.add(c);
            }
        }
        return Answer.ok("获取成功", rows(list, u));
    }

    private static Store.Appoint appoint(Course c) {
        if (c.appoint == null) {
            throw new Fail("该课程暂不接受预约");
        }
        return c.appoint;
    }

    private static boolean booked(Store s, User u, Course c) {
        for (Store.Booking b : s.bookings) {
            if (b.uid.equals(u.uid) && b.cid.equals(c.id)) {
                return true;
            }
        }
        return false;
    }

    private static Answer appointInfo(Req r) {
        User u = r.user();
        Course c = course(r, "id");
        Store.Appoint a = appoint(c);
        long day = 24 * 3600L;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", c.title);
        m.put("teacher", a.teacher);
        m.put("description", c.description);
        m.put("classTime", String.valueOf(r.store.startedAt + a.classDays * day));
        m.put("orderTime", String.valueOf(r.store.startedAt + a.orderFromDays * day));
        m.put("endTime", String.valueOf(r.store.startedAt + a.orderToDays * day));
        m.put("is_appoint", booked(r.store, u, c) ? "1" : "0");
        return Answer.ok("获取成功", m);
    }

    private static Answer appoint(Req r) {
        User u = r.user();
        Course c = course(r, "id");
        Store.Appoint a = appoint(c);
        if (r.p("name").isEmpty()) {
            throw new Fail("请输入姓名");
        }
        String phone = Accounts.phone(r);
        long day = 24 * 3600L;
        long now = r.store.now();
        if (now < r.store.startedAt + a.orderFromDays * day || now > r.store.startedAt + a.orderToDays * day) {
            throw new Fail("不在预约时间内");
        }
        if (booked(r.store, u, c)) {
            throw new Fail("您已预约过该课程");
        }
        Store.Booking b = new Store.Booking();
        b.uid = u.uid;
        b.cid = c.id;
        b.name = r.p("name");
        b.phone = phone;
        b.time = now;
        r.store.bookings.add(b);
        return Answer.ok("预约成功", "");
    }
}
