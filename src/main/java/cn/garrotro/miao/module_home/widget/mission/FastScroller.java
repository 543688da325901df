/*
 * Binds to a RecyclerView through setRecyclerView and builds its child views from setViewProvider,
 * which must run first; placeHandle returns early and touches go unhandled until then. Two paths
 * move the handle. The scroll listener places it by the list's scrolled share. onTouchEvent places
 * it by the finger's share of this view's height and scrolls the list to the matching adapter
 * position. The dragging flag stops the first path while the second is active, so programmatic
 * scrolls do not pull the handle away from the finger.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A handle at the right edge over a list: it follows the list's scrolling, and dragging it scrolls
 * the list to the same share of its items while a bubble shows the adapter's
 * {@link SectionTitleProvider section title} there. Touches away from the handle go on to the list.
 */
public class FastScroller extends FrameLayout {

    private RecyclerView recyclerView;
    private View handle;
    private TextView bubble;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            if (!dragging) {
                // Skipped during a drag, because scrollListTo's own scroll would fire this
                // listener and move the handle off the finger.
                placeHandle(scrolledShare(list));
            }
        }
    };

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // The listener is taken off the previous list, so only one list moves the handle.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setViewProvider(CustomScrollerViewProvider provider) {
        removeAllViews();
        handle = provider.provideHandleView(this);
        bubble = provider.provideBubbleView(this);
        // Both views sit at top-right; only their y changes, through setY in placeHandle.
        LayoutParams handleParams = new LayoutParams(handle.getLayoutParams().width,
                handle.getLayoutParams().height, Gravity.END | Gravity.TOP);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP);
        // A right margin of the handle's width puts the bubble just left of the handle.
        bubbleParams.rightMargin = handleParams.width;
        addView(bubble, bubbleParams);
        // The handle is added last, so it is drawn above the bubble.
        addView(handle, handleParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until both the list and the views are set, touches pass on unhandled.
        if (recyclerView == null || handle == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press is taken only at or right of the handle's left edge and within two
                // handle heights of the handle's top. Otherwise false is returned, so this view
                // gets none of the rest of that gesture.
                if (event.getX() < handle.getX() || Math.abs(event.getY() - handle.getY()) > 2 * handle.getHeight()) {
                    return false;
                }
                dragging = true;
                // fall through: the press itself moves the handle
            case MotionEvent.ACTION_MOVE:
                // Example: height 800 and y 200 give 0.25. The result is clamped to 0..1, and
                // Math.max(1, ...) keeps a zero height from dividing by zero.
                float share = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
                placeHandle(share);
                scrollListTo(share);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubble.setVisibility(View.INVISIBLE);
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a drag is going
                // on.
                return dragging;
        }
    }

    private void scrollListTo(float share) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Example: 10 items and share 0.55 give position 5; share 1 gives 10, clamped to 9.
        int position = Math.min(adapter.getItemCount() - 1, (int) (share * adapter.getItemCount()));
        recyclerView.scrollToPosition(position);
        // Adapters without SectionTitleProvider, or a null title, leave the bubble hidden.
        String title = adapter instanceof SectionTitleProvider
                ? ((SectionTitleProvider) adapter).getSectionTitle(position) : null;
        bubble.setText(title);
        bubble.setVisibility(title == null ? View.INVISIBLE : View.VISIBLE);
    }

    private void placeHandle(float share) {
        if (handle == null) {
            return;
        }
        // Example: height 800 and handle 50 give y from 0 to 750, so share 0.5 puts it at 375.
        float y = share * (getHeight() - handle.getHeight());
        handle.setY(y);
        // The bubble follows the handle but is clamped so it never goes past either edge.
        bubble.setY(Math.max(0f, Math.min(y, getHeight() - bubble.getHeight())));
    }

    /** How far the list is scrolled, from 0 at the top to 1 at the bottom. */
    private static float scrolledShare(RecyclerView list) {
        // range is how far the list can scroll; when the content fits, it is 0 or less and the
        // share is 0.
        int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
        return range <= 0 ? 0f : list.computeVerticalScrollOffset() / (float) range;
    }
}
