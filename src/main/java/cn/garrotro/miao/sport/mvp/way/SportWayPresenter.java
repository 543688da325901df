/*
 * Passes page requests straight to the model, which reports back through the listener that
 * BasePresenter registers in attach.
 */
package cn.garrotro.miao.sport.mvp.way;

import android.content.Context;

import cn.garrotro.miao.sport.mvp.base.BasePresenter;
import cn.garrotro.miao.sport.ui.SportWay;

/**
 * 运动方式页的 presenter：请求交给模型，结果回到页面。
 */
public class SportWayPresenter extends BasePresenter<SportWay, SportWayModel> {

    @Override
    public void getData(Context context, String url) {
        model.getData(context, url);
    }
}
