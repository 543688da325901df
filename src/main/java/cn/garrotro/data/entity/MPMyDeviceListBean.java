/*
 * Groups devices under one functional category: the category id and name plus a list of
 * DeviceListBean items. Each item has its own connection, link and status codes, several
 * identifiers, a logo and a local isMenuOpen flag. All accessors store or return values unchanged.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class MPMyDeviceListBean {

    /**
     * functional_id : 1
     * functional_name : 血压计
     */

    private int functional_id;
    private String functional_name;
    /**
     * Null until setDevice_list is called; the getter returns the stored list itself, so edits
     * through it change this bean.
     */
    private List<DeviceListBean> device_list;

    public List<DeviceListBean> getDevice_list() {
        return device_list;
    }

    public int getFunctional_id() {
        return functional_id;
    }

    public String getFunctional_name() {
        return functional_name;
    }

    public void setDevice_list(List<DeviceListBean> device_list) {
        this.device_list = device_list;
    }

    public void setFunctional_id(int functional_id) {
        this.functional_id = functional_id;
    }

    public void setFunctional_name(String functional_name) {
        this.functional_name = functional_name;
    }

    /**
     * Each item repeats functional_id and functional_name; nothing here keeps those equal to the
     * outer bean's pair.
     */
    public static class DeviceListBean {
        /**
         * connect_type : 1
         * device_name : HG-2
         * device_no : M-20160519-3DPO
         * device_sn : EQ1605000687
         * functional_id : 1
         * functional_name : 血压计
         * id : 1201
         * link_type : 1
         * status : 1
         */

        private int connect_type;
        /**
         * device_name, device_no and device_sn are three separate strings, each in a different
         * format in the sample, and the class treats none of them as a key.
         */
        private String device_name;
        private String device_no;
        private String device_sn;
        private int functional_id;
        private String functional_name;
        /**
         * Numeric id of this item, separate from the string identifiers above.
         */
        private int id;
        private int link_type;
        /**
         * logo has no key in the sample record; it stays null unless set.
         */
        private String logo;
        private int status;

        /**
         * Starts false and changes only through setMenuOpen; like logo it has no key in the sample
         * record.
         */
        private boolean isMenuOpen;

        public int getConnect_type() {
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

        public int getFunctional_id() {
            return functional_id;
        }

        public String getFunctional_name() {
            return functional_name;
        }

        public int getId() {
            return id;
        }

        public int getLink_type() {
            return link_type;
        }

        public String getLogo() {
            return logo;
        }

        public int getStatus() {
            return status;
        }

        public boolean isMenuOpen() {
            return isMenuOpen;
        }

        public void setConnect_type(int connect_type) {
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

        public void setFunctional_id(int functional_id) {
            this.functional_id = functional_id;
        }

        public void setFunctional_name(String functional_name) {
            this.functional_name = functional_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Setter for isMenuOpen; the getter is isMenuOpen() while this setter drops the is prefix.
         */
        public void setMenuOpen(boolean menuOpen) {
            isMenuOpen = menuOpen;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
