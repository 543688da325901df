// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): told when a popup shows and goes away.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
