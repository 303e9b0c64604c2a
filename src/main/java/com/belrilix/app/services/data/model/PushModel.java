/*
 * Holds one pushed message as a Serializable record. Title and content have setters so the text
 * can be replaced on an instance, while the id, kind, business id, times and content type are only
 * read.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A pushed message; businessKind picks the screen it opens, readTime "0" means unread.
 */
public class PushModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String contentType;
    /**
     * A string, so picking the screen means comparing text with equals.
     */
    private String businessKind;
    private String businessId;
    /**
     * Both times are strings, not numbers, so any time arithmetic needs parsing first.
     */
    private String ctime;
    /**
     * Test against "0" with equals: text parsed at run time is a new String object, so == with the
     * literal is false even when the text is "0".
     */
    private String readTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBusinessKind() {
        return businessKind;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCtime() {
        return ctime;
    }

    public String getReadTime() {
        return readTime;
    }
}
