/*
 * Makes MSmartDraweeView round: every constructor sets circular rounding params on the drawee
 * hierarchy once the superclass has built it, so the view is a circle whether it is created in
 * code or from a layout.
 */
package cn.garrotro.miao.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * 圆形的 {@link MSmartDraweeView}（头像）
 */
public class MSmartCircleDraweeView extends MSmartDraweeView {

    public MSmartCircleDraweeView(Context context) {
        super(context);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public MSmartCircleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public MSmartCircleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
