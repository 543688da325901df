/*
 * Holds one classification entry with id, type_name, type_desc, logo and sort_no, all kept as
 * strings. It implements Serializable so it can go through Java object serialization. The
 * accessors pass values through unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * Description:设备分类
 */
public class MPDeviceClassifyBean implements Serializable {

    private String id;
    private String type_name;
    private String type_desc;
    private String logo;
    /**
     * sort_no is text, so comparing two values as strings puts "10" before "9". Parse it first to
     * get numeric order.
     */
    private String sort_no;

    public String geMLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }

    public String getSort_no() {
        return sort_no;
    }

    public String getType_desc() {
        return type_desc;
    }

    public String getType_name() {
        return type_name;
    }

    public void seMLogo(String logo) {
        this.logo = logo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort_no(String sort_no) {
        this.sort_no = sort_no;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
