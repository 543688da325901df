/*
 * Serializable holder of one int status, 0 by default.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 问诊操作结果
 */
public class DoctorStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
