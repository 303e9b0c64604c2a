package com.belrilix.app.services.ui.chat.bean;

/**
 * thumbUrl is shown in the list (a local path for images sent here); detailUrl is the large one.
 */
public class ImageMsgBody {
    private String thumbUrl;
    private String detailUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
