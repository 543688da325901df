/*
 * Keeps its own Matrix for zoom and pan and applies it through setImageMatrix; touches are handled
 * here only while the scale type is MATRIX, otherwise the normal ImageView handling runs. Pinches
 * go to a ScaleGestureDetector that scales around the fingers' focus within 1 to 3; one-finger
 * moves pan only while zoomed. After each change fixEdges pulls the picture back over the view,
 * centres any axis that fits, and updates onLeftSide and onRightSide for the pager.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that can be pinched to zoom (1x to 3x) and dragged while zoomed. onLeftSide and
 * onRightSide tell {@link GalleryViewPager} when the picture's edge is reached, so a drag turns
 * the page.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    /**
     * Both start true, so an unzoomed picture lets the pager turn either way before fixEdges has
     * run.
     */
    public boolean onLeftSide = true;
    public boolean onRightSide = true;

    private final Matrix matrix = new Matrix();
    /**
     * Total zoom applied to matrix, 1 meaning unzoomed.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // The factor is rebased on the clamped scale so matrix and scale agree: at 2.8 a
                // pinch of 1.2 would give 3.36, clamps to 3, and the matrix is scaled by 3 / 2.8,
                // about 1.07.
                factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixEdges();
                return true;
            }
        });
    }

    /** The pager may turn pages only while the picture is not zoomed. */
    public boolean pagerCanScroll() {
        return scale <= 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event, the second finger's down and up included, so it can
        // follow the pinch.
        scaleDetector.onTouchEvent(event);
        WrapMotionEvent ev = WrapMotionEvent.wrap(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger and zoom, but the last position is updated on every
                // move, so panning after a pinch starts from the current finger without a jump.
                if (ev.getPointerCount() == 1 && scale > 1f) {
                    matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
                    fixEdges();
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            default:
                break;
        }
        // Consuming every event keeps the down claimed so the later moves keep arriving.
        return true;
    }

    /** Keeps the zoomed picture over the view and notes which edges it touches. */
    private void fixEdges() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The drawable's own bounds mapped through the matrix give where the picture lies on
        // screen now.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // A side that fits is centred; a wider side is pulled so no gap shows at an edge. Example:
        // view 1000 wide, picture 1500 wide at left 100 gives dx = -100.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        // The 1 px slack lets float rounding still count as touching the edge.
        onLeftSide = rect.left + dx >= -1;
        onRightSide = rect.right + dx <= getWidth() + 1;
        setImageMatrix(matrix);
    }
}
