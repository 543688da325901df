/*
 * Keeps two visitor values in the private miao_visitor preferences: a random gid created on first
 * request and then reused, and a pn that falls back to the app's package name.
 */
package cn.jalvovio.visitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * 访客标识：gid 在第一次取时生成并保存，之后不变；pn 为接入方的包名
 */
public class MiaoVisitorManager {
    private static final String SP = "miao_visitor";
    /**
     * Only adds a log line of the gid in getGID.
     */
    private static boolean debug;

    /**
     * synchronized so two first callers cannot each create and save a different gid.
     */
    public static synchronized String getGID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String gid = sp.getString("gid", null);
        if (gid == null) {
            // A random UUID without hyphens: 32 hex characters.
            gid = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but reads in this process see the new value
            // at once.
            sp.edit().putString("gid", gid).apply();
        }
        if (debug) {
            Log.d("MiaoVisitor", "gid " + gid);
        }
        return gid;
    }

    public static void setPN(Context context, String pn) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString("pn", pn).apply();
    }

    public static String getPN(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString("pn", context.getPackageName());
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
