// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// a small modal dialog; icon type 1 shows a spinning progress.
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class HHTipDialog extends Dialog {

    private HHTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int iconType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public HHTipDialog create() {
            HHTipDialog dialog = new HHTipDialog(context);
            dialog.setCancelable(false);
            if (iconType == 1) dialog.setContentView(new ProgressBar(context));
            return dialog;
        }
    }
}
