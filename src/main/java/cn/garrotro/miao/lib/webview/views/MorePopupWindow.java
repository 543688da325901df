/*
 * Focusable popup menu with share and message rows that report to one caller-supplied listener,
 * plus a badge showing unread messages. The window is half the screen width less 90 dp, wraps its
 * height and has a transparent background. A release above pop_layout closes it. Each
 * showAsDropDown call with offsets also requests the unread count from AppNetModel and updates the
 * badge when the answer arrives.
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
import android.widget.TextView;

import cn.garrotro.data.entity.messagecenter.UnReadMessageBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.utils.DensityUtil;

import java.util.HashMap;

public class MorePopupWindow extends PopupWindow {

    private View contentView;
    private TextView messageTipText;

    public ViewGroup share_item;
    public ViewGroup message_item;

    /**
     * Both rows share the listener l, so it must tell them apart by the clicked view.
     */
    public MorePopupWindow(final Activity context, View.OnClickListener l) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.h5_child_popup_dialog2, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        share_item = (ViewGroup) contentView.findViewById(R.id.share_item);
        share_item.setOnClickListener(l);
        message_item = (ViewGroup) contentView.findViewById(R.id.message_item);
        message_item.setOnClickListener(l);
        // Badge text view; only the unread-count response in showAsDropDown updates it.
        messageTipText = (TextView) contentView.findViewById(R.id.message_item_tip);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 2 - DensityUtil.dip2px(context, 90));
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

                // y is relative to contentView; a release above pop_layout's top edge dismisses
                // the window, and returning true consumes touches that no row took.
                View view = contentView.findViewById(R.id.pop_layout);
                int height = view.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The window shows first, so the badge keeps its previous text until the network response
        // arrives.
        super.showAsDropDown(anchor, xoff, yoff);
        // Raw HashMap holding the two fixed query parameters, passed as-is to the unread-count
        // request.
        HashMap queryMap = new HashMap<>();
        queryMap.put("secret_level","2");
        queryMap.put("detailFlag","false");
        AppNetModel.getInstance().getUnReadMessageCount(queryMap,new ProgressSuscriber<UnReadMessageBean>(){
            @Override
            public void onNext(UnReadMessageBean bean) {
                super.onNext(bean);
                if(bean!=null){
                    // A total of 0 hides the badge, 1 to 99 show the number, and more show 99+:
                    // 120 gives 99+. A null bean leaves the badge unchanged.
                    messageTipText.setVisibility((bean.getUnReadTotal()>0)?View.VISIBLE:View.GONE);
                    messageTipText.setText((bean.getUnReadTotal()>99)?"99+":String.valueOf(bean.getUnReadTotal()));
                }
            }

        });
    }
}
