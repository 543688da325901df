/*
 * Holds two URL strings, orderUrl and mallUrl, with getters, setters and a toString; both start
 * null and are stored without any format check.
 */
package cn.garrotro.data.entity.mbank;

public class UrlDataEntity {

    private String orderUrl;
    private String mallUrl;

    public String getMallUrl() {
        return mallUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    /**
     * Wraps each URL in single quotes, so an unset one prints as orderUrl='null'.
     */
    @Override
    public String toString() {
        return "UrlDataEntity{" +
                "orderUrl='" + orderUrl + '\'' +
                ", mallUrl='" + mallUrl + '\'' +
                '}';
    }
}
