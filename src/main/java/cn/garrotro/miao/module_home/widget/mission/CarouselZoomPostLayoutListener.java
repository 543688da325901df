package cn.garrotro.miao.module_home.widget.mission;

import android.view.View;

/**
 * Shrinks a carousel's items the farther they stand from its centre (the centre item keeps full
 * size); with setNeedScal(false) every item keeps its size.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private boolean needScal = true;

    public void setNeedScal(boolean needScal) {
        this.needScal = needScal;
    }

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = needScal ? 1f / (1f + 0.25f * Math.abs(itemPositionToCenterDiff)) : 1f;
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
