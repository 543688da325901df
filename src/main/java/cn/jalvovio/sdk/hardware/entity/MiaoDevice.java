/*
 * Mutable record of one device entry (creation date, MAC, name, type and supplier), each with a
 * plain getter and setter and no validation.
 */
package cn.jalvovio.sdk.hardware.entity;

public class MiaoDevice {
    /**
     * Kept as the raw text it is given; nothing here parses it as a date.
     */
    private String createDate;
    private String deviceMac;
    private String deviceName;
    /**
     * Null until set; when read by Gson, the values "1", "2" and "3" map through DeviceType's
     * serialized names.
     */
    private DeviceType deviceType;
    private String supplierName;

    public String getCreateDate() {
        return createDate;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
