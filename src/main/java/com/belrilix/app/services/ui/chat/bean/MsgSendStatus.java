/*
 * Delivery state of a message; ChatAdapter shows a row's spinner only while it is SENDING.
 */
package com.belrilix.app.services.ui.chat.bean;

public enum MsgSendStatus {
    SENDING, SENT
}
