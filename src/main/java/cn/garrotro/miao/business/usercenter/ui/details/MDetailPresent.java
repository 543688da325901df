/*
 * Loads detail entries through the user-center model and forwards either the result or the error
 * to the attached view. Every subscription goes into one CompositeDisposable, and detachView
 * disposes that container after the base detach.
 */
package cn.garrotro.miao.business.usercenter.ui.details;

import android.content.Context;

import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MDetailPresent extends DetailContract.IDetailPresnet {

    private Context context;
    private CompositeDisposable disposables;

    public MDetailPresent(Context context) {

        this.context = context;
        disposables = new CompositeDisposable();
    }


    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {

            // A disposed CompositeDisposable also disposes anything added later, so a loadMDetails
            // call made after detach delivers nothing.
            disposables.dispose();
        }
    }

    @Override
    void loadMDetails(int limit, int size) {
        Disposable disposable = UsercenterModel.getIns().getMDetails(limit, size, new ProgressSuscriber<MDetailBean>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                // The view may already be detached when a response arrives, so each callback
                // checks mvpView first.
                if (mvpView != null) {
                    mvpView.onError(status, msg);
                }
            }

            @Override
            public void onNext(MDetailBean mDetailBean) {
                super.onNext(mDetailBean);
                // A null bean is dropped; a bean whose data is null is still passed on, and the
                // view then shows its no-data state.
                if (mvpView != null && mDetailBean != null)
                    mvpView.onMDetailsDataBack(mDetailBean.getData());
            }
        });
        disposables.add(disposable);
    }
}
