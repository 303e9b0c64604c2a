// Part of the backend stand-in: the worker's profile (nurseinfo), identity and qualification
// uploads with their review states, regions and service city, resume, motto and reviews.
package com.belrilix.app.services.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class MineRoutes {
    /** Reviews of each person by id, newest last. */
    public final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** Uploaded files by stored name, served under /json/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final BackendServer server;
    private final JsonObject seed;

    MineRoutes(final BackendServer server) {
        this.server = server;
        server.mine = this;
        seed = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed-mine.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        BackendServer.Route login = server.routes.get("login.json");
        server.routes.put("login.json", c -> {
            JsonObject user = server.account.find(c.p("mb"), c.i("utype"));
            if (user != null) {
                profile(user);
            }
            return login.handle(c);
        });
        server.routes.put("avatar.png", c -> server.image(new Color(0x90A4AE)));
        server.routes.put("nurseinfo.json", c -> profile(c.user()));
        server.routes.put("auth.json", c -> {
            upload(c);
            JsonObject user = c.user();
            user.addProperty("name", c.p("name"));
            user.addProperty("idcard", c.p("icd"));
            user.addProperty("logo", c.p("LO"));
            JsonArray cards = new JsonArray();
            cards.add(card(c.p("IC"), 1));
            cards.add(card(c.p("IB"), 4));
            user.add("idcards", cards);
            for (String state : new String[]{"authRealName", "authHeadImg", "authIdcard"}) {
                user.addProperty(state, "2");
            }
            return profile(user);
        });
        server.routes.put("qualification.json", c -> {
            upload(c);
            JsonObject user = c.user();
            profile(user);
            user.addProperty("ntype", c.i("type"));
            user.addProperty("company", c.p("co"));
            area(user, c.p("area"));
            user.addProperty("departmentCode", c.i("dep"));
            user.addProperty("titleCode", c.i("title"));
            user.addProperty("address", c.p("addr"));
            user.addProperty("contactNum", c.p("mb"));
            user.addProperty("url", c.p("url"));
            JsonArray kept = new JsonArray();
            String[][] slots = {{"QF", "5"}, {"QS", "6"}, {"BL", "2"}};
            for (JsonElement q : user.getAsJsonArray("qualifications")) {
                String type = q.getAsJsonObject().get("type").getAsString();
                boolean replaced = false;
                for (String[] slot : slots) {
                    replaced |= slot[1].equals(type) && c.params.containsKey(slot[0]);
                }
                if (!replaced) {
                    kept.add(q);
                }
            }
            for (String[] slot : slots) {
                if (c.params.containsKey(slot[0])) {
                    kept.add(card(c.p(slot[0]), Integer.parseInt(slot[1])));
                }
            }
            user.add("qualifications", kept);
            user.addProperty("authQualification", "2");
            return profile(user);
        });
        server.routes.put("lregoin.json", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("regions")) {
                JsonObject province = p.getAsJsonObject();
                if (c.i("code") == 0) {
                    list.add(region(province));
                } else if (province.get("code").getAsInt() == c.i("code")) {
                    for (JsonElement city : province.getAsJsonArray("cities")) {
                        list.add(region(city.getAsJsonObject()));
                    }
                }
            }
            return list;
        });
        server.routes.put("updcity.json", c -> {
            area(c.user(), c.p("area"));
            return new BackendServer.Message("服务区域已更新");
        });
        server.routes.put("updprofile.json", c -> {
            c.user().addProperty("profile", c.p("profile"));
            return new BackendServer.Message("简介已保存");
        });
        server.routes.put("updsignature.json", c -> {
            c.user().addProperty("signature", c.p("data"));
            return new BackendServer.Message("签名已保存");
        });
        server.routes.put("lcomment.json", c -> {
            List<JsonObject> all = comments.getOrDefault(c.p("uid"), new ArrayList<>());
            JsonArray page = new JsonArray();
            int skipped = 0;
            for (int i = all.size() - 1; i >= 0 && page.size() < c.i("count"); i--) {
                JsonObject comment = all.get(i);
                if (c.i("rating") == 0 || c.i("rating") == rating(comment.get("score").getAsInt())) {
                    if (skipped++ >= c.i("idx")) {
                        page.add(comment);
                    }
                }
            }
            return page;
        });
    }

    /** 1 good (80 and up), 2 medium (60 to 79), 3 bad (below 60). */
    static int rating(int score) {
        return score >= 80 ? 1 : score >= 60 ? 2 : 3;
    }

    /** A review of the person uid, as a customer leaves it. */
    public JsonObject addComment(String uid, String reviewer, int score, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("reviewerType", 1);
        comment.addProperty("reviewerName", reviewer);
        comment.addProperty("reviewerLogo", server.url("/json/avatar.png"));
        comment.addProperty("score", score);
        comment.addProperty("content", content);
        comment.addProperty("ctime", System.currentTimeMillis());
        comment.add("tags", new JsonArray());
        comments.computeIfAbsent(uid, k -> new ArrayList<>()).add(comment);
        return comment;
    }

    /** Fills the profile fields a new person lacks and the review counts; answers a copy without the password. */
    public JsonElement profile(JsonObject user) {
        for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject("profile").entrySet()) {
            if (!user.has(field.getKey())) {
                user.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        if (!user.has("logo")) {
            user.addProperty("logo", server.url("/json/avatar.png"));
        }
        // with no reviews, an institution's member reads 0, as its member screens know no "none" score;
        // a worker on their own reads -1, which MineFragment shows as no reviews yet
        int grade = reviewCounts(user, user.get("id").getAsString());
        user.addProperty("sgrade", grade < 0 && user.has("org") ? 0 : grade);
        user.addProperty("invitationCount", WalletRoutes.list(server.settings.invitees, user.get("id").getAsString()).size());
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        copy.remove("cashPwd");
        return copy;
    }

    /** Adds the good, medium and bad counts of the reviews of uid to target; answers their average score, or -1 with none. */
    public int reviewCounts(JsonObject target, String uid) {
        int[] counts = new int[4];
        int total = 0;
        List<JsonObject> list = comments.getOrDefault(uid, new ArrayList<>());
        for (JsonObject comment : list) {
            counts[rating(comment.get("score").getAsInt())]++;
            total += comment.get("score").getAsInt();
        }
        target.addProperty("goodComments", counts[1]);
        target.addProperty("mediumComments", counts[2]);
        target.addProperty("badComments", counts[3]);
        return list.isEmpty() ? -1 : total / list.size();
    }

    private void area(JsonObject user, String area) {
        String[] names = area.split(",");
        for (JsonElement p : seed.getAsJsonArray("regions")) {
            JsonObject province = p.getAsJsonObject();
            if (province.get("name").getAsString().equals(names[0])) {
                user.addProperty("provinceCode", province.get("code").getAsInt());
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    if (city.getAsJsonObject().get("name").getAsString().equals(names[1])) {
                        user.addProperty("cityCode", city.getAsJsonObject().get("code").getAsInt());
                    }
                }
            }
        }
        user.addProperty("provinceName", names[0]);
        user.addProperty("cityName", names[1]);
    }

    private static JsonObject region(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("code", r.get("code").getAsInt());
        o.addProperty("name", r.get("name").getAsString());
        return o;
    }

    private JsonObject card(String url, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("nid", server.newId());
        o.addProperty("url", url);
        o.addProperty("type", type);
        return o;
    }

    /**
     * Puts the multipart body's text fields into the call's params; stores each file under a name of
     * its own (not the client's, which carries the app's local-file prefix) and puts its URL instead.
     */
    private void upload(BackendServer.Call c) {
        for (BackendServer.Upload file : c.uploads()) {
            final String name = server.newId() + file.fileName.substring(Math.max(0, file.fileName.lastIndexOf('.')));
            files.put(name, file.bytes);
            server.routes.put(name, x -> new MockResponse().setHeader("Content-Type", "image/jpeg")
                    .setBody(new Buffer().write(files.get(name))));
            c.params.put(file.field, server.url("/json/" + name));
        }
    }
}
