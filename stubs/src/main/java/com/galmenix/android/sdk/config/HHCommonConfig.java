// Stand-in for the common settings of the HH video-consultation SDK (an outside SDK that no registry serves).
// HHDoctor.init fills them from its options. Only the members the medicine pages call.
package com.galmenix.android.sdk.config;

public class HHCommonConfig {
    private static boolean sInTest;
    private static String sProductId;

    public static void init(HHSDKOptions options) {
        sInTest = options.dev;
        sProductId = options.productId;
    }

    public static boolean isInTest() {
        return sInTest;
    }

    public static String getProductId() {
        return sProductId;
    }
}
