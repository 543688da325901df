package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the header and footer of a {@link PullToRefreshBase}: holds the view that
 * {@link #createLoadingView} gives and moves it through the pull states.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected View mContainer;
    /** The hint and the animation, when the loading view is the default one. */
    protected TextView mHintView;
    protected ImageView mImageView;
    private AnimationDrawable loadDrawable;
    private AnimationDrawable pullDownDrawable;
    private CharSequence lastUpdatedLabel;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = createLoadingView(context, attrs);
        if (mContainer != null) {
            addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setState(State.RESET);
    }

    /** The view shown while pulling; a subclass may give its own layout. */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setState(State state) {
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        onStateChanged(state);
    }

    /** Shows or hides the layout (a footer inside a list). */
    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public int getContentSize() {
        View content = mContainer != null ? mContainer : this;
        int height = content.getHeight() > 0 ? content.getHeight() : content.getMeasuredHeight();
        return height > 0 ? height : dp(60);
    }

    @Override
    public void onPull(float scale) {
    }

    /** Shows the state's hint and starts or stops the animation that belongs to it. */
    protected void onStateChanged(State state) {
        AnimationDrawable drawable = state == State.REFRESHING || state == State.LOADING
                ? loadDrawable : pullDownDrawable;
        if (mImageView != null && drawable != null) {
            mImageView.setImageDrawable(drawable);
            if (state == State.REFRESHING || state == State.LOADING) {
                drawable.start();
            } else {
                drawable.stop();
            }
        }
        if (mHintView != null) {
            mHintView.setText(hintOf(state));
        }
    }

    protected CharSequence hintOf(State state) {
        switch (state) {
            case PULL_TO_REFRESH:
                return "下拉可以刷新";
            case RELEASE_TO_REFRESH:
                return "松开后刷新";
            case REFRESHING:
            case LOADING:
                return "正在加载...";
            case NO_MORE_DATA:
                return "没有更多了";
            default:
                return lastUpdatedLabel != null ? lastUpdatedLabel : "";
        }
    }

    /** Background of the header: a colour resource, or 0 for none. */
    public void setHeaderBackGround(int resId) {
        setBackgroundResource(resId);
    }

    public void setLoadDrawable(AnimationDrawable drawable) {
        loadDrawable = drawable;
        onStateChanged(mCurState);
    }

    public void setPullDownDrawable(AnimationDrawable drawable) {
        pullDownDrawable = drawable;
        onStateChanged(mCurState);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }
}
