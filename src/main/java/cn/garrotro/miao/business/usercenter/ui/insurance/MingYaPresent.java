/*
 * Sends the email request through UsercenterModel and routes the reply back to the attached view.
 * Each subscriber that uploadEmail2 creates goes into one CompositeDisposable, and detachView
 * disposes it, so replies that arrive after the activity is destroyed are not delivered.
 */
package cn.garrotro.miao.business.usercenter.ui.insurance;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class MingYaPresent extends MingYaContract.IMingYaPresnet {
    private Context context;
    private CompositeDisposable disposables;
    public MingYaPresent(Context context){
        this.context=context;
        disposables=new CompositeDisposable();
    }
    @Override
    public void detachView() {
        super.detachView();
        if(disposables!=null){
            disposables.dispose();
        }
    }

    @Override
    protected void uploadEmail2(Map map) {

        // Replies are forwarded only while mvpView is non-null: server errors go to onError, and
        // each delivered bean goes to onUploadResult, which does its own status check.
        ProgressSuscriber<StatusBean> subscriber = new ProgressSuscriber<StatusBean>(){

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                if(mvpView!=null)
                  mvpView.onError(code,message);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
             if(mvpView!=null){
                 mvpView.onUploadResult(statusBean);
             }
            }
        };
        UsercenterModel.getIns().uploadEmail(map, subscriber);
        // Once detachView has disposed the composite, anything added later is disposed at once, so
        // this presenter cannot send again after detaching.
        disposables.add(subscriber);

    }
}
