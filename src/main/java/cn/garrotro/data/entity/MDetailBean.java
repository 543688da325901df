/*
 * Holds one page of records: a total count, a page size, a page number and a total page count,
 * plus the page's list of DataEntity rows. Each row holds an m_value, a creation time and a
 * description. The paging numbers are stored as given, and nothing here checks them against each
 * other or against the size of data.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class MDetailBean implements Serializable {

    private int total;
    private int page_size;
    private int page_no;
    private int total_page;
    /**
     * data stays null until set, and serializing the outer object needs the list and every element
     * in it to be Serializable.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Declared Serializable because it is held in data, so serializing an MDetailBean whose list
     * holds rows does not throw NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        private int m_value;
        /**
         * create_time is a raw long with no unit applied here.
         */
        private long create_time;
        private String describe;

        public long getCreate_time() {
            return create_time;
        }

        public String getDescribe() {
            return describe;
        }

        public int getM_value() {
            return m_value;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setM_value(int m_value) {
            this.m_value = m_value;
        }
    }
}
