// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): a popup in the screen's centre.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {
    /** The frame the popup's layout is put in. */
    protected final FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = popupContainer;
    }
}
