package com.belrilix.app.services.ui.chat.bean;

/**
 * extra is the path of the video's thumbnail image.
 */
public class VideoMsgBody {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
