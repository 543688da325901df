package cn.garrotro.data.entity.connectdevice.moduleBean;

/**
 * A body temperature reading from a device, in degrees Celsius, kept as the device gave it.
 */
public class TemperatureBean {
    private String temperature;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
