/*
 * Connects the pressure-test view to the shared PressureModel: it loads the questions, posts the
 * chosen answers and handles the first-run guide flag. Each request passes a ProgressSuscriber
 * whose callbacks forward either the result or the error message to the view. Every returned
 * Disposable is kept so that unBind can dispose those still active.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import android.content.Context;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.TestContent;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.IPressModel;
import cn.garrotro.miao.pressure.model.PressureModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TestPresenter implements ITestPressContract.ITestPressPresenter {

    private ITestPressContract.ITestPressView view;
    private Context context;
    private IPressModel model;
    private List<Disposable> disposables;

    public TestPresenter(ITestPressContract.ITestPressView view, Context context) {

        this.view = view;
        // The presenter registers itself with the view, so the view can call back as soon as
        // construction finishes.
        this.view.setPresenter(this);
        this.context = context;
        this.model = PressureModel.getIns();
        disposables = new ArrayList<>();

    }

    @Override
    public void getTestQuestion() {
        // Kept so unBind can cancel the request still in flight.
        Disposable disposable = model.testContent(new ProgressSuscriber<TestContent>() {
            @Override
            protected void onErro(int errcode, String errMsg) {
                super.onErro(errcode, errMsg);
                view.onQuestErro(errMsg);
            }

            @Override
            public void onNext(TestContent testContent) {
                super.onNext(testContent);
                view.onQust(testContent);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void guided() {
        model.guidedTest(context);
    }

    @Override
    public void init() {
        // The guide shows only while the model reports the test as not yet guided; guided() stores
        // that flag, so later calls skip it.
        if (!model.isGuidedTest(context)) {
            view.showFistGuide();
        }
    }

    @Override
    public void postAnswers(Context context, String id1, String id2, String id3) {
        // The three ids pass through unchanged. Success delivers a PressStateBean to onResult, and
        // failure shows only the message through onMsg.
        Disposable disposable = model.answer(context, id1, id2, id3, new ProgressSuscriber<PressStateBean>() {
            @Override
            protected void onErro(int errcode, String errMsg) {
                super.onErro(errcode, errMsg);
                view.onMsg(errMsg);
            }

            @Override
            public void onNext(PressStateBean result) {
                super.onNext(result);
                view.onResult(result);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind(){
        // Entries already disposed are skipped; each one still active is disposed.
        for(int i=0;i<disposables.size();i++){
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }

    @Override
    public void bindView(IBaseView view) {

    }


}
