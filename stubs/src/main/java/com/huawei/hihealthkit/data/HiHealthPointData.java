// Stand-in for the Huawei Health kit (com.huawei.hihealthkit, Huawei's repository only): Huawei Health is
// not in reach here, so every call answers at once with an error and no data.
package com.huawei.hihealthkit.data;

public class HiHealthPointData {
    private int value;
    private long startTime;

    public int getValue() {
        return value;
    }

    public long getStartTime() {
        return startTime;
    }
}
