package cn.garrotro.miao.custom.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle for a dialog's background: fill colour, border colour, corner radius and
 * border width, both in dp.
 */
public class MyShap {

    private final GradientDrawable drawable = new GradientDrawable();

    public MyShap(Context context, int solidColor, int strokeColor, int radiusDp, int strokeWidthDp) {
        float density = context.getResources().getDisplayMetrics().density;
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setCornerRadius(radiusDp * density);
        drawable.setStroke((int) (strokeWidthDp * density + 0.5f), strokeColor);
    }

    public GradientDrawable getDrawable() {
        return drawable;
    }
}
