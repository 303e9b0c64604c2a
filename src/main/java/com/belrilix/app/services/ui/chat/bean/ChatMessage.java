package com.belrilix.app.services.ui.chat.bean;

/**
 * A Message as the chat list shows it, with the avatar of its side.
 */
public class ChatMessage extends Message {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
