/*
 * Parcelable description of one redeemable gift: its level and position, identifying strings,
 * piece counts, price and deduction values. writeToParcel flattens thirteen fields into a Parcel,
 * and the protected Parcel constructor, reached through CREATOR, reads them back. Both sides
 * depend on one fixed field order, so adding, removing or reordering a field means editing
 * writeToParcel and the Parcel constructor identically. toString prints every field.
 */
package cn.garrotro.miao.healthycampaign.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {
    private int level;//等级
    private int position;//位置
    private String commodity_sn;//礼品编号
    private String image_url;//图片url
    private int user_pieces;//用户碎片数量
    private int need_pieces;//需要碎片数
    private String goods_color;
    /**
     * Separate from position; the two sit at different points in the Parcel order, index sixth and
     * position twelfth.
     */
    private int index;//礼品位置
    private int market_price;//市场价格
    private String goods_spec;
    private int coin_deduction;
    private int coupon_value;
    private String commodity_name;//礼品名称

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getUser_pieces() {
        return user_pieces;
    }

    public void setUser_pieces(int user_pieces) {
        this.user_pieces = user_pieces;
    }

    public int getNeed_pieces() {
        return need_pieces;
    }

    public void setNeed_pieces(int need_pieces) {
        this.need_pieces = need_pieces;
    }

    public String getGoods_color() {
        return goods_color;
    }

    public void setGoods_color(String goods_color) {
        this.goods_color = goods_color;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public int getCoin_deduction() {
        return coin_deduction;
    }

    public void setCoin_deduction(int coin_deduction) {
        this.coin_deduction = coin_deduction;
    }

    public int getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(int coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Required by the Parcelable contract: Android looks up this static CREATOR field to rebuild
     * GiftBean objects and arrays when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            // Only allocates; every slot starts null.
            return new GiftBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the Parcel, which here holds only
        // strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is commodity_sn, image_url, user_pieces, need_pieces, goods_color, index,
        // market_price, goods_spec, coin_deduction, coupon_value, commodity_name, position, level.
        // That is 13 values.
        dest.writeString(this.commodity_sn);
        dest.writeString(this.image_url);
        // Ints and strings take differently sized slots in the Parcel, so a type mismatch between
        // a write here and its matching read shifts every later field.
        dest.writeInt(this.user_pieces);
        dest.writeInt(this.need_pieces);
        dest.writeString(this.goods_color);
        dest.writeInt(this.index);
        dest.writeInt(this.market_price);
        dest.writeString(this.goods_spec);
        dest.writeInt(this.coin_deduction);
        dest.writeInt(this.coupon_value);
        dest.writeString(this.commodity_name);
        // position and level come last even though they are declared first, so the reader must
        // also take them last.
        dest.writeInt(this.position);
        dest.writeInt(this.level);
    }

    /**
     * No-argument constructor for building an empty gift and filling it through setters; ints
     * start at 0 and strings at null.
     */
    public GiftBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, each read advancing the Parcel
     * cursor; commodity_sn is read first because it was written first, and level is read last.
     */
    protected GiftBean(Parcel in) {
        this.commodity_sn = in.readString();
        this.image_url = in.readString();
        this.user_pieces = in.readInt();
        this.need_pieces = in.readInt();
        this.goods_color = in.readString();
        this.index = in.readInt();
        this.market_price = in.readInt();
        this.goods_spec = in.readString();
        this.coin_deduction = in.readInt();
        this.coupon_value = in.readInt();
        this.commodity_name = in.readString();
        this.position = in.readInt();
        this.level = in.readInt();
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order, starting with level and position, rather
        // than in Parcel order.
        return "GiftBean{" +
                "level=" + level +
                ", position=" + position +
                ", commodity_sn='" + commodity_sn + '\'' +
                ", image_url='" + image_url + '\'' +
                ", user_pieces=" + user_pieces +
                ", need_pieces=" + need_pieces +
                ", goods_color='" + goods_color + '\'' +
                ", index=" + index +
                ", market_price=" + market_price +
                ", goods_spec='" + goods_spec + '\'' +
                ", coin_deduction=" + coin_deduction +
                ", coupon_value=" + coupon_value +
                ", commodity_name='" + commodity_name + '\'' +
                '}';
    }
}
