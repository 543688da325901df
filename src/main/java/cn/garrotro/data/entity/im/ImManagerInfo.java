/*
 * Wraps one read-only int healthManagerType, which reads zero when unset; no constants name its
 * values.
 */
package cn.garrotro.data.entity.im;

import java.io.Serializable;

/**
 * 健康管理师信息
 */
public class ImManagerInfo implements Serializable {
    private int healthManagerType;

    public int getHealthManagerType() {
        return healthManagerType;
    }
}
