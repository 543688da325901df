/*
 * Wraps a list of recommendation entries, each being a flat bean of strings and numbers with a
 * plain getter and setter per field. The outer object only holds the list. The entries carry
 * names, an image, jump targets, several price and payment fields, and clinic status, balance and
 * message fields.
 */
package cn.garrotro.miao.doctor.bean;

import java.util.List;

public class DoctorKeywordBean {

    /**
     * Stays null until setRecommends is called. The getter returns this same list object, so
     * changes made through it affect this bean.
     */
    private List<RecommendsBean> recommends;

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    /**
     * Static, so entries can be created and used without an enclosing DoctorKeywordBean instance.
     */
    public static class RecommendsBean {

        private String recommend_sn;
        private String recommend_name;
        private String recommend_image;
        /**
         * price, sale_price, market_price and pay_point are ints, so they hold whole amounts only.
         */
        private int price;
        private String jump_url;
        private int jump_type;
        private int commodity_type;
        private int pay_way;
        private int pay_point;
        private int sale_price;
        private int market_price;
        private int clinic_status;
        /**
         * Kept as a String, unlike the numeric price fields, so no arithmetic is done on it here.
         */
        private String clinic_balance;
        private String clinic_msg;
        private String commodity_subtitle;
        private int deduction;
        /**
         * The only float amount among the price fields, so it can hold fractional values that the
         * int fields cannot.
         */
        private float need_pay_price;
        /**
         * This getter and setter pair sits before the others, but member order has no effect on
         * behaviour.
         */
        public float getNeed_pay_price() {
            return need_pay_price;
        }

        public void setNeed_pay_price(float need_pay_price) {
            this.need_pay_price = need_pay_price;
        }
        public String getRecommend_sn() {
            return recommend_sn;
        }

        public void setRecommend_sn(String recommend_sn) {
            this.recommend_sn = recommend_sn;
        }

        public String getRecommend_name() {
            return recommend_name;
        }

        public void setRecommend_name(String recommend_name) {
            this.recommend_name = recommend_name;
        }

        public String getRecommend_image() {
            return recommend_image;
        }

        public void setRecommend_image(String recommend_image) {
            this.recommend_image = recommend_image;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public void setCommodity_type(int commodity_type) {
            this.commodity_type = commodity_type;
        }

        public int getPay_way() {
            return pay_way;
        }

        public void setPay_way(int pay_way) {
            this.pay_way = pay_way;
        }

        public int getPay_point() {
            return pay_point;
        }

        public void setPay_point(int pay_point) {
            this.pay_point = pay_point;
        }

        public int getSale_price() {
            return sale_price;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public int getClinic_status() {
            return clinic_status;
        }

        public void setClinic_status(int clinic_status) {
            this.clinic_status = clinic_status;
        }

        public String getClinic_balance() {
            return clinic_balance;
        }

        public void setClinic_balance(String clinic_balance) {
            this.clinic_balance = clinic_balance;
        }

        public String getClinic_msg() {
            return clinic_msg;
        }

        public void setClinic_msg(String clinic_msg) {
            this.clinic_msg = clinic_msg;
        }

        public String getCommodity_subtitle() {
            return commodity_subtitle;
        }

        public void setCommodity_subtitle(String commodity_subtitle) {
            this.commodity_subtitle = commodity_subtitle;
        }

        public int getDeduction() {
            return deduction;
        }

        public void setDeduction(int deduction) {
            this.deduction = deduction;
        }
    }

}
