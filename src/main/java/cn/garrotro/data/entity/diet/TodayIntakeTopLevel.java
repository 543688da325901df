/*
 * Wraps one read-only int high, which reads zero when unset.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;

/**
 * 今日摄入上限
 */
public class TodayIntakeTopLevel implements Serializable {
    private int high;

    public int getHigh() {
        return high;
    }
}
