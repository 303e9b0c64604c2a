/*
 * Holds a single object, not a list, carrying the consult room's expiry time.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;

public class ConsultRoomResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A primitive long, so it reads 0 when the answer omits it.
         */
        private long expiryTime;

        public long getExpiryTime() {
            return expiryTime;
        }
    }
}
