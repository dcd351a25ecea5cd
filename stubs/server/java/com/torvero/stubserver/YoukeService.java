// Part of the stand-in API server (stubs/server): the component's robot, FAQ, tickets, uploads, tracking and log reports.
package com.torvero.stubserver;

import com.torvero.stubserver.StubServer.Api;

import java.util.Map;

final class YoukeService {
    private YoukeService() {
    }

    /** Paths go into apis, /mobileapi.php actions into actions. */
    static void register(Map<String, Api> apis, Map<String, Api> actions) {
    }
}
