/*
 * Wraps a list of recommendation entries, each a nested static bean describing an item with names,
 * an image, a jump target, several prices and clinic payment fields. The outer class only holds
 * the list, each entry stores its values unchanged, and no price is derived from another here. All
 * prices are ints except need_pay_price, a float, so only that value can carry a fractional part.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class DoctorKeywordBean {

    /**
     * Null until setRecommends is called; the setter keeps the caller's list, not a copy.
     */
    private List<RecommendsBean> recommends;

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    /**
     * Static, so entries can be created without an enclosing DoctorKeywordBean instance.
     */
    public static class RecommendsBean {
        private String commodity_subtitle;
        private String jump_url;
        private int price;
        private int jump_type;
        private int sale_price;
        private int market_price;
        private String recommend_name;
        private String recommend_sn;
        private int commodity_type;
        private String recommend_image;
        /**
         * Stored as an int beside the prices; nothing here subtracts it from price or sale_price.
         */
        private int deduction;

        /**
         * Held as a String while the other money values are numbers, so it is shown or compared as
         * text and may be null.
         */
        private String clinic_balance;
        private int clinic_status;
        private String clinic_msg;
        private int pay_way;
        /**
         * The only floating-point price. Mixing it with the int prices in arithmetic promotes the
         * result to float; for example, an int 100 plus 0.5f gives 100.5f.
         */
        private float need_pay_price;
        private int pay_point;

        public String getClinic_balance() {
            return clinic_balance;
        }

        public int getClinic_status() {
            return clinic_status;
        }

        public String getClinic_msg() {
            return clinic_msg;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public String getRecommend_sn() {
            return recommend_sn;
        }

        public String getRecommend_image() {
            return recommend_image;
        }

        public int getPay_way() {
            return pay_way;
        }

        public float getNeed_pay_price() {
            return need_pay_price;
        }

        public int getMarket_price() {
            return market_price;
        }

        public int getPay_point() {
            return pay_point;
        }

        public void setClinic_balance(String clinic_balance) {
            this.clinic_balance = clinic_balance;
        }

        public void setClinic_status(int clinic_status) {
            this.clinic_status = clinic_status;
        }

        public void setClinic_msg(String clinic_msg) {
            this.clinic_msg = clinic_msg;
        }

        public void setCommodity_type(int commodity_type) {
            this.commodity_type = commodity_type;
        }

        public void setRecommend_sn(String recommend_sn) {
            this.recommend_sn = recommend_sn;
        }

        public void setRecommend_image(String recommend_image) {
            this.recommend_image = recommend_image;
        }

        public void setPay_way(int pay_way) {
            this.pay_way = pay_way;
        }

        public void setNeed_pay_price(float need_pay_price) {
            this.need_pay_price = need_pay_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public void setPay_point(int pay_point) {
            this.pay_point = pay_point;
        }

        public String getCommodity_subtitle() {
            return commodity_subtitle;
        }

        public String getJump_url() {
            return jump_url;
        }

        /**
         * price, sale_price and market_price are separate ints with no ordering enforced among
         * them; for example, a sale_price above price is stored as given.
         */
        public int getPrice() {
            return price;
        }

        public int getJump_type() {
            return jump_type;
        }

        public int getSale_price() {
            return sale_price;
        }

        public String getRecommend_name() {
            return recommend_name;
        }

        public int getDeduction() {
            return deduction;
        }

        public void setCommodity_subtitle(String commodity_subtitle) {
            this.commodity_subtitle = commodity_subtitle;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public void setRecommend_name(String recommend_name) {
            this.recommend_name = recommend_name;
        }

        public void setDeduction(int deduction) {
            this.deduction = deduction;
        }
    }
}
