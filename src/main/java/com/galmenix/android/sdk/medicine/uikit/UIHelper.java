/*
 * Static UI helpers: hiding and showing the soft keyboard, WebView settings, RecyclerView dividers
 * and setup, a screen-height offset and a fast-click guard. Every divider builder takes its color
 * from medicine_uikit_line_color, and the builders differ only in their margin and size arguments.
 * initRecycler combines the one-argument divider with a vertical LinearLayoutManager, the same
 * divider that HHListAct.addDivider uses. The only state kept is lastClickTime, one static
 * timestamp shared by every caller of isFastClick.
 */
package com.galmenix.android.sdk.medicine.uikit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.sdk.hhmedicinesdk.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * common tool for ui
 */

public class UIHelper {

    /**
     * 关闭键盘
     */
    public static void closeSoftKeyboard(Context context) {
        // Returns early unless the context is an activity with a focused view, because that view's
        // window token is what hideSoftInputFromWindow needs.
        if (context == null ||
                !(context instanceof Activity) ||
                ((Activity) context).getCurrentFocus() == null)
            return;
        try {
            View pView = ((Activity) context).getCurrentFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) pView.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
            pView.clearFocus();
            if (null != mInputMethodManager) {
                mInputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void configWeb(WebView webView) {
        if (webView == null) return;
        WebSettings set = webView.getSettings();
        // Caching is turned off both for the app cache and for ordinary loads (LOAD_NO_CACHE), so
        // every page request goes to the network.
        set.setAppCacheEnabled(false);
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持js
        set.setJavaScriptEnabled(true);
        // Together with the wide viewport, overview mode lays the page out at its viewport-meta
        // width and zooms out to fit the screen.
        set.setLoadWithOverviewMode(true);
        set.setUseWideViewPort(true);
        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);
        // 开启 缩小
        set.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists from API 21 onward. Compatibility mode lets an https page
            // load some http resources.
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // File URLs are blocked from reaching other files or other origins, even with JavaScript
        // enabled.
        set.setAllowFileAccessFromFileURLs(false);
        set.setAllowUniversalAccessFromFileURLs(false);
    }

    public static HorizontalDividerItemDecoration getRecyclerDiver(Context context, int margin, int size) {
        int color = ContextCompat.getColor(context, R.color.medicine_uikit_line_color);
        // size is the divider thickness in pixels, and the builder gets margin and 0 as its two
        // margin values.
        return new HorizontalDividerItemDecoration.Builder(context)
                .color(color).size(size).margin(margin, 0).build();
    }

    public static HorizontalDividerItemDecoration getRecyclerDiver(Context context) {
        // getDimension returns pixels as a float and the cast truncates it, so 15.75 px becomes
        // 15. The thickness is fixed at 1 px.
        int margin = (int) context.getResources().getDimension(R.dimen.uikit_horizontal_margin);
        return getRecyclerDiver(context, margin, 1);
    }

    public static HorizontalDividerItemDecoration getRecyclerDiver(Context context, int horizonMargin, int verticalMargin, int size) {
        int color = ContextCompat.getColor(context, R.color.medicine_uikit_line_color);
        return new HorizontalDividerItemDecoration.Builder(context)
                .color(color).size(size).margin(horizonMargin, verticalMargin).build();
    }

    public static void initRecycler(Context context, RecyclerView recycler) {
        // Any failure, such as a null recycler, is printed and swallowed, which can leave the
        // recycler partly configured.
        try {
            recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recycler.setLayoutManager(new LinearLayoutManager(context));
            recycler.addItemDecoration(getRecyclerDiver(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: for clicks at 1000 ms and 1300 ms, the second is within 500 ms, so it is
        // reported as fast and lastClickTime is not moved. A third click at 1550 ms is still
        // measured from 1000 and is accepted.
        if (now - lastClickTime < 500) return true;
        lastClickTime = now;
        return false;
    }

    public static void closeSoftKeyboard(View view) {
        // A view that is not attached to a window has no token, so there is nothing to hide.
        if (view == null || view.getWindowToken() == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openSoftKeyboard(EditText edt) {
        if (edt == null) return;
        // Both focusable flags are forced on first, because requestFocus fails on a view that
        // cannot take focus, and showSoftInput acts on the focused view.
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edt, 0);
        }
    }

    public static int screenOffset(Activity activity, View v) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Absolute difference between the display height in pixels and the view's last measured
        // height. For example, a 2000 px display and an 1800 px view give 200, and an unmeasured
        // view gives the full display height.
        return Math.abs(dm.heightPixels - v.getMeasuredHeight());
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
            // so a second call closes it again.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
