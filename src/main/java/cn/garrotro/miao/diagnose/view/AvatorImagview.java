/*
 * ImageView that clips its drawing to a circle. The circular path is built lazily: onSizeChanged
 * empties it, and the next onDraw rebuilds it from the current size before clipping the canvas and
 * letting ImageView draw the image.
 */
package cn.garrotro.miao.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class AvatorImagview extends ImageView {

    private float radius;
    private Path clipPath = new Path();
    private Paint paint;
    private int strokeColor = 0;
    private int strokeWidth = 0;
    private int borderWidth;
    private DisplayMetrics displayMetrics;

    public AvatorImagview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    public AvatorImagview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Emptying the path forces onDraw to recompute the circle for the new size; without this,
        // the circle from the old size would stay.
        clipPath.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // 按控件宽度裁剪成圆形
        if (clipPath.isEmpty()) {
            // Both the radius and the x centre come from the width, so a view that is not square
            // still gets a circle as wide as the view, centred vertically. For example, a 100x60
            // view gives radius 50 at (50,30), which cuts off the top and bottom.
            clipPath.addCircle(width / 2, height / 2, width / 2, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

}
