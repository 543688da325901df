// Stand-in for the Getui push SDK (com.getui:gtsdk, Getui repository only): a push service, not
// rebuilt. No push server reaches this host, so nothing arrives.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String taskId;
    private String messageId;
    private String content;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }
}
