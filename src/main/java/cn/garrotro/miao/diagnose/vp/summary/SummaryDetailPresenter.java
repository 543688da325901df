/*
 * Loads one summary detail through DiagnoseModel and hands a non-null result to the view. The
 * constructor binds itself to the view at once, loadDetail records its subscription, and unBind
 * disposes every recorded subscription.
 */
package cn.garrotro.miao.diagnose.vp.summary;

import cn.garrotro.data.entity.SummaryDetailBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diagnose.model.DiagnoseModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SummaryDetailPresenter implements ISummaryContract.ISummaryDetailPresenter {
    private ISummaryContract.ISummaryDetailView view;
    private DiagnoseModel model;
    private ArrayList<Disposable> disposables;

    SummaryDetailPresenter(ISummaryContract.ISummaryDetailView view) {
        this.view = view;
        // Calls setPresenter during construction, so the view's presenter field already points
        // here before loadDetail runs.
        this.view.setPresenter(this);
        disposables = new ArrayList<>();
        model = DiagnoseModel.getInstance();
    }

    @Override
    public void loadDetail(String id) {
        Disposable sumaryListSubscriber = model.getSumaryDetail(id, new ProgressSuscriber<SummaryDetailBean>() {


            @Override
            protected void onErro(int code, String errormsg) {
                super.onErro(code, errormsg);
            }

            @Override
            public void onNext(SummaryDetailBean suscriberBean) {
                super.onNext(suscriberBean);
                // A null result causes no view call. Errors get only ProgressSuscriber's default
                // handling.
                if (suscriberBean != null) {
                    if (view != null) {
                        view.onLoadDetail(suscriberBean);
                    }
                }
            }
        });
        disposables.add(sumaryListSubscriber);
    }

    @Override
    public void init() {

    }

    @Override
    public void unBind() {
        // Disposes each subscription not yet disposed, then clears the list, so a repeated unBind
        // has nothing left to do. The view reference is kept.
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    @Override
    public void bindView(ISummaryContract.ISummaryDetailView view) {
        this.view = view;
    }
}
