/*
 * Holds one page of enterprise messages with its page number, total page count and unread count.
 */
package cn.garrotro.data.entity.message;

import java.io.Serializable;
import java.util.List;

/**
 * 消息的一页
 */
public class CompanyMsgBean implements Serializable {
    private int page_no;
    private int total_pages;
    private int unread;
    /**
     * Null until filled; getData() returns the list itself, so edits to it change this page.
     */
    private List<CompanyItemMsg> data;

    public int getPage_no() {
        return page_no;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getUnread() {
        return unread;
    }

    public List<CompanyItemMsg> getData() {
        return data;
    }
}
