// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): a small loading spinner
// (the platform's) of the size set, turning while started.
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class HHLoadingView extends ProgressBar {
    public HHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setSize(int px) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = px;
            lp.height = px;
            setLayoutParams(lp);
        }
    }

    public void start() {
        setIndeterminate(true);
    }

    public void stop() {
        setIndeterminate(false);
    }
}
