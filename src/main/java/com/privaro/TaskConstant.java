package com.privaro;

public class TaskConstant {
    /**
     * Used as the query parameter name for the hasOwn flag in the VIP plan detail URL.
     */
    public static String hasOwnKey = "hasOwn";
    public static String cacheVersionKey = "cache_version";
    public static String unusedString ;
    /** Cached user data, cleared when the identity changes. */
    public static String userCache;
}
