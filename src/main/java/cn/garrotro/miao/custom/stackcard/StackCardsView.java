/*
 * Builds up to three adapter cards as full-size children and lets the user drag the top one. Touch
 * goes first through onInterceptTouchEvent, which records the down point and takes over on the
 * first move. It then goes to onTouchEvent, which moves the card, reports progress and, on
 * release, either flies the card off or springs it back. The adapter's link back to this view lets
 * notifyDataSetChanged rebuild the stack through fill.
 */
package cn.garrotro.miao.custom.stackcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards: the adapter's first card lies on top and the next ones peek out below it.
 * The top card follows the finger; let go far enough in a direction its item allows and it flies
 * off, and the listeners hear of it. Directions are bit flags, so 15 allows all four.
 */
public class StackCardsView extends FrameLayout {
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;
    /**
     * fill builds at most this many items, positions 0 to 2; later items get no view.
     */
    private static final int VISIBLE_CARDS = 3;

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        /**
         * progress runs from 0 to 1, and direction is one flag from the dominant axis of the drag.
         */
        void onCardScrolled(View view, float progress, int direction);
    }

    /**
     * Gives the cards and the directions each may leave by.
     */
    public abstract static class Adapter {
        private StackCardsView host;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Bit mask of the directions the item may leave by; only position 0 is asked, on release.
         */
        public int getDismissDirection(int position) {
            return SWIPE_ALL;
        }

        public boolean isFastDismissAllowed(int position) {
            return true;
        }

        /**
         * Does nothing until setAdapter has linked this adapter to a view.
         */
        public void notifyDataSetChanged() {
            if (host != null) {
                host.fill();
            }
        }
    }

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private Adapter adapter;
    private View topCard;
    private float downX;
    private float downY;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.host = this;
        fill();
    }

    private void fill() {
        removeAllViews();
        topCard = null;
        if (adapter == null) {
            return;
        }
        int count = Math.min(VISIBLE_CARDS, adapter.getCount());
        // Each lower card sits 12 dp further down and 5% narrower: at density 2, card 1 is 24 px
        // down at scale 0.95 and card 2 is 48 px down at 0.9.
        float step = 12 * getResources().getDisplayMetrics().density;
        // the lowest card first, so the first item ends on top
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(card, params);
            card.setTranslationY(i * step);
            card.setScaleX(1 - i * 0.05f);
            if (i == 0) {
                topCard = card;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is kept here because a child may consume ACTION_DOWN, and then
        // onTouchEvent never sees it but still needs it for the move deltas.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        // Only a move is intercepted, so taps still reach the card's own views.
        return topCard != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setTranslationY(dy);
                // Example: in a 1000 by 2000 px view, dx 250 and dy 100 give max(0.25, 0.05) =
                // 0.25; past the full width or height it stays at 1.
                float progress = Math.min(1f, Math.max(Math.abs(dx) / getWidth(), Math.abs(dy) / getHeight()));
                // Iterates a copy so a listener may remove itself during the callback.
                for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                    listener.onCardScrolled(topCard, progress, direction(dx, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is judged like a release, so it too can dismiss the card.
            case MotionEvent.ACTION_CANCEL:
                int direction = direction(dx, dy);
                // Example: with width 900, dx -350 passes 300 and the direction is left, so the
                // card goes only if item 0's mask has SWIPE_LEFT; otherwise it springs back.
                boolean far = Math.abs(dx) > getWidth() / 3f || Math.abs(dy) > getHeight() / 3f;
                if (far && (adapter.getDismissDirection(0) & direction) != 0) {
                    dismissTop(direction, dx, dy);
                } else {
                    topCard.animate().translationX(0).translationY(0).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The larger axis decides; a tie, including no movement at all, counts as horizontal, and dx 0
     * then reads as right.
     */
    private int direction(float dx, float dy) {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        }
        return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
    }

    /**
     * topCard is cleared at once, so touches are ignored until fill runs again. The card moves to
     * three times its drag offset while fading and stays a child of this view. Listeners hear of
     * it only when the 200 ms animation ends.
     */
    private void dismissTop(final int direction, float dx, float dy) {
        final View card = topCard;
        topCard = null;
        card.animate().translationX(dx * 3).translationY(dy * 3).alpha(0).setDuration(200)
                .withEndAction(() -> {
                    for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                        listener.onCardDismiss(direction);
                    }
                }).start();
    }
}
