package cn.garrotro.miao.cache.util;

public class CacheTimeUtil {

    private static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 计算过期时间戳
     *
     * @param liveTime 从现在开始缓存保持可用的时间 (mills)
     * @return 过期时间戳
     */
    public static long calculateExpirationTime(long liveTime) {
        // A live time of 0 returns 0, which judgePastDue reads as "never expires" rather than as a
        // past timestamp.
        if (liveTime == 0) {
            return 0;
        }
        return nowMillis() + liveTime;
    }

    /**
     * 判断当前缓存是否过期
     *
     * @param expirationTime 过期时间戳
     * @return true已经过期
     */
    public static boolean judgePastDue(long expirationTime) {
        if (expirationTime == 0) {
            return false;
        }
        // A cache counts as expired already at its exact expiry millisecond, not only after it.
        return expirationTime <= nowMillis();
    }
}
