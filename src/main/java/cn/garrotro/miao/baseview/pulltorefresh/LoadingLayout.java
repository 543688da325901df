package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip shown above or below a refreshable view: one line of text telling the state of the pull.
 */
public abstract class LoadingLayout extends LinearLayout {

    protected final TextView hintView;
    private CharSequence lastUpdatedLabel;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        hintView.setPadding(0, pad, 0, pad);
        addView(hintView);
    }

    public void setHeaderBackGround(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public CharSequence getLastUpdatedLabel() {
        return lastUpdatedLabel;
    }

    /** Back to rest: the strip shows nothing. */
    public void reset() {
        hintView.setText(null);
    }

    public void onRefreshing() {
        hintView.setText("正在加载...");
    }

    public void onNoMoreData() {
        hintView.setText("没有更多数据了");
    }
}
