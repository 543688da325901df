/*
 * Holds one exchangeable item: status, image address, commodity name, star index, star level and
 * market price. Plain getters and setters only.
 */
package cn.garrotro.data.entity;

/**
 * 碎片兑换有数据实体
 */

public class PiecesExchangeBean {


    /**
     * status : 0
     * commodity_name : 纳斯品牌超级软毛球形牙刷成人纳米材质家用清洁情侣牙刷正品
     * star_index : 80
     * star_level : 1
     * market_price : 10
     */

    private int status;
    private String image_url;
    private String commodity_name;
    /**
     * star_index and star_level are separate ints, as in the sample values 80 and 1. Nothing here
     * derives one from the other.
     */
    private int star_index;
    private int star_level;
    /**
     * An int, so only whole amounts fit; the sample is 10.
     */
    private int market_price;

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getMarket_price() {
        return market_price;
    }

    public int getStar_index() {
        return star_index;
    }

    public int getStar_level() {
        return star_level;
    }

    public int getStatus() {
        return status;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public void setStar_index(int star_index) {
        this.star_index = star_index;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
