package cn.garrotro.miao.bottombar;

/**
 * 底部导航角标消失的回调，id 为角标所在的标签
 */
public interface BadgeDismissListener {
    void onDismiss(int id);
}
