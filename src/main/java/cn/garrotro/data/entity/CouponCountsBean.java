/*
 * Serializable holder of one int count, 0 by default.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 优惠券数量
 */
public class CouponCountsBean implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
