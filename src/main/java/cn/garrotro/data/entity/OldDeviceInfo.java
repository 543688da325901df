/*
 * Holds one page of a device listing as plain fields: paging counters and a list of DataBean
 * device entries, each of which carries its own list of FunctionInfoBean entries with an id, a
 * name and a url. None of the three classes is Serializable or Parcelable, and none defines
 * equals, hashCode or toString, so instances compare by identity and cannot be put into a Bundle
 * as they are. Every field starts at 0 or null until its setter runs.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class OldDeviceInfo {

    /**
     * Named total_page, unlike total_pages in NewsBean. The counters are stored as given, and
     * nothing here checks that page_no is within total_page or that data holds page_size items.
     */
    private int total_page;
    private int page_no;
    private int total;
    private int page_size;
    /**
     * May be null if no setter has run, so callers that iterate it must check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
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

    public static class DataBean {

        /**
         * is_relation, ishot and isbind are ints, not booleans, so any integer a setter receives
         * is kept as is; no value is checked or mapped to true or false here.
         */
        private int is_relation;
        private String device_sn;
        private String device_name;
        private int bindnum;
        private String logo;
        private String device_des;
        /**
         * sort_no is only stored; this class does no sorting with it.
         */
        private int sort_no;
        private int connect_type;
        private String commodity_sn;
        private int ishot;
        private int isbind;
        /**
         * Nested one level deeper than data: a page holds devices, and each device holds its own
         * function list, which stays null until setFunction_info runs.
         */
        private List<FunctionInfoBean> function_info;

        public int getBindnum() {
            return bindnum;
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        public int getConnect_type() {
            return connect_type;
        }

        public String getDevice_des() {
            return device_des;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_sn() {
            return device_sn;
        }

        public List<FunctionInfoBean> getFunction_info() {
            return function_info;
        }

        public int getIs_relation() {
            return is_relation;
        }

        public int getIsbind() {
            return isbind;
        }

        public int getIshot() {
            return ishot;
        }

        public String getLogo() {
            return logo;
        }

        public int getSort_no() {
            return sort_no;
        }

        public void setBindnum(int bindnum) {
            this.bindnum = bindnum;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        public void setConnect_type(int connect_type) {
            this.connect_type = connect_type;
        }

        public void setDevice_des(String device_des) {
            this.device_des = device_des;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDevice_sn(String device_sn) {
            this.device_sn = device_sn;
        }

        public void setFunction_info(List<FunctionInfoBean> function_info) {
            this.function_info = function_info;
        }

        public void setIs_relation(int is_relation) {
            this.is_relation = is_relation;
        }

        public void setIsbind(int isbind) {
            this.isbind = isbind;
        }

        public void setIshot(int ishot) {
            this.ishot = ishot;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setSort_no(int sort_no) {
            this.sort_no = sort_no;
        }

        /**
         * A plain holder for one function entry; its url is stored as a String and is not parsed
         * or checked.
         */
        public static class FunctionInfoBean {
            private int functional_id;
            private String functional_name;
            private String functional_url;

            public int getFunctional_id() {
                return functional_id;
            }

            public String getFunctional_name() {
                return functional_name;
            }

            public String getFunctional_url() {
                return functional_url;
            }

            public void setFunctional_id(int functional_id) {
                this.functional_id = functional_id;
            }

            public void setFunctional_name(String functional_name) {
                this.functional_name = functional_name;
            }

            public void setFunctional_url(String functional_url) {
                this.functional_url = functional_url;
            }
        }
    }
}
