package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip above the list; it tells when the list was last brought up to date.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    public HeaderLoadingLayout(Context context) {
        super(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefreshing() {
        CharSequence label = getLastUpdatedLabel();
        hintView.setText(label == null ? "正在刷新..." : "正在刷新... " + label);
    }
}
