/*
 * Turns a cache lifetime into an absolute expiry timestamp and checks it against the clock, with 0
 * meaning the entry never expires.
 */
package cn.garrotro.brisavan.sport.cache;

public class CacheTimeUtil {

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long calculateExpirationTime(long timeLength) {
        // At 1000 ms with timeLength 500 this returns 1500.
        return timeLength != 0 ? currentTime() + timeLength : 0;
    }

    public static boolean judgePastDue(long exparationTime) {
        // An expiry of 1500 counts as past due from exactly 1500 ms on.
        return exparationTime != 0 && exparationTime <= currentTime();
    }

}
