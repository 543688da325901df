/*
 * Holds one device's catalogue and binding data as Serializable fields, each with a getter and a
 * setter, plus a list of function entries. Most values, including isbind and ishot, are kept as
 * strings; only link_type is an int. The nested FunctionInfoEntity holds one function's id, name
 * and status, and toString prints every field for logging.
 */
package cn.garrotro.miao.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable {

    private String sort_no;
    private String device_name;
    private String commodity_sn;
    private String device_sn;
    private String bindnum;
    private String isbind;
    private String logo;
    private String connect_type;
    private String device_des;
    private String ishot;
    /**
     * Null until set; no default list is created.
     */
    private List<FunctionInfoEntity> function_info;
    /**
     * Reads 0 when never set.
     */
    private int link_type;

    public String getSort_no() {
        return sort_no;
    }

    public void setSort_no(String sort_no) {
        this.sort_no = sort_no;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getBindnum() {
        return bindnum;
    }

    public void setBindnum(String bindnum) {
        this.bindnum = bindnum;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    /**
     * The logo accessors are named geMLogo and seMLogo, and callers must use those exact names.
     */
    public String geMLogo() {
        return logo;
    }

    public void seMLogo(String logo) {
        this.logo = logo;
    }

    public String getConnect_type() {
        return connect_type;
    }

    public void setConnect_type(String connect_type) {
        this.connect_type = connect_type;
    }

    public String getDevice_des() {
        return device_des;
    }

    public void setDevice_des(String device_des) {
        this.device_des = device_des;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public void setFunction_info(List<FunctionInfoEntity> function_info) {
        this.function_info = function_info;
    }

    public List<FunctionInfoEntity> getFunction_info() {
        return function_info;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    @Override
    public String toString() {
        // function_info is printed through the list's own toString; FunctionInfoEntity has no
        // toString override, so each entry appears as its class name and hash code.
        return "DeviceInfo{" +
                "sort_no='" + sort_no + '\'' +
                ", device_name='" + device_name + '\'' +
                ", commodity_sn='" + commodity_sn + '\'' +
                ", device_sn='" + device_sn + '\'' +
                ", bindnum='" + bindnum + '\'' +
                ", isbind='" + isbind + '\'' +
                ", logo='" + logo + '\'' +
                ", connect_type='" + connect_type + '\'' +
                ", device_des='" + device_des + '\'' +
                ", ishot='" + ishot + '\'' +
                ", function_info=" + function_info +
                ", link_type=" + link_type +
                '}';
    }

    /**
     * Has to be Serializable because serializing a DeviceInfo also writes every element of
     * function_info, and a non-serializable element would make that throw.
     */
    public static class FunctionInfoEntity implements Serializable {

        private int functional_id;
        private String functional_name;
        /**
         * Both int fields read 0 when unset.
         */
        private int status;

        public void setFunctional_id(int functional_id) {
            this.functional_id = functional_id;
        }

        public void setFunctional_name(String functional_name) {
            this.functional_name = functional_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFunctional_id() {
            return functional_id;
        }

        public String getFunctional_name() {
            return functional_name;
        }

        public int getStatus() {
            return status;
        }
    }
}
