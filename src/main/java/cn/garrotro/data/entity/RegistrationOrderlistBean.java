/*
 * Models one page of registration orders as paging counters plus a list of OrdersEntity rows, each
 * a flat Serializable record of one order. Both classes only store and return values. getOrders
 * hands back the same list reference that setOrders received, and nothing ties the counters to the
 * list size.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 预约挂号列表
 */

public class RegistrationOrderlistBean implements Serializable {
    /**
     * total_pages : 1
     * page_num : 1
     * page_size : 20
     * total : 2
     */

    private int total_pages;
    /**
     * The paging counters are independent values, and total_pages is not computed from total and
     * page_size. In the sample, total 2, page_size 20 and total_pages 1 agree only because they
     * were sent that way.
     */
    private int page_num;
    private int page_size;
    private int total;
    /**
     * Null until setOrders is called, so callers that iterate it need a null check.
     */
    private List<OrdersEntity> orders;

    public List<OrdersEntity> getOrders() {
        return orders;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setOrders(List<OrdersEntity> orders) {
        this.orders = orders;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * Nested static, so it can be created and serialized without an outer instance. It must stay
     * Serializable, or serializing the outer bean with a populated orders list fails.
     */
    public static class OrdersEntity implements Serializable {
        /**
         * order_id : 1
         * zcid : zcid
         * card_type : 2
         * third_party :
         * to_date : 2018-06-01 09:00
         * begin_time : 8:00
         * order_money : 10
         * order_status : 3
         * unit_name : 南开中心医院
         * dep_name : 内科12
         * pay_type : 2
         */

        private long order_id;
        /**
         * card_id, true_name, order_no, doctor_name, image and phone do not appear in the javadoc
         * sample, and each stays null unless set.
         */
        private String zcid;
        private String card_id;
        private int card_type;
        private String true_name;
        private String third_party;
        private String to_date;
        private String begin_time;
        /**
         * order_money is text even though the sample shows 10, so any sum or comparison has to
         * parse it first.
         */
        private String order_money;
        /**
         * order_status, card_type and pay_type are plain int codes; this class gives their values
         * no meaning and they default to 0.
         */
        private int order_status;
        private String order_no;
        private String unit_name;
        private String dep_name;
        private String doctor_name;
        private String image;
        private String phone;
        private int pay_type;

        public String getBegin_time() {
            return begin_time;
        }

        public String getCard_id() {
            return card_id;
        }

        public int getCard_type() {
            return card_type;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getImage() {
            return image;
        }

        /**
         * order_id is a long while the status and type codes are ints, so it can hold ids beyond
         * the int range.
         */
        public long getOrder_id() {
            return order_id;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPhone() {
            return phone;
        }

        public String getThird_party() {
            return third_party;
        }

        public String getTo_date() {
            return to_date;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getZcid() {
            return zcid;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOrder_id(long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_money(String order_money) {
            this.order_money = order_money;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setThird_party(String third_party) {
            this.third_party = third_party;
        }

        public void setTo_date(String to_date) {
            this.to_date = to_date;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public void setZcid(String zcid) {
            this.zcid = zcid;
        }
    }
}
