// Part of the backend stand-in: orders moving through their states (50 unpaid, 100 open, 250 held by
// an institution, 300 taken, 600 done, -100 cancelled, -200 refused), the take-order and order-tab
// lists, counts, assignment, the done order's pay to the worker, service photos and the worker's
// reviews of clients. The seed holds a consult order (otype 60) with its room.
package com.belrilix.app.services.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class OrderRoutes {
    /** Every order by oid, with the model's fields; "org" names the institution holding it. */
    public final Map<String, JsonObject> store = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The clients who placed the orders, by id. */
    public final Map<String, JsonObject> clients = new ConcurrentHashMap<>();
    /** Reviews written by workers, by comment id. */
    public final Map<String, JsonObject> reviews = new ConcurrentHashMap<>();
    /** Service photos per order, each {id, url}. */
    public final Map<String, JsonArray> albums = new ConcurrentHashMap<>();
    private final BackendServer server;
    private final JsonArray tags;

    OrderRoutes(final BackendServer server) {
        this.server = server;
        server.orders = this;
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed-orders.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        tags = seed.getAsJsonArray("tags");
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            clients.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("consultInfo")) {
                // a consult order's time is when its room expires
                ChatRoutes.Room room = server.chat.addRoom(System.currentTimeMillis() + o.getAsJsonObject("consultInfo").remove("minutes").getAsLong() * 60000);
                o.getAsJsonObject("consultInfo").addProperty("roomId", room.id);
                o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(room.expiryTime)));
            } else {
                o.addProperty("time", LocalDate.now().plusDays(o.remove("day").getAsInt()) + " " + o.remove("hour").getAsString());
            }
            o.add("user", clients.get(o.remove("client").getAsString()));
            status(o, o.get("status").getAsInt());
            store.put(o.get("oid").getAsString(), o);
        }
        put("lborders.json", c -> page(c, o -> state(o) == 100 && !o.has("nurse") && o.get("area").getAsString().equals(c.p("area"))));
        put("lnaorders.json", c -> page(c, o -> state(o) == 100 && id(o, "nurse").equals(c.p("uid"))));
        put("lnasorders.json", c -> {
            JsonArray rows = page(c, o -> state(o) == 250 && id(o, "nurse").equals(c.p("uid")));
            String[] geo = server.home.geos.containsKey(c.p("uid")) ? server.home.geos.get(c.p("uid"))[0].split(",") : null;
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("community", str(o, "communityName"));
                o.addProperty("falt", str(o, "pageview"));
                o.addProperty("book_time", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(o, "time")).getTime()));
                if (geo != null) {
                    String[] at = str(o, "geo").split(",");
                    o.addProperty("distance", DistanceUtil.getDistance(new LatLng(Double.parseDouble(geo[0]), Double.parseDouble(geo[1])),
                            new LatLng(Double.parseDouble(at[0]), Double.parseDouble(at[1]))) / 1000);
                }
            }
            return rows;
        });
        put("lnuorders.json", c -> page(c, o -> state(o) == 300 && mine(o, c.p("uid"))));
        put("lnmorders.json", c -> page(c, o -> state(o) == 600 && mine(o, c.p("uid")) && !o.has("servicerCommentId")));
        put("lndorders.json", c -> page(c, o -> state(o) == 600 && mine(o, c.p("uid"))));
        put("lncorders.json", c -> page(c, o -> state(o) < 0 && mine(o, c.p("uid"))));
        put("lnporders.json", c -> page(c, o -> state(o) == 50 && mine(o, c.p("uid"))));
        put("lnwaorders.json", c -> page(c, o -> state(o) == 250 && id(o, "org").equals(c.p("uid"))));
        put("orderqty.json", c -> {
            String uid = c.p("uid");
            JsonObject user = c.user();
            String area = str(user, "provinceName") + "," + str(user, "cityName");
            String today = LocalDate.now().toString();
            String tomorrow = LocalDate.now().plusDays(1).toString();
            JsonObject q = new JsonObject();
            for (JsonObject o : list(x -> true)) {
                int s = state(o);
                String day = o.get("time").getAsString().substring(0, 10);
                count(q, "published", s == 100 && !o.has("nurse") && area.equals(o.get("area").getAsString()));
                count(q, "appointment", s == 100 && id(o, "nurse").equals(uid));
                count(q, "onpaying", s == 50 && mine(o, uid));
                boolean assigned = s == 250 && id(o, c.i("utype") == 4 ? "org" : "nurse").equals(uid);
                boolean working = s == 300 && mine(o, uid);
                for (String[] k : new String[][]{{"assigned", "assignedToday", "assignedTomorrow"}, {"working", "workingToday", "workingTomorrow"}}) {
                    boolean on = k[0].equals("assigned") ? assigned : working;
                    count(q, k[0], on);
                    count(q, k[1], on && day.equals(today));
                    count(q, k[2], on && day.equals(tomorrow));
                }
                count(q, "notcomment", s == 600 && mine(o, uid) && !o.has("servicerCommentId"));
                count(q, "done", s == 600 && mine(o, uid));
                count(q, "cancel", s < 0 && mine(o, uid));
            }
            JsonArray qtys = new JsonArray();
            qtys.add(q);
            JsonObject data = new JsonObject();
            data.add("orderQtys", qtys);
            return data;
        });
        put("orderinfo.json", c -> view(find(c.p("ono"))));
        put("border.json", c -> {
            JsonObject o = find(c.p("ono"));
            JsonObject user = c.user();
            String uid = c.p("uid");
            int s = state(o);
            if (user.get("type").getAsInt() == 4 && s == 100 && !o.has("nurse")) {
                hold(o, uid);
            } else if (s == 100 && (!o.has("nurse") || id(o, "nurse").equals(uid)) || s == 250 && id(o, "nurse").equals(uid)) {
                o.add("nurse", person(user));
                status(o, 300);
            } else {
                throw new BackendServer.Fail(5, "订单已被接走");
            }
            return new BackendServer.Message("接单成功");
        });
        put("orderabort.json", c -> {
            JsonObject o = find(c.p("ono"));
            String uid = c.p("uid");
            int s = state(o);
            if (c.params.containsKey("mode")) {
                if (!id(o, "nurse").equals(uid) || s != 100 && s != 250) {
                    throw new BackendServer.Fail(5, "订单状态已变化");
                }
                if (s == 250) {
                    o.remove("nurse");
                    assign(o, 21);
                } else {
                    status(o, -200);
                }
            } else {
                if (!mine(o, uid) || s < 0 || s == 600) {
                    throw new BackendServer.Fail(5, "该订单无法取消");
                }
                JsonObject oc = new JsonObject();
                oc.addProperty("type", c.user().get("type").getAsInt() == 4 ? "H" : "N");
                oc.addProperty("reason", c.p("rsn"));
                oc.addProperty("ctime", System.currentTimeMillis());
                o.add("oc", oc);
                status(o, -100);
                tell(o, "订单已取消");
            }
            return view(o);
        });
        put("orderdone.json", c -> {
            JsonObject o = find(c.p("ono"));
            int s = state(o);
            if (!(s == 300 && mine(o, c.p("uid")) || s == 250 && id(o, "org").equals(c.p("uid")))) {
                throw new BackendServer.Fail(5, "该订单无法完成");
            }
            status(o, 600);
            server.wallet.income(o.has("nurse") ? id(o, "nurse") : id(o, "org"), o.get("cost").getAsFloat(), view(o));
            tell(o, "订单已完成");
            return view(o);
        });
        put("lorgmem.json", c -> {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject u : server.users.values()) {
                if (c.p("oid").equals(str(u, "org")) && (str(u, "name") + str(u, "phone")).contains(c.p("kw"))) {
                    members.add(server.mine.profile(u).getAsJsonObject());
                }
            }
            members.sort((a, b) -> a.get("id").getAsString().compareTo(b.get("id").getAsString()));
            return page(members, c);
        });
        put("asorder.json", c -> {
            JsonObject o = find(c.p("ono"));
            JsonObject worker = server.users.get(c.p("rid"));
            if (state(o) != 250 || !id(o, "org").equals(c.p("aid")) || worker == null) {
                throw new BackendServer.Fail(5, "该订单无法指派");
            }
            o.add("nurse", person(worker));
            assign(o, 20);
            tell(o, "您有新的指派订单");
            return new BackendServer.Message("指派成功");
        });
        put("lst-tag-dict.json", c -> tags);
        put("updorderugrade.json", c -> {
            JsonObject o = find(c.p("ono"));
            if (state(o) != 600 || !mine(o, c.p("uid")) || o.has("servicerCommentId")) {
                throw new BackendServer.Fail(5, "该订单无法评价");
            }
            JsonObject review = server.mine.addComment(id(o, "user"), str(c.user(), "name"), c.i("data"), c.p("comment"));
            review.addProperty("reviewerType", c.user().get("type").getAsInt());
            List<String> codes = Arrays.asList(c.p("tag").split(";"));
            for (JsonElement t : tags) {
                if (codes.contains(str(t.getAsJsonObject(), "code"))) {
                    review.getAsJsonArray("tags").add(t.deepCopy());
                }
            }
            String cid = server.newId();
            reviews.put(cid, review);
            o.addProperty("servicerCommentId", cid);
            return new JsonObject();
        });
        put("ordercommentinfo.json", c -> {
            if (!reviews.containsKey(c.p("cid"))) {
                throw new BackendServer.Fail(4, "评价不存在");
            }
            return reviews.get(c.p("cid"));
        });
        put("userinfo.json", c -> clients.containsKey(c.p("uid")) ? client(clients.get(c.p("uid"))) : server.mine.profile(c.user().deepCopy()));
        put("album.json", c -> albums.getOrDefault(c.p("id"), new JsonArray()));
        put("addphoto.json", c -> {
            List<BackendServer.Upload> files = c.uploads();
            JsonArray album = albums.computeIfAbsent(c.p("bid"), k -> new JsonArray());
            for (BackendServer.Upload file : files) {
                String name = "photo" + server.newId() + ".jpg";
                server.routes.put(name, x -> new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(file.bytes)));
                JsonObject photo = new JsonObject();
                photo.addProperty("id", name);
                photo.addProperty("url", server.url("/json/" + name));
                album.add(photo);
            }
            return new BackendServer.Message("上传成功");
        });
        put("delphoto.json", c -> {
            List<String> ids = Arrays.asList(c.p("id").split(","));
            for (JsonArray album : albums.values()) {
                for (Iterator<JsonElement> it = album.iterator(); it.hasNext(); ) {
                    if (ids.contains(str(it.next().getAsJsonObject(), "id"))) {
                        it.remove();
                    }
                }
            }
            return new BackendServer.Message("删除成功");
        });
    }

    /** Puts an order in a state, as a client's booking or an institution's assignment would. */
    public JsonObject set(String oid, int status, String nurseId, String orgId) {
        JsonObject o = find(oid);
        if (nurseId != null) {
            o.add("nurse", person(server.users.get(nurseId)));
        }
        if (orgId != null) {
            hold(o, orgId);
        }
        status(o, status);
        return o;
    }

    /** The institution takes the order and is to assign a worker. */
    private void hold(JsonObject o, String orgId) {
        o.addProperty("org", orgId);
        o.addProperty("auser", server.users.containsKey(orgId) ? str(server.users.get(orgId), "name") : "");
        status(o, 250);
        assign(o, 10);
    }

    /** Orders matching the filter, as copies. */
    public List<JsonObject> list(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.values()) {
                if (keep.test(o)) {
                    out.add(view(o));
                }
            }
        }
        return out;
    }

    /** A copy to answer with; a consult order carries its room's last message and the worker's last read. */
    private JsonObject view(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.add("user", client(o.getAsJsonObject("user")));
        if (o.has("consultInfo")) {
            ChatRoutes.Room room = server.chat.rooms.get(o.getAsJsonObject("consultInfo").get("roomId").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("lastMsgTime", room.messages.isEmpty() ? 0 : room.messages.get(room.messages.size() - 1).get("ctime").getAsLong());
            info.addProperty("servicerLastReadTime", room.read.getOrDefault(id(o, "nurse"), 0L));
            copy.add("roomInfo", info);
        }
        return copy;
    }

    /** The client with the avatar the profile routes serve, and the counts and average score (0 with none) of the reviews of them. */
    private JsonObject client(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("logo", server.url("/json/avatar.png"));
        int grade = server.mine.reviewCounts(copy, str(user, "id"));
        copy.addProperty("scount", String.valueOf(server.mine.comments.getOrDefault(str(user, "id"), new ArrayList<>()).size()));
        copy.addProperty("sgrade", Math.max(grade, 0));
        return copy;
    }

    private void put(String name, BackendServer.Route route) {
        server.routes.put(name, c -> {
            synchronized (store) {
                return route.handle(c);
            }
        });
    }

    private JsonObject find(String oid) {
        JsonObject o = store.get(oid);
        if (o == null) {
            throw new BackendServer.Fail(4, "订单不存在");
        }
        return o;
    }

    private JsonArray page(BackendServer.Call c, Predicate<JsonObject> keep) {
        return page(list(keep), c);
    }

    private static JsonArray page(List<JsonObject> list, BackendServer.Call c) {
        JsonArray out = new JsonArray();
        for (int i = c.i("idx"); i < list.size() && out.size() < c.i("count"); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** A message to the order's worker, opening the order detail (kind 110). */
    private void tell(JsonObject o, String title) {
        if (o.has("nurse")) {
            String oid = o.get("oid").getAsString();
            server.settings.addMessage(id(o, "nurse"), 2, "110", title, "订单号：" + oid, oid);
        }
    }

    private static void status(JsonObject o, int status) {
        Map<Integer, String> texts = new HashMap<>();
        texts.put(50, "待支付");
        texts.put(100, "待接单");
        texts.put(250, "待指派");
        texts.put(300, "待服务");
        texts.put(600, "已完成");
        texts.put(-100, "已取消");
        texts.put(-200, "已拒绝");
        o.addProperty("status", status);
        o.addProperty("statusChinese", texts.get(status));
    }

    private static void assign(JsonObject o, int assignStatus) {
        o.addProperty("assignStatus", assignStatus);
        o.addProperty("assignStatusChinese", assignStatus == 10 ? "待指派" : assignStatus == 20 ? "已指派" : "服务人员已拒绝");
    }

    private static void count(JsonObject q, String key, boolean on) {
        q.addProperty(key, (q.has(key) ? q.get(key).getAsInt() : 0) + (on ? 1 : 0));
    }

    private static int state(JsonObject o) {
        return o.get("status").getAsInt();
    }

    /** The id of the person under key, or the institution id under "org"; "" when none. */
    private static String id(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? "" : e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString();
    }

    private static boolean mine(JsonObject o, String uid) {
        return id(o, "nurse").equals(uid) || id(o, "org").equals(uid);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject person(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        copy.remove("cashPwd");
        return copy;
    }
}
