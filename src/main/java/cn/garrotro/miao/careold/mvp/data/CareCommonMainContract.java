package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;
import java.util.Map;

/**
 * Contract between the line-chart page and its presenter. The view is set up with initChart first,
 * then filled with setChartDatas.
 */
public class CareCommonMainContract {
    /**
     * setChartDatas relies on the chart params built by initChart, so each load calls initChart
     * before any data arrives.
     */
    interface ICareCommonMainView extends BaseMvpView {

        /**
         * 初始化图表参数
         *
         * @param yLables        y 轴坐标
         * @param yMinValue      y 轴最小值
         * @param yMaxValue      y 轴最大值
         * @param leftString     左部标题
         * @param lineColors     折线颜色
         * @param rightColors    右部标签颜色
         * @param rightStrings   右部标题字符串
         */
        public void initChart(List yLables, float yMinValue, float yMaxValue, String leftString, String[] lineColors, String[] rightColors, String[] rightStrings);


        /**
         * 设置图表数据
         *
         * @param dateTimes    时间日期label
         * @param shortDateTimes  X 轴显示的label
         * @param datas  图表显示的数据
         */
        public void setChartDatas(List<String> dateTimes, List<String> shortDateTimes, Map<Integer, List<Float>> datas);
    }

    static abstract class CareCommonMainPresenterBase extends BaseMvpPresenter<ICareCommonMainView>{

        protected abstract void getBPHistoryList(Map map);    //血压

        protected abstract void getBGHistoryList(Map map);    //血糖

        protected abstract void loadWeightHistory(Map map);    //体重

        /**
         * The presenter handles type_code 3 (blood pressure), 4 (blood glucose) and 5 (weight). It
         * ignores any other code.
         */
        protected abstract void loadChartByType(long followed_user, int type_code);   //根据类型加载图表

    }

}
