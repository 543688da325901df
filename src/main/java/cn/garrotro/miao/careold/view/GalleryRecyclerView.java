/*
 * A single-line carousel that keeps one item snapped to its middle, scrolling horizontally or
 * vertically. The first and last items get an extra leading or trailing margin of half the view's
 * length, so both ends can reach the center. A scroll listener snaps the nearest child to the
 * center when scrolling stops and reports the centered adapter position. On every scroll step it
 * also rescales and fades children by their distance from the center. Touch handling shares the
 * flinging, suppressClick and scrollState flags with that listener: tapping a side item centers
 * it, and tapping the item at position dataLength reports -100.
 */
package cn.garrotro.miao.careold.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.utils.CommonLog;

public class GalleryRecyclerView extends RecyclerView {
    /**
     * When a fling is running and the state is dragging, two touch events less than 20 ms apart
     * count as a scroll, not a tap.
     */
    private static final int touchIntervalMs = 20;


    /**
     * While true, ACTION_UP does not center the tapped child. It is set by a drag that did not
     * start from a fling, or by rapid touches during a fling, and cleared on idle after snapping.
     */
    private boolean suppressClick = false;
    private boolean flinging = false;
    /**
     * Last scroll state recorded by the listener. It is forced to IDLE when a settle starts with
     * the last item already visible.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private long lastTouchTime = 0;
    private Handler handler = new Handler();

    private boolean canScale = false;
    private boolean canAlpha = false;

    /**
     * The values 0 and 1 match LinearLayoutManager's HORIZONTAL and VERTICAL constants and are
     * passed to it directly.
     */
    public enum Orientation {
        HORIZONTAL(0), VERTICAL(1);

        int value;

        Orientation(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    /**
     * When pendingSelect is true, the next scroll state change clears it and calls
     * setSelectPosition(pendingPosition).
     */
    private boolean pendingSelect;
    private int pendingPosition;
    /**
     * Both are replaced together by setOrientation, which init calls, so the geometry helpers
     * always read metrics for the current axis.
     */
    private ChildViewMetrics metrics;
    private LinearLayoutManager layoutManager;

    private int currentPosition;
    private Orientation orientation = Orientation.HORIZONTAL;
    /**
     * Makes the first-attach centering in onChildAttachedToWindow run once.
     */
    private boolean initialCentered;

    /**
     * Scale and alpha drop by these amounts per unit of normalized distance. The setters store 1
     * minus the given value, so the default 0.7 equals passing 0.3.
     */
    private float baseScale = 0.7F;
    private float baseAlpha = 0.7F;
    private OnViewSelectedListener selectedListener;
    private TouchDownListem touchDownListener;
    /**
     * The adapter position equal to this value is a special tail item: tapping it reports -100,
     * and idle snapping avoids positions dataLength and dataLength + 1.
     */
    private int dataLength = 0;

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs after super so the layout manager and metrics exist before any layout or touch
        // event.
        init();
    }

    private void init() {
        setHasFixedSize(true);
        setOrientation(orientation);
        setupListeners();
    }

    /**
     * True when the child's center is strictly within 10 px of the view's center on the scroll
     * axis.
     */
    private boolean isNearCenter(View child) {
        int childCenter = (int) metrics.center(child);

        return childCenter > getCenterLocation() - 10 && childCenter < getCenterLocation() + 10;
    }

    /**
     * The first item gets a leading margin and the last a trailing margin equal to half the view's
     * length; every other item gets zero. Example: width 1080 gives the first item a start margin
     * of 540, so its start edge sits at the center.
     */
    private void setMarginsForChild(View child) {
        int childCount = getLayoutManager().getItemCount();
        int currentChildPosition = getChildAdapterPosition(child);

        int marginStart = 0;
        int marginEnd = 0;
        int marginTop = 0;
        int marginBottom = 0;

        if (orientation == Orientation.VERTICAL) {
            if (currentChildPosition == 0) {
                marginTop = getCenterLocation();
            } else {
                marginTop = 0;
            }
            if (currentChildPosition == childCount - 1) {
                marginBottom = getCenterLocation();
            } else {
                marginBottom = 0;
            }
        } else {
            if (currentChildPosition == 0) {
                marginStart = getCenterLocation();
            } else {
                marginStart = 0;
            }
            if (currentChildPosition == childCount - 1) {
                marginEnd = getCenterLocation();
            } else {
                marginEnd = 0;
            }
        }

        // On API 17 and above, horizontal mode also sets the relative start and end margins.
        if (orientation == Orientation.HORIZONTAL && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMarginStart(marginStart);
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMarginEnd(marginEnd);
        }

        // setMargins takes left, top, right, bottom, so start and end are swapped for
        // right-to-left children.
        if (ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(marginEnd, marginTop, marginStart, marginBottom);
        } else {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(marginStart, marginTop, marginEnd, marginBottom);
        }
        // isInLayout needs API 18. A layout is only requested when the child is not already being
        // laid out.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!child.isInLayout()) {
                child.requestLayout();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        long currentTouchTime = System.currentTimeMillis();

        // Example: last touch at 1000 ms and this one at 1015 ms during a dragged fling gives 15 <
        // 20, so the tap is suppressed.
        if (flinging && scrollState == SCROLL_STATE_DRAGGING) {
            if (currentTouchTime - lastTouchTime < touchIntervalMs) {
                suppressClick = true;
            }
        }

        lastTouchTime = currentTouchTime;


        // Takes the touch coordinate along the scroll axis, to match it against child centers.
        int shortEdge;
        if (orientation == Orientation.VERTICAL) {
            shortEdge = (int) ev.getY();
        } else {
            shortEdge = (int) ev.getX();
        }

        View pointedChild = getChildClosestToLocation(shortEdge);
        if (!suppressClick && ev.getAction() == MotionEvent.ACTION_UP) {
            // A tap on the tail item goes to the listener as -100 and is consumed, so RecyclerView
            // never receives this ACTION_UP.
            if (getChildAdapterPosition(pointedChild) == dataLength) {
                if (selectedListener != null) {
                    selectedListener.onSelected(pointedChild, -100);
                }
                return true;
            }
            // Tapping a side item scrolls it to the center, and the event still reaches
            // RecyclerView.
            if (pointedChild != getCenterView()) {
                scrollToView(pointedChild);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Half the measured length on the scroll axis; 0 before the view is measured.
     */
    public int getCenterLocation() {
        if (orientation == Orientation.VERTICAL) {
            return getMeasuredHeight() / 2;
        }
        else{
            return getMeasuredWidth() / 2;
        }
    }

    public View getCenterView() {
        return getChildClosestToLocation(getCenterLocation());
    }

    /**
     * Linear scan of attached children comparing absolute center distances. On a tie the earlier
     * child wins. Returns null when no children are attached.
     */
    public View getChildClosestToLocation(int shortEdgePosition) {
        if (getChildCount() <= 0) {
            return null;
        }
        View nearestView = null;
        int shortestDistance = 9999;

        for (int i = 0; i < getChildCount(); i++) {
            View currentView = getChildAt(i);
            int newDist = (int) metrics.center(currentView) - shortEdgePosition;

            if (Math.abs(newDist) < Math.abs(shortestDistance)) {
                nearestView = currentView;
                shortestDistance = newDist;
            }
        }
        return nearestView;
    }

    /**
     * The absolute distance from the view's center, divided by the center location plus the
     * child's length. Example: center 540 and a 300 px child centered at 840 give 300 / 840 ≈
     * 0.357, and 0 for a centered child.
     */
    private float normalizedDistance(View child) {
        float childCenter = metrics.center(child);
        float centerLocation = getCenterLocation();
        float normalizedDistance =
                (Math.max(centerLocation, childCenter) - Math.min(centerLocation, childCenter)) / (centerLocation + metrics.size(child));

        return normalizedDistance;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getScrollOffset() {
        if (orientation == Orientation.VERTICAL) {
            return computeVerticalScrollOffset();
        } else {

            return computeHorizontalScrollOffset();
        }
    }

    private void setupListeners() {
        final ViewTreeObserver observer = getViewTreeObserver();
        // The listener removes itself on its first callback and does nothing else.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        addOnScrollListener(new OnScrollListener() {
            boolean touchStarted = false;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A pending selection is applied on any state change, before the state-specific
                // handling.
                if (pendingSelect) {
                    pendingSelect = false;
                    setSelectPosition(pendingPosition);
                }

                // A drag that did not begin as a fling suppresses tap-to-center when the finger
                // lifts.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!flinging) {
                        suppressClick = true;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a drag, snap whichever child is now nearest the center.
                    if (suppressClick) {
                        scrollToView(getCenterView());
                    }

                    suppressClick = false;
                    flinging = false;

                    if (getCenterView() != null) {
                        // A result above 0 means the center child is not exactly centered yet.
                        if (normalizedDistance(getCenterView()) > 0) {
                            int childAdapterPosition = getChildAdapterPosition(getCenterView());
                            boolean canScrollToEnd = orientation == Orientation.VERTICAL ? recyclerView.canScrollVertically(1) : recyclerView.canScrollHorizontally(1);
                            // Normally snap the center child. When the list can't scroll further
                            // or the center child is one of the tail positions, snap the
                            // second-to-last attached child instead.
                            if (canScrollToEnd && childAdapterPosition != dataLength && childAdapterPosition != dataLength + 1) {
                                scrollToView(getCenterView());
                            } else {
                                View childAt = getChildAt(getChildCount() - 2);
                                scrollToView(childAt);
                            }
                            Log.d("GalleryScroll", "recyclerView.canScrollHorizontally(1) : " + recyclerView.canScrollHorizontally(1));
                        }
                    }
                    notifySelection();

                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("GalleryScroll", "SCROLL_STATE_FLING");
                    // When a settle starts with the last item visible, scrollState becomes IDLE
                    // and the method returns early. flinging is not set and the final assignment
                    // is skipped.
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        scrollState = SCROLL_STATE_IDLE;
                        return;
                    }
                    flinging = true;
                }
                // Recorded for dispatchTouchEvent and onChildAttachedToWindow.
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step updates the selection and the per-child transforms.
                notifySelection();
                updateChildrenTransform();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // The first child attached while idle triggers one centering and transform pass.
        if (!initialCentered && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            initialCentered = true;
            scrollToView(getCenterView());
            updateChildrenTransform();
        }
    }


    /**
     * Calls the listener only when the centered adapter position changes. Because currentPosition
     * starts at 0, position 0 is not reported at first.
     */
    private void notifySelection() {
        View currentCenterView = getCenterView();
         int centerPosition = getChildAdapterPosition(currentCenterView);
        if ((selectedListener != null) && centerPosition != currentPosition) {
            selectedListener.onSelected(currentCenterView, centerPosition);
        }
        currentPosition = centerPosition;
    }

    private void updateChildrenTransform() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Margins are reapplied on each pass because recycled views can move in or out of the
            // first and last positions.
            setMarginsForChild(child);

            float childNormDist = normalizedDistance(child);

            // Example: distance 0.357 with baseScale 0.7 gives 1 − 0.25 = 0.75.
            float normalizedScale = 1.0F - (baseScale * childNormDist);
            float alpha = 1.0F - (baseAlpha * childNormDist);

            if (canScale) {
                child.setScaleX(normalizedScale);
                child.setScaleY(normalizedScale);
            }

            if (canAlpha) {
                child.setAlpha(alpha);
            }
        }
    }


    public void scrollBy(int distance) {
        if (orientation == Orientation.VERTICAL) {
            super.scrollBy(0, distance);
        } else {
            super.scrollBy(distance, 0);
        }
    }


    /**
     * Turns an absolute target offset into a relative scroll from the current offset.
     */
    private void scrollToOffset(int scrollOffset) {
        int scrollDistance = scrollOffset - getScrollOffset();

        scrollBy(scrollDistance);
    }


    /**
     * Scrolls relative to the current position by position × the first attached child's length. It
     * needs at least one attached child and items of equal length.
     */
    @Override
    public void scrollToPosition(int position) {
        metrics.size(getChildAt(0));
        smoothScrollBy(metrics.size(getChildAt(0)) * (position));
    }


    /**
     * Stops any running fling first, so the smooth scroll isn't combined with leftover momentum.
     */
    public void scrollToView(View child) {
        if (child == null) return;

        stopScroll();

        int scrollDistance = offsetToCenter(child);

        if (scrollDistance != 0) {
            smoothScrollBy(scrollDistance);
        }
    }


    /**
     * Signed distance, positive when the child's center lies past the view's center. Example: 840
     * − 540 = 300.
     */
    private int offsetToCenter(View child) {
        return (int) metrics.center(child) - getCenterLocation();
    }

    /**
     * Geometry on one axis: location is getX or getY, which include translation, and size is the
     * laid-out width or height, unaffected by scale.
     */
    private static class ChildViewMetrics {
        private Orientation orientation;

        public ChildViewMetrics(Orientation orientation) {
            this.orientation = orientation;

        }

        public float center(View view) {
            float center = this.location(view) + (this.size(view) / 2);
            return center;
        }

        public float location(View view) {
            if (orientation == Orientation.VERTICAL) {
                return view.getY();
            }

            return view.getX();
        }

        public int size(View view) {
            if (orientation == Orientation.VERTICAL) {
                return view.getHeight();
            }

            return view.getWidth();
        }
    }

    public void smoothScrollBy(int i) {
        if (orientation == Orientation.VERTICAL) {
            super.smoothScrollBy(0, i);
        } else {
            CommonLog.d("smoothScrollBy", "distance = " + i);
            super.smoothScrollBy(i, 0);
        }
    }


    /**
     * The given value is the scale at normalized distance 1. Example: 0.8 stores 0.2, so a child
     * at distance 0.5 gets scale 0.9.
     */
    public void setBaseScale(float scale) {
        baseScale = 1 - scale;
    }

    public void setBaseAlpha(float alpha) {
        baseAlpha = 1 - alpha;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setCanAlpha(boolean canAlpha) {
        this.canAlpha = canAlpha;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;

    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any callbacks still queued on this handler once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces the layout manager, non-reversed, along with metrics, so existing scroll positions
     * are rebuilt on the new axis.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        this.metrics = new ChildViewMetrics(orientation);
        layoutManager = new LinearLayoutManager(getContext(), orientation.intValue(), false);
        setLayoutManager(layoutManager);
    }

    /**
     * For position 0, it scrolls fully back, then forward by half the first child's width. With
     * the first item's start margin at the center, this moves its center onto the view's center; a
     * 300 px child moves by 150.
     */
    public void setSelectPosition(int position) {
        if (position == 0) {
            scrollBy(-9999);
            if (getChildAt(0)!=null)
            scrollBy(getChildAt(0).getWidth() / 2);
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }


    /**
     * Puts the item's start edge offset pixels from the layout's start.
     */
    public void setSelectPosition(int selectposition, int offset) {
        layoutManager.scrollToPositionWithOffset(selectposition, offset);
    }


    public void setTouchDownlistem(TouchDownListem touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

    /**
     * Both this and onInterceptTouchEvent notify on ACTION_DOWN, so one gesture can reach the
     * listener from both.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (touchDownListener != null)
                touchDownListener.onTouchDown();
        return super.onTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (touchDownListener != null)
                touchDownListener.onTouchDown();

        int shortEdge;
        if (orientation == Orientation.VERTICAL) {
            shortEdge = (int) event.getY();
        } else {
            shortEdge = (int) event.getX();
        }

        View pointedChild = getChildClosestToLocation(shortEdge);
        View centerChild = getCenterView();
        return super.onInterceptTouchEvent(event);
    }

    public interface TouchDownListem {
        public void onTouchDown();
    }

    public interface OnViewSelectedListener {
        void onSelected(View view, int position);
    }
}
