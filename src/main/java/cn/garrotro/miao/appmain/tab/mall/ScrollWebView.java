/*
 * Extends the app's web view to pass vertical scrolling to one registered listener, but only while
 * the page is between its top and its bottom. The pull-to-refresh flag is stored and logged but
 * does not decide what is forwarded.
 */
package cn.garrotro.miao.appmain.tab.mall;

import android.content.Context;
import android.util.AttributeSet;

import cn.garrotro.miao.browser.MWebView;
import cn.garrotro.miao.utils.CommonLog;

public class ScrollWebView extends MWebView {
    public OnScrollChangeListener listener;
    private boolean pulltorefresh=false;

    public boolean isPulltorefresh() {
        return pulltorefresh;
    }

    public void setPulltorefresh(boolean pulltorefresh) {
        this.pulltorefresh = pulltorefresh;
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height is scaled by the zoom so it can be compared with view pixels, e.g. 500 ×
        // 2.0 = 1000.
        float webViewContentHeight = getContentHeight() * getScale();
        float webViewCurrentHeight = (getHeight() + getScrollY());
        CommonLog.d("cjycjycjy","pulltorefresh = " + pulltorefresh);
        // With a 400-high view scrolled to 600, 400 + 600 = 1000 is within 1 of that content
        // height, so the event counts as the bottom and is dropped.
        if (Math.abs(webViewContentHeight - webViewCurrentHeight)<1) {//已经处于底端
        }
        else if(getScrollY()==0){
        }
        else{
            // The listener gets the new top offset and the current zoom scale.
            if (listener!=null)
                listener.onScrollChanged(t,getScale());
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener lis){
        listener=lis;
    }

    public interface OnScrollChangeListener{
        void onScrollChanged(int scrollY,float mx);
    }

}
