// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.graphics.Bitmap;

/** The SDK's images under the name this screen calls: ResourceLoader reads them. */
public class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return ResourceLoader.loadBitmap(context, name);
    }
}
