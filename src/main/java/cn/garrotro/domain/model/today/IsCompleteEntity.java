/*
 * Wraps one boolean completion flag in a Serializable bean; it starts false, changes only through
 * its setter, and toString prints its current value.
 */
package cn.garrotro.domain.model.today;

import java.io.Serializable;

/**
 * 先看一看，填写完成情况
 */
public class IsCompleteEntity implements Serializable {
    private boolean hInfoIsCompleteFlag;

    public boolean isHInfoIsCompleteFlag() {
        return hInfoIsCompleteFlag;
    }

    public void setHInfoIsCompleteFlag(boolean hInfoIsCompleteFlag) {
        this.hInfoIsCompleteFlag = hInfoIsCompleteFlag;
    }

    @Override
    public String toString() {
        return "IsCompleteEntity{" +
                "hInfoIsCompleteFlag=" + hInfoIsCompleteFlag +
                '}';
    }
}
