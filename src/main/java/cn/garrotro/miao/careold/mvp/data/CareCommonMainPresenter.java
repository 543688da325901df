/*
 * Loads a followed user's health history and turns it into line-chart series for the view.
 * loadChartByType picks blood pressure (3), blood glucose (4) or weight (5), calls initChart
 * first, then starts a six-month request. Each response is converted into three aligned lists
 * (full dates, short X labels and one float series per line) and sent to setChartDatas. Every
 * request's Disposable goes into a shared list, and detachView drains that list.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.data.entity.MPWeightHistoryBean;
import cn.garrotro.data.entity.MPWeightHistoryListBean;
import cn.garrotro.data.entity.MPBGHistoryBean;
import cn.garrotro.data.entity.data.MPBpHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareCommonMainPresenter extends CareCommonMainContract.CareCommonMainPresenterBase {
    /**
     * Each load method adds its subscription here so that detachView can cancel any response still
     * pending.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();

    /**
     * Y-axis tick labels, turned into lists with Arrays.asList; the min and max given to initChart
     * in loadChartByType match the first and last label of the array in use.
     */
    private String[] bpyLabels = new String[]{"0", "60", "120", "180", "240", "300"};          //血压坐标轴
    private String[] bgyLabels = new String[]{"0.0", "3.9", "6.1", "7.8", "11.1", "25.0"};      //血糖坐标轴
    private String[] pulseyLabels = new String[]{"50", "70", "90", "110", "130"};               //脉搏坐标轴
    private String[] weightLabels = new String[]{"30", "50", "70", "90", "110"};                //体重坐标轴
    private String[] bmiLabels = new String[]{"18", "21", "24", "27", "30"};                    //bmi坐标轴
    private String[] temperLabels = new String[]{"35", "36", "37", "38", "39"};                 //体温坐标轴

    /**
     * Used both as line colours and as legend colours for pressure and glucose; entry i colours
     * series key i.
     */
    private String[] chartLineColors = new String[]{"#987de6", "#dbcbff"};
    /**
     * Legend order matches the series keys: 0 is the high average, 1 the low average.
     */
    private String[] bpRight = new String[]{"高压", "低压"};
    /**
     * Legend order matches the series keys: 0 is the after-meal average, 1 the fasting average.
     */
    private String[] bgRight = new String[]{"餐后血糖", "空腹血糖"};

    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            // Always takes index 0 and removes it, so the loop ends with an empty list and a
            // second detach does nothing; entries already disposed are only removed.
            while (disposables.size() > 0) {
                Disposable disposable = disposables.get(0);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposables.remove(0);
            }
        }
    }

    @Override
    public void getBPHistoryList(Map map) {
        // The returned subscription is stored in disposables below so that detaching the view
        // cancels it.
        Disposable disposable = OldModel.getInstance().getBPHistoryList(map, new ProgressSuscriber<List<MPBpHistoryBean>>() {


            @Override
            protected void onErro(int erro, String msg) {
                // Only the base subscriber handles the error; the view is not called, so the chart
                // keeps the empty data set by initChart.
                super.onErro(erro, msg);
            }

            @Override
            public void onNext(List<MPBpHistoryBean> bpHistoryList) {
                super.onNext(bpHistoryList);
                // A response that arrives after the view has gone is dropped.
                if (mvpView != null) {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    List<Float> highAvgList = new ArrayList<>();     //高压数组
                    List<Float> lowAvgList = new ArrayList<>();     //低压数组

                    List<String> dateTimes = new ArrayList<>();         //图表要设置的日期标签
                    List<String> shortDates = new ArrayList<>();        //X轴显示的短日期
                    String datetime;                                    //完整日期
                    // Each record adds one entry to every list, so index i of both series lines up
                    // with dateTimes[i] and shortDates[i]; an empty response gives empty lists and
                    // a chart with no points.
                    for (MPBpHistoryBean data : bpHistoryList) {
                        highAvgList.add((float) data.getHigh_avg());
                        lowAvgList.add((float) data.getLow_avg());
                        datetime = data.getDate_time();
                        dateTimes.add(datetime);
                        // substring(5) drops the first five characters; a date in the form
                        // yyyy-MM-dd becomes MM-dd. A string shorter than five characters throws
                        // here.
                        shortDates.add(datetime.substring(5));
                    }
                    datas.put(0, highAvgList);
                    datas.put(1, lowAvgList);
                    // Full dates go to the view with the short labels, and the view keeps them
                    // apart from the axis labels.
                    mvpView.setChartDatas(dateTimes, shortDates, datas);
                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void getBGHistoryList(Map map) {
        Disposable disposable = OldModel.getInstance().getBGHistoryList(map, new ProgressSuscriber<List<MPBGHistoryBean>>() {

            @Override
            protected void onErro(int erro, String msg) {
                // The base subscriber handles the error; the view is not told.
                super.onErro(erro, msg);
            }

            @Override
            public void onNext(List<MPBGHistoryBean> bgHistoryList) {
                super.onNext(bgHistoryList);
                if (mvpView != null) {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    List<Float> after_avgList = new ArrayList<>();     //餐后平均值血糖
                    List<Float> before_avgList = new ArrayList<>();     //空腹平均值血糖

                    List<String> dateTimes = new ArrayList<>();         //图表要设置的日期标签
                    List<String> shortDates = new ArrayList<>();        //X轴显示的短日期
                    String datetime;                                    //完整日期
                    for (MPBGHistoryBean data : bgHistoryList) {
                        after_avgList.add(data.getAfter_avg());
                        before_avgList.add(data.getBefore_avg());
                        datetime = data.getDate_time();
                        dateTimes.add(datetime);
                        shortDates.add(datetime.substring(5));
                    }
                    datas.put(0, after_avgList);
                    datas.put(1, before_avgList);
                    // Same hand-off as blood pressure: full dates, short labels, and two series
                    // under keys 0 and 1.
                    mvpView.setChartDatas(dateTimes, shortDates, datas);
                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void loadChartByType(final long followed_user, int type_code) {
        // Codes other than 3, 4 and 5 set up no chart and send no request. initChart runs before
        // the request so the view's chart parameters exist when setChartDatas is called.
        if (type_code == 3) {
            mvpView.initChart(Arrays.asList(bpyLabels), 0, 300, "血压值", chartLineColors, chartLineColors, bpRight);
            // Request parameters as an anonymous HashMap with an initializer: the followed user,
            // period "MONTH" and a count of 6. followed_user is final so the initializer can
            // capture it.
            getBPHistoryList(new HashMap<String, Object>() {
                {
                    put("be_followed_user", followed_user);
                    put("period", "MONTH");
                    put("period_num", 6);
                }
            });
        } else if (type_code == 4) {
            mvpView.initChart(Arrays.asList(bgyLabels), 0, 25, "血糖值", chartLineColors, chartLineColors, bgRight);
            getBGHistoryList(new HashMap<String, Object>() {
                {
                    put("be_followed_user", followed_user);
                    put("period", "MONTH");
                    put("period_num", 6);
                }
            });
        } else if (type_code == 5) {
            // One line colour and null legend colours and strings; the view skips the legend when
            // the colours are null.
            mvpView.initChart(Arrays.asList(weightLabels), 30, 110, "体重", new String[]{"#987de6"}, null, null);
            loadWeightHistory(new HashMap<String, Object>() {
                {
                    put("be_followed_user", followed_user);
                    put("period", "MONTH");
                    put("period_num", 6);
                }
            });
        }
    }

    @Override
    protected void loadWeightHistory(Map map) {
        Disposable disposable = OldModel.getInstance().getWeightHistoryList(map, new ProgressSuscriber<MPWeightHistoryListBean>() {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(MPWeightHistoryListBean weightHistoryList) {
                super.onNext(weightHistoryList);
                // A null wrapper or null inner list skips the update, and the chart stays empty.
                if (mvpView != null && weightHistoryList != null && weightHistoryList.getList() != null) {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    List<Float> weights = new ArrayList<>();     //体重数组

                    List<String> dateTimes = new ArrayList<>();         //图表要设置的日期标签
                    List<String> shortDates = new ArrayList<>();        //X轴显示的短日期
                    String datetime;                                    //完整日期
                    for (MPWeightHistoryBean data : weightHistoryList.getList()) {
                        weights.add((float) data.getWeight());
                        datetime = data.getDate_time();
                        dateTimes.add(datetime);
                        shortDates.add(datetime.substring(5));
                    }
                    // Weight is a single series, so only key 0 is filled.
                    datas.put(0, weights);
                    mvpView.setChartDatas(dateTimes, shortDates, datas);
                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }
}
