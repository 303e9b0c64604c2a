/*
 * Plain mutable holder of a title string and a content string with getters and setters; both stay
 * null until set.
 */
package com.belrilix.app.services.events;

/**
 *    desc   : 打开工单详情页
 */
public class TitleContentHolder {
    private String title;
    private String content;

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
}
