/*
 * Fetches a user's sleep history and packs it into a SleepChartBean for the view. On success the
 * item dates become the X values, fixed labels covering 0 to 12 hours become the Y values, and the
 * full item list becomes series 0. On failure the view receives null.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.content.Context;

import cn.garrotro.data.entity.MPSleepHistoryBean;
import cn.garrotro.data.entity.SleepHistoryItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.OldModel;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareDataSleepChartPresenter extends CareDataSleepContract.CareDataSleepPresenterBase {

    private Disposable pendingDisposable;
    /**
     * Reused across responses: cleared and refilled each time, and this same list instance is what
     * goes into each bean.
     */
    private List<String> dateTimes = new ArrayList<>();

    /**
     * Seven labels for the 0–12 range set below: an empty label at 0, then one every 2 hours, so 6
     * steps of 2 reach 12.
     */
    private String[] sleepYLabels = new String[]{"", "2h-", "4h-", "6h-", "8h-", "10h-", "12h-"};
    private Disposable sleepHistoryDisposable;
    private String[] defaultDateTexts = new String[]{"10-01", "10-02","10-03","10-04","10-05","10-06","10-07","10-08","10-09"};

    @Override
    public void getSleepHistoryData(HashMap<String, Object> map) {
        // The subscription is kept in this field, and each call overwrites the one before.
        sleepHistoryDisposable = OldModel.getInstance().getSleepHistory(map, new ProgressSuscriber<MPSleepHistoryBean>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A null bean tells the view the load failed.
                if (mvpView != null)
                    mvpView.onSleepChartBeanCallback(null);
            }

            @Override
            public void onNext(MPSleepHistoryBean sleepLogList) {
                super.onNext(sleepLogList);
                if (mvpView != null) {
                    List<SleepHistoryItem> sleepHistoryItems = sleepLogList.getList();
                    // A null list returns without calling the view, so nothing is shown and no
                    // null is sent.
                    if (sleepHistoryItems == null) return;
                    Map<Integer, List<SleepHistoryItem>> datas = new HashMap<>();
                    String datetime;                                    //完整日期
                    dateTimes.clear();
                    for (int i = 0; i < sleepHistoryItems.size(); i++) {
                        datetime = sleepHistoryItems.get(i).getDate_time();
                        dateTimes.add(datetime);
                    }
                    // All items go in as one series under key 0, and the chart reads the sleep
                    // details from the items.
                    datas.put(0, sleepHistoryItems);

                    SleepChartBean bean = new SleepChartBean();
                    bean.setmXValues(dateTimes);
                    bean.setmYValues(Arrays.asList(sleepYLabels));

                    // Fixed hour range that matches sleepYLabels: 0 at the bottom, 12 at the top.
                    bean.setMinValue(0f);
                    bean.setMaxValue(12f);
                    bean.setmDatas(datas);
                    mvpView.onSleepChartBeanCallback(bean);
                }
            }
        });
    }

    @Override
    public void jumpToDetail(Context context, String dateTime) {
    }


}
