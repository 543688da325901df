// Stand-in for XPopup's XPopupUtils (com.lxj:xpopup, not served by Maven Central): the call the
// app makes after closing a popup that an input had lifted above the keyboard, and the window height
// a bottom popup caps its own height by.
package com.lxj.xpopup.util;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopupUtils {

    /** Puts a popup that was lifted for the keyboard back in its place. */
    public static void moveDown(BasePopupView popupView) {
        popupView.setTranslationY(0);
    }

    /** The height of the window the popup shows in, in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
