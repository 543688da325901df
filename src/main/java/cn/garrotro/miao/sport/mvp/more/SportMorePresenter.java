/*
 * Handles the more page's actions: device state requests go to the model, and the two buttons open
 * the device list and the history screen. Every method does nothing after detach.
 */
package cn.garrotro.miao.sport.mvp.more;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.garrotro.miao.dataswap.route.JumpAction;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.mvp.base.BasePresenter;
import cn.garrotro.miao.sport.ui.SportHistory;
import cn.garrotro.miao.sport.ui.SportMore;

/**
 * 运动更多页的 presenter：设备状态交给模型取；打开我的设备、运动历史；
 * 点数据源那一行与点它的勾选框相同。
 */
public class SportMorePresenter extends BasePresenter<SportMore, SportMoreModel> {

    @Override
    public void getData(Context context, String url) {
        if (model != null) {
            model.getData(context, url);
        }
    }

    public void openDeviceList() {
        if (view != null) {
            // Uses the module jump router with JumpAction.MYDEVICE_ACTIVITY and an empty intent
            // rather than a direct class reference.
            ModuleJumpUtil_New.toJump(view, JumpAction.MYDEVICE_ACTIVITY, new Intent(), true);
        }
    }

    public void openHistory() {
        if (view != null) {
            view.startActivity(new Intent(view, SportHistory.class));
        }
    }

    /**
     * The row argument is not used; the click is forwarded to cb_data_source only while that box
     * is clickable, so a disabled box is not toggled by tapping its row.
     */
    public void onDataSourceClick(View row) {
        if (view == null) {
            return;
        }
        View box = view.findViewById(R.id.cb_data_source);
        if (box != null && box.isClickable()) {
            box.performClick();
        }
    }
}
