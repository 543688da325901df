/*
 * Wraps one read-only int status, so an unset status reads as zero, not success.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 关爱老人操作结果，status 为 1 表示成功
 */
public class OldStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
