/*
 * Loads blood glucose history for a view. getHistoryList forwards a parameter map to get a summary
 * list, and getrecordListByDate converts a date string and requests that day's records. Both
 * subscribe a ProgressSuscriber that sends failures to view.onError and successful lists to the
 * matching view method. Each returned Disposable is kept in the inherited disposables.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import android.content.Context;

import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;
import cn.garrotro.miao.utils.CommonTimeUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class BloodGlucoseHistoryPresenter extends BasePresent implements
        BloodGlucoseHistoryContract.IBloodGlucoseHistoryPresenter {

    private BloodGlucoseHistoryContract.IBloodGlucoseHistoryView view;
    public BloodGlucoseHistoryPresenter(BloodGlucoseHistoryContract.IBloodGlucoseHistoryView view, Context context) {
        super(context);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getHistoryList(Map s) {
        Disposable disposable = model.getHistoryList(s, new ProgressSuscriber<List<HistoryBean>>() {
            @Override
            protected void onErro(int errocod, String errMsg) {
                super.onErro(errocod, errMsg);
                view.onError(errocod, errMsg);
            }

            @Override
            public void onNext(List<HistoryBean> historyBeans) {
                super.onNext(historyBeans);
                view.setHistoryList(historyBeans);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getrecordListByDate(String date) {
        // The date string goes through CommonTimeUtil.String3mLong before reaching the model, so
        // it must be in the format that helper parses; the calendar passes yyyy-MM-dd strings.
        Disposable disposable = model.getrecordListByDate(CommonTimeUtil.String3mLong(date), new ProgressSuscriber<List<BloodGluceseRecordByDateBean>>() {
            @Override
            protected void onErro(int errocod, String errMsg) {
                super.onErro(errocod, errMsg);
                view.onError(errocod, errMsg);
            }

            @Override
            public void onNext(List<BloodGluceseRecordByDateBean> recordByDateBeanList) {
                super.onNext(recordByDateBeanList);
                view.setListByDate(recordByDateBeanList);
            }
        });
        disposables.add(disposable);
    }


    @Override
    public void unBind() {
        // The base teardown runs first, and then the view reference is cleared.
        super.unBind();
        view=null;
    }
}
