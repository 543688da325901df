/*
 * Draws the guide's dim layer and steps through it on taps. onDraw fills the whole view with the
 * dim paint through an even-odd path, so each shown view's rounded rectangle stays clear. It then
 * draws each shown view's picture at the hole's lower-left corner, moved down by offY.
 * onTouchEvent advances index, which shown() reads in one-by-one mode, and then either redraws for
 * the next view or removes this layer from its parent and reports the finish.
 */
package cn.garrotro.miao.guidelibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's layer: the dimmed screen with a rounded hole around each shown view and its guide
 * picture below it. A tap shows the next view (one by one) or ends the guide.
 */
@SuppressLint("ViewConstructor")
public class GuideBackground extends View {

    public interface GuideListener {
        /** The guide moved on to the view at index. */
        void onNext(int index);

        void onFinish();
    }

    /**
     * A copy of the caller's list, so later changes to that list don't change which views are
     * guided.
     */
    private final List<Guide.ViewParams> views;
    private final boolean oneByOne;
    private final boolean outsideTouchable;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint picture = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * location holds the target view's screen position and own holds this layer's; bounds()
     * subtracts them to get coordinates inside this layer, and onDraw fills own before any
     * bounds() call.
     */
    private final int[] location = new int[2];
    private final int[] own = new int[2];
    /**
     * Position in views of the one shown in one-by-one mode; each triggering touch increases it
     * and nothing resets it.
     */
    private int index;
    private GuideListener listener;

    public GuideBackground(Context context, int color, List<Guide.ViewParams> views, boolean oneByOne,
                           boolean outsideTouchable) {
        super(context);
        this.views = new ArrayList<>(views);
        this.oneByOne = oneByOne;
        this.outsideTouchable = outsideTouchable;
        dim.setColor(color);
        // Clickable only when touches are to be kept from the screen underneath, matching the
        // value onTouchEvent returns.
        setClickable(!outsideTouchable);
    }

    public void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * In one-by-one mode this holds only the view at index, or nothing once index has passed the
     * end; otherwise it is the whole list.
     */
    private List<Guide.ViewParams> shown() {
        if (!oneByOne) {
            return views;
        }
        List<Guide.ViewParams> one = new ArrayList<>();
        if (index < views.size()) {
            one.add(views.get(index));
        }
        return one;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getLocationOnScreen(own);
        Path holes = new Path();
        // Under EVEN_ODD a point inside both the full rectangle and a rounded rectangle is covered
        // twice and left unfilled, which cuts the hole; where two holes overlap, the overlap is
        // covered three times and is dimmed again.
        holes.setFillType(Path.FillType.EVEN_ODD);
        holes.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        List<Guide.ViewParams> shown = shown();
        for (Guide.ViewParams p : shown) {
            holes.addRoundRect(bounds(p), p.radius, p.radius, Path.Direction.CW);
        }
        canvas.drawPath(holes, dim);
        for (Guide.ViewParams p : shown) {
            if (p.guideRes == 0) {
                continue;
            }
            // The picture is decoded again on every draw, and an id that decodes to a null bitmap
            // is skipped.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), p.guideRes);
            if (bitmap != null) {
                RectF r = bounds(p);
                canvas.drawBitmap(bitmap, r.left, r.bottom + p.offY, picture);
            }
        }
    }

    private RectF bounds(Guide.ViewParams p) {
        p.view.getLocationOnScreen(location);
        float left = location[0] - own[0];
        float top = location[1] - own[1];
        return new RectF(left, top, left + p.view.getWidth(), top + p.view.getHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touches pass through, the guide advances on the press and returns false, so it
        // takes no further part in that gesture; otherwise it advances on the release and consumes
        // the gesture.
        int trigger = outsideTouchable ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
        if (event.getAction() != trigger) {
            return !outsideTouchable;
        }
        // With three views one by one, taps move index to 1 and 2 with onNext each, and the third
        // tap makes it 3, which ends the guide; without oneByOne the first tap ends it.
        index++;
        if (oneByOne && index < views.size()) {
            if (listener != null) {
                listener.onNext(index);
            }
            invalidate();
        } else {
            // onFinish is still called when the layer has no parent to be removed from.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
        return !outsideTouchable;
    }
}
