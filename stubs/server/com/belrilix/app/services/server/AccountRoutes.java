// Part of the backend stand-in: accounts (SMS codes, registration, sign-in, password reset), ads
// and visit records.
package com.belrilix.app.services.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers handlers for codes, registration, sign-in, reset, ads, the welcome image and visits in
 * the server's route table, keyed by request file name. Users are kept only in the server's
 * memory, and any call checked by checkCode fails unless smscode.json was called for that phone
 * first.
 */
public class AccountRoutes {
    /** The last SMS code sent to each phone; no SMS can be sent, so it is written to the log. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final List<String> visits = new ArrayList<>();
    private final BackendServer server;
    private final Random random = new Random();

    AccountRoutes(final BackendServer server) {
        this.server = server;
        server.account = this;
        server.routes.put("smscode.json", c -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(c.p("mb"), code);
            System.out.println("[server] SMS code for " + c.p("mb") + ": " + code);
            return new BackendServer.Message("验证码已发送");
        });
        server.routes.put("regappuser.json", c -> {
            checkCode(c.p("mb"), c.p("scd"));
            if (find(c.p("mb"), c.i("utype")) != null) {
                throw new BackendServer.Fail(3, "该手机号已注册");
            }
            addUser(c.p("mb"), c.p("pwd"), c.i("utype"));
            return new BackendServer.Message("注册成功");
        });
        server.routes.put("login.json", c -> {
            JsonObject user = find(c.p("mb"), c.i("utype"));
            if ("11".equals(c.p("mode"))) {
                checkCode(c.p("mb"), c.p("scd"));
                if (user == null) {
                    throw new BackendServer.Fail(4, "账号不存在");
                }
            } else if (user == null || !user.get("pwd").getAsString().equals(c.p("pwd"))) {
                throw new BackendServer.Fail(1, "账号或密码错误");
            }
            // The token is a fresh random value stored nowhere, and the copy sent back drops both
            // passwords.
            JsonObject nurse = user.deepCopy();
            nurse.remove("pwd");
            nurse.remove("cashPwd");
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString());
            data.add("nurse", nurse);
            return data;
        });
        server.routes.put("forgotpwd.json", c -> {
            checkCode(c.p("mb"), c.p("scd"));
            boolean found = false;
            for (JsonObject user : server.users.values()) {
                if (user.get("phone").getAsString().equals(c.p("mb"))
                        && (c.i("utype") == 0 || user.get("type").getAsInt() == c.i("utype"))) {
                    user.addProperty(c.i("type") == 2 ? "cashPwd" : "pwd", c.p("pwd"));
                    found = true;
                }
            }
            if (!found) {
                throw new BackendServer.Fail(4, "账号不存在");
            }
            smsCodes.remove(c.p("mb"));
            return new BackendServer.Message("密码已重置");
        });
        server.routes.put("list-ad.json", c -> {
            JsonArray ads = new JsonArray();
            for (JsonElement ad : server.seedList("ads")) {
                JsonObject o = ad.getAsJsonObject();
                if (c.p("akind").isEmpty() || o.get("akind").getAsInt() == c.i("akind")) {
                    o.addProperty("mediaUrl", server.url(o.get("mediaUrl").getAsString()));
                    ads.add(o);
                }
            }
            return ads;
        });
        server.routes.put("welcome.png", c -> server.image(new Color(0x1E88E5)));
        server.routes.put("addvisit.json", c -> {
            visits.add(c.p("vl"));
            return null;
        });
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new BackendServer.Fail(2, "验证码错误");
        }
    }

    public JsonObject addUser(String phone, String pwd, int type) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        user.addProperty("type", type);
        user.addProperty("phone", phone);
        user.addProperty("name", phone);
        user.addProperty("pwd", pwd);
        server.users.put(user.get("id").getAsString(), user);
        return user;
    }

    public JsonObject find(String phone, int type) {
        for (JsonObject user : server.users.values()) {
            if (user.get("phone").getAsString().equals(phone) && user.get("type").getAsInt() == type) {
                return user;
            }
        }
        return null;
    }
}
