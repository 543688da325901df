/*
 * Describes one entry in the piece list: the product, points, coupon, display order and visibility
 * of a piece that can be earned. Its fields overlap with LoginPieces.DrawPieceBean, but the two
 * are separate types, so any value moved between them must be copied field by field. The class
 * holds no logic, so defaults follow Java: 0 for ints and null for references.
 */
package cn.garrotro.miao.healthycampaign.bean.main;

/****************************************
 * 功能说明: 碎片列表信息
 ***************************************/

public class PieceListBean {

    private String commodity_name;//商品名称
    private String good_specification;//规格
    private String good_colour;//颜色
    /**
     * Tracks whether the piece was claimed, while status tracks whether it is shown. An unset
     * value reads as 0, meaning not claimed.
     */
    private int piece_status;//是否领取过碎片  1表示领取过，0表示未领取
    private int sale_price;//月返币金额
    private String cycle_month;//泡泡周期
    private int usr_stars;//用户积分
    private int pieces;//兑换碎片所需积分
    private String commodity_sn;//商品sn码
    private String image_url;//碎片展示图片
    private int max_deduction;//最高抵扣金额
    private int debris_coupon_id;//优惠券id
    private int coupon_batch_id;//优惠券批次id
    private int piece_num;//用户当前碎片数量
    /**
     * Null unless set, so readers must check it before calling getCoupon_code or getCoupon_type.
     */
    private DataJsonBean data_json;
    /**
     * An unset position is 0, so entries that never had it set share the same order value.
     */
    private int position;//title顺序
    private int level;//碎片个数
    /**
     * Unset it reads as 0, which means the piece is hidden. An entry must set it to 1 to be
     * displayed.
     */
    private int status;//碎片是否显示  0表示获取过，不显示，1表示显示
    private int offset_amount;//可抵扣金额
    /**
     * An unset star_type reads as 0, which matches none of the listed task codes 1 to 8.
     */
    private int star_type;//任务的类型   1:登录 2:分享 3:完美H泡泡 4:体检 5:挂号 6:献血 7:购药送积分8:买月返币商品送积分
    private String shareDesc;//可获取的碎片展示

    public String getGood_colour() {
        return good_colour;
    }

    public void setGood_colour(String good_colour) {
        this.good_colour = good_colour;
    }

    public String getCycle_month() {
        return cycle_month;
    }

    public void setCycle_month(String cycle_month) {
        this.cycle_month = cycle_month;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGood_specification() {
        return good_specification;
    }

    public void setGood_specification(String good_specification) {
        this.good_specification = good_specification;
    }

    public int getPiece_status() {
        return piece_status;
    }

    public void setPiece_status(int piece_status) {
        this.piece_status = piece_status;
    }

    public int getUsr_stars() {
        return usr_stars;
    }

    public void setUsr_stars(int usr_stars) {
        this.usr_stars = usr_stars;
    }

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

    public int getMax_deduction() {
        return max_deduction;
    }

    public void setMax_deduction(int max_deduction) {
        this.max_deduction = max_deduction;
    }

    public int getDebris_coupon_id() {
        return debris_coupon_id;
    }

    public void setDebris_coupon_id(int debris_coupon_id) {
        this.debris_coupon_id = debris_coupon_id;
    }

    public int getCoupon_batch_id() {
        return coupon_batch_id;
    }

    public void setCoupon_batch_id(int coupon_batch_id) {
        this.coupon_batch_id = coupon_batch_id;
    }

    public int getPiece_num() {
        return piece_num;
    }

    public void setPiece_num(int piece_num) {
        this.piece_num = piece_num;
    }

    public int getStar_type() {
        return star_type;
    }

    public void setStar_type(int star_type) {
        this.star_type = star_type;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public int getSale_price() {
        return sale_price;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public DataJsonBean getData_json() {
        return data_json;
    }

    public void setData_json(DataJsonBean data_json) {
        this.data_json = data_json;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOffset_amount() {
        return offset_amount;
    }

    public void setOffset_amount(int offset_amount) {
        this.offset_amount = offset_amount;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * Adds coupon_type to the coupon_code field that LoginPieces.DrawPieceBean.DataJsonBean has.
     * An unset coupon_type reads as 0, which is neither type 1 nor type 2.
     */
    public static class DataJsonBean {

        private String coupon_code;//优惠码
        private int coupon_type;//1：门诊缴费 2：购药送优惠券

        public String getCoupon_code() {
            return coupon_code;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }
    }
}
