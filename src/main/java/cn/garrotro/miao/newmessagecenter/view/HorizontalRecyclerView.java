/*
 * Keeps a horizontally scrolling list usable inside a pager that can be switched off.
 * HorizontalRecyclerView watches its own touch stream and, while a drag is mostly sideways, tells
 * the nearest NewNoScrollViewPager ancestor to stop intercepting and handling touches, so the list
 * keeps the swipe. NewNoScrollViewPager holds only that on/off flag. The flag is turned back on at
 * the start of every dispatched event and on release, so the pager recovers once the gesture ends.
 */
package cn.garrotro.miao.newmessagecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 父容器用NoScrollViewPager，开启/禁用 父容器ViewPager的滑动
     * @param isNoScroll
     */
    private void setPagerNoScroll(boolean isNoScroll) {
        // Walks up from the direct parent until it lands on a NewNoScrollViewPager, which is kept
        // for later calls; if none is found before the root, nothing is set.
        if (!(parentPager instanceof NewNoScrollViewPager)) {
            parentPager = getParent();
            while (parentPager != null && !(parentPager instanceof NewNoScrollViewPager)) {
                parentPager = parentPager.getParent();
            }
        }
        if (parentPager instanceof NewNoScrollViewPager) {
            NewNoScrollViewPager pager = (NewNoScrollViewPager) parentPager;
            pager.setNoScroll(isNoScroll);
        }
    }

    /**
     * Filled lazily by setPagerNoScroll; stays non-pager when no ancestor pager exists, so the
     * upward search is repeated on each call.
     */
    private ViewParent parentPager; //父容器
    /**
     * Position of the last ACTION_DOWN, compared with each ACTION_MOVE to decide the drag
     * direction.
     */
    private float downX;  //按下的点
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Runs for every action, including ones not matched below, so the pager is re-enabled
        // unless this event's MOVE branch disables it again.
        setPagerNoScroll(false); //开启父容器ViewPager滑动
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                // Ties count as horizontal: down at (100,200), move to (130,210) gives 30 >= 10
                // and locks the pager; move to (105,260) gives 5 < 60 and frees it.
                if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
                    setPagerNoScroll(true);  //禁用
                } else {
                    setPagerNoScroll(false);  //打开ViewPager
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = 0f;
                downY = 0f;

                setPagerNoScroll(false);
                break;
        }
        return super.dispatchTouchEvent(e);
    }


}
