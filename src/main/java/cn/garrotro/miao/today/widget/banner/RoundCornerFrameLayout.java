/*
 * Draws a white rounded rectangle with a soft grey drop shadow behind its children, then clips the
 * children to the same rounded outline so their corners match. onSizeChanged rebuilds the shared
 * bounds and clip path from the new size, and dispatchDraw reuses both on every frame. Before the
 * first size change the bounds are empty, so no background is drawn. Corner radius and shadow
 * sizes are given in dp and converted with the display density.
 */
package cn.garrotro.miao.today.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundCornerFrameLayout extends FrameLayout {

    private Path clipPath;
    private RectF bounds;
    private Paint paint;

    private float density;

    public RoundCornerFrameLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        clipPath = new Path();
        bounds = new RectF();
        paint = new Paint();
        // Density must be set here, before the dp2px calls below, or every conversion would yield
        // 0.
        density = getContext().getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Shadow blur is 4dp and its offset is 2dp straight down; the colour's 0x44 alpha keeps it
        // faint.
        paint.setShadowLayer(dp2px(4), 0, dp2px(2), 0x44777777);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background and its shadow are drawn before save/clipPath, so the clip does not cut
        // them; restore then drops the clip once the children are drawn.
        canvas.drawRoundRect(bounds, dp2px(2), dp2px(2), paint);
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, dp2px(2), dp2px(2), Path.Direction.CW);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int dp2px(float dpVal)
    {
        // Rounds to the nearest pixel: with density 2.75, 2dp gives 5.5 + 0.5 = 6px.
        return (int) (dpVal * density + 0.5f);
    }
}
