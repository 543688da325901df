/*
 * Supplies the url and resource id that the abstract picker bean asks for, built from one or the
 * other.
 */
package cn.garrotro.data.entity;

public class ImageBean extends ImageShowPickerBean {

    private String url;
    private int resId;

    /**
     * Only resId is set here, and url stays null.
     */
    public ImageBean(int resId) {
        this.resId = resId;
    }

    /**
     * Only url is set here, and resId stays 0, so getImageShowPickerDelRes returns 0.
     */
    public ImageBean(String url) {
        this.url = url;
    }

    @Override
    public int setImageShowPickerDelRes() {
        return resId;
    }

    @Override
    public String setImageShowPickerUrl() {
        return url;
    }
}
