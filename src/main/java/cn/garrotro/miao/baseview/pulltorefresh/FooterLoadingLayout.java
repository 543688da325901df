package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip below the list, shown while the next page loads.
 */
public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
