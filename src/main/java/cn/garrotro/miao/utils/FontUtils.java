package cn.garrotro.miao.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface the app sets on prices and figures: the plain bold one, as no font file ships with
 * the app.
 */
public class FontUtils {

    public static void applyTypeface(Context context, TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
