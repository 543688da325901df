/*
 * Plain holder for an exchange item: commodity name, integer market price, image URL, star level,
 * star index and an integer status. No validation or defaults are applied, so an unset price,
 * level, index or status reads as 0 and unset strings read as null.
 */
package cn.garrotro.miao.healthycampaign.bean;

public class PiecesExchangeBean {
    private String commodity_name;
    private int market_price;
    private String image_url;
    /**
     * star_level and star_index are set separately, and nothing here ties the index to a level.
     */
    private int star_level;
    private int star_index;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStar_level() {
        return star_level;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    public int getStar_index() {
        return star_index;
    }

    public void setStar_index(int star_index) {
        this.star_index = star_index;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
