/*
 * Scales ViewPager pages down to 85% as they move away from the center and shifts them inward, so
 * neighbouring cards sit closer to the current one.
 */
package cn.garrotro.miao.today.vp.adddata;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 用于搭配ViewPager,对显示在首末两页的卡片页进行缩放.
 */
public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 || position <= 1) {
            float pageHeight = page.getHeight();
            float pageWidth = page.getWidth();
            // Position 0 keeps scale 1, 0.1 gives 0.9, and any distance of 0.15 or more is held at
            // 0.85.
            float scaleXY = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vMargin = pageHeight * (1 - scaleXY) / 2;
            float hMargin = pageWidth * (1 - scaleXY) / 2;
            // Pivot at the page center so scaling shrinks evenly toward the middle.
            page.setPivotY(0.5f * pageHeight);
            page.setPivotX(0.5f * pageWidth);
            if (position < 0) {
                // For a 1000×800 page at scale 0.85: hMargin 75, vMargin 60, so a left page moves
                // 75 − 30 = 45 px right, and a right page moves 45 px left.
                page.setTranslationX(hMargin - vMargin / 2);
            } else {
                page.setTranslationX(-hMargin + vMargin / 2);
            }

            page.setScaleX(scaleXY);
            page.setScaleY(scaleXY);


        }
    }

}
