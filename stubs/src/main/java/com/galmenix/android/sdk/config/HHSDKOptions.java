// Stand-in for the options of the HH video-consultation SDK (an outside SDK that no registry serves).
// Only the members Diagnose sets.
package com.galmenix.android.sdk.config;

public class HHSDKOptions {
    public final String productId;
    public boolean isDebug;
    public boolean dev;
    public int mOrientation;

    public HHSDKOptions(String productId) {
        this.productId = productId;
    }
}
