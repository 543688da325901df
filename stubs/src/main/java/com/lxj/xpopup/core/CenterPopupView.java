// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): a popup in the screen's centre.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
