/*
 * Applies a zoom-out effect to ViewPager pages. Each frame first resets the page's rotation,
 * scale, pivot, translation and alpha, then scales and fades it by its distance from the centre,
 * then calls an empty hook that subclasses may override. Subclasses can also change isAlphaEnabled
 * and isTranslationFixed, which only affect the reset step.
 */
package cn.garrotro.miao.business.usercenter.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTranformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        resetPageState(page,position);
        applyScaleAndAlpha(page,position);
        transformOtherPage(page,position);
    }


    /**
     * Uses translationX = -width*position to undo the pager's offset unless isTranslationFixed is
     * true. Alpha becomes 1 only for positions strictly between -1 and 1, unless isAlphaEnabled is
     * false.
     */
    protected void resetPageState(View page, float position) {
        float width = page.getWidth();
        page.setRotationX(0.0F);
        page.setRotationY(0.0F);
        page.setRotation(0.0F);
        page.setScaleX(1.0F);
        page.setScaleY(1.0F);
        page.setPivotX(0.0F);
        page.setPivotY(0.0F);
        page.setTranslationY(0.0F);
        float translationX = 0.0F;
        if (isTranslationFixed())
            translationX = 0.0F;
        else
            translationX = -width * position;

        page.setTranslationX(translationX);
        float alpha = 0.0F;
        if (isAlphaEnabled())
            if (position > -1.0F && position < 1.0F) {
                alpha = 1.0F;
            } else {
                alpha = 0.0F;
            }
        else {
            alpha = 1.0F;
        }

        page.setAlpha(alpha);
    }


    protected void applyScaleAndAlpha(View page, float position) {
        if (position >= -1.0F || position <= 1.0F) {
            float height = page.getHeight();
            float width = page.getWidth();
            // The scale shrinks linearly with distance but never goes below 0.85, and alpha maps
            // that scale onto 0.9 to 1. At position 0.1, the scale is 0.9 and alpha is 0.9 +
            // (0.05/0.15)*0.1 ≈ 0.933. Any distance of 0.15 or more gives scale 0.85 and alpha
            // 0.9.
            float scaleSize = Math.max(MIN_SCALE, 1.0F - Math.abs(position));
            float vmargin = height * (1.0F - scaleSize) / 2.0F;
            float hmargin = width * (1.0F - scaleSize) / 2.0F;
            page.setPivotY(height * 0.5F);
            page.setPivotX(width * 0.5F);
            // Pages on the left shift right and pages on the right shift left. For width 1000,
            // height 2000 and scale 0.9, hmargin is 50 and vmargin is 100, so the shift is 50 - 50
            // = 0.
            if (position < 0.0F) {
                page.setTranslationX(hmargin - vmargin / 2.0F);
            } else {
                page.setTranslationX(-hmargin + vmargin / 2.0F);
            }

            page.setScaleX(scaleSize);
            page.setScaleY(scaleSize);
            page.setAlpha(MIN_ALPHA
                    + (scaleSize - MIN_SCALE)
                    / (1.0f - MIN_SCALE) * (1.0f - MIN_ALPHA));
        }
    }

    protected void transformOtherPage(View view, float position) {}

    /**
     * Returns the larger value; when the two are equal it returns a.
     */
    protected final static float maxFloat(float a, float b) {
        if (a < b) {
            return b;
        } else {
            return a;
        }
    }

    /**
     * Returns true here. Overriding it to false makes the reset step leave pages fully opaque at
     * any position.
     */
    protected boolean isAlphaEnabled() {
        return true;
    }

    /**
     * Returns false here. Overriding it to true makes the reset step set translationX to 0.
     */
    protected boolean isTranslationFixed() {
        return false;
    }
}
