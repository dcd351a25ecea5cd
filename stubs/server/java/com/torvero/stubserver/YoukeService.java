// Part of the stand-in API server (stubs/server): the component's robot, FAQ, tickets, uploads, tracking and log reports.
package com.torvero.stubserver;

import com.google.gson.Gson;
import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class YoukeService {
    private YoukeService() {
    }

    /** The robot's card (getRobotBasicInfo). */
    private static class Robot {
        String robotName, robotFace, helloText, unknownWords, comId;
    }

    /** A question the robot knows: asked with one of its keywords, it answers. */
    private static class RobotAnswer {
        String id, question, answer;
        List<String> keywords = new ArrayList<>();
    }

    private static class FaqClass {
        String title;
        List<FaqItem> content = new ArrayList<>();
    }

    private static class FaqItem {
        String id, title, content;
    }

    /** A customer-service agent: openfireId is the agent's chat account; status "1" online. */
    public static class Agent {
        public String openfireId, name, userPhoto, tell, position, qq, email, otherText, status, helloText;
    }

    /** A ticket (work order); aid holds the attachment numbers, comma-separated. */
    public static class Ticket {
        public String id, promoterID, comID, title, content, aid, phone, email, fromWhere, state = "0";
        public long ctime;
        public int star;
        /** "1" until the guest has fetched the list once since the last change. */
        public String isNew = "1";
        public final List<Reply> comment = new ArrayList<>();
    }

    /** A reply on a ticket, from the guest (fromWhere app) or the service. */
    public static class Reply {
        public String id, content, fromWhere;
        public long ctime;
    }

    /** A file a chat message or a ticket carries; url is what the component gets back. */
    public static class Upload {
        public String no, action, guestId, type, format, url;
        public Path file;
    }

    /** One posted record (robot statistics, robot lines, tracking, counts): the action and its fields. */
    public static class Post {
        public final String action;
        public final Map<String, String> fields;

        Post(String action, Map<String, String> fields) {
            this.action = action;
            this.fields = fields;
        }
    }

    /** The seed of youke.json and what the component posts, for one store. */
    private static class State {
        Robot robot;
        List<RobotAnswer> answers = new ArrayList<>();
        List<FaqClass> faq = new ArrayList<>();
        List<Agent> agents = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        final List<Upload> uploads = new ArrayList<>();
        final List<Post> posts = new ArrayList<>();
        int robotSessions;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static synchronized State state(Store store) {
        State s = STATES.get(store);
        if (s == null) {
            s = store.seed("youke.json", State.class);
            STATES.put(store, s);
        }
        return s;
    }

    public static synchronized List<Ticket> tickets(Store store) {
        return new ArrayList<>(state(store).tickets);
    }

    public static synchronized List<Upload> uploads(Store store) {
        return new ArrayList<>(state(store).uploads);
    }

    /** What was posted under the action, oldest first. */
    public static synchronized List<Post> posts(Store store, String action) {
        List<Post> out = new ArrayList<>();
        for (Post p : state(store).posts) {
            if (p.action.equals(action)) {
                out.add(p);
            }
        }
        return out;
    }

    public static synchronized List<Agent> agents(Store store) {
        return new ArrayList<>(state(store).agents);
    }

    /** Paths go into apis, /mobileapi.php actions into actions. */
    static void register(Map<String, Api> apis, Map<String, Api> actions) {
        apis.put("/", YoukeService::robot);
        apis.put("/sphinx_api.php", YoukeService::search);
        apis.put("/yst2/index.php/Works/add_works", YoukeService::addWork);
        apis.put("/yst2/index.php/Works/get_new_message", YoukeService::newMessages);
        apis.put("/yst2/index.php/Works/get_works_list", YoukeService::workList);
        apis.put("/yst2/index.php/Works/add_reply", YoukeService::addReply);
        apis.put("/yst2/index.php/Works/add_star_works", YoukeService::starWork);
        actions.put("getRobotBasicInfo", YoukeService::robotInfo);
        actions.put("putRobotStatistics", YoukeService::robotStatistics);
        actions.put("saveRobotMsg", YoukeService::record);
        actions.put("faqList", YoukeService::faqList);
        actions.put("faqCount", YoukeService::faqCount);
        actions.put("file", YoukeService::upload);
        actions.put("putWorksAttach", YoukeService::upload);
        actions.put("serviceList", YoukeService::serviceList);
        actions.put("serviceInfo", YoukeService::serviceInfo);
        actions.put("putTMT", YoukeService::record);
        actions.put("putRemindSum", YoukeService::record);
        actions.put("putRecordCustom", YoukeService::record);
        actions.put("putConnInfo", YoukeService::record);
    }

    /** A server path ("/files/..") as the full URL the component downloads. */
    private static String url(Req r, String path) {
        return path != null && path.startsWith("/") ? r.base + path : path;
    }

    private static Map<String, String> fields(Req r, String... names) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String n : names) {
            if (r.has(n)) {
                m.put(n, r.p(n));
            }
        }
        return m;
    }

    private static void post(Req r, String action, Map<String, String> fields) {
        state(r.store).posts.add(new Post(action, fields));
    }

    // ---- robot ----

    /** The robot server: ?m=ask&c=robot answers a question, ?m=correlation lists questions like the typed text. */
    private static Answer robot(Req r) {
        if ("ask".equals(r.p("m"))) {
            return ask(r);
        }
        if ("correlation".equals(r.p("m"))) {
            return correlation(r);
        }
        throw new Fail("unknown path");
    }

    /** {code, data_type, data}: 1 an answer (code 300000 when none is known), 3 a title and the questions it may mean. */
    private static Answer ask(Req r) {
        State s = state(r.store);
        String q = r.p("q");
        if (q.isEmpty()) {
            throw new Fail("请输入问题");
        }
        List<RobotAnswer> hits = new ArrayList<>();
        for (RobotAnswer a : s.answers) {
            if (a.question.equals(q)) {
                hits = Collections.singletonList(a);
                break;
            }
            for (String k : a.keywords) {
                if (q.contains(k)) {
                    hits.add(a);
                    break;
                }
            }
        }
        Answer out = new Answer();
        if (hits.size() == 1) {
            out.put("code", "100000");
            out.put("data_type", "1");
            out.put("data", hits.get(0).answer);
        } else if (hits.size() > 1) {
            List<String> list = new ArrayList<>();
            for (RobotAnswer a : hits) {
                list.add(a.question);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "您是不是想问：");
            data.put("list", list);
            out.put("code", "100000");
            out.put("data_type", "3");
            out.put("data", data);
        } else {
            out.put("code", "300000");
            out.put("data_type", "1");
            out.put("data", s.robot.unknownWords);
        }
        return out;
    }

    /** data {result: succ, info[] {orignal, key_word[]}}: the known questions sharing a keyword or text with q. */
    private static Answer correlation(Req r) {
        String q = r.p("q");
        List<Map<String, Object>> info = new ArrayList<>();
        for (RobotAnswer a : state(r.store).answers) {
            List<String> words = new ArrayList<>();
            for (String k : a.keywords) {
                if (!q.isEmpty() && (q.contains(k) || k.contains(q))) {
                    words.add(k);
                }
            }
            if (!q.isEmpty() && (a.question.contains(q) || !words.isEmpty())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orignal", a.question);
                m.put("key_word", words.isEmpty() ? Collections.singletonList(q) : words);
                info.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", info.isEmpty() ? "fail" : "succ");
        data.put("info", info);
        return Answer.ok("", data);
    }

    /** The robot's search (index, keyword): data {list[] {ID, infocategoryid, infoorignal, inforeturn, type}}. */
    private static Answer search(Req r) {
        if (!r.has("keyword")) {
            throw new Fail("unknown request");
        }
        String k = r.p("keyword");
        List<Map<String, String>> list = new ArrayList<>();
        for (RobotAnswer a : state(r.store).answers) {
            if (!k.isEmpty() && (a.question.contains(k) || a.keywords.contains(k))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("ID", a.id);
                m.put("infocategoryid", "1");
                m.put("infoorignal", a.question);
                m.put("inforeturn", a.answer);
                m.put("type", "1");
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.ok("", data);
    }

    /** The robot's card; relateQuestion[] {id, questionOrignal} are the questions it knows. */
    private static Answer robotInfo(Req r) {
        State s = state(r.store);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("robotName", s.robot.robotName);
        data.put("robotFace", url(r, s.robot.robotFace));
        data.put("helloText", s.robot.helloText);
        data.put("unknownWords", s.robot.unknownWords);
        data.put("comId", s.robot.comId);
        List<Map<String, String>> related = new ArrayList<>();
        for (RobotAnswer a : s.answers) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("questionOrignal", a.question);
            related.add(m);
        }
        data.put("relateQuestion", related);
        return Answer.ok("", data);
    }

    /** A robot session's start (no id: data is the new session id), end or rating (with the id). */
    private static Answer robotStatistics(Req r) {
        State s = state(r.store);
        Map<String, String> f = fields(r, "viIden", "comId", "v_id", "source", "startTime", "endTime",
                "actionTime", "evaluate", "id");
        if (r.p("id").isEmpty() || "null".equals(r.p("id"))) {
            f.put("id", String.valueOf(++s.robotSessions));
        }
        post(r, "putRobotStatistics", f);
        return Answer.ok("", f.get("id"));
    }

    /** Records the posted fields under the action: robot lines, tracking, reminders, goods/order records, connections. */
    private static Answer record(Req r) {
        String action = r.p("action");
        Map<String, String> f = fields(r, "viIden", "comId", "guestId", "actionTime", "msg", "sender", "receiver",
                "event", "conversation_id", "tableType", "content", "c", "rt", "rid", "opId", "connId", "location");
        post(r, action, f);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("desc", "ok");
        return Answer.ok("", data);
    }

    // ---- FAQ ----

    /** data {class[] {title, content[] {id, title, classid, content}}}. */
    private static Answer faqList(Req r) {
        List<Map<String, Object>> classes = new ArrayList<>();
        int classId = 0;
        for (FaqClass c : state(r.store).faq) {
            classId++;
            List<Map<String, String>> items = new ArrayList<>();
            for (FaqItem i : c.content) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", i.id);
                m.put("title", i.title);
                m.put("classid", String.valueOf(classId));
                m.put("content", i.content);
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", c.title);
            m.put("content", items);
            classes.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", "1");
        data.put("class", classes);
        return Answer.ok("", data);
    }

    /** Counts a click, yes or no on a FAQ item; data is the item's counts. */
    private static Answer faqCount(Req r) {
        String type = r.p("tableType");
        if (!Arrays.asList("click", "yes", "no").contains(type) || r.p("qid").isEmpty()) {
            throw new Fail("参数错误");
        }
        post(r, "faqCount", fields(r, "viIden", "comId", "guestId", "tableType", "qid", "c"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String t : Arrays.asList("click", "yes", "no")) {
            int n = 0;
            for (Post p : posts(r.store, "faqCount")) {
                if (t.equals(p.fields.get("tableType")) && r.p("qid").equals(p.fields.get("qid"))) {
                    n++;
                }
            }
            counts.put(t, n);
        }
        return Answer.ok("", counts);
    }

    // ---- uploads ----

    /**
     * A chat file (action=file: image, video or audio) or a ticket photo (putWorksAttach) in the fileData part:
     * saved under the files folder; answers {data, status {succeed}}, data being the chat's message body (chat) or the
     * file's number (ticket).
     */
    private static Answer upload(Req r) {
        State s = state(r.store);
        Req.Upload part = r.upload("fileData");
        Answer out = new Answer();
        Map<String, String> status = new LinkedHashMap<>();
        if (part == null || part.bytes.length == 0 || r.p("type").isEmpty()) {
            status.put("succeed", "0");
            status.put("error_code", "1");
            status.put("error_desc", "没有上传文件");
            out.put("status", status);
            out.put("data", "");
            return out;
        }
        Upload u = new Upload();
        u.no = String.valueOf(s.uploads.size() + 1);
        u.action = r.p("action");
        u.guestId = r.p("guestId");
        u.type = r.p("type");
        u.format = r.p("format").isEmpty() ? "bin" : r.p("format");
        String name = "uploads/yst_" + u.no + "_" + System.currentTimeMillis() + "." + u.format;
        try {
            u.file = r.files.resolve(name);
            Files.createDirectories(u.file.getParent());
            Files.write(u.file, part.bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        u.url = r.base + "/files/" + name;
        s.uploads.add(u);
        status.put("succeed", "1");
        out.put("status", status);
        out.put("data", "putWorksAttach".equals(u.action) ? u.no : chatBody(u));
        return out;
    }

    /** What the chat sends for the file: the image and video message bodies; an audio file's URL (the chat wraps it). */
    private static String chatBody(Upload u) {
        Gson gson = new Gson();
        if ("image".equals(u.type)) {
            return "{\"image\":{\"fileName\":" + gson.toJson(u.url) + "}}";
        }
        if ("video".equals(u.type)) {
            return "{\"video\":{\"fileName\":" + gson.toJson(u.url) + ",\"imgFile\":"
                    + gson.toJson(u.url.replaceAll("/uploads/[^/]*$", "/yst/video.png")) + ",\"times\": 0}}";
        }
        return u.url;
    }

    // ---- agents ----

    private static Map<String, String> agentRow(Req r, Agent a) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("openfireId", a.openfireId);
        m.put("name", a.name);
        m.put("userPhoto", url(r, a.userPhoto));
        m.put("tell", a.tell);
        m.put("position", a.position);
        m.put("status", a.status);
        m.put("helloText", a.helloText);
        return m;
    }

    /** The agents a guest may chat with: data {chat[], pMax, o_r_first, o_r_mode, o_c_type, is_login, comId, ..}, 10 a page. */
    private static Answer serviceList(Req r) {
        State s = state(r.store);
        int page = Math.max(1, r.num("p", 1));
        List<Map<String, String>> chat = new ArrayList<>();
        for (Agent a : Req.page(s.agents, 10, page)) {
            chat.add(agentRow(r, a));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "list");
        data.put("list", "");
        data.put("chat", chat);
        data.put("pMax", Math.max(1, (s.agents.size() + 9) / 10));
        data.put("o_r_first", "0");
        data.put("o_r_mode", "0");
        data.put("o_c_type", "");
        data.put("is_login", "0");
        data.put("custid", "");
        data.put("comId", s.robot.comId);
        return Answer.ok("", data);
    }

    /** One agent's profile by openfireId. */
    private static Answer serviceInfo(Req r) {
        for (Agent a : state(r.store).agents) {
            if (a.openfireId.equals(r.p("openfireId"))) {
                Map<String, String> m = agentRow(r, a);
                m.put("qq", a.qq);
                m.put("email", a.email);
                m.put("otherText", a.otherText);
                return Answer.ok("", m);
            }
        }
        throw new Fail("客服不存在");
    }

    // ---- tickets ----

    private static String guest(Req r) {
        String id = r.p("promoterID");
        if (id.isEmpty()) {
            throw new Fail("没有访客编号");
        }
        return id;
    }

    /** A new ticket: content and email are required, as the forms check them. */
    private static Answer addWork(Req r) {
        String promoter = guest(r);
        if (r.p("content").isEmpty()) {
            throw new Fail("内容必须输入");
        }
        if (r.p("email").isEmpty()) {
            throw new Fail("邮箱必须输入");
        }
        Ticket t = newTicket(r.store, promoter, r.p("title"), r.p("content"), r.p("email"));
        t.comID = r.p("comID");
        t.aid = r.p("aid");
        t.phone = r.p("phone");
        t.fromWhere = r.p("fromWhere");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("desc", "留言已提交");
        data.put("id", t.id);
        return Answer.ok("", data);
    }

    /** A new ticket of the guest promoterID. */
    public static synchronized Ticket newTicket(Store store, String promoterID, String title, String content, String email) {
        State s = state(store);
        Ticket t = new Ticket();
        t.id = String.valueOf(s.tickets.size() + 1);
        t.promoterID = promoterID;
        t.title = title;
        t.content = content;
        t.email = email;
        t.ctime = store.now();
        s.tickets.add(t);
        return t;
    }

    private static Ticket ticket(Req r, String id) {
        for (Ticket t : state(r.store).tickets) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new Fail("留言不存在");
    }

    /** data {yes, no}: the guest's tickets, and the service replies newer than time (ms; empty: all). */
    private static Answer newMessages(Req r) {
        String promoter = guest(r);
        long since = 0;
        try {
            since = Long.parseLong(r.p("time")) / 1000;
        } catch (NumberFormatException e) {
            since = 0;
        }
        int tickets = 0;
        int replies = 0;
        for (Ticket t : state(r.store).tickets) {
            if (!t.promoterID.equals(promoter)) {
                continue;
            }
            tickets++;
            for (Reply c : t.comment) {
                if (!"app".equals(c.fromWhere) && c.ctime >= since) {
                    replies++;
                }
            }
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("yes", String.valueOf(tickets));
        data.put("no", String.valueOf(replies));
        return Answer.ok("", data);
    }

    /** The guest's tickets, newest first, PageCount a page from PageStar (1-based): data[] {id, title, content, state, ctime, new, comment[]}. */
    private static Answer workList(Req r) {
        String promoter = guest(r);
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : state(r.store).tickets) {
            if (t.promoterID.equals(promoter)) {
                mine.add(0, t);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Ticket t : Req.page(mine, r.num("PageCount", 20), r.num("PageStar", 1))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("title", t.title);
            m.put("content", t.content);
            m.put("state", t.state);
            m.put("ctime", String.valueOf(t.ctime));
            m.put("new", t.isNew);
            List<Map<String, String>> comments = new ArrayList<>();
            for (Reply c : t.comment) {
                Map<String, String> cm = new LinkedHashMap<>();
                cm.put("id", c.id);
                cm.put("content", c.content);
                cm.put("ctime", String.valueOf(c.ctime));
                comments.add(cm);
            }
            m.put("comment", comments);
            data.add(m);
            t.isNew = "0";
        }
        return Answer.ok("", data);
    }

    /** The guest's reply on the ticket aid. */
    private static Answer addReply(Req r) {
        String promoter = guest(r);
        Ticket t = ticket(r, r.p("aid"));
        if (!t.promoterID.equals(promoter)) {
            throw new Fail("留言不存在");
        }
        if (r.p("content").isEmpty()) {
            throw new Fail("请输入回复内容");
        }
        reply(r.store, r.p("content"), r.p("fromWhere"), t);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("desc", "回复已提交");
        return Answer.ok("", data);
    }

    /** Adds a reply to the ticket, numbered among all replies of the store's tickets; a service reply marks the ticket new. */
    public static synchronized Reply reply(Store store, String content, String fromWhere, Ticket t) {
        int n = 0;
        for (Ticket x : state(store).tickets) {
            n += x.comment.size();
        }
        Reply c = new Reply();
        c.id = String.valueOf(n + 1);
        c.content = content;
        c.fromWhere = fromWhere;
        c.ctime = store.now();
        if (!"app".equals(fromWhere)) {
            t.isNew = "1";
        }
        t.comment.add(c);
        return c;
    }

    /** Rates a ticket (wid) with star 1..5. */
    private static Answer starWork(Req r) {
        Ticket t = ticket(r, r.p("wid"));
        int star = r.num("star", 0);
        if (star < 1 || star > 5) {
            throw new Fail("评分无效");
        }
        t.star = star;
        Map<String, String> data = new LinkedHashMap<>();
        data.put("desc", "评价成功");
        return Answer.ok("", data);
    }
}
