/*
 * Reports a view's width and height once, after its next global layout pass.
 */
package cn.garrotro.brisavan.sport.imageload;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 视图量好尺寸后回调宽高
 */
public class MyUtil {

    public interface OnViewListener {
        void onView(int width, int height);
    }

    public static void getViewWidth(final View view, final OnViewListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before calling back, so the callback runs only once even if it causes
                // another layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onView(view.getWidth(), view.getHeight());
            }
        });
    }
}
