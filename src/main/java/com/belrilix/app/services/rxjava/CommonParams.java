/*
 * An OkHttp interceptor that appends a fixed set of query parameters to every request it sees. A
 * Builder collects the pairs, and build() hands its map to the interceptor. For each request,
 * intercept copies the URL, adds every pair in insertion order, and sends the rebuilt request on
 * down the chain.
 */
package com.belrilix.app.services.rxjava;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common parameters (e.g. "ver") to the query of every request.
 */
public class CommonParams implements Interceptor {
    /**
     * The same map the Builder filled, not a copy, so calling add() after build() still changes
     * what gets appended.
     */
    private final Map<String, String> params;

    private CommonParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // addQueryParameter appends rather than replaces: "/a?ver=1" with ver=2 becomes
            // "/a?ver=1&ver=2".
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        // Only the URL changes; method, headers and body are carried over from the original
        // request.
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }

    public static class Builder {
        /**
         * LinkedHashMap keeps insertion order. Adding an existing key again replaces its value but
         * keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder add(String key, String value) {
            // A null value becomes "", so the key is still sent, e.g. "ver=".
            params.put(key, value == null ? "" : value);
            return this;
        }

        public CommonParams build() {
            return new CommonParams(params);
        }
    }
}
