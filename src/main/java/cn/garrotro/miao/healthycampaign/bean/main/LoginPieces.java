/*
 * Holds a login reward result in two parts. A DrawPieceBean describes the piece just drawn: its
 * product, the points it needs and its coupon. An OldPieceBean holds last period's leftover pieces
 * and their exchange rate. Every member is a plain field behind a getter and a setter, and nothing
 * is computed, checked or copied. Callers therefore read back exactly the references and numbers
 * they stored, and either part stays null until its setter is called.
 */
package cn.garrotro.miao.healthycampaign.bean.main;

/****************************************
 * 功能说明: 用户登录领取的奖励碎片和上期未完成的积分数量返回bean
 ***************************************/

public class LoginPieces {

    /**
     * Null until setDraw_piece is called, because no default object is created, so readers must
     * check it before use.
     */
    private DrawPieceBean draw_piece;
    /**
     * Set independently of draw_piece, so either part can be present while the other is null.
     */
    private OldPieceBean old_piece;

    public OldPieceBean getOld_piece() {
        return old_piece;
    }

    public void setOld_piece(OldPieceBean old_piece) {
        this.old_piece = old_piece;
    }

    public DrawPieceBean getDraw_piece() {
        return draw_piece;
    }

    public void setDraw_piece(DrawPieceBean draw_piece) {
        this.draw_piece = draw_piece;
    }

    /**
     * Describes the piece drawn at login. Every int field defaults to 0 when never set, so a
     * missing piece_status reads as 0, the not-claimed value, and a missing star_type reads as 0.
     */
    public static class DrawPieceBean {

        private String good_specification;//规格
        private String good_colour;//颜色
        private int piece_status;//是否领取过碎片  1表示领取过，0表示未领取
        private String cycle_month;//泡泡周期
        private int usr_stars;//用户积分
        private int pieces;//兑换碎片所需积分
        private String commodity_sn;//商品sn码
        private String image_url;//图片url
        private int max_deduction;//最高抵扣金额
        private int debris_coupon_id;//优惠券id
        private int coupon_batch_id;//优惠券批次id
        private int piece_num;//用户当前碎片数量
        /**
         * Null unless set, so a drawn piece can carry no coupon code at all.
         */
        private DataJsonBean data_json;
        private int star_type;//任务类型  0,(1:登录,2:分享,3:完美H泡泡,4:年度体检,5:挂号,6:下单成功)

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

        public DataJsonBean getData_json() {
            return data_json;
        }

        public void setData_json(DataJsonBean data_json) {
            this.data_json = data_json;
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

        public int getPiece_num() {
            return piece_num;
        }

        public void setPiece_num(int piece_num) {
            this.piece_num = piece_num;
        }

        public int getCoupon_batch_id() {
            return coupon_batch_id;
        }

        public void setCoupon_batch_id(int coupon_batch_id) {
            this.coupon_batch_id = coupon_batch_id;
        }

        public int getStar_type() {
            return star_type;
        }

        public void setStar_type(int star_type) {
            this.star_type = star_type;
        }

        /**
         * A separate type from PieceListBean.DataJsonBean, which also has coupon_type, so values
         * cannot be assigned from one to the other.
         */
        public static class DataJsonBean {

            private String coupon_code;//优惠码

            public String getCoupon_code() {
                return coupon_code;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }
        }
    }

    /**
     * Both counts default to 0 when unset, so a missing exchange_rate reads as 0 rather than
     * causing an error.
     */
    public static class OldPieceBean {

        private int piece_num;//上期碎片数
        private int exchange_rate;//碎片兑换月返币的汇率

        public int getExchange_rate() {
            return exchange_rate;
        }

        public void setExchange_rate(int exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public int getPiece_num() {
            return piece_num;
        }

        public void setPiece_num(int piece_num) {
            this.piece_num = piece_num;
        }
    }
}
