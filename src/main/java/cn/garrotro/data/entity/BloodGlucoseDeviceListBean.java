/*
 * Carries one page of device records: paging counters plus a list of DataEntity items, each
 * holding its own list of FunctionInfoEntity entries. All three types implement Serializable, so
 * the whole tree can be written with Java serialization as long as every nested list element is
 * one of these types. Nearly every accessor is a plain get/set pair. Only getFunction_info creates
 * a value: it replaces a null list with an empty one. toString guards a null data list by printing
 * a size of 0, and its output begins with the label MyDeviceListBean.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备数据bean
 */
public class BloodGlucoseDeviceListBean implements Serializable{

    /**
     * The four paging counters are stored exactly as set. Nothing here checks them against each
     * other or against the length of data.
     */
    private int page_no;
    private int page_size;
    private int total;
    private int total_page;

    /**
     * Unlike function_info, this list is handed back by getData exactly as stored, so callers must
     * be ready for null.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Appending data calls each element's toString. DataEntity does not override it, so items
        // print as class name and hash code. data_size falls back to 0 when data is null, so this
        // method never throws on an empty bean.
        return "MyDeviceListBean{" +
                "page_no=" + page_no +
                ", page_size=" + page_size +
                ", total=" + total +
                ", total_page=" + total_page +
                ", data=" + data +
                ", data_size=" + (data == null ? 0 : data.size()) +
                '}';
    }

    /**
     * One device record. Its text fields, type codes and two long timestamps are kept as received,
     * with no parsing or range checks.
     */
    public static class DataEntity implements Serializable {
        private long id;
        private String device_sn;
        private String commodity_sn;
        private String logo;
        private String device_name;
        private String device_no;
        private String validity_date_sim;
        private String tips;
        private int link_type;
        private int connect_type;
        private long update_time;
        private long current_time;

        private List<FunctionInfoEntity> function_info;

        public long getId() {
            return id;
        }

        public String getDevice_sn() {
            return device_sn;
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        /**
         * The logo field is read through geMLogo and written through seMLogo. No getLogo or
         * setLogo exists, so code that looks up accessors by the usual bean names will not find
         * this pair.
         */
        public String geMLogo() {
            return logo;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_no() {
            return device_no;
        }

        public String getValidity_date_sim() {
            return validity_date_sim;
        }

        public String getTips() {
            return tips;
        }

        public int getLink_type() {
            return link_type;
        }

        public int getConnect_type() {
            return connect_type;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public long getCurrent_time() {
            return current_time;
        }

        /**
         * Lazily creates the list and stores it back in the field, so the result is never null.
         * Later calls return the same instance, and items a caller adds to it stay in the bean.
         * Example: after setFunction_info(null), the first call returns a new empty list, and a
         * second call returns that same list.
         */
        public List<FunctionInfoEntity> getFunction_info() {
            if(function_info == null) {
                function_info = new ArrayList<>();
            }

            return function_info;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setDevice_sn(String device_sn) {
            this.device_sn = device_sn;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        public void seMLogo(String logo) {
            this.logo = logo;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDevice_no(String device_no) {
            this.device_no = device_no;
        }

        public void setValidity_date_sim(String validity_date_sim) {
            this.validity_date_sim = validity_date_sim;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public void setConnect_type(int connect_type) {
            this.connect_type = connect_type;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        /**
         * Stores the given reference unchanged, null included. The next getFunction_info call
         * turns a null into an empty list.
         */
        public void setFunction_info(List<FunctionInfoEntity> function_info) {
            this.function_info = function_info;
        }

        /**
         * One function entry of a device: an int status, an int id and a display name, all kept as
         * set.
         */
        public static class FunctionInfoEntity implements Serializable{
            private int status;
            private int functional_id;
            private String functional_name;

            public int getStatus() {
                return status;
            }

            public int getFunctional_id() {
                return functional_id;
            }

            public String getFunctional_name() {
                return functional_name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setFunctional_id(int functional_id) {
                this.functional_id = functional_id;
            }

            public void setFunctional_name(String functional_name) {
                this.functional_name = functional_name;
            }
        }
    }
}
