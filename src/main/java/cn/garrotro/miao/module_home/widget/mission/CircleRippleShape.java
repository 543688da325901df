package cn.garrotro.miao.module_home.widget.mission;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The shape a {@link ShapeRipple} draws each ring in: a filled circle.
 */
public class CircleRippleShape {

    public void draw(Canvas canvas, float x, float y, float radius, int color, Paint paint) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
