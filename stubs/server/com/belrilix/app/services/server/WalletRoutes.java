// Part of the backend stand-in: bank cards, balance, withdrawal password, withdrawals and the
// balance ledger.
package com.belrilix.app.services.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WalletRoutes {
    /** Per user id, newest first. */
    public final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> withdrawals = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> ledger = new ConcurrentHashMap<>();
    private final BackendServer server;

    WalletRoutes(final BackendServer server) {
        this.server = server;
        server.wallet = this;
        BackendServer.Route forgot = server.routes.get("forgotpwd.json");
        server.routes.put("forgotpwd.json", c -> {
            Object answer = forgot.handle(c);
            for (JsonObject user : server.users.values()) {
                if (c.i("type") == 2 && user.get("phone").getAsString().equals(c.p("mb"))) {
                    user.addProperty("needSetPwd", "0");
                }
            }
            return answer;
        });
        server.routes.put("lbankcard.json", c -> list(cards, c.user().get("id").getAsString()));
        server.routes.put("addbankcard.json", c -> {
            String phone = c.user().get("phone").getAsString();
            if (c.p("scd").isEmpty() || !c.p("scd").equals(server.account.smsCodes.get(phone))) {
                throw new BackendServer.Fail(2, "验证码错误");
            }
            server.account.smsCodes.remove(phone);
            List<JsonObject> list = list(cards, c.p("uid"));
            JsonObject card = new JsonObject();
            card.addProperty("id", server.newId());
            card.addProperty("bankName", c.p("bname"));
            card.addProperty("accountName", c.p("bco"));
            card.addProperty("accountNo", c.p("bcd"));
            card.addProperty("status", 1);
            list.add(card);
            if (list.size() == 1 || c.i("stat") == 2) {
                setDefault(list, card.get("id").getAsString());
            }
            return card;
        });
        server.routes.put("rmbankcard.json", c -> {
            list(cards, c.user().get("id").getAsString()).remove(card(c));
            return new BackendServer.Message("删除成功");
        });
        server.routes.put("defaultbankcard.json", c -> {
            setDefault(list(cards, c.user().get("id").getAsString()), card(c).get("id").getAsString());
            return new BackendServer.Message("设置成功");
        });
        server.routes.put("addwithdrawal.json", c -> {
            JsonObject user = c.user();
            if (!user.has("cashPwd")) {
                throw new BackendServer.Fail(5, "请先设置提现密码");
            }
            if (!user.get("cashPwd").getAsString().equals(c.p("pwd"))) {
                throw new BackendServer.Fail(6, "提现密码错误");
            }
            float balance = user.has("withdrawalBalance") ? user.get("withdrawalBalance").getAsFloat() : 0;
            float amount = Float.parseFloat(c.p("amount"));
            if (amount > balance) {
                throw new BackendServer.Fail(7, "提现金额大于可提现金额");
            }
            user.addProperty("withdrawalBalance", balance - amount);
            long now = System.currentTimeMillis();
            JsonObject w = new JsonObject();
            w.addProperty("wid", server.newId());
            w.addProperty("uid", c.p("uid"));
            w.addProperty("utype", c.p("utype"));
            w.addProperty("lastBalance", balance);
            w.addProperty("currBalance", balance - amount);
            w.addProperty("amount", amount);
            w.addProperty("status", 0);
            w.addProperty("accountName", c.p("account_name"));
            w.addProperty("accountNo", c.p("account_no"));
            w.addProperty("bankName", c.p("bname"));
            w.addProperty("ctime", now);
            w.addProperty("utime", now);
            list(withdrawals, c.p("uid")).add(0, w);
            record(c.p("uid"), -amount, 0, 0);
            server.settings.addMessage(c.p("uid"), 2, "30", "提现申请已提交", "您申请提现" + amount + "元，请等待审核", w.get("wid").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("currBalance", balance);
            data.addProperty("amount", amount);
            return data;
        });
        server.routes.put("lwithdrawal.json", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : list(withdrawals, c.user().get("id").getAsString())) {
                if (c.i("stat") == -1 || w.get("status").getAsInt() == c.i("stat")) {
                    out.add(w);
                }
            }
            return page(out, c.i("idx"), c.i("count"));
        });
        server.routes.put("nbalance.json", c -> page(list(ledger, c.user().get("id").getAsString()), c.i("idx"), c.i("count")));
    }

    /** Credits what a finished order pays to the user's balance and ledger. */
    void income(String uid, float amount, JsonObject order) {
        JsonObject user = server.users.get(uid);
        user.addProperty("withdrawalBalance", (user.has("withdrawalBalance") ? user.get("withdrawalBalance").getAsFloat() : 0) + amount);
        user.addProperty("totalIncome", (user.has("totalIncome") ? user.get("totalIncome").getAsFloat() : 0) + amount);
        record(uid, amount, 1, 10).add("order", order);
    }

    private JsonObject record(String uid, float amount, int status, int kind) {
        JsonObject bill = new JsonObject();
        bill.addProperty("amount", amount);
        bill.addProperty("cost", amount);
        bill.addProperty("status", status);
        bill.addProperty("billsKind", kind);
        bill.addProperty("ctime", System.currentTimeMillis());
        list(ledger, uid).add(0, bill);
        return bill;
    }

    private JsonObject card(BackendServer.Call c) {
        for (JsonObject card : list(cards, c.user().get("id").getAsString())) {
            if (card.get("id").getAsString().equals(c.p("id"))) {
                return card;
            }
        }
        throw new BackendServer.Fail(4, "银行卡不存在");
    }

    private static void setDefault(List<JsonObject> list, String id) {
        for (JsonObject card : list) {
            card.addProperty("status", card.get("id").getAsString().equals(id) ? 2 : 1);
        }
    }

    static List<JsonObject> list(Map<String, List<JsonObject>> map, String uid) {
        return map.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    static List<JsonObject> page(List<JsonObject> list, int idx, int count) {
        return new ArrayList<>(list.subList(Math.min(idx, list.size()), Math.min(idx + count, list.size())));
    }
}
