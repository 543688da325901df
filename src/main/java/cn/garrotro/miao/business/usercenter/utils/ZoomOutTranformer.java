package cn.garrotro.miao.business.usercenter.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Steps run in order: reset, then scale and alpha, then a subclass hook.
 */
public class ZoomOutTranformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        resetPageState(page,position);
        applyScaleAndAlpha(page,position);
        transformOtherPage(page,position);
    }


    protected void resetPageState(View paramView, float paramFloat) {
        float width = paramView.getWidth();
        paramView.setRotationX(0.0F);
        paramView.setRotationY(0.0F);
        paramView.setRotation(0.0F);
        paramView.setScaleX(1.0F);
        paramView.setScaleY(1.0F);
        paramView.setPivotX(0.0F);
        paramView.setPivotY(0.0F);
        paramView.setTranslationY(0.0F);
        // -width·position cancels the pager's own offset; applyScaleAndAlpha then replaces this
        // translation.
        float f2 = 0.0F;
        if (isTranslationFixed())
            f2 = 0.0F;
        else
            f2 = -width * paramFloat;

        paramView.setTranslationX(f2);
        float f = 0.0F;
        // Only pages within one page of center stay visible, and pages further out get alpha 0.
        if (isAlphaEnabled())
            if (paramFloat > -1.0F && paramFloat < 1.0F) {
                f = 1.0F;
            } else {
                f = 0.0F;
            }
        else {
            f = 1.0F;
        }

        paramView.setAlpha(f);
    }


    protected void applyScaleAndAlpha(View paramView, float paramFloat) {
        if (paramFloat >= -1.0F || paramFloat <= 1.0F) {
            float height = paramView.getHeight();
            float width = paramView.getWidth();
            // Scale falls linearly with distance but stops at 0.85. Position 0.1 gives 0.9, and
            // 0.5 gives 0.85.
            float scaleSize = Math.max(MIN_SCALE, 1.0F - Math.abs(paramFloat));
            float vmargin = height * (1.0F - scaleSize) / 2.0F;
            float hmargin = width * (1.0F - scaleSize) / 2.0F;
            paramView.setPivotY(height * 0.5F);
            paramView.setPivotX(width * 0.5F);
            // Pages are pulled toward the center by the horizontal margin minus half the vertical
            // margin.
            if (paramFloat < 0.0F) {
                paramView.setTranslationX(hmargin - vmargin / 2.0F);
            } else {
                paramView.setTranslationX(-hmargin + vmargin / 2.0F);
            }

            paramView.setScaleX(scaleSize);
            paramView.setScaleY(scaleSize);
            // Maps scale 0.85..1 onto alpha 0.9..1. For example, scale 0.9 gives about 0.933.
            paramView.setAlpha(MIN_ALPHA
                    + (scaleSize - MIN_SCALE)
                    / (1.0f - MIN_SCALE) * (1.0f - MIN_ALPHA));
        }
    }

    protected void transformOtherPage(View view, float position) {}

    protected final static float maxFloat(float paramFloat1, float paramFloat2) {
        if (paramFloat1 < paramFloat2) {
            return paramFloat2;
        } else {
            return paramFloat1;
        }
    }

    /**
     * Subclasses override these two flags to change what resetPageState does.
     */
    protected boolean isAlphaEnabled() {
        return true;
    }

    protected boolean isTranslationFixed() {
        return false;
    }
}
