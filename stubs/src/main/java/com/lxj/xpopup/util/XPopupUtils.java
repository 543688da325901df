// Stand-in for XPopup's XPopupUtils (com.lxj:xpopup, not served by Maven Central): the call the
// app makes after closing a popup that an input had lifted above the keyboard.
package com.lxj.xpopup.util;

import com.lxj.xpopup.core.BasePopupView;

public class XPopupUtils {

    /** Puts a popup that was lifted for the keyboard back in its place. */
    public static void moveDown(BasePopupView popupView) {
        popupView.setTranslationY(0);
    }
}
