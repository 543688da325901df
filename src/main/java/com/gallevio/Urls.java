/*
 * Builds the SDK page URLs from one https base whose host depends on the static debug flag.
 * setDebug must be called before a URL is built for the change to apply.
 */
package com.gallevio;

import androidx.annotation.NonNull;

public class Urls {

    public static boolean debug = false;

    @NonNull
    private static String getBaseUrl() {
        return  "https://" + (isDebug() ? "sdktest.service.example" : "sdk.service.example");
    }

    public static void setDebug(boolean debug) {
        Urls.debug = debug;
    }

    public static String getMotionUrl() {
        return getBaseUrl() + "/motion/index";
    }

    public static String getNoviceJudgeUrl() {
        return getBaseUrl() + "/ai/novice/miao_judge";
    }

    public static boolean isDebug() {
        return debug;
    }
}
