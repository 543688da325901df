/*
 * Holds one DataCallback in a static field, and each setListerer call replaces the previous one.
 */
package com.zaldara.poseestimation.manager;

import com.zaldara.poseestimation.tcp.DataCallback;

public class CallbackManager {
    private static DataCallback mCallback;

    public static void setListerer(DataCallback callback) {
        mCallback = callback;
    }
}
