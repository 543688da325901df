/*
 * Serializable result holding one boolean status, read through isStatus and set by nothing in this
 * class.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 激活健康激励金的结果
 */
public class ActiveHealthEncurageBean implements Serializable {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
