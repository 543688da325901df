/*
 * Holds one goods entry as plain mutable state: three long values (itemId, appItemId and credits)
 * and four strings for the link, image, title and redirect. Each getter returns its field
 * unchanged and each setter overwrites it, with no checks or derived values.
 */
package cn.garrotro.data.entity.mbank;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes previously serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class BankGoodsBean implements Serializable {

    private long itemId;
    private long appItemId;
    private long credits;
    /**
     * Bean introspection names the property behind getMUrl and setMUrl "MUrl", because a name
     * whose first two letters are capitals keeps its case, while the field itself is mUrl.
     */
    private String mUrl;
    private String image;
    private String title;
    private String redirect;


    public long getAppItemId() {
        return appItemId;
    }

    public long getCredits() {
        return credits;
    }

    public String getImage() {
        return image;
    }

    public long getItemId() {
        return itemId;
    }

    public String getMUrl() {
        return mUrl;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTitle() {
        return title;
    }

    public void setAppItemId(long appItemId) {
        this.appItemId = appItemId;
    }

    public void setCredits(long credits) {
        this.credits = credits;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setMUrl(String MUrl) {
        this.mUrl = MUrl;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
