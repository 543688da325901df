// Stand-in for the iFlytek AIUI SDK's listener (voice recognition; the SDK is not served and its
// engine is not in reach here).
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
