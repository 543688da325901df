/*
 * Carries one gift entry between Android components as a Parcelable. It holds the goods' code,
 * name, image link, colour and spec, the piece counts, the price and deduction values, and the
 * gift's level and position. writeToParcel flattens the fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. toString prints
 * every field for logging.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable{

    /**
     * Leaves every int at 0 and every String at null. It must be written out because declaring the
     * Parcel constructor removes the implicit default constructor.
     */
    public GiftBean() {
    }

    /**
     * level and position are declared first but are written and read last in the parcel, after
     * commodity_name.
     */
    private int level;   //当前礼包层级
    private int position;   //当前礼包位置

    private String commodity_sn; //商品编号
    private String image_url; //商品图片链接
    /**
     * user_pieces and need_pieces are stored separately, and this class never computes one from
     * the other.
     */
    private int user_pieces;//已有碎片值
    private int need_pieces;//    还需碎片值
    private String goods_color;//    颜色
    private int index;
    private int market_price;//    市场价
    private String goods_spec;//    规格
    private int coin_deduction;//    金币数量
    private int coupon_value;//    兑换券数值
    private String commodity_name;//    商品名称

    public int getCoin_deduction() {
        return coin_deduction;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public int getCoupon_value() {
        return coupon_value;
    }

    public String getGoods_color() {
        return goods_color;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public int getMarket_price() {
        return market_price;
    }

    public int getNeed_pieces() {
        return need_pieces;
    }

    public int getPosition() {
        return position;
    }

    public int getUser_pieces() {
        return user_pieces;
    }

    public void setCoin_deduction(int coin_deduction) {
        this.coin_deduction = coin_deduction;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setCoupon_value(int coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setGoods_color(String goods_color) {
        this.goods_color = goods_color;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarket_price(int market_price) { this.market_price = market_price; }

    public void setNeed_pieces(int need_pieces) {
        this.need_pieces = need_pieces;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUser_pieces(int user_pieces) {
        this.user_pieces = user_pieces;
    }

    /**
     * Lists all 13 fields, with Strings in single quotes. A null String prints as 'null', so it
     * can still be told apart from an empty value ''.
     */
    @Override
    public String toString() {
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

    /**
     * Android's parcel code finds this public static field by the name CREATOR to rebuild objects.
     * createFromParcel hands off to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commodity_sn);
        dest.writeString(image_url);
        dest.writeInt(user_pieces);
        dest.writeInt(need_pieces);
        dest.writeString(goods_color);
        dest.writeInt(index);
        dest.writeInt(market_price);
        dest.writeString(goods_spec);
        dest.writeInt(coin_deduction);
        dest.writeInt(coupon_value);
        dest.writeString(commodity_name);
        dest.writeInt(position);
        dest.writeInt(level);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If two reads were swapped, for example
     * position and level, each would receive the other's value, and a String read where an int was
     * written would shift every later value.
     */
    protected GiftBean(Parcel in) {
        this.commodity_sn =in.readString();
        this.image_url =in.readString();
        this.user_pieces =in.readInt();
        this.need_pieces =in.readInt();
        this.goods_color=in.readString();
        this.index =in.readInt();
        this.market_price =in.readInt();
        this.goods_spec =in.readString();
        this.coin_deduction =in.readInt();
        this.coupon_value =in.readInt();
        this.commodity_name =in.readString();
        this.position =in.readInt();
        this.level =in.readInt();
    }
}
