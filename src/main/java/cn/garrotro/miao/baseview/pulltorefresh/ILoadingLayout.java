package cn.garrotro.miao.baseview.pulltorefresh;

/**
 * The header or footer of a {@link PullToRefreshBase}: shows the state of the pull.
 */
public interface ILoadingLayout {

    enum State {
        NONE,
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        LOADING,
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /** Height that must be pulled out before a release refreshes. */
    int getContentSize();

    /** @param scale pulled distance over {@link #getContentSize()} */
    void onPull(float scale);
}
