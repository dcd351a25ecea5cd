// Part of the stand-in API server (stubs/server): the practice papers, answer sheets and each user's records, wrong answers and collected questions.
package com.torvero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;
import com.torvero.stubserver.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Papers {
    private Papers() {
    }

    public static class Subject {
        public String id, name;
    }

    /** A paper category of the filter; papers carry its librarySortId as their type. */
    public static class LibrarySort {
        public String id, librarySortId, title;
    }

    /** A paper of one subject (sort): ordinary or essay questions, or English items (sort "2"). */
    public static class Paper {
        public String id, sort, type, title;
        public List<Question> questions = new ArrayList<>();
        public List<Item> items = new ArrayList<>();
    }

    /** An English item: an article or stem with its sub-questions. */
    public static class Item {
        public String id, theTopic, article, content;
        public List<Question> questions = new ArrayList<>();
    }

    /** A question; its id is unique over all papers (and apart from the items' ids). */
    public static class Question {
        public String id, theTopic, content, answer, parsing, examinationSite;
        public List<String> options = new ArrayList<>();
    }

    /** A submitted answer sheet: question id → the answer given. */
    public static class Sheet {
        public String id, uid, paperId, whenTime;
        public long time;
        public Map<String, String> answers = new LinkedHashMap<>();
    }

    /** An error report on a question or English item. */
    public static class Report {
        public String uid, tid;
        public long time;
    }

    private static class Seed {
        List<Subject> subjects;
        List<LibrarySort> librarySorts;
        List<Paper> papers;
    }

    /** The papers of one server and what its users did with them. */
    public static class State {
        public final List<Subject> subjects;
        public final List<LibrarySort> librarySorts;
        public final List<Paper> papers;
        public final List<Sheet> sheets = new ArrayList<>();
        /** uid → collected question or item id → when */
        public final Map<String, Map<String, Long>> collects = new LinkedHashMap<>();
        public final List<Report> reports = new ArrayList<>();

        State(Seed seed) {
            subjects = seed.subjects;
            librarySorts = seed.librarySorts;
            papers = seed.papers;
        }

        public Paper paper(String id) {
            for (Paper p : papers) {
                if (p.id.equals(id)) {
                    return p;
                }
            }
            return null;
        }

        public Map<String, Long> collects(String uid) {
            Map<String, Long> m = collects.get(uid);
            if (m == null) {
                m = new LinkedHashMap<>();
                collects.put(uid, m);
            }
            return m;
        }
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    /** The state of the server that owns the store, seeded from papers.json of the data folder. */
    public static synchronized State of(Store store) {
        State s = STATES.get(store);
        if (s == null) {
            s = new State(store.seed("papers.json", Seed.class));
            STATES.put(store, s);
        }
        return s;
    }

    static void register(Map<String, Api> apis) {
        apis.put("/Writting/getLibrarySort", Papers::getLibrarySort);
        apis.put("/Writting/paper", Papers::paper);
        apis.put("/Writting/search", Papers::search);
        apis.put("/Writting/library", Papers::library);
        apis.put("/Writting/englishPaper", Papers::englishPaper);
        apis.put("/Writting/writtingLibrary", Papers::writtingLibrary);
        apis.put("/Writting/sheet", Papers::sheet);
        apis.put("/Writting/analyze", Papers::analyze);
        apis.put("/Writting/engAnalyze", r -> engAnalyze(r, false));
        apis.put("/Writting/engWrong", r -> engAnalyze(r, true));
        apis.put("/Writting/errors", Papers::errors);
        apis.put("/Writting/collect", Papers::collect);
        apis.put("/Writting/share", Papers::share);
        apis.put("/Member/writeRecord", Papers::writeRecord);
        apis.put("/Member/wrong", Papers::wrong);
        apis.put("/Member/wrongList", r -> Answer.ok("获取成功", r.page(wrongRows(r, r.user(), r.p("sort")))));
        apis.put("/Member/engWrongList", r -> Answer.ok("获取成功", r.page(wrongRows(r, r.user(), "2"))));
        apis.put("/Member/wrongDetail", Papers::wrongDetail);
        apis.put("/Member/engWrongDetail", Papers::engWrongDetail);
        apis.put("/Member/collectList", r -> Answer.ok("获取成功", r.page(collectRows(r, r.user(), r.p("sort")))));
        apis.put("/Member/engCollectList", r -> Answer.ok("获取成功", r.page(collectRows(r, r.user(), "2"))));
        apis.put("/Member/collectDetail", Papers::collectDetail);
        apis.put("/Member/engCollectDetail", Papers::engCollectDetail);
        apis.put("/Member/writeCollect", Papers::writeCollect);
        apis.put("/Member/calculate", Papers::calculate);
    }

    /** The page /Writting/share hands out: the question's paper and text. */
    static String sharePage(Store store, String tid) {
        State s = of(store);
        Found found = find(s, tid);
        String title = found == null ? "试题不存在" : found.paper.title;
        String body = found == null ? "" : text(found);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + strip(title) + "</title></head><body><h3>"
                + strip(title) + "</h3>" + (body == null ? "" : body) + "</body></html>";
    }

    private static Answer getLibrarySort(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LibrarySort l : of(r.store).librarySorts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("librarySortId", l.librarySortId);
            m.put("title", l.title);
            rows.add(m);
        }
        return Answer.ok("获取成功", rows);
    }

    /** A subject's papers, narrowed to one category when type is sent; root lastscore = the user's last sheet of the subject. */
    private static Answer paper(Req r) {
        User u = r.userOrGuest();
        State s = of(r.store);
        String sort = r.p("sort");
        String type = r.p("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Paper p : s.papers) {
            if (p.sort.equals(sort) && (type.isEmpty() || type.equals(p.type))) {
                rows.add(paperRow(p));
            }
        }
        String last = "暂无";
        for (Sheet sh : s.sheets) {
            Paper p = s.paper(sh.paperId);
            if (u != null && sh.uid.equals(u.uid) && p.sort.equals(sort)) {
                last = correct(p, sh) + "/" + questions(p).size();
            }
        }
        return Answer.ok("获取成功", r.page(rows)).with("lastscore", last);
    }

    private static Answer search(Req r) {
        r.userOrGuest();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Paper p : of(r.store).papers) {
            if (p.title.contains(r.p("title"))) {
                rows.add(paperRow(p));
            }
        }
        return Answer.ok("获取成功", r.page(rows));
    }

    private static Map<String, Object> paperRow(Paper p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("title", p.title);
        m.put("sort", p.sort);
        m.put("have", questions(p).isEmpty() ? "0" : "1");
        return m;
    }

    private static Paper paper(Req r, String field) {
        Paper p = of(r.store).paper(r.p(field));
        if (p == null) {
            throw new Fail("试卷不存在");
        }
        return p;
    }

    /** The ordinary questions, or the English sub-questions in the order of their numbers. */
    private static List<Question> questions(Paper p) {
        List<Question> all = new ArrayList<>(p.questions);
        for (Item i : p.items) {
            all.addAll(i.questions);
        }
        return all;
    }

    private static int correct(Paper p, Sheet sh) {
        int n = 0;
        for (Question q : questions(p)) {
            if (right(q, sh)) {
                n++;
            }
        }
        return n;
    }

    private static boolean right(Question q, Sheet sh) {
        return q.answer != null && q.answer.equals(sh.answers.get(q.id));
    }

    private static String collected(Req r, User u, String tid) {
        return of(r.store).collects(u.uid).containsKey(tid) ? "1" : "0";
    }

    /** A question as PapersBean and JiexiBean read it. */
    private static Map<String, Object> questionRow(Req r, User u, Paper p, Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("cid", q.id);
        m.put("tid", q.id);
        m.put("paperId", p.id);
        m.put("sort", p.sort);
        m.put("theTopic", q.theTopic);
        m.put("content", q.content);
        m.put("options", String.join("|+!", q.options));
        m.put("parsing", q.parsing);
        m.put("examinationSite", q.examinationSite);
        m.put("is_collect", collected(r, u, q.id));
        return m;
    }

    /** With the right answer and the one the sheet gave ("" without a sheet). */
    private static Map<String, Object> solvedRow(Req r, User u, Paper p, Question q, Sheet sh) {
        Map<String, Object> m = questionRow(r, u, p, q);
        m.put("answer", q.answer);
        m.put("selfanswer", sh == null || sh.answers.get(q.id) == null ? "" : sh.answers.get(q.id));
        return m;
    }

    /**
     * An English item as EnglishPaperBean reads it, numbering its sub-questions from first; with answers when solved,
     * only the wrong ones when wrongOnly (null when none is wrong). A single-question item (topic 1) carries its answer
     * lines on the item too.
     */
    private static Map<String, Object> itemRow(Req r, User u, Paper p, Item i, int first, boolean solved, Sheet sh,
                                               boolean wrongOnly) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("paperId", p.id);
        m.put("sort", p.sort);
        m.put("theTopic", i.theTopic);
        m.put("article", i.article);
        m.put("content", i.content);
        m.put("is_collect", collected(r, u, i.id));
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> last = null;
        for (int k = 0; k < i.questions.size(); k++) {
            Question q = i.questions.get(k);
            if (wrongOnly && right(q, sh)) {
                continue;
            }
            Map<String, Object> sub = solved ? solvedRow(r, u, p, q, sh) : questionRow(r, u, p, q);
            sub.put("theTopic", i.theTopic);
            sub.put("number", String.valueOf(first + k));
            list.add(sub);
            last = sub;
        }
        if (last == null) {
            return null;
        }
        if (solved && "1".equals(i.theTopic)) {
            for (String key : new String[]{"answer", "selfanswer", "parsing", "examinationSite"}) {
                m.put(key, last.get(key));
            }
        }
        m.put("list", list);
        return m;
    }

    private static Answer library(Req r) {
        User u = r.user();
        Paper p = paper(r, "pid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Question q : p.questions) {
            rows.add(questionRow(r, u, p, q));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("papers", rows);
        return Answer.ok("获取成功", data);
    }

    /** The items of an English paper; root count = the number of sub-questions. */
    private static Answer englishPaper(Req r) {
        User u = r.user();
        Paper p = paper(r, "pid");
        List<Map<String, Object>> rows = new ArrayList<>();
        int number = 1;
        for (Item i : p.items) {
            rows.add(itemRow(r, u, p, i, number, false, null, false));
            number += i.questions.size();
        }
        return Answer.ok("获取成功", rows).with("count", String.valueOf(number - 1));
    }

    private static Answer writtingLibrary(Req r) {
        User u = r.user();
        Paper p = paper(r, "pid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Question q : p.questions) {
            rows.add(questionRow(r, u, p, q));
        }
        return Answer.ok("获取成功", rows);
    }

    /** Scores the answers [{cid, number, answer}] against the paper's and keeps the sheet; data = a judge per question. */
    private static Answer sheet(Req r) {
        User u = r.user();
        State s = of(r.store);
        Paper p = paper(r, "sid");
        List<Question> all = questions(p);
        if (all.isEmpty()) {
            throw new Fail("该试卷下暂无相关试题");
        }
        Sheet sh = new Sheet();
        try {
            JsonElement answers = JsonParser.parseString(r.p("answers"));
            if (!answers.isJsonArray()) {
                throw new Fail("答案格式错误");
            }
            for (JsonElement e : (JsonArray) answers) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("cid") && a.has("answer")) {
                    sh.answers.put(a.get("cid").getAsString(), a.get("answer").getAsString());
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw new Fail("答案格式错误");
        }
        sh.answers.keySet().retainAll(ids(all));
        sh.id = String.valueOf(s.sheets.size() + 1);
        sh.uid = u.uid;
        sh.paperId = p.id;
        sh.whenTime = r.p("whenTime");
        sh.time = r.store.now();
        s.sheets.add(sh);
        List<Map<String, Object>> judges = new ArrayList<>();
        for (Question q : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", q.id);
            m.put("judge", right(q, sh) ? "1" : "0");
            judges.add(m);
        }
        return Answer.ok("提交成功", judges).with("count", String.valueOf(all.size()))
                .with("correct", String.valueOf(correct(p, sh))).with("whenTime", sh.whenTime).with("sheetid", sh.id);
    }

    private static List<String> ids(List<Question> qs) {
        List<String> ids = new ArrayList<>();
        for (Question q : qs) {
            ids.add(q.id);
        }
        return ids;
    }

    private static Sheet sheet(Req r, User u) {
        for (Sheet sh : of(r.store).sheets) {
            if (sh.id.equals(r.p("sheetid")) && sh.uid.equals(u.uid)) {
                return sh;
            }
        }
        throw new Fail("做题记录不存在");
    }

    /** The worked answers of an ordinary sheet; judge "2" keeps only the wrong ones. */
    private static Answer analyze(Req r) {
        User u = r.user();
        Sheet sh = sheet(r, u);
        Paper p = of(r.store).paper(sh.paperId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Question q : p.questions) {
            if (!r.p("judge").equals("2") || !right(q, sh)) {
                rows.add(solvedRow(r, u, p, q, sh));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("papers", rows);
        return Answer.ok("获取成功", data);
    }

    private static Answer engAnalyze(Req r, boolean wrongOnly) {
        User u = r.user();
        Sheet sh = sheet(r, u);
        Paper p = of(r.store).paper(sh.paperId);
        List<Map<String, Object>> rows = new ArrayList<>();
        int number = 1;
        for (Item i : p.items) {
            Map<String, Object> row = itemRow(r, u, p, i, number, true, sh, wrongOnly);
            if (row != null) {
                rows.add(row);
            }
            number += i.questions.size();
        }
        return Answer.ok("获取成功", rows);
    }

    /** A question or an English item with its paper and, for an item, the number of its first sub-question. */
    private static class Found {
        Paper paper;
        Question question;
        Item item;
        int first;
    }

    /** The question or English item with the id; null when no paper has it. */
    private static Found find(State s, String tid) {
        Found f = new Found();
        for (Paper p : s.papers) {
            f.paper = p;
            for (Question q : p.questions) {
                if (q.id.equals(tid)) {
                    f.question = q;
                    return f;
                }
            }
            f.first = 1;
            for (Item i : p.items) {
                if (i.id.equals(tid)) {
                    f.item = i;
                    return f;
                }
                f.first += i.questions.size();
            }
        }
        return null;
    }

    private static Found find(Req r, String tid) {
        Found found = find(of(r.store), tid);
        if (found == null) {
            throw new Fail("试题不存在");
        }
        return found;
    }

    private static Answer errors(Req r) {
        User u = r.user();
        find(r, r.p("tid"));
        Report rep = new Report();
        rep.uid = u.uid;
        rep.tid = r.p("tid");
        rep.time = r.store.now();
        of(r.store).reports.add(rep);
        return Answer.ok("纠错已提交，感谢您的反馈", "");
    }

    /** Collects the question or English item, or takes it out of the collection when it is in. */
    private static Answer collect(Req r) {
        User u = r.user();
        String tid = r.p("tid");
        find(r, tid);
        Map<String, Long> mine = of(r.store).collects(u.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        if (mine.remove(tid) != null) {
            m.put("is_collect", "0");
            return Answer.ok("已取消收藏", m);
        }
        mine.put(tid, r.store.now());
        m.put("is_collect", "1");
        return Answer.ok("收藏成功", m);
    }

    private static Answer share(Req r) {
        r.user();
        Found found = find(r, r.p("tid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", found.paper.title);
        String desc = strip(text(found));
        m.put("description", desc.length() > 60 ? desc.substring(0, 60) + "…" : desc);
        return Answer.ok("获取成功", m).with("url", r.base + "/share/question?tid=" + r.p("tid"));
    }

    private static String text(Found f) {
        if (f.item == null) {
            return f.question.content;
        }
        return f.item.article == null || f.item.article.isEmpty() ? f.item.content : f.item.article;
    }

    private static String strip(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").replace("&", "&amp;").replace("<", "&lt;").trim();
    }

    private static String subject(State s, String sort) {
        for (Subject x : s.subjects) {
            if (x.id.equals(sort)) {
                return x.name;
            }
        }
        return "";
    }

    /** The user's sheets of a subject, newest first. */
    private static List<Sheet> sheets(Req r, User u, String sort) {
        State s = of(r.store);
        List<Sheet> mine = new ArrayList<>();
        for (Sheet sh : s.sheets) {
            if (sh.uid.equals(u.uid) && s.paper(sh.paperId).sort.equals(sort)) {
                mine.add(0, sh);
            }
        }
        return mine;
    }

    private static Answer writeRecord(Req r) {
        User u = r.user();
        State s = of(r.store);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sheet sh : sheets(r, u, r.p("sort"))) {
            Paper p = s.paper(sh.paperId);
            Map<String, Object> m = paperRow(p);
            m.put("sheetid", sh.id);
            rows.add(m);
        }
        return Answer.ok("获取成功", r.page(rows));
    }

    /** A row of the wrong or collected lists; English items are named by lid. */
    private static Map<String, Object> listRow(Paper p, Object qi, String sheetid, long time) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (qi instanceof Item) {
            Item i = (Item) qi;
            m.put("lid", i.id);
            m.put("theTopic", i.theTopic);
            m.put("content", i.content);
            m.put("article", i.article);
        } else {
            Question q = (Question) qi;
            m.put("tid", q.id);
            m.put("theTopic", q.theTopic);
            m.put("content", q.content);
        }
        if (sheetid != null) {
            m.put("sheetid", sheetid);
        }
        m.put("title", p.title);
        m.put("addTime", String.valueOf(time));
        return m;
    }

    /** Wrong answers of a subject, newest sheet first: one row per wrong question, or per English item with a wrong sub-question. */
    private static List<Map<String, Object>> wrongRows(Req r, User u, String sort) {
        State s = of(r.store);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sheet sh : sheets(r, u, sort)) {
            Paper p = s.paper(sh.paperId);
            for (Question q : p.questions) {
                if (!right(q, sh)) {
                    rows.add(listRow(p, q, sh.id, sh.time));
                }
            }
            for (Item i : p.items) {
                for (Question q : i.questions) {
                    if (!right(q, sh)) {
                        rows.add(listRow(p, i, sh.id, sh.time));
                        break;
                    }
                }
            }
        }
        return rows;
    }

    /** The user's collected questions of a subject (English: items), newest first. */
    private static List<Map<String, Object>> collectRows(Req r, User u, String sort) {
        State s = of(r.store);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.collects(u.uid).entrySet()) {
            Found found = find(s, e.getKey());
            if (found != null && found.paper.sort.equals(sort)) {
                rows.add(0, listRow(found.paper, found.item != null ? found.item : found.question, null, e.getValue()));
            }
        }
        return rows;
    }

    private static Answer wrong(Req r) {
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Subject x : of(r.store).subjects) {
            rows.add(countRow(x, wrongRows(r, u, x.id).size()));
        }
        return Answer.ok("获取成功", rows);
    }

    private static Answer writeCollect(Req r) {
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Subject x : of(r.store).subjects) {
            rows.add(countRow(x, collectRows(r, u, x.id).size()));
        }
        return Answer.ok("获取成功", rows);
    }

    private static Map<String, Object> countRow(Subject x, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", x.id);
        m.put("name", x.name);
        m.put("count", String.valueOf(count));
        return m;
    }

    /** Per subject: questions answered in the user's sheets and how many of them right. */
    private static Answer calculate(Req r) {
        User u = r.user();
        State s = of(r.store);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Subject x : s.subjects) {
            int count = 0;
            int right = 0;
            for (Sheet sh : sheets(r, u, x.id)) {
                Paper p = s.paper(sh.paperId);
                count += questions(p).size();
                right += correct(p, sh);
            }
            Map<String, Object> m = countRow(x, count);
            m.put("right", String.valueOf(right));
            rows.add(m);
        }
        return Answer.ok("获取成功", rows);
    }

    private static Answer wrongDetail(Req r) {
        User u = r.user();
        Sheet sh = sheet(r, u);
        Paper p = of(r.store).paper(sh.paperId);
        for (Question q : p.questions) {
            if (q.id.equals(r.p("tid"))) {
                return Answer.ok("获取成功", solvedRow(r, u, p, q, sh));
            }
        }
        throw new Fail("试题不存在");
    }

    /** An English item of a sheet with its wrong sub-questions. */
    private static Answer engWrongDetail(Req r) {
        User u = r.user();
        Sheet sh = sheet(r, u);
        Found found = find(r, r.p("tid"));
        if (found.item == null || !found.paper.id.equals(sh.paperId)) {
            throw new Fail("试题不存在");
        }
        Map<String, Object> row = itemRow(r, u, found.paper, found.item, found.first, true, sh, true);
        if (row == null) {
            throw new Fail("该题没有答错");
        }
        return Answer.ok("获取成功", row);
    }

    private static Answer collectDetail(Req r) {
        User u = r.user();
        Found found = find(r, r.p("tid"));
        if (found.question == null) {
            throw new Fail("试题不存在");
        }
        return Answer.ok("获取成功", solvedRow(r, u, found.paper, found.question, null));
    }

    private static Answer engCollectDetail(Req r) {
        User u = r.user();
        Found found = find(r, r.p("tid"));
        if (found.item == null) {
            throw new Fail("试题不存在");
        }
        return Answer.ok("获取成功", itemRow(r, u, found.paper, found.item, found.first, true, null, false));
    }
}
