/*
 * Gson reads and writes these constants as the strings "1", "2" and "3", the same codes as
 * HttpRequest's REQUESTDEVICETYPE values.
 */
package cn.jalvovio.sdk.hardware.entity;

import com.google.gson.annotations.SerializedName;

public enum DeviceType {
    @SerializedName("1")
    QN,
    @SerializedName("2")
    BS,
    @SerializedName("3")
    BP
}
