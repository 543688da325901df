/*
 * A popup menu that inflates a small layout with two clickable items and sends both clicks to one
 * listener supplied by the caller. It is 116dp wide and focusable, and it closes when a touch is
 * released above its inner pop_layout area.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.util.DensityUtil;

public class SportMorePopupWindow  extends PopupWindow {

    public SportMorePopupWindow(final Activity context, View.OnClickListener itemsOnClick)  {

        super(context);
        // Inflated with no parent, because PopupWindow supplies its own container when shown.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sport_popup_more_dialog, null);
        final int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // Both items share one listener, so the caller tells them apart by the clicked view's id.
        view.findViewById(R.id.ll_item01).setOnClickListener(itemsOnClick);

        view.findViewById(R.id.ll_item02).setOnClickListener(itemsOnClick);
//        The Height and Width of the PopupWindow
        setContentView(view);

        // DensityUtil converts the fixed 116dp width into pixels for the device's screen density.
        setWidth(DensityUtil.dip2px(context,116));
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background (color 0, fully transparent) lets the focusable popup react to
        // outside touches without drawing a default frame.
        setBackgroundDrawable(new ColorDrawable(0));

//        When we touch the external region of popupwindow it closes。
// 当我们触碰弹出菜单的外部区域时，弹窗消失。
        view.setOnTouchListener((v, event) -> {
            if (view != null) {
                // pop_layout's top edge, in the root view's coordinates, marks where the visible
                // menu starts. The touch y uses the same coordinates.
                int height = view.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release above the menu closes it. For example, with the top at 40px,
                    // a release at y=10 dismisses and one at y=60 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
            }
            // Returning true consumes every touch on the root view, including those inside the
            // menu area.
            return true;
        });
    }
}
