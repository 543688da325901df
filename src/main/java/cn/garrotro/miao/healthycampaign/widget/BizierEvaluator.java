/*
 * Computes a point on a quadratic Bezier curve from the start value to the end value, pulled
 * toward the control point given at construction.
 */
package cn.garrotro.miao.healthycampaign.widget;

import android.animation.TypeEvaluator;
import android.graphics.Point;
import android.graphics.PointF;

/**
 * 贝塞尔曲线动画过渡实现类
 */
public class BizierEvaluator implements TypeEvaluator<Point> {

    private Point controlPoint;

    /**
     *
     * @param controlPoint 控制点
     */
    public BizierEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        // Each axis is (1-t)²·start + 2(1-t)t·control + t²·end. With start (0,0), control (100,0),
        // end (100,100) and t = 0.5, the result is (75,25). The result is then truncated to int.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();//结果

        //坐标计算 xy
        point.x = timeLeft * timeLeft * startValue.x + 2 * timeLeft * t * controlPoint.x + t * t * endValue.x;//x坐标
        point.y = timeLeft * timeLeft * startValue.y + 2 * timeLeft * t * controlPoint.y + t * t * endValue.y;//y坐标
        return new Point((int) point.x, (int) point.y);
    }
}
