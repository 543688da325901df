// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the call screen's "waiting
// to connect" indicator, the platform's spinning progress, shown while started.
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WaitView extends ProgressBar {
    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
