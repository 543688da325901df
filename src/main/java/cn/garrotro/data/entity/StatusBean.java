/*
 * Holds a result status, message and record id, plus title, content, update type and list
 * position, as a Serializable bean; two public constants give fixed status values.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class StatusBean implements Serializable{

    private int status;
    private String msg;
    private long record_id;

    private String title;
    private String content;
    private int updateType;
    private int position;

    /**
     * Compile-time constants, so their values are copied into any code that uses them, and
     * changing them needs every such user to be rebuilt.
     */
    public static final int readStatus = 1;
    public static final int deleteStatus = 2;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    /**
     * Prints only status, msg and record_id; title, content, updateType and position are left out
     * of the output.
     */
    @Override
    public String toString() {
        return "StatusBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", record_id=" + record_id +
                '}';
    }

    /**
     * Sets the three result fields only; the others stay null or 0 until their setters run.
     */
    public StatusBean(int status, String msg, long record_id) {
        this.status = status;
        this.msg = msg;
        this.record_id = record_id;
    }

    public StatusBean() {
    }
}
