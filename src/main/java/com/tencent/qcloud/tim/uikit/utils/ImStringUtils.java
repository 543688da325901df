package com.tencent.qcloud.tim.uikit.utils;

/**
 * Job titles of the IM service's staff, by the type the server gives a health manager
 * (healthManagerType, mgrIdentityType).
 */
public class ImStringUtils {
    private static final String[] JOBS = {"工作人员", "健康管理师", "营养师", "运动教练"};

    /** The title of type 1 to 3; any other type gives the plain "工作人员". */
    public static String getWorkerJob(int type) {
        return type > 0 && type < JOBS.length ? JOBS[type] : JOBS[0];
    }
}
