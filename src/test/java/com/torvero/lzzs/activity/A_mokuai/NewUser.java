package com.torvero.lzzs.activity.A_mokuai;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.internet.Internet;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Store;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.waitFor;

/** What the buy/book/history tests share: a fresh signed-in user (so purchases and bookings touch no other test), the server's answer, the app's toast. */
final class NewUser {
    private NewUser() {
    }

    /** Registers a new user on the server and stores the login as the login screen would. */
    static Store.User signIn() {
        Store store = TestSupport.store();
        Store.User user;
        String token;
        synchronized (store) {
            String phone = String.valueOf(16655500000L + store.users.size());
            user = store.newUser(phone, "123456", "学员" + phone.substring(7), "");
            token = store.newToken(user);
        }
        Context c = RuntimeEnvironment.getApplication();
        CommonFunction.saveLoginInfo(c, "is_login", "yes");
        CommonFunction.saveLoginInfo(c, "current_user_uid", user.uid);
        CommonFunction.saveLoginInfo(c, "access_token", token);
        CommonFunction.saveLoginInfo(c, "current_user_phone", user.phone);
        return user;
    }

    /** The server's JSON answer to path with the user's uid and token added. */
    static JSONObject ask(Store.User user, String path, String... keyValues) {
        Map<String, String> form = new HashMap<>();
        form.put("uid", user.uid);
        form.put("token", user.token);
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        final JSONObject[] got = new JSONObject[1];
        Internet.post(path, form, (json, p, flag) -> got[0] = json, (p, msg, json) -> got[0] = json);
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** The text of the app's latest toast (CustomToast shows it in its own view). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }
}
