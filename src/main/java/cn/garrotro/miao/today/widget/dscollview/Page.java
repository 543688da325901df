/*
 * A NestedScrollView that can hand its drag gestures to a listener instead of scrolling itself.
 * While scrolling is enabled, touches go to the normal scroll handling. Once setScrollAble turns
 * it off, each finger move is reported to OnScrollListener as a vertical delta, together with the
 * value R stored alongside the flag. On finger lift the listener gets the end marker -10000,
 * scrolling is switched back on and tracking is reset. Separately, every change of scroll position
 * is forwarded to OnScrollChangeListener.
 */
package cn.garrotro.miao.today.widget.dscollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class Page extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(float dy, float R);
    }

    private OnScrollChangeListener scrollChangeListener;
    private OnScrollListener scrollListener;
    private boolean scrollEnabled = true;
    /**
     * R is never read here; it is only passed on with each report. A lastTouchY of 0 means no move
     * has been recorded yet in this gesture.
     */
    private float R,lastTouchY = 0;

    public Page(Context context) {
        this(context, null);
    }

    public OnScrollChangeListener getOnScrollChangeListener() {
        return scrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollChangeListener != null){
            scrollChangeListener.onScoll(l,t,oldl,oldt);
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled){
            return super.onTouchEvent(ev);
        }else {
            switch (ev.getAction()){
                case MotionEvent.ACTION_MOVE:
                    float moveY;
                    // On the first move of a gesture there is no previous point, so only the
                    // position is stored and a nominal delta of 1 is reported.
                    if(lastTouchY == 0){
                        lastTouchY = ev.getRawY();
                        moveY = 1;
                    }else {
                        // Positive means the finger moved down: with a previous Y of 500 and a
                        // current Y of 480, moveY is -20.
                        moveY = ev.getRawY() - lastTouchY;
                        lastTouchY = ev.getRawY();
                    }
                    if(scrollListener != null)
                        scrollListener.onScroll(moveY,R);
                    break;

                case MotionEvent.ACTION_UP:
                    if(scrollListener != null)
                        scrollListener.onScroll(-10000,R);
                    scrollEnabled = true;
                    lastTouchY = 0;
                    break;
            }
            // While scrolling is off, every event is consumed, including ACTION_DOWN, so none
            // reaches the scroll handling.
            return true;
        }
    }

    public interface OnScrollChangeListener{
        void onScoll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener;
    }

    /**
     * Unlike the two-argument overload, this leaves R as it was.
     */
    public void setScrollAble(boolean able){
        scrollEnabled = able;
    }
    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public Page(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setScrollAble(boolean able,float R){
        scrollEnabled = able;
        this.R = R;
    }

    public Page(Context context, AttributeSet attrs,
                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration.getTouchSlop();
        }


}
