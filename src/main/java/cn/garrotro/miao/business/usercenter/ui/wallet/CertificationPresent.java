/*
 * Sends a certification request built from a photo's remote URL and passes the answer to the
 * attached view. Results go to onCertificationResultBack and errors to onError, each only while a
 * view is attached. Every request subscriber goes into one CompositeDisposable, which detachView
 * disposes.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.content.Context;

import cn.garrotro.data.entity.wallet.CertificationBean;
import cn.garrotro.data.entity.wallet.OsUrlBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;

public class CertificationPresent extends CertificationContract.ICertificationPresent {
    private Context context;
    private CompositeDisposable disposables;

    public CertificationPresent(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }

    @Override
    public void certificationMag(OsUrlBean urlBean) {
        //  验证
        ProgressSuscriber<CertificationBean> subscriber =
                new ProgressSuscriber<CertificationBean>() {
                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                        // The view may already be detached when the response arrives, so both
                        // callbacks check it first.
                        if(CertificationPresent.this.view != null){
                            CertificationPresent.this.view.onError(code, msg);
                        }
                    }

                    @Override
                    public void onNext(CertificationBean certificationBean) {
                        super.onNext(certificationBean);
                        if(CertificationPresent.this.view != null){
                            CertificationPresent.this.view.onCertificationResultBack(certificationBean);
                        }
                    }
                };
        // Only the bean's osUrl is sent; its local path is not used here.
        UsercenterModel.getIns().certification(urlBean.getOsUrl(), subscriber);
        // Tracked so that detachView can cancel it. Once the composite is disposed, RxJava
        // disposes any subscriber added to it afterwards right away.
        disposables.add(subscriber);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
