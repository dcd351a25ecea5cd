// Part of the stand-in API server (stubs/server): the school guide, regions and news.
package com.torvero.stubserver;

import com.torvero.stubserver.StubServer.Api;

import java.util.Map;

final class Guides {
    private Guides() {
    }

    static void register(Map<String, Api> apis) {
    }
}
