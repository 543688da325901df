/*
 * Draws the popup's frame under its children: a white rounded box, plus a triangle on the box's
 * bottom edge when arrowDirection is 1, and on its top edge for any other value. The box leaves an
 * ARROW_HEIGHT strip free for the triangle. The triangle's tip follows xCoordinate but is kept
 * clear of the rounded corners.
 */
package cn.garrotro.miao.ui.popWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * FitPopupWindow 的外框：白色圆角底，和一个指向 anchor 的小尖角。arrowDirection 1 时窗在 anchor 上方、
 * 尖角在底边；4 时窗在下方、尖角在顶边。尖角的横坐标是 xCoordinate。
 */
public class FitPopupWindowLayout extends RelativeLayout {

    /** The arrow's height and half width, px; FitPopupWindow keeps 50px under the content for it. */
    private static final int ARROW_HEIGHT = 30;
    private static final int ARROW_HALF_WIDTH = 24;
    private static final int CORNER = 16;
    private static final int DIRECTION_UP = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF box = new RectF();
    private int orientation;
    private int arrowDirection = DIRECTION_UP;
    private int xCoordinate;

    public FitPopupWindowLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless this is cleared, so without it the frame would not be
        // drawn.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
    }

    public void setOrientation(int orientation, int arrowDirection, int xCoordinate) {
        this.orientation = orientation;
        this.arrowDirection = arrowDirection;
        this.xCoordinate = xCoordinate;
        // Asks for a redraw so a new arrow side or position shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        boolean arrowBelow = arrowDirection == DIRECTION_UP;
        // Arrow below: the box spans y 0 to height minus 30. Arrow above: the box spans y 30 to
        // height.
        box.set(0, arrowBelow ? 0 : ARROW_HEIGHT, width, arrowBelow ? height - ARROW_HEIGHT : height);
        canvas.drawRoundRect(box, CORNER, CORNER, paint);
        // xCoordinate is the left end of the arrow's base, so the tip sits 24 px to its right,
        // clamped to between 40 and width minus 40. With width 300: xCoordinate 0 gives 40, 100
        // gives 124, and 500 gives 260.
        int x = Math.max(CORNER + ARROW_HALF_WIDTH, Math.min(xCoordinate + ARROW_HALF_WIDTH, width - CORNER - ARROW_HALF_WIDTH));
        arrow.reset();
        if (arrowBelow) {
            arrow.moveTo(x - ARROW_HALF_WIDTH, box.bottom);
            arrow.lineTo(x, height);
            arrow.lineTo(x + ARROW_HALF_WIDTH, box.bottom);
        } else {
            arrow.moveTo(x - ARROW_HALF_WIDTH, box.top);
            // The tip touches the view's top edge, and the base lies on the box's top.
            arrow.lineTo(x, 0);
            arrow.lineTo(x + ARROW_HALF_WIDTH, box.top);
        }
        arrow.close();
        canvas.drawPath(arrow, paint);
        super.onDraw(canvas);
    }
}
