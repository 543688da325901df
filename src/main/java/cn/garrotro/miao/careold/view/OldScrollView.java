/*
 * A ScrollView that tracks its vertical offset and reports scroll changes, touch downs, and touch
 * ups or cancels to one optional callback and to a list of callbacks, and passes raw scroll and
 * over-scroll reports to an optional ScrollViewListener. When the view is at its top and the
 * finger drags downward, it offers the gesture to an interception ViewGroup, or to its parent if
 * none is set. If that group accepts, the view re-sends the gesture to it as a new ACTION_DOWN.
 * The last and current offsets survive state save and restore, and getters report recent fling and
 * top-of-screen status.
 */
package cn.garrotro.miao.careold.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.garrotro.miao.baseview.pulltorefresh.ObservableScrollViewCallbacks;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollState;
import cn.garrotro.miao.baseview.pulltorefresh.Scrollable;
import cn.garrotro.miao.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;

public class OldScrollView extends ScrollView implements Scrollable {

    private ScrollViewListener scrollViewListener = null;
    /**
     * Offset seen by the previous onScrollChanged; it is compared with the new offset to choose
     * scrollState and is saved with the instance state.
     */
    private int lastScrollY=0;
    /**
     * Cached offset from the latest onScrollChanged; getCurrentScrollY returns this value rather
     * than querying the view.
     */
    private int currentScrollY=0;
    /**
     * Set on each ACTION_DOWN in onInterceptTouchEvent, cleared on up or cancel, and passed to the
     * scroll callbacks.
     */
    private boolean dragging;//是否正在拖动
    private ObservableScrollViewCallbacks callbacks;
    /**
     * Stays null until the first scroll that changes the offset, and equal offsets keep the old
     * value, so up/cancel callbacks can receive null.
     */
    private ScrollState scrollState;
    /**
     * Created lazily by addScrollViewCallbacks, so remove and clear do nothing before the first
     * add.
     */
    private List<ObservableScrollViewCallbacks> callbackList;
    /**
     * True from ACTION_DOWN until the next onScrollChanged, so callbacks see firstScroll true only
     * on the first scroll change of each gesture.
     */
    private boolean scrollJustStarted;



    public OldScrollView(Context context) {
        super(context);
    }

    public OldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置监听滚动
     * @param scrollViewListener
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Receives raw scroll and over-scroll reports, separately from the
     * ObservableScrollViewCallbacks path.
     */
    public interface ScrollViewListener
    {
        void onScrollChanged(OldScrollView scrollView, int x, int y, int oldx, int oldy);

        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }


    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        // Single slot that replaces any earlier callback; each dispatcher calls it before the list
        // entries.
        callbacks = listener;
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        if(callbackList==null){
            callbackList = new ArrayList<>();
        }
        // Duplicates are not checked, so a listener added twice is called twice per event.
        callbackList.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        if (callbackList != null) {
            callbackList.remove(listener);
        }
    }

    @Override
    public void clearScrollViewCallbacks() {
        if (callbackList != null) {
            callbackList.clear();
        }
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        // A null value makes onTouchEvent fall back to the direct parent.
        touchInterceptionView = viewGroup;
    }

    @Override
    public int getCurrentScrollY() {
        return currentScrollY;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // The horizontal offset is always forced to 0.
        scrollTo(0, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        CommonLog.d("onScrollChanged", "onScrollChanged y = " + t + ", oldy = " + oldt);
        // Cached before dispatch so callbacks that call getCurrentScrollY see the new offset.
        currentScrollY = t;
        dispatchScrollChanged(t, scrollJustStarted, dragging);
        if (scrollJustStarted) {
            scrollJustStarted = false;
        }
        // Example: lastScrollY 100 and t 140 gives UP, t 60 gives DOWN, and t 100 leaves
        // scrollState unchanged.
        if (lastScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < lastScrollY) {
            scrollState = ScrollState.DOWN;
        }
        lastScrollY = t;
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollViewListener != null) {
            scrollViewListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState built by onSaveInstanceState, because the cast accepts
        // nothing else.
        SavedState ss = (SavedState) state;
        lastScrollY = ss.previousScrollY;
        currentScrollY = ss.currentScrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.previousScrollY = lastScrollY;
        ss.currentScrollY = currentScrollY;
        return ss;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Runs before onTouchEvent for each new gesture. Clearing previousMotionEvent makes
            // the first move's diffY zero.
            dragging = true;
            scrollJustStarted = true;
            previousMotionEvent = null;
            dispatchDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }


    private boolean touchIntercepted;
    private MotionEvent previousMotionEvent;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Cleared on every touch event, and only fling sets it again, so isFling reports a fling
        // started since the last touch event.
        flinging=false;
        // Refreshed on each event so up and cancel can test whether the view's top sits at screen
        // y 0.
        getLocationOnScreen(locationOnScreen);
        final ViewGroup vg;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // With no earlier move, the event is compared with itself and diffY is 0.
                if (previousMotionEvent == null) {
                    previousMotionEvent = ev;
                }
                float diffY = ev.getY() - previousMotionEvent.getY();
                previousMotionEvent = MotionEvent.obtainNoHistory(ev);
                // Example: at offset 0 a move of 12 px downward gives 0 - 12 <= 0, so the gesture
                // is offered to vg. At offset 50 the same move gives 38, so normal scrolling
                // continues.
                if (getCurrentScrollY() - diffY <= 0) {
                    // Once handed off, later moves in the gesture are dropped; the flag resets
                    // on ACTION_UP or ACTION_CANCEL.
                    if (touchIntercepted) {
                        return false;
                    }
                    if (touchInterceptionView != null) {
                        vg = touchInterceptionView;
                    } else {
                        vg = (ViewGroup) getParent();
                    }

                    float offsetX = 0;
                    float offsetY = 0;
                    // Walks up from this view to vg, summing each view's position minus its
                    // scroll, to move the event into vg's coordinate space.
                    for (View v = this; v != null && v != vg; v = (View) v.getParent()) {
                        offsetX += v.getLeft() - v.getScrollX();
                        offsetY += v.getTop() - v.getScrollY();
                    }

                    // Now offsetX and offsetY should be the difference
                    // between 'this' and vg's coordinates.
                    final MotionEvent event = MotionEvent.obtainNoHistory(ev);
                    event.offsetLocation(offsetX, offsetY);
                    if (vg.onInterceptTouchEvent(event)) {
                        // Hand the gesture to the intercepting parent as a new ACTION_DOWN
                        touchIntercepted = true;
                        event.setAction(MotionEvent.ACTION_DOWN);
                        // The dispatch runs later from the message queue, after this onTouchEvent
                        // call has returned.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                vg.dispatchTouchEvent(event);
                            }
                        });
                        // Returning false reports the event as not consumed by this view.
                        return false;
                    }
                    // vg declined, so the event gets normal ScrollView handling.
                    return super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchIntercepted = false;
                dragging = false;
                // Reports the last scroll direction seen during the gesture.
                dispatchUpOrCancelMotionEvent(scrollState);
                // startTop is true only if the view's top is at screen y 0 when the gesture ends.
                startTop = locationOnScreen[1] == 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchIntercepted = false;
                dragging = false;
                dispatchUpOrCancelMotionEvent(scrollState);
                startTop = locationOnScreen[1] == 0;
                break;
        }
        // Pass to the super's onTouchEvent()
        return super.onTouchEvent(ev);
    }


    /**
     * Every dispatcher uses the same order: the single callback first, then the list in insertion
     * order.
     */
    private void dispatchUpOrCancelMotionEvent(ScrollState scrollState) {
        if (callbacks != null) {
            callbacks.onUpOrCancelMotionEvent(scrollState);
        }
        if (callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                ObservableScrollViewCallbacks c = callbackList.get(i);
                c.onUpOrCancelMotionEvent(scrollState);
            }
        }
    }

    private void dispatchDownMotionEvent() {
        if (callbacks != null) {
            callbacks.onDownMotionEvent();
        }
        if (callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                ObservableScrollViewCallbacks c = callbackList.get(i);
                c.onDownMotionEvent();
            }
        }
    }

    /**
     * firstScroll carries scrollJustStarted, which the caller clears only after this dispatch.
     */
    private void dispatchScrollChanged(int y, boolean firstScroll, boolean dragging) {
        if (callbacks != null) {
            callbacks.onScrollChanged(y, firstScroll, dragging);
        }
        if (callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                ObservableScrollViewCallbacks c = callbackList.get(i);
                c.onScrollChanged(y, firstScroll, dragging);
            }
        }
    }

    private boolean hasNoCallbacks() {
        return callbacks == null && callbackList == null;
    }

    private ViewGroup touchInterceptionView;

    /**
     * Writes the two offsets after the superclass state. The Parcel constructor must read them in
     * the same order.
     */
    static class SavedState extends BaseSavedState {

        int previousScrollY;
        int currentScrollY;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(previousScrollY);
            out.writeInt(currentScrollY);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            previousScrollY = in.readInt();
            currentScrollY = in.readInt();
        }

        /**
         * The Parcelable framework uses this to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the screen y.
     */
    private int[] locationOnScreen = new int[2];

    //获取是否已经在顶部
    private boolean startTop = true;
    //获取是否快速滚动
    private boolean flinging = false;

    public boolean isFling() {
        return flinging;
    }

    /**
     * Starts true, is set on each up or cancel, and is cleared by a fling with negative velocity,
     * which in ScrollView moves toward the top.
     */
    public boolean isStartTop() {
        return startTop;
    }

    @Override
    public void fling(int velocityY) {
        CommonLog.d("fling","velocityY = "+velocityY);
        // Stays true until the next onTouchEvent clears it.
        flinging=true;
        if(velocityY<0){
            startTop=false;
        }
        super.fling(velocityY);
    }


}
