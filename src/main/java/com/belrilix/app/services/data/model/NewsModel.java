package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A news entry with its cover image and the page it links to.
 */
public class NewsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String brief;
    private int pageview;
    private String cover;
    private String originalUrl;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public int getPageview() {
        return pageview;
    }

    public String getCover() {
        return cover;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
