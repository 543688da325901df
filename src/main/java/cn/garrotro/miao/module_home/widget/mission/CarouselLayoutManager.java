/*
 * Lays out a RecyclerView's items along one axis from a single pixel offset, scroll, counted in
 * steps of one item size measured from position 0. onLayoutChildren and every scroll call rebuild
 * the visible children from scratch in fill. fill scraps all views, lays out the indices around
 * the centre index, maps each index to an adapter position (wrapping by the item count when
 * circular) and recycles what was not reused. scrollToPosition and smoothScrollToPosition turn a
 * position into a target offset through nearestScrollFor; before the first layout the position
 * waits in pendingPosition. Centre changes are reported from the first fill and each time
 * scrolling goes idle.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of equally sized items: the item at the scroll position stands in the centre of the
 * list, the others above and below it (left and right when horizontal). A circular carousel wraps
 * from the last item to the first. After each layout the post-layout listener transforms every
 * item by its distance from the centre (in items) unless setNeedScale(false); when a scroll comes
 * to rest on another centre item, the selection listeners get its adapter position.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Called from fill for each child, right after that child is laid out, but only while scaling
     * is on and a listener is set.
     */
    public interface PostLayoutListener {
        /**
         * itemPositionToCenterDiff is offset / itemSize, signed: with itemSize 100 and scroll 150,
         * index 2 gets 0.5 and index 1 gets -0.5; a negative value means above or left of the
         * centre.
         */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    /**
     * Called only when the centre adapter position differs from the last one reported, so coming
     * to rest on the same item again sends nothing.
     */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int orientation;
    private final boolean circleLayout;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private boolean needScale = true;
    /** Scroll offset in pixels; item i stands in the centre at i * itemSize. */
    private int scroll;
    /**
     * Size of position 0 along the scroll axis, with margins and decorations. It is 0 until the
     * first layout with items, and every method that divides by it returns early or defers while
     * it is 0. It is measured once and then kept.
     */
    private int itemSize;
    /**
     * Position asked for by scrollToPosition while itemSize was still 0; onLayoutChildren turns it
     * into scroll once, then clears it.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    /**
     * Last adapter position passed to the selection listeners, or NO_POSITION before the first
     * report.
     */
    private int centerItem = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        // requestLayout makes the next fill call the new listener on every child.
        requestLayout();
    }

    public void setNeedScale(boolean needScale) {
        this.needScale = needScale;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // A carousel that wraps its content is as big as three items across its scroll direction.
        int count = state.getItemCount();
        // Only the scrolling axis is checked; when that axis is EXACTLY, the default measure is
        // used.
        if (count > 0 && (View.MeasureSpec.getMode(orientation == RecyclerView.VERTICAL ? heightSpec : widthSpec)
                != View.MeasureSpec.EXACTLY)) {
            // Position 0 stands in for every item. It is measured and handed straight back to the
            // recycler, so fill can reuse it.
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            int w = getDecoratedMeasuredWidth(first), h = getDecoratedMeasuredHeight(first);
            recycler.recycleView(first);
            if (orientation == RecyclerView.VERTICAL) {
                // Example: items 120 px tall give 360 px with five items and 240 px with two,
                // before padding.
                h = h * Math.min(3, count);
            } else {
                w = w * Math.min(3, count);
            }
            // chooseSize still obeys the parent's spec, so an AT_MOST limit can cut the three-item
            // size.
            setMeasuredDimension(chooseSize(widthSpec, w + getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                    chooseSize(heightSpec, h + getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
            return;
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // itemSize is read from position 0 only on the first layout with items; later layouts keep
        // it even if item sizes change.
        if (itemSize == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemSize = orientation == RecyclerView.VERTICAL
                    ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first);
            recycler.recycleView(first);
        }
        // pendingPosition is applied here, not in scrollToPosition, because only now can itemSize
        // turn it into pixels.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scroll = pendingPosition * itemSize;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Before the first fill, or with a zero delta, nothing moves, and returning 0 tells
        // RecyclerView that none of the delta was consumed.
        if (getChildCount() == 0 || delta == 0 || itemSize == 0) return 0;
        int target = scroll + delta;
        // In circular mode scroll can grow or go negative without limit, and adapterPosition folds
        // each index back into range.
        if (!circleLayout) {
            // Example: itemSize 100 and 5 items allow 0..400; with scroll 380 and delta 50, target
            // becomes 400 and only 20 is consumed.
            target = Math.max(0, Math.min(target, (state.getItemCount() - 1) * itemSize));
        }
        // Returning only the part actually moved tells RecyclerView when an end of the list has
        // been reached.
        int consumed = target - scroll;
        scroll = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0) return;
        if (itemSize == 0) {
            pendingPosition = position;
        } else {
            // Once itemSize is known, the offset is set directly and requestLayout redraws at it.
            scroll = nearestScrollFor(position);
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // With no item size yet there is nothing to animate, so the call falls back to a jump that
        // waits in pendingPosition.
        if (itemSize == 0) {
            scrollToPosition(position);
            return;
        }
        // d is in pixels. smoothScrollBy feeds it through scrollBy, so the non-circular clamp
        // still applies.
        int d = nearestScrollFor(position) - scroll;
        if (orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, d);
        } else {
            recyclerView.smoothScrollBy(d, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The centre is reported only at rest, so a fling past several items tells the listeners
        // once.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyCenterItem();
        }
    }

    /** Pixels to scroll so that the item nearest the centre stands exactly in the centre. */
    public int getOffsetToCenter() {
        if (itemSize == 0) return 0;
        // Example: itemSize 100 and scroll 260 round to index 3, giving +40; scroll 240 rounds to
        // index 2, giving -40.
        return Math.round(scroll / (float) itemSize) * itemSize - scroll;
    }

    /** Adapter position of the item nearest the centre. */
    public int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0 || itemSize == 0) return RecyclerView.NO_POSITION;
        // Math.round takes the nearest index: with itemSize 100, a scroll of 250 gives index 3.
        return adapterPosition(Math.round(scroll / (float) itemSize), count);
    }

    private void notifyCenterItem() {
        int center = getCenterItemPosition();
        if (center == RecyclerView.NO_POSITION || center == centerItem) return;
        centerItem = center;
        // Listeners are called on a copy, so one that adds a listener during the callback does not
        // disturb the loop.
        for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
            listener.onCenterItemChanged(center);
        }
    }

    /** The scroll offset that brings position to the centre by the shortest way. */
    private int nearestScrollFor(int position) {
        int count = getItemCount();
        // Without wrapping there is one offset per position. An empty adapter also takes this
        // path, which avoids the modulo by zero below.
        if (!circleLayout || count == 0) return position * itemSize;
        int current = Math.round(scroll / (float) itemSize);
        int steps = position - adapterPosition(current, count);
        // Example: count 5, current index 0 (position 0), target position 4: steps 4 is over 2, so
        // it becomes -1 and scroll goes to index -1, one item back.
        if (steps > count / 2) steps -= count;
        if (steps < -count / 2) steps += count;
        return (current + steps) * itemSize;
    }

    private int adapterPosition(int index, int count) {
        // The second modulo makes negative indices positive: index -1 with count 5 gives (-1 + 5)
        // % 5 = 4.
        return ((index % count) + count) % count;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view goes to scrap first. The ones fetched again below come back from
        // scrap, and the rest are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0 || itemSize == 0) return;
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int start = vertical ? getPaddingTop() : getPaddingLeft();
        // length is the content size along the scroll axis, between the two paddings.
        int length = (vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight()) - start;
        int centerLine = start + length / 2;
        int centerIndex = Math.round(scroll / (float) itemSize);
        // Example: length 1000 and itemSize 300 give ceil(1.67) + 1 = 3, so indices centre-3 to
        // centre+3 are laid out, one more each side than can show.
        int half = (int) Math.ceil(length / 2f / itemSize) + 1;
        // Example: with 5 items half is at most 2, covering all five positions once; with 4 items
        // it is 1, so three are shown; with 1 or 2 items only the centre is shown.
        if (circleLayout) {
            // Each adapter position is shown once at most.
            half = Math.min(half, (count - 1) / 2);
        }
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            // A non-circular carousel leaves empty space past its ends instead of wrapping.
            if (!circleLayout && (i < 0 || i >= count)) continue;
            View child = recycler.getViewForPosition(adapterPosition(i, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            // offset is the item's distance from the centre line: itemSize 100, scroll 150, index
            // 2 gives +50.
            int offset = i * itemSize - scroll;
            if (vertical) {
                // Across the scroll axis, each child is centred between the paddings.
                int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                int top = centerLine - h / 2 + offset;
                layoutDecorated(child, left, top, left + w, top + h);
            } else {
                int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
                int left = centerLine - w / 2 + offset;
                layoutDecorated(child, left, top, left + w, top + h);
            }
            if (needScale && postLayoutListener != null) {
                postLayoutListener.transformChild(child, offset / (float) itemSize, orientation);
            }
        }
        // The scrap list is copied because recycleView takes views out of it during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        // The first fill with items reports the starting centre, since no scroll has come to rest
        // yet.
        if (centerItem == RecyclerView.NO_POSITION) notifyCenterItem();
    }
}
