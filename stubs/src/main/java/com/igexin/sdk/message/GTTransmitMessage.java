// Stand-in for the Getui push SDK (com.getui:gtsdk, Getui repository only): a push service, not
// rebuilt. No push server reaches this host, so nothing arrives.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private String taskId;
    private String messageId;
    private byte[] payload;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
