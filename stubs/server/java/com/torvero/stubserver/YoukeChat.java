// Part of the stand-in API server (stubs/server): the component's device registration, user binding, schedule mode, agents and chat support.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class YoukeChat {
    /** The XMPP server (stubs/xmpp) whose accounts the register answer hands out. */
    public static final String XMPP_HOST = "127.0.0.1";
    public static final int XMPP_PORT = 5222;
    /** Accounts the component sends receipts and presence binds to. */
    private static final String[] SERVICE_ACCOUNTS = {"server", "onoffline_server"};

    private YoukeChat() {
    }

    /** A registered device: its chat account and the host user bound to it. */
    public static class Device {
        public String viIden, comId, appName, brand, phoneModel, openfireId, openfireP;
        /** The ptopBind fields (bindIden = MD5(comId + uid)), empty until bound. */
        public String bindIden = "", name = "", userPhoto = "", tell = "", qq = "", email = "", otherText = "";
    }

    /** One human chat session (putStatistics): opened, first reply, ended and rated. */
    public static class Session {
        public String id, viIden, guest, opID, opName, startTime, responseTime = "", endMode = "", evaluate = "";
    }

    /** What getMCloudService answers: showFirst customer | robot | onlyCustomer | onlyRobot. */
    public static class Schedule {
        public String showFirst = "customer", oCType = "", oRFirst = "0", oRMode = "0";
        public int appEndtime;
    }

    private static class State {
        final Map<String, Device> devices = new LinkedHashMap<>();
        final List<Session> sessions = new ArrayList<>();
        final List<String> freed = new ArrayList<>();
        final List<Map<String, String>> logs = new ArrayList<>();
        final Schedule schedule = new Schedule();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static synchronized State state(Store store) {
        return STATES.computeIfAbsent(store, s -> new State());
    }

    public static synchronized Device device(Store store, String viIden) {
        return state(store).devices.get(viIden);
    }

    public static synchronized Schedule schedule(Store store) {
        return state(store).schedule;
    }

    public static synchronized List<Session> sessions(Store store) {
        return new ArrayList<>(state(store).sessions);
    }

    /** The agents freed by serviceDelNum (opID), oldest first. */
    public static synchronized List<String> freed(Store store) {
        return new ArrayList<>(state(store).freed);
    }

    /** The reports that reached /log_system/log: projectName, projectType, url. */
    public static synchronized List<Map<String, String>> logs(Store store) {
        return new ArrayList<>(state(store).logs);
    }

    /** Paths go into apis, /mobileapi.php actions into actions. */
    static void register(Map<String, Api> apis, Map<String, Api> actions) {
        actions.put("register", YoukeChat::registerDevice);
        actions.put("ptopBind", YoukeChat::bind);
        actions.put("getMCloudService", YoukeChat::schedule);
        actions.put("putStatistics", YoukeChat::statistics);
        actions.put("serviceDelNum", YoukeChat::serviceDelNum);
        apis.put("/log_system/log", YoukeChat::log);
    }

    /** data {openfireId, openfireP, userPhoto, userName}: the device's chat account, made on the XMPP server once. */
    private static Answer registerDevice(Req r) {
        String viIden = r.p("viIden");
        if (viIden.isEmpty() || r.p("comId").isEmpty()) {
            throw new Fail("缺少设备标识或app_key");
        }
        State s = state(r.store);
        Device d = s.devices.get(viIden);
        if (d == null) {
            d = new Device();
            d.viIden = viIden;
            d.openfireId = "v" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            d.openfireP = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            try {
                for (String account : SERVICE_ACCOUNTS) {
                    xmppAccount(account, account);
                }
                xmppAccount(d.openfireId, d.openfireP);
            } catch (XMPPException e) {
                throw new Fail("聊天服务器不可用：" + e.getMessage());
            }
            s.devices.put(viIden, d);
        }
        d.comId = r.p("comId");
        d.appName = r.p("appName");
        d.brand = r.p("brand");
        d.phoneModel = r.p("phoneModel");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("openfireId", d.openfireId);
        data.put("openfireP", d.openfireP);
        data.put("userPhoto", d.userPhoto);
        data.put("userName", d.name.isEmpty() ? "访客" + d.openfireId.substring(1, 5) : d.name);
        return Answer.ok("", data);
    }

    /** Makes the account on the XMPP server by in-band registration; one that exists already is kept. */
    public static void xmppAccount(String user, String password) throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration(XMPP_HOST, XMPP_PORT);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSendPresence(false);
        config.setReconnectionAllowed(false);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        try {
            c.getAccountManager().createAccount(user, password);
        } catch (XMPPException e) {
            if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition())) {
                throw e;
            }
        } finally {
            c.disconnect();
        }
    }

    /** Records the host user bound to the device; data {chat[] {ptopid, openfireId, name, ..}}. */
    private static Answer bind(Req r) {
        Device d = state(r.store).devices.get(r.p("viIden"));
        if (d == null || !d.openfireId.equals(r.p("guestId"))) {
            throw new Fail("设备未注册");
        }
        if (r.p("bindIden").isEmpty()) {
            throw new Fail("缺少绑定标识");
        }
        d.bindIden = r.p("bindIden");
        d.name = r.p("name");
        d.userPhoto = r.p("userPhoto");
        d.tell = r.p("tell");
        d.qq = r.p("qq");
        d.email = r.p("email");
        d.otherText = r.p("otherText");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("ptopid", d.bindIden);
        row.put("openfireId", d.openfireId);
        row.put("userPhoto", d.userPhoto);
        row.put("name", d.name);
        row.put("tell", d.tell);
        row.put("email", d.email);
        row.put("qq", d.qq);
        row.put("otherText", d.otherText);
        row.put("status", "1");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chat", Collections.singletonList(row));
        return Answer.ok("", data);
    }

    /** The schedule mode, read from the top level of the answer. */
    private static Answer schedule(Req r) {
        Schedule m = state(r.store).schedule;
        return Answer.ok("", "").with("showFirst", m.showFirst).with("o_c_type", m.oCType)
                .with("o_r_first", m.oRFirst).with("o_r_mode", m.oRMode).with("app_endtime", m.appEndtime);
    }

    /** Without id: a new session (data {id}); with id: its first reply time, or its end and rating. */
    private static Answer statistics(Req r) {
        State s = state(r.store);
        if (r.p("id").isEmpty()) {
            if (r.p("v_id").isEmpty() || r.p("opID").isEmpty()) {
                throw new Fail("缺少访客或客服");
            }
            Session x = new Session();
            x.id = String.valueOf(s.sessions.size() + 1);
            x.viIden = r.p("viIden");
            x.guest = r.p("v_id");
            x.opID = r.p("opID");
            x.opName = r.p("op_name");
            x.startTime = r.p("startTime");
            s.sessions.add(x);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("id", x.id);
            return Answer.ok("", data);
        }
        for (Session x : s.sessions) {
            if (x.id.equals(r.p("id"))) {
                if (r.has("response_time")) {
                    x.responseTime = r.p("response_time");
                }
                if (r.has("end_mode")) {
                    x.endMode = r.p("end_mode");
                    x.evaluate = r.p("evaluate");
                }
                return Answer.ok("", "");
            }
        }
        throw new Fail("会话不存在");
    }

    /** The agent's session count goes down (the chat ended). */
    private static Answer serviceDelNum(Req r) {
        state(r.store).freed.add(r.p("opID"));
        return Answer.ok("", "");
    }

    /** The log and crash sink (GET). */
    private static Answer log(Req r) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("projectName", r.p("projectName"));
        m.put("projectType", r.p("projectType"));
        m.put("url", r.p("url"));
        state(r.store).logs.add(m);
        return Answer.ok("", "");
    }
}
