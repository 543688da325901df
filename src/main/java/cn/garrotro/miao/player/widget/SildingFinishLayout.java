/*
 * Lets a drag on a chosen view move this layout's content to the right and decides on release
 * whether the drag finishes the screen. onTouch records the down position, starts sliding once the
 * finger is further right than the touch slop, follows the finger with scrollTo while sliding, and
 * on up or cancel either scrolls the content fully out and calls the listener, or scrolls back to
 * 0. downX and sliding carry state across the events of one gesture and are reset on each down.
 */
package cn.garrotro.miao.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout that a swipe to the right slides away: past a third of its width the screen is
 * finished (the listener is told), short of it the layout slides back.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    private final int touchSlop;
    private OnSildingFinishListener listener;
    private float downX;
    private boolean sliding;

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's touch slop, in pixels, keeps small jitters from starting a slide.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        this.listener = listener;
    }

    /** The view whose touches move the layout. */
    public void setTouchView(View touchView) {
        // Only touches on this view move the layout; touches on the layout itself are not tracked.
        touchView.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw x is in screen coordinates, so it is not shifted by this layout's own
                // scroll.
                downX = event.getRawX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // Once past the slop, sliding stays on for the rest of the gesture, even if the
                // finger goes back left.
                if (dx > touchSlop) {
                    sliding = true;
                }
                if (sliding) {
                    // A negative scroll x moves the content right. A drag left of the start is
                    // clamped to 0, so the content never moves left. Returning true consumes the
                    // move.
                    scrollTo((int) -Math.max(0, dx), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // Example: width 900 gives a threshold of 300; a release 400 px right of the
                    // down point finishes, and one 200 px right slides back.
                    if (event.getRawX() - downX > getWidth() / 3f) {
                        scrollTo(-getWidth(), 0);
                        if (listener != null) {
                            listener.onSildingFinish();
                        }
                    } else {
                        scrollTo(0, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events outside a slide are not consumed, so taps on the touched view still work.
        return false;
    }
}
