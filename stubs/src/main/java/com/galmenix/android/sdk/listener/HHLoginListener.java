// Stand-in for the HH video-consultation SDK's login listener (an outside SDK that no registry serves).
package com.galmenix.android.sdk.listener;

public interface HHLoginListener {
    void onSuccess();

    void onError(String error);
}
