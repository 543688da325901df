/*
 * Draws a dark, translucent layer over the whole view, with a rounded-rectangle hole left clear.
 * setAX sets the hole's bounds and corner radius and then schedules a redraw.
 */
package cn.garrotro.miao.task.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GuideBgViewGroup extends View {

    private int left;
    private int right;
    private int top;
    private int bottom;
    private Paint paint;
    private boolean enabled = true;
    /**
     * The radius is in dp; onDraw multiplies it by the screen density.
     */
    private int radius = 5;

    public GuideBgViewGroup(Context context) {
        super(context);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制大矩形
        Path path0 = new Path();
        path0.addRect(0,0, getWidth(), getHeight(), Path.Direction.CW);
        //把需要挖的圆角矩形放入里面
        Path path = new Path();
        // The bounds are in this view's pixel coordinates. Until setAX is called they are all 0,
        // so the hole is empty and the whole view is dimmed.
        RectF rect = new RectF(left, top, right, bottom);
        float density = getResources().getDisplayMetrics().density;
        // For example, a radius of 5 at density 3 gives corners of 15 px.
        path.addRoundRect(rect, radius*density, radius*density, Path.Direction.CW);
        //对画好的两个形状求差集
        Path path2 = new Path();
        // DIFFERENCE keeps the part of the full rectangle that lies outside the rounded rectangle,
        // which leaves the hole unpainted.
        path2.op(path0,path, Path.Op.DIFFERENCE);
        // An alpha of 0xaa, which is 170 out of 255, gives a roughly two-thirds opaque black.
        paint.setColor(0xaa000000);
        canvas.drawPath(path2,paint);
    }

    public void setAX(int left,int top,int right,int bottom,int radius){
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.radius = radius;
        // postInvalidate can be called from any thread and asks for onDraw to run on the UI
        // thread.
        postInvalidate();
    }

    public GuideBgViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public GuideBgViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }
}
