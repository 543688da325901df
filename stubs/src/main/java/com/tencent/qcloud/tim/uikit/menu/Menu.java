// Stand-in for Tencent's IM UI kit (TUIKit, not published): the "+" menu of the conversation title bar. The app
// adds no entries to it, so it opens empty.
package com.tencent.qcloud.tim.uikit.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class Menu {
    private final PopupWindow mMenuWindow;
    private final View mAttach;

    public Menu(Activity activity, View attach, int actionType) {
        mAttach = attach;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        mMenuWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMenuWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return mMenuWindow.isShowing();
    }

    public void show() {
        mMenuWindow.showAsDropDown(mAttach);
    }

    public void hide() {
        mMenuWindow.dismiss();
    }
}
