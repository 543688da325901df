/*
 * Serializable holder of one int status with a getter; it reads 0 until set elsewhere.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 答题结果，status 为 1 表示成功
 */
public class AnswerStatus implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
