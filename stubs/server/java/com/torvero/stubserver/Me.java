// Part of the stand-in API server (stubs/server): the signed-in user's profile changes, avatar upload, wallet, feedback, invites and messages.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;
import com.torvero.stubserver.Store.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Me {
    private Me() {
    }

    /** A user invited by inviter; days are from the server's start; reward goes to the inviter's wallet. */
    private static class Invite {
        String inviter, nickname, phone, theFace, isVip, viptype, reward;
        int days;
    }

    /** Money the user paid from the wallet. */
    private static class Expense {
        String uid, title, wallet;
        int days;
    }

    /** A system message; url is a page of this server when it starts with "/". */
    private static class Message {
        String title, content, url;
        int days;
    }

    public static class Feedback {
        public String uid, content;
        public long time;
    }

    /** The seed of me.json and what users add, for one store. */
    private static class State {
        List<Invite> invites = new ArrayList<>();
        List<Expense> expenses = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        final List<Feedback> feedback = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static synchronized State state(Store store) {
        State s = STATES.get(store);
        if (s == null) {
            s = store.seed("me.json", State.class);
            STATES.put(store, s);
        }
        return s;
    }

    /** The feedback the users sent to the store's server, oldest first. */
    public static synchronized List<Feedback> feedback(Store store) {
        return new ArrayList<>(state(store).feedback);
    }

    static void register(Map<String, Api> apis) {
        apis.put("/Member/modifyNickname", Me::modifyNickname);
        apis.put("/Member/modifyPass", Me::modifyPass);
        apis.put("/Member/changePhone", Me::changePhone);
        apis.put("/Member/upload", Me::upload);
        apis.put("/Member/feedback", Me::feedback);
        apis.put("/Member/wallet", Me::wallet);
        apis.put("/Member/returncode", Me::returncode);
        apis.put("/Message/index", Me::messages);
    }

    private static Answer modifyNickname(Req r) {
        User u = r.user();
        if (r.p("nickname").isEmpty()) {
            throw new Fail("昵称不能为空");
        }
        u.nickname = r.p("nickname");
        return Answer.ok("昵称修改成功", "");
    }

    private static Answer modifyPass(Req r) {
        User u = r.user();
        if (!u.password.equals(r.p("passold"))) {
            throw new Fail("原密码错误");
        }
        if (r.p("pass1").length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        if (!r.p("pass1").equals(r.p("pass2"))) {
            throw new Fail("两次输入的密码不一致");
        }
        u.password = r.p("pass1");
        return Answer.ok("密码修改成功", "");
    }

    private static Answer changePhone(Req r) {
        User u = r.user();
        String phone = Accounts.phone(r);
        User owner = r.store.userByPhone(phone);
        if (owner != null && owner != u) {
            throw new Fail("该手机号已被使用");
        }
        if (!r.store.takeCode(phone, r.p("code"))) {
            throw new Fail("验证码错误");
        }
        u.phone = phone;
        return Answer.ok("手机号更换成功", "");
    }

    /** Saves the "head" file as the user's avatar under files/uploads; data is its path on this server. */
    private static Answer upload(Req r) {
        User u = r.user();
        Req.Upload head = r.upload("head");
        if (head == null || head.bytes.length == 0) {
            throw new Fail("请选择图片");
        }
        int dot = head.fileName.lastIndexOf('.');
        String name = "uploads/head_" + u.uid + (dot < 0 ? ".jpg" : head.fileName.substring(dot).toLowerCase());
        try {
            Path file = r.files.resolve(name);
            Files.createDirectories(file.getParent());
            Files.write(file, head.bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        u.theFace = "/files/" + name;
        return Answer.ok("头像上传成功", u.theFace);
    }

    private static Answer feedback(Req r) {
        User u = r.user();
        if (r.p("content").isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        Feedback f = new Feedback();
        f.uid = u.uid;
        f.content = r.p("content");
        f.time = r.store.now();
        synchronized (Me.class) {
            state(r.store).feedback.add(f);
        }
        return Answer.ok("感谢您的反馈", "");
    }

    private static String time(Req r, int days) {
        return String.valueOf(r.store.startedAt + days * 24 * 3600L);
    }

    private static String nameOf(Invite i) {
        return i.nickname == null || i.nickname.isEmpty() ? i.phone : i.nickname;
    }

    /**
     * The balance with the rewards for invited users (income), the payments from the wallet (expense)
     * and the invited users; each row's balance is what the wallet held after it, counted back from now.
     */
    private static Answer wallet(Req r) {
        User u = r.user();
        State s = state(r.store);
        List<Map<String, Object>> income = new ArrayList<>();
        List<Map<String, Object>> expense = new ArrayList<>();
        List<Map<String, Object>> person = new ArrayList<>();
        // every income and expense row with the change it made to the balance
        Map<Map<String, Object>, BigDecimal> changes = new IdentityHashMap<>();
        for (Invite i : s.invites) {
            if (!u.uid.equals(i.inviter)) {
                continue;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("nickname", nameOf(i));
            p.put("addTime", time(r, i.days));
            person.add(p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", nameOf(i));
            m.put("wallet", i.reward);
            m.put("inTime", time(r, i.days));
            income.add(m);
            changes.put(m, new BigDecimal(i.reward));
        }
        for (Expense e : s.expenses) {
            if (!u.uid.equals(e.uid)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", e.title);
            m.put("wallet", e.wallet);
            m.put("outTime", time(r, e.days));
            expense.add(m);
            changes.put(m, new BigDecimal(e.wallet).negate());
        }
        List<Map<String, Object>> rows = new ArrayList<>(changes.keySet());
        rows.sort(Comparator.comparingLong((Map<String, Object> m) ->
                Long.parseLong((String) (m.containsKey("inTime") ? m.get("inTime") : m.get("outTime")))).reversed());
        BigDecimal balance = new BigDecimal(u.balance);
        for (Map<String, Object> m : rows) {
            m.put("balance", balance.setScale(2).toPlainString());
            balance = balance.subtract(changes.get(m));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", u.balance);
        data.put("inCome", newestFirst(income, "inTime"));
        data.put("expense", newestFirst(expense, "outTime"));
        data.put("person", newestFirst(person, "addTime"));
        return Answer.ok("获取成功", data);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String timeKey) {
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong((String) m.get(timeKey))).reversed());
        return rows;
    }

    /** The users the uid invited and the link to share (sent with uid only). */
    private static Answer returncode(Req r) {
        User u = r.store.users.get(r.p("uid"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Invite i : state(r.store).invites) {
            if (u.uid.equals(i.inviter)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("nickname", i.nickname);
                m.put("phone", i.phone);
                m.put("theFace", i.theFace);
                m.put("isVip", i.isVip);
                m.put("viptype", i.viptype);
                users.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", users);
        data.put("img", "/share/invite/qrcode?code=" + u.uid);
        data.put("share_url", r.base + "/share/invite?code=" + u.uid);
        return Answer.ok("获取成功", data);
    }

    private static Answer messages(Req r) {
        List<Message> list = new ArrayList<>(state(r.store).messages);
        list.sort(Comparator.comparingInt((Message m) -> m.days).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Message msg : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", msg.title);
            m.put("content", msg.content);
            m.put("url", msg.url.startsWith("/") ? r.base + msg.url : msg.url);
            m.put("add_time", time(r, msg.days));
            data.add(m);
        }
        return Answer.ok("获取成功", data);
    }
}
