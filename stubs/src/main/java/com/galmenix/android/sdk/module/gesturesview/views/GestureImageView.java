// Stand-in for the gesture library the HH video-consultation SDK carries (module.gesturesview; the SDK is served by
// no registry): an image whose taps go to its GestureController.
package com.galmenix.android.sdk.module.gesturesview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

public class GestureImageView extends ImageView {
    private final GestureController controller;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new GestureController(context);
    }

    public GestureController getController() {
        return controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(event) || super.onTouchEvent(event);
    }
}
