/*
 * Abstract base for cards in StackCardsView: holds the context and swipe settings, while each
 * subclass builds its own view in getView.
 */
package cn.garrotro.miao.diet.mvp.IdentifyResult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardItem {

    public abstract View getView(View recycleView, ViewGroup parent);

    protected Context context;

    public boolean fastDismissAllowed = true;

    /**
     * 可滑出的方向
     */
    public int dismissDir = 15;

    int defaultSwipeDir = 15;

    int fallbackDir = 8;

    public BaseCardItem(Context context) {
        this.context = context;
    }

}
