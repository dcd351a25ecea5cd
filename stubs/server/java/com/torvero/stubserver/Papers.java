// Part of the stand-in API server (stubs/server): the practice papers, answer sheets and each user's records, wrong answers and collected questions.
package com.torvero.stubserver;

import com.torvero.stubserver.StubServer.Api;

import java.util.Map;

final class Papers {
    private Papers() {
    }

    static void register(Map<String, Api> apis) {
    }
}
