/*
 * Describes one image size by its URL, width and height.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

/**
 * 图片消息的一种尺寸
 */
public class ImImageInfoArray {

    /**
     * Gson fills these fields from the capitalized JSON keys URL, Width and Height.
     */
    @SerializedName("URL")
    private String url;
    @SerializedName("Width")
    private int width;
    @SerializedName("Height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
