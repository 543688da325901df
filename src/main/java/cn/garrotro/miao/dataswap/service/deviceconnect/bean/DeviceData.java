/*
 * Holds one device's record as a Serializable bean with twelve private fields. Each field is
 * reached through a plain getter and setter named after the snake_case field, and toString prints
 * them all. No method checks or converts a value, so whatever is set comes back unchanged. Unset
 * fields keep Java defaults: null for the strings and the list, 0 for the int and long fields.
 */
package cn.garrotro.miao.dataswap.service.deviceconnect.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also serializes function_info, so the List implementation
 * stored there must itself be serializable; FunctionInfo elements already are.
 */
public class DeviceData implements Serializable{

    private String device_sn;
    private String device_no;
    private String tips;
    private int link_type;
    private String device_name;
    private long update_time;
    private String logo;
    private int connect_type;
    private int id;
    private long current_time;
    private String commodity_sn;
    /**
     * Null until setFunction_info is called. The getter returns this same list object, so changes
     * made through it show up in this bean.
     */
    private List<FunctionInfo> function_info;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so an unset bean prints
        // device_sn='null' and link_type=0. The list part comes from List.toString, which calls
        // each element's toString; FunctionInfo does not override it, so elements show as class
        // name and hash code.
        return "DeviceData{" +
                "device_sn='" + device_sn + '\'' +
                ", device_no='" + device_no + '\'' +
                ", tips='" + tips + '\'' +
                ", link_type=" + link_type +
                ", device_name='" + device_name + '\'' +
                ", update_time=" + update_time +
                ", logo='" + logo + '\'' +
                ", connect_type=" + connect_type +
                ", id=" + id +
                ", current_time=" + current_time +
                ", commodity_sn='" + commodity_sn + '\'' +
                ", function_info=" + function_info +
                '}';
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getConnect_type() {
        return connect_type;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public List<FunctionInfo> getFunction_info() {
        return function_info;
    }

    public void setFunction_info(List<FunctionInfo> function_info) {
        this.function_info = function_info;
    }
}
