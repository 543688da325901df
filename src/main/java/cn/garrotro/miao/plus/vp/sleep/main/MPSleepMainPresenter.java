/*
 * Presenter for the sleep screen: each load method sends one request through the MPModel singleton
 * with a ProgressSuscriber and passes the result, or null on failure, to the view cast to
 * IMPSleepMainView. loadChartData turns the paged sleep history into a SleepChartBean,
 * loadDateList forwards the dates response unchanged, and loadHaveDates, reached from jumpToDetail
 * after the loading indicator is shown, fetches one day's detail list. Every callback first checks
 * mvpView, because a response can arrive after detachView. detachView disposes the three stored
 * subscriptions.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import android.content.Context;

import cn.garrotro.data.entity.MPSleepHaveBean;
import cn.garrotro.data.entity.MPSleepHistoryBean;
import cn.garrotro.data.entity.SleepDetailListBean;
import cn.garrotro.data.entity.SleepHistoryItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MPSleepMainPresenter extends MPSleepMainContract.SleepMainPresenterBase {
    /**
     * Reused across responses: each history onNext clears it and refills it rather than making a
     * new list, and the chart bean is given this same list object.
     */
    private List<String> dateList = new ArrayList<>();
    private String[] hourLabels, sampleDates;
    /**
     * One field per request kind; a new call overwrites its field, so detachView can dispose only
     * the latest request of each kind.
     */
    private Disposable haveDatesDisposable, detailDisposable, historyDisposable;
    public MPSleepMainPresenter() {
        // Seven y-axis labels, empty at the bottom and then every two hours up to "12h-", matching
        // the 0 to 12 range set in loadChartData.
        hourLabels = new String[]{"", "2h-", "4h-", "6h-", "8h-", "10h-", "12h-"};
        sampleDates = new String[]{"10-01", "10-02", "10-03", "10-04", "10-05", "10-06", "10-07", "10-08", "10-09"};
    }

    @Override
    public void detachView() {
        super.detachView();
        // A subscription is disposed only while still active, then nulled, so calling detachView a
        // second time does nothing.
        if (haveDatesDisposable != null && !haveDatesDisposable.isDisposed()) {
            haveDatesDisposable.dispose();
            haveDatesDisposable = null;
        }
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
            detailDisposable = null;
        }
        if (historyDisposable != null && !historyDisposable.isDisposed()) {
            historyDisposable.dispose();
            historyDisposable = null;
        }
    }

    @Override
    protected void jumpToDetail(Context context, String date) {
        // With no attached view neither the loading indicator nor the request happens.
        if (mvpView != null) {
            ((MPSleepMainContract.IMPSleepMainView) mvpView).showLoding(null);
            loadHaveDates(date);
        }
    }

    @Override
    protected void loadChartData(int pageNo, int pageSize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sent as the paging parameters page_no and page_size, for example loadChartData(1, 7)
        // asks for the first page of seven entries.
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        historyDisposable = MPModel.getInstance().getSleepHistory(params, new ProgressSuscriber<MPSleepHistoryBean>() {
            @Override
            public void onError(Throwable e) {
                // On failure the view receives null in place of a chart bean.
                super.onError(e);
                if (mvpView != null) {
                    ((MPSleepMainContract.IMPSleepMainView) mvpView).onSleepChartBeanCallback(null);
                }
            }

            @Override
            public void onNext(MPSleepHistoryBean response) {
                super.onNext(response);
                if (mvpView != null) {
                    List<SleepHistoryItem> list = response.getList();
                    // A response without a list returns without any callback to the view.
                    if (list == null) {
                        return;
                    }
                    // The data map holds the whole item list under key 0, as a single series.
                    HashMap mMap = new HashMap<>();
                    dateList.clear();
                    // Collects one x-axis label per history item, in response order.
                    for (int i = 0; i < list.size(); i++) {
                        String date = list.get(i).getDate_time();
                        dateList.add(date);
                    }
                    mMap.put(0, list);
                    SleepChartBean chartBean = new SleepChartBean();
                    chartBean.setmXValues(dateList);
                    chartBean.setmYValues(Arrays.asList(hourLabels));
                    chartBean.setMinValue(0);
                    // The maximum of 12 matches the top hour label.
                    chartBean.setMaxValue(12);
                    chartBean.setmDatas(mMap);
                    ((MPSleepMainContract.IMPSleepMainView) mvpView).onSleepChartBeanCallback(chartBean);
                }
            }
        });
    }

    @Override
    protected void loadDateList(String startDate, String endDate) {
        // The start and end dates are passed through as given, and the response goes to the view
        // unchanged.
        haveDatesDisposable = MPModel.getInstance().getSleepHaveDates(startDate, endDate, new ProgressSuscriber<MPSleepHaveBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    ((MPSleepMainContract.IMPSleepMainView) mvpView).onSleepHaveDatesCallback(null);
                }
            }

            @Override
            public void onNext(MPSleepHaveBean response) {
                super.onNext(response);
                if (mvpView != null) {
                    ((MPSleepMainContract.IMPSleepMainView) mvpView).onSleepHaveDatesCallback(response);
                }
            }
        });
    }

    @Override
    protected void loadHaveDates(String date) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("day", date);
        // Failures here are handled in onErro(code, error) instead of onError as in the other two
        // requests, and lead to a null onSleepDateListCallback.
        detailDisposable = MPModel.getInstance().getSleepDetailList(params, new ProgressSuscriber<SleepDetailListBean>() {

            @Override
            protected void onErro(int code, String error) {
                super.onErro(code, error);
                if (mvpView != null) {
                    ((MPSleepMainContract.IMPSleepMainView) mvpView).onSleepDateListCallback(null);
                }
            }

            @Override
            public void onNext(SleepDetailListBean response) {
                super.onNext(response);
                // A null response ends here with no callback to the view.
                if (response == null) {
                    return;
                }
                if (mvpView != null) {
                    ((MPSleepMainContract.IMPSleepMainView) mvpView).onSleepDateListCallback(response);
                }
            }
        });
    }
}
