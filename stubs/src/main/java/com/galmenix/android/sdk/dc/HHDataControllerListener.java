// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// told on the main thread whether a request succeeded, with the server's message.
package com.galmenix.android.sdk.dc;

public interface HHDataControllerListener {
    void onResult(boolean success, String message);
}
