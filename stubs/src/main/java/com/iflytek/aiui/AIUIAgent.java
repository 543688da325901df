// Stand-in for the iFlytek AIUI SDK's agent (voice recognition). The SDK is not served and no
// recognition engine is in reach here, so the agent answers as one that can't hear: it reports
// its state, and a start of recording ends in an error event at once. Input by hand still works.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AIUIAgent {
    /** Event types and states the app reads. */
    static final int EVENT_ERROR = 2;
    static final int EVENT_STATE = 3;
    static final int EVENT_STOP_RECORD = 12;
    static final int STATE_READY = 2;
    static final int STATE_WORKING = 3;
    /** Message types the app sends. */
    static final int CMD_START = 5;
    static final int CMD_WAKEUP = 7;
    static final int CMD_START_RECORD = 22;
    static final int CMD_STOP_RECORD = 23;
    /** The error given when recording starts: no recognition engine is in reach. */
    public static final int ERROR_NO_ENGINE = 10120;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AIUIListener listener;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String config, AIUIListener listener) {
        return new AIUIAgent(listener);
    }

    public void sendMessage(AIUIMessage message) {
        switch (message.msgType) {
            case CMD_START:
                post(new AIUIEvent(EVENT_STATE, STATE_READY, 0, "", null));
                break;
            case CMD_WAKEUP:
                post(new AIUIEvent(EVENT_STATE, STATE_WORKING, 0, "", null));
                break;
            case CMD_START_RECORD:
                post(new AIUIEvent(EVENT_ERROR, ERROR_NO_ENGINE, 0,
                        "no voice recognition engine in reach", null));
                break;
            case CMD_STOP_RECORD:
                post(new AIUIEvent(EVENT_STOP_RECORD, 0, 0, "", null));
                break;
            default:
                break;
        }
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final AIUIEvent event) {
        handler.post(() -> {
            if (listener != null) {
                listener.onEvent(event);
            }
        });
    }
}
