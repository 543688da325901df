/*
 * Carries a countdown value and two flags as a mutable bean with no checks; fields never set stay
 * 0 and false.
 */
package cn.garrotro.data.entity.main;

public class CountDownBean {

    private int countdown;
    private boolean isKnow;
    private boolean isShow;

    public int getCountdown() {
        return countdown;
    }

    /**
     * The isIs prefix makes bean introspection report the properties as isKnow and isShow.
     */
    public boolean isIsKnow() {
        return isKnow;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setIsKnow(boolean isKnow) {
        this.isKnow = isKnow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
