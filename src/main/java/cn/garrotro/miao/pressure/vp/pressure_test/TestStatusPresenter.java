/*
 * Loads the grade introductions for the pressure-status view from the shared PressureModel and
 * passes the list, or the error message, to the view. The presenter registers itself on the view
 * when it is built. Each request's Disposable is kept so that unBind can dispose those still
 * running.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import cn.garrotro.data.entity.GradeIntro;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.PressureModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TestStatusPresenter  implements IPressStatusContract.IPressStatusPresenter{

    private IPressStatusContract.IPressStatusView view;

    private PressureModel model;

    private List<Disposable> disposables;

    public TestStatusPresenter(IPressStatusContract.IPressStatusView view) {

        this.view = view;
        this.view.setPresenter(this);
        this.model = PressureModel.getIns();
        disposables = new ArrayList<>();
    }

    @Override
    public void init() {

    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void getGrade() {
        // Success hands the whole List<GradeIntro> to view.grade. Errors go to view.onErro with
        // the message only; the error code is not passed on.
        Disposable disposable = model.gradeIntro(new ProgressSuscriber<List<GradeIntro>>() {
            @Override
            protected void onErro(int errcode, String errMsg) {
                super.onErro(errcode, errMsg);
                view.onErro(errMsg);
            }

            @Override
            public void onNext(List<GradeIntro> gradeIntros) {
                super.onNext(gradeIntros);
                view.grade(gradeIntros);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind(){
        // Disposes each kept request that is still active and skips those already disposed.
        for(int i=0;i<disposables.size();i++){
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }
}
