// Stand-in for ShadowLayout (com.github.lihangleo2:ShadowLayout, JitPack only): a frame that holds
// its child; the drawn shadow is left out.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
