package com.belrilix.app.services.ui.chat.bean;

/**
 * localPath is a file or, for history clips, the server's URL; duration is in seconds.
 */
public class AudioMsgBody {
    private String localPath;
    private int duration;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
