// Part of the stand-in API server (stubs/server): the word list and each user's word state.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Words {
    private Words() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("/WorkLibrary/getWorksIndex", Words::getWorksIndex);
        apis.put("/WorkLibrary/wordsGroup", r -> group(r, null));
        apis.put("/WorkLibrary/newWordsGroup", r -> group(r, "new"));
        apis.put("/WorkLibrary/moveRememberWords", r -> move(r, "remember", "已移入已掌握"));
        apis.put("/WorkLibrary/moveNewWords", r -> move(r, "new", "已移入生词本"));
        apis.put("/WorkLibrary/NewWordsList", r -> book(r, "new"));
        apis.put("/WorkLibrary/RememberWordsList", r -> book(r, "remember"));
        apis.put("/WorkLibrary/showOne", r -> {
            r.user();
            return Answer.ok("获取成功", word(r));
        });
        // uid + wid + operation (the book the word was opened from) → the note; one map per server
        Map<String, String> notes = new HashMap<>();
        apis.put("/WorkLibrary/showOneNote", r -> showOneNote(r, notes));
        apis.put("/WorkLibrary/writeNote", r -> writeNote(r, notes));
    }

    /** Parts of speech of the filter types "1".."4"; "5" is any other, "0" all words. */
    private static final List<String> KINDS = Arrays.asList("n.", "v.", "adj.", "adv.");

    private static boolean ofType(Store.Word w, String type) {
        int t;
        try {
            t = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            t = -1;
        }
        if (t < 0 || t > 5) {
            throw new Fail("单词类型不存在");
        }
        if (t == 0) {
            return true;
        }
        for (String line : w.explain) {
            String kind = line.split(" ", 2)[0];
            if (t <= 4 ? kind.equals(KINDS.get(t - 1)) : !KINDS.contains(kind)) {
                return true;
            }
        }
        return false;
    }

    private static Store.Word word(Req r) {
        Store.Word w = r.store.word(r.p("wid"));
        if (w == null) {
            throw new Fail("单词不存在");
        }
        return w;
    }

    /** The next group of words of the type: not studied yet (state null) or in the given state. */
    private static Answer group(Req r, String state) {
        Store.User u = r.user();
        List<Store.Word> group = new ArrayList<>();
        for (Store.Word w : r.store.words) {
            if (group.size() == r.store.wordGroupSize) {
                break;
            }
            String s = u.words.get(w.id);
            if ((state == null ? s == null : state.equals(s)) && ofType(w, r.p("type"))) {
                group.add(w);
            }
        }
        return Answer.ok("获取成功", group);
    }

    private static Answer move(Req r, String state, String msg) {
        Store.User u = r.user();
        u.words.put(word(r).id, state);
        return Answer.ok(msg, "");
    }

    /** The user's words in the state and of the type, by title, in groups of the same initial. */
    private static Answer book(Req r, String state) {
        Store.User u = r.user();
        List<Store.Word> found = new ArrayList<>();
        for (Store.Word w : r.store.words) {
            if (state.equals(u.words.get(w.id)) && ofType(w, r.p("type"))) {
                found.add(w);
            }
        }
        found.sort((a, b) -> a.title.compareToIgnoreCase(b.title));
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (Store.Word w : found) {
            String letter = w.title.substring(0, 1).toUpperCase();
            if (group == null || !group.get("letter").equals(letter)) {
                group = new LinkedHashMap<>();
                group.put("letter", letter);
                group.put("list", new ArrayList<Map<String, String>>());
                groups.add(group);
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", w.id);
            row.put("title", w.title);
            @SuppressWarnings("unchecked")
            List<Map<String, String>> list = (List<Map<String, String>>) group.get("list");
            list.add(row);
        }
        return Answer.ok("获取成功", groups);
    }

    private static String noteKey(Req r, Store.User u) {
        return u.uid + "/" + word(r).id + "/" + r.p("operation");
    }

    private static Answer showOneNote(Req r, Map<String, String> notes) {
        String note = notes.get(noteKey(r, r.user()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("note", note == null ? "" : note);
        return Answer.ok("获取成功", m);
    }

    private static Answer writeNote(Req r, Map<String, String> notes) {
        String key = noteKey(r, r.user());
        if (r.p("note").isEmpty()) {
            throw new Fail("笔记不能为空");
        }
        notes.put(key, r.p("note"));
        return Answer.ok("保存成功", "");
    }

    /** Counts of the word list and of the user's new (word book) and mastered words. */
    private static Answer getWorksIndex(Req r) {
        Store.User u = r.user();
        int fresh = 0;
        int remembered = 0;
        for (Map.Entry<String, String> e : u.words.entrySet()) {
            if (r.store.word(e.getKey()) == null) {
                continue;
            }
            if (e.getValue().equals("new")) {
                fresh++;
            } else if (e.getValue().equals("remember")) {
                remembered++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("allCount", String.valueOf(r.store.words.size()));
        m.put("studyWords", String.valueOf(fresh + remembered));
        m.put("returnWords", String.valueOf(r.store.wordGroupSize));
        m.put("newWorksCount", String.valueOf(fresh));
        m.put("rememberWorksCount", String.valueOf(remembered));
        return Answer.ok("获取成功", m);
    }
}
