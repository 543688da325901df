package com.brisavan.util;

/**
 * Standardization.init 的结果
 */
public interface MiaoStandardizationInitListener {
    void onSuccess();

    void onError(int code, String msg);
}
