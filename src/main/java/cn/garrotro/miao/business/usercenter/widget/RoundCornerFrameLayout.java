/*
 * A FrameLayout that paints a white rounded rectangle over its full size and clips its children to
 * the same shape. init sets up the paint and radius once, onSizeChanged rebuilds the rectangle and
 * path for each new size, and dispatchDraw uses both on every draw.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.garrotro.miao.custom.ui.DensityUtil;

public class RoundCornerFrameLayout extends FrameLayout {
    private Path clipPath;
    private RectF bounds;
    private Paint paint;
    private float radius;

    public RoundCornerFrameLayout(Context context) {
        super(context);
        init();
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clipPath = new Path();
        bounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The radius is DensityUtil.dp2px of 55 and is set once at construction. The background
        // and the clip path both use it, so their corners line up.
        radius = DensityUtil.dp2px(getContext(), 55.0F);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The path is reset before the new shape is added; without it, each size change would add
        // another rectangle to the clip.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background is drawn before the clip is applied, so the rectangle itself is not
        // clipped. save and restore keep the clip from reaching anything drawn after the children.
        canvas.drawRoundRect(bounds, radius, radius, paint);
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
