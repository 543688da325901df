/*
 * Holds the single share image URL, which is null until set. Both NewStarHomeBean and
 * PieceEarnBean hold one in their share info.
 */
package cn.garrotro.miao.healthycampaign.bean.main;

public class ShareBean {

    private String share_image_url;//分享页泡泡图片

    public String getShare_image_url() {
        return share_image_url;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }
}
