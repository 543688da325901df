package cn.garrotro.miao.love.view;

/**
 * 左右滑动的回调：next 为 true 表示向左滑（下一页），false 表示向右滑（上一页）
 */
public interface GestureListenerCallBack {
    void callBack(boolean next);
}
