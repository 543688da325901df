/*
 * Tracks a downward drag that starts while the list's first row is on screen and grows a header
 * row by half the finger's travel. The state field and startY are shared between onTouchEvent and
 * showState. Once REFRESHING, touches are not tracked until onRefreshComplete resets the state to
 * PULL.
 */
package net.velsaro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top: a header row tells the state (pull,
 * release, refreshing); releasing past the header's height calls the refresh listener, and
 * onRefreshComplete folds the header away again.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * showState sets the state and the header's text together. onTouchEvent tracks drags in every
     * state except REFRESHING.
     */
    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESHING = 2;

    private final TextView header;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private int state = PULL;
    /**
     * The finger's y where the pull began, or -1 while no pull is being tracked.
     */
    private float startY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels: at density 2.0 this is 96 px, the pull needed to reach RELEASE.
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xff666666);
        // The header is added unselectable as the first row, so a first visible position of 0
        // means it is on screen.
        addHeaderView(header, null, false);
        showState(PULL, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Ends a refresh: the header folds away. */
    public void onRefreshComplete() {
        showState(PULL, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != REFRESHING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start here only when the list is at its top.
                    startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower down starts tracking from here once the list has
                    // scrolled back to its top.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = event.getY();
                    }
                    if (startY >= 0) {
                        // Half the finger's travel: moving 200 px down pulls 100 px, which at
                        // density 2.0 passes 96 and shows RELEASE.
                        int pulled = (int) ((event.getY() - startY) / 2);
                        // Moves back above the start point leave the header as it is.
                        if (pulled > 0) {
                            showState(pulled >= headerHeight ? RELEASE : PULL, pulled);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a real lift in RELEASE refreshes. A cancel, or a lift short of the
                    // header's height, folds the header away.
                    if (state == RELEASE && event.getAction() == MotionEvent.ACTION_UP) {
                        showState(REFRESHING, headerHeight);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        showState(PULL, 0);
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        // Every event still reaches the list, so it keeps scrolling and clicking as usual.
        return super.onTouchEvent(event);
    }

    private void showState(int newState, int height) {
        state = newState;
        header.setText(newState == REFRESHING ? "正在刷新…" : newState == RELEASE ? "松开刷新" : "下拉刷新");
        // The height never goes below 1 px, and at 0 the row is made invisible rather than gone,
        // so it keeps its place.
        header.setHeight(Math.max(height, 1));
        header.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
    }
}
