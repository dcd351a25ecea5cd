// Part of the stand-in API server (stubs/server): the customer-service component's HTTP servers; /mobileapi.php answers by its action field.
package com.torvero.stubserver;

import com.torvero.stubserver.StubServer.Api;

import java.util.HashMap;
import java.util.Map;

final class Youke {
    private Youke() {
    }

    static void register(Map<String, Api> apis) {
        final Map<String, Api> actions = new HashMap<>();
        YoukeChat.register(apis, actions);
        YoukeService.register(apis, actions);
        apis.put("/mobileapi.php", r -> {
            Api action = actions.get(r.p("action"));
            if (action == null) {
                throw new Req.Fail("unknown action");
            }
            return action.answer(r);
        });
    }
}
