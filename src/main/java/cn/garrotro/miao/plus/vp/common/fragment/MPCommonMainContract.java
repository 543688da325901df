/*
 * Declares the MVP contract for a shared health-metric main screen. The view side takes the chart
 * setup (y labels, y bounds, line colors and optional right-side legend), then per-point dates, x
 * labels and series data, and a list of dates for the calendar. The abstract presenter declares
 * one chart load keyed by a type code and one callback for each metric, each taking a raw Map.
 */
package cn.garrotro.miao.plus.vp.common.fragment;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MPCommonMainContract {

    interface IMPCommonMainView extends BaseMvpView {

        //绘图 参数leftString :左侧字符串
        void initChart(List yLables, float am, float bm, String leftString, String[] leftColors, String[] rightColors, String[] rightStrings);

        /**
         * fxDatas holds one yyyy-MM-dd date per chart point; the fragment looks it up by the
         * position the chart reports on click, so it should line up with xLabels.
         */
        void setChartDatas(List<String> fxDatas, List<String> xLabels, Map<Integer, List<Float>> chartDatas);

        //日历回调
        void onCalenderDatasCallback(ArrayList<String> dateLists);

    }

    abstract static class AbstractCommonMainPresenter extends BaseMvpPresenter<IMPCommonMainView> {

        //主界面折线图
        protected abstract void loadChartData(String type_code);

        /**
         * 体重请求回调, taking the raw response map like the other callbacks.
         */
        protected abstract void onWeightDataLoaded(Map datas);

        //脂肪请求回调
        protected abstract void onFatDataLoaded(Map datas);

        //心率请求回调
        protected abstract void onHeartDataLoaded(Map datas);

        //体温请求返回
        protected abstract void onTemperatureDataLoaded(Map datas);

        //血糖请求回调
        protected abstract void onGlucoseDataLoaded(Map datas);

        //血糖主界面折线图
        protected abstract void getBGHistoryList(Map datas);

        //血压主界面折线图
        protected abstract void getBPHistoryList(Map datas);
    }
}
