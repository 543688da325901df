/*
 * Declares the MVP pairing for the enterprise area screen: a view interface that adds nothing to
 * BaseMvpView, and an abstract presenter base typed to that view.
 */
package cn.garrotro.miao.enterprise.vp.area;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public class EnterpriseAreaContract {

    interface IEnterpriseAreaView extends BaseMvpView {
    }

    static abstract class EnterpriseAreaBasePresenter extends BaseMvpPresenter<IEnterpriseAreaView> {

    }

}
