// Stand-in for the Huawei Health kit (com.huawei.hihealthkit, Huawei's repository only): Huawei Health is
// not in reach here, so every call answers at once with an error and no data.
package com.huawei.hihealthkit;

public class HiHealthDataQuery {
    private final int sampleType;
    private final long startTime;
    private final long endTime;

    public HiHealthDataQuery(int sampleType, long startTime, long endTime, HiHealthDataQueryOption option) {
        this.sampleType = sampleType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getSampleType() {
        return sampleType;
    }
}
