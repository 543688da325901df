/*
 * Holds one service-process record as a plain bean mapped by Gson. Each field is bound to a JSON
 * key through @SerializedName, and the accessors read and write the fields without any checks.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

/**
 * 服务流程
 */


public class ServiceProccessBean {
    /**
     * The annotation fixes the JSON key, so a Java field can be renamed without changing the wire
     * name. A key absent from the JSON leaves its primitive field at 0, the same as an explicit 0.
     */
    @SerializedName("period")
    private int period;

    @SerializedName("current")
    private int current;

    @SerializedName("orderId")
    private int orderId;

    /**
     * imGroupId is a long while orderId is an int, so only this id can hold values above
     * Integer.MAX_VALUE.
     */
    @SerializedName("imGroupId")
    private long imGroupId;

    public int getCurrent() {
        return current;
    }

    public long getImGroupId() {
        return imGroupId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPeriod() {
        return period;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setImGroupId(long imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "ServiceProccessBean{" +
                "period=" + period +
                ", current=" + current +
                ", orderId=" + orderId +
                ", imGroupId=" + imGroupId +
                '}';
    }
}
