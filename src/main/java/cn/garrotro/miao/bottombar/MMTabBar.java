package cn.garrotro.miao.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom tab bar a home skin (AppHomeNewSkin) asks to select a tab; each child is one tab and the selected one
 * is marked selected. Written from its callers.
 */
public class MMTabBar extends LinearLayout {

    public MMTabBar(Context context) {
        super(context);
    }

    public MMTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
