/*
 * Static UI helper that holds the Application passed to init and derives a cached screen-size
 * class from its configuration. init must run first; otherwise getContext, getScreenType and
 * isTablet throw ExceptionInInitializerError through ensureInitialized. The screen type is
 * computed once per process, so later configuration changes are not picked up.
 */
package cn.syberix.uikit;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.syberix.uikit.UIConsts.ScreenType;
import cn.syberix.uikit.logs.UILog;

public class UIkit {

    private static Application application;
    private volatile static UIkit instance = null;
    private static boolean screenTypeCached;
    private static int screenType;

    private UIkit() {
    }

    private static void ensureInitialized() {
        if (application == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用 XUI.init() 初始化！");
        }
    }

    public static void debug(String message) {
        UILog.debug(message);
    }

    public static Context getContext() {
        ensureInitialized();
        return application;
    }

    /**
     * Double-checked locking on a volatile field yields one instance. All state lives in static
     * fields, so the instance carries none.
     */
    public static UIkit getInstance() {
        if (instance == null) {
            synchronized (UIkit.class) {
                if (instance == null) {
                    instance = new UIkit();
                }
            }
        }
        return instance;
    }

    /**
     * 获取屏幕类型
     */
    public static int getScreenType() {
        // The flag, not a sentinel value, marks the cache as filled, so only the first call reads
        // the configuration.
        if (!screenTypeCached) {
            screenType = computeScreenType(getContext());
            screenTypeCached = true;
        }
        return screenType;
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet() {
        // Both calls read the same cached value after the first computation.
        return getScreenType() == ScreenType.SMALL_TABLET || getScreenType() == ScreenType.BIG_TABLET;
    }

    public static void debug(boolean logDebug) {
        UILog.debug(logDebug);
    }

    /**
     * 计算屏幕类型，即该设备是何类型
     */
    private static int computeScreenType(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masking keeps only the size bits, whose constants ascend from SMALL through NORMAL to
        // LARGE and XLARGE. LARGE gives SMALL_TABLET, XLARGE gives BIG_TABLET, and anything below
        // LARGE gives PHONE.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                return ScreenType.BIG_TABLET;
            }
            return ScreenType.SMALL_TABLET;
        }
        return ScreenType.PHONE;
    }
}
