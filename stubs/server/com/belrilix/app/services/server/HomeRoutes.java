// Part of the backend stand-in: the home tab (reported positions, parameter config, open cities,
// headlines, open orders, news, the review wall and its likes, nav entries, service catalogue).
package com.belrilix.app.services.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeRoutes {
    /** The last position each user reported: {geo, area}. */
    public final Map<String, String[]> geos = new ConcurrentHashMap<>();
    /** The review wall; each comment holds its like count. */
    public final JsonArray comments;
    /** Who liked each comment, by comment id. */
    public final Map<String, Set<String>> likers = new ConcurrentHashMap<>();
    private final BackendServer server;
    private final JsonObject seed;

    HomeRoutes(final BackendServer server) {
        this.server = server;
        server.home = this;
        seed = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed-home.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        comments = seed.getAsJsonArray("comments");
        server.routes.put("updgeo.json", c -> {
            c.user();
            geos.put(c.p("uid"), new String[]{c.p("geo"), c.p("area")});
            return null;
        });
        server.routes.put("lst-para-config.json", c -> list("paraConfigs"));
        server.routes.put("lcity.json", c -> {
            JsonArray cities = new JsonArray();
            for (JsonElement city : list("cities")) {
                if (c.i("stat") == 0 || city.getAsJsonObject().get("status").getAsInt() == c.i("stat")) {
                    cities.add(city);
                }
            }
            return cities;
        });
        server.routes.put("ldyninfo.json", c -> page(list("headlines"), c));
        server.routes.put("ldynorders.json", c -> {
            JsonObject user = c.user();
            String area = str(user, "provinceName") + "," + str(user, "cityName");
            JsonArray open = new JsonArray();
            synchronized (server.orders.store) {
                for (JsonObject o : server.orders.store.values()) {
                    if (o.get("status").getAsInt() == 100 && !o.has("nurse") && o.get("area").getAsString().equals(area)) {
                        open.add(dynOrder(o));
                    }
                }
            }
            return page((JsonArray) urls(open), c);
        });
        server.routes.put("news.json", c -> page(list("news"), c));
        server.routes.put("lwcomment.json", c -> {
            JsonArray wall = new JsonArray();
            for (JsonElement e : comments) {
                JsonObject comment = e.getAsJsonObject().deepCopy();
                comment.addProperty("liked", likers(comment).contains(c.p("uid")) ? 1 : 0);
                wall.add(comment);
            }
            return page(wall, c);
        });
        server.routes.put("likes.json", c -> {
            c.user();
            for (JsonElement e : comments) {
                JsonObject comment = e.getAsJsonObject();
                if (comment.get("cid").getAsString().equals(c.p("id"))) {
                    // a user's like counts once
                    if (likers(comment).add(c.p("uid"))) {
                        comment.addProperty("likes", comment.get("likes").getAsInt() + 1);
                    }
                    return new BackendServer.Message("点赞成功");
                }
            }
            throw new BackendServer.Fail(4, "评价不存在");
        });
        server.routes.put("lst-nav-item.json", c -> {
            JsonObject byCode = (JsonObject) urls(seed.getAsJsonObject("navItems").deepCopy());
            return byCode.has(c.p("code")) ? byCode.get(c.p("code")) : new JsonArray();
        });
        server.routes.put("lst-city-sp-cate-tree.json", c -> {
            JsonArray tree = new JsonArray();
            for (JsonElement cate : list("categories")) {
                JsonObject o = cate.getAsJsonObject();
                if ((c.i("kind") == 0 || o.get("kind").getAsInt() == c.i("kind"))
                        && (c.i("cate1") == 0 || o.get("code").getAsInt() == c.i("cate1"))) {
                    tree.add(o);
                }
            }
            return tree;
        });
        server.routes.put("lst-sp.json", c -> {
            JsonArray sps = new JsonArray();
            for (JsonElement sp : list("sps")) {
                JsonObject o = sp.getAsJsonObject();
                if (match(o, "kind", c.i("kind")) && match(o, "categoryCodeOne", c.i("cate1")) && match(o, "categoryCodeTwo", c.i("cate2"))
                        && match(o, "categoryCodeThree", c.i("cate3")) && (c.p("oid").isEmpty() || o.get("orgId").getAsString().equals(c.p("oid")))) {
                    sps.add(o);
                }
            }
            return sps;
        });
        server.routes.put("services.json", c -> {
            JsonArray sps = new JsonArray();
            for (JsonElement sp : list("sps")) {
                if (match(sp.getAsJsonObject(), "serviceGroupId", c.i("kind"))) {
                    sps.add(sp);
                }
            }
            return sps;
        });
        server.routes.put("home.png", c -> server.image(new Color(0x43A047)));
    }

    /** An open order as the order-dynamics row shows it. */
    private static JsonObject dynOrder(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"oid", "otype", "status", "issueMode", "cost", "communityName", "geo"}) {
            d.add(key, o.get(key));
        }
        d.addProperty("serviceTime", o.get("time").getAsString());
        d.addProperty("title", o.getAsJsonArray("sps").get(0).getAsJsonObject().get("name").getAsString());
        d.addProperty("uName", o.getAsJsonObject("user").get("name").getAsString());
        d.addProperty("logo", str(o.getAsJsonObject("user"), "logo"));
        return d;
    }

    private JsonArray list(String name) {
        return (JsonArray) urls(seed.getAsJsonArray(name).deepCopy());
    }

    /** Seed values naming "/json/..." become this server's addresses. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, urls(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(urls(field.getValue()));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/json/")) {
            return new JsonPrimitive(server.url(e.getAsString()));
        }
        return e;
    }

    /** The items from offset idx, at most count of them. */
    private static JsonArray page(JsonArray all, BackendServer.Call c) {
        JsonArray page = new JsonArray();
        for (int i = c.i("idx"); i < all.size() && page.size() < c.i("count"); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean match(JsonObject o, String field, int value) {
        return value == 0 || o.get(field).getAsInt() == value;
    }

    private Set<String> likers(JsonObject comment) {
        return likers.computeIfAbsent(comment.get("cid").getAsString(), k -> ConcurrentHashMap.newKeySet());
    }
}
