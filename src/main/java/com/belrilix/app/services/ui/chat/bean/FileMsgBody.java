/*
 * Body of a file message. The chat list reads only displayName, while localPath and size can be
 * set but have no getter in this class.
 */
package com.belrilix.app.services.ui.chat.bean;

public class FileMsgBody {
    private String localPath;
    private String displayName;
    private long size;

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
