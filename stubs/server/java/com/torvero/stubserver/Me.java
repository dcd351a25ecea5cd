// Part of the stand-in API server (stubs/server): the signed-in user's profile changes, wallet, feedback, invites, messages and VIP plans.
package com.torvero.stubserver;

import com.torvero.stubserver.StubServer.Api;

import java.util.Map;

final class Me {
    private Me() {
    }

    static void register(Map<String, Api> apis) {
    }
}
