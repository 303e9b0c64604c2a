// Part of the backend stand-in: consult rooms, their messages and uploaded media, and the WebSocket
// that pushes each new message to the room's other joined sockets and warns them of the room's expiry.
package com.belrilix.app.services.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class ChatRoutes {
    public static class Room {
        public final String id;
        public long expiryTime;
        public boolean ended;
        public final List<JsonObject> messages = new ArrayList<>();
        /** How many messages each user has been given by the first load and the polls. */
        final Map<String, Integer> given = new ConcurrentHashMap<>();
        /** Joined sockets and the user id each joined as. */
        final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
        /** The sockets given the expiry warning. */
        final Set<WebSocket> warned = ConcurrentHashMap.newKeySet();
        /** The newest message time each user had when last reading the log. */
        final Map<String, Long> read = new ConcurrentHashMap<>();

        Room(String id, long expiryTime) {
            this.id = id;
            this.expiryTime = expiryTime;
        }
    }

    /** How long before its expiry a room's joined sockets are warned (100011). */
    static final long WARNING = 3600 * 1000L;
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** Uploaded files by name, served under /media/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** When set, list-consult-socket answers no socket and the app polls. */
    public boolean socketOff;
    /** How often the socket address was asked for. */
    public volatile int socketAsks;
    private final BackendServer server;
    private long lastTime;
    private final Timer timer = new Timer(true);

    ChatRoutes(final BackendServer server) {
        this.server = server;
        server.chat = this;
        server.routes.put("list-consult-socket.json", c -> {
            JsonArray list = new JsonArray();
            socketAsks++;
            if (!socketOff) {
                JsonObject s = new JsonObject();
                s.addProperty("id", "1");
                s.addProperty("domain", server.url("/ws/consult-ws").replaceFirst("^http", "ws"));
                list.add(s);
            }
            return list;
        });
        server.routes.put("consult-ws", c -> new MockResponse().withWebSocketUpgrade(new Socket()));
        server.routes.put("consult-room.json", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("expiryTime", room(c.p("id")).expiryTime);
            return data;
        });
        server.routes.put("list-consult-log.json", c -> log(room(c.p("id")), c.p("uid"), c.i("count"), Long.parseLong(c.p("stime"))));
        server.routes.put("send-txt-msg.json", c -> {
            add(open(c.p("id")), c.p("uid"), c.i("utype"), 10, c.p("data"), null);
            return new BackendServer.Message("发送成功");
        });
        server.routes.put("send-img-msg.json", c -> upload(c, 20));
        server.routes.put("send-voc-msg.json", c -> upload(c, 30));
        server.routes.put("end-consult.json", c -> {
            open(c.p("id")).ended = true;
            return new BackendServer.Message("咨询已结束");
        });
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                warn();
            }
        }, 1000, 1000);
    }

    void close() {
        timer.cancel();
    }

    public Room addRoom(long expiryTime) {
        Room room = new Room(server.newId(), expiryTime);
        rooms.put(room.id, room);
        return room;
    }

    /** A text message from the other side of the room (the client), pushed like the app's own. */
    public void post(String roomId, String senderId, int senderType, String text) {
        add(rooms.get(roomId), senderId, senderType, 10, text, null);
    }

    /** The expiry warning (100011), once to each joined socket of a room within its warning window. */
    private void warn() {
        long now = System.currentTimeMillis();
        for (Room room : rooms.values()) {
            if (!room.ended && now < room.expiryTime && room.expiryTime - now <= WARNING) {
                for (WebSocket ws : room.sockets.keySet()) {
                    if (room.warned.add(ws)) {
                        ws.send(frame("100011"));
                    }
                }
            }
        }
    }

    public int joined(String roomId) {
        return rooms.get(roomId).sockets.size();
    }

    private Room room(String id) {
        Room room = rooms.get(id);
        if (room == null) {
            throw new BackendServer.Fail(404, "咨询不存在");
        }
        return room;
    }

    private Room open(String id) {
        Room room = room(id);
        if (room.ended || room.expiryTime < System.currentTimeMillis()) {
            throw new BackendServer.Fail(5, "咨询已结束");
        }
        return room;
    }

    /**
     * count < 0: up to -count messages before stime (stime -2: the newest), oldest first;
     * count > 0 (stime -1): the others' messages this user has not been given yet.
     */
    private synchronized JsonArray log(Room room, String uid, int count, long stime) {
        JsonArray out = new JsonArray();
        room.read.put(uid, lastTime);
        List<JsonObject> all = room.messages;
        if (count < 0) {
            int end = 0;
            while (end < all.size() && (stime == -2 || all.get(end).get("ctime").getAsLong() < stime)) {
                end++;
            }
            for (int i = Math.max(0, end + count); i < end; i++) {
                out.add(all.get(i));
            }
            if (stime == -2) {
                room.given.put(uid, all.size());
            }
            return out;
        }
        int i = room.given.containsKey(uid) ? room.given.get(uid) : 0;
        for (; i < all.size() && out.size() < count; i++) {
            if (!all.get(i).get("senderId").getAsString().equals(uid)) {
                out.add(all.get(i));
            }
        }
        room.given.put(uid, i);
        return out;
    }

    private synchronized void add(Room room, String senderId, int senderType, int type, String content, JsonObject media) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("senderId", senderId);
        m.addProperty("senderType", senderType);
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        m.addProperty("ctime", lastTime);
        if (media != null) {
            m.add("media", media);
        }
        room.messages.add(m);
        for (Map.Entry<WebSocket, String> e : room.sockets.entrySet()) {
            if (!e.getValue().equals(senderId)) {
                e.getKey().send(frame("100013"));
            }
        }
    }

    /** Stores each file part of the multipart body and adds one message per file. */
    private Object upload(BackendServer.Call c, int type) {
        List<BackendServer.Upload> uploads = c.uploads();
        Room room = open(c.p("id"));
        for (BackendServer.Upload file : uploads) {
            final String name = "chat-" + server.newId() + file.fileName.substring(Math.max(0, file.fileName.lastIndexOf('.')));
            files.put(name, file.bytes);
            server.routes.put(name, x -> new MockResponse().setBody(new Buffer().write(files.get(name))));
            JsonObject media = new JsonObject();
            media.addProperty("url", server.url("/media/" + name));
            media.addProperty("urlDetail", server.url("/media/" + name));
            add(room, c.p("uid"), c.i("utype"), type, "", media);
        }
        return new BackendServer.Message("发送成功");
    }

    private static String frame(String cmdId) {
        JsonObject f = new JsonObject();
        f.addProperty("cmdId", cmdId);
        f.addProperty("cmdStatus", 0);
        f.addProperty("cmdMsg", "");
        f.add("cmdBody", new JsonObject());
        return f.toString();
    }

    /** The server side of one socket: the join command (100010) adds it to its room. */
    private class Socket extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject cmd = BackendServer.GSON.fromJson(text, JsonObject.class);
            if ("100010".equals(cmd.get("cmdId").getAsString())) {
                JsonObject b = cmd.getAsJsonObject("cmdBody");
                Room room = rooms.get(b.get("roomId").getAsString());
                if (room != null) {
                    room.sockets.put(webSocket, b.get("userId").getAsString());
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            drop(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop(webSocket);
        }

        private void drop(WebSocket webSocket) {
            for (Room room : rooms.values()) {
                room.sockets.remove(webSocket);
            }
        }
    }
}
