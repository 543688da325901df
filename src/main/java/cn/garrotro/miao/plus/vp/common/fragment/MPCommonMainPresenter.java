/*
 * Presenter for a health-history chart screen. loadChartData first sets the view's axis labels,
 * range, title, colours and legend for one measurement type, then starts a request through the
 * MPModel singleton. Each request's subscriber turns the returned records into lists kept in step:
 * value series under integer keys, full date labels, month-day labels and a date list. It hands
 * them to the view through setChartDatas and onCalenderDatasCallback. Every returned Disposable
 * goes into one shared list, which detachView drains to cancel requests still in flight.
 */
package cn.garrotro.miao.plus.vp.common.fragment;

import cn.garrotro.data.entity.MPBGHistoryBean;
import cn.garrotro.data.entity.data.MPBpHistoryBean;
import cn.garrotro.data.entity.MPFatHistoryBean;
import cn.garrotro.data.entity.MPFatHistoryListBean;
import cn.garrotro.data.entity.MPHearteateHistoryBean;
import cn.garrotro.data.entity.MPHearteateHistoryListBean;
import cn.garrotro.data.entity.MPTemperatureHistoryBean;
import cn.garrotro.data.entity.MPTemperatureHistoryListBean;
import cn.garrotro.data.entity.MPWeightHistoryBean;
import cn.garrotro.data.entity.MPWeightHistoryListBean;
import cn.garrotro.data.entity.diet.DietHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPCommonMainPresenter extends MPCommonMainContract.AbstractCommonMainPresenter {
    /**
     * Holds the Disposable of each request started by the fetch methods below; each one appends
     * its handle right after subscribing, and detachView empties it.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();
    /**
     * Y-axis tick labels for each chart type. The two floats passed to initChart in loadChartData
     * equal each array's first and last entry, e.g. 0 and 300 for blood pressure.
     */
    private String[] bpAxisLabels       = new String[] { "0", "60", "120", "180", "240", "300" };
    private String[] bgAxisLabels       = new String[] { "0.0", "3.9", "6.1", "7.8", "11.1", "25.0" };
    private String[] heartRateAxisLabels= new String[] { "50", "70", "90", "110", "130" };
    private String[] weightAxisLabels   = new String[] { "30", "50", "70", "90", "110" };
    private String[] fatAxisLabels      = new String[] { "18", "21", "24", "27", "30" };
    private String[] temperatureAxisLabels = new String[] { "35", "36", "37", "38", "39" };
    /**
     * The first diet label carries a trailing '-', while the range passed for diet still starts at
     * exactly 1000.
     */
    private String[] dietAxisLabels = new String[] { "1000-", "1700", "2400", "3100", "3800" };

    /**
     * Two-entry palette used by the two-series charts (blood pressure, glucose) and also by diet;
     * the other single-series charts use singleChartColor.
     */
    private String[] chartColors = new String[] { "#987de6", "#dbcbff" };
    private String[] singleChartColor = new String[] { "#987de6" };

    @Override
    public void detachView() {
        // The parent detach runs first, then every tracked request is cancelled.
        super.detachView();

        if (disposables != null) {
            // Removes from the head until the list is empty, so a second detach finds nothing.
            // Null entries and handles that are already disposed are removed without a dispose
            // call.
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
    public void getBGHistoryList(Map map) {
        // Subscribes to glucose history. Each emitted list replaces the chart data as a whole
        // rather than adding to it.
        Disposable disposable = MPModel.getInstance().getBGHistoryList(map, new ProgressSuscriber<List<MPBGHistoryBean>>() {
            // Errors are left entirely to ProgressSuscriber; nothing is sent to the view, so it
            // keeps whatever it showed before.
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(List<MPBGHistoryBean> mpbgHistoryBeans) {
                super.onNext(mpbgHistoryBeans);
                // Skips the update once the view has been detached.
                if (mvpView != null) {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    List<Float> afterList = new ArrayList<>();
                    List<Float> beforeList = new ArrayList<>();
                    List<String> yearAxisVal = new ArrayList<>();
                    List<String> monthAxisVal = new ArrayList<>();
                    ArrayList<String> dateList = new ArrayList<>();

                    // All lists grow together, so index i in each one describes the same record.
                    // An empty response still sends empty lists to the view.
                    for (MPBGHistoryBean bgHistoryBean : mpbgHistoryBeans) {
                        afterList.add(Float.valueOf(bgHistoryBean.getAfter_avg()));
                        beforeList.add(Float.valueOf(bgHistoryBean.getBefore_avg()));
                        String temp = bgHistoryBean.getDate_time();
                        yearAxisVal.add(temp);
                        dateList.add(temp);
                        // drop the leading "yyyy-" part for the short axis label
                        monthAxisVal.add(temp.substring(5));
                    }

                    // Key 0 holds the after-meal averages and key 1 the before-meal ones, the same
                    // order as the two legend names loadChartData gives for "bg".
                    datas.put(0, afterList);
                    datas.put(1, beforeList);
                    mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                    mvpView.onCalenderDatasCallback(dateList);

                }
            }
        });
        // Tracked so detachView can cancel the request. A null handle would still be stored, but
        // detachView only removes it.
        if (disposables != null) {
            disposables.add(disposable);
        }

    }

    @Override
    public void getBPHistoryList(Map map) {
        // Same flow as the glucose fetch, but for blood-pressure history.
        Disposable disposable = MPModel.getInstance().getBPHistoryList(map, new ProgressSuscriber<List<MPBpHistoryBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(List<MPBpHistoryBean> mpBpHistoryBeans) {
                super.onNext(mpBpHistoryBeans);
                if (mvpView != null) {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    List<Float> highList = new ArrayList<>();
                    List<Float> lowList = new ArrayList<>();
                    List<String> yearAxisVal = new ArrayList<>();
                    List<String> monthAxisVal = new ArrayList<>();
                    ArrayList<String> dateList = new ArrayList<>();

                    for (MPBpHistoryBean bpHistoryBean : mpBpHistoryBeans) {
                        highList.add(Float.valueOf(bpHistoryBean.getHigh_avg()));
                        lowList.add(Float.valueOf(bpHistoryBean.getLow_avg()));
                        String temp = bpHistoryBean.getDate_time();
                        yearAxisVal.add(temp);
                        dateList.add(temp);
                        // Cuts the first five characters, as the glucose path does; a date shorter
                        // than five characters throws StringIndexOutOfBoundsException here.
                        monthAxisVal.add(temp.substring(5));
                    }

                    // High averages go under key 0 and low averages under key 1, matching the
                    // legend order loadChartData gives for "bp".
                    datas.put(0, highList);
                    datas.put(1, lowList);
                    mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                    mvpView.onCalenderDatasCallback(dateList);

                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void loadChartData(String type) {
        // A type that matches no branch, including null, configures nothing and starts no request.
        if ("bp".equals(type)) {
            mvpView.initChart(Arrays.asList(bpAxisLabels), 0f, 300f, "血压值", chartColors, chartColors, new String[]{"高压", "低压"});
            // The chart is set up before the request is sent. Every period-based request asks for
            // six months of history through "period" and "period_num".
            getBPHistoryList(new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }});
        } else if ("bg".equals(type)) {
            mvpView.initChart(Arrays.asList(bgAxisLabels), 0f, 25f, "血糖值", chartColors, chartColors, new String[]{"餐后血糖", "空腹血糖"});
            getBGHistoryList(new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }});
        } else if ("heart".equals(type)) {
            // Single-series charts pass null for the second colour array and the legend names.
            mvpView.initChart(Arrays.asList(heartRateAxisLabels), 50f, 130f, "静息心率值", singleChartColor, null, null);
            onHeartDataLoaded(new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }});
        } else if ("weight".equals(type)) {
            mvpView.initChart(Arrays.asList(weightAxisLabels), 30f, 110f, "体重/kg", singleChartColor, null, null);
            // The weight chart is filled by onGlucoseDataLoaded, which fetches through
            // getWeightHistoryList.
            onGlucoseDataLoaded(new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }});
        } else if ("fat".equals(type)) {
            mvpView.initChart(Arrays.asList(fatAxisLabels), 18f, 30f, "体脂百分比", singleChartColor, null, null);
            onFatDataLoaded(new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }});
        } else if ("temperature".equals(type)) {
            mvpView.initChart(Arrays.asList(temperatureAxisLabels), 35f, 39f, "体温", singleChartColor, null, null);
            onTemperatureDataLoaded(new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }});
        } else if ("diet".equals(type)) {
            mvpView.initChart(Arrays.asList(dietAxisLabels), 1000f, 3800f, "kcal", chartColors, null, null);
            // Diet uses paging rather than a period: the first page with up to 200 records.
            // onWeightDataLoaded handles it by calling getDietHistoryData.
            Map<String,Object> params = new HashMap<>();
            params.put("page_no",1);
            params.put("page_size",200);
            onWeightDataLoaded(params);
        }
    }

    @Override
    protected void onFatDataLoaded(Map map) {
        // Unlike the glucose and pressure fetches, this response is a wrapper whose getList may be
        // null. A null wrapper or a null list leaves the chart unchanged.
        Disposable disposable = MPModel.getInstance().getFatHistoryList(map, new ProgressSuscriber<MPFatHistoryListBean>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(MPFatHistoryListBean mpFatHistoryListBean) {
                super.onNext(mpFatHistoryListBean);
                if (mvpView != null) {
                    if (mpFatHistoryListBean != null && mpFatHistoryListBean.getList() != null){
                        Map<Integer, List<Float>> datas = new HashMap<>();
                        List<Float> list = new ArrayList<>();
                        List<String> yearAxisVal = new ArrayList<>();
                        List<String> monthAxisVal = new ArrayList<>();
                        ArrayList<String> dateList = new ArrayList<>();

                        for (MPFatHistoryBean fatHistoryBean : mpFatHistoryListBean.getList()) {
                            // The fat ratio is cast to float and forms the only series, under key
                            // 0. Dates come from getMeasure_date instead of getDate_time.
                            list.add((float)fatHistoryBean.getFat_ratio());
                            String temp = fatHistoryBean.getMeasure_date();
                            yearAxisVal.add(temp);
                            dateList.add(temp);
                            monthAxisVal.add(temp.substring(5));
                        }

                        datas.put(0, list);
                        mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                        mvpView.onCalenderDatasCallback(dateList);
                    }

                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onHeartDataLoaded(Map map) {
        // Fetches heart-rate history for the "heart" chart, with the same null checks on the
        // wrapper and its list as the fat fetch.
        Disposable disposable = MPModel.getInstance().getHeartrateHistoryList(map, new ProgressSuscriber<MPHearteateHistoryListBean>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(MPHearteateHistoryListBean mpHearteateHistoryListBean) {
                super.onNext(mpHearteateHistoryListBean);
                if (mvpView != null) {
                    if (mpHearteateHistoryListBean!= null && mpHearteateHistoryListBean.getList() != null) {
                        Map<Integer, List<Float>> datas = new HashMap<>();
                        List<Float> list = new ArrayList<>();
                        List<String> yearAxisVal = new ArrayList<>();
                        List<String> monthAxisVal = new ArrayList<>();
                        ArrayList<String> dateList = new ArrayList<>();

                        for (MPHearteateHistoryBean heartrateBean : mpHearteateHistoryListBean.getList()) {
                            // Each heart-rate reading becomes one point, converted with
                            // Float.valueOf.
                            list.add(Float.valueOf(heartrateBean.getHeart_rate()));
                            String temp = heartrateBean.getDate_time();
                            yearAxisVal.add(temp);
                            dateList.add(temp);
                            monthAxisVal.add(temp.substring(5));
                        }

                        datas.put(0, list);
                        mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                        mvpView.onCalenderDatasCallback(dateList);
                    }

                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onTemperatureDataLoaded(Map map) {
        // Fetches temperature history for the "temperature" chart. It follows the same
        // wrapper-and-list pattern as the fat and heart-rate fetches.
        Disposable disposable = MPModel.getInstance().getTemperatureHistoryList(map, new ProgressSuscriber<MPTemperatureHistoryListBean>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(MPTemperatureHistoryListBean mpTemperatureHistoryListBean) {
                super.onNext(mpTemperatureHistoryListBean);
                if (mvpView != null) {
                    if (mpTemperatureHistoryListBean!= null && mpTemperatureHistoryListBean.getList() != null) {
                        Map<Integer, List<Float>> datas = new HashMap<>();
                        List<Float> list = new ArrayList<>();
                        List<String> yearAxisVal = new ArrayList<>();
                        List<String> monthAxisVal = new ArrayList<>();
                        ArrayList<String> dateList = new ArrayList<>();

                        for (MPTemperatureHistoryBean temperatureHistoryBean : mpTemperatureHistoryListBean.getList()) {
                            // Only the maximum reading of each record is plotted. The date comes
                            // from getDate rather than getDate_time.
                            list.add((float)temperatureHistoryBean.getMax_value());
                            String temp = temperatureHistoryBean.getDate();
                            yearAxisVal.add(temp);
                            dateList.add(temp);
                            monthAxisVal.add(temp.substring(5));
                        }

                        datas.put(0, list);
                        mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                        mvpView.onCalenderDatasCallback(dateList);
                    }

                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onGlucoseDataLoaded(Map map) {
        // Fetches weight history through getWeightHistoryList; loadChartData calls it for the
        // "weight" chart.
        Disposable disposable = MPModel.getInstance().getWeightHistoryList(map, new ProgressSuscriber<MPWeightHistoryListBean>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(MPWeightHistoryListBean mpWeightHistoryListBean) {
                super.onNext(mpWeightHistoryListBean);
                if (mvpView != null) {
                    if (mpWeightHistoryListBean != null && mpWeightHistoryListBean.getList() != null) {
                        Map<Integer, List<Float>> datas = new HashMap<>();
                        List<Float> weightList = new ArrayList<>();
                        List<String> yearAxisVal = new ArrayList<>();
                        List<String> monthAxisVal = new ArrayList<>();
                        ArrayList<String> dateList = new ArrayList<>();

                        for (MPWeightHistoryBean weightBean : mpWeightHistoryListBean.getList()) {
                            // The weight is cast to float and is the only series, under key 0.
                            weightList.add((float)weightBean.getWeight());
                            String temp = weightBean.getDate_time();
                            yearAxisVal.add(temp);
                            dateList.add(temp);
                            monthAxisVal.add(temp.substring(5));
                        }

                        datas.put(0, weightList);
                        mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                        mvpView.onCalenderDatasCallback(dateList);
                    }

                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onWeightDataLoaded(Map map) {
        // Fetches diet history with the paging map from loadChartData and plots intake as one
        // series under key 0.
        Disposable disposable = MPModel.getInstance().getDietHistoryData(map, new ProgressSuscriber<DietHistoryBean>() {
            @Override
            public void onNext(DietHistoryBean dietHistoryBean) {
                super.onNext(dietHistoryBean);
                // Returns without touching the view when the response or its data list is null.
                if(dietHistoryBean==null)return;
                List<DietHistoryBean.DietBean> beanList = dietHistoryBean.getData();
                if (beanList == null)return;
                Map<Integer, List<Float>> datas = new HashMap<>();
                List<Float> list = new ArrayList<>();
                List<String> yearAxisVal = new ArrayList<>();
                List<String> monthAxisVal = new ArrayList<>();
                ArrayList<String> dateList = new ArrayList<>();

                for (DietHistoryBean.DietBean bean : beanList) {
                    // Intake is converted with Float.valueOf and dated by getDiet_date. The date
                    // is cut to month-day the same way as in the other series.
                    list.add(Float.valueOf(bean.getIntake()));
                    String temp = bean.getDiet_date();
                    yearAxisVal.add(temp);
                    dateList.add(temp);
                    monthAxisVal.add(temp.substring(5));
                }

                datas.put(0, list);
                mvpView.setChartDatas(yearAxisVal, monthAxisVal, datas);
                mvpView.onCalenderDatasCallback(dateList);
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }
}
