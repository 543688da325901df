/*
 * Holds one enterprise message: id, type, title, content, enterprise name, creation time, a read
 * flag and its Extra. Only the read flag has a setter, so marking an item read is the one change
 * made after filling.
 */
package cn.garrotro.data.entity.message;

import java.io.Serializable;

/**
 * 一条消息
 */
public class CompanyItemMsg implements Serializable {
    private long id;
    private int msg_type;
    private String title;
    private String content;
    private String enterprise_name;
    private long create_at;
    /**
     * An int flag, not a boolean; no values for it are defined here.
     */
    private int read;
    /**
     * Null when the message has no extra; getExtra() does not substitute an empty one.
     */
    private Extra extra;

    public long getId() {
        return id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public Extra getExtra() {
        return extra;
    }
}
