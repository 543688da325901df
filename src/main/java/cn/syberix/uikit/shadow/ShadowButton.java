/*
 * Adds nothing to Button beyond the three standard view constructors, so it inflates from XML like
 * a Button; any shadow comes only from the background given to it.
 */
package cn.syberix.uikit.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带阴影背景的按钮：背景由 ShadowDrawable 设置
 */
public class ShadowButton extends Button {

    public ShadowButton(Context context) {
        super(context);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
