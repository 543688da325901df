// Stand-in for LargeImageView (com.shizhefei:LargeImageView, JCenter only): shows a tall image fitted to the view's
// width; the members the app calls (setImage, getScale, getFitScale, the content height it reads by reflection).
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LargeImageView extends ImageView {

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** The scale that fits the image's width to the view's. */
    public float getFitScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() <= 0) {
            return 1f;
        }
        return getWidth() / (float) d.getIntrinsicWidth();
    }

    public float getScale() {
        return getFitScale();
    }

    /** Height of the image as drawn at the fit scale. */
    private int getContentHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : Math.round(d.getIntrinsicHeight() * getFitScale());
    }
}
