// Stand-in for OpenCV's Android loader (org.opencv.android, not in the served opencv AAR; its native library can't load under Robolectric): the members the app calls.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected final Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("OpenCVLoader", "OpenCV not loaded, status " + status);
        }
    }
}
