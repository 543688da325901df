package cn.garrotro.miao.baseview.pulltorefresh;

/**
 * Helpers for views that change as a page scrolls.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * The colour with its alpha set from 0 (clear) to 1 (opaque); values outside are clamped.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        return a | (baseColor & 0x00FFFFFF);
    }
}
