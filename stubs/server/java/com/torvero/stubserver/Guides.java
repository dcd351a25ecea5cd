// Part of the stand-in API server (stubs/server): the school guide, regions and news; the membership plans and their orders.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;
import com.torvero.stubserver.Store.Guide;
import com.torvero.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Guides {
    private Guides() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("/Guide/guideList", Guides::guideList);
        apis.put("/Guide/region", Guides::region);
        apis.put("/Guide/guideSearch", Guides::guideSearch);
        apis.put("/Guide/informationList", Guides::informationList);
        apis.put("/Buy/returnVip", Guides::returnVip);
        apis.put("/Buy/buyy", Guides::buyVip);
    }

    private static Map<String, Object> row(Guide g, String picture) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("title", g.title);
        m.put("picture", picture);
        m.put("jianjie", g.jianjie);
        m.put("content", g.content);
        m.put("addTime", g.addTime);
        return m;
    }

    /** The schools of a region (its id), or all of them when region is empty. */
    private static Answer guideList(Req r) {
        String region = r.p("region");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Guide g : r.store.schools) {
            if (region.isEmpty() || region.equals(g.region)) {
                rows.add(row(g, g.picture));
            }
        }
        return Answer.ok("获取成功", rows);
    }

    private static Answer region(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Region g : r.store.regions) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("title", g.title);
            rows.add(m);
        }
        return Answer.ok("获取成功", rows);
    }

    private static Answer guideSearch(Req r) {
        String key = r.p("keywords");
        if (key.isEmpty()) {
            throw new Fail("请输入搜索内容");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Guide g : r.store.schools) {
            if (g.title.contains(key)) {
                rows.add(row(g, g.picture));
            }
        }
        return Answer.ok("获取成功", rows);
    }

    /** News, newest first; the app loads a news picture as a full URL, so it points at this server. */
    private static Answer informationList(Req r) {
        List<Guide> news = new ArrayList<>(r.store.news);
        news.sort(Comparator.comparingLong((Guide g) -> Long.parseLong(g.addTime)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Guide g : news) {
            rows.add(row(g, r.base + g.picture));
        }
        return Answer.ok("获取成功", rows);
    }

    private static Store.VipPlan plan(Req r, String type) {
        Store.VipPlan p = r.store.vipPlans.get(type);
        if (p == null) {
            throw new Fail("会员类型不存在");
        }
        return p;
    }

    /** The prices of the normal (vipA) and super (vipB) memberships and the table of what each gives. */
    private static Answer returnVip(Req r) {
        r.user();
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("vipA", plan(r, "2").price);
        vip.put("vipB", plan(r, "3").price);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vip", vip);
        data.put("type", r.store.vipFeatures);
        return Answer.ok("获取成功", data);
    }

    /** An unpaid order for a membership at the plan's price; sign is the page that pays it. */
    private static Answer buyVip(Req r) {
        User u = r.user();
        String type = r.p("viptype");
        Store.VipPlan p = plan(r, type);
        if ("3".equals(u.viptype)) {
            throw new Fail(2, "您已购买全部会员");
        }
        if (!p.price.equals(r.p("money"))) {
            throw new Fail("金额有误");
        }
        if (r.p("payMethod").isEmpty()) {
            throw new Fail("请选择支付方式");
        }
        Store.Order o = r.store.newOrder(u, "", "", "", p.price, r.p("payMethod"), "0");
        o.vip = type;
        return Answer.ok("下单成功", "").with("sign", r.base + "/pay/page?order=" + o.id);
    }
}
