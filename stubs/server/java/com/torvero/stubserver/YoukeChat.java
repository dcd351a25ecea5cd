// Part of the stand-in API server (stubs/server): the component's device registration, user binding, schedule mode, agents and chat support.
package com.torvero.stubserver;

import com.torvero.stubserver.StubServer.Api;

import java.util.Map;

final class YoukeChat {
    private YoukeChat() {
    }

    /** Paths go into apis, /mobileapi.php actions into actions. */
    static void register(Map<String, Api> apis, Map<String, Api> actions) {
    }
}
