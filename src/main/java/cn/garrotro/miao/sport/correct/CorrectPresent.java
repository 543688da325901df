/*
 * Presenter for the rehabilitation-correction screen. getCorrectionList starts a request through
 * MiaoCloudManager and keeps its subscriber in a CompositeDisposable. Each SportCorrectVO is
 * forwarded to the attached view, and an error shows the server message as a toast. A view must be
 * attached for results to reach it, and detachView disposes the whole set.
 */
package cn.garrotro.miao.sport.correct;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;

import io.reactivex.disposables.CompositeDisposable;

public class CorrectPresent implements ISportCorrectContract.ISportCorrectPresent {
    private ISportCorrectContract.ISportCorrectView view;
    //订阅关系管理
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        // After dispose, a CompositeDisposable disposes anything added to it at once, so this
        // presenter cannot run new requests after detaching.
        if(disposables !=null){
            disposables.dispose();
        }
    }

    @Override
    public void getCorrectionList() {
        ProgressSuscriber<SportCorrectVO> subscriber = new ProgressSuscriber<SportCorrectVO>(){
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                MToast.showToast(msg);
            }
            @Override
            public void onNext(SportCorrectVO sportCorrectVO) {
                super.onNext(sportCorrectVO);
                if(view!=null){
                    view.onCorrectDataBack(sportCorrectVO);
                }
            }
        };
        // The subscriber is registered before the call starts, so detachView can cancel a response
        // that is still in flight.
        disposables.add(subscriber);
        MiaoCloudManager.getInstance().getCorrectionList(subscriber);
    }

    @Override
    public void attachView(ISportCorrectContract.ISportCorrectView view) {
        // A null argument is ignored, which leaves any earlier view attached.
        if(view!=null){
            this.view = view;
        }
    }
}
