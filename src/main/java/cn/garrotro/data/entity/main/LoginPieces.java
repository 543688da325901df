/*
 * Holds one coupon-piece entry as a mutable bean, with coupon details in the nested DataJsonBean.
 * Every private field has a getter and setter that store and return it unchanged. The fields match
 * those of PieceListBean except level, position, shareDesc and status, which only PieceListBean
 * has. No field carries a mapping annotation, so under a reflection-based JSON mapper such as Gson
 * the snake_case field names are themselves the keys.
 */
package cn.garrotro.data.entity.main;

/**
 * 碎片实体类
 */

public class LoginPieces {

    /**
     * More fields are declared further down, between the accessors. They belong to the same object
     * wherever they appear.
     */
    private int pieces;
    private String commodity_sn;
    private int offset_amount;
    private String commodity_name;
    private int max_deduction;
    private int sale_price;
    /**
     * The two id fields are long, unlike the other numeric fields, so values past
     * Integer.MAX_VALUE fit only in them.
     */
    private long debris_coupon_id;

    public long getCoupon_batch_id() {
        return coupon_batch_id;
    }

    public void setCoupon_batch_id(long coupon_batch_id) {
        this.coupon_batch_id = coupon_batch_id;
    }

    private long coupon_batch_id;

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public int getOffset_amount() {
        return offset_amount;
    }

    public void setOffset_amount(int offset_amount) {
        this.offset_amount = offset_amount;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public int getMax_deduction() {
        return max_deduction;
    }

    public void setMax_deduction(int max_deduction) {
        this.max_deduction = max_deduction;
    }

    public int getSale_price() {
        return sale_price;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public String getGood_colour() {
        return good_colour;
    }

    public void setGood_colour(String good_colour) {
        this.good_colour = good_colour;
    }

    public String getGood_specification() {
        return good_specification;
    }

    public void setGood_specification(String good_specification) {
        this.good_specification = good_specification;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public long getDebris_coupon_id() {
        return debris_coupon_id;
    }

    public void setDebris_coupon_id(long debris_coupon_id) {
        this.debris_coupon_id = debris_coupon_id;
    }

    public int getUsr_stars() {
        return usr_stars;
    }

    public void setUsr_stars(int usr_stars) {
        this.usr_stars = usr_stars;
    }

    public int getStar_type() {
        return star_type;
    }

    public void setStar_type(int star_type) {
        this.star_type = star_type;
    }

    public int getPiece_status() {
        return piece_status;
    }

    public void setPiece_status(int piece_status) {
        this.piece_status = piece_status;
    }

    /**
     * Primitive fields such as usr_stars and piece_status default to 0 when never set, which
     * cannot be told apart from an explicit 0.
     */
    private String good_colour;
    private String good_specification;
    private String image_url;
    private int usr_stars;
    private int star_type;
    private int piece_status;

    public String getCycle_month() {
        return cycle_month;
    }

    public void setCycle_month(String cycle_month) {
        this.cycle_month = cycle_month;
    }

    private String cycle_month;

    private int piece_num;

    public int getPiece_num() {
        return piece_num;
    }

    public void setPiece_num(int piece_num) {
        this.piece_num = piece_num;
    }

    public DataJsonBean getData_json() {
        return data_json;
    }

    public void setData_json(DataJsonBean data_json) {
        this.data_json = data_json;
    }

    /**
     * data_json stays null until set, so callers must check it before reading coupon_code or
     * coupon_type.
     */
    private DataJsonBean data_json;

    /**
     * This static nested class needs no LoginPieces instance. It is a separate type from
     * PieceListBean.DataJsonBean despite having the same fields, so moving coupon data between the
     * two beans means copying coupon_code and coupon_type by hand.
     */
    public static class DataJsonBean {

        private String coupon_code;
        private int coupon_type;

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }
    }
}
