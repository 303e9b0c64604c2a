package com.belrilix.app.services.socket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One WebSocket to the given ws:// or wss:// address; the listener gets okhttp's callbacks on
 * okhttp's own thread.
 */
public class WebSocketClient {
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private final String url;
    private WebSocket webSocket;

    public WebSocketClient(String url) {
        this.url = url;
    }

    public void connect(WebSocketListener listener) {
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), listener);
    }

    /** Starts the close handshake (1000, normal closure). */
    public void close() {
        if (webSocket != null) {
            webSocket.close(1000, "bye");
            webSocket = null;
        }
    }
}
