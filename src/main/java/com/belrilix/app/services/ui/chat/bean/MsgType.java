package com.belrilix.app.services.ui.chat.bean;

/**
 * The kind of a chat row; SYSTEM is a notice from the service, shown centred.
 */
public enum MsgType {
    TEXT, IMAGE, AUDIO, VIDEO, FILE, SYSTEM
}
