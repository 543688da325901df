/*
 * Interpolates a Point along a quadratic Bezier curve from the start value to the end value, bent
 * toward one fixed control point.
 */
package cn.garrotro.miao.business.usercenter.utils;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * 贝塞尔曲线插值器
 */
public class BizierEvaluator implements TypeEvaluator<Point> {
    private Point controlPoint;

    public BizierEvaluator( Point controlPoint){
        this.controlPoint=controlPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        // For example, with t=0.5, start x=0, control x=100 and end x=0: 0.25*0 + 0.5*100 + 0.25*0
        // = 50. The int cast truncates the fraction.
        int x=(int)((1-t)*(1-t)*startValue.x+2*t*(1-t)*controlPoint.x+t*t*endValue.x);
        int y=(int)((1-t)*(1-t)*startValue.y+2*t*(1-t)*controlPoint.y+t*t*endValue.y);
        return new Point(x,y);
    }
}
