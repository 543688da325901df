/*
 * Holds three values, diya, gaoya and xinlv, all as strings with no parsing or validation. Each
 * stays null until its setter runs.
 */
package cn.garrotro.data.entity.connectdevice.moduleBean;

public class BloodPressBean {
    private String diya;
    private String gaoya;
    private String xinlv;

    public String getDiya() {
        return diya;
    }

    public String getGaoya() {
        return gaoya;
    }

    public String getXinlv() {
        return xinlv;
    }

    public void setDiya(String diya) {
        this.diya = diya;
    }

    public void setGaoya(String gaoya) {
        this.gaoya = gaoya;
    }

    public void setXinlv(String xinlv) {
        this.xinlv = xinlv;
    }
}
