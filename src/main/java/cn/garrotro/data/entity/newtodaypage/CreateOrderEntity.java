/*
 * Carries the result of creating an order: an order string, an int pay amount, an int pay status
 * and a pre-pay URL string, each stored by its setter and returned unchanged by its getter.
 */
package cn.garrotro.data.entity.newtodaypage;

/**
 * 创建订单实体返回体
 *
 */
public class CreateOrderEntity {

    private String orderSn;
    /**
     * An int, so the amount has no fractional part; it reads 0 when never set.
     */
    private int payMoney;
    private int payStatus;
    private String prePayUrl;

    public String getOrderSn() {
        return orderSn;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPrePayUrl() {
        return prePayUrl;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPrePayUrl(String prePayUrl) {
        this.prePayUrl = prePayUrl;
    }
}
