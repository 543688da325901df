/*
 * Gson model of a message body whose JSON keys are capitalized (Text, Url, Size, Second,
 * ImageInfoArray, Data, Ext and others). Which keys are filled depends on the incoming JSON;
 * absent ones stay null or 0. toString prints all ten fields.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payload {

    /**
     * Download_Flag : 2
     * UUID : woaini.webp
     * ImageInfoArray : [{"Height":1280,"URL":"","Type":2,"UUID":"woaini.webp","Size":129922,"Width":720},{"Height":720,"URL":"","Type":1,"UUID":"woaini.webp","Size":29472,"Width":405},{"Height":405,"URL":"","Type":3,"UUID":"woaini.webp","Size":29476,"Width":405}]
     * Size : 29472
     */

    @SerializedName("Download_Flag")
    private int downloadFlag;
    @SerializedName("UUID")
    private String uUID;
    @SerializedName("Desc")
    private String desc;
    /**
     * Size and Second are ints, so Gson rejects a JSON value above 2147483647 or one with a
     * fractional part.
     */
    @SerializedName("Size")
    private int size;
    @SerializedName("Url")
    private String url;
    @SerializedName("Second")
    private int second;
    @SerializedName("Text")
    private String text;
    /**
     * Null when the key is missing. The getter returns the list Gson built, not a copy.
     */
    @SerializedName("ImageInfoArray")
    private List<ImImageInfoArray> imageInfoArray;
    /**
     * Key Data is stored under the Java name customMsg as a String. The JSON must carry it as a
     * string, since an embedded object here fails to parse, and any structure inside it has to be
     * decoded separately.
     */
    @SerializedName("Data")
    private String customMsg; //自定义的信息
    @SerializedName("Ext")
    private String ext;

    public String getCustomMsg() {
        return customMsg;
    }


    public String getDesc() {
        return desc;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public String getExt() {
        return ext;
    }

    public List<ImImageInfoArray> getImageInfoArray() {
        return imageInfoArray;
    }

    public int getSecond() {
        return second;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public String getUUID() {
        return uUID;
    }

    public String getUrl() {
        return url;
    }

    public String getuUID() {
        return uUID;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setImageInfoArray(List<ImImageInfoArray> imageInfoArray) {
        this.imageInfoArray = imageInfoArray;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUUID(String UUID) {
        this.uUID = UUID;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setuUID(String uUID) {
        this.uUID = uUID;
    }


    /**
     * imageInfoArray prints through the list's toString and each element's own toString. The order
     * here differs from declaration order, with second and size printed before uUID.
     */
    @Override
    public String toString() {
        return "Payload{" +
                "downloadFlag=" + downloadFlag +
                ", second=" + second +
                ", size=" + size +
                ", uUID='" + uUID + '\'' +
                ", url='" + url + '\'' +
                ", text='" + text + '\'' +
                ", imageInfoArray=" + imageInfoArray +
                ", customMsg='" + customMsg + '\'' +
                ", desc='" + desc + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
