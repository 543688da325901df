/*
 * Holds one photo-taking tip: its text plus two int image values, one for a correct and one for a
 * wrong example, each with a getter and setter.
 */
package cn.garrotro.miao.diet.bean.pthototips;

/**
 * 拍照功能 tips 引导
 */
public class PhotoTipsBean {
    private String tip;
    private int rightImage;
    private int wrongImage;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getRightImage() {
        return rightImage;
    }

    public void setRightImage(int rightImage) {
        this.rightImage = rightImage;
    }

    public int getWrongImage() {
        return wrongImage;
    }

    public void setWrongImage(int wrongImage) {
        this.wrongImage = wrongImage;
    }
}
