package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A home headline; urlType "0", "2" or "4" means it has no page to open.
 */
public class HeadlineModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String url;
    private String urlType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }
}
