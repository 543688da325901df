// Stand-in for OpenCV's Android loader (org.opencv.android, not in the served opencv AAR; its native library can't load under Robolectric): the members the app calls.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {
    /** Loads the bundled native library; false when it isn't there. */
    public static boolean initDebug() {
        try {
            System.loadLibrary("opencv_java3");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** The OpenCV Manager app is not available here: the callback hears INIT_FAILED. */
    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
