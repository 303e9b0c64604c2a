// Part of the backend stand-in: the main screen's upgrade check and the SOS calls near a user.
package com.belrilix.app.services.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class MainRoutes {
    /** Calls farther than this from the user are not "near". */
    static final int RADIUS = 50000;
    /** The newest app version the server offers; "file" names the package it serves. */
    public final JsonObject upgrade;
    /** The SOS calls the server holds; geo is "lon,lat". */
    public final JsonArray sos;
    public final byte[] apk;

    MainRoutes(final BackendServer server) {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed-main.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        upgrade = seed.getAsJsonObject("upgrade");
        sos = seed.getAsJsonArray("sos");
        apk = ("APK " + upgrade.get("version").getAsString()).getBytes(StandardCharsets.UTF_8);
        server.main = this;
        server.routes.put("upgrade.json", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("isUpd", compare(upgrade.get("version").getAsString(), c.p("ver")) > 0);
            data.addProperty("type", upgrade.get("type").getAsInt());
            data.addProperty("version", upgrade.get("version").getAsString());
            data.addProperty("msg", upgrade.get("msg").getAsString());
            data.addProperty("url", server.url("/json/" + upgrade.get("file").getAsString()));
            data.addProperty("size", apk.length);
            return data;
        });
        server.routes.put(upgrade.get("file").getAsString(), c -> new MockResponse()
                .setHeader("Content-Type", "application/vnd.android.package-archive").setBody(new Buffer().write(apk)));
        server.routes.put("lsos.json", c -> {
            String[] geo = c.p("geo").split(",");
            LatLng me = new LatLng(Double.parseDouble(geo[0]), Double.parseDouble(geo[1]));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : sos) {
                JsonObject call = withUrls(server, e.getAsJsonObject());
                String[] at = call.get("geo").getAsString().split(",");
                int distance = (int) DistanceUtil.getDistance(me, new LatLng(Double.parseDouble(at[1]), Double.parseDouble(at[0])));
                if (distance <= RADIUS) {
                    call.addProperty("distance", distance);
                    near.add(call);
                }
            }
            near.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
            JsonArray page = new JsonArray();
            for (int i = c.i("idx") * c.i("count"); i < near.size() && page.size() < c.i("count"); i++) {
                page.add(near.get(i));
            }
            return page;
        });
        server.routes.put("sos.json", c -> {
            for (JsonElement e : sos) {
                if (e.getAsJsonObject().get("sid").getAsString().equals(c.p("oid"))) {
                    return withUrls(server, e.getAsJsonObject());
                }
            }
            throw new BackendServer.Fail(4, "求救信息不存在");
        });
        server.routes.put("sos.png", c -> server.image(new Color(0xE53935)));
    }

    private static JsonObject withUrls(BackendServer server, JsonObject call) {
        JsonObject copy = call.deepCopy();
        for (JsonElement a : copy.getAsJsonArray("attrs")) {
            a.getAsJsonObject().addProperty("url", server.url(a.getAsJsonObject().get("url").getAsString()));
        }
        return copy;
    }

    /** Compares dotted version numbers part by part, e.g. 2.1.0 > 2.0.9. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
