/*
 * One page of a device list: paging counters and a list of DataEntity devices, each of which may
 * carry a list of FunctionInfoEntity items. The counters are stored as given and never checked
 * against one another or against the list size. toString prints the paging values, the list and
 * its size, and handles a null list. DataEntity's getFunction_info is the one getter that does
 * work: on first read with no list set, it creates and stores an empty list instead of returning
 * null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDeviceListBean implements Serializable{

    /**
     * page_no, page_size, total and total_page are independent. For example, total 25 with
     * page_size 10 does not make total_page 3 here; whatever value is set is kept.
     */
    private int page_no;
    private int page_size;
    private int total;
    private int total_page;
    /**
     * May be null. getData returns it as is, unlike DataEntity.getFunction_info, which substitutes
     * an empty list.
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
     * data may be unset; data and data_size then show null.
     */
    @Override
    public String toString() {
        return "MyDeviceListBean{" +
                "page_no=" + page_no +
                ", page_size=" + page_size +
                ", total=" + total +
                ", total_page=" + total_page +
                ", data=" + data +
                ", data_size=" + (data == null ? null : data.size()) +
                '}';
    }

    /**
     * One device record: ids are longs, while the serial, device number, commodity number and SIM
     * validity values are Strings.
     */
    public static class DataEntity implements Serializable{
        private long id;

        private String device_sn;

        private String device_name;

        private String logo;

        /**
         * current_time and update_time are longs with no unit or order enforced by the bean.
         */
        private long current_time;

        private String commodity_sn;

        private int connect_type;

        private List<FunctionInfoEntity> function_info;

        private int link_type;

        private String tips;

        private String device_no;

        private long update_time;
        private String validity_date_sim;

        /**
         * logo is read through geMLogo and written through seMLogo; these are its only accessors.
         */
        public String geMLogo() {
            return logo;
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        public List<FunctionInfoEntity> getFunction_info() {
            // Fills a null list with a new empty ArrayList and keeps it in the field. Later calls
            // return the same instance, so items a caller adds to it are kept. A list set through
            // setFunction_info, even an empty one, is returned unchanged.
            if (function_info==null){
                function_info=new ArrayList<>();
            }
            return function_info;
        }

        public int getConnect_type() {
            return connect_type;
        }

        public String getDevice_name() {
            return device_name;
        }

        public long getId() {
            return id;
        }

        public String getDevice_no() {
            return device_no;
        }

        public String getDevice_sn() {
            return device_sn;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setDevice_no(String device_no) {
            this.device_no = device_no;
        }

        public void setDevice_sn(String device_sn) {
            this.device_sn = device_sn;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public int getLink_type() {
            return link_type;
        }

        public long getCurrent_time() {
            return current_time;
        }

        public String getTips() {
            return tips;
        }

        public void setConnect_type(int connect_type) {
            this.connect_type = connect_type;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        /**
         * null is accepted. The next getFunction_info call then replaces it with a fresh empty
         * list.
         */
        public void setFunction_info(List<FunctionInfoEntity> function_info) {
            this.function_info = function_info;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void seMLogo(String logo) {
            this.logo = logo;
        }

        public String getValidity_date_sim() {
            return validity_date_sim;
        }

        public void setValidity_date_sim(String validity_date_sim) {
            this.validity_date_sim = validity_date_sim;
        }

        /**
         * One function entry of a device: an int id, a name and an int status, with no range
         * checked on the status.
         */
        public static class FunctionInfoEntity implements Serializable{
            private int functional_id;
            private String functional_name;
            private int status;


            public int getStatus() {
                return status;
            }

            public String getFunctional_name() {
                return functional_name;
            }

            public int getFunctional_id() {
                return functional_id;
            }

            public void setFunctional_id(int functional_id) {
                this.functional_id = functional_id;
            }

            public void setFunctional_name(String functional_name) {
                this.functional_name = functional_name;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
