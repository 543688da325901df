// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only): the members the app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Header with a line of text: "pull to refresh", "release to refresh", "refreshing". */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView title;
    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#666666"));
        addView(title);
        setState(false, false);
    }

    /**
     * The flag is stored but never read, so no last-update time line ever shows. In the library
     * header, this flag shows or hides that line.
     */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        return this;
    }

    void setState(boolean release, boolean refreshing) {
        title.setText(refreshing ? "正在刷新..." : release ? "释放立即刷新" : "下拉可以刷新");
    }
}
