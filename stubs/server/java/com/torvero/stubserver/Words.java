// Part of the stand-in API server (stubs/server): the word list and each user's word state.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.StubServer.Api;

import java.util.LinkedHashMap;
import java.util.Map;

final class Words {
    private Words() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("/WorkLibrary/getWorksIndex", Words::getWorksIndex);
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
