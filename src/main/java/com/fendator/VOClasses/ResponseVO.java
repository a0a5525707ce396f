/*
 * Carries only the message pair as text, with no data rows.
 */
package com.fendator.VOClasses;

/**
 * Plain answer of a write request: MessageType "0" when it succeeded, and the server's message.
 */
public class ResponseVO {
    String Message, MessageType;

    public String getMessage() {
        return Message;
    }

    public String getMessageType() {
        return MessageType;
    }
}
