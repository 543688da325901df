/*
 * Carries an image's local file path together with the remote URL it was uploaded to, from the
 * upload through recognition to the result screen.
 */
package cn.garrotro.miao.diet.mvp.foodrecognition;

public class OsUrlBean {

    private String localUrl;
    private String osUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getOsUrl() {
        return osUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setOsUrl(String osUrl) {
        this.osUrl = osUrl;
    }
}
