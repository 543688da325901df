// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only): the members the app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Header with a second floor: pulled past floorRage times its height it opens (its children fill
 * the layout) until finishTwoLevel. The floor settings are plain properties here; the refresh layout it stands in
 * moves its content off and back as it opens and closes.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {

    private int floorDuration = 1000;
    private float floorRage = 1.9f;
    private float refreshRage = 1f;
    private boolean enablePullToCloseTwoLevel = true;
    private boolean opened;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFloorDuration() {
        return floorDuration;
    }

    public void setFloorDuration(int floorDuration) {
        this.floorDuration = floorDuration;
    }

    public float getFloorRage() {
        return floorRage;
    }

    public void setFloorRage(float floorRage) {
        this.floorRage = floorRage;
    }

    public float getRefreshRage() {
        return refreshRage;
    }

    public void setRefreshRage(float refreshRage) {
        this.refreshRage = refreshRage;
    }

    public TwoLevelHeader setEnablePullToCloseTwoLevel(boolean enable) {
        this.enablePullToCloseTwoLevel = enable;
        return this;
    }

    public boolean isEnablePullToCloseTwoLevel() {
        return enablePullToCloseTwoLevel;
    }

    public TwoLevelHeader openTwoLevel(boolean withOnTwoLevelListener) {
        boolean was = opened;
        opened = true;
        setVisibility(VISIBLE);
        if (!was && getParent() instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) getParent()).onTwoLevelChanged(this, true);
        }
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        boolean was = opened;
        opened = false;
        if (was && getParent() instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) getParent()).onTwoLevelChanged(this, false);
        }
        return this;
    }

    /** Open, the second floor fills the layout. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (opened && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isOpened() {
        return opened;
    }
}
