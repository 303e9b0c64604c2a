// Part of the backend stand-in: the user's messages, push and order-notice switches, feedback and
// invitees (people who registered through the user's invite link, which names the inviter's phone and type).
package com.belrilix.app.services.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsRoutes {
    /** Per user id, newest first; akind 2 system notices (funds), 3 order notices. */
    public final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    /** Per inviter id, newest first. */
    public final Map<String, List<JsonObject>> invitees = new ConcurrentHashMap<>();
    private final BackendServer server;

    SettingsRoutes(final BackendServer server) {
        this.server = server;
        server.settings = this;
        final String reward = new JsonParser().parse(new InputStreamReader(BackendServer.class
                .getResourceAsStream("/seed-settings.json"), StandardCharsets.UTF_8)).getAsJsonObject().get("inviteReward").getAsString();
        BackendServer.Route register = server.routes.get("regappuser.json");
        server.routes.put("regappuser.json", c -> {
            Object answer = register.handle(c);
            JsonObject inviter = server.account.find(c.p("imb"), c.i("itype"));
            if (inviter != null) {
                JsonObject invitee = new JsonObject();
                invitee.addProperty("inviteePhone", c.p("mb").replaceFirst("^(\\d{3})\\d{4}", "$1****"));
                invitee.addProperty("rewardName", reward);
                invitee.addProperty("regTime", System.currentTimeMillis());
                WalletRoutes.list(invitees, inviter.get("id").getAsString()).add(0, invitee);
            }
            return answer;
        });
        server.routes.put("lmsg.json", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : WalletRoutes.list(messages, c.user().get("id").getAsString())) {
                if (c.i("akind") == -1 || m.get("akind").getAsInt() == c.i("akind")) {
                    out.add(m);
                }
            }
            return WalletRoutes.page(out, c.i("idx"), c.i("count"));
        });
        server.routes.put("rmsg.json", c -> {
            for (JsonObject m : find(c)) {
                m.addProperty("readTime", String.valueOf(System.currentTimeMillis()));
            }
            return new BackendServer.Message("已读");
        });
        server.routes.put("delmsg.json", c -> {
            WalletRoutes.list(messages, c.p("uid")).removeAll(find(c));
            return new BackendServer.Message("删除成功");
        });
        server.routes.put("cmsg.json", c -> {
            WalletRoutes.list(messages, c.user().get("id").getAsString()).clear();
            return new BackendServer.Message("消息已清空");
        });
        server.routes.put("pswitch.json", c -> {
            c.user().addProperty("pswitch", c.p("swch"));
            return new BackendServer.Message("设置成功");
        });
        server.routes.put("oswitch.json", c -> {
            c.user().addProperty("appointmentSwitch", c.p("swch"));
            return new BackendServer.Message("设置成功");
        });
        server.routes.put("addfeedback.json", c -> {
            c.user();
            feedback.add(c.params);
            return new BackendServer.Message("感谢您的反馈");
        });
        server.routes.put("myinvitations.json", c ->
                WalletRoutes.page(WalletRoutes.list(invitees, c.user().get("id").getAsString()), c.i("idx"), c.i("count")));
    }

    /** A new unread message for the user; kind is the businessKind that picks the screen it opens. */
    public JsonObject addMessage(String uid, int akind, String kind, String title, String content, String businessId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", server.newId());
        m.addProperty("akind", akind);
        m.addProperty("businessKind", kind);
        m.addProperty("businessId", businessId);
        m.addProperty("contentType", "10");
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
        m.addProperty("readTime", "0");
        WalletRoutes.list(messages, uid).add(0, m);
        return m;
    }

    private List<JsonObject> find(BackendServer.Call c) {
        List<String> ids = Arrays.asList(c.p("ids").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : WalletRoutes.list(messages, c.user().get("id").getAsString())) {
            if (ids.contains(m.get("id").getAsString())) {
                out.add(m);
            }
        }
        return out;
    }
}
