/*
 * Serializable holder of a single int flag, isBuy, which reads 0 until set.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class DayServiceBean implements Serializable {
    private int isBuy;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }
}
