/*
 * Fades the title bar and status bar from transparent to white as the web view scrolls down. With
 * the light style, it also darkens the title bar's icons and text from white to black at the same
 * rate. setUsable registers or removes this object as the web view's scroll listener and resets
 * the accumulated offset. onScrollChange then turns that offset into an alpha, capped at 1, over a
 * 500-pixel range less the title bar height.
 */
package cn.garrotro.miao.lib.webview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollUtils;
import cn.garrotro.miao.browser.MWebView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonLog;

/**
 * 处理webview沉浸式
 */
@SuppressLint("NewApi")
public class TransparentHeader implements View.OnScrollChangeListener {

    private MWebView mWebView;    //监听的view

    private MTitleBarView mTitleBarView;  //头部标题栏

    private MiaoActivity mMiaoActivity;

    private int mTotalOffset;  //监听view一共滑动的距离

    private boolean isUsable = false;  //是否启动效果

    private boolean darkTitleStyle;     /** {@code true} 使用黑色文字的配色 */

    public TransparentHeader(MiaoActivity miaoActivity, MWebView webView, MTitleBarView titleBarView) {
        mWebView = webView;
        mTitleBarView = titleBarView;
        mMiaoActivity = miaoActivity;
    }

    private void changeViewColor(View view, int color) {
        if (view == null) return;
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable transformationDrawable = DrawableCompat.wrap(imageView.getDrawable());
            DrawableCompat.setTint(transformationDrawable, color);
            imageView.setImageDrawable(transformationDrawable);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
        }
    }

    /**
     * Maps alpha to an opaque grey. Alpha 0 gives 255 per channel (white), alpha 1 gives 0
     * (black), and alpha 0.5 gives 127, which is 0xFF7F7F7F. Each channel is clamped to 0..255, so
     * alpha outside 0..1 cannot spill into a neighbouring channel.
     */
    private int getColorWithAlpha(float alpha) {
        int white = (int) (255 * (1 - alpha));
        return Color.BLACK + (Math.min(0xFF, Math.max(0x00, white)) <<
                16) + (Math.min(0xFF, Math.max(0x00, white)) << 8) +
                Math.min(0xFF, Math.max(0x00, white));
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (isUsable) {
            // The offset is summed from deltas instead of read from scrollY, so it counts from the
            // last setUsable call. Example: a 100 px title bar leaves a 400 px range, so 200 px of
            // scrolling gives alpha 0.5.
            mTotalOffset += (scrollY - oldScrollY);
            int headerLimit = 500;  //可根据request需求设置变换标尺
            float realHeaderLimit = headerLimit - mTitleBarView.getHeight();
            float alpha = Math.min(1, mTotalOffset / realHeaderLimit);
            int ARGB = ScrollUtils.getColorWithAlpha(alpha, Color.WHITE);
            mTitleBarView.setBackgroundColor(ARGB);
            mMiaoActivity.setStatusBarBackgroundColor(ARGB);

            // Only the light style is recolored. Any failure while tinting is logged, and
            // scrolling goes on.
            try {
                if (!darkTitleStyle) {
                    int white = getColorWithAlpha(alpha);
                    changeViewColor(mTitleBarView.getLeftViewAt(0), white);
                    changeViewColor(mTitleBarView.getCenterViewAt(0), white);
                    changeViewColor(mTitleBarView.getRightViewAt(0), white);
                    changeViewColor(mTitleBarView.getRightViewAt(1), white);
                    changeViewColor(mTitleBarView.getRightViewAt(2), white);
                }
            } catch (Throwable e) {
                CommonLog.e("出现异常了，无法转换：" + e.toString());
            }
        }
    }

    /**
     * 开启或关闭滚动渐变效果
     */
    public void setUsable(boolean usable,boolean darkTitleStyle) {
        if (usable) {
            mWebView.setOnScrollChangeListener(this);
        } else {
            mWebView.setOnScrollChangeListener(null);
        }
        this.darkTitleStyle = darkTitleStyle;
        isUsable = usable;
        // The fade restarts from zero offset on every call, whatever the web view's current scroll
        // position.
        mTotalOffset = 0;
    }
}
