/*
 * Turns a relative timeout in milliseconds into an absolute expiry timestamp and checks whether
 * that time has passed. The value 0 means "never expires" on both sides.
 */
package cn.garrotro.data.repository.local.util;

/**
 * 缓存过期时间 工具类
 */

public class CacheTimeUtil {

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 计算过期的时间
     * @param timeout
     * @return
     */
    public static long calculateExpirationTime(long timeout){
        if(0 == timeout) return 0;
        // Example: a timeout of 5000 at now = 1000 gives 6000, and judgePastDue(6000) is true from
        // now = 6000 on.
        return currentTime() + timeout;
    }

    /**
     * 判断过期时间
     * @param expirationTime
     * @return
     */
    public static boolean judgePastDue(long expirationTime){
        return  expirationTime != 0 &&  expirationTime <= currentTime();
    }

}
