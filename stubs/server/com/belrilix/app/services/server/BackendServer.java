// Stand-in for the app's backend (not available here): a loopback HTTP server over okhttp's
// MockWebServer, answering the endpoints the app's jobs call from state held in memory.
package com.belrilix.app.services.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Parses each request's query and urlencoded form into one parameter map, finds the route by the
 * last path segment, and wraps its result in a JSON envelope: code 0 with data, or a Fail's code
 * and message. The constructor loads seed.json and lets each route class register itself; start
 * binds a random loopback port, and close stops the chat routes first.
 */
public class BackendServer extends Dispatcher {
    /** A business error: answered as {"code": code, "message": message}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success that carries only a message. */
    public static class Message {
        final String text;

        public Message(String text) {
            this.text = text;
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One request: its query and form parameters, and the raw request. */
    public class Call {
        public final RecordedRequest request;
        public final Map<String, String> params;

        Call(RecordedRequest request, Map<String, String> params) {
            this.request = request;
            this.params = params;
        }

        public String p(String key) {
            return params.containsKey(key) ? params.get(key) : "";
        }

        public int i(String key) {
            String v = p(key);
            // The value is parsed as a double and truncated, so "2.9" gives 2 and a missing or
            // empty value gives 0; other non-numeric text throws, which dispatch answers with a
            // 500.
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        /** Reads a multipart body: its text fields go into params, its file parts are returned. */
        public List<Upload> uploads() {
            String type = request.getHeader("Content-Type");
            // Reading the body as ISO-8859-1 maps each byte to one char, so file bytes survive the
            // string handling and the getBytes call below.
            String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
            List<Upload> files = new ArrayList<>();
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                // The -2 drops the CRLF that ends each part before the next boundary.
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String field = headers.replaceFirst("(?s).*?; name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    files.add(new Upload(field, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), value));
                } else {
                    params.put(field, new String(value, StandardCharsets.UTF_8));
                }
            }
            return files;
        }

        /** The user named by the "uid" parameter. */
        public JsonObject user() {
            JsonObject user = users.get(p("uid"));
            if (user == null) {
                throw new Fail(401, "用户不存在");
            }
            return user;
        }
    }

    public static final Gson GSON = new Gson();
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final JsonObject seed;
    /** Registered users by id; each holds the person model's fields plus "pwd". */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public AccountRoutes account;
    public MainRoutes main;
    public ChatRoutes chat;
    public MineRoutes mine;
    public WalletRoutes wallet;
    public SettingsRoutes settings;
    public HomeRoutes home;
    public OrderRoutes orders;
    private final MockWebServer server = new MockWebServer();
    private int nextId = 1000;

    public BackendServer() {
        seed = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        new AccountRoutes(this);
        new MainRoutes(this);
        new ChatRoutes(this);
        new MineRoutes(this);
        new WalletRoutes(this);
        new SettingsRoutes(this);
        new HomeRoutes(this);
        new OrderRoutes(this);
        server.setDispatcher(this);
    }

    public static BackendServer start() throws Exception {
        BackendServer backend = new BackendServer();
        backend.server.start(InetAddress.getLoopbackAddress(), 0);
        return backend;
    }

    /** The base URL the app is pointed at (its "api.base.url" setting). */
    public String baseUrl() {
        return server.url("/json/").toString();
    }

    public void close() throws Exception {
        chat.close();
        server.close();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** A small solid PNG, for the images the app downloads. */
    public MockResponse image(Color color) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        Buffer body = new Buffer();
        ImageIO.write(img, "png", body.outputStream());
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(body);
    }

    /** Serves the bytes under a new name and returns their URL. */
    public String serve(String name, final byte[] bytes) {
        // The id prefix keeps two uploads with the same name from sharing a route.
        String unique = newId() + "-" + name;
        routes.put(unique, c -> new MockResponse().setBody(new Buffer().write(bytes)));
        return url("/json/" + unique);
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public JsonArray seedList(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : request.getRequestUrl().queryParameterNames()) {
            params.put(key, request.getRequestUrl().queryParameter(key));
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.getBody().readUtf8(), params);
        }
        Route route = routes.get(name);
        if (route == null) {
            System.out.println("[server] no route: " + name);
            return new MockResponse().setResponseCode(404);
        }
        JsonObject answer = new JsonObject();
        try {
            Object data = route.handle(new Call(request, params));
            if (data instanceof MockResponse) {
                return (MockResponse) data;
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", data instanceof Message ? ((Message) data).text : "成功");
            if (data != null && !(data instanceof Message)) {
                answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (Fail fail) {
            answer.addProperty("code", fail.code);
            answer.addProperty("message", fail.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    private static void parseForm(String body, Map<String, String> params) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
