/*
 * Gson model for one page of chat records: paging counters plus the recordList of RecordListItem
 * entries, each field bound to its JSON key by @SerializedName.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatListInfo {

    @SerializedName("total")
    private int total;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("pageSize")
    private int pageSize;
    /**
     * Stays null if the response has no recordList key. getRecordList returns this same list
     * object, so changes made by callers show up here.
     */
    @SerializedName("recordList")
    private List<RecordListItem> recordList;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RecordListItem> getRecordList() {
        return recordList;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordList(List<RecordListItem> recordList) {
        this.recordList = recordList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Concatenation calls recordList's toString, which prints each RecordListItem's full toString,
     * so one page can yield a very long line.
     */
    @Override
    public String toString() {
        return "ChatListInfo2{" +
                "total = '" + total + '\'' +
                ",recordList = '" + recordList + '\'' +
                ",pageNo = '" + pageNo + '\'' +
                ",totalPage = '" + totalPage + '\'' +
                ",pageSize = '" + pageSize + '\'' +
                "}";
    }
}
