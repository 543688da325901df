/*
 * Serializable holder of one int money value, 0 by default.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 兑换结果
 */
public class ExchangeBackBean implements Serializable {
    private int money;

    public int getMoney() {
        return money;
    }
}
