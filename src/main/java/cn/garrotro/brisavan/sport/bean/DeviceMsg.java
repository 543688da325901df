/*
 * Describes one device entry: string names, serial numbers and connect type, a numeric id, an int
 * link type, a long update time and a list of FunctionInfo entries describing its functions.
 * Values are only stored and returned. setFunction_info keeps the caller's list instance and
 * getFunction_info hands that same instance back, so changing the list outside this object changes
 * what the object holds.
 */
package cn.garrotro.brisavan.sport.bean;

import java.util.List;

public class DeviceMsg {
    private String commodity_sn;

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public String getConnect_type() {
        return connect_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public List<FunctionInfo> getFunction_info() {
        return function_info;
    }

    public int getId() {
        return id;
    }

    public int getLink_type() {
        return link_type;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setConnect_type(String connect_type) {
        this.connect_type = connect_type;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFunction_info(List<FunctionInfo> function_info) {
        this.function_info = function_info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    private String connect_type;
    private String device_no;
    private String device_sn;
    private String device_name;
    /**
     * Null until setFunction_info is called, so readers should check before iterating.
     */
    private List<FunctionInfo> function_info;
    private int id;
    private int link_type;
    private long update_time;
}
