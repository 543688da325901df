/*
 * Popup menu whose four items all report clicks to one listener from the caller, who tells them
 * apart by view id. It inflates its layout, fixes the width at 116 dp converted to pixels, and
 * lets the height follow the content. It is focusable and has a transparent background. Touches on
 * the content view dismiss the popup when the finger is released above the top edge of the
 * pop_layout child.
 */
package cn.garrotro.miao.diagnose.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

public class MorePopupWindow extends PopupWindow {

    public MorePopupWindow(final Activity context, View.OnClickListener onClickListener) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.diagnose_popup_more_dialog, null);

        // 减去底部系统栏高度的显示高度
        final int showHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        // 窗口的宽度
        final int showWidth = context.getWindowManager().getDefaultDisplay().getWidth();

        view.findViewById(R.id.ll_item01).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_item02).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_item03).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_item04).setOnClickListener(onClickListener);

        setContentView(view);
        setWidth(DensityUtil.dip2px(context, 116));
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));


        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only ACTION_UP is checked, using y relative to the content view. For example,
                // with pop_layout's top at 40 px, a release at y=20 dismisses the popup and one at
                // y=60 does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes the event, so the content view's own onTouchEvent does
                // not run for touches that reach this listener.
                return true;
            }
        });

    }

}
