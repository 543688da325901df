/*
 * A header loading layout whose loading view comes from the diet_loadview resource.
 */
package cn.garrotro.miao.diet.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.pulltorefresh.HeaderLoadingLayout;

public class PullHeaderLoadLayout extends HeaderLoadingLayout {

    public PullHeaderLoadLayout(Context context) {
        super(context);
    }

    public PullHeaderLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // With a null root, this call does not turn the root element's layout attributes into
        // layout params.
        return LayoutInflater.from(context).inflate(R.layout.diet_loadview,null);
    }
}
