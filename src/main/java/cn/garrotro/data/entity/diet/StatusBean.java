/*
 * Wraps one read-only boolean result, which reads false when unset.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;

/**
 * 操作结果
 */
public class StatusBean implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
