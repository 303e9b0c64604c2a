/*
 * Holds a list of photos, each with its id and URL, after the code and message of a server answer.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;
import java.util.List;

public class AlbumResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no data key; an empty array gives an empty list.
     */
    private List<Photo> data;

    public List<Photo> getData() {
        return data;
    }

    public static class Photo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
