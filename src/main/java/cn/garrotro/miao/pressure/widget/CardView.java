/*
 * Frame layout whose children are drawn clipped to a rounded rectangle with a 5dp corner radius.
 * Every constructor calls init, which creates the path and reads the screen density. onSizeChanged
 * rebuilds the rounded path for the new size, and dispatchDraw clips the canvas to it before the
 * children draw.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自定义圆角的卡片
 */
public class CardView extends FrameLayout {

    private Path path;
    private RectF bounds;
    private int cornerRadius;
    private float density;

    public CardView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init(){
        path = new Path();
        bounds = new RectF();
        density = getContext().getResources().getDisplayMetrics().density;
        cornerRadius = dpToPx(5);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Clipping must happen before super.dispatchDraw, because only drawing issued after it is
        // clipped.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if(cornerRadius != 0){
            path.reset();
            bounds.set(0, 0, w, h);

            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dpToPx(float dp){
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8 px, and at density
        // 3.0 gives 15.5, cut to 15.
        return (int) (dp * density + 0.5f);
    }
}
