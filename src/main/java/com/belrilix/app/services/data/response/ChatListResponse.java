/*
 * Holds a list of consult chat messages after the code and message of a server answer. Each
 * DataBean is one message: its kind, text, sender, time and an optional MediaBean.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;
import java.util.List;

public class ChatListResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One consult message; type 10 text, 20 image, 30 audio.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Checks must compare against 10, 20 and 30; any other value matches none of the known
         * kinds.
         */
        private int type;
        private String content;
        private String senderId;
        private int senderType;
        /**
         * A primitive long, so a missing time reads 0.
         */
        private long ctime;
        /**
         * Null when the message data has no media object, so check before reading url or
         * urlDetail.
         */
        private MediaBean media;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getSenderId() {
            return senderId;
        }

        public int getSenderType() {
            return senderType;
        }

        public long getCtime() {
            return ctime;
        }

        public MediaBean getMedia() {
            return media;
        }
    }

    /**
     * Holds two addresses for one media item, read separately through url and urlDetail.
     */
    public static class MediaBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private String urlDetail;

        public String getUrl() {
            return url;
        }

        public String getUrlDetail() {
            return urlDetail;
        }
    }
}
