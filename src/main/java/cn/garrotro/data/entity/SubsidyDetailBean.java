/*
 * Holds one page of entries. page_no and page_size describe the page, and data lists DataBean
 * items, each with a long create_time, a desc string and an int value.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field makes earlier serialized copies fail to read back. The nested
 * DataBean must stay Serializable for the list to serialize.
 */
public class SubsidyDetailBean implements Serializable {

    private int page_no;
    private int page_size;
    private List<DataBean> data;

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy, so it is null until setData is called.
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private long create_time;
        private String desc;
        private int value;

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
