/*
 * Defines the sleep main screen's view and presenter pair. The presenter loads three things: chart
 * data, the dates that have records, and one day's records. The view receives each result through
 * the matching callback. SleepMainPresenterBase binds to an IMPSleepMainView through
 * BaseMvpPresenter.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import android.content.Context;

import cn.garrotro.data.entity.MPSleepHaveBean;
import cn.garrotro.data.entity.SleepDetailListBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;

/**
 * 睡眠的主management层
 *
 */

public class MPSleepMainContract {

    interface IMPSleepMainView extends BaseMvpView{
        /**
         * 曲线图的数据
         * @param chartBean
         */
        void onSleepChartBeanCallback(SleepChartBean chartBean);

        /**
         * 有数据的日期
         * @param sportHaveBean
         */
        void onSleepHaveDatesCallback(MPSleepHaveBean sportHaveBean);

        /**
         * 获取当天的详情数据
         *
         * @param listBean
         */
        void onSleepDateListCallback(SleepDetailListBean listBean);
    }

    /**
     * The abstract methods are protected, so only subclasses and classes in this package, such as
     * MPSleepMainFragment, can call them.
     */
    abstract static class SleepMainPresenterBase extends BaseMvpPresenter<IMPSleepMainView> {
        /**
         * 获取曲线图
         *
         * @param startTime
         * @param endTime
         */
        protected abstract void loadChartData(int startTime, int endTime);

        /**
         * 获取有数据的日期
         * @param month
         */
        protected abstract void loadHaveDates(String month);

        /**
         * 获取当天的列表显示
         * @param date
         * @param deviceNo
         */
        protected abstract void loadDateList(String date, String deviceNo);

        /**
         * 跳到详情界面的时候需要跳转
         * @param context
         * @param day
         */
        protected abstract void jumpToDetail(Context context, String day);
    }
}
