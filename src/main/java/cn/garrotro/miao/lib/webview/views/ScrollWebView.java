/*
 * WebView subclass that passes vertical scroll offsets and the current scale to a single
 * registered listener, except at the top and bottom of the page.
 */
package cn.garrotro.miao.lib.webview.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.garrotro.miao.browser.MWebView;

public class ScrollWebView extends MWebView {
    public OnScrollChangeListener scrollChangeListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    /**
     * Content height times scale gives the rendered height; e.g. 2000 × 1.5 = 3000 against 800 +
     * 2200 = 3000 differs by under 1, so the bottom is skipped, as is scrollY 0.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //处于webview最底端或顶端时不回调
        if (!(Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) && getScrollY() != 0) {
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChanged(t, getScale());
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }


    public interface OnScrollChangeListener {
        void onScrollChanged(int scrollY, float currentScale);
    }

}
