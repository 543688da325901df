/*
 * Computes single points on cubic and quadratic Bezier curves from a parameter t and the control
 * points, returning a new PointF each time and leaving the input points unchanged.
 */
package cn.garrotro.miao.appmain.widget.bubbleview;

import android.graphics.PointF;

public class BezierUtil {

    // ----- 计算三阶贝塞尔曲线上的点 ------ //
    public static PointF calculateBezierPointForCubic(float t, PointF s, PointF p1, PointF p2, PointF e) {
        PointF point = new PointF();
        float temp = 1 - t;
        point.x = s.x * temp * temp * temp + 3 * p1.x * t * temp * temp + 3 * p2.x * t * t * temp + e.x * t * t * t;
        point.y = s.y * temp * temp * temp + 3 * p1.y * t * temp * temp + 3 * p2.y * t * t * temp + e.y * t * t * t;

        return point;
    }

    // ----- 计算二阶贝塞尔曲线上的点 ------ //
    public static PointF calculateBezierPointForQuadratic(float t, PointF s, PointF p, PointF e) {
        PointF point = new PointF();
        float temp = 1 - t;
        // Example: t=0.5, s=(0,0), p=(100,0), e=(100,100) gives x = 0.25*0 + 0.5*100 + 0.25*100 =
        // 75 and y = 25; t=0 yields s and t=1 yields e.
        point.x = temp * temp * s.x + 2 * t * temp * p.x + t * t * e.x;
        point.y = temp * temp * s.y + 2 * t * temp * p.y + t * t * e.y;

        return point;
    }
}
