// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): hands the builder's options to
// a popup.
package com.lxj.xpopup.core;

public final class PopupOptions {
    public static void apply(BasePopupView view, boolean dismissOnTouchOutside, boolean hasShadowBg) {
        view.dismissOnTouchOutside = dismissOnTouchOutside;
        view.hasShadowBg = hasShadowBg;
    }

    public static void callback(BasePopupView view, com.lxj.xpopup.interfaces.XPopupCallback callback) {
        view.callback = callback;
    }
}
