// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): a popup at the screen's bottom.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {
    /** The frame the popup's layout is put in. */
    protected final FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = popupContainer;
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }
}
