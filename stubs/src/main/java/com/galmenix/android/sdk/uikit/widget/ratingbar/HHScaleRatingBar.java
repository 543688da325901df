// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): its rating bar whose stars
// grow when picked; here the plain star rating.
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class HHScaleRatingBar extends HHBaseRatingBar {
    public HHScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
