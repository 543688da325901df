/*
 * Describes one banner entry: an id, an image string, a url, and two int codes, jump_type and
 * child_type. All are plain Serializable fields with getters and setters.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class HomeBannerBean implements Serializable {

    private int id;
    private String image;
    private String url;
    /**
     * jump_type and child_type are raw ints with no range check here, and unset they read 0.
     */
    private int jump_type;
    private int child_type;

    public int getChild_type() {
        return child_type;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getUrl() {
        return url;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
