package cn.garrotro.miao.dataswap.zxing2;

import android.content.Intent;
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

    private static final int REQUEST_ALBUM = 0x2001;

    /** Picks a picture of a code from the album, to be read instead of the camera's frames. */
    protected void chooseAlbum() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No decoder is in this build: a picked picture yields no code.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            handleError("no code found in the picture");
        }
    }
}
