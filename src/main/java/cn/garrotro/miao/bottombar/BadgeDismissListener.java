package cn.garrotro.miao.bottombar;

/**
 * Told when the badge on a bottom-bar tab is dismissed; id names the tab.
 */
public interface BadgeDismissListener {
    void onDismiss(int id);
}
