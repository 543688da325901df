/*
 * Keeps colours and dp sizes with the density read at construction, and each build call makes a
 * new GradientDrawable from them.
 */
package cn.garrotro.miao.custom.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角背景：填充色、描边色、圆角半径与描边宽度（dp）
 */
public class CornerDrawableBuilder {

    private final float density;
    private final int fillColor;
    private final int strokeColor;
    private final int radiusDp;
    private final int strokeDp;

    public CornerDrawableBuilder(Context context, int fillColor, int strokeColor, int radiusDp, int strokeDp) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.radiusDp = radiusDp;
        this.strokeDp = strokeDp;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radiusDp * density);
        // A stroke of zero dp or less adds no border. Otherwise the width is truncated to pixels:
        // 1 dp at density 1.5 gives 1 px, while the radius stays a float, so 8 dp at density 3
        // gives 24 px.
        if (strokeDp > 0) {
            drawable.setStroke((int) (strokeDp * density), strokeColor);
        }
        return drawable;
    }
}
