/*
 * Builds a focusable popup menu from h5_child_popup_dialog with three clickable rows, all
 * reporting to one caller-supplied listener. The window is half the screen width less 50 dp, wraps
 * its content height and has a transparent background. Releasing a touch above the pop_layout
 * block dismisses it.
 */
package cn.garrotro.miao.lib.webview.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

public class ChildPopupWindow extends PopupWindow {

    private View contentView;

    public ViewGroup buy_item;
    public ViewGroup subsidy_item;
    public ViewGroup server_item;

    /**
     * The listener l is shared by buy_item, subsidy_item and server_item, so it must tell them
     * apart by the clicked view.
     */
    public ChildPopupWindow(final Activity context, View.OnClickListener l) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.h5_child_popup_dialog, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // Screen width in pixels from the default display; it sets the popup width below.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        buy_item = (ViewGroup) contentView.findViewById(R.id.buy_item);
        buy_item.setOnClickListener(l);
        subsidy_item = (ViewGroup) contentView.findViewById(R.id.subsidy_item);
        subsidy_item.setOnClickListener(l);
        server_item = (ViewGroup) contentView.findViewById(R.id.server_item);
        server_item.setOnClickListener(l);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 2 - DensityUtil.dip2px(context, 50));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // The event's y is relative to contentView; a release above pop_layout's top edge,
                // outside the menu block, dismisses the window.
                View view = contentView.findViewById(R.id.pop_layout);
                int height = view.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches contentView; the rows with
                // click listeners receive their own touches before this listener sees them.
                return true;
            }
        });

    }
}
