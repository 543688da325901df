package net.velsaro.app.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout without a title, on a see-through window.
 */
public class LevelDialog extends Dialog {

    public LevelDialog(Context context, int layoutId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(layoutId);
    }
}
