// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** A button background from its normal, pressed, focused and disabled images (any may be null). */
public class StateDrawableBuilder {
    private StateDrawableBuilder() {
    }

    public static StateListDrawable build(Context context, Drawable normal, Drawable pressed, Drawable focused,
            Drawable disabled) {
        StateListDrawable states = new StateListDrawable();
        if (pressed != null) {
            states.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        }
        if (focused != null) {
            states.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, focused);
        }
        if (normal != null) {
            states.addState(new int[] {android.R.attr.state_enabled}, normal);
        }
        if (disabled != null) {
            states.addState(new int[] {}, disabled);
        }
        return states;
    }
}
