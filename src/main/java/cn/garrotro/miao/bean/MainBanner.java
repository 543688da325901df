/*
 * Describes one banner entry, adding an id, an image, a url and two int codes, jump_type and
 * child_type, to the fields of BaseBanner. Plain getters and setters expose the fields, and
 * toString prints all of them.
 */
package cn.garrotro.miao.bean;

import cn.garrotro.miao.image.banner.BaseBanner;

public class MainBanner extends BaseBanner {

    private int id;
    private String image;
    /**
     * Int fields read 0 and the string fields null when never set.
     */
    private int jump_type;
    private int child_type;

    private String url;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getJump_type() {
        return jump_type;
    }

    public int getChild_type() {
        return child_type;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MainBanner{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", jump_type=" + jump_type +
                ", child_type=" + child_type +
                ", url='" + url + '\'' +
                '}';
    }
}
