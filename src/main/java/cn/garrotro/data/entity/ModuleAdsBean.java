/*
 * Carries one module advertisement entry: an image URL, a jump URL, banner and title strings, and
 * an int module code. Each has a getter and setter that store and return the value unchanged.
 * Nothing validates the URLs or the module code, and unset strings read null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class ModuleAdsBean implements Serializable {

    private String img_url;
    private String jump_url;
    private int module;
    private String banner;
    private String title;

    public String getBanner() {
        return banner;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
