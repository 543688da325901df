/*
 * Pairs two int image values, one wrong and one right, with a tip string. Setters store values
 * unchecked and getters return them as stored; ints read 0 until set.
 */
package cn.garrotro.data.entity.pthototips;

public class PhotoTipsBean{
    private int wrongImage;
    private int rightImage;
    private String tip;

    public int getRightImage() {
        return rightImage;
    }

    public String getTip() {
        return tip;
    }

    public int getWrongImage() {
        return wrongImage;
    }

    public void setRightImage(int rightImage) {
        this.rightImage = rightImage;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setWrongImage(int wrongImage) {
        this.wrongImage = wrongImage;
    }

}
