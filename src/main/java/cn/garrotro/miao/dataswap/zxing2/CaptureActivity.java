package cn.garrotro.miao.dataswap.zxing2;

import android.graphics.Bitmap;

import cn.garrotro.miao.custom.activity.MiaoActivity;

/**
 * Base of the QR code scanning screens. A scan hands its text to {@link #handleDecode}, a failed
 * one its reason to {@link #handleError}. No camera and no decoder are in this build: no scan ever
 * arrives, and the screens' typed input (the device serial number) is the way in.
 */
public abstract class CaptureActivity extends MiaoActivity {

    /** A code was read: its text and the frame it was read from. */
    public abstract void handleDecode(String result, Bitmap barcode);

    /** A frame could not be read. */
    public abstract void handleError(String errorMsg);

    /** Scans again after a result or an error; with no camera there is nothing to restart. */
    protected void reset() {
    }
}
