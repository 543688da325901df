/*
 * Interpolates a PointF animation along a quadratic Bezier curve with a control point fixed at
 * construction, handing each frame's fraction and the animator's start and end points to
 * BezierUtil.
 */
package cn.garrotro.miao.appmain.widget.bubbleview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint;

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }


    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {

        PointF pointF = BezierUtil.calculateBezierPointForQuadratic(fraction, startValue, controlPoint, endValue);
        return pointF;
    }
}
