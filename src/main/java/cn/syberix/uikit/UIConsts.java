/*
 * Integer screen-size classes returned by UIkit.getScreenType; larger values mean larger screens.
 */
package cn.syberix.uikit;

public final class UIConsts {

    /**
     * 屏幕类型
     */
    public static final class ScreenType {

        public static final int PHONE = 1;
        public static final int SMALL_TABLET = 2;
        public static final int BIG_TABLET = 3;
    }
}
