/*
 * Carries one message as plain settable fields; because it implements Serializable, Java
 * serialization writes all of them, including readState and notificationId, together.
 */
package net.velsaro.app.bean;

import java.io.Serializable;

/**
 * A system message pushed to the user or listed by the server: its id, type, title, text, time,
 * read state and the notification that showed it.
 */
public class SystemMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Text fields default to "" and ints to 0, so a new message has type 0, status 0 and readState
     * 0 (unread).
     */
    private String id = "";
    private int type;
    private String title = "";
    private String content = "";
    private String datetime = "";
    private String extension1 = "";
    private String extension2 = "";
    /**
     * status and readState are separate fields; setStatus never changes readState.
     */
    private int status;
    private int readState;
    /**
     * Stays 0 until setNotificationId is called.
     */
    private int notificationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Read state: 0 unread, 2 read. */
    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    /**
     * Delegates to setReadState, so both names write the same readState field.
     */
    public void setReadStatus(int readState) {
        setReadState(readState);
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
