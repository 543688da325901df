/*
 * Draws a filled five-pointed star sized to the view's smaller dimension. setCheck switches
 * between the selected and default fills, and every setter redraws.
 */
package cn.garrotro.brisavan.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 五角星：选中时填主题色，否则填默认色
 */
public class FiveStarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Selected fill as an ARGB value; the default fill below starts with a partly transparent 0x88
     * alpha.
     */
    private int color = 0xFF9880E6;
    private int defaultColor = 0x88EEEEEE;
    private boolean check;

    public FiveStarView(Context context) {
        super(context);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** @param colorRes 颜色资源 */
    public void setDefaultColor(int colorRes) {
        // Unlike setColor, this takes a color resource id and resolves it through ContextCompat.
        this.defaultColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setCheck(boolean check) {
        this.check = check;
        invalidate();
    }

    public boolean isCheck() {
        return check;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-size is used as the outer radius, so every point stays inside the view.
        float outer = Math.min(cx, cy);
        // The inner corners sit at 0.4 of the outer radius, which sets how sharp the points are.
        float inner = outer * 0.4f;
        // The path is reset first because the same Path is reused on each draw.
        path.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices alternate between outer and inner, starting straight up at pi/2 and
            // stepping 36 degrees. i = 0 is the top point (cx, cy - outer), and i = 1 is an inner
            // corner at 126 degrees.
            double a = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(a));
            // y is subtracted because screen y grows downward, which keeps the first point at the
            // top.
            float y = cy - (float) (r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        paint.setColor(check ? color : defaultColor);
        canvas.drawPath(path, paint);
    }
}
