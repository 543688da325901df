/*
 * Wraps one read-only int status, which reads zero until something sets it.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 状态查询的结果
 */
public class HealthyHttpResult implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
