// Stand-in for the Huawei Health kit (com.huawei.hihealthkit, Huawei's repository only): Huawei Health is
// not in reach here, so every call answers at once with an error and no data.
package com.huawei.hihealth.listener;

public interface ResultCallback {
    void onResult(int resultCode, Object data);
}
