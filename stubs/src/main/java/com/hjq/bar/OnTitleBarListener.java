// Stand-in for TitleBar's click listener (com.github.getActivity:TitleBar, JitPack only).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
