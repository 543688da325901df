/*
 * Upload envelope whose fields are set independently, with no validation. data is a String rather
 * than an object, so the payload entity must already be serialized to JSON before setData.
 * timestamp is an int of seconds, so its maximum is 2147483647.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 上传请求：appKey、时间戳（秒）、手机号、数据 JSON 和签名
 */
public class CommonRequest {
    private String appKey;
    private int timestamp;
    private String telephone;
    private String data;
    private String sign;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
