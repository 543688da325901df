/*
 * Plain holder for a user's profile and connection settings, kept by the hardware manager and read
 * when building scale configs. Only getDeviceGender derives a value; every other member stores or
 * returns a field unchanged.
 */
package cn.jalvovio.sdk.hardware;

import java.util.Date;

public class User {
    private String userId;
    /**
     * Used as the data URL of the Wi-Fi config.
     */
    private String serverHost;
    private Date birthday;
    /**
     * Raw numeric code; the scale SDK receives the string form from getDeviceGender.
     */
    private int gender;
    private int height;
    private double weight;
    /**
     * Set true when the scale reports a finished registration and false when it asks to register
     * again; WebViewActivity reads it so that binding runs once.
     */
    private boolean isRegist;
    private String encryption;
    private String appId;
    public String getAppId() {
        return appId;
    }

    public Date getBirthday() {
        return birthday;
    }

    /**
     * Example: gender 1 gives "male"; 0, 2 or any other value gives "female".
     */
    public String getDeviceGender() {
        return gender == 1 ? "male" : "female";
    }

    public String getEncryption() {
        return encryption;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isRegist() {
        return isRegist;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRegist(boolean regist) {
        isRegist = regist;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
