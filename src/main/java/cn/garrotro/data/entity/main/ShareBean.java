/*
 * Holds a single share image URL string, stored and returned unchanged and null until set.
 */
package cn.garrotro.data.entity.main;

public class ShareBean {

    private String share_image_url;

    public String getShare_image_url() {
        return share_image_url;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }
}
