/*
 * Holds a list of WebSocket endpoints after the inherited code and message.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;
import java.util.List;

public class SocketResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A list, so an answer may name several endpoints; it is null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A WebSocket endpoint: its id and the address to connect to.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String domain;

        public String getId() {
            return id;
        }

        public String getDomain() {
            return domain;
        }
    }
}
