package cn.garrotro.miao.dataswap;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * The router's tables, generated at build time (com.alibaba.android.arouter.routes): ARouter
 * finds them by scanning the app's dex files, or, built with the arouter-register plugin, has
 * them handed to LogisticsCenter.register. This host runs no dex, so they are handed over here,
 * before ARouter.init, which then finds its own services among them.
 */
public class RouteTables {

    private static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$tim",
    };

    public static void load() {
        try {
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                // A table that is not in the build is skipped here: LogisticsCenter would log it
                // through ARouter.logger, which ARouter.init sets only later.
                try {
                    Class.forName(table);
                } catch (ClassNotFoundException notInTheBuild) {
                    continue;
                }
                register.invoke(null, table);
            }
        } catch (Exception e) {
            Log.e("RouteTables", "route tables not loaded", e);
        }
    }
}
