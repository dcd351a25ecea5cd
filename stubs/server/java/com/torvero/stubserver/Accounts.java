// Part of the stand-in API server (stubs/server): accounts, sign-in, the user's profile, the fixed pages and the version.
package com.torvero.stubserver;

import com.torvero.stubserver.Req.Answer;
import com.torvero.stubserver.Req.Fail;
import com.torvero.stubserver.StubServer.Api;

import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("/member/getCode", Accounts::getCode);
        apis.put("/Member/register", Accounts::register);
        apis.put("/Member/login", Accounts::login);
        apis.put("/Member/thirdLogin", Accounts::thirdLogin);
        apis.put("/Member/forget", Accounts::forget);
        apis.put("/Member/myInfo", r -> Answer.ok("获取成功", userData(r.user())));
        apis.put("/OnePage/yhxy", r -> page(r, "yhxy"));
        apis.put("/OnePage/about", r -> page(r, "about"));
        apis.put("/OnePage/call", r -> page(r, "call"));
        apis.put("/AppVersion/version", Accounts::version);
    }

    static String phone(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private static String password(Req r) {
        String password = r.p("password");
        if (password.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        return password;
    }

    private static Answer getCode(Req r) {
        r.store.issueCode(phone(r));
        return Answer.ok("验证码已发送", "");
    }

    private static Answer register(Req r) {
        String phone = phone(r);
        String password = password(r);
        if (r.store.userByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (!r.store.takeCode(phone, r.p("code"))) {
            throw new Fail("验证码错误");
        }
        r.store.newUser(phone, password, "", "");
        return Answer.ok("注册成功", "");
    }

    private static Answer forget(Req r) {
        String phone = phone(r);
        String password = password(r);
        Store.User u = r.store.userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!r.store.takeCode(phone, r.p("code"))) {
            throw new Fail("验证码错误");
        }
        u.password = password;
        u.token = null;
        return Answer.ok("密码重置成功", "");
    }

    private static Answer login(Req r) {
        Store.User u = r.store.userByPhone(r.p("phone"));
        if (u == null || !u.password.equals(r.p("password"))) {
            throw new Fail("手机号或密码错误");
        }
        String token = r.store.newToken(u);
        return Answer.ok("登录成功", userData(u)).with("token", token);
    }

    /** A WeChat or QQ id signs in its own account, made on first use with the given picture and nickname. */
    private static Answer thirdLogin(Req r) {
        String wx = r.p("wxOauth");
        String qq = r.p("qqOauth");
        if (wx.isEmpty() && qq.isEmpty()) {
            throw new Fail("登录失败");
        }
        Store.User u = null;
        for (Store.User x : r.store.users.values()) {
            if (!wx.isEmpty() ? wx.equals(x.wxOauth) : qq.equals(x.qqOauth)) {
                u = x;
            }
        }
        if (u == null) {
            u = r.store.newUser("", "", r.p("nickname"), r.p("picture"));
            u.wxOauth = wx;
            u.qqOauth = qq;
        }
        String token = r.store.newToken(u);
        return Answer.ok("登录成功", userData(u)).with("token", token);
    }

    static Map<String, Object> userData(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("phone", u.phone);
        m.put("nickname", u.nickname);
        m.put("theFace", u.theFace);
        m.put("isVip", u.isVip);
        m.put("viptype", u.viptype);
        m.put("balance", u.balance);
        m.put("loginNum", String.valueOf(u.loginNum));
        m.put("lastLoginTime", u.lastLoginTime);
        m.put("nowLoginTime", u.nowLoginTime);
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("usersig", u.usersig);
        sign.put("identifier", "lzzs_" + u.uid);
        sign.put("sdkAppID", "1400089155");
        sign.put("accType", "26075");
        m.put("sign", sign);
        return m;
    }

    private static Answer page(Req r, String name) {
        Store.Page p = r.store.pages.get(name);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", p.title);
        m.put("content", p.content);
        return Answer.ok("获取成功", m);
    }

    private static Answer version(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", r.store.version.version);
        m.put("content", r.store.version.content);
        m.put("filePath", r.base + "/files/" + r.store.version.file);
        return Answer.ok("获取成功", m);
    }
}
