/*
 * Describes a single device entry as a plain bean: each field has a getter and setter that store
 * and return the value unchanged, with no validation or derived state. The function_info list
 * links the device to its FunctionInfo entries, and a DeviceData page carries a list of these
 * objects.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class DeviceMsg {

    private String commodity_sn;
    private String connect_type;
    private String device_name;
    private String device_no;
    private String device_sn;
    /**
     * Null until setFunction_info is called; the setter keeps the caller's list reference rather
     * than a copy, so later changes to that list show through here.
     */
    private List<FunctionInfo> function_info;
    private int id;
    private int link_type;
    /**
     * Held as a long, unlike the int id and link_type, so values beyond the int range are not
     * truncated.
     */
    private long update_time;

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
}
