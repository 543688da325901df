/*
 * Holds one order's status as plain Serializable state: an order number, a start and end time, a
 * commodity price, a show flag, a status code and a service URL. Each field has a getter and
 * setter, with no checks or conversions between them.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * Default Java serialization covers every field, since each one is a primitive or a String.
 */
public class HealthyMeiAoStatus implements Serializable{

    private String orderNo;
    /**
     * endTime and startTime are stored exactly as set and are never compared here, so nothing
     * keeps startTime at or before endTime.
     */
    private long endTime;
    private long startTime;
    /**
     * commodityPrice is an int, and unset it reads 0, as do showFlag and orderStatus.
     */
    private int commodityPrice;
    private int showFlag;
    private int orderStatus;
    private String meiaoServiceUrl;

    public int getCommodityPrice() {
        return commodityPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMeiaoServiceUrl() {
        return meiaoServiceUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCommodityPrice(int commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMeiaoServiceUrl(String meiaoServiceUrl) {
        this.meiaoServiceUrl = meiaoServiceUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
