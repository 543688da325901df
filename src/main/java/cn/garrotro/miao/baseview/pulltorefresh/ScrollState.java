package cn.garrotro.miao.baseview.pulltorefresh;

/**
 * Direction of the last scroll when the finger is lifted.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
