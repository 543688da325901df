/*
 * Turns view requests into model calls and hands the results back to the view it was built with.
 * Each subscription is added to disposables, which the inherited unBind handles before the view
 * reference is dropped. A failed records-by-date request is forwarded to the view's onError. A
 * failed history request gets only the base subscriber's error handling.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import android.content.Context;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodpressure.base.BasePresent;
import cn.garrotro.miao.utils.CommonTimeUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class BpHistoryPresenter extends BasePresent implements BpHistoryContract.IBpHistoryPresenter {

    private BpHistoryContract.IBpHistoryView view;



    public BpHistoryPresenter(BpHistoryContract.IBpHistoryView view, Context context) {
        super(context);
        this.view = view;
        // Registers itself with the view. Every view shown here leaves setPresenter empty.
        this.view.setPresenter(this);
    }

    @Override
    public void getHistoryList(Map params) {
        // model and disposables come from BasePresent.
        Disposable disposable = model.getHistoryList(params, new ProgressSuscriber<List<BpHistoryBean>>() {
            @Override
            public void onNext(List<BpHistoryBean> list) {
                super.onNext(list);
                view.setHistoryList(list);
            }

            @Override
            protected void onErro(int code, String msg) {
                // Only the base handling runs; view.onError is not called for this request.
                super.onErro(code, msg);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // Base cleanup runs first, and then the view reference is cleared.
        super.unBind();
        view = null;
    }

    // 按日期获取血压记录
    @Override
    public void getRecordListByDate( String dateTime) {
        // The date string is converted by String3mLong before being sent. Callers pass yyyy-MM-dd
        // values.
        Disposable disposable = model.getRecordListByDate(CommonTimeUtil.String3mLong(dateTime), new ProgressSuscriber<List<BpRecordByDateBean>>() {
            @Override
            protected void onErro(int errorCode, String errorMsg) {
                super.onErro(errorCode,errorMsg);
                view.onError(errorCode,errorMsg);
            }

            @Override
            public void onNext(List<BpRecordByDateBean> beans) {
                super.onNext(beans);
                view.setListByDate(beans);
            }
        });
        disposables.add(disposable);
    }
}
