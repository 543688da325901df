// Stand-in for LargeImageView (com.shizhefei:LargeImageView, JCenter only): a view that shows a tall image
// at the view's width, scrolled by scrollBy. Called members only: setImage, getScale, getFitScale and the
// content height the guide screen reads by reflection.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class LargeImageView extends View {

    private Drawable image;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int drawableRes) {
        image = getContext().getResources().getDrawable(drawableRes, getContext().getTheme());
        requestLayout();
        invalidate();
    }

    /** The scale that makes the image as wide as the view. */
    public float getFitScale() {
        if (image == null || image.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 1f;
        }
        return getWidth() / (float) image.getIntrinsicWidth();
    }

    /** The image is shown at its fit scale (no zoom). */
    public float getScale() {
        return getFitScale();
    }

    private int getContentHeight() {
        return image == null ? 0 : Math.round(image.getIntrinsicHeight() * getScale());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            image.setBounds(0, 0, getWidth(), getContentHeight());
            image.draw(canvas);
        }
    }
}
