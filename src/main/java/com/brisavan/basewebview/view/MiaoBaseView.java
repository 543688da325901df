package com.brisavan.basewebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 组合视图的基类：载入 getLayoutId 的布局，再 findviews、setListener
 */
public abstract class MiaoBaseView extends FrameLayout {
    protected Context mContext;

    public MiaoBaseView(Context context) {
        this(context, null);
    }

    public MiaoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View v = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        findviews(v);
        setListener();
    }

    protected abstract int getLayoutId();

    protected abstract void findviews(View v);

    protected abstract void setListener();
}
