/*
 * Forwards the energy page's date to its model; the result reaches the page through the listener
 * callbacks that BasePresenter registers in attach.
 */
package cn.garrotro.miao.sport.mvp.power;

import android.content.Context;

import cn.garrotro.miao.sport.mvp.base.BasePresenter;
import cn.garrotro.miao.sport.ui.SportPowerConsumption;

/**
 * 能量消耗页的 presenter（页面把它声明在 presenter 的位置）：按日期向模型取数据。
 */
public class SportPowerView extends BasePresenter<SportPowerConsumption, SportPowerPresenter> {

    @Override
    public void getData(Context context, String date) {
        model.getData(context, date);
    }
}
