/*
 * Declares the MVP pair for identity certification. The view receives either a CertificationBean
 * result or an error code with a message. The presenter exposes certificationMag, which takes an
 * uploaded photo bean.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import cn.garrotro.data.entity.wallet.CertificationBean;
import cn.garrotro.data.entity.wallet.OsUrlBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public class CertificationContract {

    interface ICertificationView extends BaseMvpView<ICertificationPresent>{
        void onCertificationResultBack(CertificationBean bean);
        void onError(int code,String msg);
    }

    public static abstract class ICertificationPresent extends BaseMvpPresenter<ICertificationView>{
        public abstract void certificationMag(OsUrlBean urlBean);
    }
}
