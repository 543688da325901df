/*
 * A star image for one day: it starts dimmed, and setCurDay lights it once the completed day count
 * reaches its day.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.content.Context;
import android.util.AttributeSet;

import cn.garrotro.miao.R;

/**
 * 固定在弧线上的星星，一颗代表一天：已完成的天亮起，其余的变暗
 */
public class FixedStarItem extends StarItem {

    /**
     * The alpha of a star whose day is not yet done.
     */
    private static final float DIM_ALPHA = 0.3f;

    /**
     * 这颗星星代表的第几天（从1开始）
     */
    private int oneDay;

    public FixedStarItem(Context context) {
        this(context, null);
    }

    public FixedStarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.mipmap.task_home_star1);
        setAlpha(DIM_ALPHA);
    }

    public void setOneDay(int oneDay) {
        this.oneDay = oneDay;
    }

    /**
     * @param curDay 已完成的天数
     */
    public void setCurDay(int curDay) {
        // For a star with oneDay 3, curDay 2 gives 0.3 and curDay 3 gives 1. Until setOneDay is
        // called, oneDay is 0, so any curDay of 0 or more lights it.
        setAlpha(oneDay <= curDay ? 1f : DIM_ALPHA);
    }
}
