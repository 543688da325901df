/*
 * Describes one piece entry, the element type of NewStarHomeBean's piece list, as a mutable bean
 * of 21 fields with one getter and one setter each. Accessors store and return values unchanged,
 * so no field is validated or computed from another. It repeats the fields of LoginPieces and adds
 * level, position, shareDesc and status. The two classes share no supertype, so code that handles
 * both must convert one into the other field by field.
 */
package cn.garrotro.data.entity.main;

public class PieceListBean {

    /**
     * Fields are listed alphabetically, and the accessors below follow the same order: all getters
     * first, then all setters.
     */
    private String commodity_name;
    private String commodity_sn;
    /**
     * coupon_batch_id and debris_coupon_id are longs while every other numeric field is an int, so
     * values past Integer.MAX_VALUE fit only in these two.
     */
    private long coupon_batch_id;
    private String cycle_month;
    /**
     * data_json is null until set, and getData_json returns it as is, so reading coupon_code
     * through it needs a null check first.
     */
    private DataJsonBean data_json;
    private long debris_coupon_id;
    private String good_colour;
    private String good_specification;
    private String image_url;
    /**
     * Primitive ints such as level, position, sale_price and status default to 0 when unset, which
     * looks the same as an explicit 0.
     */
    private int level;
    private int max_deduction;
    private int offset_amount;
    private int piece_num;
    private int piece_status;
    private int pieces;
    private int position;
    private int sale_price;
    /**
     * shareDesc is the only camelCase field. Under a reflection-based JSON mapper without
     * annotations, its key would be shareDesc rather than a snake_case form.
     */
    private String shareDesc;
    private int star_type;
    private int status;
    private int usr_stars;

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public long getCoupon_batch_id() {
        return coupon_batch_id;
    }

    public String getCycle_month() {
        return cycle_month;
    }

    public DataJsonBean getData_json() {
        return data_json;
    }

    public long getDebris_coupon_id() {
        return debris_coupon_id;
    }

    public String getGood_colour() {
        return good_colour;
    }

    public String getGood_specification() {
        return good_specification;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getLevel() {
        return level;
    }

    public int getMax_deduction() {
        return max_deduction;
    }

    public int getOffset_amount() {
        return offset_amount;
    }

    public int getPiece_num() {
        return piece_num;
    }

    public int getPiece_status() {
        return piece_status;
    }

    public int getPieces() {
        return pieces;
    }

    public int getPosition() {
        return position;
    }

    public int getSale_price() {
        return sale_price;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public int getStar_type() {
        return star_type;
    }

    public int getStatus() {
        return status;
    }

    public int getUsr_stars() {
        return usr_stars;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setCoupon_batch_id(long coupon_batch_id) {
        this.coupon_batch_id = coupon_batch_id;
    }

    public void setCycle_month(String cycle_month) {
        this.cycle_month = cycle_month;
    }

    public void setData_json(DataJsonBean data_json) {
        this.data_json = data_json;
    }

    public void setDebris_coupon_id(long debris_coupon_id) {
        this.debris_coupon_id = debris_coupon_id;
    }

    public void setGood_colour(String good_colour) {
        this.good_colour = good_colour;
    }

    public void setGood_specification(String good_specification) {
        this.good_specification = good_specification;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMax_deduction(int max_deduction) {
        this.max_deduction = max_deduction;
    }

    public void setOffset_amount(int offset_amount) {
        this.offset_amount = offset_amount;
    }

    public void setPiece_num(int piece_num) {
        this.piece_num = piece_num;
    }

    public void setPiece_status(int piece_status) {
        this.piece_status = piece_status;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setStar_type(int star_type) {
        this.star_type = star_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsr_stars(int usr_stars) {
        this.usr_stars = usr_stars;
    }

    /**
     * This static nested type has the same two fields as LoginPieces.DataJsonBean but is distinct
     * from it, so an instance of one cannot be assigned to the other.
     */
    public static class DataJsonBean {

        private String coupon_code;
        private int coupon_type;

        public String getCoupon_code() {
            return coupon_code;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }
    }
}
