package com.cynenix.micms.utils;

/**
 * The names of the files the ECG device's data are kept in, by kind (FileUtil.getFileNameSuf).
 */
public class ConstValue {

    public static final String SP_ECG_FILENAME = "ecg.dat";
    public static final String SP_STEP_COUNTER_FILENAME = "step_counter.dat";
    public static final String SP_INF_FILENAME = "inf.dat";
}
