/*
 * Mutable record for one commodity, with the same kinds of fields as CommodityBean.DataBean plus
 * pay_way, hhProductType and is_novice_enjoy. It declares no equals, hashCode or toString, so two
 * instances are equal only when they are the same object, and printing one shows Object's default
 * form. It is Serializable, and every field is a String, an int or a list of strings.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the serial id follows the class structure and changes
 * whenever a field is added, removed or retyped.
 */
public class CommodityListBean implements Serializable{

    private String commodity_sn;
    private String commodity_name;
    private int jump_type;
    private String jump_url;
    private int sale_price;
    private int pay_point;
    private int pay_way;
    private int sale_count;
    private String introduction;
    private int is_hot;
    private String small_image;
    private int is_purchase;
    private String commodity_subtitle;
    private int market_price;
    private int deduction;
    /**
     * Serializing this object also serializes the list, which needs a serializable List
     * implementation; a null reference is written as null.
     */
    private List<String> commodity_image;
    private int hhProductType;
    /**
     * Int fields read 0 until set, so a value that was never supplied looks the same as an
     * explicit 0.
     */
    private int is_novice_enjoy;


    public List<String> getCommodity_image() {
        return commodity_image;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public String getCommodity_subtitle() {
        return commodity_subtitle;
    }

    public int getDeduction() {
        return deduction;
    }

    public int getHhProductType() {
        return hhProductType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_novice_enjoy() {
        return is_novice_enjoy;
    }

    public int getIs_purchase() {
        return is_purchase;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getMarket_price() {
        return market_price;
    }

    public int getPay_point() {
        return pay_point;
    }

    public int getPay_way() {
        return pay_way;
    }

    public int getSale_count() {
        return sale_count;
    }

    public int getSale_price() {
        return sale_price;
    }

    public String getSmall_image() {
        return small_image;
    }

    /**
     * The list reference is stored without copying, so changes the caller makes to it afterwards
     * show through the getter.
     */
    public void setCommodity_image(List<String> commodity_image) {
        this.commodity_image = commodity_image;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setCommodity_subtitle(String commodity_subtitle) {
        this.commodity_subtitle = commodity_subtitle;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public void setHhProductType(int hhProductType) {
        this.hhProductType = hhProductType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_novice_enjoy(int is_novice_enjoy) {
        this.is_novice_enjoy = is_novice_enjoy;
    }

    public void setIs_purchase(int is_purchase) {
        this.is_purchase = is_purchase;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public void setPay_point(int pay_point) {
        this.pay_point = pay_point;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }
}
