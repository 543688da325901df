/*
 * Holds one order as text fields plus two float amounts. Values go in through setters named after
 * the record's fields and come out through getters under display names. So getOrderNumber returns
 * what setOrderNo stored, getBuyDate what setOrderDate stored, getStatus what setOrderStatus
 * stored, and getPriceSum what setTotalPrice stored.
 */
package net.velsaro.app.bean;

/**
 * An order of the shop: the list screen fills it from the server record and the detail screen
 * reads it. Each value is one field, whichever of its names is used.
 */
public class OrderBean {

    /**
     * Text fields start as empty strings, so a getter returns "" rather than null until its setter
     * runs; a setter given null still stores null.
     */
    private String id = "";
    private String orderNo = "";
    private String orderStatus = "";
    private String orderType = "";
    private String orderDate = "";
    private String goodsName = "";
    private String goodsPrice = "";
    private String goodsNum = "";
    private String smallFile = "";
    private String consignee = "";
    private String telephone = "";
    private String address = "";
    private String postCode = "";
    private String bossName = "";
    /**
     * Both amounts are 0.0f until set.
     */
    private float couponPrice;
    private float totalPrice;

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBuyDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the price exactly as the text that was stored; it is not parsed or formatted here.
     */
    public String getPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getNumber() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setSmallFile(String smallFile) {
        this.smallFile = smallFile;
    }

    public String getCustomerName() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCustomerPhone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCustomerAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public float getCoupon() {
        return couponPrice;
    }

    /**
     * This is the only writer of couponPrice, the value getCoupon returns.
     */
    public void setConponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Returns the stored total as given; it is not computed from price, number or coupon.
     */
    public float getPriceSum() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
