/*
 * Wraps one read-only int key, which reads zero when unset.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 保险入口状态
 */
public class InsuranceEntity implements Serializable {
    private int key;

    public int getKey() {
        return key;
    }
}
