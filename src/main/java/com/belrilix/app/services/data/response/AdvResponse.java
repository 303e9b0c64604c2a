/*
 * Holds the advert list that follows the code and message in a server answer. Each DataBean is one
 * advert: its position code, times, media, and where a tap leads. Only mediaUrl can be changed
 * after reading; all other fields stay as parsed.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;
import java.util.List;

public class AdvResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no data key; an empty array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An advert; skipType 1 opens skipContent as a URL, 2 holds a skipContent JSON object.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String posCode;
        /**
         * Both times are primitive longs, so either reads 0 when absent.
         */
        private long utime;
        private long endTime;
        /**
         * An int code for the media kind, 0 when absent.
         */
        private int mediaFormat;
        private String mediaUrl;
        private int skipType;
        /**
         * Stays raw text for either skip type: for 1 it is used as the URL, for 2 it must still be
         * parsed as JSON to reach its key.
         */
        private String skipContent;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPosCode() {
            return posCode;
        }

        public long getUtime() {
            return utime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getMediaFormat() {
            return mediaFormat;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        /**
         * The only setter in the advert, so the media address can be replaced on an existing
         * instance.
         */
        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public int getSkipType() {
            return skipType;
        }

        public String getSkipContent() {
            return skipContent;
        }
    }

    /**
     * The shape of the object held in skipContent when skipType is 2; it carries only a key.
     * Unlike the other nested classes it does not implement Serializable.
     */
    public static class skipContent {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
