// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's images, read from the assets as NAME.png. The SDK's art is not in the tree: a missing image comes back
 * as a plain one-colour placeholder (grey for a disabled state, dark for a pressed one, light for a bank logo or
 * tab, purple otherwise).
 */
public class ResourceLoader {
    private ResourceLoader() {
    }

    public static Bitmap loadBitmap(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name + ".png");
            try {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b != null) {
                    return b;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // not shipped: the placeholder below
        }
        Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(placeholderColour(name));
        return b;
    }

    public static Drawable loadDrawable(Context context, String name) {
        return new BitmapDrawable(context.getResources(), loadBitmap(context, name));
    }

    static int placeholderColour(String name) {
        if (name.contains("grey")) {
            return 0xFFBDBDBD;
        } else if (name.contains("press")) {
            return 0xFF5E35B1;
        } else if (name.contains("bank_") || name.contains("tab")) {
            return 0xFFEDE7F6;
        }
        return 0xFF7B4FC9;
    }
}
