// Part of the stand-in API server (stubs/server): live sessions, by course or by state and type, their types, buying one, and the live history.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;
import com.torvero.stubserver.Store.Live;
import com.torvero.stubserver.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Lives {
    private static final int PAGE_SIZE = 10;

    private Lives() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("/Member/livemake", Lives::livemake);
        apis.put("/Member/returnliveRecord", Lives::returnliveRecord);
        apis.put("/Member/delLives", Lives::delLives);
        apis.put("/Member/livetype", Lives::livetype);
        apis.put("/Buy/livepay", Lives::livepay);
    }

    private static List<String> backurls(Req r, Live l) {
        List<String> urls = new ArrayList<>();
        for (String name : l.backurl) {
            urls.add(r.base + "/files/" + name);
        }
        return urls;
    }

    static Map<String, Object> liveRow(Req r, Live l, User u) {
        String state = r.store.liveState(l);
        boolean owned = r.store.ownsLive(u, l.id);
        boolean free = Double.parseDouble(l.price) == 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("tid", l.tid);
        m.put("title", l.title);
        m.put("url", l.url);
        m.put("pathinfo", l.pathinfo);
        m.put("price", l.price);
        m.put("promotion_price", l.promotion_price);
        m.put("time", String.valueOf(r.store.liveStart(l)));
        m.put("start_time", state.equals("0") ? "0" : String.valueOf(r.store.liveStart(l)));
        m.put("status", state);
        m.put("type", l.type);
        m.put("is_buy", owned ? "1" : "0");
        m.put("buy", owned || free ? "1" : "0");
        m.put("trialtime", l.trialtime);
        m.put("user_num", l.user_num);
        m.put("watchNum", l.watchNum);
        m.put("returnurlA", r.base + "/files/live/" + l.id + ".flv");
        m.put("backurl", state.equals("2") ? backurls(r, l) : new ArrayList<String>());
        return m;
    }

    /** With course_id: that course's lives in four groups; else a page of lives in one state and type. */
    private static Answer livemake(Req r) {
        User u = r.userOrGuest();
        if (r.has("course_id")) {
            Courses.course(r, "course_id");
            List<Object> on = new ArrayList<>(), yes = new ArrayList<>(), no = new ArrayList<>(), back = new ArrayList<>();
            for (Live l : r.store.lives) {
                if (!l.cid.equals(r.p("course_id"))) {
                    continue;
                }
                String state = r.store.liveState(l);
                List<Object> group = state.equals("1") ? on : state.equals("2") ? back : r.store.ownsLive(u, l.id) ? yes : no;
                group.add(liveRow(r, l, u));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", on);
            data.put("nostart_yes", yes);
            data.put("nostart_no", no);
            data.put("back", back);
            return Answer.ok("获取成功", data);
        }
        String type = r.p("type");
        List<Live> found = new ArrayList<>();
        for (Live l : r.store.lives) {
            if (r.store.liveState(l).equals(r.p("status")) && (type.isEmpty() || type.equals("0") || type.equals(l.type))) {
                found.add(l);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Live l : Req.page(found, PAGE_SIZE, r.num("page", 1))) {
            rows.add(liveRow(r, l, u));
        }
        return Answer.ok("获取成功", rows);
    }

    private static Answer returnliveRecord(Req r) {
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (String id : Req.page(u.liveRecords, PAGE_SIZE, r.num("page", 1))) {
            Live l = r.store.live(id);
            if (l == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("title", l.title);
            m.put("url", l.url);
            m.put("backurl", backurls(r, l));
            rows.add(m);
        }
        return Answer.ok("获取成功", rows);
    }

    private static Answer delLives(Req r) {
        User u = r.user();
        if (!u.liveRecords.remove(r.p("id"))) {
            throw new Fail("记录不存在");
        }
        return Answer.ok("删除成功", "");
    }

    private static Answer livetype(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Store.LiveType t : r.store.liveTypes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("title", t.title);
            rows.add(m);
        }
        return Answer.ok("获取成功", rows);
    }

    /** An unpaid order for the live at its current price; sign is the order's pay page. */
    private static Answer livepay(Req r) {
        User u = r.user();
        Live l = r.store.live(r.p("live_id"));
        if (l == null) {
            throw new Fail("直播不存在");
        }
        if (Double.parseDouble(l.price) == 0 || r.store.ownsLive(u, l.id)) {
            throw new Fail(2, "您已购买过该直播");
        }
        if (r.p("payMethod").isEmpty()) {
            throw new Fail("请选择支付方式");
        }
        String amount = l.promotion_price.isEmpty() ? l.price : l.promotion_price;
        Store.Order o = r.store.newOrder(u, "", "", l.id, amount, r.p("payMethod"), "0");
        return Answer.ok("下单成功", "").with("sign", r.base + "/pay/page?order=" + o.id);
    }
}
